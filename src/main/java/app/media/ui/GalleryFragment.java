/*
 * Shows the device's image folders in a RecyclerView and opens a chosen folder in ImageDisplay,
 * behind an interstitial ad when AppConfig.live is "1". onCreateView sets up ad containers by
 * AppConfig.live, groups MediaStore image rows into ImageFolder entries keyed by parent path, and
 * hands them to ImageFolderAdapter with this fragment as the FolderSelectionListener whose
 * openFolder receives taps. openFolder stores the target intent in pendingIntent, and the
 * callbacks that end an ad the user is waiting on start it. adMobInterstitial, loadingDialog and
 * pendingIntent are public state shared with GalleryAdLoadCallback, GalleryAdDismissCallback and
 * InterstitialDismissCallback, which read and write them directly.
 */
package app.media.ui;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.galrito.sxvideoplayer.ImageDisplay;
import com.galrito.sxvideoplayer.R;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

import app.ads.AppConfig;
import app.ads.ProgressDialogFragment;
import app.ads2.AdManager;
import app.media.player.gallery.FolderSelectionListener;
import app.media.player.gallery.ImageFolder;
import app.media.player.gallery.ImageFolderAdapter;
import app.media.player.gallery.ImageFolderViewHolder;
import app.media.player.gallery.PictureItem;
import app.media.player.gallery.SpacingItemDecoration;

import java.util.ArrayList;

public class GalleryFragment extends Fragment implements FolderSelectionListener {
    public View view;
    public RecyclerView folderRecycler;
    public TextView emptyView;
    /**
     * Non-cancelable progress dialog shown while an on-demand ad loads; a new one is created for
     * each load and the ad callbacks dismiss it.
     */
    public DialogFragment loadingDialog;
    public InterstitialAd interstitialAd;
    /**
     * Non-null means openFolder can show an ad at once; set by the onResume preload or by
     * loadAdMobInterstitial, and cleared on load failure, dismissal or show failure.
     */
    public com.google.android.gms.ads.interstitial.InterstitialAd adMobInterstitial;
    public Activity activity;
    /**
     * Folder intent built by openFolder and started later by an ad callback; it is not reset after
     * starting, so it always holds the most recent tap.
     */
    public Intent pendingIntent;
    /**
     * Used when the system re-creates the fragment; activity is then filled in by onAttach.
     */
    public GalleryFragment() {
    }

    public GalleryFragment(Activity activity) {
        this.activity = activity;
    }

    /**
     * A fragment the system re-creates gets its activity here.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host must be an Activity for this cast, and a FragmentActivity for the casts in
        // openFolder and showInterstitialAd.
        activity = (Activity) context;
    }

    /**
     * Preloads an AdMob interstitial through GalleryAdLoadCallback so openFolder can show it
     * without waiting.
     */
    @Override
    public void onResume() {
        super.onResume();
        AdRequest adRequest = new AdRequest.Builder().build();
        // A load starts on every resume, so its result replaces any stored ad; a failed reload
        // sets adMobInterstitial to null even if an earlier ad was waiting.
        com.google.android.gms.ads.interstitial.InterstitialAd.load(activity, AppConfig.googleInterstitialId, adRequest, new GalleryAdLoadCallback(this));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.gallery_fragment, container, false);

        try {
            // Ad setup depends on AppConfig.live: "1" asks AdManager for native and banner ads in
            // their containers, while any other value or null just reveals the startapp layouts.
            // The empty catch means a failure here never blocks the folder scan.
            if (AppConfig.live != null) {
                if (AppConfig.live.equals("1")) {
                    FrameLayout admobNative = (FrameLayout) view.findViewById(R.id.admobNative);
                    com.facebook.ads.NativeAdLayout fbNative = (com.facebook.ads.NativeAdLayout) view.findViewById(R.id.fbNative);
                    LinearLayout startappNative = (LinearLayout) view.findViewById(R.id.startappnative);

                    FrameLayout admobBanner = (FrameLayout) view.findViewById(R.id.ad_view_container);
                    LinearLayout adViewContainer = (LinearLayout) view.findViewById(R.id.banner_container);
                    LinearLayout startapplayout = (LinearLayout) view.findViewById(R.id.startappbannerlayout);

                    AdManager.getInstance().loadNativeAd(activity, admobNative, fbNative, startappNative, false);
                    AdManager.getInstance().loadBannerAd(activity, admobBanner, adViewContainer, startapplayout);
                } else {
                    LinearLayout startappNative = (LinearLayout) view.findViewById(R.id.startappnative);
                    startappNative.setVisibility(View.VISIBLE);

                    LinearLayout startappBanner = (LinearLayout) view.findViewById(R.id.startappbannerlayout);
                    startappBanner.setVisibility(View.VISIBLE);
                }
            } else {
                LinearLayout startappNative = (LinearLayout) view.findViewById(R.id.startappnative);
                startappNative.setVisibility(View.VISIBLE);

                LinearLayout startappBanner = (LinearLayout) view.findViewById(R.id.startappbannerlayout);
                startappBanner.setVisibility(View.VISIBLE);
            }
        } catch (Throwable t) {

        }

