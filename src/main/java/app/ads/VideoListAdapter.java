/*
 * RecyclerView adapter for folder rows that sends a tap to rub_videolist_activity, putting an
 * interstitial in front when AppConfig.live is "1". Each tap builds pendingIntent with the row's
 * bucketId and name. With useAdMob, a preloaded interstitialAd is shown at once; otherwise a
 * non-cancelable loadingDialog goes up and loadInterstitialAd loads an ad. Without AdMob,
 * showFacebookAd loads and shows a Facebook interstitial. The ad callbacks close loadingDialog and
 * start pendingIntent, so those fields are shared between the tap handlers and the callbacks, and
 * pendingIntent must be set before any ad path starts.
 */
package app.ads;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.galrito.sxvideoplayer.R;
import com.galrito.sxvideoplayer.rub_videolist_activity;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;

import java.util.List;

public class VideoListAdapter extends RecyclerView.Adapter {
	/**
	 * True selects the main_list layout and false selects main_folder. The view holder and binding
	 * also read this flag, so it must not change once rows exist.
	 */
	public boolean showCount;
	public final Context context;
	public final List<VideoItem> items;
	/**
	 * Progress dialog put up while an ad loads for a tap; each ad callback dismisses it if it is
	 * non-null.
	 */
	public ProgressDialogFragment loadingDialog;
	/**
	 * AdMob interstitial filled by preloadInterstitialAd or RewardedAdLoadCallback and cleared
	 * when an ad closes or fails to show; a tap shows it directly when it is non-null.
	 */
	public com.google.android.gms.ads.interstitial.InterstitialAd interstitialAd;
	public InterstitialAd facebookAd;
	/**
	 * Intent to rub_videolist_activity for the last tapped row. It is rebuilt on every tap and
	 * started by whichever ad callback ends the wait.
	 */
	public Intent pendingIntent;

	public VideoListAdapter(Context context, List<VideoItem> items, boolean showCount) {
		this.context = context;
		this.items = items;
		this.showCount = showCount;
	}

	@Override
	public int getItemCount() {
		return this.items.size();
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
		// This cast holds because onCreateViewHolder always returns a VideoViewHolder.
		VideoViewHolder viewHolder = (VideoViewHolder) holder;
		viewHolder.position = position;
		viewHolder.nameView.setText(items.get(position).name);
		viewHolder.durationView.setText(items.get(position).videoCount);
		// countView is looked up only when showCount is true, so this guard keeps main_folder rows
		// away from a null view.
		if (showCount) {
			viewHolder.countView.setText(items.get(position).videoCount);
		}
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		View view;
		LayoutInflater inflater = LayoutInflater.from(context);
		if (showCount) {
			view = inflater.inflate(R.layout.main_list, parent, false);
		} else {
			view = inflater.inflate(R.layout.main_folder, parent, false);
		}
		// The finally block returns the holder whatever the ad check does, so creating a row never
		// depends on ad setup.
		try {
			// AppConfig.live is read each time a holder is created, so a change to it applies to
			// rows created afterwards.
			String adType = AppConfig.live;
			// This runs for every new holder, so each created row view starts another load and
			// replaces interstitialAd when that load succeeds.
			if (adType != null && adType.equals("1") && AppConfig.useAdMob) {
				preloadInterstitialAd(context);
			}
		} finally {
			return new VideoViewHolder(view);
		}
	}

