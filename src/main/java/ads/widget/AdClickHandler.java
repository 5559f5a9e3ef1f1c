/*
 * Sends the user to the store page of an ad's package and logs which placement led there.
 */
package ads.widget;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.prirara.lib.adboost.model.SelfAdData;

/**
 * Opens the store page of the advertised app.
 */
public final class AdClickHandler {
    private AdClickHandler() {
    }

    public static void handle(Context context, SelfAdData data, String placement) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + data.pkgname));
        // Starting an activity from a context that is not an Activity needs the new-task flag, or
        // Android refuses the launch.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        AdLogger.log(AdConstants.TAG, placement, null, "open store page of " + data.pkgname);
        context.startActivity(intent);
    }
}
