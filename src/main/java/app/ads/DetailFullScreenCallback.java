/*
 * Full-screen callbacks that reach their adapter through host.adapter. Dismissal and a failure to
 * show both clear interstitialAd, close adDialog if one is up and start playIntent, so the tap
 * goes on to playback whatever the ad does. A successful show only closes adDialog and leaves
 * playIntent for dismissal.
 */
package app.ads;

import android.util.Log;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;

public class DetailFullScreenCallback extends FullScreenContentCallback {
    public final VideoAdLoadCallback host;

    public DetailFullScreenCallback(VideoAdLoadCallback host) {
        this.host = host;
    }

    @Override
    public void onAdDismissedFullScreenContent() {
        host.adapter.interstitialAd = null;
        if (host.adapter.adDialog != null)
            host.adapter.adDialog.dismiss();
        // playIntent must already be set on the adapter, since both exit paths start it.
        host.adapter.context.startActivity(host.adapter.playIntent);
        Log.d("TAG", "The ad was dismissed.");
    }

    @Override
    public void onAdFailedToShowFullScreenContent(AdError adError) {
        host.adapter.interstitialAd = null;
        if (host.adapter.adDialog != null)
            host.adapter.adDialog.dismiss();
        host.adapter.context.startActivity(host.adapter.playIntent);
        Log.d("TAG", "The ad failed to show.");
    }

    @Override
    public void onAdShowedFullScreenContent() {
        if (host.adapter.adDialog != null)
            host.adapter.adDialog.dismiss();
    }
}
