/*
 * Game latency screen that measures download speed on each refresh. startTasks resets the shared
 * Info and starts two threads. DownloadThread reads from the router.speedTestUrl system property
 * address or a default, recording bytes and speed. SpeedMonitorThread samples the speed once a
 * second and posts messages to the main-thread Handler. The handler maps codes to the UI: 291
 * shows the refreshed list while running, 256 ends the refresh, 257 resets the list and shows a
 * connection error, and 258 resets the list after an interruption. onDestroy interrupts both
 * threads.
 */
package root.qidiap.router.activty;

import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.qmuiteam.qmui.widget.QMUITopBarLayout;

import app.util.view.DimenUtils;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InterruptedIOException;
import java.net.URL;
import java.net.URLConnection;

import root.qidiap.router.R;
import root.qidiap.router.ad.AdActivity;
import root.qidiap.router.adapter.GameAdapter;
import root.qidiap.router.decoration.GridSpacingItemDecoration;
import root.qidiap.router.entity.GameModel;
import root.qidiap.router.entity.Info;
import root.qidiap.router.entity.SpeedInfo;

public class GameActivity extends AdActivity
{

    @BindView(R.id.topbar)
    QMUITopBarLayout topbar;
    @BindView(R.id.list)
    RecyclerView list;
    private GameAdapter adapter;
    /**
     * Created in initViews on the main thread, so messages from both worker threads are handled
     * there.
     */
    private Handler handler;
    /**
     * Progress shared by the two threads. DownloadThread writes the byte counts and speed,
     * SpeedMonitorThread reads them, and startTasks resets them before each run.
     */
    private Info info;
    /**
     * Set by startTasks and cleared by DownloadThread on failure. It is volatile so the monitor
     * loop and the handler see the change.
     */
    private volatile boolean running;
    /**
     * Read and written only on the main thread. It blocks a new refresh until a 256, 257 or 258
     * message clears it.
     */
    private boolean refreshing;
    class DownloadThread extends Thread
    {
        public void run()
        {
            URL url;
            InputStream is = null;
            try
            {
                // A router.speedTestUrl system property replaces the default download address.
                url = new URL(System.getProperty("router.speedTestUrl", "https://www.apple.com/105/media/cn/iphone-x/2017/01df5b43-28e4-4848-bf20-490c34a926a7/films/feature/iphone-x-feature-cn-20170912_1280x720h.mp4"));
                URLConnection conn = url.openConnection();
                conn.connect();
                // Replaces the 1024 set in startTasks. The value is -1 when the server reports no
                // length, until the download ends.
                info.totalByte = conn.getContentLength();
                is = new BufferedInputStream(conn.getInputStream());
                byte data[] = new byte[1024];
                long total = 0;
                int count;
                info.hadfinishByte = 0;
                long start = System.currentTimeMillis();
                while ((count = is.read(data)) != -1)
                {
                    // The connection's read does not end on an interrupt, so a left screen ends
                    // the download here.
                    if (isInterrupted())
                    {
                        throw new InterruptedIOException();
                    }
                    long endTime = System.currentTimeMillis();
                    total += count;
                    // The count is updated after each chunk; read may return fewer than 1024
                    // bytes.
                    info.hadfinishByte = (int) total;
                    long diffTime = endTime - start;
                    if (diffTime != 0)
                    {
                        // Long division happens before the multiply, so 5000 bytes in 3 ms gives
                        // 1666 * 1000 = 1666000 per second. When no time has passed yet, the
                        // previous speed is kept.
                        info.speed = total / diffTime * 1000;
                    }
                }
                // Once the download completes, the total becomes the bytes actually read. The
                // monitor loop then ends and its 256 check can match, even when the server gave no
                // length.
                info.totalByte = info.hadfinishByte;
                is.close();
            } catch (Exception e)
            {
                // Clearing running stops the monitor loop and makes the handler ignore later 291
                // messages. An interruption sends 258, and any other failure, including a failed
                // connection, sends 257.
                running = false;
                if (e instanceof InterruptedIOException)
                {
                    handler.sendEmptyMessage(258);
                } else
                {
                    handler.sendEmptyMessage(257);
                }
            } finally
            {
                try
                {
                    // Closes the stream on the failure path; errors while closing are ignored.
                    if (is != null)
                    {
                        is.close();
                    }
                } catch (IOException ignored)
                {
                }
            }

        }
    }

    private DownloadThread downloadThread;

