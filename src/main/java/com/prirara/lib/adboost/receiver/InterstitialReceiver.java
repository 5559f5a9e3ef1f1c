/*
 * Adds no behaviour: it only narrows the unit type to InterstitialAd, and AdReceiver's id matching
 * and its shown and clicked mapping apply unchanged.
 */
package com.prirara.lib.adboost.receiver;

import android.content.Context;

import ads.widget.AdUnitListener;
import ads.widget.InterstitialAd;

/**
 * Hears AdActivity's events for one interstitial.
 */
public class InterstitialReceiver extends AdReceiver {
    public InterstitialReceiver(Context context, String uniqueId, InterstitialAd unit, AdUnitListener listener) {
        super(context, uniqueId, unit, listener);
    }
}
