/*
 * Reports whether the device is online and on which kind of network; Sender skips a send that is
 * not forced when getType returns a negative value.
 */
package com.welriren.impl.net;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public final class Connectivity {
    private Connectivity() {
    }

    /** The connected network's ConnectivityManager.TYPE_*, or -1 when offline. */
    public static int getType(Context context) {
        NetworkInfo info = ((ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
        // A network that exists but is not connected also counts as offline.
        return info == null || !info.isConnected() ? -1 : info.getType();
    }
}
