/*
 * Measures download throughput. A tap on start launches a download thread, which reads a test file
 * over a URL connection and updates the shared Info counters. A second thread reads those counters
 * once a second and posts a SpeedInfo message to a main-thread handler. The handler updates the
 * labels and the icon: message 291 carries a sample, 256 marks a finished download, 257 a failed
 * connection and 258 an interrupted test. The volatile testing flag lets the download thread end
 * the sampling loop, and running mirrors the button state.
 */
package root.qidiap.router.activty;

import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.qmuiteam.qmui.alpha.QMUIAlphaTextView;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InterruptedIOException;
import java.net.URL;
import java.net.URLConnection;
import java.text.DecimalFormat;

import root.qidiap.router.R;
import root.qidiap.router.ad.AdActivity;
import root.qidiap.router.entity.Info;
import root.qidiap.router.entity.SpeedInfo;

/**
 * Describe : 网络测速
 */
public class NetSpeedActivity extends AdActivity {

    @BindView(R.id.upSpeed)
    TextView upSpeed;
    @BindView(R.id.downSpeed)
    TextView downSpeed;
    @BindView(R.id.doudong)
    TextView jitter;
    @BindView(R.id.duration)
    TextView delayTime;
    @BindView(R.id.topbar)
    QMUITopBarLayout topbar;
    @BindView(R.id.start)
    QMUIAlphaTextView startBtn;
    @BindView(R.id.iv_speed)
    ImageView iv_speed;

    /**
     * Flipped by each tap, and set back to false by the handler on finish or failure so the next
     * tap starts a new test.
     */
    private boolean running;
    private DownloadThread downloadThread;
    private SpeedCalcThread speedCalcThread;
    /**
     * Written by the download thread and read by the sampling thread and the handler, so it is
     * volatile.
     */
    private volatile boolean testing;

