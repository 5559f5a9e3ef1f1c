package com.prirara.lib;

import com.prirara.lib.ads.model.AdBase;

/**
 * The game's listener for the SDK's ads; a finished rewarded video reaches onRewarded.
 */
public interface AdListener {
    void onAdLoadSucceeded(AdBase adBase);

    void onAdNoFound(AdBase adBase);

    void onAdError(AdBase adBase, String message, Exception e);

    void onRewarded(AdBase adBase);
}
