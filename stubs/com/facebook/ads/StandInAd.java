/* Stand-in for the Facebook Audience Network SDK (not served here): only the members this app calls. */
package com.facebook.ads;

import android.os.Handler;
import android.os.Looper;

/**
 * What every stand-in ad shares: a load answers on the main looper, loaded when the placement
 * id is set, else an error.
 */
public abstract class StandInAd implements Ad {
    private final String placementId;
    protected AdListener listener;
    protected boolean loaded;

    protected StandInAd(String placementId) {
        this.placementId = placementId;
    }

    @Override
    public String getPlacementId() {
        return placementId;
    }

    public boolean isAdLoaded() {
        return loaded;
    }

    protected void load(AdListener adListener) {
        listener = adListener;
        post(() -> {
            if (placementId == null || placementId.isEmpty()) {
                listener.onError(this, new AdError(1001, "No fill"));
            } else {
                loaded = true;
                listener.onAdLoaded(this);
            }
        });
    }

    protected static void post(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }
}
