// Stand-in for PickerView's options (com.bigkoo.pickerview.configure).
package com.bigkoo.pickerview.configure;

import android.content.Context;
import android.graphics.Color;
import android.view.ViewGroup;

import com.bigkoo.pickerview.listener.OnTimeSelectListener;

import java.util.Calendar;

/** What a picker shows and where. */
public class PickerOptions {
    public final int buildType;
    public Context context;
    public OnTimeSelectListener timeSelectListener;
    /** year, month, day, hour, minute, second: which wheels show */
    public boolean[] type = {true, true, true, false, false, false};
    public Calendar date;
    public Calendar startDate;
    public Calendar endDate;
    public ViewGroup decorView;
    public int outSideColor = 0x60000000;
    public int bgColorTitle = 0xfff5f5f5;
    public int textColorConfirm = 0xff057dff;
    public int textColorCancel = 0xff057dff;
    public int bgColorWheel = Color.WHITE;
    public boolean isCenterLabel;
    public boolean cancelable = true;

    public PickerOptions(int buildType) {
        this.buildType = buildType;
    }
}
