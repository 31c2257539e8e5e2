package com.galrito.sxvideoplayer;

import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

/**
 * The load callback of ImageDisplay.loadAdMobInterstitial, holding the screen for
 * ImageDisplayAdCallback.
 */
public abstract class ImageDisplayAdHost extends InterstitialAdLoadCallback {
    public final ImageDisplay display;

    public ImageDisplayAdHost(ImageDisplay display) {
        this.display = display;
    }
}
