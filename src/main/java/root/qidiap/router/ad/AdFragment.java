/*
 * Base fragment for tabs that put an ad before an action; showAd is the entry point, and it always
 * ends by running initData synchronously.
 */
package root.qidiap.router.ad;

import root.qidiap.router.base.BaseFragment;

/**
 * Base of the tabs whose actions come after an ad.
 */
public abstract class AdFragment extends BaseFragment {

    /**
     * Shows the ad between screens, then goes on with initData, which does what was asked. The ad
     * SDK has no such ad to show here, so initData follows at once.
     */
    protected void showAd() {
        initData();
    }
}
