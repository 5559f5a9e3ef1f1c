/*
 * Shows an exit interstitial through AdActivity, tied to this instance by a random id. load stores
 * the Context, registers an ExitReceiver carrying that id and the listener, then reports loaded.
 * show launches the activity and tells it whether an ad should actually appear, and release
 * unregisters the receiver. load must run before show, because show uses the stored Context.
 */
package ads.widget;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.prirara.lib.adboost.AdActivity;
import com.prirara.lib.adboost.SelfAgent;
import com.prirara.lib.adboost.receiver.ExitReceiver;

import java.util.UUID;

public class ExitAd implements AdUnit {
    private AdEventListener listener;
    protected Context context;

    protected ExitReceiver exitReceiver;

    /**
     * Random per-instance id, passed both to the receiver and in the launch intent as unique_id.
     */
    protected String uniqueId = UUID.randomUUID().toString();

    public ExitAd() {
    }

    public void setListener(AdEventListener adEventListener) {
        this.listener = adEventListener;
    }

    /**
     * The receiver is built once until release and reused, but register runs on every load;
     * onAdLoaded fires without any availability check.
     */
    public void load(Context context) {
        this.context = context;
        if (exitReceiver == null) {
            exitReceiver = new ExitReceiver(context, uniqueId, this, listener);
        }
        exitReceiver.register();

        if (listener != null) {
            listener.onAdLoaded(this);
        }

    }

    public void show() {
        // The activity is launched even when no ad is ready, and show_ad carries the decision. It
        // is true only when the exit interstitial is ready and SelfAgent is not delaying.
        boolean showAd = AdManager.isReady(AdConstants.INTERSTITIAL_PLACEMENT, "exit");
        if (showAd) {
            showAd = !SelfAgent.isDelay();
        }

        Intent intent = new Intent(context, AdActivity.class);
        intent.putExtra("unique_id", uniqueId);
        intent.putExtra("view_type", AdActivity.ViewType.INTERSTITAL);
        intent.putExtra("page", "exit");
        intent.putExtra("show_ad", showAd);
        // Starting an activity from a non-Activity Context requires FLAG_ACTIVITY_NEW_TASK.
        if(!(this.context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }

        context.startActivity(intent);
    }

    /**
     * The field is nulled, so the next load builds a fresh receiver.
     */
    public void release() {
        if (exitReceiver != null) {
            exitReceiver.unregister();
            exitReceiver = null;
        }
    }
}
