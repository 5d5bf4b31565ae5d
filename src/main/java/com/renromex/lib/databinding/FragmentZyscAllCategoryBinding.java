/*
 * Gives typed access to the RelativeLayout root and three child views of the layout
 * fragment_zysc_all_category. Both inflate overloads end in bind, which finds the children by
 * resource id and passes them to the private constructor. Every instance therefore holds non-null
 * views, and callers read its public final fields instead of calling findViewById.
 */
package com.renromex.lib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renromex.lib.R;
import com.freddy.silhouette.widget.layout.SleRelativeLayout;

public final class FragmentZyscAllCategoryBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final FrameLayout flLeft;

  @NonNull
  public final SleRelativeLayout flRight;

  @NonNull
  public final ImageView toTopCategory;

  private FragmentZyscAllCategoryBinding(@NonNull RelativeLayout rootView,
      @NonNull FrameLayout flLeft, @NonNull SleRelativeLayout flRight,
      @NonNull ImageView toTopCategory) {
    this.rootView = rootView;
    this.flLeft = flLeft;
    this.flRight = flRight;
    this.toTopCategory = toTopCategory;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentZyscAllCategoryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentZyscAllCategoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach set to false lets parent supply layout parameters while the returned
    // view stays this layout's own root, which bind needs; attaching happens below only when
    // asked.
    View root = inflater.inflate(R.layout.fragment_zysc_all_category, parent, false);
    if (attachToParent) {
      // A true attachToParent with a null parent throws NullPointerException here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentZyscAllCategoryBinding bind(@NonNull View rootView) {
    int id;
    // id is set before each lookup, so after a break it still names the view that was not found;
    // checks run in field order, so only the first absent view is reported.
    missingId: {
      id = R.id.fl_left;
      FrameLayout flLeft = ViewBindings.findChildViewById(rootView, id);
      if (flLeft == null) {
        break missingId;
      }

      id = R.id.fl_right;
      SleRelativeLayout flRight = ViewBindings.findChildViewById(rootView, id);
      if (flRight == null) {
        break missingId;
      }

      id = R.id.to_top_category;
      ImageView toTopCategory = ViewBindings.findChildViewById(rootView, id);
      if (toTopCategory == null) {
        break missingId;
      }

      // The cast assumes the layout's root is a RelativeLayout; any other root type throws
      // ClassCastException.
      return new FragmentZyscAllCategoryBinding((RelativeLayout) rootView, flLeft, flRight,
          toTopCategory);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
