/*
 * Runs on the main thread after an icon render. It detaches the icon view from any earlier parent,
 * hands the view to the listener, then logs and tracks the show.
 */
package ads.widget;

import android.view.ViewGroup;

class IconShowTask implements Runnable {
    final IconAd owner;

    IconShowTask(IconAd owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        // The view is detached first because a view that still has a parent cannot be added to a
        // new container by the listener.
        ViewGroup parent = (ViewGroup)this.owner.iconView.getParent();
        if(parent != null) {
            parent.removeView(this.owner.iconView);
        }

        if(this.owner.adData != null) {
            try {
                AdLogger.log(AdConstants.TAG, AdConstants.ICON_PLACEMENT, null, "show==>" + this.owner.adData.pkgname);
                this.owner.listener.onAdShown(this.owner, this.owner.iconView);
                if(AdFlags.trackingEnabled) {
                    AdTracker.track(AdConstants.ICON_PLACEMENT, this.owner.adData.res, AdTracker.SHOW, null, this.owner.adData.pkgname);
                }
            } catch (Exception e) {
                // Failures in the listener or in tracking are logged and swallowed, so the posted
                // task never throws.
                AdLogger.log(e);
            }
        }

    }
}
