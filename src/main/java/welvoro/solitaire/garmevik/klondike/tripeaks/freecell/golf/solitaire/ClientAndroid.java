/*
 * Static bridge between the game and the ad SDK, holding the activity that init sets. Ad display,
 * banner, video, exit and analytics calls are forwarded to SDKAgent or Adjust, and many are posted
 * to the UI thread with runOnUiThread. Video rewards come back through the AdListener registered
 * in init and reach native code through watchAdSuccess on the GL thread. init must run before any
 * method that uses sActivity.
 */
package welvoro.solitaire.garmevik.klondike.tripeaks.freecell.golf.solitaire;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.util.Log;

import com.adjust.sdk.Adjust;
import com.adjust.sdk.AdjustEvent;
import com.prirara.lib.AdListener;
import com.prirara.lib.SDKAgent;
import com.prirara.lib.ads.model.AdBase;

import ads.widget.ExitAdCallback;

public class ClientAndroid {
    /**
     * Set by init and null until then; every method that posts to a thread or starts an activity
     * reads it.
     */
    public static AppActivity sActivity = null;

    public static void init(AppActivity activity) {
        sActivity = activity;


        // Only onRewarded acts; load-success, no-fill and error events are ignored.
        SDKAgent.setAdListener(new AdListener() {
            @Override
            public void onAdLoadSucceeded(AdBase adBase) {

            }

            @Override
            public void onAdNoFound(AdBase adBase) {

            }

            @Override
            public void onAdError(AdBase adBase, String s, Exception e) {
            }

            @Override
            public void onRewarded(AdBase adBase) {
                // A reward leads to the native callback through vedioRewardByHint.
                vedioRewardByHint(1);
            }

        });

    }


    public static void urlView(String url) {
        Uri uri = Uri.parse(url);
        Intent it = new Intent(Intent.ACTION_VIEW, uri);
        // Opens the URL in whatever app handles ACTION_VIEW. If no app handles it, startActivity
        // throws ActivityNotFoundException.
        sActivity.startActivity(it);

    }
    public static void mailTo(String uriStr){
        Uri uri = Uri.parse(uriStr);
        Intent intent=new Intent(Intent.ACTION_SENDTO,uri);

        String titleStr = "Mahjong Classic feedback";

        String mtype = android.os.Build.MODEL;
        String systemtype = android.os.Build.VERSION.RELEASE;
        String APPVersion = getAppVersionName(sActivity);

        String sdkVersion = "";

        // Appends the device model, OS release, app version and an empty SDK field in parentheses,
        // so the subject ends with a comma before the closing parenthesis.
        titleStr+="("+mtype+","+systemtype+","+APPVersion+","+sdkVersion+")";

        intent.putExtra(Intent.EXTRA_SUBJECT,titleStr);
        sActivity.startActivity(Intent.createChooser(intent, "Send Email"));
    }

    /**
     * Returns an empty string when the version name is null or empty, or when the lookup fails; a
     * failure is logged.
     */
    public static String getAppVersionName(Context context) {
        String versionName = "";
        try {
            // ---get the package info---
            PackageManager pm = context.getPackageManager();
            PackageInfo pi = pm.getPackageInfo(context.getPackageName(), 0);
            versionName = pi.versionName;
            if (versionName == null || versionName.length() <= 0) {
                return "";
            }
        } catch (Exception e) {
            Log.e("VersionInfo", "Exception", e);
        }
        return versionName;
    }
    /**
     * Implemented in native code; vedioRewardByHint calls it on the GL thread after a reward.
     */
    public static native void watchAdSuccess();
	public static void showTaskList(){
		STComm.debugLog("showTaskList~~~~~~~~~~~~~~~~~~~~~");
	}
	public static void showTaskFollow(){
		STComm.debugLog("showTaskFollow~~~~~~~~~~~~~~~~~~~~~");
		sActivity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
			}
		});
	}
	public static boolean hasOffer(int freeCoins, boolean isShowTaskList){
		STComm.debugLog("hasOffer~~~~~~~~~~~~~~~~~~~~~");
		return  false;
	}
	public static int hasVideoOrTask(){
		return 0;
	}


	/**
	 * Both interstitial calls use placement main and differ only in the numeric argument, 1 here
	 * and 2 in showGameAds.
	 */
	public static void showGameAdsPrepare() {
		sActivity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				SDKAgent.showInterstitial(true, 1, "main");
			}
		});
	}
    public static void showGameAds() {
        sActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                SDKAgent.showInterstitial(true, 2, "main");
            }
        });
    }

	/**
	 * Shows a video only when one is ready for main; otherwise it does nothing.
	 */
	public static void showVedioAd(){
        if (SDKAgent.hasVideo("main")) {
            SDKAgent.showVideo("main");
            return;
        }
	}
	public static boolean isVideoReady(){
		return SDKAgent.hasVideo("main");
	}
	public static void vedioRewardByHint(final int hintNum){
		// Posted through the activity's runOnGLThread, unlike the UI-thread posts elsewhere, so
		// the native callback runs on that thread.
		sActivity.runOnGLThread(new Runnable() {
			@Override
			public void run() {
				STComm.debugLog("=====>watchAdSuccess");
				watchAdSuccess();
			}
		});
	}
	
	public static void showBanner(){
		sActivity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				SDKAgent.showBanner(sActivity);
			}
		});
	}
    /**
     * Unlike hideBanner, this calls the SDK directly on the caller's thread.
     */
    public static void hideNativeAd() {
        SDKAgent.hideNative(sActivity);
    }
	public static void hideBanner(){
		sActivity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				SDKAgent.hideBanner(sActivity);
			}
		});

	}
	/**
	 * The string is used as the Adjust event token; the event is tracked and then logged.
	 */
	public static void adjustEvent(String str){
		AdjustEvent event = new AdjustEvent(str);
		Adjust.trackEvent(event);

		STComm.debugLog("adjustEvent, str="+str);
	}

	public static void showExitGameBoard() {
		sActivity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				// onExit shuts down the SDK and then kills this process; onNo leaves the game
				// running.
				SDKAgent.showExit(sActivity, new ExitAdCallback() {
					@Override
					public void onExit() {
						SDKAgent.exit(sActivity);
						android.os.Process.killProcess(android.os.Process.myPid());
					}

					@Override
					public void onNo() {
					}
				});
			}
		});
	}

}
