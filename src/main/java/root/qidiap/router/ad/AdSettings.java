/*
 * Process-wide static ad configuration. The build fixes the switch key and the splash slot.
 * closeAd, vacation and the per-store strings are plain static fields that start-up code
 * overwrites.
 */
package root.qidiap.router.ad;

/**
 * Ad settings of this build, and what the config server's reply sets at start-up.
 */
public class AdSettings {

    /**
     * Umeng analytics key of this app.
     */
    public static String umengAppKey = "63be0dc3e104e6475d3c239a";

    /**
     * true turns every ad off: splash, banners and the ads between screens.
     */
    public static boolean closeAd;

    /**
     * Ad channel from the server: 0 normal, 1 Meizu share activation, 2 Meizu splash channel.
     */
    public static int vacation;

    /**
     * Config key of the ad switch; "1" asks for the package-level config instead.
     */
    private static String adSwitch = "router_ad_switch";

    /**
     * Splash ad slot id; empty means no splash.
     */
    private static String codeId = "887413012";

    private static String appName;
    private static String huawei;
    private static String vivo;
    private static String xiaomi;
    private static String oppo;
    private static String three;

    /**
     * adSwitch and codeId are private and non-final, so LauncherTest swaps them by reflection and
     * its tearDown writes these initial values back; changing an initial value here means changing
     * that tearDown too.
     */
    public static String getAdSwitch() {
        return adSwitch;
    }

    /**
     * LauncherTest expects an empty id to also leave closeAd true once start-up is done.
     */
    public static String getCodeId() {
        return codeId;
    }

    public static void setAppName(String appName) {
        AdSettings.appName = appName;
    }

    public static void setHuawei(String huawei) {
        AdSettings.huawei = huawei;
    }

    public static void setVivo(String vivo) {
        AdSettings.vivo = vivo;
    }

    public static void setXiaomi(String xiaomi) {
        AdSettings.xiaomi = xiaomi;
    }

    public static void setOppo(String oppo) {
        AdSettings.oppo = oppo;
    }

    public static void setThree(String three) {
        AdSettings.three = three;
    }
}
