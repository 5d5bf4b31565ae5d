/*
 * Holds references to the views of layout_video_edit_send_luntan: its LinearLayout root, an
 * EditText, two SleRelativeLayout containers and a SleTextButton. The inflate overloads load that
 * layout and pass the root to bind, which looks the children up in order and builds the holder
 * only when each is found. rlScreen is not looked up but taken from the root, so it and getRoot
 * refer to one view.
 */
package com.renromex.lib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renromex.lib.R;
import com.freddy.silhouette.widget.button.SleTextButton;
import com.freddy.silhouette.widget.layout.SleRelativeLayout;

public final class LayoutVideoEditSendLuntanBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final EditText etInput;

    @NonNull
    public final SleRelativeLayout llEt;

    @NonNull
    public final SleRelativeLayout rlInput;

    /**
     * Same object as rootView, not a separate child.
     */
    @NonNull
    public final LinearLayout rlScreen;

    @NonNull
    public final SleTextButton tvSend;

    private LayoutVideoEditSendLuntanBinding(@NonNull LinearLayout rootView,
            @NonNull EditText etInput, @NonNull SleRelativeLayout llEt,
            @NonNull SleRelativeLayout rlInput, @NonNull LinearLayout rlScreen,
            @NonNull SleTextButton tvSend) {
        this.rootView = rootView;
        this.etInput = etInput;
        this.llEt = llEt;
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
    public static LayoutVideoEditSendLuntanBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LayoutVideoEditSendLuntanBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflation never attaches, and parent only provides layout parameters. The manual attach
        // below needs a non-null parent when attachToParent is true.
        View root = inflater.inflate(R.layout.layout_video_edit_send_luntan, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LayoutVideoEditSendLuntanBinding bind(@NonNull View rootView) {
        int id;
        // The labeled block lets each failed lookup break out with id still holding that view's
        // ID. If et_input and tv_send are both absent, et_input is reported because it is checked
        // first.
        missingId: {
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

            id = R.id.rl_input;
            SleRelativeLayout rlInput = ViewBindings.findChildViewById(rootView, id);
            if (rlInput == null) {
                break missingId;
            }

            // The root view itself is the rl_screen layout
            LinearLayout rlScreen = (LinearLayout) rootView;

            // rl_screen gets no lookup, since findChildViewById only searches the root's
            // descendants. A non-LinearLayout root therefore throws ClassCastException above,
            // before tv_send is checked.
            id = R.id.tv_send;
            SleTextButton tvSend = ViewBindings.findChildViewById(rootView, id);
            if (tvSend == null) {
                break missingId;
            }

            return new LayoutVideoEditSendLuntanBinding((LinearLayout) rootView, etInput, llEt,
                    rlInput, rlScreen, tvSend);
        }
        // The numeric ID is turned into its package:type/name resource name.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
