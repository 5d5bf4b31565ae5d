/*
 * Binds the item_socket_yhq layout, whose root is a LinearLayout holding ten required children of
 * mixed types, including an ImaginaryLineView, a SleRelativeLayout and a SleTextButton. inflate
 * creates the tree and passes its root to bind. bind resolves each child id in a fixed order and
 * only then builds the holder, so every public field is non-null once an instance exists. The
 * first child not found stops the search and is reported by resource name in a
 * NullPointerException.
 */
package com.renromex.lib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renromex.lib.R;
import com.renromex.lib.view.ImaginaryLineView;
import com.freddy.silhouette.widget.button.SleImageButton;
import com.freddy.silhouette.widget.button.SleTextButton;
import com.freddy.silhouette.widget.layout.SleRelativeLayout;

public final class ItemSocketYhqBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImaginaryLineView ilv;

  /**
   * Bound as a SleRelativeLayout container despite the iv prefix, so code using it gets ViewGroup
   * methods, not ImageView ones.
   */
  @NonNull
  public final SleRelativeLayout ivGoodsImg;

  @NonNull
  public final SleImageButton ivPhoto;

  @NonNull
  public final TextView tvBonusFh;

  @NonNull
  public final TextView tvBonusPrice;

  @NonNull
  public final TextView tvContent;

  @NonNull
  public final SleTextButton tvGet;

  @NonNull
  public final TextView tvGoodsName;

  @NonNull
  public final TextView tvTime;

  @NonNull
  public final TextView tvXrBonusDesc;

  /**
   * Private and reached only through bind. Argument order must match the fields, since several
   * neighbours share the TextView type and a swapped pair would still compile.
   */
  private ItemSocketYhqBinding(@NonNull LinearLayout rootView, @NonNull ImaginaryLineView ilv,
      @NonNull SleRelativeLayout ivGoodsImg, @NonNull SleImageButton ivPhoto,
      @NonNull TextView tvBonusFh, @NonNull TextView tvBonusPrice, @NonNull TextView tvContent,
      @NonNull SleTextButton tvGet, @NonNull TextView tvGoodsName, @NonNull TextView tvTime,
      @NonNull TextView tvXrBonusDesc) {
    this.rootView = rootView;
    this.ilv = ilv;
    this.ivGoodsImg = ivGoodsImg;
    this.ivPhoto = ivPhoto;
    this.tvBonusFh = tvBonusFh;
    this.tvBonusPrice = tvBonusPrice;
    this.tvContent = tvContent;
    this.tvGet = tvGet;
    this.tvGoodsName = tvGoodsName;
    this.tvTime = tvTime;
    this.tvXrBonusDesc = tvXrBonusDesc;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSocketYhqBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSocketYhqBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching, so the parent still supplies layout params. The explicit addView
    // below requires a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.item_socket_yhq, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSocketYhqBinding bind(@NonNull View rootView) {
    // A missing child breaks out of the block with its id for the error message.
    int id;
    // Example: if tv_content is absent, the five earlier lookups succeed and id holds
    // R.id.tv_content at the break, so the message names that entry. tv_get through
    // tv_xr_bonus_desc are never looked up, so only the first missing view is ever reported.
    missingId: {
      id = R.id.ilv;
      ImaginaryLineView ilv = ViewBindings.findChildViewById(rootView, id);
      if (ilv == null) {
        break missingId;
      }

      id = R.id.iv_goods_img;
      SleRelativeLayout ivGoodsImg = ViewBindings.findChildViewById(rootView, id);
      if (ivGoodsImg == null) {
        break missingId;
      }

      id = R.id.iv_photo;
      SleImageButton ivPhoto = ViewBindings.findChildViewById(rootView, id);
      if (ivPhoto == null) {
        break missingId;
      }

      id = R.id.tv_bonus_fh;
      TextView tvBonusFh = ViewBindings.findChildViewById(rootView, id);
      if (tvBonusFh == null) {
        break missingId;
      }

      id = R.id.tv_bonus_price;
      TextView tvBonusPrice = ViewBindings.findChildViewById(rootView, id);
      if (tvBonusPrice == null) {
        break missingId;
      }

      id = R.id.tv_content;
      TextView tvContent = ViewBindings.findChildViewById(rootView, id);
      if (tvContent == null) {
        break missingId;
      }

      id = R.id.tv_get;
      SleTextButton tvGet = ViewBindings.findChildViewById(rootView, id);
      if (tvGet == null) {
        break missingId;
      }

      id = R.id.tv_goods_name;
      TextView tvGoodsName = ViewBindings.findChildViewById(rootView, id);
      if (tvGoodsName == null) {
        break missingId;
      }

      id = R.id.tv_time;
      TextView tvTime = ViewBindings.findChildViewById(rootView, id);
      if (tvTime == null) {
        break missingId;
      }

      id = R.id.tv_xr_bonus_desc;
      TextView tvXrBonusDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvXrBonusDesc == null) {
        break missingId;
      }

      // The cast requires the layout root to be a LinearLayout; any other root type throws
      // ClassCastException here, after all ten lookups passed.
      return new ItemSocketYhqBinding((LinearLayout) rootView, ilv, ivGoodsImg, ivPhoto, tvBonusFh,
          tvBonusPrice, tvContent, tvGet, tvGoodsName, tvTime, tvXrBonusDesc);
    }
    // getResourceName turns the integer id into its full package:type/entry name, so the exception
    // names the view instead of showing a raw number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
