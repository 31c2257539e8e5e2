/*
 * Full-screen callbacks for the interstitial that DetailAdLoader stores on its owner adapter,
 * reaching that adapter through loader.owner. Dismissal and a failure to show both clear
 * interstitialAd, close adDialog and start playIntent, so playback opens either way. A successful
 * show only closes the dialog.
 */
package app.ads;

import android.util.Log;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;

public class DetailAdCallback extends FullScreenContentCallback {
    public final DetailAdLoader loader;

    public DetailAdCallback(DetailAdLoader loader) {
        this.loader = loader;
    }

    @Override
    public void onAdDismissedFullScreenContent() {
        // Drops the used ad before moving on to playback.
        loader.owner.interstitialAd = null;
        if (loader.owner.adDialog != null)
            loader.owner.adDialog.dismiss();
        loader.owner.context.startActivity(loader.owner.playIntent);
        Log.d("TAG", "The ad was dismissed.");
    }

    @Override
    public void onAdFailedToShowFullScreenContent(AdError adError) {
        loader.owner.interstitialAd = null;
        if (loader.owner.adDialog != null)
            loader.owner.adDialog.dismiss();
        loader.owner.context.startActivity(loader.owner.playIntent);
        Log.d("TAG", "The ad failed to show.");
    }

    @Override
    public void onAdShowedFullScreenContent() {
        // The dialog closes once the ad covers the screen; playIntent waits for dismissal.
        if (loader.owner.adDialog != null)
            loader.owner.adDialog.dismiss();
    }
}
