/*
 * Binds the item_plate_head layout, whose RelativeLayout root must contain one SleTextButton with
 * ID tv_tab; inflate creates the tree and delegates to bind, which also works on an already
 * inflated view.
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

public final class ItemPlateHeadBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final SleTextButton tvTab;

  private ItemPlateHeadBinding(@NonNull RelativeLayout rootView, @NonNull SleTextButton tvTab) {
    this.rootView = rootView;
    this.tvTab = tvTab;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemPlateHeadBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemPlateHeadBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_plate_head, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemPlateHeadBinding bind(@NonNull View rootView) {
    // With a single required child no labeled block is needed: the lookup is checked directly, and
    // a miss throws a NullPointerException carrying the resource name of tv_tab.
    int id = R.id.tv_tab;
    SleTextButton tvTab = ViewBindings.findChildViewById(rootView, id);
    if (tvTab == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    // Reached only after tv_tab was found; the cast throws ClassCastException if the root is not a
    // RelativeLayout.
    return new ItemPlateHeadBinding((RelativeLayout) rootView, tvTab);
  }
}
