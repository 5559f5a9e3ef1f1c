package com.prirara.lib;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.prirara.lib.ads.model.AdBase;

import ads.widget.AdAppContext;
import ads.widget.AdContainer;
import ads.widget.AdEventListener;
import ads.widget.AdSize;
import ads.widget.AdUnit;
import ads.widget.AdUnitListener;
import ads.widget.ExitAd;
import ads.widget.ExitAdCallback;
import ads.widget.InterstitialAd;
import ads.widget.MainThread;
import standin.RewardedVideo;

/**
 * The SDK's front for the game: house interstitials, rewarded videos from the video network,
 * the banner and the exit page.
 */
public final class SDKAgent {
    private static AdListener adListener;
    private static InterstitialAd interstitial;
    private static View bannerView;

    private SDKAgent() {
    }

    public static void setAdListener(AdListener listener) {
        adListener = listener;
    }

    /**
     * Shows the house interstitial for the page when one is ready; the unit lives with the app,
     * so its receiver outlasts any one activity.
     */
    public static void showInterstitial(boolean show, int step, String page) {
        if (InterstitialAd.isAvailable(page)) {
            if (interstitial != null) {
                interstitial.release();
            }
            interstitial = new InterstitialAd();
            interstitial.load(AdAppContext.context);
            interstitial.show(page);
        }
    }

    public static boolean hasVideo(String page) {
        return RewardedVideo.isReady(page);
    }

    /**
     * Plays the network's video; the listener hears the reward, no video, or the error.
     */
    public static void showVideo(String page) {
        final AdBase ad = new AdBase("video", "rewarded", page);
        if (!RewardedVideo.isReady(page)) {
            adListener.onAdNoFound(ad);
            return;
        }
        RewardedVideo.show(MainThread.activity, page, new RewardedVideo.Listener() {
            @Override
            public void onFinished() {
                adListener.onRewarded(ad);
            }

            @Override
            public void onFailed(String error) {
                adListener.onAdError(ad, error, null);
            }
        });
    }

    /**
     * Puts the banner unit's view at the bottom of the activity, in place of an earlier one.
     */
    public static void showBanner(final Activity activity) {
        hideBanner(activity);
        AdContainer banner = new AdContainer(activity, AdSize.BANNER);
        banner.setListener(new AdUnitListener() {
            @Override
            public void onAdShown(AdUnit adUnit, View view) {
                bannerView = view;
                ViewGroup content = activity.findViewById(android.R.id.content);
                content.addView(view, new FrameLayout.LayoutParams(view.getLayoutParams().width,
                        view.getLayoutParams().height, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL));
            }
        });
        banner.load();
    }

    public static void hideBanner(Activity activity) {
        removeFromParent(bannerView);
        bannerView = null;
    }

    /**
     * Removes a native ad view (magic_native_1) shown in the activity, if any.
     */
    public static void hideNative(Activity activity) {
        removeFromParent(activity.findViewById(R.id.magic_nativeLayout));
    }

    /**
     * Opens the exit page: Yes reaches onExit, No or back reaches onNo.
     */
    public static void showExit(Activity activity, final ExitAdCallback callback) {
        final ExitAd exitAd = new ExitAd();
        exitAd.setListener(new AdEventListener() {
            @Override
            public void onAdReady(AdUnit adUnit) {
                exitAd.release();
                callback.onExit();
            }

            @Override
            public void onAdDismissed(AdUnit adUnit) {
                exitAd.release();
                callback.onNo();
            }
        });
        exitAd.load(activity);
        exitAd.show();
    }

    /**
     * Releases the SDK's units before the app ends.
     */
    public static void exit(Activity activity) {
        if (interstitial != null) {
            interstitial.release();
            interstitial = null;
        }
        hideBanner(activity);
    }

    private static void removeFromParent(View view) {
        if (view != null && view.getParent() != null) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
    }
}
