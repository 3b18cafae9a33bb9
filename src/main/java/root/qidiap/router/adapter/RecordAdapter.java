/*
 * Shows each RecordModel's content in the item_record row and forwards taps to a RecordListener: a
 * tap on the content passes the content string, and a tap on the delete view passes the record id.
 * The listener is attached with the chainable setListener; until then, or after setting null, taps
 * do nothing.
 */
package root.qidiap.router.adapter;

import android.view.View;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import com.chad.library.adapter.base.BaseQuickAdapter;

import root.qidiap.router.R;
import root.qidiap.router.entity.RecordModel;

public class RecordAdapter extends BaseQuickAdapter<RecordModel, BaseViewHolder> {


    public interface RecordListener {
        void onContentClick(String content);

        void delete(long id);
    }

    public RecordAdapter() {
        super(R.layout.item_record);
    }

    private RecordListener listener;

    @Override
    protected void convert(BaseViewHolder helper, RecordModel item) {
        helper.setText(R.id.content, item.content);
        // Click handlers are replaced on every bind, so each lambda holds the item currently shown
        // in that row.
        helper.getView(R.id.content).setOnClickListener(v -> handleContentClick(item, v));
        helper.getView(R.id.delete).setOnClickListener(v -> handleDeleteClick(item, v));
    }

    private void handleContentClick(RecordModel item, View v) {
        if (this.listener != null) {
            this.listener.onContentClick(item.content);
        }
    }

    private void handleDeleteClick(RecordModel item, View v) {
        if (this.listener != null) {
            this.listener.delete(item.id);
        }
    }

    public RecordAdapter setListener(RecordListener listener) {
        this.listener = listener;
        return this;
    }
}
