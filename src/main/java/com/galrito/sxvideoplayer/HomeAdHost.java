package com.galrito.sxvideoplayer;

import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

/**
 * HomeActivity's preload callback, through which HomeRewardedAdCallback reaches the activity.
 */
public class HomeAdHost extends InterstitialAdLoadCallback {
    public HomeActivity activity;

    public HomeAdHost(HomeActivity activity) {
        this.activity = activity;
    }
}
