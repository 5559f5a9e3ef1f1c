package ads.widget;

/**
 * Subclasses must implement error, loaded and clicked; show and close default to doing nothing.
 */
public abstract class AdCallback {

    public abstract void onAdError(String error);
    /**
     * called when the ad is successfully loaded
     */
    public abstract void onAdLoaded();

    public void onAdShow() {
    }

    /**
     * called when the user clicks on the ad
     */
    public abstract void onAdClicked();

    /**
     * called when the ad is closed
     */
    public void onAdClosed() {
    }
}
