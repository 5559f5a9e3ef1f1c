/*
 * Inflates a native ad view, fills it with a title, a description, a large image and a
 * call-to-action, and hands it to the listener. load checks the network flag and placement
 * readiness. Then bindViews picks a layout from the native strategy, fetches ad data and a random
 * image of type l, and binds the views. Clicks on the root view and on the action button both
 * reach onAdClick through small listener classes. NativeShowTask delivers the view on the main
 * thread, but neither it nor bindViews calls reportShow.
 */
package ads.widget;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.prirara.lib.R;
import com.prirara.lib.adboost.AdError;
import com.prirara.lib.adboost.model.SelfAdData;
import com.prirara.lib.adboost.model.SelfImageInfo;

import java.util.Random;

public class NativeAd implements AdUnit {
    AdUnitListener listener;
    private Context context;
    /**
     * Package-private so that NativeShowTask can detach and deliver this view.
     */
    View adView;
    private SelfAdData adData;
    private SelfImageInfo imageInfo;

    public NativeAd() {
    }

    public void setListener(AdUnitListener listener) {
        this.listener = listener;
    }

    public void load(Context context) {
        this.context = context;
        if(!AdSettings.networkEnabled) {
            if(this.listener != null) {
                this.listener.onAdError(this, AdError.NETWORK_ERROR);
            }
        } else if(!isAvailable()) {
            if(this.listener != null) {
                this.listener.onAdError(this, AdError.NO_FILL);
            }
        } else {
            this.bindViews();
        }

    }

    private void bindViews() {
        AdStrategy strategy = AdConfigProvider.getInstance().getStrategy("native");
        int styleLayout;
        if (strategy != null) {
            // Only style n1 is mapped. Any other style gives -1, which resolves to the same layout
            // below, so every path inflates magic_native_1.
            switch (strategy.getStyle()) {
                case "n1":
                    styleLayout = R.layout.magic_native_1;
                    break;
                default:
                    styleLayout = -1;
                    break;
            }
        } else {
            styleLayout = -1;
        }
        // Fall back to the default native layout when no style matches
        int layoutId = styleLayout == -1 ? R.layout.magic_native_1 : styleLayout;

        // Inflated with the application context and no parent, so the root's own layout params are
        // replaced by the MATCH_PARENT params set next.
        LayoutInflater inflater = (LayoutInflater)AdAppContext.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.adView = inflater.inflate(layoutId, null);
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        this.adView.setLayoutParams(params);
        // The view already exists at this point, so adView is set even when NO_FILL is reported.
        this.adData = AdManager.getAdData(AdConstants.NATIVE_PLACEMENT, null);
        boolean hasImage = this.adData != null;
        if(hasImage) {
            // Ad data that has no image of type l is also treated as no fill.
            this.imageInfo = this.adData.getRandomImageByType("l");
            hasImage = this.imageInfo != null;
        }

        if(!hasImage) {
            if(this.listener != null) {
                this.listener.onAdError(this, AdError.NO_FILL);
            }
        } else {
            TextView titleView = this.adView.findViewById(R.id.magic_adTitle);
            TextView descView = this.adView.findViewById(R.id.magic_adDesc);
            ImageView mediaView = this.adView.findViewById(R.id.magic_adMedia);
            TextView actionView = this.adView.findViewById(R.id.magic_adAction);
            if(titleView != null) {
                titleView.setText(this.adData.title);
            }

            if(descView != null) {
                descView.setText(this.adData.sdesc);
            }

            // In this branch adData and imageInfo are already non-null. res becomes the image URL,
            // so later show and click tracking report that image.
            if(mediaView != null && this.adData != null && this.imageInfo != null) {
                this.adData.res = this.imageInfo.imgurl;
                // The full image URL is built by joining AdSettings.imageBaseUrl with the image's
                // relative imgurl.
                ImageLoader.getInstance().load(AdSettings.buildUrl(AdSettings.imageBaseUrl, this.imageInfo.imgurl), mediaView);
            }

            if(actionView != null) {
                // Picks one of two button labels with equal odds, using a new Random on each bind.
                if(new Random().nextInt(2) == 0) {
                    actionView.setText(R.string.magic_play_now);
                } else {
                    actionView.setText(R.string.magic_start_now);
                }

                actionView.setOnClickListener(new NativeButtonClickListener(this));
            }

            this.adView.setOnClickListener(new NativeRootClickListener(this));
            if(this.listener != null) {
                // Delivery is posted only when a listener exists, because NativeShowTask calls the
                // listener without a null check.
                MainThread.handler.post(new NativeShowTask(this));
            }

        }
    }

    /**
     * Does nothing before a successful bind. Exceptions from logging or tracking are logged and
     * swallowed.
     */
    public void reportShow() {
        if(this.adData != null) {
            try {
                AdLogger.log(AdConstants.TAG, AdConstants.NATIVE_PLACEMENT, null, "show==>" + this.adData.pkgname);
                if(AdFlags.trackingEnabled) {
                    AdTracker.track(AdConstants.NATIVE_PLACEMENT, this.adData.res, AdTracker.SHOW, null, this.adData.pkgname);
                }
            } catch (Exception e) {
                AdLogger.log(e);
            }
        }

    }

    public static boolean isAvailable() {
        return AdManager.isReady(AdConstants.NATIVE_PLACEMENT, null);
    }

    /**
     * Shared click path for the root view and the button. It logs the click, passes the data to
     * AdClickHandler with the application context, notifies the listener, then tracks using the
     * res set during binding. Exceptions are only logged.
     */
    final void onAdClick() {
        try {
            if(this.adData != null) {
                AdLogger.log(AdConstants.TAG, AdConstants.NATIVE_PLACEMENT, null, "click==>" + this.adData.pkgname);
                AdClickHandler.handle(AdAppContext.context, this.adData, AdConstants.NATIVE_PLACEMENT);
                if(this.listener != null) {
                    this.listener.onAdClicked(this);
                }

                if(AdFlags.trackingEnabled) {
                    AdTracker.track(AdConstants.NATIVE_PLACEMENT, this.adData.res, AdTracker.CLICK, null, this.adData.pkgname);
                }
            }
        } catch (Exception e) {
            AdLogger.log("adClick e", e);
        }

    }
}
