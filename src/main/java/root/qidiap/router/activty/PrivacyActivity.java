/*
 * Shows one of two agreement texts in a ProgressWebView. launch puts the type into the intent, and
 * initViews reads it back to pick the title before calling requestPolicy. requestPolicy posts the
 * same type to ApiConfig.getPolicy and either loads the returned HTML or shows a failure message.
 */
package root.qidiap.router.activty;

import android.content.Context;
import android.content.Intent;

import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.rxjava.rxlife.RxLife;

import io.reactivex.observers.DefaultObserver;
import rxhttp.wrapper.param.RxHttp;
import rxhttp.wrapper.param.RxHttpFormParam;

import root.qidiap.router.R;
import root.qidiap.router.base.BaseActivity;
import root.qidiap.router.entity.ApiConfig;
import root.qidiap.router.entity.PolicyModel;
import root.qidiap.router.view.ProgressWebView;

/**
 * 用户协议 (type 1) 与隐私协议 (type 0)，内容来自后台
 */
public class PrivacyActivity extends BaseActivity {

    private QMUITopBarLayout topBar;

    private ProgressWebView webView;

    /**
     * Callers pass 1 for the user agreement; any other value gets the privacy title, and the value
     * is posted to the server unchanged.
     */
    public static void launch(Context context, int type) {
        Intent intent = new Intent(context, PrivacyActivity.class);
        intent.putExtra("type", type);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.web_ui;
    }

    @Override
    protected void initViews() {
        topBar = findViewById(R.id.topbar);
        webView = findViewById(R.id.webView);
        // A missing extra reads as 0, which is the privacy page.
        int type = getIntent().getIntExtra("type", 0);
        topBar.setTitle(type == 1 ? "用户协议" : "隐私协议");
        topBar.addLeftImageButton(R.mipmap.back_white_icon, R.id.topbar_right_btn).setOnClickListener(v -> finish());
        requestPolicy(type);
    }

    private void requestPolicy(int type) {
        showTipDialog("加载中...");
        // RxLife.asOnMain delivers the reply on the main thread, which the web view and dialog
        // calls below need, and ties the subscription to this activity's lifecycle.
        final RxHttpFormParam post = RxHttp.postForm(ApiConfig.getPolicy);
        post.add("type", type);
        post.asClass(PolicyModel.class)
                .as(RxLife.asOnMain(this))
                .subscribe(new DefaultObserver<PolicyModel>() {
                    @Override
                    public void onNext(PolicyModel data) {
                        dismissTipDialog();
                        // A reply whose code is not SUCCESSCODE, or that has no obj, is handled
                        // the same way as a network error.
                        if (data.code == PolicyModel.SUCCESSCODE && data.obj != null) {
                            webView.loadDataWithBaseURL(null, data.obj.privContent, "text/html", "utf-8", null);
                        } else {
                            showLoadingDialog(topBar, "加载失败，请重试！");
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        dismissTipDialog();
                        showLoadingDialog(topBar, "加载失败，请重试！");
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }
}
