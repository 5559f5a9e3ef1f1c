/*
 * Robolectric tests that drive each ad unit (interstitial, exit, more, offer, native, icon,
 * banner) through load, show and release and check what reaches the listener. The recorder
 * inherited from ServedAds collects listener events as strings and the last view handed over. The
 * tests change state other code reads: AdSettings.networkEnabled switches the network off,
 * writeData and deleting AdFlags.dataPath replace or remove the ad data, and StandInServer.posts
 * holds the request bodies sent. Listener calls sent by broadcast are only seen after the main
 * looper is idled.
 */
package ads.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.prirara.lib.R;
import com.prirara.lib.adboost.AdActivity;
import com.prirara.lib.adboost.receiver.AdReceiver;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;
import java.io.FileWriter;
import java.util.List;

import standin.StandInServer;
import testsupport.Await;
import testsupport.ServedAds;

@RunWith(RobolectricTestRunner.class)
public class AdUnitsTest extends ServedAds {
    private final Application app = RuntimeEnvironment.getApplication();
    private Intent started() {
        return shadowOf(app).getNextStartedActivity();
    }

    /**
     * Overwrites the ad data file, so later loads in the same test see only this JSON.
     */
    static void writeData(String json) throws Exception {
        try (FileWriter out = new FileWriter(AdFlags.dataPath)) {
            out.write(json);
        }
    }

    /**
     * True once a tracking post for the native placement carries this action, e.g. "click" or
     * "show".
     */
    private static boolean tracked(String action) {
        return StandInServer.posts.stream().anyMatch(p -> p.contains("/track") && p.contains("\"placement\":\"native\"")
                && p.contains("\"action\":\"" + action + "\""));
    }

