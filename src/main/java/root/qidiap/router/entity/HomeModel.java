/*
 * Pairs an ip string with a name; both fields are public and mutable.
 */
package root.qidiap.router.entity;

public class HomeModel {

    public HomeModel(String ip, String name) {
        this.ip = ip;
        this.name = name;
    }

    public String ip;
    public String name;
}
