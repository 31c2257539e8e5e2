package app.ads;

import android.util.Log;

/**
 * Full-screen callbacks for the VideoListAdapter2 ad loaded by DetailAdLoader. Dismissal and show
 * failure both start playIntent, so it must be set before the ad shows.
 */
public class DetailAdCallback extends f.h.b.b.a.m {
    public final DetailAdLoader loader;

    public DetailAdCallback(DetailAdLoader Loader) {
        this.loader = Loader;
    }

    @Override
    public void a() {
        // Cleared so the next load can replace it.
        loader.owner.interstitialAd = null;
        if (loader.owner.adDialog != null)
            loader.owner.adDialog.a0(false, false);
        loader.owner.context.startActivity(loader.owner.playIntent);
        Log.d("TAG", "The ad was dismissed.");
    }

    @Override
    public void b(f.h.b.b.a.a adError) {
        loader.owner.interstitialAd = null;
        if (loader.owner.adDialog != null)
            loader.owner.adDialog.a0(false, false);
        loader.owner.context.startActivity(loader.owner.playIntent);
        Log.d("TAG", "The ad failed to show.");
    }

    @Override
    public void c() {
        if (loader.owner.adDialog != null)
            loader.owner.adDialog.a0(false, false);
    }
}
