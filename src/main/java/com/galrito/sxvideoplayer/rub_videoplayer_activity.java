/*
 * A full-screen video player activity that builds an ExoPlayer playlist from intent extras or a
 * single data URI, then wires the overlay buttons to the player and to the window. onCreate reads
 * "position", "list" and "current", queues every item, seeks to the given index and position, and
 * attaches click listeners. The listeners share the activity's fields (player, videoList,
 * currentIndex, lock and repeat flags, windowParams) and persist brightness, speed and lock state
 * through SettingsStore. startFloatingPlayer passes the same three extras onward to rub_floating.
 * releasePlayer is the only path that frees the player and finishes the activity.
 */
package com.galrito.sxvideoplayer;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.database.Cursor;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.exoplayer2.ui.AspectRatioFrameLayout;
import com.google.android.exoplayer2.ui.PlayerView;
import com.galrito.sxvideoplayer.service.rub_floating;

import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.PlaybackParameters;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.upstream.DefaultBandwidthMeter;
import com.google.android.exoplayer2.util.Util;
import com.google.android.material.bottomsheet.BottomSheetDialog;

import app.video.player.GestureListener;
import app.ads.PlaylistAdapter;
import app.ads.SettingsStore;
import app.ads.model.PlaylistItem;

import java.io.Serializable;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Holds the one SimpleExoPlayer for the screen, and the playlist whose indexes line up with the
 * player's window indexes.
 */
public class rub_videoplayer_activity extends AppCompatActivity {

    public DefaultBandwidthMeter meter = new DefaultBandwidthMeter();
    /**
     * While true, back presses do not close the activity, and the four control groups stay hidden
     * until unlock() runs.
     */
    public Boolean isLocked = Boolean.FALSE;
    public Boolean isRepeatOne = Boolean.FALSE;
    public String userAgent;
    /**
     * Set once in onCreate from the real display metrics, then reused in onConfigurationChanged to
     * size the title.
     */
    public int screenWidth;
    public ImageButton rotateButton, lockButton, unlockButton, resizeButton, backButton, shareButton, brightnessButton, repeatButton, popupButton, playlistButton;
    public TextView speedLabel, speedText, titleView;
    /**
     * Mirrors the PlayerView resize mode so that ResizeClickListener can step through FIT, FILL
     * and ZOOM in turn.
     */
    public int resizeMode = AspectRatioFrameLayout.RESIZE_MODE_FIT;
    public float playbackSpeed, screenBrightness;
    public AudioManager audioManager;
    public WindowManager.LayoutParams windowParams;
    public PlayerView playerView;
    public SimpleExoPlayer player;
    /**
     * Start position in milliseconds within the item at currentIndex, taken from the "current"
     * extra.
     */
    public long resumePosition;

