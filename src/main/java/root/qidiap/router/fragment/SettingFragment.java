/*
 * Builds the settings tab: a personalized-recommendation switch icon plus entries that open
 * feedback, the user agreement and the privacy policy. The switch state is read from AdPreferences
 * when the views are set up and is flipped on each tap. The switch is shown only when the channel
 * string resource equals "vivo".
 */
package root.qidiap.router.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.qmuiteam.qmui.widget.QMUITopBarLayout;

import root.qidiap.router.R;
import root.qidiap.router.ad.AdPreferences;
import root.qidiap.router.activty.FeedbackActivity;
import root.qidiap.router.activty.PrivacyActivity;
import root.qidiap.router.base.BaseFragment;

public class SettingFragment extends BaseFragment {


    @BindView(R.id.topbar)
    QMUITopBarLayout topBar;
    @BindView(R.id.qib_user_notice)
    ImageView qib_user_notice;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_setting_ui;
    }

    @Override
    protected void initViews() {
        topBar.setTitle("我的");
        // The icon follows the stored preference rather than any local field, so it matches
        // whatever was saved on an earlier visit.
        if (AdPreferences.isPersonalizedEnabled()) {
            qib_user_notice.setImageResource(R.mipmap.icon_set_notice_open);

        } else {
            qib_user_notice.setImageResource(R.mipmap.icon_set_notice_close);

        }
        // Any channel value other than an exact "vivo" hides the switch, although its icon state
        // has already been set above.
        if ("vivo".equals(getString(R.string.channel))) {
            qib_user_notice.setVisibility(View.VISIBLE);

        } else {
            qib_user_notice.setVisibility(View.GONE);

        }


    }

    @OnClick({R.id.feedback, R.id.policy, R.id.layoutPrivacy, R.id.qib_user_notice})
    public void viewClick(View view) {
        switch (view.getId()) {
            case R.id.feedback://意见反馈
                startActivity(new Intent(getActivity(), FeedbackActivity.class));
                break;
            case R.id.policy://用户协议
                // PrivacyActivity receives a numeric type: 1 for this entry and 0 for the privacy
                // entry below.
                PrivacyActivity.launch(getContext(),1);
                break;
            case R.id.layoutPrivacy://隐私协议
                PrivacyActivity.launch(getContext(),0);
                break;

            case R.id.qib_user_notice://切换个性化推荐
                // The stored value decides the direction, so each tap inverts it. The icon, the
                // saved flag and the toast are updated together, keeping them in step.
                if (AdPreferences.isPersonalizedEnabled()) {
                    qib_user_notice.setImageResource(R.mipmap.icon_set_notice_close);
                    AdPreferences.setPersonalizedEnabled(false);
                    Toast.makeText(getActivity(), "个性化推荐已关闭", Toast.LENGTH_SHORT).show();
                } else {
                    qib_user_notice.setImageResource(R.mipmap.icon_set_notice_open);
                    AdPreferences.setPersonalizedEnabled(true);
                    Toast.makeText(getActivity(), "个性化推荐已开启", Toast.LENGTH_SHORT).show();
                }

                break;
        }
    }
}
