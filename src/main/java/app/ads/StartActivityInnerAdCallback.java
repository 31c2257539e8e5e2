package app.ads;

import android.util.Log;

import com.galrito.sxvideoplayer.StartActivity.AdHolder;

import e.m.a.c_2;
import f.h.b.b.a.a;
import f.h.b.b.a.m;

/**
 * Reached through StartActivity.AdHolder. Both overrides clear admobAd, call a0(false, false) on
 * any loading dialog, then start homeIntent, so home is launched from either callback.
 */
public class StartActivityInnerAdCallback extends m {
    public final AdHolder owner;

    public StartActivityInnerAdCallback(AdHolder holder) {
        owner = holder;
    }

    @Override
    public void b(a adError) {
        owner.activity.admobAd = null;
        c_2 loadingDialog = owner.activity.loadingDialog;
        if (loadingDialog != null) {
            loadingDialog.a0(false, false);
        }
        owner.activity.startActivity(owner.activity.homeIntent);
        Log.d("TAG", "The ad failed to show.");
    }

    @Override
    public void a() {
        owner.activity.admobAd = null;
        c_2 loadingDialog = owner.activity.loadingDialog;
        if (loadingDialog != null) {
            loadingDialog.a0(false, false);
        }
        owner.activity.startActivity(owner.activity.homeIntent);
        Log.d("TAG", "The ad was dismissed.");
    }

    @Override
    public void c() {}
}
