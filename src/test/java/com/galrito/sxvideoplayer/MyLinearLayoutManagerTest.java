package com.galrito.sxvideoplayer;

import static org.junit.Assert.assertEquals;

import android.view.View.MeasureSpec;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MyLinearLayoutManagerTest {

    private RecyclerView measure(int widthSpec, int heightSpec) {
        RecyclerView view = new RecyclerView(RuntimeEnvironment.getApplication());
        view.setLayoutManager(new MyLinearLayoutManager());
        view.measure(widthSpec, heightSpec);
        return view;
    }

    @Test
    public void emptyListTakesAnExactSize() {
        RecyclerView view = measure(MeasureSpec.makeMeasureSpec(300, MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(200, MeasureSpec.EXACTLY));
        assertEquals(300, view.getMeasuredWidth());
        assertEquals(200, view.getMeasuredHeight());
    }

    @Test
    public void atMostAndUnspecifiedGiveZero() {
        RecyclerView view = measure(MeasureSpec.makeMeasureSpec(300, MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(500, MeasureSpec.AT_MOST));
        assertEquals(300, view.getMeasuredWidth());
        assertEquals(0, view.getMeasuredHeight());
        view = measure(MeasureSpec.makeMeasureSpec(400, MeasureSpec.UNSPECIFIED),
                MeasureSpec.makeMeasureSpec(200, MeasureSpec.EXACTLY));
        assertEquals(0, view.getMeasuredWidth());
        assertEquals(200, view.getMeasuredHeight());
    }
}
