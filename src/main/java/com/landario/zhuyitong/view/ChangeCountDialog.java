/*
 * A quantity-picker dialog with minus and plus buttons around an editable number, bounded below by
 * min_number and above by max_number. Each button reads the current text, steps it by range,
 * clamps it and writes it back through setText. setText formats the value as a decimal or an
 * integer depending on isFloat. afterTextChanged runs on every edit, including those made by
 * setText, and enables the minus button only while the value is above the floor. Submit parses the
 * text, raises it to min_number if it is lower, and hands it to IDialogSubmit.
 */
package com.landario.zhuyitong.view;

import android.content.Context;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import baseandroid.sl.sdk.analytics.SlDataAutoTrackHelper;

import com.landario.zhuyitong.R;
import com.landario.zhuyitong.util.UIUtils;

public class ChangeCountDialog implements View.OnClickListener, TextWatcher {

    private AlertDialog ad;
    private Window window;

    private ImageView cut_dialog;
    private EditText edit_dialog;
    private ImageView add_dialog;

    private View close_dialog;
    private TextView submit_dialog;

    private TextView title_dialog;

    /**
     * Receives the final quantity on submit; may be null, in which case submit only closes the
     * dialog.
     */
    private IDialogSubmit iSubmit;

    private Context context;

    /**
     * 是否可以有小数
     */
    private boolean isFloat;

    /**
     * Floor for the minus button and for submitted values; the minus-button state treats 0 as 1.
     */
    private float min_number;

    /**
     * Ceiling for the plus button only; typed values above it are not checked on submit.
     */
    private float max_number;

    private String ts_msg;

    /**
     * Step used by both the minus and plus buttons; setRange changes it.
     */
    private float range = 1f;

    /**
     * @param context
     * @param number     当前数量
     * @param min_number 最小数量
     * @param isFloat    商品数量可以有小数限制
     * @param iSubmit    完成回调
     */
    public ChangeCountDialog(Context context, float number, float min_number, boolean isFloat, IDialogSubmit iSubmit) {
        this(context, number, min_number, isFloat, iSubmit, R.drawable.selector_base_shop_red0);
    }

    /**
     * @param context
     * @param number             当前数量
     * @param min_number         最小数量
     * @param isFloat            商品数量可以有小数限制
     * @param iSubmit            完成回调
     * @param submit_backgrounds 确定按键背景
     */
    public ChangeCountDialog(Context context, float number, float min_number, boolean isFloat, IDialogSubmit iSubmit,
                             int submit_backgrounds) {
        // Passes Integer.MAX_VALUE as the maximum, so in practice the plus button has no upper
        // bound.
        this(context, number, min_number, isFloat, iSubmit, submit_backgrounds, 2147483647, "购买数量");
    }

    /**
     * @param context
     * @param number             当前数量
     * @param min_number         最小数量
     * @param isFloat            商品数量可以有小数限制
     * @param iSubmit            完成回调
     * @param submit_backgrounds 确定按键背景
     * @param max_number         最大数量
     * @param ts_msg             提示语
     */
    public ChangeCountDialog(Context context, float number, float min_number, boolean isFloat, IDialogSubmit iSubmit,
                             int submit_backgrounds, float max_number, String ts_msg) {
        this.context = context;
        this.iSubmit = iSubmit;
        this.min_number = min_number;
        this.isFloat = isFloat;
        this.max_number = max_number;
        this.ts_msg = ts_msg;
        ad = new AlertDialog.Builder(context).create();
        // An editable placeholder keeps AlertDialog from blocking the soft keyboard;
        // setContentView below swaps in the real layout after show().
        ad.setView(new EditText(context));
        ad.show();
        window = ad.getWindow();
        window.setContentView(R.layout.dialog_cart_change_count);
        initView();
        // Must follow initView, because submit_dialog is only assigned there.
        submit_dialog.setBackgroundResource(submit_backgrounds);
        initLintener();
        // setText fires afterTextChanged, which sets the initial minus-button state; selectAll
        // then lets the first keystroke replace the value.
        setText(number);
        edit_dialog.selectAll();
    }

