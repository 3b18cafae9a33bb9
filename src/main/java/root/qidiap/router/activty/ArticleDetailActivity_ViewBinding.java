package root.qidiap.router.activty;

import android.view.View;
import android.view.ViewGroup;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.qmuiteam.qmui.widget.QMUITopBarLayout;

import root.qidiap.router.R;
import root.qidiap.router.view.ProgressWebView;

/**
 * Binds ArticleDetailActivity's top bar, progress web view and banner container by ID, each cast
 * to its declared type. ButterKnife throws when a view is missing or has the wrong type. unbind
 * does nothing.
 */
public class ArticleDetailActivity_ViewBinding implements Unbinder {


  public ArticleDetailActivity_ViewBinding(ArticleDetailActivity target, View source) {
    target.topBar = Utils.findRequiredViewAsType(source, R.id.topbar, "field 'topBar'", QMUITopBarLayout.class);
    target.webView = Utils.findRequiredViewAsType(source, R.id.webView, "field 'webView'", ProgressWebView.class);
    target.bannerView = Utils.findRequiredViewAsType(source, R.id.bannerView, "field 'bannerView'", ViewGroup.class);
  }

  @Override
  public void unbind() {
  }
}
