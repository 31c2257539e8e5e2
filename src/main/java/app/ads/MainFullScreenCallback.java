package app.ads;

import android.util.Log;

import androidx.fragment.app.Fragment;

import app.media.ui.VideoFolderFragment;

import e.m.a.c_2;
import f.h.b.b.a.a;
import f.h.b.b.a.m;

/**
 * Used by MainAdLoadCallback. Both overrides clear admobAd, call a0(false, false) on any loading
 * dialog, then show currentFragment, or a new VideoFolderFragment when none is set.
 */
public class MainFullScreenCallback extends m {
    public final MainAdLoadCallback loader;
    public MainFullScreenCallback(MainAdLoadCallback adLoadCallback){loader =adLoadCallback;}
    @Override
    public void b(a adError) {
        // Nulling admobAd first leaves no ad reference held on either path.
        loader.activity.admobAd = null;
        c_2 loadingDialog = loader.activity.loadingDialog;
        if (loadingDialog != null) {
            loadingDialog.a0(false, false);
        }
        Fragment currentFragment = loader.activity.currentFragment;
        if (currentFragment != null) {
            loader.activity.showFragment(currentFragment);
        }else {
            loader.activity.showFragment(new VideoFolderFragment(loader.activity));
        }
        Log.d("TAG", "The ad failed to show.");
    }

    @Override
    public void a() {
        loader.activity.admobAd = null;
        c_2 loadingDialog = loader.activity.loadingDialog;
        if (loadingDialog!= null) {
            loadingDialog.a0(false, false);
        }
        Fragment currentFragment = loader.activity.currentFragment;
        if (currentFragment != null) {
            loader.activity.showFragment(currentFragment);
        } else {
            loader.activity.showFragment(new VideoFolderFragment(loader.activity));
        }
        // Only this override requests a replacement ad. The a(...) failure path in b leaves
        // admobAd null.
        loader.activity.loadAdmobInterstitial(loader.activity);
        Log.d("TAG", "The ad was dismissed.");
    }

    @Override
    public void c() {}
}
