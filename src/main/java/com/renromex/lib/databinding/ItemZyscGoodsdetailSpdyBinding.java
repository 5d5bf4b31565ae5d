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

/**
 * 绑定 R.layout.item_zysc_goodsdetail_spdy：一行商品咨询和它的回答。
 */
public final class ItemZyscGoodsdetailSpdyBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout llDa;

  @NonNull
  public final TextView tvDa;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvTime;

  @NonNull
  public final TextView tvWen;

  private ItemZyscGoodsdetailSpdyBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout llDa,
      @NonNull TextView tvDa, @NonNull TextView tvName, @NonNull TextView tvTime,
      @NonNull TextView tvWen) {
    this.rootView = rootView;
    this.llDa = llDa;
    this.tvDa = tvDa;
    this.tvName = tvName;
    this.tvTime = tvTime;
    this.tvWen = tvWen;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemZyscGoodsdetailSpdyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemZyscGoodsdetailSpdyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_zysc_goodsdetail_spdy, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemZyscGoodsdetailSpdyBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.ll_da;
      LinearLayout llDa = ViewBindings.findChildViewById(rootView, id);
      if (llDa == null) {
        break missingId;
      }

      id = R.id.tv_da;
      TextView tvDa = ViewBindings.findChildViewById(rootView, id);
      if (tvDa == null) {
        break missingId;
      }

      id = R.id.tv_name;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tv_time;
      TextView tvTime = ViewBindings.findChildViewById(rootView, id);
      if (tvTime == null) {
        break missingId;
      }

      id = R.id.tv_wen;
      TextView tvWen = ViewBindings.findChildViewById(rootView, id);
      if (tvWen == null) {
        break missingId;
      }

      return new ItemZyscGoodsdetailSpdyBinding((LinearLayout) rootView, llDa, tvDa, tvName, tvTime,
          tvWen);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
