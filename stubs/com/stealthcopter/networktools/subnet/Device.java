// Stand-in for the LAN scanner's device record (AndroidNetworkTools is not served by any registry
// here).
package com.stealthcopter.networktools.subnet;

/**
 * Has no mac or time field, unlike AndroidNetworkTools' Device, so the scan stores the MAC in
 * hostname.
 */
public class Device {

    /** The device's IPv4 address. */
    public String ip;

    /** The device's name. */
    public String hostname;

    public Device(String ip, String hostname) {
        this.ip = ip;
        this.hostname = hostname;
    }
}
