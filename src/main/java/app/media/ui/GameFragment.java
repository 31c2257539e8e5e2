/*
 * Inflates a grid whose adapter offers six identical game tiles, each answering taps with a
 * FolderClickListener built on the adapter. The fragment's activity comes from the constructor or,
 * once attached, from onAttach, and the adapter uses that activity as its context for inflating
 * tiles and handling taps.
 */
package app.media.ui;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.galrito.sxvideoplayer.R;

/**
 * The games tab: a grid of game tiles, each opening the configured games address.
 */
public class GameFragment extends Fragment {
    public Activity activity;

    /**
     * The empty constructor lets the system re-create the fragment; activity is then set in
     * onAttach.
     */
    public GameFragment() {
    }

    public GameFragment(Activity activity) {
        this.activity = activity;
    }

    /**
     * A fragment the system re-creates gets its activity here.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // onAttach runs before onCreateView, so the adapter receives a non-null activity; the cast
        // requires the host to be an Activity.
        activity = (Activity) context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.game_fragment, container, false);
        RecyclerView gameRecycler = view.findViewById(R.id.gameRecycler);
        gameRecycler.setAdapter(new GameImageAdapter(activity));
        return view;
    }

    /**
     * Six tiles; FolderClickListener reads context for the launch and its toasts.
     */
    public static class GameImageAdapter extends RecyclerView.Adapter {
        public Context context;

        public GameImageAdapter(Context context) {
            this.context = context;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View tile = LayoutInflater.from(context).inflate(R.layout.game_item, parent, false);
            // ViewHolder is abstract, hence the empty anonymous subclass.
            return new RecyclerView.ViewHolder(tile) {};
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            // Every tile gets the same kind of listener and the position is not used, so all six
            // tiles behave alike.
            holder.itemView.setOnClickListener(new FolderClickListener(this));
        }

        @Override
        public int getItemCount() {
            // A fixed count; there is no backing data list.
            return 6;
        }
    }
}
