/*
 * Forwards clicks on the icon view to its IconAd's handleClick; renderIcon creates one for each
 * render.
 */
package ads.widget;

import android.view.View;

class IconClickListener implements View.OnClickListener {
    final IconAd owner;

    IconClickListener(IconAd owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View view) {
        this.owner.handleClick();
    }
}
