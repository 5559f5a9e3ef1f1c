/*
 * Stand-in for the rewarded-video ad network's SDK, which can't be had here: it always has a
 * video, "plays" it and reports it finished on the main thread.
 */
package standin;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

public final class RewardedVideo {
    public interface Listener {
        void onFinished();

        void onFailed(String error);
    }

    private RewardedVideo() {
    }

    public static boolean isReady(String placement) {
        return true;
    }

    public static void show(Activity activity, final String placement, final Listener listener) {
        Log.i("RewardedVideo", "playing the video for " + placement);
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onFinished();
            }
        });
    }
}
