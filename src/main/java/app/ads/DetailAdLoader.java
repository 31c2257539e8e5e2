package app.ads;

/**
 * Stores the loaded ad and attaches DetailAdCallback. Unlike the other load callbacks, it never
 * shows the ad itself.
 */
public class DetailAdLoader extends f.h.b.b.a.c0.b {
    public final VideoListAdapter2 owner;

    public DetailAdLoader(VideoListAdapter2 owner) {
        this.owner = owner;
    }
    
    @Override
    public void a(f.h.b.b.a.o adError) {
		owner.interstitialAd = null;
    }

    @Override
    public void b(Object obj) {
		owner.interstitialAd = (f.h.b.b.a.c0.a) obj;
        owner.interstitialAd.b(new DetailAdCallback(this));
    }
}
