// Stand-in for PickerView's time listener (com.bigkoo.pickerview.listener).
package com.bigkoo.pickerview.listener;

import android.view.View;

import java.util.Date;

/** Told the picked time when the user confirms. */
public interface OnTimeSelectListener {
    void onTimeSelect(Date date, View v);
}
