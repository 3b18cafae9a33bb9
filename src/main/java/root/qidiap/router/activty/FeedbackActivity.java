/*
 * Feedback screen with a top bar, a text field and a submit button. Submitting empty text shows a
 * prompt toast and keeps the screen open. Otherwise a success toast appears, the field is cleared
 * and the activity finishes.
 */
package root.qidiap.router.activty;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.qmuiteam.qmui.widget.QMUITopBarLayout;

import root.qidiap.router.R;
import root.qidiap.router.base.BaseActivity;

/**
 * <h1>功  能  :  建议与反馈</h1><br>
 */
public class FeedbackActivity extends BaseActivity
{

    @BindView(R.id.topbar)
    QMUITopBarLayout topbar;

    @BindView(R.id.etContent)
    EditText etContent;


    @Override
    protected int getLayoutId()
    {
        return R.layout.activity_feedback;
    }

    @Override
    protected void initViews()
    {
        topbar.setTitle("建议反馈");
        topbar.addLeftBackImageButton().setOnClickListener(v -> onBackClick(v));


    }

    //返回
    private void onBackClick(View v) { finish(); }


    /**
     * Wired to btnSubmit by the generated binding, which wraps it in a debouncing listener. The
     * switch leaves room for more button IDs.
     */
    @OnClick({R.id.btnSubmit})
    public void onViewClick(View v)
    {
        switch (v.getId())
        {
            case R.id.btnSubmit:
                // Only a zero-length string counts as empty, so input of just spaces goes down the
                // success branch.
                if (TextUtils.isEmpty(etContent.getText().toString()))
                {
                    Toast.makeText(activity, "请输入您的反馈建议", Toast.LENGTH_SHORT).show();
                } else
                {
                    Toast.makeText(activity, "提交成功", Toast.LENGTH_SHORT).show();
                    etContent.setText("");
                    finish();
                }
                break;
        }
    }


}
