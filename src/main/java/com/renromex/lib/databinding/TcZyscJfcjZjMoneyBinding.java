/*
 * Gives typed access to the views of the tc_zysc_jfcj_zj_money layout, each held in a final field
 * set once by the private constructor. Both inflate overloads create the layout and hand its root
 * to bind. bind finds every required child by ID and either builds the instance or throws. bind
 * also works on a root that was inflated elsewhere.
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

public final class TcZyscJfcjZjMoneyBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final RelativeLayout rlData;

  @NonNull
  public final RelativeLayout rlResult;

  @NonNull
  public final TextView tvFh;

  @NonNull
  public final TextView tvMoney;

  @NonNull
  public final TextView tvMt;

  @NonNull
  public final SleTextButton tvSubmit;

  @NonNull
  public final TextView tvTitle;

  private TcZyscJfcjZjMoneyBinding(@NonNull RelativeLayout rootView, @NonNull ImageView ivClose,
      @NonNull RelativeLayout rlData, @NonNull RelativeLayout rlResult, @NonNull TextView tvFh,
      @NonNull TextView tvMoney, @NonNull TextView tvMt, @NonNull SleTextButton tvSubmit,
      @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.ivClose = ivClose;
    this.rlData = rlData;
    this.rlResult = rlResult;
    this.tvFh = tvFh;
    this.tvMoney = tvMoney;
    this.tvMt = tvMt;
    this.tvSubmit = tvSubmit;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TcZyscJfcjZjMoneyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TcZyscJfcjZjMoneyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false even when attaching is requested, so parent only supplies layout
    // params and the returned view is the layout's own root; with true, parent would be returned
    // and bind would search and cast the wrong view.
    View root = inflater.inflate(R.layout.tc_zysc_jfcj_zj_money, parent, false);
    if (attachToParent) {
      // parent must be non-null whenever attachToParent is true; the one-argument overload passes
      // false and never gets here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TcZyscJfcjZjMoneyBinding bind(@NonNull View rootView) {
    int id;
    // id is reassigned before each lookup and the first null breaks out of this block, so only the
    // first missing view is reported. Example: if iv_close and rl_data are found but rl_result is
    // not, the break leaves id equal to R.id.rl_result.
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

      id = R.id.tv_fh;
      TextView tvFh = ViewBindings.findChildViewById(rootView, id);
      if (tvFh == null) {
        break missingId;
      }

      id = R.id.tv_money;
      TextView tvMoney = ViewBindings.findChildViewById(rootView, id);
      if (tvMoney == null) {
        break missingId;
      }

      id = R.id.tv_mt;
      TextView tvMt = ViewBindings.findChildViewById(rootView, id);
      if (tvMt == null) {
        break missingId;
      }

      id = R.id.tv_submit;
      SleTextButton tvSubmit = ViewBindings.findChildViewById(rootView, id);
      if (tvSubmit == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // A rootView that is not a RelativeLayout fails this cast with ClassCastException.
      return new TcZyscJfcjZjMoneyBinding((RelativeLayout) rootView, ivClose, rlData, rlResult,
          tvFh, tvMoney, tvMt, tvSubmit, tvTitle);
    }
    // getResourceName gives the saved ID's name in package:type/entry form, e.g. one ending in
    // id/rl_result in the case above, so the message identifies the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
