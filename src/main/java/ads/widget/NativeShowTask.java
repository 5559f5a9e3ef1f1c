/*
 * Posted to the main thread after binding. It detaches the native view from any earlier parent and
 * then passes it to the listener, which must not be null.
 */
package ads.widget;

import android.view.ViewGroup;

class NativeShowTask implements Runnable {
    final NativeAd owner;

    NativeShowTask(NativeAd owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        ViewGroup parent = (ViewGroup)this.owner.adView.getParent();
        if(parent != null) {
            parent.removeView(this.owner.adView);
        }

        this.owner.listener.onAdShown(this.owner, this.owner.adView);
    }
}
