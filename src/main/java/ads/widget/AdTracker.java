/*
 * Builds one JSON event per show or click and posts it to the track endpoint on a single
 * background thread, so events are sent one at a time in the order track was called.
 */
package ads.widget;

import org.json.JSONObject;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Sends each show and click of a house ad to the ad server, in the background.
 */
public final class AdTracker {
    public static final String SHOW = "show";
    public static final String CLICK = "click";
    private static final String TRACK_URL = "http://api.example/track";
    private static final ExecutorService sender = Executors.newSingleThreadExecutor();

    private AdTracker() {
    }

    public static void track(String placement, String res, String action, String page, String pkgname) {
        final JSONObject event = new JSONObject();
        try {
            // JSONObject.put drops a key whose value is null, so a null page or pkgname is simply
            // absent from the event.
            event.put("placement", placement).put("res", res).put("action", action)
                    .put("page", page).put("pkgname", pkgname);
        } catch (Exception e) {
            AdLogger.log(e);
            return;
        }
        sender.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    HttpURLConnection connection = (HttpURLConnection) new URL(TRACK_URL).openConnection();
                    connection.setDoOutput(true);
                    connection.setRequestProperty("Content-Type", "application/json");
                    try (OutputStream out = connection.getOutputStream()) {
                        out.write(event.toString().getBytes("UTF-8"));
                    }
                    // Calling getResponseCode completes the request. The code is only logged, and
                    // failures are logged and dropped with no retry.
                    AdLogger.log("tracked " + event + ": " + connection.getResponseCode());
                } catch (Exception e) {
                    AdLogger.log("track failed", e);
                }
            }
        });
    }
}
