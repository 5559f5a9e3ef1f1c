package com.welriren.impl.util;

import android.content.Context;
import android.content.pm.PackageManager;
import android.util.Base64;

import com.welriren.impl.Constants;

import java.math.BigInteger;
import java.security.MessageDigest;

public final class Utils {
    private Utils() {
    }

    /** Base64 without line breaks. */
    public static String encodeBytes(byte[] bytes) {
        return Base64.encodeToString(bytes, Base64.NO_WRAP);
    }

    /** MD5 of the text, 32 lower-case hex digits. */
    public static String digest(String text) throws Exception {
        byte[] md5 = MessageDigest.getInstance("MD5").digest(text.getBytes(Constants.CHARSET));
        return String.format("%032x", new BigInteger(1, md5));
    }

    /** The package that installed the app (its store), or null. */
    public static String getChannel(Context context) {
        return context.getPackageManager().getInstallerPackageName(context.getPackageName());
    }

    public static long getInstallTime(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).firstInstallTime;
        } catch (PackageManager.NameNotFoundException e) {
            return 0;
        }
    }

    /** The application's manifest meta-data value of that name, or null. */
    public static Object readValue(Context context, String name) {
        try {
            return context.getPackageManager().getApplicationInfo(context.getPackageName(),
                    PackageManager.GET_META_DATA).metaData.get(name);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }
}
