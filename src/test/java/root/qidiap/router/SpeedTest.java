/*
 * Robolectric tests of two network tools against the local server, which setUp starts and tearDown
 * stops: the speed test screen (opened as tool R.id.ip) and the game latency list (tool
 * R.id.game), plus a direct check of GameAdapter's colours. The speed test downloads from the URL
 * in the router.speedTestUrl system property; tests append flags to it, and tearDown puts back the
 * value captured at construction. The start button's label is the running signal: 停止测速 while a
 * test runs, 开始测速 once it has ended.
 */
package root.qidiap.router;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.Color;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import root.qidiap.router.activty.GameActivity;
import root.qidiap.router.activty.NetSpeedActivity;
import root.qidiap.router.adapter.GameAdapter;
import root.qidiap.router.entity.GameModel;
import root.qidiap.router.network.NetworkUtil;

@RunWith(RobolectricTestRunner.class)
public class SpeedTest {

    /**
     * JUnit builds a new instance for each test, so this holds the property's value from before
     * that test changed it.
     */
    private final String download = System.getProperty("router.speedTestUrl");

    @Before
    public void setUp() {
        Screen.serverUp();
    }

    @After
    public void tearDown() {
        // Restores the URL so a chunked or paced download does not carry into later tests.
        System.setProperty("router.speedTestUrl", download);
        Screen.serverDown();
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void speedTestShowsTheDownloadAndATenthForUpload() {
        NetSpeedActivity speed = (NetSpeedActivity) Screen.openTool(R.id.ip);
        Screen.tap(speed.findViewById(R.id.start));
        // The same button stops a running test, and its label flips at once on the tap.
        assertEquals("停止测速", text(speed, R.id.start));

        assertTrue(Screen.waitFor(() -> "开始测速".equals(text(speed, R.id.start)), 10000));
        double down = Double.parseDouble(text(speed, R.id.downSpeed));
        assertTrue(down > 0);
        // Upload is shown as a tenth of download; 0.006 covers two-decimal display, up to 0.005 on
        // the shown upload plus 0.0005 from dividing the shown download, e.g. down 12.34 and up
        // 1.23 differ from 1.234 by 0.004.
        assertEquals(down / 10, Double.parseDouble(text(speed, R.id.upSpeed)), 0.006);
        assertTrue(text(speed, R.id.doudong).matches("抖动：\\d+ms") && text(speed, R.id.duration).matches("延迟：\\d+ms"));
    }

    @Test
    public void speedTestFailureShowsTheTipAndZeroes() {
        Screen.serverDown();
        NetSpeedActivity speed = (NetSpeedActivity) Screen.openTool(R.id.ip);
        Screen.tap(speed.findViewById(R.id.start));

        assertTrue(Screen.waitFor(() -> Screen.dialogTexts().contains("网络连接失败，请重试！"), 5000));
        assertEquals("开始测速", text(speed, R.id.start));
        // On failure all four fields must read their zero values, joined here with spaces.
        assertEquals("0.00 0.00 抖动：0ms 延迟：0ms", text(speed, R.id.downSpeed) + " " + text(speed, R.id.upSpeed)
                + " " + text(speed, R.id.doudong) + " " + text(speed, R.id.duration));
    }

    @Test
    public void downloadsWithoutALengthStillFinish() {
        // Appends the chunked flag to the download URL; the speed test must still end with a
        // positive speed, and a game refresh afterwards must still fill in a latency.
        System.setProperty("router.speedTestUrl", download + "&chunked");
        NetSpeedActivity speed = (NetSpeedActivity) Screen.openTool(R.id.ip);
        Screen.tap(speed.findViewById(R.id.start));
        assertTrue(Screen.waitFor(() -> "开始测速".equals(text(speed, R.id.start)), 10000));
        assertTrue(Double.parseDouble(text(speed, R.id.downSpeed)) > 0);

        GameActivity game = (GameActivity) Screen.openTool(R.id.game);
        Screen.tap(game.findViewById(R.id.topbar_right_btn));
        assertTrue(Screen.waitFor(() -> !rows(game).get(1).equals("未知 0"), 10000));
    }

    private static boolean speedThreadsRun() {
        // Matches only threads whose own class is nested in NetSpeedActivity, such as
        // NetSpeedActivity$1; a plain Thread running a lambda from it would not be counted.
        return Thread.getAllStackTraces().keySet().stream()
                .anyMatch(thread -> thread.getClass().getName().startsWith(NetSpeedActivity.class.getName() + "$"));
    }

    @Test
    public void stoppingOrLeavingEndsTheRunningTest() {
        assertTrue(Screen.waitFor(() -> !speedThreadsRun(), 3000)); // earlier tests' threads
        System.setProperty("router.speedTestUrl", download + "&pace=5");
        // Built through a controller so the test can later drive pause, stop and destroy itself.
        ActivityController<NetSpeedActivity> controller = Robolectric.buildActivity(NetSpeedActivity.class).setup();
        NetSpeedActivity speed = controller.get();
        Screen.tap(speed.findViewById(R.id.start));
        Screen.pass(200);
        // This second tap, 200 ms after start, acts as stop because the button now reads 停止测速; 300
        // ms later no speed thread may remain.
        Screen.tap(speed.findViewById(R.id.start));
        Screen.pass(300);
        assertFalse(speedThreadsRun());

        Screen.tap(speed.findViewById(R.id.start)); // a new test after the stopped one
        assertTrue(Screen.waitFor(() -> "开始测速".equals(text(speed, R.id.start)), 10000));
        assertTrue(Double.parseDouble(text(speed, R.id.downSpeed)) > 0);

        Screen.tap(speed.findViewById(R.id.start));
        Screen.pass(200);
        // Leaving the screen in the middle of a run must end its threads just as the stop tap
        // does.
        controller.pause().stop().destroy();
        Screen.pass(300);
        assertFalse(speedThreadsRun());
    }

    private static List<String> rows(GameActivity game) {
        List<String> rows = Screen.texts(game.findViewById(R.id.list));
        // The first two texts are the header; after them each game gives two texts, its name and
        // then its quality and latency separated by a space.
        return rows.subList(2, rows.size()); // after the header
    }

    @Test
    public void gameRefreshFillsEachLatencyWithItsQuality() {
        GameActivity game = (GameActivity) Screen.openTool(R.id.game);
        List<String> rows = rows(game);
        // Fourteen texts are seven games, each a name plus a describe row.
        assertEquals(14, rows.size());
        assertEquals("王者荣耀", rows.get(0));
        // Before any refresh each game reads 未知 with latency 0.
        assertEquals("未知 0", rows.get(1));

        Screen.tap(game.findViewById(R.id.topbar_right_btn));
        assertTrue(Screen.waitFor(() -> !rows(game).get(1).equals("未知 0"), 10000));
        // Odd indexes are the describe rows; each quality must match getNetworkQuality of the
        // latency beside it, so 流畅 45 passes only if 45 falls in the 31 to 50 band.
        for (int i = 1; i < 14; i += 2) {
            String[] describe = rows(game).get(i).split(" ");
            assertEquals(NetworkUtil.getNetworkQuality(Integer.parseInt(describe[1])), describe[0]);
        }
    }

    @Test
    public void gameRefreshFailureRestoresTheListWithTheTip() {
        Screen.serverDown();
        GameActivity game = (GameActivity) Screen.openTool(R.id.game);
        Screen.tap(game.findViewById(R.id.topbar_right_btn));

        assertTrue(Screen.waitFor(() -> Screen.dialogTexts().contains("网络连接失败，请重试！"), 5000));
        // After the failure the list shows the unrefreshed 未知 0 rows again.
        assertEquals("未知 0", rows(game).get(1));
    }

    @Test
    public void latencyBandsGiveQualityAndColourAtTheirEdges() {
        // Each duration sits on a band edge, and -1 tests a negative latency; qualities[i] and
        // colours[i] are the expected results for durations[i].
        int[] durations = {0, 1, 30, 31, 50, 51, 69, 70, 99, 100, -1};
        String[] qualities = {"未知", "极好", "极好", "流畅", "流畅", "较差", "较差", "极差", "极差", "极差", "极差"};
        int blue = Color.parseColor("#5BAFFF");
        int green = Color.parseColor("#57D60A");
        int cyan = Color.parseColor("#52ECBB");
        // Colour edges differ from quality edges: 70 is already 极差 yet still yellow, 99 is red,
        // and 100 and -1 take the blue of 0.
        int[] colours = {blue, green, green, cyan, cyan, Color.YELLOW, Color.YELLOW, Color.YELLOW, Color.RED, blue, blue};

        GameAdapter adapter = new GameAdapter();
        List<GameModel> games = new ArrayList<>();
        for (int duration : durations) {
            games.add(new GameModel("王者荣耀", NetworkUtil.getNetworkQuality(duration), duration));
        }
        adapter.setList(games);
        // Rows are inflated into a FrameLayout whose context is a set-up GameActivity rather than
        // the bare application.
        FrameLayout parent = new FrameLayout(Robolectric.buildActivity(GameActivity.class).setup().get());
        for (int i = 0; i < durations.length; i++) {
            assertEquals("quality of " + durations[i], qualities[i], NetworkUtil.getNetworkQuality(durations[i]));
            // A fresh holder for each position, with view type 0, so no binding carries state over
            // from the row before.
            BaseViewHolder holder = adapter.onCreateViewHolder(parent, 0);
            adapter.onBindViewHolder(holder, i);
            assertEquals("colour of " + durations[i], colours[i], ((TextView) holder.getView(R.id.describe)).getCurrentTextColor());
        }
    }
}
