/*
 * Starts AppActivity as a device would. Run as a test, it prints what came up: the application
 * class, the resumed activity and version, and then, once the ad data file exists and billing is
 * set up, the file size, interstitial readiness and billing state. Other tests call launch to get
 * a running app.
 */
package welvoro.solitaire.garmevik.klondike.tripeaks.freecell.golf.solitaire;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;

import com.garmevik.paylib.MagiPayManager;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;

import ads.widget.AdFlags;
import ads.widget.InterstitialAd;
import ads.widget.MainThread;
import standin.StandInServer;
import testsupport.Await;
import testsupport.BillingSetup;

/**
 * Starts the app in Robolectric, its host here, with the stand-ins, and prints what happened:
 * {@code mvn -B test -Dtest=AppLauncher}.
 */
@RunWith(RobolectricTestRunner.class)
public class AppLauncher {
    @BeforeClass
    public static void server() throws Exception {
        // startAsProxy returns the port it listens on.
        System.out.println("stand-in server on 127.0.0.1:" + StandInServer.startAsProxy());
    }

    /** As the device would: billing service there, INTERNET granted; AppActivity created, started, resumed. */
    public static AppActivity launch() {
        // Billing and the INTERNET grant come first so they are in place when setup() runs create,
        // start and resume in one go.
        BillingSetup.install();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.INTERNET);
        return Robolectric.buildActivity(AppActivity.class).setup().get();
    }

    @Test
    public void start() throws Exception {
        AppActivity activity = launch();
        System.out.println("application: " + activity.getApplication().getClass().getName());
        System.out.println("resumed: " + MainThread.activity.getClass().getName() + ", version " + ClientAndroid.getAppVersionName(activity));
        // Polls for up to 500 rounds of main-looper idling and 10 ms sleeps, then fails.
        Await.until(() -> new File(AdFlags.dataPath).exists() && MagiPayManager.isPayHelperSetup);
        System.out.println("ad data fetched: " + new File(AdFlags.dataPath).length() + " bytes, interstitial for main ready: "
                + InterstitialAd.isAvailable("main"));
        System.out.println("billing set up: " + MagiPayManager.isPayHelperSetup + ", service connected: " + MagiPayManager.isServiceConnected);
    }
}
