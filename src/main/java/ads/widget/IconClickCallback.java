package ads.widget;

/**
 * Callback for taps on the icon ad, with one method to implement.
 */
public interface IconClickCallback {

    /**
     * called when the user clicks on the icon ad
     */
    void onIconClick();
}
