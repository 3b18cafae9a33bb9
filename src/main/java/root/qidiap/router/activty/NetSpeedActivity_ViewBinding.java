/*
 * Binds NetSpeedActivity's six view fields by id. Each lookup fails at once when its view is
 * missing or has the wrong type. Clicks on the start view go to onClick through ButterKnife's
 * debouncing listener, so rapid repeated taps are collapsed. unbind does nothing, so the field
 * references stay set after the screen closes.
 */
package root.qidiap.router.activty;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.qmuiteam.qmui.alpha.QMUIAlphaTextView;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;

import root.qidiap.router.R;

public class NetSpeedActivity_ViewBinding implements Unbinder {

    @Override
    public void unbind() {

    }

    public NetSpeedActivity_ViewBinding(NetSpeedActivity target, View source) {
        target.topbar = Utils.findRequiredViewAsType(source,R.id.topbar,"field 'topbar'", QMUITopBarLayout.class);
        target.upSpeed = Utils.findRequiredViewAsType(source,R.id.upSpeed,"field 'upSpeed'", TextView.class);
        target.downSpeed  = Utils.findRequiredViewAsType(source,R.id.downSpeed ,"field 'downSpeed'", TextView.class);
        target.jitter = Utils.findRequiredViewAsType(source,R.id.doudong,"field 'jitter'", TextView.class);
        target.delayTime= Utils.findRequiredViewAsType(source,R.id.duration,"field 'delayTime'", TextView.class);
        // One lookup serves both the startBtn field and the click binding. castView then checks
        // that the view is a QMUIAlphaTextView.
        View view = Utils.findRequiredView(source,R.id.start,"field 'startBtn' and method 'onClick'");
        target.startBtn = Utils.castView(view,R.id.start,"field 'startBtn'",QMUIAlphaTextView.class);
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                // Calls the activity's onClick, which toggles between starting and stopping the
                // test.
                target.onClick(view);
            }
        });

        target.iv_speed = Utils.findRequiredViewAsType(source,R.id.iv_speed,"field 'iv_speed'", ImageView.class);

    }
}
