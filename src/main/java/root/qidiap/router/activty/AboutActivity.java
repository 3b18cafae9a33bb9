/*
 * About screen: a titled top bar whose left button finishes the activity, and a label showing a
 * fixed version string. getLayoutId and initViews fill in BaseActivity's hooks.
 */
package root.qidiap.router.activty;

import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.qmuiteam.qmui.widget.QMUITopBarLayout;

import root.qidiap.router.R;
import root.qidiap.router.base.BaseActivity;

/**
 * <h1>功  能  :  关于</h1><br>
 */
public class AboutActivity extends BaseActivity
{
    @BindView(R.id.topbar)
    QMUITopBarLayout topBar;

    @BindView(R.id.version)
    TextView version;

    private void onBackClick(View v)
    {
        finish();
    }

    @Override
    protected int getLayoutId()
    {
        return R.layout.about_ui;
    }

    @Override
    protected void initViews()
    {
        topBar.setTitle("关于我们");
        topBar.addLeftImageButton(R.mipmap.back_white_icon, R.id.topbar_right_btn).setOnClickListener(v -> onBackClick(v));

        // The version shown is a fixed literal, not read from the package.
        version.setText("V1.1");
    }
}
