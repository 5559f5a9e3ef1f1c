/*
 * Static readers of device and app facts from the platform: the secure Android ID, the package
 * name used as the app key, the OS release and API level, the model, and the language of the
 * configuration's locale.
 */
package com.welriren.device;

import android.content.Context;
import android.os.Build;
import android.provider.Settings;

/**
 * What the reports tell of the device and the app.
 */
public final class DeviceInfo {
    private DeviceInfo() {
    }

    public static String getDeviceId(Context context) {
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    public static String getAppKey(Context context) {
        return context.getPackageName();
    }

    public static String getOsVersion() {
        return Build.VERSION.RELEASE;
    }

    public static int getSdkVersion() {
        return Build.VERSION.SDK_INT;
    }

    public static String getModel() {
        return Build.MODEL;
    }

    public static String getLanguage(Context context) {
        // Reads the configuration's locale at the time of the call, so the value follows the
        // current language setting.
        return context.getResources().getConfiguration().locale.getLanguage();
    }
}
