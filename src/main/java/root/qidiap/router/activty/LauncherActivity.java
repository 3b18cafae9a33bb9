/*
 * Runs the launch screen: it posts one config request to the backend, stores the reply in static
 * fields of AdSettings and AdActivity, then after a short delay either opens the main screen or
 * starts the analytics and ad SDKs and shows a splash ad first. initViews picks which of the two
 * config requests to send. Both requests share retryCount and end in startAfterDelay, which leads
 * to initAdAndShowSplash. The ads-closed, SDK-failure, load-error, timeout, skip and time-over
 * paths all end in startMainActivity, which opens MainActivity and finishes this screen without an
 * exit animation.
 */
package root.qidiap.router.activty;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;

import butterknife.BindView;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdConstant;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTAppDownloadListener;
import com.bytedance.sdk.openadsdk.TTSplashAd;
import com.rxjava.rxlife.RxLife;
import com.umeng.analytics.MobclickAgent;
import com.umeng.commonsdk.UMConfigure;

import java.util.Map;

import io.reactivex.observers.DefaultObserver;
import rxhttp.wrapper.param.RxHttp;
import rxhttp.wrapper.param.RxHttpFormParam;

import root.qidiap.router.MainActivity;
import root.qidiap.router.R;
import root.qidiap.router.ad.AdActivity;
import root.qidiap.router.ad.AdPreferences;
import root.qidiap.router.ad.AdSettings;
import root.qidiap.router.ad.ScreenUtils;
import root.qidiap.router.base.BaseActivity;
import root.qidiap.router.entity.AdConfigModel;
import root.qidiap.router.entity.ApiConfig;

/**
 * 启动页
 *
 */
public class LauncherActivity extends BaseActivity {

    /**
     * Filled by LauncherActivity_ViewBinding. It receives the splash ad view once loaded and is
     * emptied in onDestroy.
     */
    @BindView(R.id.splash_container)
    FrameLayout mSplashContainer;
    /**
     * When true, loadSplashAd asks for four fifths of the screen height, e.g. a 2000 px screen
     * requests a 1600 px image.
     */
    private boolean useSmallAdSize = false;
    /**
     * Created in loadSplashAd from the ad manager each time a splash ad is requested.
     */
    private TTAdNative adNative;

    /**
     * 至多 3 次请求
     */
    private int retryCount = 1;

    /**
     * Finishing removes the launcher from the back stack, so Back from the main screen does not
     * return here.
     */
    private void startMainActivity() {
        Intent intent = new Intent(context, MainActivity.class);
        startActivity(intent);
        finish();
    }

