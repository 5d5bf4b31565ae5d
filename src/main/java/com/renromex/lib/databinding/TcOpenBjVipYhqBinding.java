/*
 * Provides typed fields for the seven views of the tc_open_bj_vip_yhq layout under a
 * RelativeLayout root: a close image, two RelativeLayout sections, three text views and an
 * SleTextButton. The inflate overloads create the tree, optionally attach it, and funnel into
 * bind. bind resolves every id before anything is constructed, so a binding never has a null
 * field.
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
import com.freddy.silhouette.widget.button.SleTextButton;

public final class TcOpenBjVipYhqBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final RelativeLayout rlData;

  @NonNull
  public final RelativeLayout rlResult;

  @NonNull
  public final TextView tvMoney;

  @NonNull
  public final SleTextButton tvSubmit;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvYhqDjs;

  private TcOpenBjVipYhqBinding(@NonNull RelativeLayout rootView, @NonNull ImageView ivClose,
      @NonNull RelativeLayout rlData, @NonNull RelativeLayout rlResult, @NonNull TextView tvMoney,
      @NonNull SleTextButton tvSubmit, @NonNull TextView tvTitle, @NonNull TextView tvYhqDjs) {
    this.rootView = rootView;
    this.ivClose = ivClose;
    this.rlData = rlData;
    this.rlResult = rlResult;
    this.tvMoney = tvMoney;
    this.tvSubmit = tvSubmit;
    this.tvTitle = tvTitle;
    this.tvYhqDjs = tvYhqDjs;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TcOpenBjVipYhqBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent and no attachment, the caller receives a standalone tree and decides where
    // getRoot() goes.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TcOpenBjVipYhqBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is deferred to addView so bind always receives the layout's own root rather than
    // the parent. A null parent combined with attachToParent true fails at addView.
    View root = inflater.inflate(R.layout.tc_open_bj_vip_yhq, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TcOpenBjVipYhqBinding bind(@NonNull View rootView) {
    // Breaks out on the first missing view so its id can be reported.
    int id;
    // The lookup order is iv_close, rl_data, rl_result, tv_money, tv_submit, tv_title, tv_yhq_djs.
    // If tv_money and tv_yhq_djs are both missing, the exception names tv_money.
    missingId: {
      id = R.id.iv_close;
      ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.rl_data;
      RelativeLayout rlData = ViewBindings.findChildViewById(rootView, id);
      if (rlData == null) {
        break missingId;
      }

      id = R.id.rl_result;
      RelativeLayout rlResult = ViewBindings.findChildViewById(rootView, id);
      if (rlResult == null) {
        break missingId;
      }

      id = R.id.tv_money;
      TextView tvMoney = ViewBindings.findChildViewById(rootView, id);
      if (tvMoney == null) {
        break missingId;
      }

      id = R.id.tv_submit;
      // findChildViewById is generic, so the result is cast when assigned. A view with this id
      // that is not an SleTextButton throws ClassCastException here instead of taking the null
      // branch.
      SleTextButton tvSubmit = ViewBindings.findChildViewById(rootView, id);
      if (tvSubmit == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.tv_yhq_djs;
      TextView tvYhqDjs = ViewBindings.findChildViewById(rootView, id);
      if (tvYhqDjs == null) {
        break missingId;
      }

      // The root cast happens last, after all seven children are confirmed present.
      return new TcOpenBjVipYhqBinding((RelativeLayout) rootView, ivClose, rlData, rlResult, tvMoney,
          tvSubmit, tvTitle, tvYhqDjs);
    }
    // id still holds the failed lookup's id, and getResourceName turns it into a readable
    // package:type/name string.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
