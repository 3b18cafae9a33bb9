/*
 * Robolectric tests of start-up. LauncherActivity is built against ReplacementServer with a chosen
 * config key, and the test follows it to the next screen. It then checks the static ad state that
 * the reply left in AdSettings and AdActivity.
 */
package root.qidiap.router;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.qmuiteam.qmui.widget.tab.QMUITabSegment;

import java.util.concurrent.atomic.AtomicInteger;

import okhttp3.OkHttpClient;

import rxhttp.wrapper.param.RxHttp;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

import root.qidiap.router.activty.LauncherActivity;
import root.qidiap.router.ad.AdActivity;
import root.qidiap.router.ad.AdSettings;

@RunWith(RobolectricTestRunner.class)
public class LauncherTest {

    @Before
    public void setUp() {
        // The static ad fields survive between tests in one process, so each test starts from
        // closeAd false, vacation 0 and no timeout.
        Screen.serverUp();
        AdSettings.closeAd = false;
        AdSettings.vacation = 0;
        AdActivity.adTimeoutMs = 0;
    }

    @After
    public void tearDown() {
        Screen.serverDown();
        // These strings must match the initialisers in AdSettings for later tests to see the build
        // values.
        ReflectionHelpers.setStaticField(AdSettings.class, "adSwitch", "router_ad_switch");
        ReflectionHelpers.setStaticField(AdSettings.class, "codeId", "887413012");
    }

    /**
     * Starts the launcher with the given ad switch key and returns the screen it goes on to.
     */
    private Activity launch(String adSwitch) {
        ReflectionHelpers.setStaticField(AdSettings.class, "adSwitch", adSwitch);
        Robolectric.buildActivity(LauncherActivity.class).setup();
        // Start-up can make several requests before moving on, so the next screen gets up to
        // twenty seconds to appear.
        return Screen.follow(20000);
    }

    @Test
    public void startAppliesConfigAndOpensMainWithFourTabs() {
        Activity main = launch("router_ad_switch");

        assertTrue(main instanceof MainActivity);
        QMUITabSegment tabs = main.findViewById(R.id.tabs);
        assertEquals(4, tabs.getTabCount());
        assertEquals("防蹭网 工具箱 路由器 我的", tabs.getTab(0).getText() + " " + tabs.getTab(1).getText()
                + " " + tabs.getTab(2).getText() + " " + tabs.getTab(3).getText());
        assertEquals(false, AdSettings.closeAd);
        // 3 * 60 * 1000 is 180000 ms, the three minutes the default key's reply is expected to
        // give.
        assertEquals(3 * 60 * 1000, AdActivity.adTimeoutMs);
    }

    @Test
    public void configRulesSetAdsVacationAndTimeout() {
        // key, then closeAd, vacation and timeout as LauncherActivity's rules give them for its reply
        Object[][] cases = {
                {"router_ad_switch_review", true, 0, 0L},    // status "0" with "1.1" closes; vacation 3 reset
                {"router_ad_switch_channel", true, 2, 0L},   // closeAd -1: the channel's "1.1"; meizu 2; "abc"
                {"router_ad_switch_meizu", true, 1, 600000L}, // vivo takes closeAd 1; meizu 1; 10 minutes
                {"router_ad_switch_closed", true, 0, 0L},    // no obj: closeAd alone
                {"router_ad_switch_error", true, 0, 0L},     // code 500: closeAd alone
                {"unknown_key", false, 0, 0L},               // failed query: code 0, closeAd 0
        };
        for (Object[] c : cases) {
            // setUp is called by hand so that every case starts from the same reset state as a
            // fresh test.
            setUp();
            Activity main = launch((String) c[0]);
            assertTrue(c[0] + " opens MainActivity", main instanceof MainActivity);
            assertEquals(c[0] + " closeAd", c[1], AdSettings.closeAd);
            assertEquals(c[0] + " vacation", c[2], AdSettings.vacation);
            // The table writes 0L and 600000L because the assertion compares objects: an int 0
            // would box to Integer and never equal the Long boxed from adTimeoutMs.
            assertEquals(c[0] + " timeout", c[3], AdActivity.adTimeoutMs);
        }
    }

    @Test
    public void emptyCodeIdAsksForThePackageConfigAndSkipsTheSplash() {
        // The empty id is written by reflection, and tearDown puts the build value back.
        ReflectionHelpers.setStaticField(AdSettings.class, "codeId", "");

        Activity main = launch("router_ad_switch");

        assertTrue(main instanceof MainActivity);
        // Only the package's config has "baidu" 5; the empty code id then turns ads off.
        assertEquals(5 * 60 * 1000, AdActivity.adTimeoutMs);
        assertTrue(AdSettings.closeAd);
    }

    @Test
    public void serverDownTriesThreeRequestsThenOpensMain() {
        Screen.serverDown();
        AtomicInteger requests = new AtomicInteger();
        // The interceptor counts every request that leaves the client, so the test sees how many
        // attempts start-up makes before going on.
        RxHttp.init(new OkHttpClient.Builder().addInterceptor(chain -> {
            requests.incrementAndGet();
            return chain.proceed(chain.request());
        }).build());

        Activity main = launch("router_ad_switch");

        assertTrue(main instanceof MainActivity);
        // After three attempts MainActivity opens anyway, so a server that is down does not leave
        // the app on the launcher.
        assertEquals(3, requests.get());
    }
}
