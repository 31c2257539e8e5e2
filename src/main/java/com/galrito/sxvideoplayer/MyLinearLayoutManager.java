/*
 * Horizontal LinearLayoutManager whose onMeasure sizes the RecyclerView from its first item. On
 * each axis that is not EXACTLY, the size becomes item 0's measured size; with no items, that axis
 * becomes 0.
 */
package com.galrito.sxvideoplayer;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public class MyLinearLayoutManager extends LinearLayoutManager {

    /**
     * Passes a null Context and fixes the orientation as horizontal and not reversed.
     */
    protected MyLinearLayoutManager() {
        super(null, LinearLayoutManager.HORIZONTAL, false);
    }

    @Override
    public void onMeasure(RecyclerView.Recycler recycler, RecyclerView.State state, int widthSpec, int heightSpec) {
        int widthMode = View.MeasureSpec.getMode(widthSpec);
        int heightMode = View.MeasureSpec.getMode(heightSpec);
        int widthSize = View.MeasureSpec.getSize(widthSpec);
        int heightSize = View.MeasureSpec.getSize(heightSpec);

        if (getItemCount() > 0 && state.getItemCount() > 0) {
            // UNSPECIFIED lets item 0 report its natural size on both axes.
            int fullSpecWidth = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
            int fullSpecHeight = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);

            // Item 0 is taken from the recycler only to be measured, then recycled before
            // returning.
            View child = recycler.getViewForPosition(0);
            if(child == null){
                if (getOrientation() == LinearLayoutManager.HORIZONTAL) {
                    throw null;
                }
                throw null;
            }
            RecyclerView.LayoutParams lp = (RecyclerView.LayoutParams) child.getLayoutParams();
            int childWidthSpec = ViewGroup.getChildMeasureSpec(fullSpecWidth, getPaddingLeft() + getPaddingRight(), lp.width);
            int childHeightSpec = ViewGroup.getChildMeasureSpec(fullSpecHeight, getPaddingTop() + getPaddingBottom(), lp.height);
            child.measure(childWidthSpec, childHeightSpec);
            // AT_MOST is not enforced: with AT_MOST 300 and a 400-wide child, the width is 400.
            int width = widthMode != View.MeasureSpec.EXACTLY ? child.getMeasuredWidth() : widthSize;
            int height = heightMode != View.MeasureSpec.EXACTLY ? child.getMeasuredHeight() : heightSize;
            recycler.recycleView(child);
            setMeasuredDimension(width, height);
            return;
        }

        int width = widthMode != View.MeasureSpec.EXACTLY ? 0 : widthSize;
        int height = heightMode != View.MeasureSpec.EXACTLY ? 0 : heightSize;

        setMeasuredDimension(width, height);
    }
}
