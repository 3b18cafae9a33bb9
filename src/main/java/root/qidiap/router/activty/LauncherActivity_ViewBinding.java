/*
 * Binds LauncherActivity's splash container field to the view with that id, failing when it is
 * missing or not a FrameLayout; unbind does nothing.
 */
package root.qidiap.router.activty;

import android.view.View;
import android.widget.FrameLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import root.qidiap.router.R;

public class LauncherActivity_ViewBinding implements Unbinder {

    @Override
    public void unbind() {

    }

    public LauncherActivity_ViewBinding(LauncherActivity target, View source) {
        target.mSplashContainer = Utils.findRequiredViewAsType(source,R.id.splash_container,"field 'mSplashContainer'", FrameLayout.class);
    }
}
