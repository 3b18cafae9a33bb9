/*
 * Robolectric tests of the settings screen reached as tab 3: feedback submission, the two
 * agreement pages, the personalised-recommendation toggle and the about page. Tests that need the
 * policy texts start the local server first, and tearDown always stops it. policyShown is the
 * shared path for the agreement tests: it taps a row on tab 3 and follows the activity that row
 * starts. It then waits for the PrivacyActivity web view and returns the HTML the view received,
 * or null.
 */
package root.qidiap.router;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ImageView;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

import root.qidiap.router.activty.AboutActivity;
import root.qidiap.router.activty.FeedbackActivity;
import root.qidiap.router.activty.PrivacyActivity;

@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

    @After
    public void tearDown() {
        // JUnit runs this after every test, including failed ones and those that never started the
        // server, so a started server is stopped before the next test begins.
        Screen.serverDown();
    }

    private static String policyShown(int viewId) {
        Screen.tap(Screen.openTab(3).findViewById(viewId));
        Activity privacy = Screen.follow(2000);
        assertTrue(String.valueOf(privacy), privacy instanceof PrivacyActivity);
        ShadowWebView webView = shadowOf((android.webkit.WebView) privacy.findViewById(R.id.webView));
        // Stops waiting on either outcome: data has reached the web view, or the loading dialog
        // text is gone, which also ends the wait when loading fails and no data ever arrives; the
        // boolean from waitFor is ignored, so a timeout surfaces as a null result instead.
        Screen.waitFor(() -> webView.getLastLoadDataWithBaseURL() != null || !Screen.dialogTexts().contains("加载中..."), 5000);
        // Null means the web view was never given data; agreementFailureShowsTheTip asserts
        // exactly that.
        return webView.getLastLoadDataWithBaseURL() == null ? null : webView.getLastLoadDataWithBaseURL().data;
    }

    @Test
    public void feedbackAsksForTextThenSubmitsAndCloses() {
        Screen.tap(Screen.openTab(3).findViewById(R.id.feedback));
        Activity feedback = Screen.follow(2000);
        assertTrue(feedback instanceof FeedbackActivity);

        // Submitting with the content field still empty must only toast and keep the activity
        // open.
        Screen.tap(feedback.findViewById(R.id.btnSubmit));
        assertEquals("请输入您的反馈建议", ShadowToast.getTextOfLatestToast());
        assertFalse(feedback.isFinishing());

        ((EditText) feedback.findViewById(R.id.etContent)).setText("扫描结果能否显示设备品牌？");
        Screen.pass(500);
        Screen.tap(feedback.findViewById(R.id.btnSubmit));
        assertEquals("提交成功", ShadowToast.getTextOfLatestToast());
        assertTrue(feedback.isFinishing());
    }

    @Test
    public void agreementsShowTheServersTexts() throws Exception {
        Screen.serverUp();
        // Paths are relative to the working directory, so this must run from the project root; the
        // R.id.policy row must show policy-1.html exactly and the layoutPrivacy row policy-0.html.
        assertEquals(new String(Files.readAllBytes(Paths.get("stubs/replacement/data/policy-1.html")), StandardCharsets.UTF_8),
                policyShown(R.id.policy));
        assertEquals(new String(Files.readAllBytes(Paths.get("stubs/replacement/data/policy-0.html")), StandardCharsets.UTF_8),
                policyShown(R.id.layoutPrivacy));
    }

    @Test
    public void agreementFailureShowsTheTip() {
        Screen.serverUp(); // fails plainly if another process holds the port
        // With the server stopped nothing answers on its port, so the policy request fails and the
        // page shows the failure tip instead of HTML.
        Screen.serverDown();
        assertEquals(null, policyShown(R.id.policy));
        assertTrue(Screen.dialogTexts().contains("加载失败，请重试！"));
    }

    @Test
    public void personalisedToggleFlipsItsIconAndKeepsTheChoice() {
        ImageView toggle = Screen.openTab(3).findViewById(R.id.qib_user_notice);
        Screen.tap(toggle);
        assertEquals("个性化推荐已关闭", ShadowToast.getTextOfLatestToast());
        assertEquals(R.mipmap.icon_set_notice_close, shadowOf(toggle.getDrawable()).getCreatedFromResId());

        // Opening the tab again and finding the toggle anew checks that the closed choice is kept,
        // not just drawn on the old view.
        toggle = Screen.openTab(3).findViewById(R.id.qib_user_notice);
        assertEquals(R.mipmap.icon_set_notice_close, shadowOf(toggle.getDrawable()).getCreatedFromResId());
        // The second tap turns recommendations back on, so both directions of the flip are
        // checked.
        Screen.tap(toggle);
        assertEquals("个性化推荐已开启", ShadowToast.getTextOfLatestToast());
        assertEquals(R.mipmap.icon_set_notice_open, shadowOf(toggle.getDrawable()).getCreatedFromResId());
    }

    @Test
    public void aboutOpensByIntentWithTitleAndVersion() {
        // Built straight from an explicit intent rather than through the settings tab, so only the
        // activity's own setup supplies the title and version text.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AboutActivity.class);
        Activity about = Robolectric.buildActivity(AboutActivity.class, intent).setup().get();
        assertTrue(Screen.texts(about.getWindow().getDecorView()).toString(), Screen.texts(about.getWindow().getDecorView()).containsAll(java.util.Arrays.asList("关于我们", "V1.1")));
    }
}
