/*
 * Holds direct references to the views of the search-empty layout: a LinearLayout root with an
 * ImageView, a TextView and a SleTextButton. Either inflate overload inflates the layout resource
 * and passes its root to bind, which can also be called on a view inflated elsewhere. bind builds
 * the holder only when all three children are found, and throws otherwise.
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
import com.freddy.silhouette.widget.button.SleTextButton;

public final class LayoutSearchEmptyBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final ImageView ivViewEmptyImg;

    @NonNull
    public final SleTextButton tvChangeSearch;

    @NonNull
    public final TextView tvEmpty;

    private LayoutSearchEmptyBinding(@NonNull LinearLayout rootView,
            @NonNull ImageView ivViewEmptyImg, @NonNull SleTextButton tvChangeSearch,
            @NonNull TextView tvEmpty) {
        this.rootView = rootView;
        this.ivViewEmptyImg = ivViewEmptyImg;
        this.tvChangeSearch = tvChangeSearch;
        this.tvEmpty = tvEmpty;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static LayoutSearchEmptyBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LayoutSearchEmptyBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflation never attaches directly, and parent only supplies layout parameters. The
        // attach is done by hand below, so attachToParent true with a null parent ends in a
        // NullPointerException.
        View root = inflater.inflate(R.layout.layout_search_empty, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LayoutSearchEmptyBinding bind(@NonNull View rootView) {
        // Each lookup stores its ID here first, so a break leaves id naming the view that was not
        // found.
        int id;
        missingId: {
            id = R.id.iv_view_empty_img;
            ImageView ivViewEmptyImg = ViewBindings.findChildViewById(rootView, id);
            if (ivViewEmptyImg == null) {
                break missingId;
            }

            id = R.id.tv_change_search;
            SleTextButton tvChangeSearch = ViewBindings.findChildViewById(rootView, id);
            if (tvChangeSearch == null) {
                break missingId;
            }

            id = R.id.tv_empty;
            TextView tvEmpty = ViewBindings.findChildViewById(rootView, id);
            if (tvEmpty == null) {
                break missingId;
            }

            // A root of any type other than LinearLayout fails this cast with a
            // ClassCastException.
            return new LayoutSearchEmptyBinding((LinearLayout) rootView, ivViewEmptyImg,
                    tvChangeSearch, tvEmpty);
        }
        // getResourceName turns the numeric ID into its package:type/name form for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
