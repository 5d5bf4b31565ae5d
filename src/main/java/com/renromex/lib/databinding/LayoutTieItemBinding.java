/*
 * Holds direct references to the nine views of the tie item layout, whose root is a
 * RelativeLayout, so callers can fill an item without their own lookups. Both inflate overloads
 * load the layout resource and hand the root to bind, which is also the entry point for a view
 * inflated elsewhere. bind looks each child up in a fixed order and builds the holder only once
 * every one is found. The first absent view ends the lookups with a NullPointerException.
 */
package com.renromex.lib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renromex.lib.R;
import com.freddy.silhouette.widget.button.SleTextButton;

public final class LayoutTieItemBinding implements ViewBinding {
    /**
     * getRoot returns this typed as RelativeLayout. The public fields are its descendants and,
     * being final, are never reassigned after construction.
     */
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final ImageView ivMyTieItemMore;

    @NonNull
    public final ImageView ivT;

    @NonNull
    public final RelativeLayout rlBt1;

    @NonNull
    public final TextView tvContent;

    @NonNull
    public final TextView tvFrom;

    @NonNull
    public final SleTextButton tvMyTieItemState;

    @NonNull
    public final TextView tvNum;

    @NonNull
    public final SleTextButton tvTagTitle;

    @NonNull
    public final TextView tvTimeDataItem;

    /**
     * Private, so instances come only from bind, which has already checked that every argument is
     * non-null.
     */
    private LayoutTieItemBinding(@NonNull RelativeLayout rootView,
            @NonNull ImageView ivMyTieItemMore, @NonNull ImageView ivT,
            @NonNull RelativeLayout rlBt1, @NonNull TextView tvContent, @NonNull TextView tvFrom,
            @NonNull SleTextButton tvMyTieItemState, @NonNull TextView tvNum,
            @NonNull SleTextButton tvTagTitle, @NonNull TextView tvTimeDataItem) {
        this.rootView = rootView;
        this.ivMyTieItemMore = ivMyTieItemMore;
        this.ivT = ivT;
        this.rlBt1 = rlBt1;
        this.tvContent = tvContent;
        this.tvFrom = tvFrom;
        this.tvMyTieItemState = tvMyTieItemState;
        this.tvNum = tvNum;
        this.tvTagTitle = tvTagTitle;
        this.tvTimeDataItem = tvTimeDataItem;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static LayoutTieItemBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent, leaving the root unattached and without parent-derived layout
        // parameters.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LayoutTieItemBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is always false here. A true attachToParent attaches by hand next and needs
        // a non-null parent, since addView is called on it directly.
        View root = inflater.inflate(R.layout.layout_tie_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LayoutTieItemBinding bind(@NonNull View rootView) {
        // id is set before every lookup, so after a break it holds the ID of the view that
        // returned null.
        int id;
        missingId: {
            // Order matters for reporting: if both iv_my_tie_item_more and tv_num are absent, the
            // lookups stop at the first and the message names iv_my_tie_item_more.
            id = R.id.iv_my_tie_item_more;
            ImageView ivMyTieItemMore = ViewBindings.findChildViewById(rootView, id);
            if (ivMyTieItemMore == null) {
                break missingId;
            }

            id = R.id.iv_t;
            ImageView ivT = ViewBindings.findChildViewById(rootView, id);
            if (ivT == null) {
                break missingId;
            }

            id = R.id.rl_bt1;
            RelativeLayout rlBt1 = ViewBindings.findChildViewById(rootView, id);
            if (rlBt1 == null) {
                break missingId;
            }

            id = R.id.tv_content;
            TextView tvContent = ViewBindings.findChildViewById(rootView, id);
            if (tvContent == null) {
                break missingId;
            }

            id = R.id.tv_from;
            TextView tvFrom = ViewBindings.findChildViewById(rootView, id);
            if (tvFrom == null) {
                break missingId;
            }

            id = R.id.tv_my_tie_item_state;
            SleTextButton tvMyTieItemState = ViewBindings.findChildViewById(rootView, id);
            if (tvMyTieItemState == null) {
                break missingId;
            }

            id = R.id.tv_num;
            TextView tvNum = ViewBindings.findChildViewById(rootView, id);
            if (tvNum == null) {
                break missingId;
            }

            id = R.id.tv_tag_title;
            SleTextButton tvTagTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvTagTitle == null) {
                break missingId;
            }

            id = R.id.tv_time_data_item;
            TextView tvTimeDataItem = ViewBindings.findChildViewById(rootView, id);
            if (tvTimeDataItem == null) {
                break missingId;
            }

            // Throws ClassCastException if the root is not a RelativeLayout, instead of the
            // missing-view error.
            return new LayoutTieItemBinding((RelativeLayout) rootView, ivMyTieItemMore, ivT, rlBt1,
                    tvContent, tvFrom, tvMyTieItemState, tvNum, tvTagTitle, tvTimeDataItem);
        }
        // Reached only by a break. The numeric ID is turned into its package:type/name resource
        // name.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
