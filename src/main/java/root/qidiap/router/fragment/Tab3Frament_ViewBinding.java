/*
 * Binds the Wi-Fi info fragment's text views by id and makes the router label clickable. Ten
 * labels are found and cast straight into their fields. The router label is found once, stored and
 * given a debounced listener. Each lookup throws if the layout lacks the id, and the message names
 * the field.
 */
package root.qidiap.router.fragment;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import root.qidiap.router.R;

public class Tab3Frament_ViewBinding implements Unbinder {
  public Tab3Frament_ViewBinding(final Tab3Frament target, View source) {
    target.tv_type = Utils.findRequiredViewAsType(source, R.id.tv_type, "field 'tv_type'", TextView.class);
    target.tv_router_state = Utils.findRequiredViewAsType(source, R.id.tv_router_state, "field 'tv_router_state'", TextView.class);
    target.tv_wifi = Utils.findRequiredViewAsType(source, R.id.tv_wifi, "field 'tv_wifi'", TextView.class);
    target.tv_wifi_state = Utils.findRequiredViewAsType(source, R.id.tv_wifi_state, "field 'tv_wifi_state'", TextView.class);
    target.tv_yunyin = Utils.findRequiredViewAsType(source, R.id.tv_yunyin, "field 'tv_yunyin'", TextView.class);
    target.tv_neiwang = Utils.findRequiredViewAsType(source, R.id.tv_neiwang, "field 'tv_neiwang'", TextView.class);
    target.tv_waiwang = Utils.findRequiredViewAsType(source, R.id.tv_waiwang, "field 'tv_waiwang'", TextView.class);
    target.tv_ziwang = Utils.findRequiredViewAsType(source, R.id.tv_ziwang, "field 'tv_ziwang'", TextView.class);
    target.tv_xinhao = Utils.findRequiredViewAsType(source, R.id.tv_xinhao, "field 'tv_xinhao'", TextView.class);
    target.tv_yanshi = Utils.findRequiredViewAsType(source, R.id.tv_yanshi, "field 'tv_yanshi'", TextView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.tv_router, "field 'tv_router' and method 'onClick'");
    target.tv_router = Utils.castView(view, R.id.tv_router, "field 'tv_router'",TextView.class);
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The clicked view is discarded because the fragment's onClick takes no parameters.
        target.onClick();
      }
    });
  }

  @Override
  public void unbind() {
  }
}
