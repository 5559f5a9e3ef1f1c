package ads.widget;

/**
 * The SDK's settings: whether it may use the network (set from the connection at start), and
 * where its images are.
 */
public final class AdSettings {
    public static boolean networkEnabled = true;
    public static String imageBaseUrl = "http://assets.example/";

    private AdSettings() {
    }

    /**
     * Joins a base URL and a path with one slash; a path that is already a URL is kept as it is.
     */
    public static String buildUrl(String base, String path) {
        if (path.startsWith("http://") || path.startsWith("https://")) {
            return path;
        }
        return base.endsWith("/") ? base + path : base + "/" + path;
    }
}
