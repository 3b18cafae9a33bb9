/*
 * requestPermissions asks XXPermissions for the given permissions on the activity and calls the
 * callback only when all of them are granted. A partial grant or a denial shows a dialog offering
 * to open the permission settings page instead. The handled flag in each request's callback object
 * limits that dialog to one showing, even when both a partial grant and a denial are reported.
 */
package root.qidiap.router.network;

import android.app.Activity;

import com.qmuiteam.qmui.widget.dialog.QMUIDialog;

import com.hjq.permissions.OnPermissionCallback;
import com.hjq.permissions.XXPermissions;

import java.util.List;

public class PermissionHelper {

    public interface PermissionCallback {
        void onGranted();
    }

    public static void requestPermissions(Activity activity, PermissionCallback callback, String... permissions) {
        XXPermissions request = XXPermissions.with(activity);
        request.permission(permissions);
        request.request(new OnPermissionCallback() {
            boolean handled = false;

            @Override
            public void onGranted(List<String> permissions, boolean all) {
                if (all) {
                    // callback may be null, in which case a full grant does nothing further.
                    if (callback != null) {
                        callback.onGranted();
                    }
                } else if (!handled) {
                    showGrantDialog(activity, permissions);
                    handled = true;
                }
            }

            @Override
            public void onDenied(List<String> permissions, boolean never) {
                if (!handled) {
                    showGrantDialog(activity, permissions);
                    handled = true;
                }
            }
        });
    }

    private static void showGrantDialog(Activity activity, List<String> permissions) {
        QMUIDialog.MessageDialogBuilder builder = new QMUIDialog.MessageDialogBuilder(activity);
        builder.setMessage("未授予相关权限，功能无法正常使用，是否去授权？");

        builder.addAction("否", (dialog, index) -> dialog.dismiss());

        builder.addAction("是", (dialog, index) -> {
            dialog.dismiss();

            // The yes action opens the settings page for the list that the triggering callback
            // received.
            XXPermissions.startPermissionActivity(activity, permissions);
        });
        builder.show();
    }
}
