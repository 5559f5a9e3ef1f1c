package ads.widget;

import org.json.JSONObject;

/**
 * Gives each placement's strategy from the "strategies" of the ad data.
 */
public final class AdConfigProvider {
    private static final AdConfigProvider instance = new AdConfigProvider();

    private AdConfigProvider() {
    }

    public static AdConfigProvider getInstance() {
        return instance;
    }

    /**
     * Null when there is no data or it names no strategy for this placement.
     */
    public AdStrategy getStrategy(String name) {
        JSONObject data = AdManager.readData();
        JSONObject strategy = data == null ? null : data.optJSONObject("strategies");
        strategy = strategy == null ? null : strategy.optJSONObject(name);
        return strategy == null ? null : new AdStrategy(strategy.optString("style"));
    }
}
