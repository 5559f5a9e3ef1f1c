/*
 * Builds a banner from a random ad of the native placement. It makes an ImageView sized by the
 * AdSize, loads the ad's icon into it asynchronously and wires its click to the store page and the
 * listener.
 */
package ads.widget;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.prirara.lib.adboost.AdError;
import com.prirara.lib.adboost.model.SelfAdData;

/**
 * Banner unit: a house ad's image sized by its AdSize, handed to the listener on the main thread.
 */
public class AdContainer implements AdUnit {
    View view;
    AdUnitListener listener;
    private final Context context;
    private final AdSize adSize;

    public AdContainer(Context context, AdSize adSize) {
        this.context = context;
        this.adSize = adSize;
    }

    public void setListener(AdUnitListener listener) {
        this.listener = listener;
    }

    public void load() {
        final SelfAdData data = AdManager.getAdData(AdConstants.NATIVE_PLACEMENT, null);
        // With the network switched off the listener gets NETWORK_ERROR even when data exists;
        // with it on and no ad it gets NO_FILL. Without a listener the failure is silent.
        if (!AdSettings.networkEnabled || data == null) {
            if (listener != null) {
                listener.onAdError(this, AdSettings.networkEnabled ? AdError.NO_FILL : AdError.NETWORK_ERROR);
            }
            return;
        }
        ImageView image = new ImageView(context);
        // Width and height are the AdSize converted to pixels for this context, so the view has
        // the banner's size before its bitmap arrives.
        image.setLayoutParams(new ViewGroup.LayoutParams(adSize.getWidthPx(context), adSize.getHeightPx(context)));
        image.setScaleType(ImageView.ScaleType.FIT_CENTER);
        ImageLoader.getInstance().load(data.iconurl, image);
        image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AdClickHandler.handle(context, data, AdConstants.NATIVE_PLACEMENT);
                if (listener != null) {
                    listener.onAdClicked(AdContainer.this);
                }
            }
        });
        view = image;
        if (listener != null) {
            MainThread.handler.post(new RemoveAdViewTask(this));
        }
    }
}
