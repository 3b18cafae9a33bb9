/*
 * Gives the query screen's resource ids names by role, so code can write ViewIds.queryButton
 * rather than R.id.query; each constant is exactly its R.id value.
 */
package root.qidiap.router;

/**
 * 域名解析页的控件ID
 */
public final class ViewIds
{
    public static final int topBar = R.id.topbar;

    public static final int ip = R.id.ip;

    public static final int queryButton = R.id.query;

    public static final int clearButton = R.id.clear;

    public static final int resultText = R.id.result;

    public static final int list = R.id.list;

    public static final int adContainer = R.id.bannerView;

    public static final int bannerContainer = R.id.bannerView2;
}
