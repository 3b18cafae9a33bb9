// Stand-in for the LAN scanner's device record (the scanner library is not served by any registry
// here).
package g.e.a.h;

public class a {

    /** The device's IPv4 address. */
    public String a;

    /** The device's name. */
    public String b;

    public a(String ip, String name) {
        this.a = ip;
        this.b = name;
    }
}
