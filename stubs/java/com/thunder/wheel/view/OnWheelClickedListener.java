// Stand-in for the vendored wheel widget's click listener (com.thunder.wheel.view).
package com.thunder.wheel.view;

public interface OnWheelClickedListener {
    void onItemClicked(WheelView wheel, int itemIndex);
}