	public void showFacebookAd(Activity activity) {
		// activity must be a FragmentActivity, or this cast throws ClassCastException.
		FragmentManager fragmentManager = ((FragmentActivity) activity).getSupportFragmentManager();
		FragmentTransaction ft = fragmentManager.beginTransaction();
		// A dialog already tagged "dialog" is removed in the same transaction, so a second tap
		// replaces the earlier dialog instead of stacking another one.
		Fragment prev = ((FragmentActivity) activity).getSupportFragmentManager().findFragmentByTag("dialog");
		if (prev != null) {
			ft.remove(prev);
		}
		ft.addToBackStack(null);
		loadingDialog = new ProgressDialogFragment(activity);
		// setCancelable(false) keeps Back and outside taps from closing the dialog while the ad
		// loads.
		loadingDialog.setCancelable(false);
		loadingDialog.show(ft, "dialog");
		final String TAG = "FacebookMyAds";

		// Instantiate an InterstitialAd object.
		facebookAd = new InterstitialAd(activity, AppConfig.facebookInterstitialId);

		// Create listeners for the Interstitial Ad
		InterstitialAdListener interstitialAdListener = new InterstitialAdListener() {
			// The ad now covers the screen, so the progress dialog is no longer needed.
			@Override
			public void onInterstitialDisplayed(Ad ad) {
				// Interstitial ad displayed callback
				Log.e(TAG, "Interstitial ad displayed.");
				if (loadingDialog != null) {
					loadingDialog.dismiss();
				}
			}

			@Override
			public void onInterstitialDismissed(Ad ad) {
				// Interstitial dismissed callback
				Log.e(TAG, "Interstitial ad dismissed.");
				if (loadingDialog != null) {
					loadingDialog.dismiss();
				}
				context.startActivity(pendingIntent);
			}

			@Override
			public void onError(Ad ad, AdError adError) {
				// Ad error callback
				if (loadingDialog != null) {
					loadingDialog.dismiss();
				}
				// A failed Facebook load still opens the folder, so the tap is not lost.
				context.startActivity(pendingIntent);
				Log.e(TAG, "Interstitial ad failed to load: " + adError.getErrorMessage());

			}

			@Override
			public void onAdLoaded(Ad ad) {
				// Interstitial ad is loaded and ready to be displayed
				if (loadingDialog != null) {
					loadingDialog.dismiss();
				}
				// The ad is shown as soon as it loads, because the tap is waiting on it.
				facebookAd.show();
				Log.d(TAG, "Interstitial ad is loaded and ready to be displayed!");
			}

			@Override
			public void onAdClicked(Ad ad) {
				// Ad clicked callback
				Log.d(TAG, "Interstitial ad clicked!");
				if (loadingDialog != null) {
					loadingDialog.dismiss();
				}
			}

			@Override
			public void onLoggingImpression(Ad ad) {
				// Ad impression logged callback
				Log.d(TAG, "Interstitial ad impression logged!");

			}
		};

		// The listener is attached through the load config, so each callback above belongs to this
		// one load.
		InterstitialAd.InterstitialLoadAdConfig loadAdConfig = facebookAd.buildLoadAdConfig().withAdListener(interstitialAdListener).build();
		facebookAd.loadAd(loadAdConfig);
	}

	/**
	 * Loads an interstitial ahead of time. A failed load leaves interstitialAd null, so the tap path
	 * falls back to loading on demand.
	 */
	public void preloadInterstitialAd(final Context context) {
		// Preloading builds a fresh default AdRequest, and the result lands in interstitialAd for
		// the next tap.
		AdRequest adRequest = new AdRequest.Builder().build();
		com.google.android.gms.ads.interstitial.InterstitialAd.load(context, AppConfig.googleInterstitialId, adRequest, new AdLauncherHolder(VideoListAdapter.this) {
			@Override
			public void onAdFailedToLoad(LoadAdError adError) {
				if (loadingDialog != null) {
					loadingDialog.dismiss();
				}
				interstitialAd = null;
			}

			@Override
			public void onAdLoaded(com.google.android.gms.ads.interstitial.InterstitialAd ad) {
				// A successful preload overwrites any ad stored before it, so only the latest
				// loaded ad is kept.
				interstitialAd = ad;
				interstitialAd.setFullScreenContentCallback(new AdCallback(this));
			}
		});
	}

	public class VideoViewHolder extends RecyclerView.ViewHolder {
		public final TextView nameView;
		public final TextView durationView;
		public TextView countView;
		public int position;

