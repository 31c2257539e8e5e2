/*
 * Measures RecyclerViews run by MyLinearLayoutManager under each MeasureSpec mode and pins the
 * sizes that come out. An empty list takes the exact sizes it is given and reports zero for an
 * AT_MOST or UNSPECIFIED side. A list of three fixed 200x80 items is measured before its first
 * layout, after it, and with exact specs. The helper measure() builds a fresh view with no adapter
 * for the empty cases.
 */
package com.galrito.sxvideoplayer;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.view.View.MeasureSpec;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MyLinearLayoutManagerTest {

    /**
     * No adapter is set, so the layout manager measures a list of zero items.
     */
    private RecyclerView measure(int widthSpec, int heightSpec) {
        RecyclerView view = new RecyclerView(RuntimeEnvironment.getApplication());
        view.setLayoutManager(new MyLinearLayoutManager());
        view.measure(widthSpec, heightSpec);
        return view;
    }

    @Test
    public void emptyListTakesAnExactSize() {
        // EXACTLY on both sides: the spec sizes 300x200 come back unchanged.
        RecyclerView view = measure(MeasureSpec.makeMeasureSpec(300, MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(200, MeasureSpec.EXACTLY));
        assertEquals(300, view.getMeasuredWidth());
        assertEquals(200, view.getMeasuredHeight());
    }

    @Test
    public void atMostAndUnspecifiedGiveZero() {
        // AT_MOST 500 yields height 0, because an empty list has nothing to wrap.
        RecyclerView view = measure(MeasureSpec.makeMeasureSpec(300, MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(500, MeasureSpec.AT_MOST));
        assertEquals(300, view.getMeasuredWidth());
        assertEquals(0, view.getMeasuredHeight());
        // UNSPECIFIED width also yields 0, whatever size the spec carries, while the exact height
        // stays 200.
        view = measure(MeasureSpec.makeMeasureSpec(400, MeasureSpec.UNSPECIFIED),
                MeasureSpec.makeMeasureSpec(200, MeasureSpec.EXACTLY));
        assertEquals(0, view.getMeasuredWidth());
        assertEquals(200, view.getMeasuredHeight());
    }

    @Test
    public void listWithItemsMeasuresBeforeAndAfterItsFirstLayout() {
        RecyclerView view = new RecyclerView(RuntimeEnvironment.getApplication());
        view.setLayoutManager(new MyLinearLayoutManager());
        view.setAdapter(new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                View item = new View(parent.getContext());
                // Each item asks for 200 wide and 80 tall, so the expected sizes below come from
                // these numbers.
                item.setLayoutParams(new RecyclerView.LayoutParams(200, 80));
                return new RecyclerView.ViewHolder(item) { };
            }

            @Override
            public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            }

            @Override
            public int getItemCount() {
                // Three items, so the wrapped width is 3 x 200 = 600.
                return 3;
            }
        });
        int atMost = MeasureSpec.makeMeasureSpec(1000, MeasureSpec.AT_MOST);
        view.measure(atMost, MeasureSpec.makeMeasureSpec(500, MeasureSpec.AT_MOST));
        // Width 600 is the three widths summed, which fits under the 1000 limit. Height 80 is one
        // item's height, well under 500.
        assertEquals(600, view.getMeasuredWidth());
        assertEquals(80, view.getMeasuredHeight());
        // Laying out at the measured size means the next measure runs on a list that already has
        // children, and it must give the same 600x80.
        view.layout(0, 0, 600, 80);
        view.measure(atMost, MeasureSpec.makeMeasureSpec(500, MeasureSpec.AT_MOST));
        assertEquals(600, view.getMeasuredWidth());
        assertEquals(80, view.getMeasuredHeight());
        // EXACTLY overrides the content size: 500x300 comes back rather than 600x80.
        view.measure(MeasureSpec.makeMeasureSpec(500, MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(300, MeasureSpec.EXACTLY));
        assertEquals(500, view.getMeasuredWidth());
        assertEquals(300, view.getMeasuredHeight());
    }
}
