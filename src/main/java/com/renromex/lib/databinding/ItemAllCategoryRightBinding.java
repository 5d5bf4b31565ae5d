/*
 * Binds item_all_category_right, whose root is a LinearLayout, to its FrameLayout fl_z and
 * TextView tv_name children. The static inflate methods create the view tree and hand it to bind;
 * bind alone builds the binding, failing with the missing ID if a child cannot be found.
 */
package com.renromex.lib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renromex.lib.R;

public final class ItemAllCategoryRightBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FrameLayout flZ;

  @NonNull
  public final TextView tvName;

  private ItemAllCategoryRightBinding(@NonNull LinearLayout rootView, @NonNull FrameLayout flZ,
      @NonNull TextView tvName) {
    this.rootView = rootView;
    this.flZ = flZ;
    this.tvName = tvName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemAllCategoryRightBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemAllCategoryRightBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false lets LayoutInflater return the item root itself rather than the
    // parent, which bind needs as rootView.
    View root = inflater.inflate(R.layout.item_all_category_right, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemAllCategoryRightBinding bind(@NonNull View rootView) {
    // Leaves the block with the ID of the first view that is missing.
    int id;
    missingId: {
      id = R.id.fl_z;
      // findChildViewById returns null rather than throwing when no view under rootView carries
      // this ID, and the break below turns that into an error.
      FrameLayout flZ = ViewBindings.findChildViewById(rootView, id);
      if (flZ == null) {
        break missingId;
      }

      id = R.id.tv_name;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      // The LinearLayout cast matches the root type getRoot reports; any other root type throws
      // ClassCastException here.
      return new ItemAllCategoryRightBinding((LinearLayout) rootView, flZ, tvName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
