package app.media.ui;

import f.h.b.b.a.o;

/**
 * Stores the preloaded ad without showing it; openFolder shows it later. On failure rewardedAd
 * stays null, so openFolder takes the loading path.
 */
public class GalleryAdLoadCallback extends f.h.b.b.a.c0.b {

    public final GalleryFragment owner;

    public GalleryAdLoadCallback(GalleryFragment galleryFragment) {
        this.owner = galleryFragment;
    }

    @Override
    public void b(Object rewardedAd) {
        f.h.b.b.a.c0.a ad = (f.h.b.b.a.c0.a) rewardedAd;
        owner.rewardedAd = ad;
        owner.rewardedAd.b(new GalleryAdDismissCallback(this));
    }

    @Override
    public void a(o loadAdError) {
        owner.rewardedAd = null;
    }
}
