package app.ads;

import android.util.Log;

/**
 * Reached through the adapter of VideoAdLoadCallback. Dismissal and show failure both clear
 * interstitialAd and start playIntent, which must be set before the ad shows.
 */
public class DetailFullScreenCallback extends f.h.b.b.a.m {
    public final VideoAdLoadCallback host;

    public DetailFullScreenCallback(VideoAdLoadCallback Loader) {
        this.host = Loader;
    }

    @Override
    public void a() {
        host.adapter.interstitialAd = null;
        if (host.adapter.adDialog != null)
            host.adapter.adDialog.a0(false, false);
        host.adapter.context.startActivity(host.adapter.playIntent);
        Log.d("TAG", "The ad was dismissed.");
    }

    @Override
    public void b(f.h.b.b.a.a adError) {
        host.adapter.interstitialAd = null;
        if (host.adapter.adDialog != null)
            host.adapter.adDialog.a0(false, false);
        host.adapter.context.startActivity(host.adapter.playIntent);
        Log.d("TAG", "The ad failed to show.");
    }

    @Override
    public void c() {
        if (host.adapter.adDialog != null)
            host.adapter.adDialog.a0(false, false);
    }
}
