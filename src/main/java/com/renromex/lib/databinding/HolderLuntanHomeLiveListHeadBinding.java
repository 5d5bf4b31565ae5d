/*
 * Binds the holder_luntan_home_live_list_head layout, whose LinearLayout root must contain one
 * TabLayout with the id tablayout. The inflate overloads create the tree and delegate to bind,
 * which returns a binding only when that TabLayout is found and throws otherwise.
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
import com.google.android.material.tabs.TabLayout;

/**
 * A view binding for the layout {@code holder_luntan_home_live_list_head}.
 */
public final class HolderLuntanHomeLiveListHeadBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TabLayout tablayout;

  private HolderLuntanHomeLiveListHeadBinding(@NonNull LinearLayout rootView,
      @NonNull TabLayout tablayout) {
    this.rootView = rootView;
    this.tablayout = tablayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HolderLuntanHomeLiveListHeadBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HolderLuntanHomeLiveListHeadBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps inflate returning the new root itself instead of parent; attaching
    // happens afterwards only when asked, and then needs parent to be non-null.
    View root = inflater.inflate(R.layout.holder_luntan_home_live_list_head, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HolderLuntanHomeLiveListHeadBinding bind(@NonNull View rootView) {
    // Looks up the required child; if it is missing, it is reported by its resource name.
    int id;
    missingId: {
      id = R.id.tablayout;
      // The generic lookup is cast to TabLayout on assignment, so a view with this id but of
      // another type throws ClassCastException instead of being skipped.
      TabLayout tablayout = ViewBindings.findChildViewById(rootView, id);
      if (tablayout == null) {
        break missingId;
      }

      return new HolderLuntanHomeLiveListHeadBinding((LinearLayout) rootView, tablayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
