package root.qidiap.router.network;

import android.app.Activity;

import com.qmuiteam.qmui.widget.dialog.QMUIDialog;

import g.c.a.d_2;
import g.c.a.j_2;

import java.util.List;

public class PermissionHelper {

    public interface PermissionCallback {
        void onGranted();
    }

    /**
     * A null callback is skipped. onGranted runs only from the first handler, when its boolean
     * flag is true.
     */
    public static void requestPermissions(Activity activity, PermissionCallback callback, String... permissions) {
        j_2 request = j_2.l(activity);
        request.g(permissions);
        request.h(new d_2() {
            // This flag is shared by both handlers, so the grant dialog appears at most once per
            // request even if both handlers fire.
            boolean handled = false;

            @Override
            public void a(List<String> permissions, boolean networkCheck) {
                if (networkCheck) {
                    if (callback != null) {
                        callback.onGranted();
                    }
                } else if (!handled) {
                    showGrantDialog(activity, permissions);
                    handled = true;
                }
            }

            @Override
            public void b(List<String> permissions, boolean networkCheck) {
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

        // 否 only closes the dialog. 是 closes it and passes on the same permission list.
        builder.addAction("否", (dialog, index) -> dialog.dismiss());

        builder.addAction("是", (dialog, index) -> {
            dialog.dismiss();

            j_2.j(activity, permissions);
        });
        builder.show();
    }
}