        // Requests read access with code 1. The image query below runs right away either way;
        // a grant scans again.
        if (ContextCompat.checkSelfPermission(activity, Manifest.permission.READ_EXTERNAL_STORAGE)
                != PackageManager.PERMISSION_GRANTED) {
            requestPermissions(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, 1);
        }

        emptyView = (TextView) view.findViewById(R.id.empty);
        folderRecycler = view.findViewById(R.id.folderRecycler);
        // setHasFixedSize tells the recycler that item changes do not alter its own size, so it
        // can skip a full layout pass.
        folderRecycler.addItemDecoration(new SpacingItemDecoration(activity));
        folderRecycler.setHasFixedSize(true);

        // pathArray holds the same keys as folders, in the same order, and serves only the
        // membership test inside the loop.
        ArrayList<ImageFolder> folders = new ArrayList<ImageFolder>();
        ArrayList<String> pathArray = new ArrayList<String>();

        Uri uri;
        Cursor cursor = null;
        int column_index_folder_name, column_index_data;
        String bucketName, imageName;

        uri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
        String[] projection = {MediaStore.Images.Media.DATA, MediaStore.Images.Media.DISPLAY_NAME, MediaStore.Images.Media.BUCKET_DISPLAY_NAME, MediaStore.Images.Media.BUCKET_ID};

        // Any exception, a refused query included, ends the scan but keeps the folders already
        // collected. A null or empty cursor throws on the first read, so folders stays empty.
        try {
            cursor = activity.getContentResolver().query(uri, projection, null, null, null);
            if (cursor != null) {
                cursor.moveToFirst();
            }
            // A do-while, so the row reached by moveToFirst is handled before the first
            // moveToNext.
            do {
                ImageFolder imageFolder = new ImageFolder();

                column_index_folder_name = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DISPLAY_NAME);
                imageName = cursor.getString(column_index_folder_name);

                column_index_folder_name = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.BUCKET_DISPLAY_NAME);
                bucketName = cursor.getString(column_index_folder_name);
                column_index_data = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
                String path = cursor.getString(column_index_data);
                // The folder key is the path up to the last "<bucket>/" plus that segment. For
                // example, "/storage/emulated/0/DCIM/Camera/a.jpg" with bucket "Camera" gives
                // "/storage/emulated/0/DCIM/Camera/". An image whose path lacks "<bucket>/" is
                // skipped.
                int bucketStart = path.lastIndexOf(bucketName + "/");
                // A null bucketName is searched as the text "null/"; a null path throws here and
                // ends the scan through the catch.
                if (bucketStart < 0) {
                    // Inside a do-while, continue jumps to the moveToNext condition, so skipping a
                    // row still advances the cursor.
                    continue;
                }
                String parentPath = path.substring(0, bucketStart) + bucketName + "/";

