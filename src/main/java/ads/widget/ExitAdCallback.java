package ads.widget;

/**
 * Ignores error, loaded and click events, leaving only onExit and onNo to implement.
 */
public abstract class ExitAdCallback extends AdCallback {

    @Override
    public void onAdError(String error) {
    }

    @Override
    public void onAdLoaded() {
    }

    @Override
    public void onAdClicked() {
    }

    /**
     * Called when application needs to be closed
     */
    public abstract void onExit();

    /**
     * Called when should not exit
     */
    public abstract void onNo();

}
