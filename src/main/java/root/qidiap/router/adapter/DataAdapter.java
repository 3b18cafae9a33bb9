package root.qidiap.router.adapter;

import android.widget.ImageView;

import com.bumptech.glide.b;
import com.bumptech.glide.i_2;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import g.a.a.a.a.a;

import java.util.List;

import root.qidiap.router.R;
import root.qidiap.router.entity.DataModel;

public class DataAdapter extends a<DataModel, BaseViewHolder> {

    /**
     * The given list becomes the starting data. The other adapters here are built from a layout
     * only.
     */
    public DataAdapter(List<DataModel> data) {
        super(R.layout.item_tab2, data);
    }

    @Override
    protected void l(BaseViewHolder helper, DataModel item) {
        // The image request is built from the adapter's context on every bind, using item.img as
        // it is.
        helper.setText(R.id.title, item.title);
        ((i_2) b.t(getContext()).s(item.img).R(R.mipmap.default_icon)).q0((ImageView) helper.findView(R.id.img));
    }
}
