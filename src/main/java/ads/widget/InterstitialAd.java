/*
 * Wraps an interstitial shown in AdActivity. load stores the Context and stops with NETWORK_ERROR
 * when networking is off. Otherwise it registers an InterstitialReceiver tied to this instance's
 * random id and reports loaded without checking readiness, so callers check isAvailable for a
 * page. show launches AdActivity with the id and page, and release unregisters the receiver.
 */
package ads.widget;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.prirara.lib.adboost.AdActivity;
import com.prirara.lib.adboost.AdError;
import com.prirara.lib.adboost.receiver.InterstitialReceiver;

import java.util.UUID;

public class InterstitialAd implements AdUnit {
    private AdUnitListener listener;
    protected Context context;
    protected InterstitialReceiver receiver;
    protected String uniqueId = UUID.randomUUID().toString();

    public InterstitialAd() {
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

            return;
        }

        // The receiver is built once per instance until release, but register runs on every load.
        if(this.receiver == null) {
            this.receiver = new InterstitialReceiver(context, this.uniqueId, this, this.listener);
        }

        this.receiver.register();
        if(this.listener != null) {
            this.listener.onAdLoaded(this);
        }

    }

    /**
     * Requires a prior load, because it uses the Context stored there.
     */
    public void show(String page) {
        Intent intent = new Intent(this.context, AdActivity.class);
        intent.putExtra("unique_id", this.uniqueId);
        intent.putExtra("view_type", AdActivity.ViewType.INTERSTITAL);
        intent.putExtra("page", page);
        // A non-Activity Context needs FLAG_ACTIVITY_NEW_TASK to start the activity.
        if(!(this.context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    public static boolean isAvailable(String page) {
        return AdManager.isReady(AdConstants.INTERSTITIAL_PLACEMENT, page);
    }

    public void release() {
        if(this.receiver != null) {
            this.receiver.unregister();
            // Nulling the field lets a later load create and register a new receiver.
            this.receiver = null;
        }

    }
}
