/*
 * Shows a modal AlertDialog with its window content replaced by a two-button layout, and sends
 * each button tap to one of two callbacks before closing the dialog. The constructor builds, shows
 * and wires the dialog at once, so it is already visible when the object exists. dismiss and
 * showAgain then hide and reopen that same instance.
 */
package com.landario.zhuyitong.pushlive.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.TextView;

import com.landario.zhuyitong.R;
import com.landario.zhuyitong.view.ZYSCMessageDialog;

public class BackPushLiveDialog implements View.OnClickListener {

    /**
     * Created once in the constructor; every later call acts on this one instance.
     */
    private AlertDialog ad;
    private Window window;
    private TextView close_dialog;
    private TextView submit_dialog;
    private String submit_str;
    private String cancle_str;
    private ZYSCMessageDialog.IZYSCDialogSubmit callBack_submit;
    private ZYSCMessageDialog.IZNOCDialogSubmit callBack_cancle;
    private Context context;

    public BackPushLiveDialog(Context context, String submit_str, String cancle_str, ZYSCMessageDialog.IZYSCDialogSubmit callBack_submit, ZYSCMessageDialog.IZNOCDialogSubmit callBack_cancle) {
        this.context = context;
        this.callBack_submit = callBack_submit;
        this.callBack_cancle = callBack_cancle;
        this.submit_str = submit_str;
        this.cancle_str = cancle_str;

        ad = new AlertDialog.Builder(context).create();
        ad.setView(new EditText(context));
        // The dialog is shown before setContentView so the custom layout replaces the content the
        // dialog sets up on show. initView then looks up the buttons inside that window.
        ad.show();
        window = ad.getWindow();
        window.setContentView(R.layout.dialog_push_live_back);

        initView();
        initLintener();
    }

    private void initView() {
        close_dialog = (TextView) window.findViewById(R.id.close_dialog);
        submit_dialog = (TextView) window.findViewById(R.id.submit_dialog);
        // A null label falls back to a fixed default text; an empty string is used as given.
        submit_dialog.setText(submit_str == null ? "确定" : submit_str);
        close_dialog.setText(cancle_str == null ? "取消" : cancle_str);
    }

    private void initLintener() {
        close_dialog.setOnClickListener(this);
        submit_dialog.setOnClickListener(this);
    }

    public void dismiss() {
        if (ad != null) {
            ad.dismiss();
        }
    }

    @Override
    public void onClick(View view) {
        // Each button runs its callback first and dismisses afterward; the submit callback always
        // receives an empty string.
        switch (view.getId()) {
            case R.id.close_dialog:
                callBack_cancle.iZNOCDialogSubmit();
                dismiss();
                break;

            case R.id.submit_dialog:
                callBack_submit.iZYSCDialogSubmit("");
                dismiss();
                break;
            default:
                break;
        }
    }

    public void showAgain() {
        if (ad != null) {
            ad.show();
        }
    }

}
