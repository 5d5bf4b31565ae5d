/*
 * Asks the layout manager for the pixel offset to the target position, then smooth-scrolls the
 * RecyclerView by that amount along the manager's orientation only.
 */
package com.renromex.lib.view.looplist;

import androidx.recyclerview.widget.RecyclerView;

class ScrollHelper {

    static void smoothScrollToPosition(RecyclerView recyclerView, ViewPagerLayoutManager layoutManager, int position) {
        int distance = layoutManager.getOffsetToPosition(position);//我算出需要滑动的距离
        if (layoutManager.getOrientation() == RecyclerView.VERTICAL) {
            recyclerView.smoothScrollBy(0, distance);//RecyclerView的方法滑动到我算出的位置
        } else {
            recyclerView.smoothScrollBy(distance, 0);
        }
    }

}
