/*
 * Shows a two-column toolbox grid of articles plus ping, ip and game buttons, each gated behind
 * showAd. A tap stores its target, an article in selectedItem or a button in clickedView, and then
 * calls showAd. initData acts on whatever is stored, opening the article detail or the matching
 * tool activity, and then clears both fields.
 */
package root.qidiap.router.fragment;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.qmuiteam.qmui.util.QMUIDisplayHelper;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;

import root.qidiap.router.R;
import root.qidiap.router.activty.ArticleDetailActivity;
import root.qidiap.router.activty.GameActivity;
import root.qidiap.router.activty.NetSpeedActivity;
import root.qidiap.router.activty.WhoisActivity;
import root.qidiap.router.ad.AdFragment;
import root.qidiap.router.adapter.DataAdapter;
import root.qidiap.router.decoration.GridSpacingItemDecoration;
import root.qidiap.router.entity.DataModel;

public class Tab2Frament extends AdFragment {


    @BindView(R.id.topbar)
    QMUITopBarLayout topbar;
    @BindView(R.id.list)
    RecyclerView list;
    private DataAdapter newsAdapter;
    private DataModel selectedItem;
    private View clickedView;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_tab2;
    }

    @Override
    protected void initViews() {
        topbar.setTitle("工具箱");
        initList();

    }

    @Override
    protected void initData() {
        // The work is posted to the top bar's queue, so it runs on the UI thread after the current
        // callback returns.
        topbar.post(new Runnable() {
            @Override
            public void run() {

                // An article selection wins over a button click when both are set. A clickedView
                // whose id is not one of the three listed opens nothing.
                if (selectedItem != null) {
                    ArticleDetailActivity.start(getContext(), selectedItem);
                } else if (clickedView != null) {
                    int id = clickedView.getId();
                    if (id == R.id.ping) {
                        startActivity(new Intent(getContext(), WhoisActivity.class));
                    } else if (id == R.id.ip) {
                        startActivity(new Intent(getContext(), NetSpeedActivity.class));
                    } else if (id == R.id.game) {
                        startActivity(new Intent(getContext(), GameActivity.class));
                    }
                }

                // Clearing both fields after every run means a repeated initData call with no new
                // tap navigates nowhere.
                selectedItem = null;
                clickedView = null;
            }
        });

    }


    private void initList() {
        // The adapter is filled once from DataModel.getZixun() at setup and is not reloaded.
        newsAdapter = new DataAdapter(DataModel.getZixun());
        list.setLayoutManager(new GridLayoutManager(getContext(), 2));
        list.addItemDecoration(new GridSpacingItemDecoration(2, QMUIDisplayHelper.dp2px(getContext(), 14), QMUIDisplayHelper.dp2px(getContext(), 25)));
        list.setAdapter(newsAdapter);
        newsAdapter.setOnItemClickListener(this::onItemSelected);
    }


    private void onItemSelected(BaseQuickAdapter adapter, View view, int position) {
        // The item is read from newsAdapter by position rather than from the adapter argument.
        // This works because the listener is registered only on newsAdapter.
        selectedItem = newsAdapter.getItem(position);
        showAd();

    }

    @OnClick({R.id.ping, R.id.ip, R.id.game})
    public void onClick(View v) {

        clickedView = v;
        showAd();
    }

}
