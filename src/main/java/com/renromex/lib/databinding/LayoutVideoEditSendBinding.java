/*
 * Holds references to the views of the video edit send layout: the LinearLayout root, an
 * ImageView, an EditText, two SleRelativeLayout containers, a RelativeLayout and a SleTextButton.
 * The inflate overloads load the layout and pass its root to bind, which looks the children up in
 * order and builds the holder only when all are present. rlScreen is the root itself, so it and
 * getRoot return the same view.
 */
package com.renromex.lib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renromex.lib.R;
import com.freddy.silhouette.widget.button.SleTextButton;
import com.freddy.silhouette.widget.layout.SleRelativeLayout;

public final class LayoutVideoEditSendBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final ImageView cbZf;

    @NonNull
    public final EditText etInput;

    @NonNull
    public final SleRelativeLayout llEt;

    @NonNull
    public final RelativeLayout llZc;

    @NonNull
    public final SleRelativeLayout rlInput;

    /**
     * Points at the same LinearLayout as rootView, so changes made through either reference affect
     * one view.
     */
    @NonNull
    public final LinearLayout rlScreen;

    @NonNull
    public final SleTextButton tvSend;

    private LayoutVideoEditSendBinding(@NonNull LinearLayout rootView, @NonNull ImageView cbZf,
            @NonNull EditText etInput, @NonNull SleRelativeLayout llEt,
            @NonNull RelativeLayout llZc, @NonNull SleRelativeLayout rlInput,
            @NonNull LinearLayout rlScreen, @NonNull SleTextButton tvSend) {
        this.rootView = rootView;
        this.cbZf = cbZf;
        this.etInput = etInput;
        this.llEt = llEt;
        this.llZc = llZc;
        this.rlInput = rlInput;
        this.rlScreen = rlScreen;
        this.tvSend = tvSend;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static LayoutVideoEditSendBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates unattached, with no parent to supply layout parameters.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LayoutVideoEditSendBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Always inflated with attachToRoot false. When attachToParent is true the root is added
        // to parent by hand, which needs parent to be non-null.
        View root = inflater.inflate(R.layout.layout_video_edit_send, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LayoutVideoEditSendBinding bind(@NonNull View rootView) {
        // id is updated before each lookup, so a break leaves it naming the view that was not
        // found.
        int id;
        missingId: {
            id = R.id.cb_zf;
            ImageView cbZf = ViewBindings.findChildViewById(rootView, id);
            if (cbZf == null) {
                break missingId;
            }

            id = R.id.et_input;
            EditText etInput = ViewBindings.findChildViewById(rootView, id);
            if (etInput == null) {
                break missingId;
            }

            id = R.id.ll_et;
            SleRelativeLayout llEt = ViewBindings.findChildViewById(rootView, id);
            if (llEt == null) {
                break missingId;
            }

            id = R.id.ll_zc;
            RelativeLayout llZc = ViewBindings.findChildViewById(rootView, id);
            if (llZc == null) {
                break missingId;
            }

            id = R.id.rl_input;
            SleRelativeLayout rlInput = ViewBindings.findChildViewById(rootView, id);
            if (rlInput == null) {
                break missingId;
            }

            // The root view itself is the rl_screen layout
            LinearLayout rlScreen = (LinearLayout) rootView;

            // No lookup is made for rl_screen because ViewBindings.findChildViewById searches only
            // the root's descendants and would not match the root. The cast above also means a
            // root of the wrong type throws ClassCastException before tv_send is checked.
            id = R.id.tv_send;
            SleTextButton tvSend = ViewBindings.findChildViewById(rootView, id);
            if (tvSend == null) {
                break missingId;
            }

            // rootView and rlScreen are passed as the same object.
            return new LayoutVideoEditSendBinding((LinearLayout) rootView, cbZf, etInput, llEt, llZc,
                    rlInput, rlScreen, tvSend);
        }
        // getResourceName converts the numeric ID into the package:type/name form shown in the
        // message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
