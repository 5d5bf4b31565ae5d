/*
 * Exposes the five views of the item_zyzb_home_ts layout, rooted in a RelativeLayout, as final
 * fields: an ImageView, an image button, a TextView and two text buttons. The inflate overloads
 * produce the view tree and pass its root to bind. bind walks the five ids in a fixed order, stops
 * at the first one it cannot find, and otherwise hands every view to the private constructor.
 * getRoot returns the same RelativeLayout that bind received, so callers display that view rather
 * than inflating again.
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
import com.freddy.silhouette.widget.button.SleImageButton;
import com.freddy.silhouette.widget.button.SleTextButton;

public final class ItemZyzbHomeTsBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView ivZbAni;

  @NonNull
  public final SleImageButton ivZbImage;

  @NonNull
  public final TextView tvZbNum;

  @NonNull
  public final SleTextButton tvZbyg;

  @NonNull
  public final SleTextButton tvZbz;

  private ItemZyzbHomeTsBinding(@NonNull RelativeLayout rootView, @NonNull ImageView ivZbAni,
      @NonNull SleImageButton ivZbImage, @NonNull TextView tvZbNum, @NonNull SleTextButton tvZbyg,
      @NonNull SleTextButton tvZbz) {
    this.rootView = rootView;
    this.ivZbAni = ivZbAni;
    this.ivZbImage = ivZbImage;
    this.tvZbNum = tvZbNum;
    this.tvZbyg = tvZbyg;
    this.tvZbz = tvZbz;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemZyzbHomeTsBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the inflater has no container to build layout params from. attachToParent
    // false keeps the later addView branch from running on that null.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemZyzbHomeTsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_zyzb_home_ts, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemZyzbHomeTsBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with id holding the view that was not found.
    int id;
    // The label block gives every failed lookup one shared exit: break skips the return, so
    // control reaches the throw below with id set to the last id tried. For example, if ivZbAni
    // and ivZbImage were found but tvZbNum was not, id holds tv_zb_num.
    missingId: {
      id = R.id.iv_zb_ani;
      ImageView ivZbAni = ViewBindings.findChildViewById(rootView, id);
      if (ivZbAni == null) {
        break missingId;
      }

      id = R.id.iv_zb_image;
      SleImageButton ivZbImage = ViewBindings.findChildViewById(rootView, id);
      if (ivZbImage == null) {
        break missingId;
      }

      id = R.id.tv_zb_num;
      TextView tvZbNum = ViewBindings.findChildViewById(rootView, id);
      if (tvZbNum == null) {
        break missingId;
      }

      id = R.id.tv_zbyg;
      SleTextButton tvZbyg = ViewBindings.findChildViewById(rootView, id);
      if (tvZbyg == null) {
        break missingId;
      }

      id = R.id.tv_zbz;
      SleTextButton tvZbz = ViewBindings.findChildViewById(rootView, id);
      if (tvZbz == null) {
        break missingId;
      }

      return new ItemZyzbHomeTsBinding((RelativeLayout) rootView, ivZbAni, ivZbImage, tvZbNum,
          tvZbyg, tvZbz);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
