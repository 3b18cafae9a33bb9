/*
 * Robolectric test of the article list on tab 1. It checks the list's size and grid, opens the
 * third article, and checks that the HTML given to the detail screen's WebView was rewritten
 * before it is shown.
 */
package root.qidiap.router;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.webkit.WebView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowWebView;

import root.qidiap.router.activty.ArticleDetailActivity;
import root.qidiap.router.fragment.Tab2Frament;

@RunWith(RobolectricTestRunner.class)
public class ArticleTest {

    @Test
    public void thirdArticleOpensCleanedUpAndBackReturns() {
        MainActivity main = Screen.openTab(1);
        RecyclerView list = null;
        // The last Tab2Frament among the activity's fragments supplies the list; if none is
        // attached, list stays null and the first assertion fails with a NullPointerException.
        for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof Tab2Frament) {
                list = fragment.getView().findViewById(R.id.list);
            }
        }
        assertEquals(10, list.getAdapter().getItemCount());
        assertEquals(2, ((GridLayoutManager) list.getLayoutManager()).getSpanCount());
        assertTrue(Screen.texts(list).contains("关于WiFi必须了解的基础知识"));

        // Position 2 is the third item, which is expected to open ArticleDetailActivity within two
        // seconds.
        Screen.tap(list.findViewHolderForAdapterPosition(2).itemView);
        Activity article = Screen.follow(2000);
        assertTrue(article instanceof ArticleDetailActivity);
        assertTrue(Screen.texts(article.getWindow().getDecorView()).contains("如何桥接无线路由器"));

        ShadowWebView webView = shadowOf((WebView) article.findViewById(R.id.webView));
        // The test waits up to five seconds for any loadDataWithBaseURL call before it reads the
        // data that was loaded.
        assertTrue(Screen.waitFor(() -> webView.getLastLoadDataWithBaseURL() != null, 5000));
        String html = webView.getLastLoadDataWithBaseURL().data;
        assertTrue(html, html.contains("<h2>如何桥接无线路由器</h2>") && html.contains("width=\"100%\" height=\"auto\""));
        assertFalse(html, html.contains("href") || html.contains("style=") || html.contains("reply-read") || html.contains("举报/反馈"));

        article.onBackPressed();
        assertTrue(article.isFinishing());
    }
}
