/*
 * Narrows the unit type to OfferAd; the id matching and the shown and clicked handling are
 * AdReceiver's, unchanged.
 */
package com.prirara.lib.adboost.receiver;

import android.content.Context;

import ads.widget.AdUnitListener;
import ads.widget.OfferAd;

/**
 * Hears AdActivity's events for one offer wall.
 */
public class OfferAdReceiver extends AdReceiver {
    public OfferAdReceiver(Context context, String uniqueId, OfferAd unit, AdUnitListener listener) {
        super(context, uniqueId, unit, listener);
    }
}
