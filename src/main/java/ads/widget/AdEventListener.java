/*
 * Listener base that adds ready and dismissed callbacks, each given the ad unit.
 */
package ads.widget;

public abstract class AdEventListener extends AdUnitListener {
    public AdEventListener() {
    }

    public abstract void onAdReady(AdUnit adUnit);

    public abstract void onAdDismissed(AdUnit adUnit);
}
