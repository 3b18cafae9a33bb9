/*
 * Formats Wi-Fi addresses and reads the current SSID from WifiManager.
 */
package root.qidiap.router.network;

import android.content.Context;
import android.net.wifi.WifiManager;

public class WifiUtils {

    /**
     * An address as Android's Wi-Fi classes give it, lowest byte first, in dotted form.
     */
    public static String intToIp(int ip) {
        // An int whose top byte is 128 or more is negative, and >> 24 copies its sign bits, so the
        // & 0xFF is what keeps that last part within 0 to 255.
        return (ip & 0xFF) + "." + ((ip >> 8) & 0xFF) + "." + ((ip >> 16) & 0xFF) + "." + ((ip >> 24) & 0xFF);
    }

    /**
     * The connected network's name without the quotes Android puts around it.
     */
    public static String getSsid(Context context) {
        WifiManager wifiManager = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        String ssid = wifiManager.getConnectionInfo().getSSID();
        // The length check keeps a lone quote character, which both starts and ends with a quote,
        // from reaching substring(1, 0), which would throw.
        if (ssid != null && ssid.length() > 1 && ssid.startsWith("\"") && ssid.endsWith("\"")) {
            ssid = ssid.substring(1, ssid.length() - 1);
        }
        return ssid;
    }
}
