/*
 * Load callback for the interstitial requested when a list item is tapped; it stores the loaded ad
 * in the adapter's interstitialAd and reads adDialog and playIntent, which the tap set beforehand,
 * to decide whether to show the ad or open the player.
 */
package app.ads;

import android.app.Activity;

import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

public class VideoAdLoadCallback extends InterstitialAdLoadCallback {
    public final VideoListAdapter2 adapter;

    public VideoAdLoadCallback(VideoListAdapter2 adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onAdFailedToLoad(LoadAdError loadAdError) {
        adapter.interstitialAd = null;
        // A failed load still lets the tap go on to the player.
        if (adapter.adDialog != null)
            adapter.adDialog.dismiss();
        adapter.context.startActivity(adapter.playIntent);
    }

    @Override
    public void onAdLoaded(InterstitialAd ad) {
        adapter.interstitialAd = ad;
        adapter.interstitialAd.setFullScreenContentCallback(new DetailFullScreenCallback(this));
        // The ad is shown on load only once adDialog has been created by a tap; before that it is
        // just stored for a later tap to show.
        if (adapter.adDialog != null) {
            adapter.adDialog.dismiss();
            if (adapter.interstitialAd != null) {
                // The cast needs the adapter's context to be an Activity.
                adapter.interstitialAd.show((Activity) adapter.context);
            }
        }
    }
}
