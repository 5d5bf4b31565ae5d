/*
 * Binds R.layout.item_vip_tab to a RelativeLayout root holding one ImageView and one TextView.
 * Callers inflate through one of the inflate overloads or call bind on a tree they already have.
 * Either way, bind finds the two children and only then builds the instance.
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

public final class ItemVipTabBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView ivBasevpTabJb;

  @NonNull
  public final TextView tvBasevpTabText;

  private ItemVipTabBinding(@NonNull RelativeLayout rootView, @NonNull ImageView ivBasevpTabJb,
      @NonNull TextView tvBasevpTabText) {
    this.rootView = rootView;
    this.ivBasevpTabJb = ivBasevpTabJb;
    this.tvBasevpTabText = tvBasevpTabText;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemVipTabBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemVipTabBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is handed over only for layout parameters. Adding the root to it happens in the
    // next step when attachToParent is true.
    View root = inflater.inflate(R.layout.item_vip_tab, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemVipTabBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in field order and id is overwritten before each one. So if the image is found
    // but R.id.tv_basevp_tab_text is not, the exception names tv_basevp_tab_text.
    missingId: {
      id = R.id.iv_basevp_tab_jb;
      ImageView ivBasevpTabJb = ViewBindings.findChildViewById(rootView, id);
      if (ivBasevpTabJb == null) {
        break missingId;
      }

      id = R.id.tv_basevp_tab_text;
      TextView tvBasevpTabText = ViewBindings.findChildViewById(rootView, id);
      if (tvBasevpTabText == null) {
        break missingId;
      }

      // The cast fails with ClassCastException if the given root is not a RelativeLayout.
      return new ItemVipTabBinding((RelativeLayout) rootView, ivBasevpTabJb, tvBasevpTabText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