		public VideoViewHolder(View view) {
			super(view);
			nameView = (TextView) view.findViewById(R.id.name);
			durationView = (TextView) view.findViewById(R.id.duration);
			if (showCount) {
				countView = (TextView) view.findViewById(R.id.count);
				LinearLayout cardView = (LinearLayout) view.findViewById(R.id.card);
				cardView.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							// Built before any ad path starts, because the ad callbacks and every
							// fallback start this intent.
							pendingIntent = new Intent(context.getApplicationContext(), rub_videolist_activity.class);
							// position is the index stored at bind time, so the extras come from
							// the row shown in this holder.
							getAdapter().pendingIntent.putExtra("id", getAdapter().items.get(position).bucketId);
							getAdapter().pendingIntent.putExtra("name", getAdapter().items.get(position).name);
							try {
								String adType = AppConfig.live;
								// Ads run only when live is "1"; a null or any other value opens
								// the folder straight away.
								if (adType != null && adType.equals("1")) {
									if (AppConfig.useAdMob) {
										// A preloaded ad is shown at once. Otherwise a dialog goes
										// up and loadInterstitialAd shows the ad after it loads.
										if (interstitialAd != null) {
											// The Activity comes from casting the adapter's
											// context, so the adapter must be created with an
											// Activity context.
											interstitialAd.show((Activity)context);
										} else {
											FragmentManager fragmentManager = ((FragmentActivity) context).getSupportFragmentManager();
											FragmentTransaction ft = fragmentManager.beginTransaction();
											Fragment prev = ((FragmentActivity) context).getSupportFragmentManager().findFragmentByTag("dialog");
											if (prev != null) {
												ft.remove(prev);
											}
											ft.addToBackStack(null);
											loadingDialog = new ProgressDialogFragment((Activity)context);
											loadingDialog.setCancelable(false);
											loadingDialog.show(ft, "dialog");
											// The dialog is set before the load starts, because
											// RewardedAdLoadCallback shows the ad only when
											// loadingDialog is non-null.
											loadInterstitialAd(getAdapter(), (Activity)context);
										}
									}  else {
										// When useAdMob is false, the tap goes through the
										// Facebook path, which puts up its own dialog.
										showFacebookAd((Activity)context);
									}
								} else {
									context.startActivity(getAdapter().pendingIntent);
								}
							} catch (IllegalStateException ex) {
								context.startActivity(getAdapter().pendingIntent);
							} catch (Throwable ex) {
								context.startActivity(getAdapter().pendingIntent);
							}
						}
				});
			} else {
				ImageView folderView = (ImageView)view.findViewById(R.id.folder_click);
				folderView.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							pendingIntent = new Intent(context.getApplicationContext(), rub_videolist_activity.class);
							getAdapter().pendingIntent.putExtra("id", getAdapter().items.get(position).bucketId);
							getAdapter().pendingIntent.putExtra("name", getAdapter().items.get(position).name);
							try {
								String adType = AppConfig.live;
								// Same decision as the card listener, with the null and "1" checks
								// split apart: null and any other value both open the folder
								// without an ad.
								if (adType != null) {
									if (adType.equals("1")) {
										if (AppConfig.useAdMob) {
											if (interstitialAd != null) {
												interstitialAd.show((Activity)context);
											} else {
												FragmentManager fragmentManager = ((FragmentActivity) context).getSupportFragmentManager();
												FragmentTransaction ft = fragmentManager.beginTransaction();
												Fragment prev = ((FragmentActivity) context).getSupportFragmentManager().findFragmentByTag("dialog");
												if (prev != null) {
													ft.remove(prev);
												}
												ft.addToBackStack(null);
												loadingDialog = new ProgressDialogFragment((Activity)context);
												loadingDialog.setCancelable(false);
												loadingDialog.show(ft, "dialog");
												loadInterstitialAd(getAdapter(), (Activity)context);
											}
										}  else {
											showFacebookAd((Activity)context);
										}
									} else {
										context.startActivity(getAdapter().pendingIntent);
									}
								} else {
									context.startActivity(getAdapter().pendingIntent);
								}
							} catch (IllegalStateException ex) {
								context.startActivity(getAdapter().pendingIntent);
							} catch (Throwable ex) {
								context.startActivity(getAdapter().pendingIntent);
							}
						}
					});
			}
		}

		
		final VideoListAdapter getAdapter() {
			return VideoListAdapter.this;
		}
	}
	
	// Loads an ad; the load callback shows it once it is ready
	public static void loadInterstitialAd(VideoListAdapter adapter, Context context) {
		// Builds a fresh default AdRequest per call. RewardedAdLoadCallback keeps the adapter so
		// its callbacks can reach loadingDialog, interstitialAd and pendingIntent.
		AdRequest adRequest = new AdRequest.Builder().build();
		com.google.android.gms.ads.interstitial.InterstitialAd.load(context, AppConfig.googleInterstitialId, adRequest, new RewardedAdLoadCallback(adapter));
	}
}
