/*
 * Plays a playlist in a small window drawn over other apps, driven by one start intent.
 * onStartCommand first calls close() to drop any earlier window and player, then builds a fresh
 * ExoPlayer with one media item per list entry's path, seeks, starts playback and adds the
 * inflated view through the WindowManager. Both exits end in close(): the close button calls
 * stopSelf, whose onDestroy calls close(), and expand launches the player activity before stopping
 * the service the same way.
 */
package com.galrito.sxvideoplayer.service;

import android.app.Service;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.net.Uri;
import android.os.Build;
import android.os.IBinder;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;

import com.galrito.sxvideoplayer.R;
import com.galrito.sxvideoplayer.rub_videoplayer_activity;
import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.ui.PlayerView;

import app.ads.model.PlaylistItem;

import java.io.Serializable;
import java.util.List;

/**
 * The floating player: plays "list" from "position" at "current" in a small overlay window.
 * Close stops the service (which releases the player); expand hands the same three extras back
 * to rub_videoplayer_activity, with the position reached as "current".
 */
public class rub_floating extends Service {
    /**
     * Set only while a window is showing, so close() can remove the view it added.
     */
    public WindowManager windowManager;
    public View floatingView;
    public SimpleExoPlayer player;
    public List<PlaylistItem> videoList;

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Without this, a second start would stack another overlay and leave the earlier player
        // running unreleased.
        close();
        videoList = (List<PlaylistItem>) intent.getSerializableExtra("list");
        player = new SimpleExoPlayer.Builder(this).build();
        // With no "list" extra, the player is prepared with no media items.
        if (videoList != null) {
            for (PlaylistItem item : videoList) {
                player.addMediaItem(MediaItem.fromUri(Uri.parse(item.path)));
            }
        }
        player.prepare();
        // Absent extras default to window 0 at 0 ms, so playback starts at the beginning of the
        // first item.
        player.seekTo(intent.getIntExtra("position", 0), intent.getLongExtra("current", 0L));
        player.setPlayWhenReady(true);

        floatingView = LayoutInflater.from(this).inflate(R.layout.floating_player, null);
        ((PlayerView) floatingView.findViewById(R.id.floating_view)).setPlayer(player);
        floatingView.findViewById(R.id.close).setOnClickListener(v -> stopSelf());
        floatingView.findViewById(R.id.expand).setOnClickListener(v -> expand());

        // Android O (API 26) and later require TYPE_APPLICATION_OVERLAY for windows over other
        // apps; older releases use TYPE_PHONE.
        int type = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O ? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY : WindowManager.LayoutParams.TYPE_PHONE;
        // FLAG_NOT_FOCUSABLE leaves key input with whatever app is behind the small window.
        WindowManager.LayoutParams params = new WindowManager.LayoutParams(WindowManager.LayoutParams.WRAP_CONTENT,
                WindowManager.LayoutParams.WRAP_CONTENT, type, WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, PixelFormat.TRANSLUCENT);
        params.gravity = Gravity.TOP | Gravity.START;
        windowManager = (WindowManager) getSystemService(WINDOW_SERVICE);
        windowManager.addView(floatingView, params);
        // Not restarted after the process is killed, because the intent carrying the list would
        // not be delivered again.
        return START_NOT_STICKY;
    }

    public void expand() {
        Intent intent = new Intent(this, rub_videoplayer_activity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // These are the keys onStartCommand reads: the item index, the list and the offset in
        // milliseconds.
        intent.putExtra("position", player.getCurrentWindowIndex());
        intent.putExtra("list", (Serializable) videoList);
        intent.putExtra("current", player.getCurrentPosition());
        startActivity(intent);
        stopSelf();
    }

    public void close() {
        if (floatingView != null) {
            // Setting the field to null makes close() safe to repeat, so onDestroy after an
            // earlier close does nothing more.
            windowManager.removeView(floatingView);
            floatingView = null;
        }
        if (player != null) {
            player.release();
            player = null;
        }
    }

    @Override
    public void onDestroy() {
        close();
        super.onDestroy();
    }
}
