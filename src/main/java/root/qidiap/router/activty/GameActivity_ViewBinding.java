/*
 * Binds GameActivity's top bar and list fields to views found by id in the source view, failing
 * when either is missing or has the wrong type; unbind does nothing.
 */
package root.qidiap.router.activty;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.qmuiteam.qmui.widget.QMUITopBarLayout;

import root.qidiap.router.R;

public class GameActivity_ViewBinding implements Unbinder {


    public GameActivity_ViewBinding(GameActivity target, View source) {
        target.topbar = Utils.findRequiredViewAsType(source,R.id.topbar,"field 'topbar'", QMUITopBarLayout.class);
        target.list = Utils.findRequiredViewAsType(source,R.id.list,"field 'list'", RecyclerView.class);
    }

    @Override
    public void unbind() {

    }

}
