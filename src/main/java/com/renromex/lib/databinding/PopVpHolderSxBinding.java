/*
 * Wraps an inflated pop_vp_holder_sx layout, whose root must be a LinearLayout exposed both by
 * getRoot and as rlScreen. Besides the root, only rv is looked up. The inflate methods create the
 * tree and call bind, which returns a binding only when rv is found and throws otherwise.
 */
package com.renromex.lib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renromex.lib.R;
import com.renromex.lib.view.MaxHeightRecyclerView;

public final class PopVpHolderSxBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final LinearLayout rlScreen;

    @NonNull
    public final MaxHeightRecyclerView rv;

    /**
     * Reached only from bind, after rv has been found.
     */
    private PopVpHolderSxBinding(@NonNull LinearLayout rootView,
            @NonNull LinearLayout rlScreen, @NonNull MaxHeightRecyclerView rv) {
        this.rootView = rootView;
        this.rlScreen = rlScreen;
        this.rv = rv;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static PopVpHolderSxBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * The inflater gets parent for layout params with attach false. The view is added to parent
     * below only when attachToParent is true, which then needs a non-null parent.
     */
    @NonNull
    public static PopVpHolderSxBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.pop_vp_holder_sx, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static PopVpHolderSxBinding bind(@NonNull View rootView) {
        // A failed lookup leaves the block with the id of the missing view.
        int id;
        missingId: {
            // The cast runs before id is set, so a root that is not a LinearLayout fails with
            // ClassCastException, not the missing-view error.
            LinearLayout rlScreen = (LinearLayout) rootView;

            id = R.id.rv;
            MaxHeightRecyclerView rv = ViewBindings.findChildViewById(rootView, id);
            if (rv == null) {
                break missingId;
            }

            return new PopVpHolderSxBinding((LinearLayout) rootView, rlScreen, rv);
        }
        // The only break comes right after id is set to R.id.rv, so the message always names rv.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
