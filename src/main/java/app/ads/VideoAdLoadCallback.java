package app.ads;

import android.app.Activity;

/**
 * Stores the loaded ad and shows it at once only while adDialog exists, which the adapter creates
 * when a tap has to wait for an ad.
 */
public class VideoAdLoadCallback extends f.h.b.b.a.c0.b {
    public final VideoListAdapter2 adapter;

    public VideoAdLoadCallback(VideoListAdapter2 adapter) {
        this.adapter = adapter;
    }

    @Override
    public void a(f.h.b.b.a.o loadAdError) {
        adapter.interstitialAd = null;
    }

    @Override
    public void b(Object o) {
        final f.h.b.b.a.c0.a loadedAd = (f.h.b.b.a.c0.a) o;
        adapter.interstitialAd = loadedAd;
        adapter.interstitialAd.b(new DetailFullScreenCallback(this));
        if (adapter.adDialog != null) {
            adapter.adDialog.a0(false, false);
            if (adapter.interstitialAd != null) {
                adapter.interstitialAd.c((Activity) adapter.context);
            }
        }
    }
}
