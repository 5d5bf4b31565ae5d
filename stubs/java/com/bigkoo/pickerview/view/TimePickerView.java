// Stand-in for PickerView's time picker (com.bigkoo.pickerview.view): number wheels for the date parts.
package com.bigkoo.pickerview.view;

import android.graphics.Typeface;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.bigkoo.pickerview.configure.PickerOptions;

import java.util.Calendar;

/**
 * A bottom panel with a title bar (cancel, confirm) and one wheel per shown part of the date
 * (year, month, day, hour, minute, second), kept inside the range. Confirm reports the picked time
 * to the options' listener and closes the panel.
 */
public class TimePickerView extends BasePickerView {
    private static final int[] FIELDS = {Calendar.YEAR, Calendar.MONTH, Calendar.DAY_OF_MONTH,
            Calendar.HOUR_OF_DAY, Calendar.MINUTE, Calendar.SECOND};
    private static final String[] LABELS = {"年", "月", "日", "时", "分", "秒"};
    private final NumberPicker[] wheels = new NumberPicker[6];
    private final Calendar current = Calendar.getInstance();

    public TimePickerView(PickerOptions pickerOptions) {
        super(pickerOptions.context);
        mPickerOptions = pickerOptions;
        initViews();
        initAnim();
        setOutSideCancelable(pickerOptions.cancelable);
        buildPanel();
        setDate(pickerOptions.date);
    }

    private void buildPanel() {
        LinearLayout panel = new LinearLayout(mPickerOptions.context);
        panel.setOrientation(LinearLayout.VERTICAL);
        panel.setBackgroundColor(mPickerOptions.bgColorWheel);
        int pad = (int) (12 * mPickerOptions.context.getResources().getDisplayMetrics().density);

        LinearLayout bar = new LinearLayout(mPickerOptions.context);
        bar.setBackgroundColor(mPickerOptions.bgColorTitle);
        TextView cancel = new TextView(mPickerOptions.context);
        cancel.setText("取消");
        cancel.setTextColor(mPickerOptions.textColorCancel);
        cancel.setPadding(pad, pad, pad, pad);
        cancel.setOnClickListener(v -> dismiss());
        TextView submit = new TextView(mPickerOptions.context);
        submit.setText("确定");
        submit.setTextColor(mPickerOptions.textColorConfirm);
        submit.setPadding(pad, pad, pad, pad);
        submit.setOnClickListener(v -> {
            if (mPickerOptions.timeSelectListener != null) {
                mPickerOptions.timeSelectListener.onTimeSelect(current.getTime(), v);
            }
            dismiss();
        });
        bar.addView(cancel);
        bar.addView(new View(mPickerOptions.context), new LinearLayout.LayoutParams(0, 1, 1f));
        bar.addView(submit);
        panel.addView(bar);

        LinearLayout row = new LinearLayout(mPickerOptions.context);
        row.setGravity(Gravity.CENTER);
        for (int i = 0; i < 6; i++) {
            if (!mPickerOptions.type[i]) continue;
            NumberPicker wheel = new NumberPicker(mPickerOptions.context);
            wheel.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
            final int part = i;
            wheel.setOnValueChangedListener((p, oldVal, newVal) -> {
                current.set(FIELDS[part], part == 1 ? newVal - 1 : newVal);
                refreshWheels();
            });
            wheels[i] = wheel;
            row.addView(wheel, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1f));
            TextView label = new TextView(mPickerOptions.context);
            label.setText(LABELS[i]);
            if (mPickerOptions.isCenterLabel) label.setTypeface(Typeface.DEFAULT_BOLD);
            row.addView(label);
        }
        panel.addView(row);
        contentContainer.addView(panel);
    }

    /** Shows [date] on the wheels (now when null), kept inside the range. */
    public void setDate(Calendar date) {
        current.setTimeInMillis(date != null ? date.getTimeInMillis() : System.currentTimeMillis());
        refreshWheels();
    }

    private void refreshWheels() {
        Calendar start = mPickerOptions.startDate;
        Calendar end = mPickerOptions.endDate;
        if (start != null && current.before(start)) current.setTimeInMillis(start.getTimeInMillis());
        if (end != null && current.after(end)) current.setTimeInMillis(end.getTimeInMillis());
        for (int i = 0; i < 6; i++) {
            NumberPicker wheel = wheels[i];
            if (wheel == null) continue;
            int min = current.getActualMinimum(FIELDS[i]);
            int max = current.getActualMaximum(FIELDS[i]);
            if (i == 0) {
                min = start != null ? start.get(Calendar.YEAR) : current.get(Calendar.YEAR) - 100;
                max = end != null ? end.get(Calendar.YEAR) : current.get(Calendar.YEAR) + 100;
            }
            int shift = i == 1 ? 1 : 0;
            wheel.setMinValue(0);
            wheel.setMaxValue(max + shift);
            wheel.setMinValue(min + shift);
            wheel.setMaxValue(max + shift);
            wheel.setValue(current.get(FIELDS[i]) + shift);
        }
    }
}
