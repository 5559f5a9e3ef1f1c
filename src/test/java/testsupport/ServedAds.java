package testsupport;

import android.view.View;

import com.prirara.lib.adboost.AdError;

import org.junit.Before;
import org.junit.BeforeClass;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import ads.widget.AdEventListener;
import ads.widget.AdFlags;
import ads.widget.AdUnit;
import standin.StandInServer;

/** Base of the tests that use the ad data the SDK fetched from the stand-in server at start. */
public abstract class ServedAds {
    /** Records every listener event as "event" or "event:detail", and the last view shown. */
    public static class Recorder extends AdEventListener {
        public final List<String> events = new ArrayList<>();
        public View view;

        @Override public void onAdLoaded(AdUnit unit) { events.add("loaded"); }
        @Override public void onAdError(AdUnit unit, AdError error) { events.add("error:" + error); }
        @Override public void onAdClicked(AdUnit unit) { events.add("clicked"); }
        @Override public void onAdShown(AdUnit unit, View view) { this.view = view; events.add("shown"); }
        @Override public void onAdReady(AdUnit unit) { events.add("ready"); }
        @Override public void onAdDismissed(AdUnit unit) { events.add("dismissed"); }
    }

    protected final Recorder recorder = new Recorder();

    @BeforeClass
    public static void server() throws Exception {
        StandInServer.startAsProxy();
    }

    @Before
    public void fetched() throws Exception {
        Await.until(() -> new File(AdFlags.dataPath).exists());
    }
}
