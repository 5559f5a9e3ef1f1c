/*
 * Routes clicks on the native ad's action button to NativeAd.onAdClick, the same path that
 * root-view clicks use.
 */
package ads.widget;

import android.view.View;

class NativeButtonClickListener implements View.OnClickListener {
    final NativeAd owner;

    NativeButtonClickListener(NativeAd owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View view) {
        this.owner.onAdClick();
    }
}
