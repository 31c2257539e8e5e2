package app.media.ui;

import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

/**
 * Stores the preloaded ad without showing it; openFolder shows it later. On failure adMobInterstitial
 * stays null, so openFolder takes the loading path.
 */
public class GalleryAdLoadCallback extends InterstitialAdLoadCallback {

    public final GalleryFragment owner;

    public GalleryAdLoadCallback(GalleryFragment galleryFragment) {
        this.owner = galleryFragment;
    }

    @Override
    public void onAdLoaded(InterstitialAd ad) {
        owner.adMobInterstitial = ad;
        owner.adMobInterstitial.setFullScreenContentCallback(new GalleryAdDismissCallback(this));
    }

    @Override
    public void onAdFailedToLoad(LoadAdError loadAdError) {
        owner.adMobInterstitial = null;
    }
}
