/*
 * Builds the content view for a popup with two choice rows and a close row, and routes taps on
 * them. initView inflates the layout and wires all three rows to this holder's onClick.
 * refreshView stores the bound AlertDialog so the close row can dismiss it. The two choice rows
 * send a fixed code string to the callback given at construction and do not dismiss the dialog
 * themselves.
 */
package com.landario.zhuyitong.luntan.holder;

import android.app.Activity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.appcompat.app.AlertDialog;

import baseandroid.sl.sdk.analytics.SlDataAutoTrackHelper;

import com.landario.zhuyitong.R;
import com.landario.zhuyitong.base.holder.BaseHolder;
import com.landario.zhuyitong.base.newinterface.OkDialogSubmitInterface;
import com.landario.zhuyitong.util.UIUtils;

public class QZZPTcHolder extends BaseHolder<AlertDialog> implements View.OnClickListener {
    private LinearLayout closeDialog;
    private LinearLayout llZp;
    private LinearLayout llQz;
    private AlertDialog ad;
    private OkDialogSubmitInterface dSubmit;

    public QZZPTcHolder(Activity activity, OkDialogSubmitInterface dSubmit) {
        super(activity);
        this.dSubmit = dSubmit;

    }


    private void assignViews(View v) {
        closeDialog = (LinearLayout) v.findViewById(R.id.close_dialog);
        llZp = (LinearLayout) v.findViewById(R.id.ll_zp);
        llQz = (LinearLayout) v.findViewById(R.id.ll_qz);

        llZp.setOnClickListener(this);
        llQz.setOnClickListener(this);
        closeDialog.setOnClickListener(this);

    }

    @Override
    public View initView(FrameLayout fl) {
        View view = UIUtils.inflate(R.layout.holder_qzzp_tc, activity);
        assignViews(view);
        return view;

    }

    @Override
    public void refreshView() {
        // The dialog is known only after data is bound; until then a tap on the close row does
        // nothing, because ad stays null.
        ad = getData();
    }

    @Override
    public void onClick(View v) {
        // Every tap is reported to the analytics helper before the click is handled.
        SlDataAutoTrackHelper.trackViewOnClick(v);
        switch (v.getId()) {
            case R.id.close_dialog:
                if (ad != null) {

                    ad.dismiss();
                }
                break;
            case R.id.ll_zp:
                if (dSubmit != null) {
                    // The callback gets a code string rather than the view, so the receiver tells
                    // the two choices apart by "wyzp" versus "wyqz".
                    dSubmit.okDialogSubmit("wyzp");
                }
                break;
            case R.id.ll_qz:
                if (dSubmit != null) {
                    dSubmit.okDialogSubmit("wyqz");
                }
                break;
        }

    }
}
