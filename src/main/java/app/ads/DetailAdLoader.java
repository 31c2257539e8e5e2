/*
 * Keeps a load result on owner. A failure leaves interstitialAd null. A success stores the ad and
 * attaches a DetailAdCallback, which reads owner back through this loader. The ad is stored here,
 * not shown.
 */
package app.ads;

import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

public class DetailAdLoader extends InterstitialAdLoadCallback {
    public final VideoListAdapter2 owner;

    public DetailAdLoader(VideoListAdapter2 owner) {
        this.owner = owner;
    }
    
    @Override
    public void onAdFailedToLoad(LoadAdError adError) {
		owner.interstitialAd = null;
    }

    @Override
    public void onAdLoaded(InterstitialAd ad) {
		owner.interstitialAd = ad;
        owner.interstitialAd.setFullScreenContentCallback(new DetailAdCallback(this));
    }
}