    @Test
    public void interstitialLoadsShowsAndReleases() {
        InterstitialAd ad = new InterstitialAd();
        ad.setListener(recorder);
        // With the network off the first load fails with NETWORK_ERROR; the second load, with the
        // network back on, succeeds.
        AdSettings.networkEnabled = false;
        ad.load(app);
        AdSettings.networkEnabled = true;
        ad.load(app);
        assertEquals(List.of("error:NETWORK_ERROR", "loaded"), recorder.events);
        // After a successful load the ad is available for the "main" page but not for "settings".
        assertTrue(InterstitialAd.isAvailable("main"));
        assertFalse(InterstitialAd.isAvailable("settings"));

        ad.show("main");
        Intent intent = started();
        assertEquals(AdActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("main", intent.getStringExtra("page"));
        // The broadcast is matched to the unit by the unique_id the activity intent carries.
        AdReceiver.send(app, intent.getStringExtra("unique_id"), AdReceiver.CLICKED);
        ad.release();
        // Releasing twice must not throw.
        ad.release();
        AdReceiver.send(app, intent.getStringExtra("unique_id"), AdReceiver.CLICKED);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        // Two CLICKED broadcasts are sent with the release between them, and exactly one "clicked"
        // is expected.
        assertEquals(List.of("error:NETWORK_ERROR", "loaded", "clicked"), recorder.events);
    }

    @Test
    public void exitPageAnswersReachTheListener() {
        ExitAd ad = new ExitAd();
        ad.setListener(recorder);
        ad.load(app);
        ad.show();
        Intent intent = started();
        assertEquals("exit", intent.getStringExtra("page"));
        assertTrue(intent.getBooleanExtra("show_ad", false));
        // Sends a "yes" and then a "no" answer to this unit, and a "no" to another unit id that
        // this listener must ignore.
        AdReceiver.send(app, intent.getStringExtra("unique_id"), "yes");
        AdReceiver.send(app, intent.getStringExtra("unique_id"), "no");
        AdReceiver.send(app, "another unit", "no");
        shadowOf(android.os.Looper.getMainLooper()).idle();
        // "yes" is expected to arrive as "ready" and "no" as "dismissed".
        assertEquals(List.of("loaded", "ready", "dismissed"), recorder.events);
    }

    @Test
    public void moreAndOfferUnitsFollowTheData() throws Exception {
        MoreAd more = new MoreAd();
        OfferAd offers = new OfferAd();
        more.setListener(recorder);
        offers.setListener(recorder);
        more.load(app);
        offers.load(app);
        assertTrue(MoreAd.hasMoreAd());
        assertTrue(OfferAd.hasOffer(1));
        // The served data has an offer of type 1 but none of type 7.
        assertFalse(OfferAd.hasOffer(7));
        more.show();
        assertEquals(AdActivity.ViewType.MORE, started().getSerializableExtra("view_type"));
        offers.showOfferDetail(1);
        Intent detail = started();
        assertEquals(AdActivity.ViewType.OFFER_DETAIL, detail.getSerializableExtra("view_type"));
        assertEquals(1, detail.getIntExtra("ad_task_type", 0));
        more.release();
        offers.release();

        AdSettings.networkEnabled = false;
        more.load(app);
        AdSettings.networkEnabled = true;
        // Data with only an offer placement holding a bare ad of type 1: the more unit and the
        // offer unit are both expected to report NO_FILL.
        writeData("{\"placements\":{\"offer\":{\"ads\":[{\"type\":1}]}}}");
        more.load(app);
        offers.load(app);
        assertEquals(List.of("loaded", "loaded", "error:NETWORK_ERROR", "error:NO_FILL", "error:NO_FILL"), recorder.events);
    }

    @Test
    public void nativeAdBindsClicksAndTracks() throws Exception {
        StandInServer.posts.clear();
        NativeAd ad = new NativeAd();
        ad.setListener(recorder);
        ad.load(app);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals(List.of("shown"), recorder.events);
        assertEquals("Mahjong Garden", ((TextView) recorder.view.findViewById(R.id.magic_adTitle)).getText().toString());
        assertEquals("Match tiles in calm gardens.", ((TextView) recorder.view.findViewById(R.id.magic_adDesc)).getText().toString());
        String action = ((TextView) recorder.view.findViewById(R.id.magic_adAction)).getText().toString();
        // Either action label is accepted.
        assertTrue(action, action.equals("Play Now") || action.equals("Start Now"));
        ImageView media = recorder.view.findViewById(R.id.magic_adMedia);
        // The media image loads off the main thread, so the test polls until it appears.
        Await.until(() -> media.getDrawable() != null);

        recorder.view.findViewById(R.id.magic_adAction).performClick();
        assertEquals("market://details?id=com.example.mahjong", started().getDataString());
        ad.reportShow();
        // Each tracking post is sent in the background, so the test waits until both the click and
        // the show post are recorded.
        Await.until(() -> tracked("click") && tracked("show"));

        // A native ad whose only image has a "p" type and no title must report NO_FILL, and so
        // must a load with no data file at all.
        writeData("{\"placements\":{\"native\":{\"ads\":[{\"pkgname\":\"a\",\"images\":[{\"imgurl\":\"x\",\"type\":\"p\"}]}]}}}");
        ad.load(app);
        new File(AdFlags.dataPath).delete();
        ad.load(app);
        assertEquals(List.of("shown", "clicked", "error:NO_FILL", "error:NO_FILL"), recorder.events);
    }

    @Test
    public void iconAdOpensTheAdOnlineAndTheStoreOffline() throws Exception {
        IconAd ad = new IconAd();
        ad.setListener(recorder);
        ad.load(app);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals(List.of("shown"), recorder.events);
        Await.until(() -> ((ImageView) recorder.view).getDrawable() != null);

        recorder.view.performClick();
        Intent online = started();
        // Online, a click opens the ad page with icon_show set and the ad's data passed as
        // icon_data.
        assertTrue(online.getBooleanExtra("icon_show", false));
        assertEquals("com.example.spider",
                ((com.prirara.lib.adboost.model.SelfAdData) online.getSerializableExtra("icon_data")).pkgname);
        IconAd.reportClick();
        assertEquals(AdActivity.class.getName(), started().getComponent().getClassName());

        // With no active network, the next click is expected to open the store link instead.
        shadowOf((ConnectivityManager) app.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
        org.robolectric.Robolectric.buildActivity(android.app.Activity.class).setup();
        recorder.view.performClick();
        assertEquals("market://details?id=com.example.spider", started().getDataString());
        assertEquals(List.of("shown", "clicked", "clicked"), recorder.events);
    }

    @Test
    @Config(qualifiers = "w800dp-h600dp-xhdpi")
    public void bannerAndAdSizesInPixels() {
        AdContainer banner = new AdContainer(app, AdSize.BANNER);
        banner.setListener(recorder);
        banner.load();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        // At xhdpi one dp is two pixels, so BANNER's 640 by 100 pixels is 320 by 50 dp.
        assertEquals(640, recorder.view.getLayoutParams().width);
        assertEquals(100, recorder.view.getLayoutParams().height);

        // MEDIUM_RECTANGLE's 500 pixels is 250 dp; FULL_WIDTH_WRAP's width is -1, the value of
        // MATCH_PARENT.
        assertEquals(500, AdSize.MEDIUM_RECTANGLE.getHeightPx(app));
        assertEquals(-1, AdSize.FULL_WIDTH_WRAP.getWidthPx(app));
        // FULL_WIDTH_WRAP's height follows the screen width: 90 dp at 800 dp wide, 60 dp at 500 dp
        // and 50 dp at 400 dp, doubled into pixels here.
        assertEquals(180, AdSize.FULL_WIDTH_WRAP.getHeightPx(app));
        RuntimeEnvironment.setQualifiers("w500dp-xhdpi");
        assertEquals(120, AdSize.FULL_WIDTH_WRAP.getHeightPx(app));
        RuntimeEnvironment.setQualifiers("w400dp-xhdpi");
        assertEquals(100, AdSize.FULL_WIDTH_WRAP.getHeightPx(app));
    }
}
