/*
 * Binds the item_luntan_tag layout, a RelativeLayout root with three required children, to final
 * fields. Each inflate overload builds the tree and routes it through bind. bind resolves the
 * children by ID in field order and throws, naming the first one it cannot find. The constructor
 * runs only after all three children are found.
 */
package com.renromex.lib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renromex.lib.R;
import com.freddy.silhouette.widget.layout.SleLinearLayout;

public final class ItemLuntanTagBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView ivDel;

  @NonNull
  public final SleLinearLayout llItem;

  @NonNull
  public final TextView tvName;

  /**
   * Private; reached only from bind once all three children are non-null.
   */
  private ItemLuntanTagBinding(@NonNull RelativeLayout rootView, @NonNull ImageView ivDel,
      @NonNull SleLinearLayout llItem, @NonNull TextView tvName) {
    this.rootView = rootView;
    this.ivDel = ivDel;
    this.llItem = llItem;
    this.tvName = tvName;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemLuntanTagBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemLuntanTagBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is forced to false so that the returned view is the layout root even when attaching;
    // the parent still supplies layout params. Attachment, if requested, happens next and needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.item_luntan_tag, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Example: if iv_del exists but ll_item does not, the break leaves id holding ll_item's value,
   * so the message names ll_item, and tv_name is never searched.
   */
  @NonNull
  public static ItemLuntanTagBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view so its ID can be reported.
    int id;
    missingId: {
      id = R.id.iv_del;
      ImageView ivDel = ViewBindings.findChildViewById(rootView, id);
      if (ivDel == null) {
        break missingId;
      }

      id = R.id.ll_item;
      SleLinearLayout llItem = ViewBindings.findChildViewById(rootView, id);
      if (llItem == null) {
        break missingId;
      }

      id = R.id.tv_name;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      // The cast requires the bound view to be a RelativeLayout.
      return new ItemLuntanTagBinding((RelativeLayout) rootView, ivDel, llItem, tvName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
