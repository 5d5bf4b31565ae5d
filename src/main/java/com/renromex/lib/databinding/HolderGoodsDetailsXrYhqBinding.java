/*
 * Inflates or wraps the holder_goods_details_xr_yhq layout, whose root is a SleRelativeLayout, and
 * keeps references to an ImaginaryLineView, an ImageView, a LinearLayout and three TextViews.
 * rlXrYhq is not a child: bind stores the root itself there. The six children are found by ID in a
 * fixed order, and a missing one stops construction with a NullPointerException.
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
import com.renromex.lib.view.ImaginaryLineView;
import com.freddy.silhouette.widget.layout.SleRelativeLayout;

public final class HolderGoodsDetailsXrYhqBinding implements ViewBinding {
  /**
   * Typed as SleRelativeLayout, which is also getRoot's return type, so callers get that class
   * without casting.
   */
  @NonNull
  private final SleRelativeLayout rootView;

  @NonNull
  public final ImaginaryLineView ilv;

  @NonNull
  public final ImageView imgWater;

  @NonNull
  public final LinearLayout llXrBonus;

  /**
   * Same object as rootView, because bind casts the root into this field instead of searching for
   * it.
   */
  @NonNull
  public final SleRelativeLayout rlXrYhq;

  @NonNull
  public final TextView tvXrBonusDesc;

  @NonNull
  public final TextView tvXrBonusFh;

  @NonNull
  public final TextView tvXrBonusPrice;

  private HolderGoodsDetailsXrYhqBinding(@NonNull SleRelativeLayout rootView,
      @NonNull ImaginaryLineView ilv, @NonNull ImageView imgWater, @NonNull LinearLayout llXrBonus,
      @NonNull SleRelativeLayout rlXrYhq, @NonNull TextView tvXrBonusDesc,
      @NonNull TextView tvXrBonusFh, @NonNull TextView tvXrBonusPrice) {
    this.rootView = rootView;
    this.ilv = ilv;
    this.imgWater = imgWater;
    this.llXrBonus = llXrBonus;
    this.rlXrYhq = rlXrYhq;
    this.tvXrBonusDesc = tvXrBonusDesc;
    this.tvXrBonusFh = tvXrBonusFh;
    this.tvXrBonusPrice = tvXrBonusPrice;
  }

  @Override
  @NonNull
  public SleRelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HolderGoodsDetailsXrYhqBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attach. The root comes back detached, and it has no layout params from a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HolderGoodsDetailsXrYhqBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false is always passed as the inflater's attach flag. The parent only provides layout
    // params, and the addView below performs any attach. When attachToParent is true, a null
    // parent causes a NullPointerException there.
    View root = inflater.inflate(R.layout.holder_goods_details_xr_yhq, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HolderGoodsDetailsXrYhqBinding bind(@NonNull View rootView) {
    // Stops at the first required child that is missing and reports its ID.
    int id;
    missingId: {
      id = R.id.ilv;
      ImaginaryLineView ilv = ViewBindings.findChildViewById(rootView, id);
      if (ilv == null) {
        break missingId;
      }

      id = R.id.img_water;
      ImageView imgWater = ViewBindings.findChildViewById(rootView, id);
      if (imgWater == null) {
        break missingId;
      }

      id = R.id.ll_xr_bonus;
      LinearLayout llXrBonus = ViewBindings.findChildViewById(rootView, id);
      if (llXrBonus == null) {
        break missingId;
      }

      // This is a cast of the root, not a lookup, so it cannot trigger the missing-view path and
      // does not change id. A root of another class fails here with ClassCastException, before the
      // three TextView lookups run.
      SleRelativeLayout rlXrYhq = (SleRelativeLayout) rootView;

      id = R.id.tv_xr_bonus_desc;
      TextView tvXrBonusDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvXrBonusDesc == null) {
        break missingId;
      }

      id = R.id.tv_xr_bonus_fh;
      TextView tvXrBonusFh = ViewBindings.findChildViewById(rootView, id);
      if (tvXrBonusFh == null) {
        break missingId;
      }

      id = R.id.tv_xr_bonus_price;
      TextView tvXrBonusPrice = ViewBindings.findChildViewById(rootView, id);
      if (tvXrBonusPrice == null) {
        break missingId;
      }

      // Only reached after all six lookups return non-null.
      return new HolderGoodsDetailsXrYhqBinding((SleRelativeLayout) rootView, ilv, imgWater,
          llXrBonus, rlXrYhq, tvXrBonusDesc, tvXrBonusFh, tvXrBonusPrice);
    }
    // id holds whichever ID was tried last. Example: if tv_xr_bonus_fh is absent, the first four
    // lookups and the root cast pass, the next lookup fails, and the message names tv_xr_bonus_fh.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
