/*
 * Narrows the unit type to MoreAd; the id matching and the shown and clicked handling are
 * AdReceiver's, unchanged.
 */
package com.prirara.lib.adboost.receiver;

import android.content.Context;

import ads.widget.AdUnitListener;
import ads.widget.MoreAd;

/**
 * Hears AdActivity's events for one "more" page.
 */
public class MoreAdReceiver extends AdReceiver {
    public MoreAdReceiver(Context context, String uniqueId, MoreAd unit, AdUnitListener listener) {
        super(context, uniqueId, unit, listener);
    }
}
