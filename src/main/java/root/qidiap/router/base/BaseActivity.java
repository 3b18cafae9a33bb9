/*
 * Base for activities built on QMUIActivity. onCreate sets the status bar style, stores itself in
 * context and activity, runs onPreInit, sets the layout from getLayoutId, binds ButterKnife views
 * and then calls initViews, so subclasses see bound views only from initViews on. It also offers a
 * tip dialog that closes itself after one second and one that stays until dismissed, plays slide
 * animations on open and close, routes the permission request code to onSystemPermissionBack, and
 * on destroy unregisters from EventBus and cancels both dialogs.
 */
package root.qidiap.router.base;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import butterknife.ButterKnife;

import com.hjq.permissions.XXPermissions;
import com.qmuiteam.qmui.arch.QMUIActivity;
import com.qmuiteam.qmui.widget.dialog.QMUITipDialog;

import com.qmuiteam.qmui.util.QMUIStatusBarHelper;

import org.greenrobot.eventbus.EventBus;

import root.qidiap.router.R;

public abstract class BaseActivity extends QMUIActivity {

    protected BaseActivity activity;

    protected Context context;

    private QMUITipDialog loadingDialog;

    private QMUITipDialog tipDialog;

    protected abstract int getLayoutId();

    protected abstract void initViews();


    /**
     * 隐藏加载提示框
     */
    private void dismissLoadingDialog() {
        if (null != loadingDialog) {
            if (loadingDialog.isShowing()) {
                loadingDialog.dismiss();
            }
        }
    }

    /**
     * 显示加载提示框，一秒后自动隐藏
     */
    protected void showLoadingDialog(View anchor, String tip) {
        // Closing the old dialog first keeps at most one on screen; the posted dismiss closes
        // whichever dialog is current after 1000 ms, so a second call within that second can be
        // cut short by the first call's post.
        dismissLoadingDialog();
        QMUITipDialog.Builder builder = new QMUITipDialog.Builder(this);
        builder.setIconType(QMUITipDialog.Builder.ICON_TYPE_FAIL);
        builder.setTipWord(tip);
        loadingDialog = builder.create();
        loadingDialog.show();
        anchor.postDelayed(this::dismissLoadingDialog, 1000);
    }

    /**
     * 显示错误提示框
     */
    protected void showTipDialog(String tip) {
        dismissTipDialog();
        tipDialog = null;
        QMUITipDialog.Builder builder = new QMUITipDialog.Builder(this);
        builder.setIconType(QMUITipDialog.Builder.ICON_TYPE_LOADING);
        builder.setTipWord(tip);
        tipDialog = builder.create();
        tipDialog.show();
    }

    /**
     * 隐藏错误提示框
     */
    protected void dismissTipDialog() {
        if (null != tipDialog) {
            tipDialog.dismiss();
        }
    }

    /**
     * Subclasses return false to get a light status bar instead of a translucent one.
     */
    public boolean isImmersive() {
        return true;
    }

    /**
     * 某些系统权限返回
     */
    protected void onSystemPermissionBack() {
        System.out.println("BaseActivity-turnSystemPermissionBack");
    }

    protected void onPreInit() {

    }

    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(R.anim.back_enter, R.anim.back_exit);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The settings page's request code goes to onSystemPermissionBack, as in BaseFragment.
        if (requestCode == XXPermissions.REQUEST_CODE) {
            onSystemPermissionBack();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (isImmersive()) {
            QMUIStatusBarHelper.translucent(this);
        } else {
            QMUIStatusBarHelper.setStatusBarLightMode(this);
        }

        context = this;
        activity = this;
        // 动画
        overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
        // onPreInit runs before setContentView, and ButterKnife.bind must follow setContentView
        // because the views only exist once the layout is set.
        onPreInit();
        setContentView(getLayoutId());
        ButterKnife.bind(this);
        initViews();
    }

    @Override
    protected void onDestroy() {
        // The check lets subclasses that never registered with EventBus pass through without an
        // unregister call.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        super.onDestroy();
        if (null != loadingDialog) {
            loadingDialog.cancel();
            loadingDialog = null;
        }
        if (null != tipDialog) {
            tipDialog.cancel();
            tipDialog = null;
        }
    }

}
