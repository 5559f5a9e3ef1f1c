package com.welriren.impl.util;

import android.content.Context;
import android.os.PowerManager;

public final class DeviceState {
    private DeviceState() {
    }

    /** True while the device is interactive (screen on). */
    public static boolean isActive(Context context) {
        return ((PowerManager) context.getSystemService(Context.POWER_SERVICE)).isInteractive();
    }
}
