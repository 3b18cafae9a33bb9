/*
 * Application subclass that stores itself in a static field during onCreate, so getContext returns
 * it anywhere afterwards. It installs multidex in attachBaseContext, then sets permission debug
 * mode and initialises the LitePal database, the QMUI swipe-back manager, the HTTP layer and the
 * UMConfigure pre-init with the channel string.
 */
package root.qidiap.router;

import android.app.Application;
import android.content.Context;

import androidx.multidex.MultiDex;

import com.qmuiteam.qmui.arch.QMUISwipeBackActivityManager;
import com.umeng.commonsdk.UMConfigure;

import com.hjq.permissions.XXPermissions;

import org.litepal.LitePal;

import root.qidiap.router.ad.AdSettings;
import root.qidiap.router.network.HttpInitializer;

public class App extends Application
{
    private static App instance;

    /**
     * Returns null until onCreate has run.
     */
    public static App getContext()
    {
        return instance;
    }


    @Override
    protected void attachBaseContext(Context base)
    {
        super.attachBaseContext(base);
        // Installed here, before onCreate, so that classes in secondary dex files can be loaded
        // during startup.
        MultiDex.install(this);
    }

    @Override
    public void onCreate()
    {
        super.onCreate();
        instance=this;

        XXPermissions.setDebugMode(true);

        //数据库
        LitePal.initialize(this);

        QMUISwipeBackActivityManager.init(this);

        HttpInitializer.init(this);

        //友盟预初始化
        UMConfigure.preInit(this, AdSettings.umengAppKey,getString(R.string.channel));

    }

}