    /**
     * Index into videoList and into the player's windows. It is refreshed from
     * getCurrentWindowIndex before sharing or handing off to the floating player, so it tracks
     * automatic advances.
     */
    public int currentIndex;
    /**
     * Either the list passed in "list" or a one-item list built from the intent data. Item i is
     * queued as player window i.
     */
    public List<PlaylistItem> videoList;
    public BottomSheetDialog playlistDialog;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        // 2084 is the request code used both by PopupClickListener and by the settings button
        // below, so every return from the overlay-permission screen is handled here. That screen
        // returns no result of its own, so the permission itself is checked.
        if (requestCode == 2084) {
            if (Settings.canDrawOverlays(getApplicationContext())) {
                startFloatingPlayer();
            } else {
                // Shown when the user came back from the settings screen without granting the
                // overlay permission. "GOTO SETTINGS" reopens it with the same request code, so
                // the check repeats.
                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                builder.setTitle("Need Permissions");
                builder.setMessage("This app needs permission to use this feature. You can grant them in app settings.");
                builder.setPositiveButton("GOTO SETTINGS", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                            Intent intent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, Uri.parse("package:" + getPackageName()));
                            startActivityForResult(intent, 2084);
                        }
                    }
                });
                builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.cancel();
                        // releasePlayer also calls the base onBackPressed, so cancelling closes
                        // the player screen and no popup starts.
                        releasePlayer();
                    }
                });
                builder.show();
            }
        } else {
            super.onActivityResult(requestCode, resultCode, intent);
        }
    }

    @Override
    public void onBackPressed() {
        // When locked, back only sets the transition, and the activity stays open with its player
        // running.
        if (!isLocked) {
            releasePlayer();
            overridePendingTransition(R.anim.fade_in, R.anim.anim_slide_out_right);
        }
        overridePendingTransition(R.anim.fade_in, R.anim.anim_slide_out_right);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // With screenWidth at 1080, landscape gives the title the full 1080 px and portrait gives
        // it 1080 / 7 = 154 px.
        int orientation = getResources().getConfiguration().orientation;
        if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
            ViewGroup.LayoutParams params = this.titleView.getLayoutParams();
            params.width = this.screenWidth;
            this.titleView.setLayoutParams(params);
        } else if (orientation == Configuration.ORIENTATION_PORTRAIT) {
            ViewGroup.LayoutParams params = this.titleView.getLayoutParams();
            params.width = this.screenWidth / 7;
            this.titleView.setLayoutParams(params);
        }
    }

    @SuppressLint("WrongConstant")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

        setContentView(R.layout.videoplayer);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        // Real metrics include system bar areas, so they measure the whole screen rather than the
        // app window.
        Display display = getWindowManager().getDefaultDisplay();
        DisplayMetrics realDisplayMetrics = new DisplayMetrics();
        display.getRealMetrics(realDisplayMetrics);

        this.userAgent = Util.getUserAgent(this, getResources().getString(R.string.app_name));
        this.screenBrightness = SettingsStore.getInstance(this).getBrightness();
        this.audioManager = (AudioManager) getSystemService(AUDIO_SERVICE);
        // The last speed chosen in the speed dialog (saved by updateSpeed) is reused here, so each
        // video starts at that speed.
        this.playbackSpeed = SettingsStore.getInstance(this).prefs.getFloat("last_speed", 1.0f);
        this.playerView = (PlayerView) findViewById(R.id.player_view);

        // These three extras use the same keys that startFloatingPlayer writes for rub_floating.
        currentIndex = getIntent().getIntExtra("position", 0);
        videoList = (List<PlaylistItem>) getIntent().getSerializableExtra("list");
        resumePosition = getIntent().getLongExtra("current", 0L);

        player = new SimpleExoPlayer.Builder(this).build();

        // A null list means the activity was opened on a single item. It plays as a one-item list,
        // whose name is the title taken from the intent data further down.
        PlaylistItem single = null;
        if (videoList == null) {
            single = new PlaylistItem();
            single.path = getIntent().getData().toString();
            videoList = Collections.singletonList(single);
        }
        // Items are appended in list order, so player window i plays videoList item i. seekTo,
        // sharing and the floating handoff rely on that match.
        for (int i = 0; i < videoList.size(); i++) {
            Uri uri = Uri.parse(videoList.get(i).path);
            MediaItem mediaItem = new MediaItem.Builder().setUri(uri).build();
            player.addMediaItems(Integer.MAX_VALUE, Collections.singletonList(mediaItem));
        }

        // The stored brightness, from 0 to 1, is applied to this window only and not to the system
        // setting.
        this.windowParams = getWindow().getAttributes();
        this.windowParams.screenBrightness = this.screenBrightness;
        getWindow().setAttributes(this.windowParams);

        this.playerView.setPlayer(player);
        player.prepare();
        player.setPlayWhenReady(true);
        // Seeks by window index and position, so the player resumes at item currentIndex at
        // resumePosition milliseconds.
        player.seekTo(currentIndex, resumePosition);
        player.setHandleAudioBecomingNoisy(true);
        player.setPlaybackParameters(new PlaybackParameters(playbackSpeed));

        this.rotateButton = (ImageButton) findViewById(R.id.rotate);
        this.lockButton = (ImageButton) findViewById(R.id.lock);
        this.unlockButton = (ImageButton) findViewById(R.id.unlock);
        this.resizeButton = (ImageButton) findViewById(R.id.exo_crop);
        this.backButton = (ImageButton) findViewById(R.id.back);
        this.shareButton = (ImageButton) findViewById(R.id.share);
        this.brightnessButton = (ImageButton) findViewById(R.id.brightness);
        this.speedLabel = (TextView) findViewById(R.id.pspeed);
        this.repeatButton = (ImageButton) findViewById(R.id.repeat);
        this.popupButton = (ImageButton) findViewById(R.id.popup);
        this.playlistButton = (ImageButton) findViewById(R.id.playlist);

        this.playlistDialog = new BottomSheetDialog(this);
        View sheetView = getLayoutInflater().inflate(R.layout.playlist_sheet, null);
        RecyclerView playlistView = (RecyclerView) sheetView.findViewById(R.id.r1);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        // The playlist sheet scrolls sideways and opens scrolled to the item that is playing. The
        // adapter receives the same list and player.
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        playlistView.setLayoutManager(layoutManager);
        playlistView.getLayoutManager().scrollToPosition(currentIndex);
        PlaylistAdapter adapter = new PlaylistAdapter(this, videoList, player);
        playlistView.setAdapter(adapter);

        this.playlistDialog.setContentView(sheetView);

        // The speed label shows the multiplier, for example 1.25 as "1.25X".
        this.speedLabel.setText(String.format("%sX", this.playbackSpeed));
        this.backButton.setOnClickListener(new BackClickListener());
        this.shareButton.setOnClickListener(new ShareClickListener());
        this.lockButton.setOnClickListener(new LockClickListener());
        this.unlockButton.setOnClickListener(new UnlockClickListener());
        this.resizeButton.setOnClickListener(new ResizeClickListener());
        this.brightnessButton.setOnClickListener(new BrightnessClickListener());
        this.speedLabel.setOnClickListener(new SpeedClickListener());
        this.repeatButton.setOnClickListener(new RepeatClickListener());
        this.titleView = (TextView) findViewById(R.id.title);

        // In portrait the width is the short edge, and in landscape the height is the short edge.
        // Either way screenWidth holds the same edge length, which onConfigurationChanged then
        // splits as full or one-seventh.
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            this.screenWidth = realDisplayMetrics.widthPixels;
            ViewGroup.LayoutParams params = this.titleView.getLayoutParams();
            params.width = screenWidth / 7;
            this.titleView.setLayoutParams(params);
        } else {
            this.screenWidth = realDisplayMetrics.heightPixels;
            ViewGroup.LayoutParams params = this.titleView.getLayoutParams();
            params.width = this.screenWidth;
            this.titleView.setLayoutParams(params);
        }

        // A list from the intent already carries names. The single-item case derives one from the
        // URI instead.
        if(single == null)
            this.titleView.setText(videoList.get(currentIndex).name);
        else {
            String scheme = getIntent().getData().getScheme();
            String fileName = "";
            if (scheme.equals("file")) {
                fileName = getIntent().getData().getLastPathSegment();
            } else if (scheme.equals("content")) {
                // For content URIs the provider's "_display_name" column of the first row is used.
                // A null or empty cursor leaves the name empty, and the cursor is closed whenever
                // one was returned.
                Cursor cursor = getContentResolver().query(getIntent().getData(), null, null, null, null);
                if (cursor != null && cursor.moveToFirst()) {
                    fileName = cursor.getString(cursor.getColumnIndex("_display_name"));
                }
                if (cursor != null) {
                    cursor.close();
                }
            }
            this.titleView.setText(fileName);
            // This writes into the same PlaylistItem object held in videoList, so sharing later
            // uses this name.
            single.name = fileName;
        }

        this.rotateButton.setOnClickListener(new RotateClickListener());

        // Touches on the video go to GestureListener, which receives the player, the view and the
        // audio manager.
        this.playerView.setOnTouchListener(new GestureListener(this, player, playerView, audioManager));
        this.popupButton.setOnClickListener(new PopupClickListener());
        playlistButton.setOnClickListener(new PlaylistClickListener());
    }

    @Override
    public void onPause() {
        // Leaving the screen while locked brings the controls back, so they are visible on return.
        if (isLocked) unlock();
        // Matches the setPlayWhenReady(true) made in onCreate.
        player.setPlayWhenReady(false);
        super.onPause();
    }

    public class PlaylistClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            playlistDialog.show();
        }
    }

    public class PopupClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            // Before Marshmallow there is no overlay permission screen, so the floating player
            // starts at once.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M || Settings.canDrawOverlays(getApplicationContext())) {
                startFloatingPlayer();
                return;
            }
            // The result comes back to onActivityResult under request code 2084.
            Intent intent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, Uri.parse("package:" + getPackageName()));
            startActivityForResult(intent, 2084);
        }
    }

    public class RepeatClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            // The flag and the setRepeatMode argument move together: REPEAT_MODE_ONE while
            // isRepeatOne is true, REPEAT_MODE_OFF otherwise. The icon is changed to the new mode.
            if (!isRepeatOne) {
                repeatButton.setImageResource(R.drawable.repeatone);
                player.setRepeatMode(Player.REPEAT_MODE_ONE);
                isRepeatOne = !isRepeatOne;
            } else {
                repeatButton.setImageResource(R.drawable.repeat);
                player.setRepeatMode(Player.REPEAT_MODE_OFF);
                isRepeatOne = !isRepeatOne;
            }
        }
    }


    public class BrightnessClickListener implements View.OnClickListener {

        public class BrightnessSeekListener implements SeekBar.OnSeekBarChangeListener {
            public final TextView progressText;

            public BrightnessSeekListener(TextView progressText) {
                this.progressText = progressText;
            }

            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // The seek bar value is read as a percentage, so progress 40 sets the window
                // brightness to 0.4. That value is also saved for the next onCreate.
                windowParams.screenBrightness = ((float) progress) / 100.0f;
                getWindow().setAttributes(windowParams);
                seekBar.setProgress(progress);
                this.progressText.setText(Integer.toString(progress));
                SettingsStore.getInstance(getApplicationContext()).setBrightness(windowParams.screenBrightness);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        }

        @Override
        public void onClick(View v) {
            AlertDialog.Builder builder = new AlertDialog.Builder(rub_videoplayer_activity.this);
            View dialogView = LayoutInflater.from(rub_videoplayer_activity.this).inflate(R.layout.brightness_dialog, null);
            TextView progress = (TextView) dialogView.findViewById(R.id.progress);
            SeekBar seekBar = (SeekBar) dialogView.findViewById(R.id.seekBar);
            // The stored fraction is turned into a whole percent by truncation, so 0.456 becomes
            // 45.
            int brightness = (int) (SettingsStore.getInstance(rub_videoplayer_activity.this).getBrightness() * 100.0f);
            seekBar.setProgress(brightness);
            progress.setText(Integer.toString(brightness));
            seekBar.setOnSeekBarChangeListener(new BrightnessSeekListener(progress));
            builder.setView(dialogView);
            builder.show();
        }
    }

    public class SpeedClickListener implements View.OnClickListener {

        public class SpeedDownListener implements View.OnClickListener {
            public final AtomicInteger speed;

            public SpeedDownListener(AtomicInteger speed) {
                this.speed = speed;
            }

            @Override
            public void onClick(View view) {
                // Above 1.0x the speed falls in steps of 10 (0.10x), and at 1.0x or below in steps
                // of 5. Going down 5 from 25 gives 20, which is under 24, so it goes back to 25
                // and 25 (0.25x) stays the floor.
                if (this.speed.get() > 100) {
                    this.speed.set(this.speed.get() - 10);
                } else {
                    this.speed.set(this.speed.get() - 5);
                    if (this.speed.get() < 24) {
                        this.speed.set(this.speed.get() + 5);
                    }
                }
                rub_videoplayer_activity.updateSpeed(rub_videoplayer_activity.this, speed.get());
            }
        }

        public class SpeedUpListener implements View.OnClickListener {
            public final AtomicInteger speed;

            public SpeedUpListener(AtomicInteger speed) {
                this.speed = speed;
            }

            @Override
            public void onClick(View view) {
                // Below 1.0x the speed rises in steps of 5, and from 1.0x up in steps of 10. From
                // 400, +10 gives 410, which is over 401, so it goes back to 400 and 400 (4.0x)
                // stays the ceiling.
                if (this.speed.get() < 100) {
                    this.speed.set(this.speed.get() + 5);
                } else {
                    this.speed.set(this.speed.get() + 10);
                    if (this.speed.get() > 401) {
                        this.speed.set(this.speed.get() - 10);
                    }
                }
                rub_videoplayer_activity.updateSpeed(rub_videoplayer_activity.this, speed.get());
            }
        }

        @SuppressLint("SetTextI18n")
        @Override
        public void onClick(View view) {
            AlertDialog.Builder builder = new AlertDialog.Builder(rub_videoplayer_activity.this);
            View dialogView = LayoutInflater.from(rub_videoplayer_activity.this).inflate(R.layout.playback_dialog, null);
            ImageButton down = (ImageButton) dialogView.findViewById(R.id.sdown);
            ImageButton up = (ImageButton) dialogView.findViewById(R.id.sup);
            // speedText is set here before either step listener can run. updateSpeed writes to it,
            // so it needs this dialog to have been opened first.
            speedText = (TextView) dialogView.findViewById(R.id.dspeed);
            // The speed is kept in hundredths, for example 1.0f becomes 100. The two listeners
            // share this one counter, so the up and down steps add together.
            AtomicInteger speed = new AtomicInteger((int) (SettingsStore.getInstance(rub_videoplayer_activity.this).prefs.getFloat("last_speed", 1.0f) * 100.0f));
            speedText.setText(Integer.toString(speed.get()));
            down.setOnClickListener(new SpeedDownListener(speed));
            up.setOnClickListener(new SpeedUpListener(speed));
            builder.setView(dialogView);
            builder.show();
        }
    }

    public class ResizeClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            // Each press moves one step through FIT, then FILL, then ZOOM, then back to FIT. The
            // view, the field and the icon are updated together.
            if (resizeMode == AspectRatioFrameLayout.RESIZE_MODE_FIT) {
                playerView.setResizeMode(AspectRatioFrameLayout.RESIZE_MODE_FILL);
                resizeMode = AspectRatioFrameLayout.RESIZE_MODE_FILL;
                resizeButton.setImageResource(R.drawable.fit);
            } else if (resizeMode == AspectRatioFrameLayout.RESIZE_MODE_FILL) {
                playerView.setResizeMode(AspectRatioFrameLayout.RESIZE_MODE_ZOOM);
                resizeButton.setImageResource(R.drawable.zoom);
                resizeMode = AspectRatioFrameLayout.RESIZE_MODE_ZOOM;
            } else if (resizeMode == AspectRatioFrameLayout.RESIZE_MODE_ZOOM) {
                playerView.setResizeMode(AspectRatioFrameLayout.RESIZE_MODE_FIT);
                resizeButton.setImageResource(R.drawable.full);
                resizeMode = AspectRatioFrameLayout.RESIZE_MODE_FIT;
            }
        }
    }

    public class UnlockClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            unlock();
        }
    }

    public class LockClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            // The flag is flipped, not set. unlock() flips it back, and the unlock button is the
            // only control left visible.
            isLocked = !isLocked;
            findViewById(R.id.bottom_control).setVisibility(View.INVISIBLE);
            findViewById(R.id.center_left_control).setVisibility(View.INVISIBLE);
            findViewById(R.id.top_control).setVisibility(View.INVISIBLE);
            findViewById(R.id.center_right_control).setVisibility(View.INVISIBLE);
            unlockButton.setVisibility(View.VISIBLE);
            // commit writes the lock state to preferences synchronously before returning.
            SettingsStore.getInstance(getApplicationContext()).prefs.edit().putBoolean("lock", true).commit();
        }
    }

    public final void unlock() {
        // This only leaves the lock state as a toggle. Callers run it while locked: onPause checks
        // isLocked first, and the unlock button is shown only while locked.
        isLocked = !isLocked;
        findViewById(R.id.bottom_control).setVisibility(View.VISIBLE);
        findViewById(R.id.center_left_control).setVisibility(View.VISIBLE);
        findViewById(R.id.top_control).setVisibility(View.VISIBLE);
        findViewById(R.id.center_right_control).setVisibility(View.VISIBLE);
        unlockButton.setVisibility(View.INVISIBLE);
        SettingsStore.getInstance(getApplicationContext()).prefs.edit().putBoolean("lock", false).commit();
    }

    public class ShareClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            player.setPlayWhenReady(false);
            // The index is read from the player because playback may have moved past the item the
            // activity was opened on.
            currentIndex = player.getCurrentWindowIndex();
            Intent shareIntent = new Intent(Intent.ACTION_SEND);
            shareIntent.setType("video/*");
            shareIntent.putExtra(Intent.EXTRA_STREAM, Uri.parse(videoList.get(currentIndex).path));
            shareIntent.putExtra(Intent.EXTRA_TEXT, videoList.get(currentIndex).name);
            shareIntent.putExtra(Intent.EXTRA_SUBJECT, videoList.get(currentIndex).name);
            startActivity(Intent.createChooser(shareIntent, "Share Video"));
        }
    }

    public class RotateClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
                // Sensor landscape lets either landscape direction follow the device, while
                // portrait is fixed upright.
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
            } else {
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            }
        }
    }

    public class BackClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            // This goes through onBackPressed, so the back button does nothing while locked.
            onBackPressed();
        }
    }

    /**
     * Takes the speed in hundredths, as the dialog counter holds it. For example 125 shows "125"
     * in the dialog and "1.25X" on the label, is saved as last_speed 1.25, and is applied to the
     * player.
     */
    public static void updateSpeed(rub_videoplayer_activity activity, int speed) {
        activity.speedText.setText(Integer.toString(speed));
        float multiplier = ((float) speed) / 100.0f;
        activity.speedLabel.setText(String.format("%sX", multiplier));
        SettingsStore.getInstance(activity.getApplicationContext()).prefs.edit().putFloat("last_speed", multiplier).commit();
        activity.player.setPlaybackParameters(new PlaybackParameters(multiplier));
    }

    public final void startFloatingPlayer() {
        // The current item and position are read before the activity closes, so the floating
        // player resumes where this one stopped.
        currentIndex = player.getCurrentWindowIndex();
        Intent intent = new Intent(rub_videoplayer_activity.this, rub_floating.class);
        intent.putExtra("position", currentIndex);
        // The list is sent as a Serializable extra, so the service gets items with the same paths
        // and names.
        intent.putExtra("list", (Serializable) videoList);
        intent.putExtra("current", player.getCurrentPosition());
        startService(intent);
        // Closes this screen through onBackPressed, which releases the player only when the screen
        // is not locked.
        onBackPressed();
    }

    // Releases the player and its internal components, then dispatches the back press.
    private void releasePlayer(){
        player.release();
        // This calls the base implementation rather than this class's onBackPressed, so the lock
        // check is skipped and the activity finishes.
        super.onBackPressed();
    }
}
