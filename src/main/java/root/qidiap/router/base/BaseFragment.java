/*
 * Fragment counterpart of BaseActivity on QMUIFragment. onCreateView stores the host activity and
 * context, inflates getLayoutId with no parent, binds ButterKnife to that view and calls
 * initViews; onViewCreated then calls initData once per instance. It shares the one-second tip
 * dialog, the permission result hook and the EventBus and dialog cleanup in onDestroy.
 */
package root.qidiap.router.base;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import butterknife.ButterKnife;

import com.hjq.permissions.XXPermissions;
import com.qmuiteam.qmui.arch.QMUIFragment;
import com.qmuiteam.qmui.widget.dialog.QMUITipDialog;

import org.greenrobot.eventbus.EventBus;

public abstract class BaseFragment extends QMUIFragment {

    protected FragmentActivity activity;

    private QMUITipDialog loadingDialog;

    private QMUITipDialog tipDialog;

    /**
     * onViewCreated calls initData only while this is true, so data loads once per instance even
     * if onViewCreated runs again.
     */
    private boolean initPending = true;

    protected Context context;

    protected abstract int getLayoutId();

    protected void initViews() {
    }

    protected void initData() {
    }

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
     * 某些系统权限返回
     */
    protected void onSystemPermissionBack() {
        System.out.println("BaseFragment-turnSystemPermissionBack");
    }

    @Override
    protected View onCreateView() {
        activity = getActivity();
        context = getContext();
        // Inflating with a null parent drops the layout parameters set on the layout's root
        // element.
        View view = LayoutInflater.from(activity).inflate(getLayoutId(), null);
        ButterKnife.bind(this, view);
        // initViews runs each time the view is created, unlike initData, so view setup repeats
        // whenever the view is rebuilt.
        initViews();
        return view;
    }

    @Override
    protected void onViewCreated(View view) {
        super.onViewCreated(view);
        if (initPending) {
            initData();
            initPending = false;
        }
    }

    /**
     * 显示加载提示框，一秒后自动隐藏
     */
    protected void showLoadingDialog(View anchor, String tip) {
        dismissLoadingDialog();
        // The builder uses getActivity(), so this must be called while the fragment is attached.
        QMUITipDialog.Builder builder = new QMUITipDialog.Builder(getActivity());
        builder.setIconType(QMUITipDialog.Builder.ICON_TYPE_FAIL);
        builder.setTipWord(tip);
        loadingDialog = builder.create();
        loadingDialog.show();
        // The dismissal runs on the anchor's handler after 1000 ms and closes whichever loading
        // dialog is current at that moment.
        anchor.postDelayed(this::dismissLoadingDialog, 1000);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The settings page's request code goes to onSystemPermissionBack, as in BaseActivity.
        if (requestCode == XXPermissions.REQUEST_CODE) {
            onSystemPermissionBack();
        }
    }

    @Override
    public void onDestroy() {
        // Unregisters before super.onDestroy and only when registered, so subclasses that never
        // subscribed are unaffected.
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
