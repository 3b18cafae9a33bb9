/*
 * Shows one article in a web view. start puts a DataModel into the intent, and initViews reads it
 * back for the title and passes its conetnt field to loadArticle. loadArticle shows a loading
 * dialog, then a background thread reads the text through NetworkUtil.readAssetText, parses it
 * with Jsoup and rewrites it. The thread makes images full width, drops link targets and removes
 * report/feedback elements and text. It then posts the HTML back to the UI thread, where the
 * dialog is dismissed and the web view renders it.
 */
package root.qidiap.router.activty;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;

import com.qmuiteam.qmui.widget.QMUITopBarLayout;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;

import root.qidiap.router.R;
import root.qidiap.router.ad.AdActivity;
import root.qidiap.router.entity.DataModel;
import root.qidiap.router.network.NetworkUtil;
import root.qidiap.router.view.ProgressWebView;

/**
 * 文章详情
 */

public class ArticleDetailActivity extends AdActivity
{


    @BindView(R.id.topbar)
    QMUITopBarLayout topBar;


    @BindView(R.id.webView)
    ProgressWebView webView;


    @BindView(R.id.bannerView)
    ViewGroup bannerView;

    //跳转
    public static void start(Context context, DataModel dataModel)
    {

        Intent intent = new Intent(context, ArticleDetailActivity.class);
        // The key must match the one read in initViews. The model goes in as a Serializable extra.
        intent.putExtra("model", dataModel);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId()
    {
        return R.layout.web_ui;
    }

    @Override
    protected void initViews()
    {
        topBar.addLeftImageButton(R.mipmap.back_white_icon, R.id.topbar_right_btn).setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v) { finish(); }
        });

        // Relies on the extra put by start; the title and content path both come from it.
        DataModel dataModel = (DataModel) getIntent().getSerializableExtra("model");
        topBar.setTitle(dataModel.title);

        loadArticle(dataModel.conetnt);
    }


    private void loadArticle(String url)
    {


        showTipDialog("加载中...");
        // Reading and parsing run off the main thread. Every view access waits for the posted
        // Runnable.
        new Thread()
        {
            @Override
            public void run()
            {
                super.run();

                String html = NetworkUtil.readAssetText(url);
                Document doc = Jsoup.parse(html);




                //去图片宽度
                Elements imges = doc.getElementsByTag("img");
                for (Element src : imges)
                {
                    // The inline style is removed so its sizes cannot override the new width
                    // attribute. With width 100% and height auto, each image scales to the page
                    // width and keeps its aspect ratio.
                    src.removeAttr("style");
                    src.attr("width", "100%").attr("height", "auto");
                }


                //去超级链接
                Elements linkes = doc.getElementsByTag("a");
                for (Element link : linkes)
                {
                    // Link text stays visible but has no target to follow.
                    link.removeAttr("href");
                }


                //去举报/反馈
                Elements reportL = doc.getElementsByClass("reply-read");
                if (reportL != null)
                {
                    // Drops whole elements with the reply-read class, including their contents.
                    reportL.remove();
                }

                String content = doc.html();

                // Any remaining plain occurrences of the report/feedback label are stripped from
                // the serialized HTML.
                if (content.contains("举报/反馈"))
                {
                    content = content.replace("举报/反馈", "");
                }

                // Copied into an effectively final local so the anonymous Runnable can capture it.
                String finalContent = content;
                // post runs the Runnable on the UI thread, where the dialog and web view may be
                // touched.
                topBar.post(new Runnable()
                {
                    @Override
                    public void run()
                    {
                        dismissTipDialog();

                        // With a null base URL, relative links and image paths in the content have
                        // nothing to resolve against.
                        webView.loadDataWithBaseURL(null, finalContent, "text/html", "utf-8", null);

                    }
                });


            }
        }.start();

    }


}