    private void initView() {
        title_dialog = window.findViewById(R.id.title_dialog);
        edit_dialog = window.findViewById(R.id.edit_dialog);
        cut_dialog = window.findViewById(R.id.cut_dialog);
        add_dialog = window.findViewById(R.id.add_dialog);

        close_dialog = window.findViewById(R.id.close_dialog);
        submit_dialog = (TextView) window.findViewById(R.id.submit_dialog);

        // Waits 100 ms so the dialog is laid out before the keyboard is requested for the quantity
        // field.
        new Handler().postDelayed(new Runnable() {

            public void run() {
                InputMethodManager inputManager = (InputMethodManager) context
                        .getSystemService(Context.INPUT_METHOD_SERVICE);
                inputManager.showSoftInput(edit_dialog, 0);
            }
        }, 100);
    }

    private void initLintener() {
        close_dialog.setOnClickListener(this);
        submit_dialog.setOnClickListener(this);
        cut_dialog.setOnClickListener(this);
        add_dialog.setOnClickListener(this);
        edit_dialog.addTextChangedListener(this);
    }

    public void dismiss() {
        ad.dismiss();
    }

    /**
     * 设置标题
     *
     * @param string
     */
    public void setTitle(String string) {
        title_dialog.setText(string);
    }

    @Override
    public void onClick(View v) {
        SlDataAutoTrackHelper.trackViewOnClick(v);
        // Starts at min_number so a failed parse falls back to the floor in the submit and minus
        // cases.
        float count = min_number;
        switch (v.getId()) {
            case R.id.close_dialog:
                dismiss();
                break;
            case R.id.submit_dialog:
                // Empty text keeps the dialog open and sends nothing.
                if (edit_dialog.getText().length() > 0) {
                    dismiss();
                    try {
                        count = Float.parseFloat(edit_dialog.getText() + "");
                    } catch (Exception e) {
                    }
                    // Example: min 1 and text "0.5" gives a toast, and 1 is submitted.
                    if (count < min_number) {
                        UIUtils.showToastSafe(ts_msg + "不能低于" + min_number);
                        count = min_number;
                    }
                    if (iSubmit != null) {
                        iSubmit.dialogSubmit(count);
                    }
                }
                break;
            case R.id.cut_dialog:
                try {
                    count = Float.parseFloat(edit_dialog.getText() + "");
                } catch (Exception E) {
                }
                // Example: range 1 and text "3" gives 2; text "1" with min 1 gives 0, which is
                // clamped back to 1.
                count -= range;
                if (count < min_number) {
                    count = min_number;
                }
                setText(count);
                break;
            case R.id.add_dialog:
                try {
                    count = Float.parseFloat(edit_dialog.getText() + "");
                } catch (Exception E) {
                    // Unparseable text resets the field to the floor instead of stepping.
                    setText(min_number);
                    break;
                }
                count += range;
                // Equality also triggers the toast. Example: max 10, text "9", range 1 gives 10,
                // and the toast is shown.
                if (count >= max_number) {
                    UIUtils.showToastSafe(ts_msg + "不能高于" + max_number);
                    count = max_number;
                }
                setText(count);
                break;

            default:
                break;
        }
    }

    /**
     * 设置增加 减少 数值
     *
     * @param range
     */
    public void setRange(float range) {
        // Changes the step for later button presses only; the current text is not rewritten.
        this.range = range;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        // With a minimum of 0 the minus button still turns off at 1.
        float tmpMin = min_number == 0 ? 1 : min_number;
        if (s.toString().length() < 0) {
            setText(tmpMin);
            return;
        }
        // Unparseable or empty text is treated as the floor, so the minus button is disabled.
        float tmpFloat = tmpMin;
        try {
            tmpFloat = Float.parseFloat(s.toString());
        } catch (Exception e) {
        }
        // Example: min 2 and text "2.5" enables minus; text "2" disables it and switches to the
        // greyed icon.
        if (tmpFloat <= tmpMin) {
            cut_dialog.setEnabled(false);
            cut_dialog.setImageResource(R.drawable.btn_cut_dialog_no);
        } else {
            cut_dialog.setEnabled(true);
            cut_dialog.setImageResource(R.drawable.btn_cut_dialog);
        }
    }

    private void setText(float value) {
        // When isFloat is false the value is truncated by the cast, so 2.7 is shown as "2"; when
        // it is true it is shown as "2.7", and 3 is shown as "3.0".
        if (isFloat) {
            edit_dialog.setText(value + "");
        } else {
            edit_dialog.setText((int) value + "");
        }
        // Puts the cursor at the end so further typing appends to the value.
        edit_dialog.setSelection(edit_dialog.getText().length());
    }

    /**
     * Callback for the confirmed quantity, after it has been raised to min_number if needed.
     */
    public interface IDialogSubmit {
        void dialogSubmit(float value);
    }
}
