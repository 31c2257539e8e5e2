/*
 * Lists one bucket's videos from VideoLoader in a RecyclerView, rebuilding the adapter and layout
 * manager in load() whenever the sort code or the view type changes. Both choices are stored in
 * SettingsStore's prefs and read back on each load. The search box filters the current adapter on
 * every keystroke and on submit.
 */
package com.galrito.sxvideoplayer;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SearchView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.ads.SettingsStore;
import app.ads.VideoListAdapter2;
import app.ads.VideoLoader;

/**
 * The videos of one bucket (extras "id" and "name"), as rows or tiles ("view_type"), in the
 * sort order stored under "sort" (VideoLoader's codes 0-7).
 */
public class rub_videolist_activity extends AppCompatActivity {
    // Indexed by sort code.
    public static final String[] SORTS = {"Date, newest first", "Date, oldest first",
            "Duration, longest first", "Duration, shortest first", "Name, A-Z", "Name, Z-A",
            "Size, largest first", "Size, smallest first"};
    public RecyclerView recycler;
    public VideoListAdapter2 adapter;
    /**
     * The bucket id from the "id" extra; load() passes it to VideoLoader each time.
     */
    public String bucketId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_videolist);
        bucketId = getIntent().getStringExtra("id");
        setTitle(getIntent().getStringExtra("name"));
        recycler = findViewById(R.id.list_recycler);
        load();
    }

    public void load() {
        SettingsStore settings = SettingsStore.getInstance(this);
        // One flag drives both the adapter's row mode and the layout manager, so the two stay in
        // step: rows use a vertical list, tiles a two-column grid.
        boolean rows = settings.isListView();
        // The sort code defaults to 0, the first entry of SORTS, and the videos are read again on
        // every load; half the screen width is passed along, matching one column of the two-column
        // grid.
        adapter = new VideoListAdapter2(this, new VideoLoader(this).loadVideos(bucketId, settings.prefs.getInt("sort", 0)),
                getResources().getDisplayMetrics().widthPixels / 2, rows);
        recycler.setLayoutManager(rows ? new LinearLayoutManager(this) : new GridLayoutManager(this, 2));
        recycler.setAdapter(adapter);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.videolist, menu);
        SearchView search = (SearchView) menu.findItem(R.id.list_search).getActionView();
        search.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                // Reads the adapter field at call time, so after load() swaps adapters the query
                // goes to the new one.
                adapter.filter(query);
                return true;
            }

            @Override
            public boolean onQueryTextChange(String query) {
                adapter.filter(query);
                return true;
            }
        });
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        final SettingsStore settings = SettingsStore.getInstance(this);
        if (item.getItemId() == R.id.list_sort) {
            new AlertDialog.Builder(this).setTitle("Sort by")
                    .setSingleChoiceItems(SORTS, settings.prefs.getInt("sort", 0), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            settings.prefs.edit().putInt("sort", which).apply();
                            dialog.dismiss();
                            // Reloading builds a new adapter from a fresh query in the new order.
                            load();
                        }
                    }).show();
            return true;
        }
        if (item.getItemId() == R.id.list_view_type) {
            // Writes the opposite of the current mode under "view_type", then reloads so the
            // layout manager switches too; a list view becomes the grid and back.
            settings.prefs.edit().putBoolean("view_type", !settings.isListView()).apply();
            load();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