    class SpeedMonitorThread extends Thread
    {
        public void run()
        {
            try
            {
                double cur_speed;
                double ave_speed;
                double sum_speed = 0;
                int count = 0;
                // Samples once a second until the byte count reaches totalByte (an unknown total,
                // -1, is set when the download ends) or running is cleared.
                while ((info.totalByte < 0 || info.hadfinishByte < info.totalByte) && running)
                {
                    // An interrupt during this sleep throws, which ends the thread through the
                    // catch below.
                    Thread.sleep(1000);
                    sum_speed += info.speed;
                    count++;
                    cur_speed = info.speed;
                    if (count != 0)
                    {
                        // Mean of all samples so far: samples of 1000 and 3000 give 2000.
                        ave_speed = sum_speed / count;
                    } else
                    {
                        ave_speed = 0;
                    }
                    Log.e("Test", "cur_speed:" + cur_speed + "KB/S" + " ave_speed:" + ave_speed);
                    SpeedInfo speedInfo = new SpeedInfo();
                    speedInfo.setNowSpeed(cur_speed);
                    speedInfo.setAveSpeed(ave_speed);
                    Message msg = new Message();
                    msg.obj = speedInfo;
                    msg.arg2 = (int) ave_speed;
                    msg.what = 291;
                    handler.sendMessage(msg);
                }
                // Sends 256 only when the loop ended because the bytes reached the total while
                // still running. An exit caused by running being cleared sends nothing here.
                if (info.hadfinishByte == info.totalByte && running)
                {
                    handler.sendEmptyMessage(256);
                }
            } catch (Exception e)
            {

                e.printStackTrace();

            }
        }
    }

    private SpeedMonitorThread speedThread;


    @Override
    protected int getLayoutId()
    {
        return R.layout.activity_game;
    }

    @Override
    protected void initViews()
    {
        topbar.setTitle("游戏延迟").setTextColor(Color.BLACK);
        topbar.addLeftBackImageButton().setOnClickListener(v -> onBackClick(v));

        handler = new Handler()
        {
            @Override
            public void handleMessage(Message msg)
            {
                // 291 is ignored once running is false, so a sample queued before a failure does
                // not overwrite the reset list.
                if (msg.what == 291 && running)
                {
                    adapter.setList(GameModel.getRefresh());
                    adapter.notifyDataSetChanged();
                }
                if (msg.what == 256)
                {

                    // Only ends the refresh; the list keeps the refreshed data.
                    refreshing = false;
                }
                if (msg.what == 257)
                {
                    refreshing = false;
                    adapter.setList(GameModel.getNormal());
                    showLoadingDialog(topbar, "网络连接失败，请重试！");
                    //can't connective
                }

                if (msg.what == 258)
                {
                    refreshing = false;
                    adapter.setList(GameModel.getNormal());
                    //time out
                }
            }
        };


        // Created before the refresh button exists, so startTasks always has an Info to reset.
        info = new Info();
        Button btnRefresh = topbar.addRightTextButton("刷新", R.id.topbar_right_btn);
        btnRefresh.setTextColor(Color.parseColor("#5BAFFF"));
        btnRefresh.setTextSize(14);
        btnRefresh.setOnClickListener(v -> onRefreshClick(v));


        //初始化列表
        initList();

        showBanner(findViewById(R.id.bannerView), findViewById(R.id.bannerView2));
    }


    private void initList()
    {

        adapter = new GameAdapter();
        adapter.setList(GameModel.getNormal());

        View topView = LayoutInflater.from(activity).inflate(R.layout.list_top,null);
        adapter.addHeaderView(topView);
        // A one-column grid lays the items out as a vertical list.
        GridLayoutManager layoutManager = new GridLayoutManager(activity, 1);
        list.setLayoutManager(layoutManager);
        GridSpacingItemDecoration decoration = new GridSpacingItemDecoration(1, DimenUtils.dp2px(activity, 20), DimenUtils.dp2px(activity, 0));
        list.addItemDecoration(decoration);
        list.setAdapter(adapter);
    }


    //返回
    private void onBackClick(View v)
    {
        finish();
    }

    //刷新
    private void onRefreshClick(View v)
    {
        if (!refreshing)
        {
            startTasks();
            // Set on the main thread right after the threads start, so a second click is already
            // blocked.
            refreshing = true;
        }


    }


    //开始任务
    private void startTasks()
    {
        running = true;
        info.hadfinishByte = 0;
        info.speed = 0;
        // A positive placeholder keeps the monitor loop running: 0 < 1024 holds until
        // DownloadThread stores the real length. A zero total would end the loop at once.
        info.totalByte = 1024;

        downloadThread = new DownloadThread();
        speedThread = new SpeedMonitorThread();
        // The download starts first; the monitor's first sample comes a second later.
        downloadThread.start();
        speedThread.start();
    }

    @Override
    protected void onDestroy()
    {
        // A refresh ends with the screen.
        if (downloadThread != null)
        {
            // downloadThread is set only together with speedThread, so both are non-null here. The
            // monitor wakes from its sleep, and the download stops at its next interrupt check.
            downloadThread.interrupt();
            speedThread.interrupt();
        }
        super.onDestroy();
    }
}
