/*
 * Hosts a ViewPager whose adapter creates one ImageView per picture on demand and removes it when
 * the pager drops the page. Each page carries the transition name PictureAdapter gives the tile at
 * the same index, and the pager opens at the tapped position, so the shared-element transition
 * lands on the matching page.
 */
package app.media.ui;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.core.view.ViewCompat;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;
import com.galrito.sxvideoplayer.R;

import app.media.player.gallery.FolderSelectionListener;
import app.media.player.gallery.PictureItem;

import java.util.ArrayList;

/**
 * Pages through a folder's pictures, one full-size image per page, starting at the tapped one.
 */
public class PictureBrowserFragment extends Fragment {
    public ArrayList<PictureItem> pictures;
    public int position;
    public Context context;
    public ViewPager pager;

    /**
     * The list is kept as given and read by the pager's adapter for its page count and image
     * paths.
     */
    public PictureBrowserFragment(ArrayList<PictureItem> pictures, int position, Context context, FolderSelectionListener listener) {
        this.pictures = pictures;
        this.position = position;
        this.context = context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.picture_browser, container, false);
        pager = view.findViewById(R.id.pager);
        pager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return pictures.size();
            }

            @Override
            public boolean isViewFromObject(View page, Object object) {
                // instantiateItem returns the page view itself as its key, so identity is the
                // match test.
                return page == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                ImageView image = new ImageView(context);
                // The name ImageDisplay gives the tapped tile as the shared element.
                ViewCompat.setTransitionName(image, position + "picture");
                Glide.with(context).load(pictures.get(position).path).into(image);
                container.addView(image);
                return image;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                // Pages the pager no longer keeps are removed, so only the ImageViews near the
                // current page stay in the container.
                container.removeView((View) object);
            }
        });
        // Set after setAdapter, since the pager can only move to an index its adapter provides.
        pager.setCurrentItem(position);
        return view;
    }
}
