// Stand-in for PickerView's dismiss listener (com.bigkoo.pickerview.listener).
package com.bigkoo.pickerview.listener;

/** Told when a picker closes; [o] is the picker. */
public interface OnDismissListener {
    void onDismiss(Object o);
}
