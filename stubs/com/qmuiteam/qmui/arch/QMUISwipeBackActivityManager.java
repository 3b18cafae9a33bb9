// Stand-in for QMUI arch's swipe-back activity manager (the qmui-arch library is not served by any
// registry here). No screen of this app swipes back to the activity beneath it, so the application
// is only handed over.
package com.qmuiteam.qmui.arch;

import android.app.Application;

/**
 * Tracks no activities, whereas QMUI's manager registers activity lifecycle callbacks in init to
 * follow the activity stack.
 */
public final class QMUISwipeBackActivityManager {

    private QMUISwipeBackActivityManager() {
    }

    /** Hands the application to the swipe-back manager; nothing here reads it. */
    public static void init(Application application) {
    }
}
