package ads.widget;

/**
 * Switches and paths that the SDK sets at start: tracking, and the ad data file in the app's
 * files dir.
 */
public final class AdFlags {
    public static boolean trackingEnabled = true;
    public static String dataPath;

    private AdFlags() {
    }
}
