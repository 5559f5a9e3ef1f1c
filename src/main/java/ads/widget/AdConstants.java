package ads.widget;

/**
 * The SDK's log tag and the names of its placements, as the ad data names them.
 */
public final class AdConstants {
    public static final String TAG = "AdSdk";
    public static final String ICON_PLACEMENT = "icon";
    public static final String NATIVE_PLACEMENT = "native";
    public static final String INTERSTITIAL_PLACEMENT = "interstitial";
    public static final String MORE_PLACEMENT = "more";
    public static final String OFFER_PLACEMENT = "offer";

    private AdConstants() {
    }
}
