/*
 * Shows the current Wi-Fi connection details and refreshes them once a second. The constructor
 * builds a refresh task on a Handler. initViews paints the disconnected state, checks location
 * permission and posts the first run. Each run repaints the connected or disconnected info, then
 * posts the task again 1000 ms later, until onDestroy removes it. wifiConnected holds the previous
 * state, so the WifiManager is fetched on each switch from disconnected to connected.
 */
package root.qidiap.router.fragment;

import android.content.Context;
import android.net.DhcpInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Handler;
import android.util.Log;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.hjq.permissions.XXPermissions;

import root.qidiap.router.R;
import root.qidiap.router.ad.AdFragment;
import root.qidiap.router.network.NetworkUtil;
import root.qidiap.router.network.PermissionHelper;
import root.qidiap.router.network.SimOperatorHelper;
import root.qidiap.router.network.WifiUtils;

public class Tab3Frament extends AdFragment {

    @BindView(R.id.tv_router)
    TextView tv_router;
    @BindView(R.id.tv_xinhao)
    TextView tv_xinhao;
    @BindView(R.id.tv_yanshi)
    TextView tv_yanshi;
    @BindView(R.id.tv_yunyin)
    TextView tv_yunyin;
    @BindView(R.id.tv_neiwang)
    TextView tv_neiwang;
    @BindView(R.id.tv_waiwang)
    TextView tv_waiwang;
    @BindView(R.id.tv_ziwang)
    TextView tv_ziwang;
    @BindView(R.id.tv_type)
    TextView tv_type;
    @BindView(R.id.tv_router_state)
    TextView tv_router_state;
    @BindView(R.id.tv_wifi_state)
    TextView tv_wifi_state;
    @BindView(R.id.tv_wifi)
    TextView tv_wifi;

    private DhcpInfo dhcpInfo;
    /**
     * Created with no looper argument, so it uses the looper of the thread that constructs the
     * fragment, and the refresh runs on that thread.
     */
    private Handler handler;
    private Runnable refreshTask;
    private boolean wifiConnected;
    private WifiManager wifiManager;
    /**
     * Counts refresh runs and is used only for logging.
     */
    private int refreshCount;


    public Tab3Frament() {

        // The task does not reschedule itself. refreshWifiStatus posts it again on every path, and
        // that keeps the loop going. For example, after about 10 seconds refreshCount is near 11,
        // counting the first immediate run.
        refreshTask = new Runnable() {
            @Override
            public void run() {
                // 刷新 Wi-Fi 信息
                refreshWifiStatus();

                refreshCount++;
                Log.d("TAG", "次数: " + refreshCount);
            }
        };
        handler = new Handler();

    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_tab3;
    }

    @Override
    protected void initViews() {
        // Painting the disconnected state first also sets wifiConnected to false, so the first
        // connected refresh fetches the WifiManager.
        showDisconnectedInfo();

        if (!XXPermissions.isGranted(getContext(), android.Manifest.permission.ACCESS_FINE_LOCATION)) {
            requestLocationPermission();
        } else {
            tv_router.setText("路由器");
        }
        // 首次刷新
        handler.post(refreshTask);

    }

    @Override
    protected void initData() {


    }

    // 请求位置权限
    private void requestLocationPermission() {
        PermissionHelper.requestPermissions(requireActivity(), new PermissionHelper.PermissionCallback() {
            @Override
            public void onGranted() {
                tv_router.setText("路由器");
            }
        }, android.Manifest.permission.ACCESS_FINE_LOCATION);
    }

    private void refreshWifiStatus() {
        //判断是否连接wifi
        boolean wifiConnectedCurrent = NetworkUtil.isWifiConnected(context);

        // The MAC address is rewritten on every refresh, whether or not Wi-Fi is connected.
        tv_ziwang.setText("Mac地址：" + NetworkUtil.getMacAddress());
        Log.d("TAG", "是否连接wifi: " + wifiConnectedCurrent);
        if (wifiConnectedCurrent) {
            Log.d("TAG", "wifi:连接");
            //判断是否刚连接wifi
            if (!wifiConnected) {
                // wifiManager is fetched only on a change from disconnected to connected, and
                // showConnectedInfo relies on this branch having set it.
                wifiManager = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
            }
            showConnectedInfo();
            wifiConnected = true;
        } else {
            Log.d("TAG", "wifi: 未连接");
            showDisconnectedInfo();
        }
        // 每隔 1 秒再刷新一次
        handler.postDelayed(refreshTask, 1000L);
    }


    private void showConnectedInfo() {

        WifiInfo wifiInfo = wifiManager.getConnectionInfo();
        dhcpInfo = wifiManager.getDhcpInfo();
        tv_wifi.setText("名称：" + WifiUtils.getSsid(context));
        tv_wifi_state.setText("连接正常");
        tv_router_state.setText("连接正常");
        // Both addresses come from the DHCP info as packed ints converted by WifiUtils.intToIp.
        // The line labelled as the external IP shows the gateway field.
        tv_neiwang.setText("内网IP：" + WifiUtils.intToIp(dhcpInfo.ipAddress));
        tv_waiwang.setText("外网IP：" + WifiUtils.intToIp(dhcpInfo.gateway));
        // WifiInfo reports RSSI in dBm and link speed in Mbps, matching the units appended here.
        tv_xinhao.setText("网络信号：" + wifiInfo.getRssi() + "dBm");
        tv_yanshi.setText("连接速度：" + wifiInfo.getLinkSpeed() + "Mbps");

    }

    /**
     * Resets only the router, Wi-Fi and gateway labels; the internal IP, signal and speed lines
     * keep their last values. The carrier name comes from the SIM and is refreshed on each call.
     */
    private void showDisconnectedInfo() {
        // wifi 为未知
        tv_yunyin.setText("运营商：" + new SimOperatorHelper().getOperatorName(context));
        tv_type.setText("型号：未知");
        tv_router_state.setText("未连接");
        tv_wifi_state.setText("未连接");
        tv_wifi.setText("名称：未知");
        tv_waiwang.setText("外网IP：未知");
        wifiConnected = false;
    }

    @OnClick(R.id.tv_router)
    public void onClick() {
        // Tapping the router label asks for location permission again, and the label text is set
        // when permission is granted.
        requestLocationPermission();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (handler != null) {
            // Removing the pending task stops the once-a-second loop, because otherwise each run
            // would post the next.
            handler.removeCallbacks(refreshTask);
        }
    }
}
