/*
 * Robolectric tests that open the AdActivity each ad unit starts and check what it shows, where
 * its buttons lead, and which events reach the recorder inherited from ServedAds. opened takes the
 * next started intent and runs the activity through setup so its views exist. The expected titles,
 * labels and store links come from the ad data the tests load, and deleting AdFlags.dataPath makes
 * the activity open without that data.
 */
package com.prirara.lib.adboost;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.prirara.lib.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.util.List;

import ads.widget.AdFlags;
import ads.widget.ExitAd;
import ads.widget.IconAd;
import ads.widget.InterstitialAd;
import ads.widget.MoreAd;
import ads.widget.OfferAd;
import standin.StandInServer;
import testsupport.Await;
import testsupport.ServedAds;

@RunWith(RobolectricTestRunner.class)
public class AdActivityTest extends ServedAds {
    private final Application app = RuntimeEnvironment.getApplication();
    /** Opens the AdActivity that a unit's show() started. */
    private AdActivity opened() {
        Intent intent = shadowOf(app).getNextStartedActivity();
        // Runs the activity through create, start and resume so its views exist before the test
        // reads them.
        return Robolectric.buildActivity(AdActivity.class, intent).setup().get();
    }

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    private void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void interstitialShowsTheAdAndReportsShowAndClick() throws Exception {
        InterstitialAd ad = new InterstitialAd();
        ad.setListener(recorder);
        ad.load(app);
        ad.show("main");
        AdActivity activity = opened();
        assertEquals("Mahjong Garden", text(activity.getWindow().getDecorView(), R.id.magic_adTitle));
        // The interstitial page labels its action "Install".
        assertEquals("Install", text(activity.getWindow().getDecorView(), R.id.magic_adAction));

        StandInServer.posts.clear();
        activity.findViewById(R.id.magic_adAction).performClick();
        assertEquals("market://details?id=com.example.mahjong", shadowOf(app).getNextStartedActivity().getDataString());
        // The click post is sent in the background and must carry the page that show was called
        // with.
        Await.until(() -> StandInServer.posts.stream().anyMatch(p -> p.contains("\"action\":\"click\"") && p.contains("\"page\":\"main\"")));
        activity.findViewById(R.id.magic_closeBtn).performClick();
        assertTrue(activity.isFinishing());
        idle();
        // Opening the page is expected to report "shown"; closing it adds no event.
        assertEquals(List.of("loaded", "shown", "clicked"), recorder.events);

        IconAd.reportClick();
        // The page opened by IconAd.reportClick is expected to show "Spider Cards".
        assertEquals("Spider Cards", text(opened().getWindow().getDecorView(), R.id.magic_adTitle));
    }

    @Test
    public void exitPageAnswersYesOrNo() {
        ExitAd ad = new ExitAd();
        ad.setListener(recorder);
        ad.load(app);
        ad.show();
        AdActivity yes = opened();
        // With ad data present the exit page shows the native ad block.
        assertEquals(View.VISIBLE, yes.findViewById(R.id.magic_nativeLayout).getVisibility());
        yes.findViewById(R.id.magic_yesBtn).performClick();
        assertTrue(yes.isFinishing());
        ad.show();
        opened().findViewById(R.id.magic_noBtn).performClick();
        new File(AdFlags.dataPath).delete();
        // With the data file deleted, the exit page opens without the native block.
        ad.show();
        AdActivity back = opened();
        assertEquals(View.GONE, back.findViewById(R.id.magic_nativeLayout).getVisibility());
        back.onBackPressed();
        assertTrue(back.isFinishing());
        idle();
        // Each opening reports "shown"; "yes" is expected as "ready", while "no" and the back
        // button are each expected as "dismissed".
        assertEquals(List.of("loaded", "shown", "ready", "shown", "dismissed", "shown", "dismissed"), recorder.events);
    }

    @Test
    public void moreListsThePlacementsAds() {
        MoreAd ad = new MoreAd();
        ad.setListener(recorder);
        ad.load(app);
        ad.show();
        // The list is the first child of the first child of the content view; it starts with a
        // header row, then one row per ad in data order.
        ViewGroup list = (ViewGroup) ((ViewGroup) opened().findViewById(android.R.id.content)).getChildAt(0);
        list = (ViewGroup) list.getChildAt(0);
        assertEquals("More Classic Apps", ((TextView) list.getChildAt(0)).getText().toString());
        assertEquals("Mahjong Garden", text(list.getChildAt(1), R.id.magic_adTitle));
        assertEquals("Spider Cards", text(list.getChildAt(2), R.id.magic_adTitle));
        list.getChildAt(2).performClick();
        assertEquals("market://details?id=com.example.spider", shadowOf(app).getNextStartedActivity().getDataString());
        idle();
        assertEquals(List.of("loaded", "shown", "clicked"), recorder.events);
    }

    @Test
    public void offerListAndDetailShowTheOffersOfTheType() {
        OfferAd ad = new OfferAd();
        ad.setListener(recorder);
        ad.load(app);
        ad.showOffers(0);
        ViewGroup list = (ViewGroup) ((ViewGroup) ((ViewGroup) opened().findViewById(android.R.id.content)).getChildAt(0)).getChildAt(0);
        // Offer list of type 0 expects a header row plus one offer, with action label "Start".
        assertEquals(2, list.getChildCount());
        assertEquals("Spider Cards", text(list.getChildAt(1), R.id.magic_adTitle));
        assertEquals("Start", text(list.getChildAt(1), R.id.magic_adAction));

        ad.showOfferDetail(1);
        AdActivity detail = opened();
        assertEquals("Mahjong Garden", text(detail.getWindow().getDecorView(), R.id.magic_adTitle));
        detail.findViewById(R.id.magic_adAction).performClick();
        idle();
        // The list and the detail page each report "shown".
        assertEquals(List.of("loaded", "shown", "shown", "clicked"), recorder.events);
    }
}
