package com.welriren.impl;

/**
 * The report SDK's own version.
 */
public final class BuildInfo {
    private static final int VERSION = 1;

    private BuildInfo() {
    }

    public static int getVersion() {
        return VERSION;
    }
}
