/*
 * Wraps offer ads shown in AdActivity, either as a list or as a detail screen. load reports
 * NETWORK_ERROR, then NO_FILL unless hasOffer(0) finds offers. Otherwise it registers an
 * OfferAdReceiver keyed by this instance's random id and reports loaded. showOffers and
 * showOfferDetail both send the id and a task type, and they rely on the Context stored by load.
 * release unregisters the receiver, so the next load creates a new one.
 */
package ads.widget;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.prirara.lib.adboost.AdActivity;
import com.prirara.lib.adboost.AdError;
import com.prirara.lib.adboost.model.SelfAdData;
import com.prirara.lib.adboost.receiver.OfferAdReceiver;

import java.io.File;
import java.util.List;
import java.util.UUID;

public class OfferAd implements AdUnit {

    private AdUnitListener listener;
    private Context context;
    private String uniqueId = UUID.randomUUID().toString();
    private OfferAdReceiver receiver = null;

    public OfferAd() {
    }

    public void setListener(AdUnitListener listener) {
        this.listener = listener;
    }

    public void load(Context context) {
        this.context = context;
        if (!AdSettings.networkEnabled) {
            if (this.listener != null) {
                this.listener.onAdError(this, AdError.NETWORK_ERROR);
            }
            return;
        }

        // Availability is checked for type 0 only, while the show methods accept any type.
        if (!hasOffer(0)) {
            if (this.listener != null) {
                this.listener.onAdError(this, AdError.NO_FILL);
            }
            return;
        }

        // Built once until release; register still runs on every successful load.
        if (receiver == null) {
            receiver = new OfferAdReceiver(context, uniqueId, this, listener);
        }

        receiver.register();
        if (this.listener != null) {
            this.listener.onAdLoaded(this);
        }
    }

    public void showOffers(int type) {
        Intent intent = new Intent(this.context, AdActivity.class);
        intent.putExtra("unique_id", this.uniqueId);
        intent.putExtra("view_type", AdActivity.ViewType.OFFER);
        // The type goes to AdActivity as ad_task_type without being checked against hasOffer.
        intent.putExtra("ad_task_type", type);
        // A non-Activity Context requires FLAG_ACTIVITY_NEW_TASK to start the activity.
        if (!(this.context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }

        this.context.startActivity(intent);
    }

    public void showOfferDetail(int type) {
        Intent intent = new Intent(this.context, AdActivity.class);
        intent.putExtra("unique_id", this.uniqueId);
        intent.putExtra("view_type", AdActivity.ViewType.OFFER_DETAIL);
        intent.putExtra("ad_task_type", type);
        if (!(this.context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }

        this.context.startActivity(intent);
    }

    /**
     * True only when the offer placement is ready, the data file exists, and getOffers(type)
     * returns a non-empty list. A null or empty list, or any exception, yields false.
     */
    public static boolean hasOffer(int type) {
        boolean available = false;
        try {
            if (AdManager.isOfferReady(AdConstants.OFFER_PLACEMENT, null) && (new File(AdFlags.dataPath)).exists()) {
                List<SelfAdData> offers = AdManager.getOffers(type);
                if (offers != null && offers.size() > 0) {
                    available = true;
                }
            }
        } catch (Exception e) {
            AdLogger.log("hasOffer error",e);
        }

        return available;
    }

    public void release() {
        if (receiver != null) {
            receiver.unregister();
            receiver = null;
        }

    }
}
