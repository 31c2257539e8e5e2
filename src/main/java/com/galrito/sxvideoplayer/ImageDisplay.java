/*
 * Lists the images that sit directly inside one folder, read synchronously from MediaStore and
 * reversed, in a RecyclerView through PictureAdapter. When onSelectionChanged reports a tap, a
 * PictureBrowserFragment is added to displayContainer. AppConfig.live and AppConfig.useAdMob
 * decide whether an interstitial comes first: onResume preloads an AdMob ad, and a tap shows it or
 * waits behind a ProgressDialogFragment while AdMob or Facebook loads one. The paths that skip or
 * lose the ad commit the same fragment-add transaction, with Fade transitions and a shared element
 * named from position. The fields pictureBrowser, position, pictureHolder, dialog and the two
 * interstitials carry state from the tap to the ad callbacks.
 */
package com.galrito.sxvideoplayer;

import android.app.Activity;
import android.content.Context;
import android.database.Cursor;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.transition.Fade;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.facebook.ads.NativeAdLayout;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;

import app.ads.AppConfig;
import app.ads.ImageDisplayAdCallback;
import app.ads.ImageTransitionCallback;
import app.ads.ProgressDialogFragment;
import app.ads2.AdManager;
import app.media.ui.PictureBrowserFragment;
import app.media.player.gallery.FolderSelectionListener;
import app.media.player.gallery.ImageFolderViewHolder;
import app.media.player.gallery.PictureAdapter;
import app.media.player.gallery.PictureItem;
import app.media.player.gallery.SpacingItemDecoration;

import java.util.ArrayList;

/**
 * Screen listing the images of one folder. Tapping an image may first show an interstitial ad,
 * chosen by AppConfig.live, before the picture browser fragment is added to
 * displayContainer.
 */
public class ImageDisplay extends AppCompatActivity implements FolderSelectionListener {

