/*
 * Holds the one SleTextButton of layout_viewflipper_app_home_text_item together with its
 * RelativeLayout root. The inflate overloads load that layout and pass the root to bind. bind
 * returns a holder when the button is found, and throws a NullPointerException naming
 * tv_viewflipper_text_title when it is not.
 */
package com.renromex.lib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renromex.lib.R;
import com.freddy.silhouette.widget.button.SleTextButton;

public final class LayoutViewflipperAppHomeTextItemBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final SleTextButton tvViewflipperTextTitle;

    private LayoutViewflipperAppHomeTextItemBinding(@NonNull RelativeLayout rootView,
            @NonNull SleTextButton tvViewflipperTextTitle) {
        this.rootView = rootView;
        this.tvViewflipperTextTitle = tvViewflipperTextTitle;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static LayoutViewflipperAppHomeTextItemBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent and leaves the root unattached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LayoutViewflipperAppHomeTextItemBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot stays false and the attach is done by hand afterwards, so attachToParent
        // true requires a non-null parent.
        View root = inflater.inflate(R.layout.layout_viewflipper_app_home_text_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LayoutViewflipperAppHomeTextItemBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            // With only one lookup, a thrown error can only ever name this ID.
            id = R.id.tv_viewflipper_text_title;
            SleTextButton tvViewflipperTextTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvViewflipperTextTitle == null) {
                break missingId;
            }

            // A root of any type other than RelativeLayout makes this cast throw
            // ClassCastException.
            return new LayoutViewflipperAppHomeTextItemBinding((RelativeLayout) rootView,
                    tvViewflipperTextTitle);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
