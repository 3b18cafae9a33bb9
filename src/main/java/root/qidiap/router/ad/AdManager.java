/*
 * Holds one eagerly created, process-wide instance that callers share through getInstance; ads
 * between screens start out enabled until setEnabled(false) is called.
 */
package root.qidiap.router.ad;

import android.app.Activity;

/**
 * Holds the activity that shows ads and whether ads between screens are on.
 */
public class AdManager {

    private static final AdManager instance = new AdManager();

    private Activity activity;

    private boolean enabled = true;

    public static AdManager getInstance() {
        return instance;
    }

    public void setActivity(Activity activity) {
        this.activity = activity;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }
}
