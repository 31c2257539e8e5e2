/* Stand-in for the Bubble Navigation library (not served here): only the members this app calls. */
package com.gauravk.bubblenavigation.listener;

import android.view.View;

public interface BubbleNavigationChangeListener {
    void onNavigationChanged(View view, int position);
}
