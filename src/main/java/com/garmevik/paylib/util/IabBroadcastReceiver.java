/*
 * Forwards each purchases-changed broadcast from the Play Store to one listener. It passes nothing
 * from the intent, so the listener must query purchases itself.
 */
package com.garmevik.paylib.util;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Receives the Play Store's broadcast that the user's purchases changed outside the app.
 */
public class IabBroadcastReceiver extends BroadcastReceiver {
    public static final String ACTION = "com.android.vending.billing.PURCHASES_UPDATED";

    public interface IabBroadcastListener {
        void receivedBroadcast();
    }

    private final IabBroadcastListener listener;

    public IabBroadcastReceiver(IabBroadcastListener listener) {
        this.listener = listener;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // onReceive runs on the main thread, so the listener is called there too.
        listener.receivedBroadcast();
    }
}
