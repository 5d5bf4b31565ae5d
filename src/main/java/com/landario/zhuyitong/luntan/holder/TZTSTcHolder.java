/*
 * Holds the content of a choice dialog. Each of the two option rows reports a fixed code string to
 * the OkDialogSubmitInterface given in the constructor, and the close row dismisses the
 * AlertDialog supplied as this holder's data. refreshView copies that dialog into ad, so the close
 * row does nothing until data has been bound.
 */
package com.landario.zhuyitong.luntan.holder;

import android.app.Activity;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.landario.zhuyitong.R;
import com.landario.zhuyitong.base.holder.BaseHolder;
import com.landario.zhuyitong.base.newinterface.OkDialogSubmitInterface;
import com.landario.zhuyitong.util.UIUtils;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class TZTSTcHolder extends BaseHolder<AlertDialog> implements View.OnClickListener {

    private OkDialogSubmitInterface dSubmit;
    private LinearLayout closeDialog, llZp, llQz;
    private AlertDialog ad;

    /**
     * dSubmit may be null; the two option rows then ignore taps.
     */
    public TZTSTcHolder(Activity activity, OkDialogSubmitInterface dSubmit) {
        super(activity);
        this.dSubmit = dSubmit;
    }

    private void assignViews(View view) {
        closeDialog = view.findViewById(R.id.close_dialog);
        llZp = view.findViewById(R.id.ll_zp);
        llQz = view.findViewById(R.id.ll_qz);

        llZp.setOnClickListener(this);
        llQz.setOnClickListener(this);
        closeDialog.setOnClickListener(this);
    }

    @NotNull
    @Override
    public View initView(@Nullable FrameLayout container) {
        View view = UIUtils.inflate(R.layout.holder_tzts_tc);
        assignViews(view);
        return view;
    }

    @Override
    public void refreshView() {
        ad = getData();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // The option rows send "bj" and "kthy". Neither option closes the dialog here, so
            // closing is left to the callback or to the close row.
            case R.id.ll_zp:
                if (dSubmit != null) {
                    dSubmit.okDialogSubmit("bj");
                }
                break;
            case R.id.ll_qz:
                if (dSubmit != null) {
                    dSubmit.okDialogSubmit("kthy");
                }
                break;
            case R.id.close_dialog:
                if (ad != null) {
                    ad.dismiss();
                }
                break;
        }
    }

}
