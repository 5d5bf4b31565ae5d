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
 * 绑定 R.layout.item_zysc_jf_zjjl：一行中奖记录，带地址和操作按钮。
 */
public final class ItemZyscJfZjjlBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivGoods;

  @NonNull
  public final TextView tvAddress;

  @NonNull
  public final TextView tvDetail;

  @NonNull
  public final TextView tvGoodsName;

  @NonNull
  public final TextView tvModifyAddress;

  @NonNull
  public final TextView tvWuliu;

  @NonNull
  public final TextView tvZjTime;

  @NonNull
  public final View vLine1;

  private ItemZyscJfZjjlBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivGoods,
      @NonNull TextView tvAddress, @NonNull TextView tvDetail, @NonNull TextView tvGoodsName,
      @NonNull TextView tvModifyAddress, @NonNull TextView tvWuliu, @NonNull TextView tvZjTime,
      @NonNull View vLine1) {
    this.rootView = rootView;
    this.ivGoods = ivGoods;
    this.tvAddress = tvAddress;
    this.tvDetail = tvDetail;
    this.tvGoodsName = tvGoodsName;
    this.tvModifyAddress = tvModifyAddress;
    this.tvWuliu = tvWuliu;
    this.tvZjTime = tvZjTime;
    this.vLine1 = vLine1;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemZyscJfZjjlBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemZyscJfZjjlBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_zysc_jf_zjjl, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemZyscJfZjjlBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.iv_goods;
      ImageView ivGoods = ViewBindings.findChildViewById(rootView, id);
      if (ivGoods == null) {
        break missingId;
      }

      id = R.id.tv_address;
      TextView tvAddress = ViewBindings.findChildViewById(rootView, id);
      if (tvAddress == null) {
        break missingId;
      }

      id = R.id.tv_detail;
      TextView tvDetail = ViewBindings.findChildViewById(rootView, id);
      if (tvDetail == null) {
        break missingId;
      }

      id = R.id.tv_goods_name;
      TextView tvGoodsName = ViewBindings.findChildViewById(rootView, id);
      if (tvGoodsName == null) {
        break missingId;
      }

      id = R.id.tv_modify_address;
      TextView tvModifyAddress = ViewBindings.findChildViewById(rootView, id);
      if (tvModifyAddress == null) {
        break missingId;
      }

      id = R.id.tv_wuliu;
      TextView tvWuliu = ViewBindings.findChildViewById(rootView, id);
      if (tvWuliu == null) {
        break missingId;
      }

      id = R.id.tv_zj_time;
      TextView tvZjTime = ViewBindings.findChildViewById(rootView, id);
      if (tvZjTime == null) {
        break missingId;
      }

      id = R.id.v_line1;
      View vLine1 = ViewBindings.findChildViewById(rootView, id);
      if (vLine1 == null) {
        break missingId;
      }

      return new ItemZyscJfZjjlBinding((LinearLayout) rootView, ivGoods, tvAddress, tvDetail,
          tvGoodsName, tvModifyAddress, tvWuliu, tvZjTime, vLine1);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
