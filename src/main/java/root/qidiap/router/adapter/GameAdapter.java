/*
 * Binds GameModel items to the item_game row: the title as is, and describe followed by a space
 * and the duration, with the describe text tinted by which duration band it falls in.
 */
package root.qidiap.router.adapter;

import android.graphics.Color;
import android.widget.TextView;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import com.chad.library.adapter.base.BaseQuickAdapter;

import root.qidiap.router.R;
import root.qidiap.router.entity.GameModel;

public class GameAdapter extends BaseQuickAdapter<GameModel, BaseViewHolder> {

    public GameAdapter() {
        super(R.layout.item_game);
    }

    @Override
    protected void convert(BaseViewHolder helper, GameModel item) {
        helper.setText(R.id.title, item.title);
        TextView describe = helper.getView(R.id.describe);
        int color;
        // Each band includes its upper bound except the red one: 30 gets the first green, 31 the
        // second color, 70 yellow, 99 red, and 0, negatives or 100 and above fall through to the
        // blue default.
        if (item.duration>0&&item.duration<=30){
            color = Color.parseColor("#57D60A");
        } else if (item.duration>30&&item.duration<=50){
            color = Color.parseColor("#52ECBB");
        } else if (item.duration>50&&item.duration<=70){
            color = Color.YELLOW;
        } else if (item.duration>70&&item.duration<100){
            color = Color.RED;
        } else {
            color = Color.parseColor("#5BAFFF");
        }
        describe.setTextColor(color);
        // The color is set on every bind, so a recycled row never keeps the previous item's color.
        helper.setText(R.id.describe, item.describe+" "+item.duration);
    }
}
