// Stand-in for the Audience Network ad service (not rebuilt): no creative and no network; a load
// reports success on the main thread after a short delay, and a show is displayed and dismissed
// at once.
package com.facebook.ads;

import android.content.Context;

public class InterstitialAd implements Ad {
    private final String placementId;
    private InterstitialAdListener listener;
    private boolean loaded;
    private boolean destroyed;

    public InterstitialAd(Context context, String placementId) {
        this.placementId = placementId;
    }

    public LoadAdConfig<InterstitialAdListener> buildLoadAdConfig() {
        return new LoadAdConfig<InterstitialAdListener>();
    }

    public void loadAd(LoadAdConfig<InterstitialAdListener> config) {
        listener = config.getListener();
        config.afterLoad(new Runnable() {
            @Override
            public void run() {
                if (!destroyed) {
                    loaded = true;
                    listener.onAdLoaded(InterstitialAd.this);
                }
            }
        });
    }

    public boolean isAdLoaded() {
        return loaded;
    }

    /**
     * Only destroy invalidates here; a real ad also becomes invalid once it expires.
     */
    public boolean isAdInvalidated() {
        return destroyed;
    }

    public void show() {
        if (loaded) {
            loaded = false;
            listener.onInterstitialDisplayed(this);
            listener.onInterstitialDismissed(this);
        }
    }

    @Override
    public String getPlacementId() {
        return placementId;
    }

    public void destroy() {
        destroyed = true;
        loaded = false;
    }
}
