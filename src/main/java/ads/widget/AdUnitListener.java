package ads.widget;

import android.view.View;

import com.prirara.lib.adboost.AdError;

/**
 * Hears what happens to an ad unit: loaded, failed, clicked, and shown with the view to attach
 * (null when the ad shows in its own activity). Each defaults to doing nothing.
 */
public abstract class AdUnitListener {
    public void onAdLoaded(AdUnit adUnit) {
    }

    public void onAdError(AdUnit adUnit, AdError error) {
    }

    public void onAdClicked(AdUnit adUnit) {
    }

    public void onAdShown(AdUnit adUnit, View view) {
    }
}
