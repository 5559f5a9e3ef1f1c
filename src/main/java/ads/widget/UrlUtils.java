package ads.widget;

/**
 * Builds the address of an image on a host.
 */
public final class UrlUtils {
    private UrlUtils() {
    }

    public static String buildImageUrl(String host, String path) {
        return "http://" + host + "/" + path;
    }
}