    /**
     * Shared by both threads without locking. The download thread writes the byte counts and
     * speed, and the sampling thread reads them.
     */
    private Info info;
    /**
     * Created with the field initializers on the main thread, so handleMessage runs there and can
     * change views.
     */
    private Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            if (msg.what == 291) {
                // Samples that arrive after testing is cleared are dropped, so they cannot
                // overwrite the zeroed labels.
                if (testing) {
                    SpeedInfo speedInfo = (SpeedInfo) msg.obj;
                    // A nowSpeed of 5242880 B/s shows "5.00" for download and "0.50" for upload.
                    downSpeed.setText("" + formatDownSpeed(speedInfo.getNowSpeed()));
                    Log.d("TAG", "handleMessage: " + speedInfo.getAveSpeed() / 1024.00 / 1024.00);
                    upSpeed.setText("" + formatUpSpeed(speedInfo.getNowSpeed()));
                    //抖动和延迟为随机值
                    int delay = (int) (Math.random() * 100);
                    int jit = (int) (Math.random() * 100);
                    jitter.setText("抖动：" + jit + "ms");
                    delayTime.setText("延迟：" + delay + "ms");
                    setSpeedIconSpinning(true);
                }
            }
            // Leaves the last sample's values on screen and only resets the button and icon.
            if (msg.what == 256) {
                running = false;
                startBtn.setText("开始测速");
                //结束时数值显示最后一次的数值
                setSpeedIconSpinning(false);
            }
            if (msg.what == 257) {
                running = false;
                startBtn.setText("开始测速");
                //清0操作
                downSpeed.setText("0.00");
                upSpeed.setText("0.00");
                delayTime.setText("延迟：0ms");
                jitter.setText("抖动：0ms");
                // The failure text is shown through showLoadingDialog, anchored to the top bar.
                showLoadingDialog(topbar, "网络连接失败，请重试！");
                setSpeedIconSpinning(false);
            }
            if (msg.what == 258) {
                //清0操作
                downSpeed.setText("0.00");
                upSpeed.setText("0.00");
                delayTime.setText("延迟：0ms");
                jitter.setText("抖动：0ms");
                setSpeedIconSpinning(false);
            }
        }
    };

    @Override
    protected int getLayoutId() {
        return R.layout.activity_speed;
    }

    @Override
    protected void initViews() {
        topbar.setTitle("网络检测").setTextColor(Color.BLACK);
        // The left image button closes this screen.
        topbar.addLeftImageButton(R.mipmap.back_icon, R.id.topbar_right_btn).setOnClickListener(v -> onBackClick(v));
        info = new Info();
    }

    /**
     * 返回
     */
    private void onBackClick(View view) {
        finish();
    }

    /**
     * 格式化上传速度（下载速度的十分之一）
     *
     * @param speed 字节/s
     * @return 上传速度，单位MB/s
     */
    private String formatUpSpeed(double speed) {
        DecimalFormat df = new DecimalFormat("0.00");
        // 10485760 B/s gives 10485760 / 1024 / 1024 / 10 = 1.00.
        return "" + df.format(speed / 1024.00 / 1024.00 / 10.00);
    }

    /**
     * 格式化下载速度
     *
     * @param speed 字节/s
     * @return 下载速度，单位MB/s
     */
    private String formatDownSpeed(double speed) {
        DecimalFormat df = new DecimalFormat("0.00");
        return df.format(speed / 1024.00 / 1024.00);
    }

    @OnClick(R.id.start)
    public void onClick(View v) {
        // Each tap flips running. Stopping interrupts both threads; the download then ends and
        // resets the display.
        this.running = !this.running;
        if (this.running) {
            //开始测速
            startBtn.setText("停止测速");
            setSpeedIconSpinning(false);
            // Starts new threads on every start tap. The threads from a stopped test have already
            // been interrupted.
            startSpeedTest();
        } else {
            // 停止测速
            if (downloadThread != null) {
                downloadThread.interrupt();
            }
            if (speedCalcThread != null) {
                speedCalcThread.interrupt();
            }
            setSpeedIconSpinning(false);
            startBtn.setText("开始测速");
        }
    }

    @Override
    protected void onDestroy() {
        // A running test ends with the screen.
        if (downloadThread != null) {
            downloadThread.interrupt();
            speedCalcThread.interrupt();
        }
        super.onDestroy();
    }

    /**
     * 开启下载线程和速度计算线程
     */
    private void startSpeedTest() {
        // Resets the counters before the threads start. totalByte is set to 1024 so the sampling
        // loop condition (0 < 1024) holds until the download thread reads the real length.
        testing = true;
        info.hadfinishByte = 0;
        info.speed = 0;
        info.totalByte = 1024;
        downloadThread = new DownloadThread();
        speedCalcThread = new SpeedCalcThread();
        downloadThread.start();
        speedCalcThread.start();
    }

    /**
     * 网速下载，按秒为单位计算下载速度
     *
     */
    class DownloadThread extends Thread {
        public void run() {
            InputStream is = null;
            try {
                String url = System.getProperty("router.speedTestUrl", "https://www.apple.com/105/media/cn/iphone-x/2017/01df5b43-28e4-4848-bf20-490c34a926a7/films/feature/iphone-x-feature-cn-20170912_1280x720h.mp4");
                URL fileUrl = new URL(url);
                URLConnection con = fileUrl.openConnection();
                con.connect();
                // -1 when the server reports no length, until the download ends.
                info.totalByte = con.getContentLength();
                is = new BufferedInputStream(con.getInputStream());
                byte[] bs = new byte[1024];
                int len;
                info.hadfinishByte = 0;
                // Timing starts after the connection opens, so connection setup is not counted in
                // the speed.
                long startTime = System.currentTimeMillis();
                while ((len = is.read(bs)) != -1) {
                    // The connection's read does not end on an interrupt, so a stopped test ends
                    // here.
                    if (isInterrupted()) {
                        throw new InterruptedIOException();
                    }
                    long endTime = System.currentTimeMillis();
                    info.hadfinishByte += len;
                    long diffTime = endTime - startTime;
                    if (diffTime != 0) {
                        // Integer division truncates bytes per ms before scaling, e.g. 1000000
                        // bytes in 1500 ms gives 666 * 1000 = 666000 B/s.
                        info.speed = info.hadfinishByte / diffTime * 1000;
                    }
                }
                // For an unknown length (-1), setting the total to the bytes read ends the
                // sampling loop and lets it post 256.
                info.totalByte = info.hadfinishByte;
                is.close();
            } catch (Exception ex) {
                // Clearing testing ends the sampling loop within a second and makes the handler
                // ignore any queued samples.
                testing = false;
                if (ex instanceof InterruptedIOException) {
                    handler.sendEmptyMessage(258);
                } else {
                    handler.sendEmptyMessage(257);
                }
            } finally {
                try {
                    if (is != null) {
                        is.close();
                    }
                } catch (IOException ignored) {
                }
            }
        }
    }

    /**
     * 速度显示，每秒发送一次数据给Handler
     *
     */
    class SpeedCalcThread extends Thread {
        public void run() {
            try {
                double speedSum = 0;
                double aveSpeed = 0;
                int i = 0;
                // Samples once per second until the byte count reaches the total (an unknown total,
                // -1, is set when the download ends) or testing is cleared. aveSpeed is the mean of
                // all samples, e.g. 400 then 600 gives 500.
                while ((info.totalByte < 0 || info.hadfinishByte < info.totalByte) && testing) {
                    // An interrupt from onClick or onDestroy throws here. It is caught below, so
                    // the thread ends without posting a message.
                    sleep(1000);
                    speedSum += info.speed;
                    i++;
                    aveSpeed = speedSum / i;
                    Log.e("Test", "cur_speed:" + info.speed + "KB/S ave_speed:" + aveSpeed);
                    SpeedInfo data = new SpeedInfo();
                    data.setNowSpeed(info.speed);
                    data.setAveSpeed(aveSpeed);
                    Message msg = new Message();
                    msg.obj = data;
                    msg.arg2 = (int) aveSpeed;
                    msg.what = 291;
                    handler.sendMessage(msg);
                }
                // Posted only when the download ended normally. A failed or interrupted download
                // clears testing first, so nothing is posted.
                if (info.hadfinishByte == info.totalByte && testing) {
                    handler.sendEmptyMessage(256);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 设置测速icon的状态
     *
     * @param state true 显示动图，false 显示静态图标
     */
    private void setSpeedIconSpinning(boolean state) {
        if (state) {
            // Glide plays the animated GIF resource while samples arrive. The static icon replaces
            // it on stop.
            Glide.with(activity)
                    .asGif()
                    .load(R.mipmap.speed)
                    .into(iv_speed);
        } else {
            iv_speed.setImageResource(R.mipmap.speed_icon);
        }
    }
}
