package com.galrito.sxvideoplayer;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentTransaction;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.gauravk.bubblenavigation.BubbleNavigationLinearView;
import com.gauravk.bubblenavigation.listener.BubbleNavigationChangeListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

import app.ads.AppConfig;
import app.ads.MainActivityAdCallback;
import app.ads.MainAdLoadAndStart;
import app.ads.MainAdLoadCallback;
import app.ads.ProgressDialogFragment;
import app.media.ui.VideoFolderFragment;

/**
 * Hosts the bottom navigation and the fragment container. Back leads to LastActivity, with an
 * interstitial first when adStatus is "1".
 */
public class rub_MainActivity extends AppCompatActivity {
    public Fragment currentFragment;
    public BubbleNavigationLinearView navigationBar;
    public DialogFragment loadingDialog;
    @SuppressLint("NewApi")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.run_main_activity);
        // Any throw while preloading the ad is swallowed, so the layout still builds.
        try {
            // The AdMob preload is kept in admobAd.
            if (AppConfig.adStatus != null && AppConfig.adStatus.equals("1") && AppConfig.useAdmob) {
                loadAdmobInterstitial(rub_MainActivity.this);
            }
        } catch (Throwable th) {
        }

        navigationBar = findViewById(R.id.equal_navigation_bar);
        // Shows the folder list on first open.
        showFragment(new VideoFolderFragment(rub_MainActivity.this));
        navigationBar.setNavigationChangeListener(new BubbleNavigationChangeListener() {
            @Override
            public void onNavigationChanged(View view, int i) {
                // Only tab index 0 is handled; other tabs leave the fragment unchanged. Each tap
                // builds a new VideoFolderFragment.
                if (i == 0) {
                    try {
                        // A throw while switching fragments is swallowed, leaving the current
                        // fragment in place.
                        showFragment(new VideoFolderFragment(rub_MainActivity.this));
                    } catch (Throwable th) {
                    }
                }
            }
        });
    }

    public void loadAdmobInterstitial(Activity activity) {
        InterstitialAdLoadCallback interstitialAdLoadCallback = new InterstitialAdLoadCallback() {
            // Failure resets admobAd to null.
            @Override
            public void onAdFailedToLoad(LoadAdError loadAdError) {
                rub_MainActivity.this.admobAd = null;
            }

            @Override
            public void onAdLoaded(com.google.android.gms.ads.interstitial.InterstitialAd interstitialAd) {
                rub_MainActivity.this.admobAd = interstitialAd;
                // this here is the anonymous load callback, not the activity.
                interstitialAd.setFullScreenContentCallback(new MainActivityAdCallback(this));
            }
        };
        AdRequest build = new AdRequest.Builder().build();
        com.google.android.gms.ads.interstitial.InterstitialAd.load(activity, AppConfig.admobInterstitialId, build, interstitialAdLoadCallback);
    }

    public Intent lastIntent;

    @Override
    public void onBackPressed() {
        lastIntent = new Intent(rub_MainActivity.this, LastActivity.class);
        try {
            if (AppConfig.adStatus != null) {
                if (AppConfig.adStatus.equals("1")) {
                    showFacebookThenOpen(rub_MainActivity.this, lastIntent);
                } else {
                    startActivity(lastIntent);
                }
            } else {
                startActivity(lastIntent);
            }
        } catch (IllegalStateException th) {
            startActivity(lastIntent);
        } catch (Throwable th2) {
            startActivity(lastIntent);
        }
    }

    public com.google.android.gms.ads.interstitial.InterstitialAd admobAd;
    public InterstitialAd facebookAd;

    public com.google.android.gms.ads.interstitial.InterstitialAd admobExitAd;
    public InterstitialAd facebookExitAd;

    /**
     * Exit flow. It shows the loading dialog and tries the Facebook interstitial. If that fails,
     * it tries an AdMob load through MainAdLoadAndStart, which receives the target intent.
     */
    public void showFacebookThenOpen(Activity activity, Intent intent) {
        FragmentTransaction transaction = ((FragmentActivity) activity).getSupportFragmentManager().beginTransaction();
        Fragment findFragmentByTag = ((FragmentActivity) activity).getSupportFragmentManager().findFragmentByTag("dialog");
        if (findFragmentByTag != null) {
            transaction.remove(findFragmentByTag);
        }
        transaction.addToBackStack(null);
        this.loadingDialog = new ProgressDialogFragment(activity);
        this.loadingDialog.setCancelable(false);
        this.loadingDialog.show(transaction, "dialog");
        facebookExitAd = new InterstitialAd(activity, AppConfig.facebookInterstitialId);
        InterstitialAdListener interstitialAdListener = new InterstitialAdListener() {
            @Override
            public void onInterstitialDisplayed(Ad ad) {
                Log.e("FacebookMyAds", "Interstitial ad displayed.");
                DialogFragment dialogFragment = rub_MainActivity.this.loadingDialog;
                if (dialogFragment != null) {
                    dialogFragment.dismiss();
                }
            }

            @Override
            public void onInterstitialDismissed(Ad ad) {
                Log.e("FacebookMyAds", "Interstitial ad dismissed.");
                DialogFragment dialogFragment = rub_MainActivity.this.loadingDialog;
                if (dialogFragment != null) {
                    dialogFragment.dismiss();
                }
                // The target opens only after the ad is closed.
                activity.startActivity(intent);
            }

            @Override
            public void onError(Ad ad, AdError adError) {
                AdRequest build = new AdRequest.Builder().build();
                // Fallback request. Showing the ad and opening the intent are left to
                // MainAdLoadAndStart.
                com.google.android.gms.ads.interstitial.InterstitialAd.load(activity, AppConfig.admobInterstitialId, build, new MainAdLoadAndStart(rub_MainActivity.this, activity, intent));


                Log.e("FacebookMyAds", "Interstitial ad failed to load: " + adError.getErrorMessage());
            }

            @Override
            public void onAdLoaded(Ad ad) {
                DialogFragment dialogFragment = rub_MainActivity.this.loadingDialog;
                if (dialogFragment != null) {
                    dialogFragment.dismiss();
                }
                rub_MainActivity.this.facebookExitAd.show();
                Log.d("FacebookMyAds", "Interstitial ad is loaded and ready to be displayed!");
            }

            @Override
            public void onAdClicked(Ad ad) {
                Log.d("FacebookMyAds", "Interstitial ad clicked!");
                DialogFragment dialogFragment = rub_MainActivity.this.loadingDialog;
                if (dialogFragment != null) {
                    dialogFragment.dismiss();
                }
            }

            @Override
            public void onLoggingImpression(Ad ad) {
                Log.d("FacebookMyAds", "Interstitial ad impression logged!");
            }
        };
        facebookExitAd.loadAd(facebookExitAd.buildLoadAdConfig().withAdListener(interstitialAdListener).build());
    }
    /**
     * Replaces whatever sits in view_pager. Every call adds a back stack entry, so entries grow
     * with each switch. commit() has to run before the activity saves its state.
     */
    public final void showFragment(Fragment fragment) {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.replace(R.id.view_pager, fragment, null);
        transaction.addToBackStack(null);
        transaction.commit();
    }
    /**
     * Shows the loading dialog and loads a fresh interstitial on each call. After dismissal or a
     * load error it re-shows currentFragment, or a new VideoFolderFragment when that is null.
     */
    public void showFacebookInterstitial(Activity activity) {
        FragmentTransaction transaction = ((FragmentActivity) activity).getSupportFragmentManager().beginTransaction();
        Fragment findFragmentByTag = ((FragmentActivity) activity).getSupportFragmentManager().findFragmentByTag("dialog");
        if (findFragmentByTag != null) {
            transaction.remove(findFragmentByTag);
        }
        transaction.addToBackStack(null);
        this.loadingDialog = new ProgressDialogFragment(activity);
        this.loadingDialog.setCancelable(false);
        this.loadingDialog.show(transaction, "dialog");
        facebookAd = new InterstitialAd(activity, AppConfig.facebookInterstitialId);
        InterstitialAdListener interstitialAdListener = new InterstitialAdListener() {
            @Override
            public void onInterstitialDisplayed(Ad ad) {
                Log.e("FacebookMyAds", "Interstitial ad displayed.");
                DialogFragment dialogFragment = rub_MainActivity.this.loadingDialog;
                if (dialogFragment != null) {
                    dialogFragment.dismiss();
                }
            }

            @Override
            public void onInterstitialDismissed(Ad ad) {
                Log.e("FacebookMyAds", "Interstitial ad dismissed.");
                DialogFragment dialogFragment = rub_MainActivity.this.loadingDialog;
                if (dialogFragment != null) {
                    dialogFragment.dismiss();
                }
                if (rub_MainActivity.this.currentFragment != null) {
                    showFragment(rub_MainActivity.this.currentFragment);
                } else {
                    showFragment(new VideoFolderFragment(rub_MainActivity.this));
                }
            }

            @Override
            public void onError(Ad ad, AdError adError) {
                // A load error skips the ad but still restores a fragment.
                if (rub_MainActivity.this.currentFragment != null) {
                    showFragment(rub_MainActivity.this.currentFragment);
                } else {
                    showFragment(new VideoFolderFragment(rub_MainActivity.this));
                }
                Log.e("FacebookMyAds", "Interstitial ad failed to load: " + adError.getErrorMessage());
            }

            @Override
            public void onAdLoaded(Ad ad) {
                DialogFragment dialogFragment = rub_MainActivity.this.loadingDialog;
                if (dialogFragment != null) {
                    dialogFragment.dismiss();
                }
                rub_MainActivity.this.facebookAd.show();
                Log.d("FacebookMyAds", "Interstitial ad is loaded and ready to be displayed!");
            }

            @Override
            public void onAdClicked(Ad ad) {
                Log.d("FacebookMyAds", "Interstitial ad clicked!");
                DialogFragment dialogFragment = rub_MainActivity.this.loadingDialog;
                if (dialogFragment != null) {
                    dialogFragment.dismiss();
                }
            }

            @Override
            public void onLoggingImpression(Ad ad) {
                Log.d("FacebookMyAds", "Interstitial ad impression logged!");
            }
        };
        this.facebookAd.loadAd(this.facebookAd.buildLoadAdConfig().withAdListener(interstitialAdListener).build());
    }
    /**
     * context loads the ad and activity is handed to MainAdLoadCallback.
     */
    public static void requestAdmobInterstitial(rub_MainActivity activity, rub_MainActivity context) {
        AdRequest build = new AdRequest.Builder().build();
        com.google.android.gms.ads.interstitial.InterstitialAd.load(context, AppConfig.admobInterstitialId, build, new MainAdLoadCallback(activity));
    }
}
