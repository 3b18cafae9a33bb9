/*
 * Scans the local subnet for devices when the start button is pressed, and lists each device found
 * with its IP and hostname. A click only stores the view in clickedView and calls showAd. initData
 * starts a scan only when clickedView is set and Wi-Fi is connected, and otherwise shows a prompt
 * dialog. Scanner callbacks post their work to the list's UI thread, which appends to the shared
 * devices list and refreshes the adapter and count. When the scan completes, the static Wi-Fi icon
 * comes back and the button is relabelled.
 */
package root.qidiap.router.fragment;

import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.qmuiteam.qmui.util.QMUIDisplayHelper;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;

import com.stealthcopter.networktools.SubnetDevices;
import com.stealthcopter.networktools.subnet.Device;

import java.util.ArrayList;
import java.util.List;

import root.qidiap.router.R;
import root.qidiap.router.ad.AdFragment;
import root.qidiap.router.adapter.HomeAdapter;
import root.qidiap.router.decoration.GridSpacingItemDecoration;
import root.qidiap.router.entity.HomeModel;
import root.qidiap.router.network.NetworkUtil;

public class HomeFrament extends AdFragment {

    @BindView(R.id.topbar)
    QMUITopBarLayout topbar;
    @BindView(R.id.list)
    RecyclerView list;
    @BindView(R.id.start)
    Button start;
    @BindView(R.id.count)
    TextView count;
    private HomeAdapter homeAdapter;
    /**
     * Set by onClick. While it is null, initData does nothing, so a call before the first button
     * press starts no scan.
     */
    private View clickedView;
    @BindView(R.id.iv_wifi)
    ImageView iv_wifi;
    /**
     * Rows handed to the adapter. It is cleared when each scan starts and grows on the UI thread
     * as devices are found, so its size is the count that is displayed.
     */
    private List<HomeModel> devices = new ArrayList<>();

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_home_ui;
    }

    @Override
    protected void initViews() {
        topbar.setTitle("防蹭网");
        initRecycler();

    }

    @Override
    protected void initData() {
        // 使用 post 确保 UI 更新在主线程
        list.post(() -> {
            if (clickedView != null) {

                if (NetworkUtil.isWifiConnected(context)) {
                    startScan();
                } else {
                    topbar.post(() -> showLoadingDialog(topbar, "请检查是否连接Wifi"));
                }
            }
        });
    }

    private void startScan() {
        setWifiLoading(true);
        // Clearing before the scan keeps a rescan from appending to the rows of the previous run.
        devices.clear();
        SubnetDevices.fromLocalAddress().findDevices(new SubnetDevices.OnSubnetDeviceFound() {
            @Override
            public void onFinished(final ArrayList<Device> devicesFound) {
                // 确保UI更新在主线程
                list.post(() -> {
                    endWifiLoad();
                });

                //显示在线设备的名称与ip地址
                if (!devicesFound.isEmpty()) {
                    // Only the first found device is logged, and an empty result skips logging.
                    // Unlike the loading reset above, this part is not posted to the UI thread.
                    Log.i("hello", "---设备名称: " + devicesFound.get(0).hostname);
                    Log.i("hello", "--设备ip: " + devicesFound.get(0).ip);
                }
            }

            @Override
            public void onDeviceFound(final Device device) {

                // 在添加新设备时也确保在主线程执行
                list.post(() -> {
                    // Each found device adds one row. For example, after the third callback
                    // devices holds three entries and the label reads the prefix followed by 3.
                    devices.add(new HomeModel(device.ip, device.hostname));
                    homeAdapter.setList(devices);

                    count.setText("在线设备数量" + devices.size());
                });
            }

        });
    }

    private void initRecycler() {
        homeAdapter = new HomeAdapter();
        // A span count of 1 makes the grid a single vertical column. The decoration below gets the
        // same span count, along with 20 dp and 0 dp spacing values.
        list.setLayoutManager(new GridLayoutManager(getContext(), 1));
        list.addItemDecoration(new GridSpacingItemDecoration(1, QMUIDisplayHelper.dp2px(getContext(), 20), QMUIDisplayHelper.dp2px(getContext(), 0)));

        list.setAdapter(homeAdapter);


    }

    @OnClick({R.id.start})
    public void onClick(View v) {
        clickedView = v;
        showAd();

    }

    private void setWifiLoading(boolean isLoading) {
        if (isLoading) {
            // The animated GIF is loaded with disk caching disabled. It plays until
            // setWifiLoading(false) replaces it with the static icon.
            Glide.with(this).asGif().load(R.mipmap.wifi_gif1).diskCacheStrategy(DiskCacheStrategy.NONE).into(iv_wifi);
        } else {
            iv_wifi.setImageResource(R.mipmap.wifi_nor_icon);
        }
    }

    private void endWifiLoad() {
        setWifiLoading(false);
        // Once the first scan completes, the button offers a re-check, and pressing it goes
        // through onClick again.
        start.setText("重新检测");
    }
}
