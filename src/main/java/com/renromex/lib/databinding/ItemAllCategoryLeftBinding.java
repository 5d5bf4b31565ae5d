/*
 * Binds the item_all_category_left layout, a RelativeLayout root holding two SleTextButton
 * children, tv_line and tv_name. Callers either inflate a fresh item view, optionally attaching it
 * to a parent, or bind an existing root; all paths end in bind, which resolves both children in a
 * fixed order.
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

public final class ItemAllCategoryLeftBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final SleTextButton tvLine;

  @NonNull
  public final SleTextButton tvName;

  private ItemAllCategoryLeftBinding(@NonNull RelativeLayout rootView,
      @NonNull SleTextButton tvLine, @NonNull SleTextButton tvName) {
    this.rootView = rootView;
    this.tvLine = tvLine;
    this.tvName = tvName;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemAllCategoryLeftBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means the root's own layout_ attributes get no parent LayoutParams, and the
    // view stays unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemAllCategoryLeftBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_all_category_left, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemAllCategoryLeftBinding bind(@NonNull View rootView) {
    // Leaves the block with the ID of the first view that is missing.
    int id;
    // tv_line is checked before tv_name; if both are absent, id still holds tv_line when the break
    // fires, so only that one is reported.
    missingId: {
      id = R.id.tv_line;
      SleTextButton tvLine = ViewBindings.findChildViewById(rootView, id);
      if (tvLine == null) {
        break missingId;
      }

      id = R.id.tv_name;
      SleTextButton tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      return new ItemAllCategoryLeftBinding((RelativeLayout) rootView, tvLine, tvName);
    }
    // Example: with tv_line found but tv_name absent, id was last set to R.id.tv_name, so its
    // resource name ends the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
