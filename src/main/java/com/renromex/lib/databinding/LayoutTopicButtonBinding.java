/*
 * Holds direct references to the two image views of the topic button layout under a RelativeLayout
 * root. The inflate overloads load that layout and route its root through bind. bind fetches iv_gz
 * and then iv_img, and builds the holder only if both are found, throwing otherwise.
 */
package com.renromex.lib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renromex.lib.R;

public final class LayoutTopicButtonBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final ImageView ivGz;

    @NonNull
    public final ImageView ivImg;

    private LayoutTopicButtonBinding(@NonNull RelativeLayout rootView, @NonNull ImageView ivGz,
            @NonNull ImageView ivImg) {
        this.rootView = rootView;
        this.ivGz = ivGz;
        this.ivImg = ivImg;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static LayoutTopicButtonBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LayoutTopicButtonBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent is passed only for layout parameters and attaching is done by hand, so
        // attachToParent true with a null parent fails at addView.
        View root = inflater.inflate(R.layout.layout_topic_button, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LayoutTopicButtonBinding bind(@NonNull View rootView) {
        // Tracks the ID being looked up: if iv_gz is present but iv_img is not, the message names
        // iv_img.
        int id;
        missingId: {
            id = R.id.iv_gz;
            ImageView ivGz = ViewBindings.findChildViewById(rootView, id);
            if (ivGz == null) {
                break missingId;
            }

            id = R.id.iv_img;
            ImageView ivImg = ViewBindings.findChildViewById(rootView, id);
            if (ivImg == null) {
                break missingId;
            }

            // A root that is not a RelativeLayout makes this cast throw ClassCastException.
            return new LayoutTopicButtonBinding((RelativeLayout) rootView, ivGz, ivImg);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
