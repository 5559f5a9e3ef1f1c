/*
 * Routes clicks anywhere on the native ad's root view to NativeAd.onAdClick, the same handler that
 * the action button uses.
 */
package ads.widget;

import android.view.View;

class NativeRootClickListener implements View.OnClickListener {
    final NativeAd owner;

    NativeRootClickListener(NativeAd owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View view) {
        this.owner.onAdClick();
    }
}
