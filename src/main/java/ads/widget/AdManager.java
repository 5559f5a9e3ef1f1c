/*
 * Every answer re-reads and re-parses the whole data file, so results follow the newest download
 * with no cache in between. A missing file, bad JSON, or a call before start has set
 * AdFlags.dataPath makes readData return null, and every placement then looks empty. A placement
 * is looked up under "placements", filtered by its optional "pages" list, and its "ads" array is
 * turned into SelfAdData objects.
 */
package ads.widget;

import android.content.Context;

import com.prirara.lib.adboost.SelfAgent;
import com.prirara.lib.adboost.model.SelfAdData;
import com.prirara.lib.adboost.model.SelfImageInfo;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

/**
 * The SDK's house ads. At start the ad data is downloaded from the ad server into AdFlags.dataPath;
 * each question is then answered from that file. Each placement in the data lists its ads and,
 * optionally, the pages it shows on.
 */
public final class AdManager {
    private static final String DATA_URL = "http://api.example/ad_data.json";

    private AdManager() {
    }

    /**
     * Called once when the app starts: sets the data path and the start time, and fetches the data
     * in the background.
     */
    public static void start(Context context) {
        // networkEnabled takes the connection state at this moment; AdContainer refuses to load
        // while it is false.
        AdSettings.networkEnabled = NetworkChecker.isConnected();
        final String path = new File(context.getFilesDir(), "ad_data.json").getPath();
        AdFlags.dataPath = path;
        SelfAgent.startTime = System.currentTimeMillis();
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    byte[] data = readAll(new URL(DATA_URL).openStream());
                    // The download goes to a .tmp file first and is then renamed onto the data
                    // file, so a reader on another thread does not parse a partly written file.
                    File temp = new File(path + ".tmp");
                    try (OutputStream out = new FileOutputStream(temp)) {
                        out.write(data);
                    }
                    temp.renameTo(new File(path));
                    AdLogger.log("ad data fetched, " + data.length + " bytes");
                } catch (Exception e) {
                    AdLogger.log("ad data fetch failed", e);
                }
            }
        }).start();
    }

    public static boolean isReady(String placement, String page) {
        return ads(placement, page).length() > 0;
    }

    public static boolean isOfferReady(String placement, String page) {
        return isReady(placement, page);
    }

    /**
     * A random ad of the placement for the page, or null when it has none.
     */
    public static SelfAdData getAdData(String placement, String page) {
        JSONArray ads = ads(placement, page);
        // Picks uniformly among the ads: with 3 ads, nextInt(3) returns 0, 1 or 2. The same array
        // supplies both the length and the element, so the index is always in range.
        return ads.length() == 0 ? null : parse(ads.optJSONObject(new Random().nextInt(ads.length())));
    }

    public static List<SelfAdData> getAds(String placement) {
        JSONArray ads = ads(placement, null);
        List<SelfAdData> list = new ArrayList<SelfAdData>();
        for (int i = 0; i < ads.length(); i++) {
            list.add(parse(ads.optJSONObject(i)));
        }
        return list;
    }

    /**
     * The offers of the given task type.
     */
    public static List<SelfAdData> getOffers(int type) {
        // Offers come from the "offer" placement with no page filter; an ad whose "type" is absent
        // reads as 0 through optInt.
        JSONArray ads = ads(AdConstants.OFFER_PLACEMENT, null);
        List<SelfAdData> offers = new ArrayList<SelfAdData>();
        for (int i = 0; i < ads.length(); i++) {
            if (ads.optJSONObject(i).optInt("type") == type) {
                offers.add(parse(ads.optJSONObject(i)));
            }
        }
        return offers;
    }

    /**
     * The data file as JSON, or null when it is missing or unreadable.
     */
    public static JSONObject readData() {
        try {
            // Reads the whole file and decodes it as UTF-8; a null path, a missing file and
            // invalid JSON all land in the catch and give null.
            return new JSONObject(new String(readAll(new FileInputStream(AdFlags.dataPath)), "UTF-8"));
        } catch (Exception e) {
            return null;
        }
    }

    private static JSONArray ads(String placement, String page) {
        JSONObject data = readData();
        JSONObject entry = data == null ? null : data.optJSONObject("placements");
        entry = entry == null ? null : entry.optJSONObject(placement);
        if (entry == null) {
            return new JSONArray();
        }
        JSONArray pages = entry.optJSONArray("pages");
        // A null page, or a placement without a "pages" list, matches any page; otherwise the page
        // must equal one entry. With pages ["home","menu"], "menu" matches, but "shop" gives an
        // empty array.
        boolean listed = page == null || pages == null;
        for (int i = 0; !listed && i < pages.length(); i++) {
            listed = page.equals(pages.optString(i));
        }
        if (!listed) {
            return new JSONArray();
        }
        JSONArray ads = entry.optJSONArray("ads");
        return ads == null ? new JSONArray() : ads;
    }

    /**
     * Missing string fields come out as empty strings through optString, not as null.
     */
    private static SelfAdData parse(JSONObject json) {
        SelfAdData ad = new SelfAdData();
        ad.pkgname = json.optString("pkgname");
        ad.title = json.optString("title");
        ad.sdesc = json.optString("sdesc");
        ad.icon = json.optString("icon");
        ad.iconurl = json.optString("iconurl");
        JSONArray images = json.optJSONArray("images");
        for (int i = 0; images != null && i < images.length(); i++) {
            SelfImageInfo image = new SelfImageInfo();
            image.imgurl = images.optJSONObject(i).optString("imgurl");
            image.type = images.optJSONObject(i).optString("type");
            ad.images.add(image);
        }
        return ad;
    }

    /**
     * Reads the stream to its end in 4 KB chunks and closes it even when reading fails.
     */
    static byte[] readAll(InputStream in) throws java.io.IOException {
        try (InputStream input = in) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            for (int n; (n = input.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
            return out.toByteArray();
        }
    }
}
