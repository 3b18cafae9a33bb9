package root.qidiap.router.activty;

import android.view.View;
import android.view.ViewGroup;

import butterknife.Unbinder;
import butterknife.b.c;

import com.qmuiteam.qmui.widget.QMUITopBarLayout;

import root.qidiap.router.R;
import root.qidiap.router.view.ProgressWebView;

public class ArticleDetailActivity_ViewBinding implements Unbinder {


  /**
   * bannerView is bound as a plain ViewGroup to match its field type in ArticleDetailActivity.
   */
  public ArticleDetailActivity_ViewBinding(ArticleDetailActivity target, View source) {
    target.topBar = c.c(source, R.id.topbar, "field 'topBar'", QMUITopBarLayout.class);
    target.webView = c.c(source, R.id.webView, "field 'webView'", ProgressWebView.class);
    target.bannerView = c.c(source, R.id.bannerView, "field 'bannerView'", ViewGroup.class);
  }
}
