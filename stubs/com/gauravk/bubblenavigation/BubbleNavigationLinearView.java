/* Stand-in for the Bubble Navigation library (not served here): only the members this app calls. */
package com.gauravk.bubblenavigation;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.gauravk.bubblenavigation.listener.BubbleNavigationChangeListener;

/**
 * Lays out its child views side by side as tabs; a tapped child is selected and reports its
 * index. The first child is selected at start.
 */
public class BubbleNavigationLinearView extends LinearLayout {
    public BubbleNavigationLinearView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    public void setNavigationChangeListener(BubbleNavigationChangeListener listener) {
        for (int i = 0; i < getChildCount(); i++) {
            final int position = i;
            getChildAt(i).setOnClickListener(view -> {
                select(position);
                listener.onNavigationChanged(view, position);
            });
        }
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        select(0);
    }

    private void select(int position) {
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).setSelected(i == position);
        }
    }
}
