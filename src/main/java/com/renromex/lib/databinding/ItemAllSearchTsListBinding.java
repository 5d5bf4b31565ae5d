/*
 * Binds item_all_search_ts_list, a RelativeLayout root with two TextView children, tv_item_name
 * and tv_num. Instances are built only by bind after both lookups succeed, and expose the views as
 * public final fields plus the root via getRoot.
 */
package com.renromex.lib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renromex.lib.R;

public final class ItemAllSearchTsListBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView tvItemName;

  @NonNull
  public final TextView tvNum;

  private ItemAllSearchTsListBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView tvItemName, @NonNull TextView tvNum) {
    this.rootView = rootView;
    this.tvItemName = tvItemName;
    this.tvNum = tvNum;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    // Returns the exact RelativeLayout passed to bind, the tree that contains both bound
    // TextViews.
    return rootView;
  }

  @NonNull
  public static ItemAllSearchTsListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemAllSearchTsListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_all_search_ts_list, parent, false);
    if (attachToParent) {
      // Attached after inflation, so root keeps the layout params resolved from parent and is
      // appended as its last child.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemAllSearchTsListBinding bind(@NonNull View rootView) {
    // Leaves the block with the ID of the first view that is missing.
    int id;
    missingId: {
      id = R.id.tv_item_name;
      TextView tvItemName = ViewBindings.findChildViewById(rootView, id);
      if (tvItemName == null) {
        break missingId;
      }

      // Checked only after tv_item_name was found; if this one is missing, id now names tv_num for
      // the exception below.
      id = R.id.tv_num;
      TextView tvNum = ViewBindings.findChildViewById(rootView, id);
      if (tvNum == null) {
        break missingId;
      }

      return new ItemAllSearchTsListBinding((RelativeLayout) rootView, tvItemName, tvNum);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
