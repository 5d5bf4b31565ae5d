/*
 * Holds direct references to the views of the search-key ad layout: a LinearLayout root containing
 * a SleImageButton, a LinearLayout and a FrameLayout. The inflate overloads load the layout
 * resource and pass its root to bind, which is the single place where children are looked up. bind
 * returns a holder only when all three are present, and otherwise throws naming the first absent
 * one.
 */
package com.renromex.lib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renromex.lib.R;
import com.freddy.silhouette.widget.button.SleImageButton;

public final class LayoutSearchkeyAdBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final SleImageButton ivHfImg;

    @NonNull
    public final LinearLayout llHfAd;

    @NonNull
    public final FrameLayout llVAd;

    private LayoutSearchkeyAdBinding(@NonNull LinearLayout rootView,
            @NonNull SleImageButton ivHfImg, @NonNull LinearLayout llHfAd,
            @NonNull FrameLayout llVAd) {
        this.rootView = rootView;
        this.ivHfImg = ivHfImg;
        this.llHfAd = llHfAd;
        this.llVAd = llVAd;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static LayoutSearchkeyAdBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent, so the root is left unattached and gets no parent-derived
        // layout parameters.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LayoutSearchkeyAdBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.layout_searchkey_ad, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LayoutSearchkeyAdBinding bind(@NonNull View rootView) {
        int id;
        // Lookups stop at the first null and break out of this block with id still set to that
        // view's ID. If ll_hf_ad and ll_v_ad are both absent, only ll_hf_ad is reported.
        missingId: {
            id = R.id.iv_hf_img;
            SleImageButton ivHfImg = ViewBindings.findChildViewById(rootView, id);
            if (ivHfImg == null) {
                break missingId;
            }

            id = R.id.ll_hf_ad;
            LinearLayout llHfAd = ViewBindings.findChildViewById(rootView, id);
            if (llHfAd == null) {
                break missingId;
            }

            id = R.id.ll_v_ad;
            FrameLayout llVAd = ViewBindings.findChildViewById(rootView, id);
            if (llVAd == null) {
                break missingId;
            }

            // The root must be a LinearLayout, or this cast throws ClassCastException.
            return new LayoutSearchkeyAdBinding((LinearLayout) rootView, ivHfImg, llHfAd, llVAd);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
