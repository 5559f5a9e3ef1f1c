/*
 * Pairs a static sender with per-unit receivers over one broadcast action: AdActivity calls send
 * with a unit's unique id and an event name, and each registered receiver passes on only the
 * events whose id matches its own. onEvent maps those events to the listener, and subclasses may
 * override it. Call register before unregister, since Context.unregisterReceiver throws for a
 * receiver that is not registered.
 */
package com.prirara.lib.adboost.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import ads.widget.AdUnit;
import ads.widget.AdUnitListener;

/**
 * Hears AdActivity's broadcasts for one unit, by its unique id, and tells the unit's listener
 * that its ad was shown or clicked.
 */
public class AdReceiver extends BroadcastReceiver {
    public static final String ACTION = "com.prirara.lib.adboost.AD_EVENT";
    public static final String SHOWN = "shown";
    public static final String CLICKED = "clicked";

    private final Context context;
    private final String uniqueId;
    protected final AdUnit unit;
    protected final AdUnitListener listener;

    public AdReceiver(Context context, String uniqueId, AdUnit unit, AdUnitListener listener) {
        this.context = context;
        this.uniqueId = uniqueId;
        this.unit = unit;
        this.listener = listener;
    }

    /**
     * Sends an event of the unit with this unique id to its receiver.
     */
    public static void send(Context context, String uniqueId, String event) {
        // setPackage limits the broadcast to receivers in this app's package.
        Intent intent = new Intent(ACTION).setPackage(context.getPackageName());
        context.sendBroadcast(intent.putExtra("unique_id", uniqueId).putExtra("event", event));
    }

    public void register() {
        context.registerReceiver(this, new IntentFilter(ACTION));
    }

    public void unregister() {
        context.unregisterReceiver(this);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // Every registered receiver hears every event, so the id check routes each event to one
        // unit; a null listener drops all events.
        if (listener != null && uniqueId.equals(intent.getStringExtra("unique_id"))) {
            onEvent(intent.getStringExtra("event"));
        }
    }

    protected void onEvent(String event) {
        if (SHOWN.equals(event)) {
            // The shown event carries no view, so the listener gets null in its place.
            listener.onAdShown(unit, null);
        } else if (CLICKED.equals(event)) {
            listener.onAdClicked(unit);
        }
    }
}
