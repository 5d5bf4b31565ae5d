// Stand-in for the vendored wheel widget's scroll listener (com.thunder.wheel.view).
package com.thunder.wheel.view;

public interface OnWheelScrollListener {
    void onScrollingStarted(WheelView wheel);

    void onScrollingFinished(WheelView wheel);
}
