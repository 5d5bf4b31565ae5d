/*
 * Binds the item_shape_white_name layout: a RelativeLayout root holding one required
 * SleTextButton. Because there is only one child, bind checks it directly without a labelled
 * block. It fails the same way as the other bindings: a missing tv_zx_tab throws
 * NullPointerException with the resource name.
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

public final class ItemShapeWhiteNameBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final SleTextButton tvZxTab;

  private ItemShapeWhiteNameBinding(@NonNull RelativeLayout rootView,
      @NonNull SleTextButton tvZxTab) {
    this.rootView = rootView;
    this.tvZxTab = tvZxTab;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemShapeWhiteNameBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent, leaving the caller to attach the root and supply its layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemShapeWhiteNameBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false plus the explicit addView means the root is attached at most once; parent
    // must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.item_shape_white_name, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemShapeWhiteNameBinding bind(@NonNull View rootView) {
    int id = R.id.tv_zx_tab;
    SleTextButton tvZxTab = ViewBindings.findChildViewById(rootView, id);
    if (tvZxTab == null) {
      // Resolves the id to its package:type/entry name so the exception shows a readable id rather
      // than the integer.
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    // Throws ClassCastException if rootView is not a RelativeLayout.
    return new ItemShapeWhiteNameBinding((RelativeLayout) rootView, tvZxTab);
  }
}
