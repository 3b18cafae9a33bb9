/*
 * Turns dp and sp sizes into whole pixels for a given context by handing each one straight to
 * QMUIDisplayHelper.
 */
package app.util.view;

import android.content.Context;

import com.qmuiteam.qmui.util.QMUIDisplayHelper;

public class DimenUtils
{

    public static int dp2px(Context context, int dp)
    {
        return QMUIDisplayHelper.dp2px(context, dp);
    }

    public static int sp2px(Context context, int sp)
    {
        return QMUIDisplayHelper.sp2px(context, sp);
    }
}
