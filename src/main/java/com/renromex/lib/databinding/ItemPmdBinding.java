/*
 * Binds the item_pmd layout, whose root is a SleLinearLayout holding an ImageView and a
 * MarqueeTextView. inflate produces the root and passes it to bind, which checks iv_icon and then
 * tv_str. It constructs the binding only when both are found, so both public fields are non-null
 * afterwards.
 */
package com.renromex.lib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renromex.lib.R;
import com.renromex.lib.view.MarqueeTextView;
import com.freddy.silhouette.widget.layout.SleLinearLayout;

public final class ItemPmdBinding implements ViewBinding {
  /**
   * Typed as SleLinearLayout, so getRoot returns that class rather than a plain View.
   */
  @NonNull
  private final SleLinearLayout rootView;

  @NonNull
  public final ImageView ivIcon;

  @NonNull
  public final MarqueeTextView tvStr;

  private ItemPmdBinding(@NonNull SleLinearLayout rootView, @NonNull ImageView ivIcon,
      @NonNull MarqueeTextView tvStr) {
    this.rootView = rootView;
    this.ivIcon = ivIcon;
    this.tvStr = tvStr;
  }

  @Override
  @NonNull
  public SleLinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemPmdBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemPmdBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_pmd, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemPmdBinding bind(@NonNull View rootView) {
    int id;
    // If iv_icon is missing, tv_str is never looked up; id keeps R.id.iv_icon and the error names
    // that ID.
    missingId: {
      id = R.id.iv_icon;
      ImageView ivIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivIcon == null) {
        break missingId;
      }

      id = R.id.tv_str;
      MarqueeTextView tvStr = ViewBindings.findChildViewById(rootView, id);
      if (tvStr == null) {
        break missingId;
      }

      // The root must be a SleLinearLayout or this cast throws ClassCastException.
      return new ItemPmdBinding((SleLinearLayout) rootView, ivIcon, tvStr);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
