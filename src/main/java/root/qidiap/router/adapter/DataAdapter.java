/*
 * Binds each DataModel in the list given at construction to the item_tab2 row, setting its title
 * text and loading its img into the image view with Glide.
 */
package root.qidiap.router.adapter;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.List;

import root.qidiap.router.R;
import root.qidiap.router.entity.DataModel;

public class DataAdapter extends BaseQuickAdapter<DataModel, BaseViewHolder> {

    public DataAdapter(List<DataModel> data) {
        super(R.layout.item_tab2, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, DataModel item) {
        helper.setText(R.id.title, item.title);
        // Glide shows default_icon until the image has loaded.
        Glide.with(getContext()).load(item.img).placeholder(R.mipmap.default_icon).into((ImageView) helper.findView(R.id.img));
    }
}
