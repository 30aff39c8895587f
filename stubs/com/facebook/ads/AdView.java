// Stand-in for the Audience Network ad service (not rebuilt): a plain placeholder view of the
// banner's height, with no ad content; a load reports success on the main thread after a short
// delay.
package com.facebook.ads;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;

public class AdView extends View implements Ad {
    private final String placementId;

    public AdView(Context context, String placementId, AdSize adSize) {
        super(context);
        this.placementId = placementId;
        float density = context.getResources().getDisplayMetrics().density;
        setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                Math.round(adSize.getHeight() * density)));
        setBackgroundColor(Color.rgb(96, 125, 139));
    }

    public LoadAdConfig<AdListener> buildLoadAdConfig() {
        return new LoadAdConfig<AdListener>();
    }

    public void loadAd(final LoadAdConfig<AdListener> config) {
        config.afterLoad(new Runnable() {
            @Override
            public void run() {
                config.getListener().onAdLoaded(AdView.this);
            }
        });
    }

    @Override
    public String getPlacementId() {
        return placementId;
    }

    /** The placeholder holds nothing to release. */
    public void destroy() {
    }
}