    /**
     * Null until an AdMob load succeeds, and set back to null when a load fails;
     * onSelectionChanged uses null to choose between showing the ad at once and loading one behind
     * a dialog.
     */
    public com.google.android.gms.ads.interstitial.InterstitialAd adMobInterstitial;
    public RecyclerView recycler;
    /**
     * Created empty in onCreate and then replaced by the list the query builds; the adapter holds
     * that same list object.
     */
    public ArrayList<PictureItem> pictures;
    public ProgressBar loader;
    public String folderPath;
    public TextView folderName;
    public PictureBrowserFragment pictureBrowser;
    /**
     * Also read by the AdMob failure callback to rebuild the transition name, for example
     * "3picture" for position 3.
     */
    public int position;
    public ImageFolderViewHolder pictureHolder;
    /**
     * Progress dialog for a tap that is waiting on an ad load; each ad callback dismisses it when
     * it is set.
     */
    public DialogFragment dialog;
    /**
     * Replaced by a new instance on every Facebook load, and shown by its listener as soon as it
     * loads.
     */
    public InterstitialAd facebookInterstitial;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image_display);
        // Any Throwable from the ad setup is swallowed, so a missing view or an AdManager failure
        // skips only the rest of the ads and the image list below still loads.
        try {
            // Only a live value of "1" loads ads through AdManager; a null or any other value just
            // makes the two startapp containers visible.
            if (AppConfig.live != null) {
                if (AppConfig.live.equals("1")) {
                    FrameLayout admobNative = findViewById(R.id.admobNative);
                    NativeAdLayout fbNative = findViewById(R.id.fbNative);
                    LinearLayout startApp = findViewById(R.id.startappnative);

                    FrameLayout admobbanner = findViewById(R.id.ad_view_container);
                    LinearLayout fbbanner = findViewById(R.id.banner_container);
                    LinearLayout startappbanner = findViewById(R.id.startappbannerlayout);
                    // AdManager receives the three candidate containers for native ads and, on the
                    // next line, the three for banners.
                    AdManager.getInstance().loadNativeAd(this, admobNative, fbNative, startApp, false);
                    AdManager.getInstance().loadBannerAd(this, admobbanner, fbbanner,startappbanner);
                } else {
                    LinearLayout startApp = findViewById(R.id.startappnative);
                    startApp.setVisibility(View.VISIBLE);
                    LinearLayout startappbanner = findViewById(R.id.startappbannerlayout);
                    startappbanner.setVisibility(View.VISIBLE);
                }
            } else {
                LinearLayout startApp = findViewById(R.id.startappnative);
                startApp.setVisibility(View.VISIBLE);
                LinearLayout startappbanner = findViewById(R.id.startappbannerlayout);
                startappbanner.setVisibility(View.VISIBLE);
            }
        }catch (Throwable ignored){}
        folderName = findViewById(R.id.foldername);
        folderName.setText(getIntent().getStringExtra("folderName"));
        // The folder path is used below as a path prefix, so a missing extra turns it into
        // "null%".
        folderPath = getIntent().getStringExtra("folderPath");
        pictures = new ArrayList<>();
        recycler = findViewById(R.id.recycler);
        recycler.addItemDecoration(new SpacingItemDecoration(this));
        recycler.setHasFixedSize(true);
        loader = findViewById(R.id.loader);
        // Always true here because pictures was just created, so the query runs on every onCreate.
        if (pictures.isEmpty()) {
            // The query below runs synchronously on the main thread, and the loader is hidden
            // again at the end of this block.
            loader.setVisibility(View.VISIBLE);
            ArrayList<PictureItem> dataList = new ArrayList<>();
            ArrayList<PictureItem> reversedList;

            // DATA holds the file path that both selection arguments are matched against.
            String[] projection = {MediaStore.Images.Media.DATA, MediaStore.Images.Media.DISPLAY_NAME, MediaStore.Images.Media.SIZE};
            // Images directly in folderPath: the path starts with it and has no further "/". For
            // example, "/Pics/" matches "/Pics/a.jpg" but not "/Pics2/a.jpg", "/Old/Pics/b.jpg"
            // or "/Pics/sub/c.jpg".
            Cursor cursor = ImageDisplay.this.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, projection, MediaStore.Images.Media.DATA + " like ? and " + MediaStore.Images.Media.DATA + " not like ? ", new String[]{folderPath + "%", folderPath + "%/%"}, null);
            // With an empty result, reading the first row throws, and a null cursor throws at
            // moveToFirst; in both cases the catch leaves dataList empty, so the adapter gets an
            // empty list.
            try {
                cursor.moveToFirst();
                do {
                    PictureItem pictureItem = new PictureItem();
                    String name = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DISPLAY_NAME));
                    String path = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA));
                    String size = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Images.Media.SIZE));
                    pictureItem.path = path;
                    dataList.add(pictureItem);
                } while (cursor.moveToNext());
                cursor.close();
                reversedList = new ArrayList<>();
                // Copies from the last index down to 0, so cursor rows a, b, c become c, b, a.
                for (int i = dataList.size() - 1; i > -1; i--) {
                    reversedList.add(dataList.get(i));
                }
                dataList = reversedList;
            } catch (Exception e) {
                e.printStackTrace();
                if (cursor != null) {
                    cursor.close();
                }
            }

            pictures = dataList;
            PictureAdapter adapter = new PictureAdapter(dataList, this, ImageDisplay.this);
            recycler.setAdapter(adapter);
            loader.setVisibility(View.GONE);
        }
    }

    /**
     * Runs on every resume, so coming back to this screen with live "1" and useAdMob set starts a
     * fresh preload that replaces adMobInterstitial when it arrives.
     */
    @Override
    public void onResume() {
        super.onResume();
        try {

            if (AppConfig.live != null) {
                if (AppConfig.live.equals("1")) {
                    if (AppConfig.useAdMob) {
                        preloadAdMobInterstitial(this);
                    }
                }
            }
        }catch (Throwable ignored){}

    }

    /**
     * With live "1", AdMob shows a preloaded ad or loads one behind a dialog, and the Facebook
     * branch always loads a new ad behind a dialog; a null or other live value adds the fragment
     * at once.
     */
    @Override
    public void onSelectionChanged(ImageFolderViewHolder holder, int position, ArrayList<PictureItem> images) {

        // The fragment is built before any ad logic, so every later path adds this same instance.
        // position and pictureHolder are kept in fields because the Facebook listener reads them
        // after this method returns.
        pictureBrowser = new PictureBrowserFragment(images, position, ImageDisplay.this, ImageDisplay.this);
        this.position = position;
        this.pictureHolder = holder;
        try {
            if (AppConfig.live!= null) {
                if (AppConfig.live.equals("1")) {
                    if (AppConfig.useAdMob) {
                        if (adMobInterstitial != null) {
                            // Only the ad is shown here; this branch does not add the fragment.
                            adMobInterstitial.show(ImageDisplay.this);

                        } else {
                            // Without a preloaded ad, a ProgressDialogFragment is shown under the
                            // tag "dialog" while loadAdMobInterstitial fetches one. An existing
                            // fragment with that tag is passed to ft.remove first.
                            FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
                            Fragment prev = getSupportFragmentManager().findFragmentByTag("dialog");
                            if (prev != null) {
                                ft.remove(prev);
                            }
                            // show commits this transaction, so the dialog's add is committed
                            // before the load request starts.
                            ft.addToBackStack(null);
                            dialog = new ProgressDialogFragment(this);
                            // Not cancelable, so back presses and outside touches do not close it;
                            // it stays until a callback dismisses it.
                            dialog.setCancelable(false);
                            dialog.show(ft, "dialog");
                            loadAdMobInterstitial(ImageDisplay.this);
                        }
                    }
                    else {
                        // With live "1" and useAdMob false, nothing is preloaded, so every tap
                        // starts a new Facebook load.
                        loadFacebookInterstitial(ImageDisplay.this);
                    }

                } else {
                    // The Fade transitions come from android.transition, which needs API 21.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                        pictureBrowser.setEnterTransition(new Fade());
                        pictureBrowser.setExitTransition(new Fade());
                    }

                    FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
                    // The shared element is the tapped holder's picture view, named from the
                    // position, for example "5picture" for position 5.
                    ft.addSharedElement(pictureHolder.picture, this.position + "picture");
                    // add rather than replace keeps the list under the fragment, and the
                    // back-stack entry lets back pop the fragment.
                    ft.add(R.id.displayContainer, pictureBrowser);
                    ft.addToBackStack(null);
                    ft.commit();
                }
            }
            else {

                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    pictureBrowser.setEnterTransition(new Fade());
                    pictureBrowser.setExitTransition(new Fade());
                }
                FragmentTransaction  ft = getSupportFragmentManager().beginTransaction();
                ft.addSharedElement(pictureHolder.picture,  this.position + "picture");
                ft.add(R.id.displayContainer,  pictureBrowser);
                ft.addToBackStack(null);
                ft.commit();

            }
        }
        catch (IllegalStateException e){
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                pictureBrowser.setEnterTransition(new Fade());
                pictureBrowser.setExitTransition(new Fade());
            }
            FragmentTransaction  ft = getSupportFragmentManager().beginTransaction();
            ft.addSharedElement(pictureHolder.picture,  this.position + "picture");
            ft.add(R.id.displayContainer,  pictureBrowser);
            ft.addToBackStack(null);
            ft.commit();

        }
        catch (Throwable e){
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                pictureBrowser.setEnterTransition(new Fade());
                pictureBrowser.setExitTransition(new Fade());
            }
            FragmentTransaction  ft = getSupportFragmentManager().beginTransaction();
            ft.addSharedElement(pictureHolder.picture,  this.position + "picture");
            ft.add(R.id.displayContainer,  pictureBrowser);
            ft.addToBackStack(null);
            ft.commit();
        }
    }

    /**
     * Left empty; this screen takes no action on folder-open events.
     */
    @Override
    public void openFolder(String title, String path) {

    }

    /**
     * Loads an interstitial for a tap waiting behind the progress dialog. On success the ad is
     * stored and shown, but only when dialog is non-null. On failure the field is cleared, dialog
     * is closed and the browser is added.
     */
    public final void loadAdMobInterstitial(Context context) {
        // Each call builds a new request for the ad unit in AppConfig.googleInterstitialId.
        AdRequest adRequest = new AdRequest.Builder().build();
        com.google.android.gms.ads.interstitial.InterstitialAd.load(context, AppConfig.googleInterstitialId, adRequest, new ImageDisplayAdHost(ImageDisplay.this) {
            @Override
            public void onAdLoaded(com.google.android.gms.ads.interstitial.InterstitialAd interstitialAd) {
                adMobInterstitial = interstitialAd;
                // Inside the anonymous class, this is the ImageDisplayAdHost instance, not the
                // activity.
                adMobInterstitial.setFullScreenContentCallback(new ImageDisplayAdCallback(this));
                if (dialog != null) {
                    dialog.dismiss();
                    if (adMobInterstitial != null) {
                        adMobInterstitial.show(ImageDisplay.this);
                    }
                }
            }

            @Override
            public void onAdFailedToLoad(LoadAdError loadAdError) {

                adMobInterstitial = null;
                // The tap is waiting behind dialog: close it and open the browser.
                if (dialog != null) {
                    dialog.dismiss();
                }
                // In the shown code this method is called only from onSelectionChanged, after
                // pictureBrowser, position and pictureHolder are set, so the add below opens the
                // image from that tap.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    pictureBrowser.setEnterTransition(new Fade());
                    pictureBrowser.setExitTransition(new Fade());
                }
                FragmentTransaction  ft = getSupportFragmentManager().beginTransaction();
                ft.addSharedElement(pictureHolder.picture,  position + "picture");
                ft.add(R.id.displayContainer,  pictureBrowser);
                ft.addToBackStack(null);
                ft.commit();
            }
        });
    }
    /**
     * Shows the progress dialog, then loads a new Facebook interstitial whose listener shows it
     * once loaded and opens the browser on dismissal or error. The activity must be a
     * FragmentActivity, or the casts throw ClassCastException.
     */
    public void loadFacebookInterstitial(final Activity activity) {

        FragmentTransaction ft = ((FragmentActivity) activity).getSupportFragmentManager().beginTransaction();
        Fragment prev =  ((FragmentActivity) activity).getSupportFragmentManager().findFragmentByTag("dialog");

        if (prev != null) {
            ft.remove(prev);
        }
        ft.addToBackStack(null);

        dialog = new ProgressDialogFragment(activity);
        dialog.setCancelable(false);
        dialog.show(ft, "dialog");

        // The ad unit comes from AppConfig.facebookInterstitialId; any instance already in the
        // field is replaced.
        facebookInterstitial = new InterstitialAd(activity, AppConfig.facebookInterstitialId);
        InterstitialAdListener interstitialAdListener = new InterstitialAdListener() {
            @Override
            public void onInterstitialDisplayed(Ad ad) {
                // Interstitial ad displayed callback

                Log.e("FacebookMyAds", "Interstitial ad displayed.");

                if (dialog != null) {
                    dialog.dismiss();
                }
            }

            @Override
            public void onInterstitialDismissed(Ad ad) {
                // Interstitial dismissed callback
                Log.e("FacebookMyAds", "Interstitial ad dismissed.");
                if (dialog != null) {
                    dialog.dismiss();
                }

                // Both dismissal and onError open the browser using the pictureHolder and position
                // stored by onSelectionChanged.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    pictureBrowser.setEnterTransition(new Fade());
                    pictureBrowser.setExitTransition(new Fade());
                }
                // This uses the fragment manager of this activity, not that of the activity
                // parameter.
                FragmentTransaction  ft = getSupportFragmentManager().beginTransaction();
                ft.addSharedElement(pictureHolder.picture,  position + "picture");
                ft.add(R.id.displayContainer,  pictureBrowser);
                ft.addToBackStack(null);
                ft.commit();
                Log.d("TAG", "The ad failed to show.");


            }

            @Override
            public void onError(Ad ad, AdError adError) {
                // Ad error callback
                if (dialog != null) {
                    dialog.dismiss();
                }

                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    pictureBrowser.setEnterTransition(new Fade());
                    pictureBrowser.setExitTransition(new Fade());
                }
                FragmentTransaction  ft = getSupportFragmentManager().beginTransaction();
                ft.addSharedElement(pictureHolder.picture,  position + "picture");
                ft.add(R.id.displayContainer,  pictureBrowser);
                ft.addToBackStack(null);
                ft.commit();
                Log.d("TAG", "The ad failed to show.");

                Log.e(
                        "FacebookMyAds", "Interstitial ad failed to load: " + adError.getErrorMessage());
            }

            @Override
            public void onAdLoaded(Ad ad) {
                // Interstitial ad is loaded and ready to be displayed

                if (dialog != null) {
                    dialog.dismiss();
                }
                // Show the ad
                facebookInterstitial.show();
                Log.d("FacebookMyAds", "Interstitial ad is loaded and ready to be displayed!");
            }

            @Override
            public void onAdClicked(Ad ad) {
                // Ad clicked callback
                Log.d("FacebookMyAds", "Interstitial ad clicked!");
                // A click also dismisses the dialog when it is set, the same as display and load.
                if (dialog != null) {
                    dialog.dismiss();
                }
            }

            @Override
            public void onLoggingImpression(Ad ad) {
                // Ad impression logged callback

                Log.d("FacebookMyAds", "Interstitial ad impression logged!");
            }
        };

        // The listener is attached through the load config. Its callbacks arrive after this method
        // returns, after the dialog transaction has been committed.
        facebookInterstitial.loadAd(
                facebookInterstitial
                        .buildLoadAdConfig()
                        .withAdListener(interstitialAdListener)
                        .build());
    }

    /**
     * Preload used by onResume. Unlike loadAdMobInterstitial it never shows the ad itself;
     * onSelectionChanged shows it on the next tap.
     */
    public void preloadAdMobInterstitial(Context context) {
        AdRequest adRequest = new AdRequest.Builder().build();
        com.google.android.gms.ads.interstitial.InterstitialAd.load(context, AppConfig.googleInterstitialId, adRequest, new ImageTransitionHost(ImageDisplay.this) {
            @Override
            public void onAdLoaded(com.google.android.gms.ads.interstitial.InterstitialAd interstitialAd) {
                // Overwrites any ad already held, so the next tap shows whichever load finished
                // last.
                adMobInterstitial = interstitialAd;
                // Uses ImageTransitionCallback instead of the callback that loadAdMobInterstitial
                // sets; this is again the anonymous host.
                adMobInterstitial.setFullScreenContentCallback(new ImageTransitionCallback(this));
            }

            @Override
            public void onAdFailedToLoad(LoadAdError loadAdError) {
                // After a failed preload, the next tap takes the dialog path and calls
                // loadAdMobInterstitial.
                adMobInterstitial = null;
            }
        });
    }
}
