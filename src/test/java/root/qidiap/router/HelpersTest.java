/*
 * Robolectric tests of small helpers: the AppCompat theme check and the view geometry, padding and
 * touch-interception helpers in ViewUtils, and how two image entities build file names from their
 * fields.
 */
package root.qidiap.router;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.InsetDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.appcompat.view.ContextThemeWrapper;

import app.util.view.ViewUtils;

import com.qmuiteam.qmui.widget.pullRefreshLayout.QMUIPullRefreshLayout;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import root.qidiap.router.entity.EmotionEntity;
import root.qidiap.router.entity.HeadImgEntity;

@RunWith(RobolectricTestRunner.class)
public class HelpersTest {

    /**
     * Wrapping the application in R.style.AppTheme gives every view here a theme that the
     * AppCompat check accepts, as the first test shows.
     */
    private final Context appTheme = new ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.AppTheme);

    @Test
    public void appCompatThemeCheckPassesOnTheAppsThemeOnly() {
        ViewUtils.checkAppCompatTheme(appTheme);
        try {
            ViewUtils.checkAppCompatTheme(new ContextThemeWrapper(RuntimeEnvironment.getApplication(), android.R.style.Theme_Material));
            // This AssertionError is not an IllegalArgumentException, so the catch below lets it
            // through and the test fails if the framework theme passes.
            throw new AssertionError("a framework theme passed");
        } catch (IllegalArgumentException expected) {
            assertTrue(expected.getMessage().contains("Theme.AppCompat"));
        }
    }

    @Test
    public void viewHelpersMapRectsKeepPaddingAndReachTheRefreshLayout() {
        FrameLayout ancestor = new FrameLayout(appTheme);
        FrameLayout parent = new FrameLayout(appTheme);
        View child = new View(appTheme);
        ancestor.addView(parent);
        parent.addView(child);
        ancestor.layout(0, 0, 300, 300);
        parent.layout(10, 20, 210, 220);
        child.layout(5, 6, 35, 46);
        parent.scrollTo(0, 4);
        Rect rect = new Rect();
        ViewUtils.getDescendantRect(ancestor, child, rect);
        // Worked through: left 5 + 10 = 15; top 6 + 20 minus the parent's scroll of 4 = 22; right
        // 35 + 10 = 45; bottom 46 + 20 - 4 = 62.
        assertEquals(new Rect(15, 22, 45, 62), rect);

        child.setPadding(1, 2, 3, 4);
        // An InsetDrawable with inset 9 reports 9 px of padding on every side, which a plain
        // setBackground would copy onto the view; the helper is expected to keep 1 2 3 4.
        ViewUtils.setBackgroundKeepPadding(child, new InsetDrawable(new ColorDrawable(0xFF2F80ED), 9));
        assertEquals("1 2 3 4", child.getPaddingLeft() + " " + child.getPaddingTop() + " " + child.getPaddingRight() + " " + child.getPaddingBottom());

        List<ViewGroup> reached = new ArrayList<>();
        QMUIPullRefreshLayout refresh = new QMUIPullRefreshLayout(appTheme) {
            @Override
            public void openSafeDisallowInterceptTouchEvent() {
                reached.add(this);
            }
        };
        // The holder records the call and does not pass it on to its parent, so the refresh layout
        // can be reached only by the helper's own search up the tree.
        FrameLayout holder = new FrameLayout(appTheme) {
            @Override
            public void requestDisallowInterceptTouchEvent(boolean disallowIntercept) {
                reached.add(this);
            }
        };
        View target = new View(appTheme);
        refresh.addView(holder);
        holder.addView(target);
        ViewUtils.setDisallowInterceptWithRefresh(target, true);
        assertEquals(2, reached.size());
        // The refresh layout is expected first, then the direct parent, each exactly once.
        assertSame(refresh, reached.get(0));
        assertSame(holder, reached.get(1));
    }

    @Test
    public void entityImageNamesFollowFormatAndFallBack() {
        EmotionEntity emotion = new EmotionEntity();
        emotion.setUid("e7");
        String[] formats = {"image/gif", "jpg", "pjpeg", "webp", "GIF", null};
        String[] names = {"e7.gif", "e7.jpg", "e7.jpg", "e7.png", "e7.png", "e7.png"};
        for (int i = 0; i < formats.length; i++) {
            emotion.setFormat(formats[i]);
            // Only exact lowercase forms map: image/gif gives gif, and jpg and pjpeg give jpg;
            // webp, uppercase GIF and null all fall back to png.
            assertEquals(names[i], emotion.getImgName());
        }

        HeadImgEntity head = new HeadImgEntity();
        head.setResId(12);
        assertEquals("12.png", head.getImgName());
        head.setImgid(null);
        // A null imgid falls back to resId, while a set imgid takes precedence over it.
        assertEquals("12.png", head.getImgName());
        head.setImgid("a3");
        assertEquals("a3.png", head.getImgName());
    }
}
