// Stand-in for PickerView's dismiss listener (com.bigkoo.pickerview.listener).
package com.bigkoo.pickerview.listener;

/** Told when a picker closes, with that picker. */
public interface OnDismissListener {
    void onDismiss(Object picker);
}
