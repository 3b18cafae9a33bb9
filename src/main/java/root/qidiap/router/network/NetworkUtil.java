/*
 * Static helpers for network details: a latency-to-quality label, the MAC address of the interface
 * holding the first non-loopback IPv4-style address, asset text reading, and a Wi-Fi connection
 * check. getMacAddress depends on getLocalAddress, and readAssetText uses the application context
 * from App rather than one passed in.
 */
package root.qidiap.router.network;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.Enumeration;

import root.qidiap.router.App;

public class NetworkUtil {

    /**
     * 根据延时判断网络质量
     */
    public static String getNetworkQuality(int duration) {
        // 0 means no measurement; after that, 1–30, 31–50 and 51–69 each get their own label, and
        // 70 or more, or any negative value, gets the last label.
        if (duration == 0) {
            return "未知";
        } else if (duration > 0 && duration <= 30) {
            return "极好";
        } else if (duration > 30 && duration <= 50) {
            return "流畅";
        } else if (duration > 50 && duration < 70) {
            return "较差";
        } else {
            return "极差";
        }
    }

    private static InetAddress getLocalAddress() {
        InetAddress ia = null;
        try {
            Enumeration<NetworkInterface> networkInterfaces = NetworkInterface.getNetworkInterfaces();
            while (networkInterfaces.hasMoreElements()) {
                Enumeration<InetAddress> inetAddresses = networkInterfaces.nextElement().getInetAddresses();
                while (inetAddresses.hasMoreElements()) {
                    ia = inetAddresses.nextElement();
                    // An address without a colon is taken as IPv4. On a match the inner break
                    // leaves ia set, so the outer loop stops too; otherwise ia is reset to null so
                    // a rejected address is never returned.
                    if (!ia.isLoopbackAddress() &&
                            (ia.getHostAddress().indexOf(":") == -1)) {
                        break;
                    } else {
                        ia = null;
                    }
                }
                if (ia != null) {
                    break;
                }
            }
        } catch (SocketException e) {
            e.printStackTrace();
        }
        return ia;
    }

    public static String getMacAddress() {
        String macAddress = null;
        try {
            // If no address was found, the interface is missing or it has no hardware address, the
            // exception is caught and the result stays null.
            byte[] mac = NetworkInterface.getByInetAddress(getLocalAddress()).getHardwareAddress();
            StringBuffer buffer = new StringBuffer();
            for (int i = 0; i < mac.length; i++) {
                if (i != 0) {
                    buffer.append(':');
                }
                String str = Integer.toHexString(mac[i] & 0xFF);
                // Byte -1 masks to 255 and gives ff; byte 10 gives a, which 0 + str pads to 0a,
                // shown as 0A after upper-casing.
                buffer.append(str.length() == 1 ? 0 + str : str);
            }
            macAddress = buffer.toString().toUpperCase();
        } catch (Exception e) {
        }
        return macAddress;
    }

    /**
     * 读取asset目录下文件。
     *
     * @return content
     */
    public static String readAssetText(String fileName) {
        StringBuffer sb = new StringBuffer();
        InputStreamReader isr = null;
        try {
            isr = new InputStreamReader(App.getContext().getAssets().open(fileName));
            BufferedReader bufferedReader = new BufferedReader(isr);
            String lineTxt = null;
            // Lines are appended with no separator, so line breaks are lost; on any error the text
            // read so far is returned, which is empty if opening failed.
            while ((lineTxt = bufferedReader.readLine()) != null) {
                sb.append(lineTxt);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                if (isr != null) {
                    // Closing the reader also closes the asset stream.
                    isr.close();
                }
            } catch (IOException ignored) {
            }
        }
        return sb.toString();
    }

    /**
     * 判断是否连接到了wifi
     */
    public static boolean isWifiConnected(Context context) {
        ConnectivityManager connectivityManager = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo wifiNetworkInfo = connectivityManager
                .getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        if (wifiNetworkInfo.isConnected()) {
            return true;
        }
        return false;
    }
}
