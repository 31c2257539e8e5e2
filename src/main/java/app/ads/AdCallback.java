/*
 * Handles the full-screen ad's lifecycle events through the launcher passed in, reading and
 * changing state on its adapter. Once the ad is on screen, the loading dialog is closed. When the
 * ad is dismissed or fails to show, the held ad is dropped, the dialog is closed and the adapter's
 * pending intent is started.
 */
package app.ads;

import android.util.Log;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;

public class AdCallback extends FullScreenContentCallback
{
    public final AdLauncherHolder parent;
    
    public AdCallback(AdLauncherHolder parent)
    {
        this.parent = parent;
    }
    
    @Override
    public void onAdShowedFullScreenContent()
    {
        if (parent.adapter.loadingDialog != null) {
            parent.adapter.loadingDialog.dismiss();
        }
    }
    
    @Override
    public void onAdDismissedFullScreenContent()
    {
        // An interstitial ad can be shown only once, so the used reference is cleared.
        parent.adapter.interstitialAd = null;
        if (parent.adapter.loadingDialog != null) {
            parent.adapter.loadingDialog.dismiss();
        }
        // Starting the pending intent on both dismissal and failure means the interrupted
        // navigation happens either way.
        parent.adapter.context.startActivity(parent.adapter.pendingIntent);
        Log.d("TAG", "The ad was dismissed.");
    }
    
    @Override
    public void onAdFailedToShowFullScreenContent(AdError adError)
    {
        parent.adapter.interstitialAd = null;
        if (parent.adapter.loadingDialog != null) {
            parent.adapter.loadingDialog.dismiss();
        }
        parent.adapter.context.startActivity(parent.adapter.pendingIntent);
        Log.d("TAG", "The ad failed to show.");
    }
}
