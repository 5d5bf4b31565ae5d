/*
 * Binds the views of the activity_zyh_apply layout, whose RelativeLayout root is paired with
 * twenty-one public final fields that mix platform views with SleLinearLayout and SleTextButton
 * widgets. Creation runs through inflate, which hands the inflated root to bind. bind searches the
 * children in a fixed order inside a labelled block and constructs the holder only when every
 * lookup succeeds. On the first absent id, control breaks out of the block, and the id left in a
 * local shared across the lookups becomes the exception message. The main field is the root
 * itself, so it and getRoot refer to the same view.
 */
package com.renromex.lib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renromex.lib.R;
import com.freddy.silhouette.widget.button.SleTextButton;
import com.freddy.silhouette.widget.layout.SleLinearLayout;

public final class ActivityZyhApplyBinding implements ViewBinding {
  /**
   * Root of the hierarchy; the same reference is also stored in main.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final ImageView ivKf;

  @NonNull
  public final RelativeLayout layoutTop;

  /**
   * Typed as SleLinearLayout, so the view with id ll_gszz must be of that class for the assignment
   * in bind to succeed.
   */
  @NonNull
  public final SleLinearLayout llGszz;

  @NonNull
  public final LinearLayout llReUpGszz;

  @NonNull
  public final LinearLayout llReUpSmrz;

  @NonNull
  public final LinearLayout llReUpSqwt;

  @NonNull
  public final SleLinearLayout llSmrz;

  @NonNull
  public final SleLinearLayout llSqwt;

  @NonNull
  public final LinearLayout llSubmit;

  /**
   * Not found by id; bind sets it to the root view, so it equals getRoot().
   */
  @NonNull
  public final RelativeLayout main;

  @NonNull
  public final TextView tvErrGszz;

  @NonNull
  public final TextView tvErrSmrz;

  @NonNull
  public final TextView tvErrSqwt;

  @NonNull
  public final SleTextButton tvGszz;

  @NonNull
  public final SleTextButton tvSeePay;

  @NonNull
  public final SleTextButton tvSeeQy;

  @NonNull
  public final SleTextButton tvSeeZy;

  @NonNull
  public final SleTextButton tvSmrz;

  @NonNull
  public final SleTextButton tvSqwt;

  @NonNull
  public final TextView tvYxq;

