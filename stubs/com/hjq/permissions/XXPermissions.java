// Stand-in for the permission library XXPermissions (not served by any registry here):
// checks permissions, asks for them through the activity's ActivityResultRegistry, and opens the
// app's system settings page.
package com.hjq.permissions;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.provider.Settings;
import android.util.Log;

import androidx.activity.ComponentActivity;
import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicReference;

public final class XXPermissions {

    private static final String TAG = "XXPermissions";

    /** Request code of the app's system settings page; BaseActivity treats it as "back from it". */
    public static final int REQUEST_CODE = 1025;

    private static final AtomicInteger nextKey = new AtomicInteger();

    /**
     * Here debug only turns on logging; the real library also checks the manifest in debug mode
     * and throws on missing entries.
     */
    private static volatile boolean debug;

    private final Activity activity;

    private final Set<String> permissions = new LinkedHashSet<>();

    private XXPermissions(Activity activity) {
        this.activity = activity;
    }

    /** Debug mode: requests and results are logged. */
    public static void setDebugMode(boolean debug) {
        XXPermissions.debug = debug;
    }

    /** True when the permission is granted to the app. */
    public static boolean isGranted(Context context, String permission) {
        return ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED;
    }

    /** Starts a request from the given activity. */
    public static XXPermissions with(Activity activity) {
        return new XXPermissions(activity);
    }

    /** Adds permissions to the request. */
    public XXPermissions permission(String... permissions) {
        if (permissions != null) {
            this.permissions.addAll(Arrays.asList(permissions));
        }
        return this;
    }

    /** Asks for the permissions and reports the outcome to the callback. */
    public void request(final OnPermissionCallback callback) {
        final List<String> asked = new ArrayList<>(permissions);
        List<String> missing = new ArrayList<>();
        for (String permission : asked) {
            if (!isGranted(activity, permission)) {
                missing.add(permission);
            }
        }
        if (missing.isEmpty()) {
            log("already granted: " + asked);
            callback.onGranted(asked, true);
            return;
        }
        // The real library asks through a fragment and accepts any Activity; this needs a
        // ComponentActivity and throws otherwise.
        if (!(activity instanceof ComponentActivity)) {
            throw new IllegalArgumentException("permission requests need an androidx ComponentActivity, got "
                    + activity.getClass().getName());
        }
        log("requesting: " + missing);
        final String key = "XXPermissions#" + nextKey.getAndIncrement();
        final AtomicReference<ActivityResultLauncher<String[]>> launcher = new AtomicReference<>();
        launcher.set(((ComponentActivity) activity).getActivityResultRegistry().register(key,
                new ActivityResultContracts.RequestMultiplePermissions(),
                new ActivityResultCallback<Map<String, Boolean>>() {
                    @Override
                    public void onActivityResult(Map<String, Boolean> result) {
                        launcher.get().unregister();
                        report(asked, result, callback);
                    }
                }));
        // All missing permissions, special ones included, go into one runtime request; the real
        // library sends special permissions to their own settings screens.
        launcher.get().launch(missing.toArray(new String[0]));
    }

    /**
     * Sorts the asked permissions by the system's answer (those not in the answer were granted
     * before the request) and calls the callback.
     */
    private void report(List<String> asked, Map<String, Boolean> answer, OnPermissionCallback callback) {
        List<String> granted = new ArrayList<>();
        List<String> denied = new ArrayList<>();
        for (String permission : asked) {
            Boolean answered = answer.get(permission);
            if (answered != null ? answered : isGranted(activity, permission)) {
                granted.add(permission);
            } else {
                denied.add(permission);
            }
        }
        log("granted: " + granted + ", denied: " + denied);
        if (denied.isEmpty()) {
            callback.onGranted(granted, true);
            return;
        }
        if (!granted.isEmpty()) {
            callback.onGranted(granted, false);
        }
        boolean never = true;
        for (String permission : denied) {
            if (ActivityCompat.shouldShowRequestPermissionRationale(activity, permission)) {
                never = false;
                break;
            }
        }
        callback.onDenied(denied, never);
    }

    /** Opens the app's own page in the system settings (its result comes back with REQUEST_CODE). */
    public static void startPermissionActivity(Activity activity, List<String> permissions) {
        // Always the app details page, whatever the permissions; the real library picks the page
        // that fits them.
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        intent.setData(Uri.parse("package:" + activity.getPackageName()));
        if (debug) {
            Log.d(TAG, "opening app settings for " + permissions);
        }
        activity.startActivityForResult(intent, REQUEST_CODE);
    }

    private static void log(String message) {
        if (debug) {
            Log.d(TAG, message);
        }
    }
}
