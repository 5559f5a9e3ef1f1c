/*
 * Robolectric tests of ClientAndroid's static entry points, run after AppLauncher starts the app.
 * Each test calls an entry point as native code would, flushes the main looper, and reads what was
 * started, shown, removed or printed. That covers intents for links and mail, the interstitial and
 * exit activities, banner and native views in the content frame, a native reward line, and the
 * Adjust log tag.
 */
package welvoro.solitaire.garmevik.klondike.tripeaks.freecell.golf.solitaire;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Build;
import android.os.Looper;
import android.os.Process;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.prirara.lib.R;
import com.prirara.lib.SDKAgent;
import com.prirara.lib.adboost.AdActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowProcess;

import java.io.File;
import java.util.List;
import java.util.stream.Collectors;

import ads.widget.AdFlags;
import ads.widget.MainThread;
import testsupport.Await;
import testsupport.ServedAds;

/** Each job as the native game calls it: static calls on ClientAndroid once AppActivity is up. */
@RunWith(RobolectricTestRunner.class)
public class ClientAndroidTest extends ServedAds {
    private AppActivity activity;

    @Before
    public void start() {
        activity = AppLauncher.launch();
    }

    private Intent started() {
        // Entry points may post their work to the main thread, so that work is run first; the
        // method returns null when nothing was started.
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void appStartsAndAnswersItsQueries() {
        assertTrue(activity.getApplication() instanceof GameApplication);
        assertSame(activity, ClientAndroid.sActivity);
        assertSame(activity, MainThread.activity);
        // Resuming the activity has already reached native.
        assertTrue(Await.printed().contains("native CppOnResume()"));
        assertEquals("1.0", ClientAndroid.getAppVersionName(activity));
        ClientAndroid.showTaskList();
        ClientAndroid.showTaskFollow();
        assertFalse(ClientAndroid.hasOffer(100, true));
        assertEquals(0, ClientAndroid.hasVideoOrTask());
    }

    @Test
    public void urlViewAndMailToOpenTheirIntents() {
        ClientAndroid.urlView("https://example.com/help");
        Intent view = started();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("https://example.com/help", view.getDataString());

        ClientAndroid.mailTo("mailto:help@example.com");
        // mailTo starts a wrapper Intent that carries the SENDTO one as EXTRA_INTENT.
        Intent mail = started().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        // The subject holds the model, the release and app version 1.0, then an empty last field.
        assertEquals("Mahjong Classic feedback(" + Build.MODEL + "," + Build.VERSION.RELEASE + ",1.0,)",
                mail.getStringExtra(Intent.EXTRA_SUBJECT));
    }

    @Test
    public void gameAdsShowTheInterstitialOnlyWhenReady() {
        ClientAndroid.showGameAds();
        Intent shown = started();
        // With ad data present, the interstitial opens AdActivity for the main page.
        assertEquals(AdActivity.class.getName(), shown.getComponent().getClassName());
        assertEquals("main", shown.getStringExtra("page"));
        // Deleting the ad data file makes the prepare call start no activity.
        new File(AdFlags.dataPath).delete();
        ClientAndroid.showGameAdsPrepare();
        assertNull(started());
        SDKAgent.exit(activity);
    }

    @Test
    public void finishedVideoRewardsOnTheGlThread() throws Exception {
        assertTrue(ClientAndroid.isVideoReady());
        // Counts occurrences of the reward line: split with limit -1 keeps trailing empty pieces,
        // so n occurrences give n+1 pieces, and the wait ends after exactly one more.
        int before = Await.printed().split("native watchAdSuccess\\(\\)", -1).length;
        ClientAndroid.showVedioAd();
        Await.until(() -> Await.printed().split("native watchAdSuccess\\(\\)", -1).length == before + 1);
    }

    @Test
    public void bannerAndNativeViewsComeAndGo() {
        ViewGroup content = activity.findViewById(android.R.id.content);
        ClientAndroid.showBanner();
        shadowOf(Looper.getMainLooper()).idle();
        // The banner is taken as the last child added to the content frame.
        View banner = content.getChildAt(content.getChildCount() - 1);
        assertEquals(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, ((FrameLayout.LayoutParams) banner.getLayoutParams()).gravity);
        ClientAndroid.hideBanner();
        shadowOf(Looper.getMainLooper()).idle();
        // Hiding detaches that same view.
        assertNull(banner.getParent());

        View nativeView = activity.getLayoutInflater().inflate(R.layout.magic_native_1, content, false);
        // Added by the test itself, yet hideNativeAd removes it at once, without idling the
        // looper.
        content.addView(nativeView);
        ClientAndroid.hideNativeAd();
        assertNull(nativeView.getParent());
    }

    @Test
    public void exitBoardEndsTheProcessOnlyOnYes() {
        // Clears kill records so that earlier tests don't count.
        ShadowProcess.clearKilledProcesses();
        ClientAndroid.showExitGameBoard();
        // Builds the AdActivity that the exit call started and clicks No; the process stays alive.
        Robolectric.buildActivity(AdActivity.class, started()).setup().get().findViewById(R.id.magic_noBtn).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(ShadowProcess.wasKilled(Process.myPid()));
        ClientAndroid.showExitGameBoard();
        // Yes ends the process.
        Robolectric.buildActivity(AdActivity.class, started()).setup().get().findViewById(R.id.magic_yesBtn).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(ShadowProcess.wasKilled(Process.myPid()));
    }

    /** Adjust, started by the app, takes a well-formed event and reports a malformed token itself. */
    @Test
    public void adjustEventsGoThroughAdjust() {
        ClientAndroid.adjustEvent("abc123");
        ClientAndroid.adjustEvent("bad");
        List<String> logs = ShadowLog.getLogsForTag("Adjust").stream().map(log -> log.msg).collect(Collectors.toList());
        assertTrue(logs.toString(), logs.contains("Malformed Event Token 'bad'"));
        // The valid token is taken without any log naming it, and Adjust reports no failed
        // initialization.
        assertFalse(logs.toString(), logs.contains("Adjust not initialized correctly") || logs.toString().contains("abc123"));
    }
}
