/*
 * Reports whether the device has an active network that is connected, using the stored application
 * context.
 */
package ads.widget;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public final class NetworkChecker {
    private NetworkChecker() {
    }

    public static boolean isConnected() {
        ConnectivityManager manager = (ConnectivityManager) AdAppContext.context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network this is null, which counts as offline.
        NetworkInfo info = manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }
}
