/*
 * Presents a list of further ads in AdActivity with the MORE view type. load reports NETWORK_ERROR
 * or NO_FILL through the listener. Otherwise it registers a MoreAdReceiver keyed by the instance's
 * random id and reports loaded. show needs the Context stored by load. release unregisters the
 * receiver, so a later load makes a new one.
 */
package ads.widget;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.prirara.lib.adboost.AdActivity;
import com.prirara.lib.adboost.AdError;
import com.prirara.lib.adboost.receiver.MoreAdReceiver;

import java.io.File;
import java.util.UUID;

public class MoreAd implements AdUnit {
    private AdUnitListener listener;
    private Context context;
    private String uniqueId = UUID.randomUUID().toString();
    private MoreAdReceiver receiver = null;

    public MoreAd() {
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

        } else if(!hasMoreAd()) {
            if(this.listener != null) {
                this.listener.onAdError(this, AdError.NO_FILL);
            }

        } else {
            // The receiver is created only once until release, but it is registered again on each
            // successful load.
            if(this.receiver == null) {
                this.receiver = new MoreAdReceiver(context, this.uniqueId, this, this.listener);
            }

            this.receiver.register();
            if(this.listener != null) {
                this.listener.onAdLoaded(this);
            }

        }
    }

    /**
     * Unlike the interstitial units, no page extra is sent here, only the id and the view type.
     */
    public void show() {
        Intent intent = new Intent(this.context, AdActivity.class);
        intent.putExtra("unique_id", this.uniqueId);
        intent.putExtra("view_type", AdActivity.ViewType.MORE);
        // A non-Activity Context requires FLAG_ACTIVITY_NEW_TASK for startActivity.
        if(!(this.context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }

        this.context.startActivity(intent);
    }

    /**
     * True only when the placement is ready and the file at AdFlags.dataPath exists. Any
     * exception, such as the NullPointerException from new File with a null path, is logged and
     * counts as unavailable.
     */
    public static boolean hasMoreAd() {
        boolean available = false;

        try {
            if(AdManager.isReady(AdConstants.MORE_PLACEMENT, null) && (new File(AdFlags.dataPath)).exists()) {
                available = true;
            }
        } catch (Exception e) {
            AdLogger.log("hasMore error", e);
        }

        return available;
    }

    public void release() {
        if(this.receiver != null) {
            this.receiver.unregister();
            this.receiver = null;
        }

    }
}
