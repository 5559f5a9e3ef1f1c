/*
 * Lazily creates one shared manager whose config is built once and returned by reference, so every
 * caller sees and changes the same settings.
 */
package com.welriren.impl.report;

import android.content.Context;

/**
 * Holds the SDK's one ReportConfig (default: quiet hours off).
 */
public final class ConfigManager {
    private static ConfigManager instance;

    private final ReportConfig config = new ReportConfig();

    private ConfigManager() {
    }

    /**
     * The context argument is not used; synchronized keeps two first callers from creating two
     * instances.
     */
    public static synchronized ConfigManager getInstance(Context context) {
        if (instance == null) {
            instance = new ConfigManager();
        }
        return instance;
    }

    public ReportConfig getConfig() {
        return config;
    }
}
