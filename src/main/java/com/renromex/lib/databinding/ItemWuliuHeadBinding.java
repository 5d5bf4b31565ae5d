/*
 * Binds R.layout.item_wuliu_head, whose root is a ColorShadowView, to six child views: an
 * ImageView, an SleRelativeLayout, three TextViews and an SleTextButton. inflate builds the tree
 * and hands it to bind, which resolves each child by its R.id and returns an instance whose public
 * fields point at those views. A caller that already holds an inflated tree can call bind
 * directly. getRoot returns the ColorShadowView itself, so callers get the concrete type without a
 * cast.
 */
package com.renromex.lib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renromex.lib.R;
import com.renromex.lib.view.ColorShadowView;
import com.freddy.silhouette.widget.button.SleTextButton;
import com.freddy.silhouette.widget.layout.SleRelativeLayout;

public final class ItemWuliuHeadBinding implements ViewBinding {
  @NonNull
  private final ColorShadowView rootView;

  @NonNull
  public final ImageView ivWuliu;

  @NonNull
  public final SleRelativeLayout rlItem;

  @NonNull
  public final TextView tvWuliuCode;

  @NonNull
  public final SleTextButton tvWuliuCodeFz;

  @NonNull
  public final TextView tvWuliuIndex;

  @NonNull
  public final TextView tvWuliuName;

  private ItemWuliuHeadBinding(@NonNull ColorShadowView rootView, @NonNull ImageView ivWuliu,
      @NonNull SleRelativeLayout rlItem, @NonNull TextView tvWuliuCode,
      @NonNull SleTextButton tvWuliuCodeFz, @NonNull TextView tvWuliuIndex,
      @NonNull TextView tvWuliuName) {
    this.rootView = rootView;
    this.ivWuliu = ivWuliu;
    this.rlItem = rlItem;
    this.tvWuliuCode = tvWuliuCode;
    this.tvWuliuCodeFz = tvWuliuCodeFz;
    this.tvWuliuIndex = tvWuliuIndex;
    this.tvWuliuName = tvWuliuName;
  }

  @Override
  @NonNull
  public ColorShadowView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemWuliuHeadBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemWuliuHeadBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is not given to the inflater. When it is true, the root is added to parent
    // afterwards, which requires parent to be non-null.
    View root = inflater.inflate(R.layout.item_wuliu_head, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemWuliuHeadBinding bind(@NonNull View rootView) {
    int id;
    // The six lookups stop at the first absent view, and id then holds that view's R.id. If
    // R.id.rl_item is missing, the message names it and the later four ids are never checked.
    missingId: {
      id = R.id.iv_wuliu;
      ImageView ivWuliu = ViewBindings.findChildViewById(rootView, id);
      if (ivWuliu == null) {
        break missingId;
      }

      id = R.id.rl_item;
      SleRelativeLayout rlItem = ViewBindings.findChildViewById(rootView, id);
      if (rlItem == null) {
        break missingId;
      }

      id = R.id.tv_wuliu_code;
      TextView tvWuliuCode = ViewBindings.findChildViewById(rootView, id);
      if (tvWuliuCode == null) {
        break missingId;
      }

      id = R.id.tv_wuliu_code_fz;
      SleTextButton tvWuliuCodeFz = ViewBindings.findChildViewById(rootView, id);
      if (tvWuliuCodeFz == null) {
        break missingId;
      }

      id = R.id.tv_wuliu_index;
      TextView tvWuliuIndex = ViewBindings.findChildViewById(rootView, id);
      if (tvWuliuIndex == null) {
        break missingId;
      }

      id = R.id.tv_wuliu_name;
      TextView tvWuliuName = ViewBindings.findChildViewById(rootView, id);
      if (tvWuliuName == null) {
        break missingId;
      }

      // Reached only when all six lookups returned views. The root must be a ColorShadowView or
      // the cast throws.
      return new ItemWuliuHeadBinding((ColorShadowView) rootView, ivWuliu, rlItem, tvWuliuCode,
          tvWuliuCodeFz, tvWuliuIndex, tvWuliuName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
