/*
 * Binds each HomeModel to the item_hoem row by copying its name and ip into two text views; the
 * constructor passes no list, so the adapter starts empty.
 */
package root.qidiap.router.adapter;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import com.chad.library.adapter.base.BaseQuickAdapter;

import root.qidiap.router.R;
import root.qidiap.router.entity.HomeModel;

public class HomeAdapter extends BaseQuickAdapter<HomeModel, BaseViewHolder> {

    public HomeAdapter() {
        super(R.layout.item_hoem);
    }

    @Override
    protected void convert(BaseViewHolder helper, HomeModel item) {
        helper.setText(R.id.name, item.name);
        helper.setText(R.id.ip, item.ip);
    }
}
