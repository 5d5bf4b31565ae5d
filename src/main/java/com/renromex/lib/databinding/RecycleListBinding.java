/*
 * Wraps the recycle_list layout, whose root is itself a MaxHeightRecyclerView with no children to
 * look up, exposing that one view through both getRoot and mllh.
 */
package com.renromex.lib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.renromex.lib.R;
import com.renromex.lib.view.MaxHeightRecyclerView;

public final class RecycleListBinding implements ViewBinding {
  @NonNull
  private final MaxHeightRecyclerView rootView;

  @NonNull
  public final MaxHeightRecyclerView mllh;

  private RecycleListBinding(@NonNull MaxHeightRecyclerView rootView,
      @NonNull MaxHeightRecyclerView mllh) {
    this.rootView = rootView;
    this.mllh = mllh;
  }

  @Override
  @NonNull
  public MaxHeightRecyclerView getRoot() {
    return rootView;
  }

  @NonNull
  public static RecycleListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RecycleListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the list view, not parent, is returned; attaching happens just
    // below and needs a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.recycle_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RecycleListBinding bind(@NonNull View rootView) {
    // Casting null would not throw, so without this check a null root would give a binding holding
    // null in its @NonNull fields.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // No id lookup: the root is the list, so a root of any other class fails here with
    // ClassCastException.
    MaxHeightRecyclerView mllh = (MaxHeightRecyclerView) rootView;

    return new RecycleListBinding((MaxHeightRecyclerView) rootView, mllh);
  }
}
