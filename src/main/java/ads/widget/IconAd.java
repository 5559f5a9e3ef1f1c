/*
 * Builds a single ImageView icon ad and routes clicks on it. load checks the network flag and
 * placement readiness, then renderIcon fetches the ad data, loads the icon image into the view,
 * attaches an IconClickListener and posts an IconShowTask to the main thread. That task hands the
 * view to the listener. The package-private fields are read by those helper classes, and
 * reportClick is a static path that works without a rendered instance.
 */
package ads.widget;

import android.content.Context;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.prirara.lib.adboost.AdActivity;
import com.prirara.lib.adboost.AdError;
import com.prirara.lib.adboost.model.SelfAdData;

public class IconAd implements AdUnit {
    AdUnitListener listener;
    private Context context;
    ImageView iconView;
    SelfAdData adData;

    public IconAd() {
    }

    public void setListener(AdUnitListener listener) {
        this.listener = listener;
    }

    public void load(Context context) {
        this.context = context;
        // Errors reach the caller only through the listener; with no listener a failed load is
        // silent.
        if(!AdSettings.networkEnabled) {
            if(this.listener != null) {
                this.listener.onAdError(this, AdError.NETWORK_ERROR);
            }
        } else if(!isAvailable()) {
            if(this.listener != null) {
                this.listener.onAdError(this, AdError.NO_FILL);
            }
        } else {
            this.renderIcon();
        }

    }

    private void renderIcon() {
        try {
            // The view is created before the data is fetched, so after NO_FILL iconView still
            // holds an empty view.
            this.iconView = new ImageView(this.context);
            this.adData = AdManager.getAdData(AdConstants.ICON_PLACEMENT, null);
            if(this.adData == null) {
                if(this.listener != null) {
                    this.listener.onAdError(this, AdError.NO_FILL);
                }
            } else {
                if(this.iconView != null) {
                    // res is set to the icon here so that the show tracking in IconShowTask
                    // reports it.
                    this.adData.res = this.adData.icon;

                    AdLogger.log(AdConstants.TAG, AdConstants.ICON_PLACEMENT, null, "show " + this.adData.pkgname);
                    ImageLoader.getInstance().load(this.adData.iconurl, this.iconView);
                }

                ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                this.iconView.setLayoutParams(params);
                this.iconView.setOnClickListener(new IconClickListener(this));
                if(this.listener != null) {
                    // The show step is posted only when a listener exists, because IconShowTask
                    // calls it without a null check.
                    MainThread.handler.post(new IconShowTask(this));
                }
            }
        } catch (Exception e) {
            // Any exception while rendering is only logged; the listener gets no error callback.
            AdLogger.log("cache Icon error", e);
        }

    }

    /**
     * Reached from IconClickListener. Does nothing unless renderIcon stored ad data.
     */
    public void handleClick() {
        try {
            if(this.adData != null) {
                this.adData.res = this.adData.icon;
                // When online, the ad data travels in the intent to AdActivity with icon_show set.
                // When offline, AdClickHandler gets it with MainThread.activity. Either way, the
                // listener is notified and the click is tracked afterwards.
                if(NetworkChecker.isConnected()) {
                    Intent intent = new Intent(AdAppContext.context, AdActivity.class);
                    intent.putExtra("view_type", AdActivity.ViewType.INTERSTITAL);
                    intent.putExtra("icon_show", true);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.putExtra("icon_data", this.adData);
                    AdAppContext.context.startActivity(intent);
                } else {
                    AdClickHandler.handle(MainThread.activity, this.adData, AdConstants.ICON_PLACEMENT);
                }

                if(this.listener != null) {
                    this.listener.onAdClicked(this);
                }

                if(AdFlags.trackingEnabled) {
                    AdTracker.track(AdConstants.ICON_PLACEMENT, this.adData.res, AdTracker.CLICK, null, this.adData.pkgname);
                }

                AdLogger.log(AdConstants.TAG, AdConstants.ICON_PLACEMENT, null, "click==>" + this.adData.pkgname);
            }
        } catch (Exception e) {
            AdLogger.log("IconManager adClick e", e);
        }

    }

    /**
     * Static variant that fetches fresh icon data instead of using a rendered instance. It does
     * not notify a listener or track the click.
     */
    public static void reportClick() {
        try {
            SelfAdData data = AdManager.getAdData(AdConstants.ICON_PLACEMENT, null);
            if(data != null) {
                AdLogger.log(AdConstants.TAG, AdConstants.ICON_PLACEMENT, null, "clicked");
                if(NetworkChecker.isConnected()) {
                    Intent intent = new Intent(AdAppContext.context, AdActivity.class);
                    intent.putExtra("view_type", AdActivity.ViewType.INTERSTITAL);
                    intent.putExtra("icon_show", true);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.putExtra("icon_data", data);
                    AdAppContext.context.startActivity(intent);
                } else {
                    // Here res is set only on the offline path, whereas handleClick sets it before
                    // choosing a path.
                    data.res = data.icon;
                    AdClickHandler.handle(MainThread.activity, data, AdConstants.ICON_PLACEMENT);
                }
            }
        } catch (Exception e) {
            AdLogger.log("IconManager adClick e", e);
        }

    }

    /**
     * load uses this placement readiness to decide whether to report NO_FILL.
     */
    public static boolean isAvailable() {
        return AdManager.isReady(AdConstants.ICON_PLACEMENT, null);
    }
}