  /**
   * Private so that instances come only from bind, after all twenty lookups have returned non-null
   * views.
   */
  private ActivityZyhApplyBinding(@NonNull RelativeLayout rootView, @NonNull ImageView ivBack,
      @NonNull ImageView ivKf, @NonNull RelativeLayout layoutTop, @NonNull SleLinearLayout llGszz,
      @NonNull LinearLayout llReUpGszz, @NonNull LinearLayout llReUpSmrz,
      @NonNull LinearLayout llReUpSqwt, @NonNull SleLinearLayout llSmrz,
      @NonNull SleLinearLayout llSqwt, @NonNull LinearLayout llSubmit, @NonNull RelativeLayout main,
      @NonNull TextView tvErrGszz, @NonNull TextView tvErrSmrz, @NonNull TextView tvErrSqwt,
      @NonNull SleTextButton tvGszz, @NonNull SleTextButton tvSeePay,
      @NonNull SleTextButton tvSeeQy, @NonNull SleTextButton tvSeeZy, @NonNull SleTextButton tvSmrz,
      @NonNull SleTextButton tvSqwt, @NonNull TextView tvYxq) {
    this.rootView = rootView;
    this.ivBack = ivBack;
    this.ivKf = ivKf;
    this.layoutTop = layoutTop;
    this.llGszz = llGszz;
    this.llReUpGszz = llReUpGszz;
    this.llReUpSmrz = llReUpSmrz;
    this.llReUpSqwt = llReUpSqwt;
    this.llSmrz = llSmrz;
    this.llSqwt = llSqwt;
    this.llSubmit = llSubmit;
    this.main = main;
    this.tvErrGszz = tvErrGszz;
    this.tvErrSmrz = tvErrSmrz;
    this.tvErrSqwt = tvErrSqwt;
    this.tvGszz = tvGszz;
    this.tvSeePay = tvSeePay;
    this.tvSeeQy = tvSeeQy;
    this.tvSeeZy = tvSeeZy;
    this.tvSmrz = tvSmrz;
    this.tvSqwt = tvSqwt;
    this.tvYxq = tvYxq;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityZyhApplyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityZyhApplyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when given, only supplies layout params here. Attaching is done separately, only
    // when attachToParent is true, and that case needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_zyh_apply, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityZyhApplyBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is not found.
    int id;
    missingId: {
      id = R.id.iv_back;
      ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.iv_kf;
      ImageView ivKf = ViewBindings.findChildViewById(rootView, id);
      if (ivKf == null) {
        break missingId;
      }

      id = R.id.layoutTop;
      RelativeLayout layoutTop = ViewBindings.findChildViewById(rootView, id);
      if (layoutTop == null) {
        break missingId;
      }

      // ll_gszz, ll_smrz and ll_sqwt are taken as SleLinearLayout. A view of another class under
      // one of these ids throws ClassCastException rather than the missing-view exception.
      id = R.id.ll_gszz;
      SleLinearLayout llGszz = ViewBindings.findChildViewById(rootView, id);
      if (llGszz == null) {
        break missingId;
      }

      id = R.id.ll_re_up_gszz;
      LinearLayout llReUpGszz = ViewBindings.findChildViewById(rootView, id);
      if (llReUpGszz == null) {
        break missingId;
      }

      id = R.id.ll_re_up_smrz;
      LinearLayout llReUpSmrz = ViewBindings.findChildViewById(rootView, id);
      if (llReUpSmrz == null) {
        break missingId;
      }

      id = R.id.ll_re_up_sqwt;
      LinearLayout llReUpSqwt = ViewBindings.findChildViewById(rootView, id);
      if (llReUpSqwt == null) {
        break missingId;
      }

      id = R.id.ll_smrz;
      SleLinearLayout llSmrz = ViewBindings.findChildViewById(rootView, id);
      if (llSmrz == null) {
        break missingId;
      }

      id = R.id.ll_sqwt;
      SleLinearLayout llSqwt = ViewBindings.findChildViewById(rootView, id);
      if (llSqwt == null) {
        break missingId;
      }

      id = R.id.ll_submit;
      LinearLayout llSubmit = ViewBindings.findChildViewById(rootView, id);
      if (llSubmit == null) {
        break missingId;
      }

      // Uses the root directly, so there is no lookup and no break. A root that is not a
      // RelativeLayout throws ClassCastException here, after ten lookups have passed.
      RelativeLayout main = (RelativeLayout) rootView;

      id = R.id.tv_err_gszz;
      TextView tvErrGszz = ViewBindings.findChildViewById(rootView, id);
      if (tvErrGszz == null) {
        break missingId;
      }

      id = R.id.tv_err_smrz;
      TextView tvErrSmrz = ViewBindings.findChildViewById(rootView, id);
      if (tvErrSmrz == null) {
        break missingId;
      }

      id = R.id.tv_err_sqwt;
      TextView tvErrSqwt = ViewBindings.findChildViewById(rootView, id);
      if (tvErrSqwt == null) {
        break missingId;
      }

      // Six SleTextButton lookups start here; like the SleLinearLayout ones, a view of the wrong
      // class under one of these ids fails with a cast error rather than a break.
      id = R.id.tv_gszz;
      SleTextButton tvGszz = ViewBindings.findChildViewById(rootView, id);
      if (tvGszz == null) {
        break missingId;
      }

      id = R.id.tv_see_pay;
      SleTextButton tvSeePay = ViewBindings.findChildViewById(rootView, id);
      if (tvSeePay == null) {
        break missingId;
      }

      id = R.id.tv_see_qy;
      SleTextButton tvSeeQy = ViewBindings.findChildViewById(rootView, id);
      if (tvSeeQy == null) {
        break missingId;
      }

      id = R.id.tv_see_zy;
      SleTextButton tvSeeZy = ViewBindings.findChildViewById(rootView, id);
      if (tvSeeZy == null) {
        break missingId;
      }

      id = R.id.tv_smrz;
      SleTextButton tvSmrz = ViewBindings.findChildViewById(rootView, id);
      if (tvSmrz == null) {
        break missingId;
      }

      id = R.id.tv_sqwt;
      SleTextButton tvSqwt = ViewBindings.findChildViewById(rootView, id);
      if (tvSqwt == null) {
        break missingId;
      }

      id = R.id.tv_yxq;
      TextView tvYxq = ViewBindings.findChildViewById(rootView, id);
      if (tvYxq == null) {
        break missingId;
      }

      // Reached only if none of the twenty lookups broke out. rootView and main receive the same
      // root object.
      return new ActivityZyhApplyBinding((RelativeLayout) rootView, ivBack, ivKf, layoutTop, llGszz,
          llReUpGszz, llReUpSmrz, llReUpSqwt, llSmrz, llSqwt, llSubmit, main, tvErrGszz, tvErrSmrz,
          tvErrSqwt, tvGszz, tvSeePay, tvSeeQy, tvSeeZy, tvSmrz, tvSqwt, tvYxq);
    }
    // Reached only through a break. For example, if ll_smrz and tv_yxq are both absent, ll_smrz is
    // checked first, so id still holds R.id.ll_smrz and the message ends with id/ll_smrz.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
