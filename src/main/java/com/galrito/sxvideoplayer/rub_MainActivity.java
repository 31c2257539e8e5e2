/*
 * Switches fragments in the view_pager container as the bottom bar changes. When AppConfig.live is
 * "1", two of the three tabs and the back key are gated behind interstitials. onCreate preloads a
 * Google interstitial into admobAd and shows the video folders with no ad. showTab stores its
 * target in currentFragment before any ad work, so the Facebook dismiss and error handlers that
 * run afterwards know which fragment to show. The back key builds lastIntent and runs a Facebook
 * interstitial whose error path falls back to a Google load through MainAdLoadAndStart.
 * loadingDialog is shared by every ad flow and is never set back to null in this file.
 */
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
import app.media.ui.GalleryFragment;
import app.media.ui.GameFragment;
import app.media.ui.VideoFolderFragment;

/**
 * Hosts the bottom navigation and the fragment container. Back leads to LastActivity, with an
 * interstitial first when live is "1".
 */
public class rub_MainActivity extends AppCompatActivity {
    /**
     * The fragment a pending ad will reveal; in this file only showTab sets it, and the Facebook
     * callbacks fall back to a new VideoFolderFragment when it is null.
     */
    public Fragment currentFragment;
    public BubbleNavigationLinearView navigationBar;
    /**
     * Progress dialog put up by each ad flow; the Facebook listeners dismiss it after null checks.
     */
    public DialogFragment loadingDialog;
    @SuppressLint("NewApi")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.run_main_activity);
        // A failure to start the preload is swallowed so the navigation setup below still runs.
        try {
            if (AppConfig.live != null && AppConfig.live.equals("1") && AppConfig.useAdMob) {
                loadAdmobInterstitial(rub_MainActivity.this);
            }
        } catch (Throwable ignored) {
        }

        navigationBar = findViewById(R.id.equal_navigation_bar);
        // The first fragment is shown without any ad, before the listener is attached.
        showFragment(new VideoFolderFragment(rub_MainActivity.this));
        navigationBar.setNavigationChangeListener(new BubbleNavigationChangeListener() {
            @Override
            public void onNavigationChanged(View view, int position) {
                // Tab 0 shows the folders directly; tabs 1 (photos) and 2 (games) go through
                // showTab. Each tap builds a new fragment.
                if (position == 0) {
                    // Errors building or showing the folder fragment are swallowed, leaving the
                    // current fragment in place.
                    try {
                        showFragment(new VideoFolderFragment(rub_MainActivity.this));
                    } catch (Throwable ignored) {
                    }
                } else if (position == 1) {
                    showTab(new GalleryFragment(rub_MainActivity.this));
                } else if (position == 2) {
                    // Positions above 2 match no branch and change nothing.
                    showTab(new GameFragment(rub_MainActivity.this));
                }
            }
        });
    }

    /**
     * Sets currentFragment and shows it, after an interstitial when live is "1": the preloaded
     * admobAd, or the loading dialog and a fresh load, or a Facebook interstitial. The ad
     * callbacks show currentFragment once the ad is closed or fails.
     */
    public void showTab(Fragment fragment) {
        currentFragment = fragment;
        try {
            if (AppConfig.live != null && AppConfig.live.equals("1")) {
                if (AppConfig.useAdMob) {
                    // A preloaded ad is shown as is; showTab itself shows no fragment in this
                    // branch.
                    if (admobAd != null) {
                        admobAd.show(rub_MainActivity.this);
                    } else {
                        // No ad yet: an earlier "dialog" fragment is dropped in the same
                        // transaction before the new non-cancelable dialog is shown, then
                        // requestAdmobInterstitial starts a fresh load handled by
                        // MainAdLoadCallback.
                        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
                        Fragment prev = getSupportFragmentManager().findFragmentByTag("dialog");
                        if (prev != null) {
                            transaction.remove(prev);
                        }
                        transaction.addToBackStack(null);
                        loadingDialog = new ProgressDialogFragment(rub_MainActivity.this);
                        loadingDialog.setCancelable(false);
                        loadingDialog.show(transaction, "dialog");
                        requestAdmobInterstitial(rub_MainActivity.this, rub_MainActivity.this);
                    }
                } else {
                    showFacebookInterstitial(rub_MainActivity.this);
                }
            } else {
                showFragment(currentFragment);
            }
        } catch (Throwable throwable) {
            showFragment(currentFragment);
        }
    }

    /**
     * The load callback of loadAdmobInterstitial, holding the activity for MainActivityAdCallback.
     */
    public static class AdHolder extends InterstitialAdLoadCallback {
        public rub_MainActivity activity;

        public AdHolder(rub_MainActivity activity) {
            this.activity = activity;
        }
    }

    public void loadAdmobInterstitial(Activity activity) {
        // The holder subclass stores this activity so MainActivityAdCallback, built from the
        // holder, can reach it.
        InterstitialAdLoadCallback interstitialAdLoadCallback = new AdHolder(rub_MainActivity.this) {
            @Override
            public void onAdFailedToLoad(LoadAdError loadAdError) {
                // With admobAd null, the next showTab takes the dialog-and-load path.
                rub_MainActivity.this.admobAd = null;
            }

            @Override
            public void onAdLoaded(com.google.android.gms.ads.interstitial.InterstitialAd interstitialAd) {
                // loadAdmobInterstitial is called only from onCreate in this file.
                rub_MainActivity.this.admobAd = interstitialAd;
                interstitialAd.setFullScreenContentCallback(new MainActivityAdCallback(this));
            }
        };
        AdRequest adRequest = new AdRequest.Builder().build();
        com.google.android.gms.ads.interstitial.InterstitialAd.load(activity, AppConfig.googleInterstitialId, adRequest, interstitialAdLoadCallback);
    }

    public Intent lastIntent;

    @Override
    public void onBackPressed() {
        lastIntent = new Intent(rub_MainActivity.this, LastActivity.class);
        try {
            // Two checks keep equals off a null live; any value other than "1" opens LastActivity
            // directly.
            if (AppConfig.live != null) {
                if (AppConfig.live.equals("1")) {
                    // The Facebook flow is tried regardless of useAdMob.
                    showFacebookThenOpen(rub_MainActivity.this, lastIntent);
                } else {
                    startActivity(lastIntent);
                }
            } else {
                startActivity(lastIntent);
            }
        } catch (IllegalStateException ignored) {
            startActivity(lastIntent);
        } catch (Throwable throwable) {
            startActivity(lastIntent);
        }
    }

    /**
     * Null until loadAdmobInterstitial succeeds; showTab chooses its branch on it.
     */
    public com.google.android.gms.ads.interstitial.InterstitialAd admobAd;
    /**
     * Replaced on each showFacebookInterstitial call and shown by that call's onAdLoaded.
     */
    public InterstitialAd facebookAd;

    public com.google.android.gms.ads.interstitial.InterstitialAd admobExitAd;
    /**
     * Kept apart from facebookAd so the back-key ad and a tab ad do not overwrite each other.
     */
    public InterstitialAd facebookExitAd;

    /**
     * Puts up the loading dialog, then loads a Facebook interstitial whose dismissal opens intent.
     */
    public void showFacebookThenOpen(Activity activity, Intent intent) {
        FragmentTransaction transaction = ((FragmentActivity) activity).getSupportFragmentManager().beginTransaction();
        Fragment prev = ((FragmentActivity) activity).getSupportFragmentManager().findFragmentByTag("dialog");
        if (prev != null) {
            transaction.remove(prev);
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
                if (rub_MainActivity.this.loadingDialog != null) {
                    rub_MainActivity.this.loadingDialog.dismiss();
                }
            }

            @Override
            public void onInterstitialDismissed(Ad ad) {
                Log.e("FacebookMyAds", "Interstitial ad dismissed.");
                if (rub_MainActivity.this.loadingDialog != null) {
                    rub_MainActivity.this.loadingDialog.dismiss();
                }
                activity.startActivity(intent);
            }

            @Override
            public void onError(Ad ad, AdError adError) {
                // On error the dialog stays and nothing opens here; a Google load starts, and
                // MainAdLoadAndStart gets this activity, activity and intent.
                AdRequest adRequest = new AdRequest.Builder().build();
                com.google.android.gms.ads.interstitial.InterstitialAd.load(activity, AppConfig.googleInterstitialId, adRequest, new MainAdLoadAndStart(rub_MainActivity.this, activity, intent));


                Log.e("FacebookMyAds", "Interstitial ad failed to load: " + adError.getErrorMessage());
            }

            @Override
            public void onAdLoaded(Ad ad) {
                if (rub_MainActivity.this.loadingDialog != null) {
                    rub_MainActivity.this.loadingDialog.dismiss();
                }
                rub_MainActivity.this.facebookExitAd.show();
                Log.d("FacebookMyAds", "Interstitial ad is loaded and ready to be displayed!");
            }

            @Override
            public void onAdClicked(Ad ad) {
                Log.d("FacebookMyAds", "Interstitial ad clicked!");
                if (rub_MainActivity.this.loadingDialog != null) {
                    rub_MainActivity.this.loadingDialog.dismiss();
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
     * Swaps the fragment in view_pager and adds the swap to the back stack, so each tab change or
     * ad callback pushes one entry; commit schedules the change rather than running it at once.
     */
    public final void showFragment(Fragment fragment) {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.replace(R.id.view_pager, fragment, null);
        transaction.addToBackStack(null);
        transaction.commit();
    }
    /**
     * Same dialog setup as showTab's Google branch, then a Facebook interstitial whose dismissal
     * or error shows currentFragment.
     */
    public void showFacebookInterstitial(Activity activity) {
        FragmentTransaction transaction = ((FragmentActivity) activity).getSupportFragmentManager().beginTransaction();
        Fragment prev = ((FragmentActivity) activity).getSupportFragmentManager().findFragmentByTag("dialog");
        if (prev != null) {
            transaction.remove(prev);
        }
        transaction.addToBackStack(null);
        this.loadingDialog = new ProgressDialogFragment(activity);
        this.loadingDialog.setCancelable(false);
        this.loadingDialog.show(transaction, "dialog");
        // facebookAd must be assigned before loadAd because onAdLoaded shows the ad through the
        // field.
        facebookAd = new InterstitialAd(activity, AppConfig.facebookInterstitialId);
        InterstitialAdListener interstitialAdListener = new InterstitialAdListener() {
            @Override
            public void onInterstitialDisplayed(Ad ad) {
                Log.e("FacebookMyAds", "Interstitial ad displayed.");
                if (rub_MainActivity.this.loadingDialog != null) {
                    rub_MainActivity.this.loadingDialog.dismiss();
                }
            }

            @Override
            public void onInterstitialDismissed(Ad ad) {
                Log.e("FacebookMyAds", "Interstitial ad dismissed.");
                if (rub_MainActivity.this.loadingDialog != null) {
                    rub_MainActivity.this.loadingDialog.dismiss();
                }
                // The null check covers a call made before showTab set currentFragment; the
                // folders tab is the fallback.
                if (rub_MainActivity.this.currentFragment != null) {
                    showFragment(rub_MainActivity.this.currentFragment);
                } else {
                    showFragment(new VideoFolderFragment(rub_MainActivity.this));
                }
            }

            @Override
            public void onError(Ad ad, AdError adError) {
                // A load error skips the ad, closes the loading dialog and still restores a
                // fragment.
                if (rub_MainActivity.this.loadingDialog != null) {
                    rub_MainActivity.this.loadingDialog.dismiss();
                }
                if (rub_MainActivity.this.currentFragment != null) {
                    showFragment(rub_MainActivity.this.currentFragment);
                } else {
                    showFragment(new VideoFolderFragment(rub_MainActivity.this));
                }
                Log.e("FacebookMyAds", "Interstitial ad failed to load: " + adError.getErrorMessage());
            }

            @Override
            public void onAdLoaded(Ad ad) {
                if (rub_MainActivity.this.loadingDialog != null) {
                    rub_MainActivity.this.loadingDialog.dismiss();
                }
                // The ad is shown as soon as it loads; onInterstitialDisplayed then dismisses the
                // dialog again behind its null check.
                rub_MainActivity.this.facebookAd.show();
                Log.d("FacebookMyAds", "Interstitial ad is loaded and ready to be displayed!");
            }

            @Override
            public void onAdClicked(Ad ad) {
                Log.d("FacebookMyAds", "Interstitial ad clicked!");
                if (rub_MainActivity.this.loadingDialog != null) {
                    rub_MainActivity.this.loadingDialog.dismiss();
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
     * Static loader for showTab's no-ad branch; context is used for the load and activity is
     * handed to MainAdLoadCallback. The one caller passes this activity for both.
     */
    public static void requestAdmobInterstitial(rub_MainActivity activity, rub_MainActivity context) {
        AdRequest adRequest = new AdRequest.Builder().build();
        com.google.android.gms.ads.interstitial.InterstitialAd.load(context, AppConfig.googleInterstitialId, adRequest, new MainAdLoadCallback(activity));
    }
}
