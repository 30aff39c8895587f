// Stand-in for the Audience Network ad service (not rebuilt): the load config that AdView and
// InterstitialAd build, holding the listener that a load reports to.
package com.facebook.ads;

import android.os.Handler;
import android.os.Looper;

public class LoadAdConfig<L extends AdListener> {
    /** Stands for the network round trip of a real load. */
    static final long LOAD_MILLIS = 200;

    private L listener;

    public LoadAdConfig<L> withAdListener(L listener) {
        this.listener = listener;
        return this;
    }

    public LoadAdConfig<L> build() {
        return this;
    }

    L getListener() {
        return listener;
    }

    /** Runs the load's outcome on the main thread once the round trip has passed. */
    void afterLoad(Runnable outcome) {
        // Always succeeds here; a real load can end in onError.
        new Handler(Looper.getMainLooper()).postDelayed(outcome, LOAD_MILLIS);
    }
}
