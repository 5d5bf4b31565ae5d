/*
 * Wraps an inflated pop_video_pl_list layout in an object whose public final fields reach its
 * child views without repeated lookups. Both inflate methods produce the view tree and pass it to
 * bind. bind finds each required child by resource id and calls the private constructor only once
 * all are found, so a returned binding has no null field. The root must be a RelativeLayout, which
 * is returned by getRoot and also exposed as rlScreen. Any absent id makes bind throw, naming that
 * id.
 */
package com.renromex.lib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renromex.lib.R;
import com.renromex.lib.view.MaxHeightRecyclerView;
import com.freddy.silhouette.widget.button.SleTextButton;
import com.freddy.silhouette.widget.layout.SleLinearLayout;

public final class PopVideoPlListBinding implements ViewBinding {
    /**
     * Same object as rlScreen.
     */
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final ImageView ivClose;

    @NonNull
    public final LinearLayout llClose;

    @NonNull
    public final SleLinearLayout llPl;

    @NonNull
    public final ProgressBar pb;

    @NonNull
    public final RelativeLayout rlScreen;

    @NonNull
    public final RelativeLayout rlTitle;

    @NonNull
    public final MaxHeightRecyclerView rv;

    @NonNull
    public final TextView tvPlNum;

    @NonNull
    public final SleTextButton tvToPl;

    @NonNull
    public final View vC;

    /**
     * Called only from bind after all lookups have succeeded.
     */
    private PopVideoPlListBinding(@NonNull RelativeLayout rootView, @NonNull ImageView ivClose,
            @NonNull LinearLayout llClose, @NonNull SleLinearLayout llPl,
            @NonNull ProgressBar pb, @NonNull RelativeLayout rlScreen,
            @NonNull RelativeLayout rlTitle, @NonNull MaxHeightRecyclerView rv,
            @NonNull TextView tvPlNum, @NonNull SleTextButton tvToPl, @NonNull View vC) {
        this.rootView = rootView;
        this.ivClose = ivClose;
        this.llClose = llClose;
        this.llPl = llPl;
        this.pb = pb;
        this.rlScreen = rlScreen;
        this.rlTitle = rlTitle;
        this.rv = rv;
        this.tvPlNum = tvPlNum;
        this.tvToPl = tvToPl;
        this.vC = vC;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static PopVideoPlListBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * parent is passed to the inflater only to build layout params, with attach false. Adding to
     * parent happens below when attachToParent is true, and then parent must not be null.
     */
    @NonNull
    public static PopVideoPlListBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.pop_video_pl_list, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static PopVideoPlListBinding bind(@NonNull View rootView) {
        // A failed lookup leaves the block with the id of the missing view.
        int id;
        // Every lookup is preceded by an assignment to id, and a null result breaks out. The
        // exception below therefore names the first missing view in this order.
        missingId: {
            id = R.id.iv_close;
            ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
            if (ivClose == null) {
                break missingId;
            }

            id = R.id.ll_close;
            LinearLayout llClose = ViewBindings.findChildViewById(rootView, id);
            if (llClose == null) {
                break missingId;
            }

            id = R.id.ll_pl;
            SleLinearLayout llPl = ViewBindings.findChildViewById(rootView, id);
            if (llPl == null) {
                break missingId;
            }

            id = R.id.pb;
            ProgressBar pb = ViewBindings.findChildViewById(rootView, id);
            if (pb == null) {
                break missingId;
            }

            // The root is cast, not looked up, and doubles as rlScreen. A non-RelativeLayout root
            // throws ClassCastException here.
            RelativeLayout rlScreen = (RelativeLayout) rootView;

            id = R.id.rl_title;
            RelativeLayout rlTitle = ViewBindings.findChildViewById(rootView, id);
            if (rlTitle == null) {
                break missingId;
            }

            id = R.id.rv;
            MaxHeightRecyclerView rv = ViewBindings.findChildViewById(rootView, id);
            if (rv == null) {
                break missingId;
            }

            id = R.id.tv_pl_num;
            TextView tvPlNum = ViewBindings.findChildViewById(rootView, id);
            if (tvPlNum == null) {
                break missingId;
            }

            id = R.id.tv_to_pl;
            // The generic lookup is cast to SleTextButton at this assignment, so a tv_to_pl view
            // of another class fails with ClassCastException.
            SleTextButton tvToPl = ViewBindings.findChildViewById(rootView, id);
            if (tvToPl == null) {
                break missingId;
            }

            id = R.id.v_c;
            View vC = ViewBindings.findChildViewById(rootView, id);
            if (vC == null) {
                break missingId;
            }

            return new PopVideoPlListBinding((RelativeLayout) rootView, ivClose, llClose, llPl, pb,
                rlScreen, rlTitle, rv, tvPlNum, tvToPl, vC);
        }
        // For example, if tv_to_pl were absent, id would be R.id.tv_to_pl when the block exits.
        // The message would then end with its resource name rather than the raw integer.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
