package com.umeng.analytics;

/**
 * Stand-in for Umeng's analytics agent (see UMConfigure): keeps the page collection mode.
 */
public class MobclickAgent {

    /**
     * Only AUTO exists here; Umeng's PageMode also has MANUAL.
     */
    public enum PageMode {
        AUTO
    }

    private static PageMode pageMode;

    public static void setPageCollectionMode(PageMode mode) {
        pageMode = mode;
    }
}
