/*
 * Static helpers for Android views: checking that a theme supplies an AppCompat attribute, mapping
 * a descendant's bounds into an ancestor's coordinates, generating view IDs on old API levels,
 * requesting window insets, passing touch-intercept requests through pull-refresh ancestors, and
 * adjusting background, padding and selection. The bounds mapping runs from getDescendantRect,
 * which seeds a rect with the descendant's size, into mapRectToRoot, which builds a matrix by
 * recursing up the parent chain in accumulateMatrix. The nested helper keeps one Matrix and one
 * RectF per thread and reuses them across calls. No other state is held apart from the ID counter
 * used below API 17.
 */
package app.util.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.Window;
import android.widget.ImageView;

import com.qmuiteam.qmui.widget.pullRefreshLayout.QMUIPullRefreshLayout;

import java.util.concurrent.atomic.AtomicInteger;

public class ViewUtils
{

    /**
     * Only colorPrimary is probed, so index 0 in the TypedArray below refers to it.
     */
    private static final int[] themeAttrs = {androidx.appcompat.R.attr.colorPrimary};

    /**
     * Throws IllegalArgumentException when the context's theme has no colorPrimary value; the
     * TypedArray is recycled before the check, so it is released on both paths.
     */
    public static void checkAppCompatTheme(Context context)
    {
        TypedArray a = context.obtainStyledAttributes(themeAttrs);
        boolean failed = !a.hasValue(0);
        a.recycle();

        if (failed)
        {
            throw new IllegalArgumentException("You need to use a Theme.AppCompat " +
                    "theme (or descendant) with the design library.");
        }
    }

    private static class ViewOffsetHelper
    {

        /**
         * Per-thread caches let repeated mapping calls on the same thread reuse one Matrix and one
         * RectF; each is created lazily on a thread's first call.
         */
        private static final ThreadLocal<Matrix> matrixCache = new ThreadLocal<>();
        private static final ThreadLocal<RectF> rectCache = new ThreadLocal<>();


        /**
         * This should be set in terms of left. If the view chain uses a LTR layout,
         * this is equivalent to the absolute position of the rect.
         *
         * @param matrix the matrix used to perform all the concats
         * @param start  the descendant view and start of the transformation
         */
        static void accumulateMatrix(ViewParent stop, View start, Matrix matrix)
        {
            // Recursing before translating means the outermost ancestor's offsets sit leftmost in
            // the matrix. A point in start's coordinates first gets start's own transform, then
            // start's left/top, then the parent's scroll is removed, and so on upward. Example: a
            // child at (10,20) in a parent scrolled by (0,5) that sits at (100,0) maps (0,0) to
            // (10,20), then (10,15), then (110,15). The walk stops at stop or at the first parent
            // that is not a View.
            ViewParent p = start.getParent();
            if (p instanceof View && p != stop)
            {
                final View vp = (View) p;
                accumulateMatrix(stop, vp, matrix);
                matrix.preTranslate(-vp.getScrollX(), -vp.getScrollY());
            }
            matrix.preTranslate(start.getLeft(), start.getTop());

            // getMatrix covers rotation, scale and translation; an identity matrix would change
            // nothing, so it is skipped.
            final Matrix vm = start.getMatrix();
            if (!vm.isIdentity())
            {
                matrix.preConcat(vm);
            }
        }

        /**
         * Rewrites r in place from child's coordinates into root's. A reused matrix must be reset
         * first, because accumulateMatrix only pre-multiplies onto whatever the matrix already
         * holds.
         */
        public static void mapRectToRoot(ViewGroup root, View child, Rect r)
        {
            Matrix matrix = matrixCache.get();
            if (matrix == null)
            {
                matrix = new Matrix();
                matrixCache.set(matrix);
            } else
            {
                matrix.reset();
            }
            accumulateMatrix(root, child, matrix);

            // The cached RectF needs no reset because set(r) overwrites all four sides.
            RectF rectF = rectCache.get();
            if (rectF == null)
            {
                rectF = new RectF();
                rectCache.set(rectF);
            }
            rectF.set(r);
            matrix.mapRect(rectF);
            // Adding 0.5 then truncating rounds non-negative edges to the nearest integer, so 10.4
            // becomes 10 and 10.5 becomes 11.
            r.set((int) (rectF.left + 0.5f), (int) (rectF.top + 0.5f),
                    (int) (rectF.right + 0.5f), (int) (rectF.bottom + 0.5f));
        }
    }

