/*
 * Robolectric tests of the router tab, index 2. setUp gives the shadow WifiManager connection and
 * DHCP data. Each test sets permission, Wi-Fi and SIM state, opens a fresh MainActivity on the tab
 * and reads the labels it shows.
 */
package root.qidiap.router;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.DhcpInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.widget.TextView;

import java.util.Collections;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowWifiInfo;

@RunWith(RobolectricTestRunner.class)
public class RouterTabTest {

    private final Application app = RuntimeEnvironment.getApplication();
    private WifiInfo wifiInfo;

    @Before
    public void setUp() {
        wifiInfo = ShadowWifiInfo.newInstance();
        shadowOf(wifiInfo).setSSID("HomeNet");
        shadowOf(wifiInfo).setRssi(-50);
        shadowOf(wifiInfo).setLinkSpeed(72);
        WifiManager wifiManager = app.getSystemService(WifiManager.class);
        shadowOf(wifiManager).setConnectionInfo(wifiInfo);
        DhcpInfo dhcpInfo = new DhcpInfo();
        dhcpInfo.ipAddress = 192 | 168 << 8 | 1 << 16 | 23 << 24;
        dhcpInfo.gateway = 192 | 168 << 8 | 1 << 16 | 1 << 24;
        shadowOf(wifiManager).setDhcpInfo(dhcpInfo);
    }

    private static List<String> texts(MainActivity main) {
        // Taking the root view of tv_router reads the whole window, so labels outside the tab's
        // own layout are counted too.
        return Screen.texts(main.findViewById(R.id.tv_router).getRootView());
    }

    @Test
    public void connectedShowsTheNetworkAndRefreshesEachSecond() {
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        Screen.wifi(true);
        MainActivity main = Screen.openTab(2);

        List<String> texts = texts(main);
        assertTrue(texts.toString(), texts.contains("名称：HomeNet") && texts.contains("内网IP：192.168.1.23")
                && texts.contains("外网IP：192.168.1.1") && texts.contains("网络信号：-50dBm")
                && texts.contains("连接速度：72Mbps"));
        assertEquals("路由器", ((TextView) main.findViewById(R.id.tv_router)).getText().toString());
        // 连接正常 is expected in two places on screen, so counting it with Collections.frequency
        // checks both at once.
        assertEquals(2, Collections.frequency(texts, "连接正常"));

        shadowOf(wifiInfo).setRssi(-61);
        // After the signal changes to -61, 1.1 seconds is enough for the tab to show it, so it
        // refreshes at least once a second.
        Screen.pass(1100);
        assertTrue(texts(main).contains("网络信号：-61dBm"));
    }

    @Test
    public void disconnectedShowsUnknown() {
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        Screen.wifi(false);
        List<String> texts = texts(Screen.openTab(2));

        // Both status labels switch to 未连接, and values that need a connection read 未知.
        assertEquals(2, Collections.frequency(texts, "未连接"));
        assertTrue(texts.contains("名称：未知") && texts.contains("外网IP：未知"));
    }

    @Test
    public void readySimShowsItsOperator() {
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        TelephonyManager telephony = app.getSystemService(TelephonyManager.class);
        shadowOf(telephony).setSimState(TelephonyManager.SIM_STATE_READY);
        shadowOf(telephony).setSimOperator("46001");
        // The tab is expected to turn operator code 46001 on a ready SIM into a named operator
        // label.
        assertTrue(texts(Screen.openTab(2)).contains("运营商：中国联通"));

        shadowOf(telephony).setSimState(TelephonyManager.SIM_STATE_ABSENT);
        Screen.wifi(false);
        Screen.pass(1100);
        // A new MainActivity is opened after the SIM is removed, so the label is read from a
        // freshly built tab.
        assertTrue(texts(Screen.openTab(2)).contains("运营商：未知"));
    }

    @Test
    public void deniedLocationShowsTheDialogWhoseYesOpensTheSettings() {
        shadowOf(app).denyPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        MainActivity main = Screen.openTab(2);
        ShadowActivity.PermissionsRequest request = shadowOf(main).getLastRequestedPermission();
        // Robolectric does not answer permission requests, so the test passes the denial to
        // onRequestPermissionsResult itself, using the request code the activity sent.
        main.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                new int[]{PackageManager.PERMISSION_DENIED});
        Screen.pass(200);

        assertEquals("点击授权定位权限", ((TextView) main.findViewById(R.id.tv_router)).getText().toString());
        assertTrue(Screen.dialogTexts().toString(), Screen.dialogTexts().contains("未授予相关权限，功能无法正常使用，是否去授权？"));
        shadowOf(main).getNextStartedActivity(); // the system's permission request
        // Tapping 是 in the latest dialog is expected to open the system's app-details settings for
        // this package.
        Screen.click(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "是");
        Intent settings = shadowOf(main).getNextStartedActivity();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.getAction());
        assertEquals("package:root.qidiap.router", settings.getDataString());
    }
}
