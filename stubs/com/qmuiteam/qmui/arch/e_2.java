// Stand-in for QMUI arch's swipe-back activity manager (the qmui-arch library is not served by any
// registry here): keeps the stack of live activities, which swipe-back needs to find the activity
// beneath the top one.
package com.qmuiteam.qmui.arch;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

public final class e_2 {

    private static final Object LOCK = new Object();

    /** Live activities, oldest first. */
    private static final List<Activity> stack = new ArrayList<>();

    private static Application registeredWith;

    private e_2() {
    }

    /** Registers the lifecycle callbacks with the application (once per application). */
    public static void d(Application application) {
        synchronized (LOCK) {
            if (registeredWith == application) {
                return;
            }
            if (registeredWith != null) {
                registeredWith.unregisterActivityLifecycleCallbacks(CALLBACKS);
            }
            stack.clear();
            registeredWith = application;
        }
        application.registerActivityLifecycleCallbacks(CALLBACKS);
    }

    private static final Application.ActivityLifecycleCallbacks CALLBACKS =
            new Application.ActivityLifecycleCallbacks() {
                @Override
                public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                    synchronized (LOCK) {
                        stack.add(activity);
                    }
                }

                @Override
                public void onActivityStarted(Activity activity) {
                }

                @Override
                public void onActivityResumed(Activity activity) {
                }

                @Override
                public void onActivityPaused(Activity activity) {
                }

                @Override
                public void onActivityStopped(Activity activity) {
                }

                @Override
                public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
                }

                @Override
                public void onActivityDestroyed(Activity activity) {
                    synchronized (LOCK) {
                        stack.remove(activity);
                    }
                }
            };
}