    /**
     * 请求开屏配置
     */
    private void requestAdConfig() {
        // The form key is the ad-switch value. The reply is parsed into AdConfigModel, and RxLife
        // ties the subscription to this activity's lifecycle and delivers it on the main thread.
        final RxHttpFormParam post = RxHttp.postForm(ApiConfig.queryConfigByKey);
        post.add("key", AdSettings.getAdSwitch());
        post.asClass(AdConfigModel.class)
                .as(RxLife.asOnMain(this))
                .subscribe(new DefaultObserver<AdConfigModel>() {
                    @Override
                    public void onNext(AdConfigModel data) {

                        // On a failed code or a null obj map, only the model's closeAd flag counts
                        // (1 closes ads). Vacation and the ad timeout keep their earlier values.
                        if (data.getCode() == AdConfigModel.SUCCESSCODE) {
                            Map<String, String> objData = data.getObj();
                            if (objData != null) {
                                // Status "0" together with a channel entry of "1.1" (any case)
                                // closes ads outright. Otherwise a closeAd of -1 defers to the
                                // channel entry. For the two channels listed below the model flag
                                // decides, and for any other channel the entry decides, so "1.1"
                                // closes ads there even when closeAd is 0.
                                if ("0".equals(objData.get("status")) && "1.1".equalsIgnoreCase(objData.get(getString(R.string.channel)))) {
                                    AdSettings.closeAd = true;
                                } else {
                                    String channel = getString(R.string.channel);
                                    boolean isClose;
                                    if (data.getCloseAd() == -1) {
                                        isClose = "1.1".equalsIgnoreCase(objData.get(getString(R.string.channel)));
                                    } else {
                                        //华为、vivo强关
                                        if ("huawei".equals(channel) || "vivo".equals(channel)) {
                                            isClose = data.getCloseAd() == 1;
                                        } else {
                                            isClose = "1.1".equalsIgnoreCase(objData.get(getString(R.string.channel)));
                                        }
                                    }
                                    AdSettings.closeAd = isClose;
                                }
                                // Later steps override earlier ones. Vacation takes the model's
                                // value, becomes 0 when status is "0", and then becomes 1 or 2
                                // when mzStart is "1" or "2".
                                AdSettings.vacation = data.getVacation();
                                if ("0".equals(objData.get("status"))) {
                                    AdSettings.vacation = 0;
                                }
                                String mzStart = objData.get("meizu");
                                if ("1".equals(mzStart)) {
                                    //开启魅族分享激活
                                    AdSettings.vacation = 1;
                                } else if ("2".equals(mzStart)) {
                                    //开启魅族闪屏通道
                                    AdSettings.vacation = 2;
                                }

                                // The entry is read as minutes: "2" gives 2 * 60 * 1000 = 120000
                                // ms for AdActivity.adTimeoutMs. Text that does not parse leaves
                                // the earlier timeout in place.
                                String delay = objData.get("baidu");
                                if (!TextUtils.isEmpty(delay)) {
                                    try {
                                        AdActivity.adTimeoutMs = Integer.parseInt(delay) * 60 * 1000;
                                    } catch (NumberFormatException e) {
                                        e.printStackTrace();
                                    }
                                }
                            } else {
                                AdSettings.closeAd = data.getCloseAd() == 1;
                            }
                        } else {
                            AdSettings.closeAd = data.getCloseAd() == 1;
                        }
                        // Only a response, or the last failed retry, reaches this step, so ads are
                        // decided only after the config has been handled.
                        startAfterDelay();
                    }

                    @Override
                    public void onComplete() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Each error sends a fresh request through the same method, so the retry
                        // goes through the same parsing path.
                        if (retryCount > 2) {
                            startAfterDelay();
                        } else {
                            ++retryCount;
                            requestAdConfig();
                        }
                    }
                });
    }

    /**
     * 初始化友盟sdk
     */
    private void initUmengSdk() {
        // Uses the app key from AdSettings and the channel string resource, then turns on
        // automatic page collection.
        UMConfigure.init(this, AdSettings.umengAppKey, getString(R.string.channel), UMConfigure.DEVICE_TYPE_PHONE, "");
        MobclickAgent.setPageCollectionMode(MobclickAgent.PageMode.AUTO);
    }

    /**
     * 初始化穿山甲sdk
     */
    private void initAdAndShowSplash() {
        // Reached through startAfterDelay once the config is settled. Analytics is started only
        // when ads stay on.
        if (!AdSettings.closeAd) {
            //初始化友盟
            initUmengSdk();

            Log.i("广告TAG", "开始初始化");
            // When the SDK has already finished starting in this process the ad loads at once.
            // Otherwise AdPreferences starts it and the ad loads in the success callback.
            if (TTAdSdk.isInitSuccess()) {
                Log.i("广告TAG", "初始化成功1");
                loadSplashAd();
            } else {
                AdPreferences.initSdk(new TTAdSdk.InitCallback() {
                    @Override
                    public void success() {
                        Log.i("广告TAG", "初始化成功");
                        loadSplashAd();
                    }

                    @Override
                    public void fail(int i, String s) {
                        Log.i("广告TAG", "初始化失败");
                        //如果初始化失败，就不展示广告
                        AdSettings.closeAd = true;
                        // closeAd is set before leaving, so other readers of AdSettings see ads as
                        // off for the rest of the process.
                        startMainActivity();
                    }
                });
            }
        } else {
            startMainActivity();
        }
    }

    /**
     * 开屏广告加载
     */
    private void loadSplashAd() {
        DisplayMetrics displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getRealMetrics(displayMetrics);
        // The express template size is given in dp, while the image size is in pixels. The express
        // height is derived by ScreenUtils from the pixel height.
        float expressViewWidth = ScreenUtils.getScreenWidthDp(this);//in dp
        int imgSizeW = ScreenUtils.getScreenWidthPx(this);
        int imgSizeH = ScreenUtils.getScreenHeightPx(this);
        float expressViewHeight = ScreenUtils.getExpressHeightDp(this, imgSizeH);//in dp

        if (useSmallAdSize) {
            // Both heights shrink by the same factor, so the express and image sizes stay in
            // proportion.
            expressViewHeight = expressViewHeight * 4 / 5f;
            imgSizeH = (int) (imgSizeH * 4 / 5f);
        }
        //创建TTAdNative对象
        adNative = AdPreferences.getAdManager().createAdNative(this);
        // The slot id comes from AdSettings, which startAfterDelay has checked for emptiness
        // before this point.
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(AdSettings.getCodeId()) //广告位id
                .setExpressViewAcceptedSize(expressViewWidth, expressViewHeight)
                .setImageAcceptedSize(imgSizeW, imgSizeH)
                .build();
        // The last argument, 3000, is the load timeout in ms. When it passes, onTimeout opens the
        // main screen.
        adNative.loadSplashAd(adSlot, new TTAdNative.SplashAdListener() {
            @Override
            public void onError(int code, String message) {
                Log.d("广告TAG", String.valueOf(message));
                startMainActivity();
            }

            @Override
            public void onTimeout() {
                startMainActivity();
            }

            @Override
            public void onSplashAdLoad(TTSplashAd ad) {
                Log.d("广告TAG", "开屏广告请求成功");
                if (ad == null) {
                    return;
                }
                //获取SplashView
                View view = ad.getSplashView();
                // The ad view is attached only while the activity is alive and the container is
                // bound. In any other case the launcher moves on to the main screen.
                if (view != null && mSplashContainer != null && !LauncherActivity.this.isFinishing()) {
                    mSplashContainer.removeAllViews();
                    //把SplashView 添加到ViewGroup中
                    mSplashContainer.addView(view);
                    mSplashContainer.setVisibility(View.VISIBLE);

                    // With ads closed, the container and the ad view are both disabled, so taps do
                    // nothing. The ad still shows until it is skipped or its time runs out.
                    if (AdSettings.closeAd) {
                        // 强关，触屏禁止点击处理
                        mSplashContainer.setClickable(false);
                        mSplashContainer.setEnabled(false);
                        view.setClickable(false);
                        view.setEnabled(false);
                    }
                } else {
                    startMainActivity();
                }
                //设置SplashView的交互监听器
                ad.setSplashInteractionListener(new TTSplashAd.AdInteractionListener() {
                    @Override
                    public void onAdClicked(View view, int type) {
                        Log.d("广告TAG", "onAdClicked");
                    }

                    @Override
                    public void onAdShow(View view, int type) {
                        Log.d("广告TAG", "onAdShow");
                    }

                    @Override
                    public void onAdSkip() {
                        Log.d("广告TAG", "onAdSkip");
                        startMainActivity();
                    }

                    @Override
                    public void onAdTimeOver() {
                        Log.d("广告TAG", "onAdTimeOver");
                        startMainActivity();
                    }
                });
                // Only download-type ads get a listener. It sets hasShow on the first progress
                // callback, and the other callbacks ignore their events.
                if (ad.getInteractionType() == TTAdConstant.INTERACTION_TYPE_DOWNLOAD) {
                    ad.setDownloadListener(new TTAppDownloadListener() {
                        boolean hasShow = false;

                        @Override
                        public void onIdle() {
                        }

                        @Override
                        public void onDownloadActive(long totalBytes, long currBytes, String fileName, String appName) {
                            if (!hasShow) {
                                hasShow = true;
                            }
                        }

                        @Override
                        public void onDownloadPaused(long totalBytes, long currBytes, String fileName, String appName) {
                        }

                        @Override
                        public void onDownloadFailed(long totalBytes, long currBytes, String fileName, String appName) {
                        }

                        @Override
                        public void onDownloadFinished(long totalBytes, String fileName, String appName) {
                        }

                        @Override
                        public void onInstalled(String fileName, String appName) {
                        }
                    });
                }
            }
        }, 3000);
    }

    /**
     * 请求后台配置
     */
    private void requestAppConfig() {
        final RxHttpFormParam post = RxHttp.postForm(ApiConfig.queryConfigByKey);
        // The key is the app's package name. Besides ads, this reply fills the app name and the
        // per-store entries in AdSettings.
        post.add("key", "root.qidiap.router");
        post.asClass(AdConfigModel.class)
                .as(RxLife.asOnMain(this))
                .subscribe(new DefaultObserver<AdConfigModel>() {
                    @Override
                    public void onNext(AdConfigModel data) {
                        if (data.getCode() == AdConfigModel.SUCCESSCODE) {
                            Map<String, String> objData = data.getObj();
                            if (objData != null) {
                                AdSettings.setAppName(objData.get("appName"));
                                AdSettings.setHuawei(objData.get("huawei"));
                                AdSettings.setVivo(objData.get("vivo"));
                                AdSettings.setXiaomi(objData.get("xiaomi"));
                                AdSettings.setOppo(objData.get("oppo"));
                                AdSettings.setThree(objData.get("three"));

                                String channel = getString(R.string.channel);
                                boolean isClose;
                                // Same decision as in requestAdConfig, except that status "0" does
                                // not force ads off here. Only the model flag and the channel
                                // entry decide.
                                if (data.getCloseAd() == -1) {
                                    isClose = "1.1".equalsIgnoreCase(objData.get(getString(R.string.channel)));
                                } else {
                                    //华为、vivo强关
                                    if ("huawei".equals(channel) || "vivo".equals(channel)) {
                                        isClose = data.getCloseAd() == 1;
                                    } else {
                                        isClose = "1.1".equalsIgnoreCase(objData.get(getString(R.string.channel)));
                                    }
                                }
                                AdSettings.closeAd = isClose;

                                // Vacation follows the same order as in requestAdConfig: the model
                                // value first, then 0 for status "0", then 1 or 2 from mzStart.
                                AdSettings.vacation = data.getVacation();
                                String open = objData.get("status");
                                if ("0".equals(open)) {
                                    AdSettings.vacation = 0;
                                }
                                String mzStart = objData.get("meizu");
                                if ("1".equals(mzStart)) {
                                    //开启魅族分享激活
                                    AdSettings.vacation = 1;
                                } else if ("2".equals(mzStart)) {
                                    //开启魅族闪屏通道
                                    AdSettings.vacation = 2;
                                }

                                // Read as minutes, as in requestAdConfig, e.g. "5" sets 300000 ms.
                                String delay = objData.get("baidu");
                                if (!TextUtils.isEmpty(delay)) {
                                    try {
                                        AdActivity.adTimeoutMs = Integer.parseInt(delay) * 60 * 1000;
                                    } catch (NumberFormatException e) {
                                        e.printStackTrace();
                                    }
                                }
                            } else {
                                AdSettings.closeAd = data.getCloseAd() == 1;
                            }
                        } else {
                            AdSettings.closeAd = data.getCloseAd() == 1;
                        }
                        startAfterDelay();
                    }

                    @Override
                    public void onComplete() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Shares retryCount with requestAdConfig. initViews sends only one of the
                        // two per launch, so the three-request limit applies to that request.
                        if (retryCount > 2) {
                            startAfterDelay();
                        } else {
                            ++retryCount;
                            requestAppConfig();
                        }
                    }
                });
    }

    @Override
    public void finish() {
        super.finish();
        // Passing 0 for both animations makes the switch to the main screen appear at once.
        overridePendingTransition(0, 0);
    }

    private void startAfterDelay() {
        // Without a slot id no splash ad can be requested, so ads are turned off before the
        // delayed step.
        if (TextUtils.isEmpty(AdSettings.getCodeId())) {
            AdSettings.closeAd = true;
        }
        // 延迟500ms后初始化广告; nothing starts once the user has left the launcher.
        new Handler().postDelayed(() -> {
            if (!isFinishing()) {
                initAdAndShowSplash();
            }
        }, 500);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_launcher;
    }

    @Override
    protected void initViews() {
        // When the launcher is only brought to the front of a running task, finishing returns to
        // that task instead of running the config and ad flow again.
        if ((this.getIntent().getFlags() & Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT) != 0) {
            // 被带到前台时直接结束
            finish();
            return;
        }
        // Resets AdActivity's shared static timers to 0 and sets showSplashFlag before any request
        // is sent.
        AdActivity.firstTime = 0L;
        AdActivity.secondTime = 0L;
        AdActivity.showSplashFlag = true;

        // An ad switch of "1" or a missing slot id sends the app config request. Any other case
        // asks for the ad config keyed by the switch value.
        if ("1".equals(AdSettings.getAdSwitch()) || TextUtils.isEmpty(AdSettings.getCodeId())) {
            requestAppConfig();
        } else {
            requestAdConfig();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Window features must be requested before content is added, so this runs before
        // super.onCreate.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        // Removes the splash ad view so the container no longer holds it after the activity is
        // destroyed.
        if (mSplashContainer != null) {
            mSplashContainer.removeAllViews();
        }
        super.onDestroy();
    }

}