                // Both contains and the loop in the else branch are linear in the folder count, so
                // a scan costs rows times folders.
                if (!pathArray.contains(parentPath)) {

                    pathArray.add(parentPath);
                    imageFolder.path = parentPath;
                    imageFolder.folderName = bucketName;
                    imageFolder.firstImagePath = path;
                    imageFolder.numberOfPic++;
                    folders.add(imageFolder);

                } else {
                    for (int i = 0; i < folders.size(); i++) {
                        if (folders.get(i).path.equals(parentPath)) {
                            // Each later row overwrites firstImagePath, so it ends as the last
                            // image the cursor gives for that folder; rows a.jpg then b.jpg in
                            // Camera leave b.jpg there, and numberOfPic rises by one per row.
                            folders.get(i).firstImagePath = path;
                            folders.get(i).numberOfPic++;
                        }

                    }
                }
            } while (cursor.moveToNext());
            cursor.close();
        } catch (Exception e) {
            e.printStackTrace();
            if (cursor != null) {
                cursor.close();
            }
        }

        for (int i = 0; i < folders.size(); i++) {
            Log.d("picture folders", folders.get(i).folderName + " and path = " + folders.get(i).path + " " + folders.get(i).numberOfPic);
        }

        // With no folders, emptyView is made visible and no adapter is set.
        if (folders.isEmpty()) {
            emptyView.setVisibility(View.VISIBLE);
        } else {
            // Passing this as the listener routes folder taps from the adapter to openFolder.
            ImageFolderAdapter folderAdapter = new ImageFolderAdapter(folders, activity, this);
            folderRecycler.setAdapter(folderAdapter);
        }

        // Clearing the translucent flag and enabling system bar backgrounds are both needed for
        // setStatusBarColor to take effect.
        final Window window = activity.getWindow();
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(ContextCompat.getColor(activity, R.color.black));
        return view;
    }

    /**
     * The intent is built before any branch so every path, including both catch blocks, can start
     * it. With live "1", a preloaded AdMob interstitial is shown, or a new one is loaded behind a
     * loading dialog, or a Facebook interstitial is used when AdMob is off. Any other mode
     * opens the folder directly.
     */
    @Override
    public void openFolder(String folderPath, String folderName) {
        // Replaced on every tap, so the callbacks of an earlier ad start the latest folder.
        pendingIntent = new Intent(activity, ImageDisplay.class);
        pendingIntent.putExtra("folderPath", folderPath);
        pendingIntent.putExtra("folderName", folderName);

        try {
            if (AppConfig.live != null) {
                if (AppConfig.live.equals("1")) {
                    if (AppConfig.useAdMob) {
                        // A preloaded ad carries GalleryAdDismissCallback, which starts
                        // pendingIntent after the ad closes; no loading dialog is shown on this
                        // path.
                        if (adMobInterstitial != null) {
                            adMobInterstitial.show(activity);
                        } else {
                            FragmentManager fragmentManager = ((FragmentActivity) activity).getSupportFragmentManager();
                            FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
                            // Any fragment tagged "dialog" is removed in the same transaction that
                            // shows the new one, so at most one loading dialog of that tag is in
                            // place.
                            Fragment dialogPrev = ((FragmentActivity) activity).getSupportFragmentManager().findFragmentByTag("dialog");
                            if (dialogPrev != null) {
                                fragmentTransaction.remove(dialogPrev);
                            }
                            fragmentTransaction.addToBackStack(null);
                            loadingDialog = new ProgressDialogFragment(activity);
                            loadingDialog.setCancelable(false);
                            loadingDialog.show(fragmentTransaction, "dialog");
                            loadAdMobInterstitial(activity);
                        }
                    } else
                    {
                        // Facebook path: it shows its own loading dialog and shows the ad as soon
                        // as it loads.
                        showInterstitialAd(activity);
                    }
                } else {
                    if (pendingIntent != null) {
                        startActivity(pendingIntent);
                    }
                }
            } else {
                if (pendingIntent != null) {
                    startActivity(pendingIntent);
                }
            }
        } catch (IllegalStateException ise) {
            if (pendingIntent != null) {
                startActivity(pendingIntent);
            }
        } catch (Throwable e) {
            if (pendingIntent != null) {
                startActivity(pendingIntent);
            }
        }
    }

    /**
     * A grant of code 1 creates the view again, which scans the images anew.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Only the first result is checked; a denial or an empty array leaves the view as it is.
        if (requestCode == 1 && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            // commitNow runs each step at once, so the detach tears down the view before the
            // attach inflates it and runs onCreateView again.
            getParentFragmentManager().beginTransaction().detach(this).commitNow();
            getParentFragmentManager().beginTransaction().attach(this).commitNow();
        }
    }

    /**
     * Selection changes are ignored; only openFolder acts on taps.
     */
    @Override
    public void onSelectionChanged(ImageFolderViewHolder holder, int position, ArrayList<PictureItem> pictures) {

    }

    /**
     * Loads a Facebook interstitial behind loadingDialog and shows it the moment it loads;
     * dismissal or an error starts pendingIntent, so the folder opens either way.
     */
    public void showInterstitialAd(Activity activity) {

        FragmentManager fragmentManager = ((FragmentActivity) activity).getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        Fragment dialogPrev = ((FragmentActivity) activity).getSupportFragmentManager().findFragmentByTag("dialog");
        if (dialogPrev != null) {
            fragmentTransaction.remove(dialogPrev);
        }
        fragmentTransaction.addToBackStack(null);
        loadingDialog = new ProgressDialogFragment(activity);
        loadingDialog.setCancelable(false);
        loadingDialog.show(fragmentTransaction, "dialog");

        // A new ad object is made on each call, using the id from AppConfig.
        interstitialAd = new InterstitialAd(activity, AppConfig.facebookInterstitialId);

        InterstitialAdListener interstitialAdListener = new InterstitialAdListener() {
            @Override
            public void onInterstitialDisplayed(Ad ad) {
                Log.e("FacebookMyAds", "Interstitial ad displayed.");
                if (loadingDialog != null) {
                    loadingDialog.dismiss();
                }
            }

            @Override
            public void onInterstitialDismissed(Ad ad) {
                Log.e("FacebookMyAds", "Interstitial ad dismissed.");

                if (loadingDialog != null) {
                    loadingDialog.dismiss();
                }

                if (pendingIntent != null) {
                    // The folder opens only after the user closes the ad.
                    startActivity(pendingIntent);
                }
            }

            @Override
            public void onError(Ad ad, AdError adError) {
                // onError also covers a failed load, so the folder still opens when no ad arrives.
                if (loadingDialog != null) {
                    loadingDialog.dismiss();
                }
                if (pendingIntent != null) {
                    startActivity(pendingIntent);
                }
                Log.e("FacebookMyAds", "Interstitial ad failed to load: " + adError.getErrorMessage());
            }

            @Override
            public void onAdLoaded(Ad ad) {

                // Interstitial ad is loaded and ready to be displayed
                if (loadingDialog != null) {
                    loadingDialog.dismiss();
                }
                interstitialAd.show();
                Log.d("FacebookMyAds", "Interstitial ad is loaded and ready to be displayed!");
            }

            @Override
            public void onAdClicked(Ad ad) {

                // A click only closes the dialog; the folder opens later, on dismissal.
                if (loadingDialog != null) {
                    loadingDialog.dismiss();
                }
                // Ad clicked callback
                Log.d("FacebookMyAds", "Interstitial ad clicked!");
            }

            @Override
            public void onLoggingImpression(Ad ad) {
                // Ad impression logged callback
                Log.d("FacebookMyAds", "Interstitial ad impression logged!");
            }
        };

        // The listener is attached through the load config, so it is bound before loading starts.
        InterstitialAd.InterstitialLoadAdConfig loadAdConfig = interstitialAd.buildLoadAdConfig()
                .withAdListener(interstitialAdListener)
                .build();
        interstitialAd.loadAd(loadAdConfig);
    }

    /**
     * A failed load clears adMobInterstitial, closes loadingDialog and opens the folder. A
     * successful load stores the ad, attaches InterstitialDismissCallback and shows it, but only
     * once loadingDialog has been set.
     */
    public final void loadAdMobInterstitial(Context context) {

        AdRequest adRequest = new AdRequest.Builder().build();
        // Loading uses the passed context, but showing in onAdLoaded uses the fragment's activity
        // field.
        com.google.android.gms.ads.interstitial.InterstitialAd.load(context, AppConfig.googleInterstitialId, adRequest, new InterstitialAdLoadCallback() {
            @Override
            public void onAdFailedToLoad(LoadAdError loadAdError) {
                adMobInterstitial = null;
                // The folder is waiting behind loadingDialog: close it and open the folder.
                if (loadingDialog != null) {
                    loadingDialog.dismiss();
                }
                if (pendingIntent != null) {
                    startActivity(pendingIntent);
                }
            }

            @Override
            public void onAdLoaded(com.google.android.gms.ads.interstitial.InterstitialAd ad) {
                adMobInterstitial = ad;
                // InterstitialDismissCallback, unlike GalleryAdDismissCallback, also closes
                // loadingDialog on dismissal.
                ad.setFullScreenContentCallback(new InterstitialDismissCallback(GalleryFragment.this));

                // With loadingDialog null the ad is just stored, and the next openFolder shows it
                // without loading.
                if (loadingDialog != null) {
                    loadingDialog.dismiss();
                    if (adMobInterstitial != null) {
                        adMobInterstitial.show(activity);
                    }
                }
            }
        });
    }
}
