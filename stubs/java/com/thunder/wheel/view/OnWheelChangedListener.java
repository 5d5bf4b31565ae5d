// Stand-in for the vendored wheel widget's change listener (com.thunder.wheel.view).
package com.thunder.wheel.view;

public interface OnWheelChangedListener {
    void onChanged(WheelView wheel, int oldValue, int newValue);
}
