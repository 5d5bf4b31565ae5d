/*
 * Gives typed access to the tab_zyh_js layout, whose root is a LinearLayout holding two images and
 * a name text. Either inflate overload builds the tree detached, adds it to a parent if asked, and
 * hands the new root to bind. bind resolves the three child ids and then casts the root.
 */
package com.renromex.lib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renromex.lib.R;

public final class TabZyhJsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivD;

  @NonNull
  public final ImageView ivIcon;

  @NonNull
  public final TextView tvName;

  private TabZyhJsBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivD,
      @NonNull ImageView ivIcon, @NonNull TextView tvName) {
    this.rootView = rootView;
    this.ivD = ivD;
    this.ivIcon = ivIcon;
    this.tvName = tvName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TabZyhJsBinding inflate(@NonNull LayoutInflater inflater) {
    // Builds a detached tree with no parent, so the root's own layout params are not applied and
    // nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TabZyhJsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is passed only so its layout params apply to the root, and attaching is done by
    // addView below. That path needs a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.tab_zyh_js, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TabZyhJsBinding bind(@NonNull View rootView) {
    // Breaks out on the first missing view so its id can be reported.
    int id;
    missingId: {
      id = R.id.iv_d;
      ImageView ivD = ViewBindings.findChildViewById(rootView, id);
      if (ivD == null) {
        break missingId;
      }

      id = R.id.iv_icon;
      ImageView ivIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivIcon == null) {
        break missingId;
      }

      id = R.id.tv_name;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      // The cast runs only after all three lookups succeed. A root that is not a LinearLayout
      // fails here with ClassCastException rather than with the missing-view message.
      return new TabZyhJsBinding((LinearLayout) rootView, ivD, ivIcon, tvName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
