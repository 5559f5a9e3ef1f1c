package welvoro.solitaire.garmevik.klondike.tripeaks.freecell.golf.solitaire;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;

import com.adjust.sdk.Adjust;
import com.adjust.sdk.AdjustConfig;
import com.garmevik.paylib.MagiPayActivity;
import com.valrivo.pvp.Agent;
import com.welriren.impl.report.ReportListener;

import standin.GLThread;

/**
 * The game's activity: loads the native game, joins it to the ad SDK, Facebook, Adjust and the
 * report SDK, and (through MagiPayActivity) billing.
 */
public class AppActivity extends MagiPayActivity {
    static {
        System.loadLibrary("game");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ClientAndroid.init(this);
        Agent.Init(this);
        ReportListener.start(this);
        String appToken = null;
        try {
            appToken = getPackageManager().getApplicationInfo(getPackageName(), PackageManager.GET_META_DATA)
                    .metaData.getString("adjust_app_token");
        } catch (PackageManager.NameNotFoundException e) {
            STComm.debugLog("no application info: " + e);
        }
        Adjust.onCreate(new AdjustConfig(this, appToken, AdjustConfig.ENVIRONMENT_SANDBOX));
    }

    @Override
    protected void onResume() {
        super.onResume();
        Agent.onResume();
        Adjust.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        Agent.onPause();
        Adjust.onPause();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Agent.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Runs the runnable on the engine's GL thread, where the native game takes its calls.
     */
    public void runOnGLThread(Runnable runnable) {
        GLThread.queueEvent(runnable);
    }
}
