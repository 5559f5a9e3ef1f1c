package com.prirara.lib.adboost.receiver;

import android.content.Context;

import ads.widget.AdEventListener;
import ads.widget.ExitAd;

/**
 * Hears the exit page's events: the answer Yes turns into onAdReady, No (or back) into
 * onAdDismissed; show and click as for other units.
 */
public class ExitReceiver extends AdReceiver {
    public static final String YES = "yes";
    public static final String NO = "no";

    public ExitReceiver(Context context, String uniqueId, ExitAd unit, AdEventListener listener) {
        super(context, uniqueId, unit, listener);
    }

    @Override
    protected void onEvent(String event) {
        if (YES.equals(event)) {
            ((AdEventListener) listener).onAdReady(unit);
        } else if (NO.equals(event)) {
            ((AdEventListener) listener).onAdDismissed(unit);
        } else {
            super.onEvent(event);
        }
    }
}
