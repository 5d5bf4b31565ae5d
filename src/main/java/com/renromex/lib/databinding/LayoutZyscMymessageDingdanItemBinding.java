/*
 * Holds references to the five views of layout_zysc_mymessage_dingdan_item under a LinearLayout
 * root: a SleImageButton, an ImageView, two TextViews and a SleTextButton. The inflate overloads
 * load that layout and hand the root to bind, which looks the children up in a fixed order. bind
 * builds the holder only if every child is present, and otherwise throws a NullPointerException
 * that names the first absent view.
 */
package com.renromex.lib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renromex.lib.R;
import com.freddy.silhouette.widget.button.SleImageButton;
import com.freddy.silhouette.widget.button.SleTextButton;

public final class LayoutZyscMymessageDingdanItemBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final SleImageButton ivImg;

    @NonNull
    public final ImageView ivToright;

    @NonNull
    public final TextView tvContent;

    @NonNull
    public final SleTextButton tvTime;

    @NonNull
    public final TextView tvTitle;

    /**
     * Private, so bind is the only caller, and it passes only non-null views.
     */
    private LayoutZyscMymessageDingdanItemBinding(@NonNull LinearLayout rootView,
            @NonNull SleImageButton ivImg, @NonNull ImageView ivToright,
            @NonNull TextView tvContent, @NonNull SleTextButton tvTime,
            @NonNull TextView tvTitle) {
        this.rootView = rootView;
        this.ivImg = ivImg;
        this.ivToright = ivToright;
        this.tvContent = tvContent;
        this.tvTime = tvTime;
        this.tvTitle = tvTitle;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static LayoutZyscMymessageDingdanItemBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates without a parent, so the root stays unattached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LayoutZyscMymessageDingdanItemBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent, if any, only supplies layout parameters here. Attaching happens by hand next
        // and throws a NullPointerException if attachToParent is true and parent is null.
        View root = inflater.inflate(R.layout.layout_zysc_mymessage_dingdan_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LayoutZyscMymessageDingdanItemBinding bind(@NonNull View rootView) {
        int id;
        // Each failed lookup breaks out with id still set, so the report follows lookup order:
        // with iv_toright and tv_title both absent, the message names iv_toright.
        missingId: {
            id = R.id.iv_img;
            SleImageButton ivImg = ViewBindings.findChildViewById(rootView, id);
            if (ivImg == null) {
                break missingId;
            }

            id = R.id.iv_toright;
            ImageView ivToright = ViewBindings.findChildViewById(rootView, id);
            if (ivToright == null) {
                break missingId;
            }

            id = R.id.tv_content;
            TextView tvContent = ViewBindings.findChildViewById(rootView, id);
            if (tvContent == null) {
                break missingId;
            }

            id = R.id.tv_time;
            SleTextButton tvTime = ViewBindings.findChildViewById(rootView, id);
            if (tvTime == null) {
                break missingId;
            }

            id = R.id.tv_title;
            TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvTitle == null) {
                break missingId;
            }

            // A root other than LinearLayout fails this cast with ClassCastException.
            return new LayoutZyscMymessageDingdanItemBinding((LinearLayout) rootView, ivImg,
                    ivToright, tvContent, tvTime, tvTitle);
        }
        // Reached only by a break. Converts the ID to its package:type/name form.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
