package root.qidiap.router.activty;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.qmuiteam.qmui.widget.QMUITopBarLayout;

import root.qidiap.router.R;

/**
 * Binds AboutActivity's top bar and version label by ID. ButterKnife throws when either view is
 * missing or has the wrong type. unbind does nothing.
 */
public class AboutActivity_ViewBinding implements Unbinder {


  public AboutActivity_ViewBinding(AboutActivity target, View source) {
    target.topBar = Utils.findRequiredViewAsType(source, R.id.topbar, "field 'topBar'", QMUITopBarLayout.class);
    target.version = Utils.findRequiredViewAsType(source, R.id.version, "field 'version'", TextView.class);
  }

  @Override
  public void unbind() {
  }
}
