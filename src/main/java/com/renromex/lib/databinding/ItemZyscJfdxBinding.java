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

/**
 * 绑定 R.layout.item_zysc_jfdx：一行积分抵现商品。
 */
public final class ItemZyscJfdxBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivImgItem;

  @NonNull
  public final TextView tvKdx;

  @NonNull
  public final TextView tvNumItem;

  @NonNull
  public final TextView tvPriceItem;

  @NonNull
  public final TextView tvSubmitItem;

  @NonNull
  public final TextView tvTitleItem;

  private ItemZyscJfdxBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivImgItem,
      @NonNull TextView tvKdx, @NonNull TextView tvNumItem, @NonNull TextView tvPriceItem,
      @NonNull TextView tvSubmitItem, @NonNull TextView tvTitleItem) {
    this.rootView = rootView;
    this.ivImgItem = ivImgItem;
    this.tvKdx = tvKdx;
    this.tvNumItem = tvNumItem;
    this.tvPriceItem = tvPriceItem;
    this.tvSubmitItem = tvSubmitItem;
    this.tvTitleItem = tvTitleItem;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemZyscJfdxBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemZyscJfdxBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_zysc_jfdx, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemZyscJfdxBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.iv_img_item;
      ImageView ivImgItem = ViewBindings.findChildViewById(rootView, id);
      if (ivImgItem == null) {
        break missingId;
      }

      id = R.id.tv_kdx;
      TextView tvKdx = ViewBindings.findChildViewById(rootView, id);
      if (tvKdx == null) {
        break missingId;
      }

      id = R.id.tv_num_item;
      TextView tvNumItem = ViewBindings.findChildViewById(rootView, id);
      if (tvNumItem == null) {
        break missingId;
      }

      id = R.id.tv_price_item;
      TextView tvPriceItem = ViewBindings.findChildViewById(rootView, id);
      if (tvPriceItem == null) {
        break missingId;
      }

      id = R.id.tv_submit_item;
      TextView tvSubmitItem = ViewBindings.findChildViewById(rootView, id);
      if (tvSubmitItem == null) {
        break missingId;
      }

      id = R.id.tv_title_item;
      TextView tvTitleItem = ViewBindings.findChildViewById(rootView, id);
      if (tvTitleItem == null) {
        break missingId;
      }

      return new ItemZyscJfdxBinding((LinearLayout) rootView, ivImgItem, tvKdx, tvNumItem,
          tvPriceItem, tvSubmitItem, tvTitleItem);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
