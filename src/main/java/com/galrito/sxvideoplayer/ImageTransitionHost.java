package com.galrito.sxvideoplayer;

import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

/**
 * The load callback of ImageDisplay.preloadAdMobInterstitial, holding the screen for
 * ImageTransitionCallback.
 */
public abstract class ImageTransitionHost extends InterstitialAdLoadCallback {
    public final ImageDisplay display;

    public ImageTransitionHost(ImageDisplay display) {
        this.display = display;
    }
}
