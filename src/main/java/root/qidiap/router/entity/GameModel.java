/*
 * Builds one row per entry in games, pairing each title with a quality text from NetworkUtil.
 * getNormal gives every row the text for input 0 and duration 0. getRefresh draws a separate
 * random value per title and uses it as both the quality input and the duration.
 */
package root.qidiap.router.entity;

import java.util.ArrayList;
import java.util.List;

import root.qidiap.router.network.NetworkUtil;

public class GameModel {

    public String title;
    public String describe;
    public int duration;

    public GameModel(String title, String describe, int duration) {
        this.title = title;
        this.describe = describe;
        this.duration = duration;
    }

    /**
     * Public and mutable, so changing this array changes the rows both builders produce.
     */
    public static String[] games = new String[]{
            "王者荣耀",
            "和平精英",
            "元神",
            "金铲铲之战",
            "英雄联盟手游",
            "梦幻西游",
            "暗区突围"
    };

    public static List<GameModel> getNormal() {
        List<GameModel> list = new ArrayList<>();
        for (String n : games) {
            list.add(new GameModel(n, NetworkUtil.getNetworkQuality(0), 0));
        }
        return list;
    }

    public static List<GameModel> getRefresh() {
        List<GameModel> list = new ArrayList<>();
        for (String n : games) {
            // Math.random is in [0,1), so after truncation displayTime falls between 0 and 99.
            int displayTime = (int) (Math.random() * 100);
            list.add(new GameModel(n, NetworkUtil.getNetworkQuality(displayTime), displayTime));
        }
        return list;
    }
}
