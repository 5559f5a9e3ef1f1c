package com.prirara.lib.adboost;

import ads.widget.AdManager;

/**
 * Holds the house ads back for the data's "delay" (seconds) after the app started.
 */
public final class SelfAgent {
    public static long startTime;

    private SelfAgent() {
    }

    public static boolean isDelay() {
        org.json.JSONObject data = AdManager.readData();
        long delay = data == null ? 0 : data.optLong("delay") * 1000;
        return System.currentTimeMillis() - startTime < delay;
    }
}