    /**
     * Fix for {@link View#generateViewId()} not being available before API 17.
     */
    private static final AtomicInteger nextGeneratedId = new AtomicInteger(1);

    /**
     * From API 17 this delegates to the platform. Below that, a compare-and-set loop hands out 1,
     * 2, 3 and so on up to 0x00FFFFFF, then starts again at 1.
     */
    public static int generateViewId()
    {
        if (Build.VERSION.SDK_INT >= 17)
        {
            return View.generateViewId();
        } else
        {
            for (; ; )
            {
                final int result = nextGeneratedId.get();
                // aapt-generated IDs have the high byte nonzero; clamp to the range under that.
                int newValue = result + 1;
                if (newValue > 0x00FFFFFF) newValue = 1; // Roll over to 1, not 0.
                // When another thread has moved the counter since the read, the swap fails and the
                // loop reads again. The value returned is the one read, not newValue.
                if (nextGeneratedId.compareAndSet(result, newValue))
                {
                    return result;
                }
            }
        }
    }

    /**
     * Fills out with descendant's full bounds, (0,0,width,height), expressed in parent's
     * coordinates. parent is the stop point of the walk, so it must be an ancestor of descendant
     * for the result to be relative to it.
     */
    public static void getDescendantRect(ViewGroup parent, View descendant, Rect out)
    {
        out.set(0, 0, descendant.getWidth(), descendant.getHeight());
        ViewOffsetHelper.mapRectToRoot(parent, descendant, out);
    }

    /**
     * 设置windowInsets属性
     */
    public static void requestInsetsApply(Window window)
    {
        // Only KitKat uses the older requestFitSystemWindows, and Lollipop and later use
        // requestApplyInsets. Below KitKat nothing is requested.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT && Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP)
        {
            //noinspection RestrictedApi
            window.getDecorView().requestFitSystemWindows();
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
        {
            window.getDecorView().requestApplyInsets();
        }
    }

    /**
     * 禁止父容器拦截此改变
     */
    public static void setDisallowInterceptWithRefresh(View view, boolean disallowIntercept)
    {
        // A view without a parent is left alone. The walk goes through every ancestor, so nested
        // pull-refresh layouts are each prepared.
        ViewParent parent = view.getParent();
        if (parent != null)
        {
            ViewParent temp = parent;
            // openSafeDisallowInterceptTouchEvent() is called on every QMUIPullRefreshLayout ancestor, not only the nearest one.
            while (temp != null)
            {
                if (temp instanceof QMUIPullRefreshLayout)
                {
                    ((QMUIPullRefreshLayout) temp).openSafeDisallowInterceptTouchEvent();
                }
                temp = temp.getParent();
            }
            // Runs after the walk, so each pull-refresh ancestor has had
            // openSafeDisallowInterceptTouchEvent called before the request is made on the direct
            // parent.
            parent.requestDisallowInterceptTouchEvent(disallowIntercept);
        }
    }

    public static void setSelectedAndRelayout(ImageView iv, boolean selected)
    {
        // With no drawable, the selected state is not changed at all.
        Drawable drawable = iv.getDrawable();
        if (drawable == null)
        {
            return;
        }
        // The size is read before the selection changes. A state-dependent drawable can report a
        // different intrinsic size afterwards, and only then is a new layout pass requested.
        int measuredWidth = drawable.getIntrinsicWidth();
        int measuredHeight = drawable.getIntrinsicHeight();

        iv.setSelected(selected);
        if (drawable.getIntrinsicWidth() != measuredWidth || drawable.getIntrinsicHeight() != measuredHeight)
        {
            iv.requestLayout();
        }
    }


    /**
     * 设置View背景并保持Padding
     */
    public static void setBackgroundKeepPadding(View view, Drawable background)
    {
        // Padding is saved first because setting a background can replace the view's padding with
        // the drawable's own; it is restored afterwards.
        int[] padding = new int[]{view.getPaddingLeft(), view.getPaddingTop(),
                view.getPaddingRight(), view.getPaddingBottom()};

        view.setBackground(background);

        view.setPadding(padding[0], padding[1], padding[2], padding[3]);
    }

    /**
     * 只修改view的paddingBottom值
     */
    public static void setPaddingBottom(View view, int paddingBottom)
    {
        // The other three sides are read back and passed through unchanged, and nothing is set
        // when the bottom already matches.
        if (paddingBottom != view.getPaddingBottom())
        {
            view.setPadding(view.getPaddingLeft(), view.getPaddingTop(), view.getPaddingRight(), paddingBottom);
        }
    }

}
