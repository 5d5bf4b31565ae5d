/*
 * Holds references to the views of layout_zyh_qyjs: a NestedScrollView root containing a
 * LinearLayout and a TextView. Both inflate overloads load the layout and pass its root to bind.
 * bind looks up ll_img and then tv_desc, and builds the holder only when both are found.
 */
package com.renromex.lib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renromex.lib.R;

public final class LayoutZyhQyjsBinding implements ViewBinding {
    @NonNull
    private final NestedScrollView rootView;

    @NonNull
    public final LinearLayout llImg;

    @NonNull
    public final TextView tvDesc;

    private LayoutZyhQyjsBinding(@NonNull NestedScrollView rootView, @NonNull LinearLayout llImg,
            @NonNull TextView tvDesc) {
        this.rootView = rootView;
        this.llImg = llImg;
        this.tvDesc = tvDesc;
    }

    /**
     * Returns the root typed as NestedScrollView, so callers need no cast to use it as one.
     */
    @Override
    @NonNull
    public NestedScrollView getRoot() {
        return rootView;
    }

    @NonNull
    public static LayoutZyhQyjsBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LayoutZyhQyjsBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is always false. When attachToParent is true the root is added by hand,
        // which needs parent to be non-null.
        View root = inflater.inflate(R.layout.layout_zyh_qyjs, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LayoutZyhQyjsBinding bind(@NonNull View rootView) {
        // id always holds the ID of the latest lookup, so a break reports the view that came back
        // null.
        int id;
        missingId: {
            id = R.id.ll_img;
            LinearLayout llImg = ViewBindings.findChildViewById(rootView, id);
            if (llImg == null) {
                break missingId;
            }

            id = R.id.tv_desc;
            TextView tvDesc = ViewBindings.findChildViewById(rootView, id);
            if (tvDesc == null) {
                break missingId;
            }

            // The root has to be a NestedScrollView, or this cast throws ClassCastException.
            return new LayoutZyhQyjsBinding((NestedScrollView) rootView, llImg, tvDesc);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
