/* Stand-in for the Google Mobile Ads SDK (not served here): only the members this app calls. */
package com.google.android.gms.ads;

import android.os.Handler;
import android.os.Looper;

/** How the stand-in answers: on the main looper, with an ad when the unit id is set. */
public final class StandInAds {
    private StandInAds() {}

    public static void answer(String adUnitId, Runnable loaded, AdLoadCallback<?> failed) {
        post(() -> {
            if (adUnitId == null || adUnitId.isEmpty()) {
                failed.onAdFailedToLoad(new LoadAdError(1, "Invalid request: no ad unit id"));
            } else {
                loaded.run();
            }
        });
    }

    public static void post(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }

    /** Showing reports the ad shown, then dismissed. */
    public static void show(FullScreenContentCallback callback) {
        post(() -> {
            if (callback != null) {
                callback.onAdShowedFullScreenContent();
                callback.onAdDismissedFullScreenContent();
            }
        });
    }
}
