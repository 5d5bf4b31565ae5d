/*
 * Holds typed references to thirty-eight views of the activity_qiandao layout besides its root.
 * Many of them have types from outside this package, among them AppBarLayout, SmartRefreshLayout,
 * NiceImageView, MaxHeightRecyclerView, SleTextButton and the Sle layouts. Both inflate overloads
 * create the tree and pass it to bind. bind looks up every view by id in field order and calls the
 * private constructor only after all are found. No field besides rootView is the root itself, so a
 * tree with none of the ids is reported as missing appBarLayout.
 */
package com.renromex.lib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renromex.lib.R;
import com.renromex.lib.view.MaxHeightRecyclerView;
import com.landario.zhuyitong.view.NiceImageView;
import com.freddy.silhouette.widget.button.SleTextButton;
import com.freddy.silhouette.widget.layout.SleLinearLayout;
import com.freddy.silhouette.widget.layout.SleRelativeLayout;
import com.google.android.material.appbar.AppBarLayout;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

/**
 * Instances are immutable: every view field is final and set once by the constructor.
 */
public final class ActivityQiandaoBinding implements ViewBinding {
  /**
   * Returned by getRoot; unlike the other fields it is not looked up but is the view passed to
   * bind, cast to RelativeLayout.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final AppBarLayout appBarLayout;

  @NonNull
  public final FrameLayout flCnxh;

  @NonNull
  public final FrameLayout flLxqd;

  @NonNull
  public final ImageView ivAuthorJob;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final ImageView ivHyh;

  /**
   * Typed NiceImageView, so the view under iv_user_photo must be that class or a subclass;
   * otherwise the assignment in bind throws ClassCastException.
   */
  @NonNull
  public final NiceImageView ivUserPhoto;

  @NonNull
  public final ImageView ivZyd;

  @NonNull
  public final RelativeLayout layoutTop;

  /**
   * Bound from R.id.line_1; the underscore before the digit is dropped in the field name.
   */
  @NonNull
  public final View line1;

  @NonNull
  public final LinearLayout llHyh;

  @NonNull
  public final LinearLayout llJf;

  @NonNull
  public final SleLinearLayout llJrrw;

  /**
   * The view under ll_name must be a RelativeLayout for the assignment in bind to succeed.
   */
  @NonNull
  public final RelativeLayout llName;

  @NonNull
  public final SleLinearLayout llQd;

  @NonNull
  public final SleLinearLayout llQdJl;

  /**
   * The view under ll_qd_state must be a SleRelativeLayout, unlike the SleLinearLayout fields
   * around it.
   */
  @NonNull
  public final SleRelativeLayout llQdState;

  @NonNull
  public final SleLinearLayout llQdtx;

  @NonNull
  public final SleLinearLayout llXsrw;

  @NonNull
  public final NestedScrollView nsv;

  /**
   * Shares the SleTextButton type with tvJob, so the layout must declare that class under both
   * progress_qd and tv_job.
   */
  @NonNull
  public final SleTextButton progressQd;

  /**
   * rvRw and rvXsrw share the MaxHeightRecyclerView type and are bound from rv_rw and rv_xsrw
   * respectively.
   */
  @NonNull
  public final MaxHeightRecyclerView rvRw;

  @NonNull
  public final MaxHeightRecyclerView rvXsrw;

  /**
   * Bound from srl_goodsdetail_recycleview, camel-cased without other change.
   */
  @NonNull
  public final SmartRefreshLayout srlGoodsdetailRecycleview;

  @NonNull
  public final TextView tv;

  @NonNull
  public final TextView tvBjjf;

  @NonNull
  public final TextView tvGuang;

  @NonNull
  public final TextView tvGwjf;

  @NonNull
  public final TextView tvHyh;

  @NonNull
  public final SleTextButton tvJob;

  @NonNull
  public final TextView tvLxqdStr;

  @NonNull
  public final TextView tvQdJl;

  @NonNull
  public final TextView tvQdState;

  @NonNull
  public final TextView tvQdtx;

  @NonNull
  public final TextView tvUserName;

  @NonNull
  public final TextView tvXsrwTitle;

  @NonNull
  public final TextView tvZb;

  @NonNull
  public final View vTopBg;

  /**
   * Takes the root plus the thirty-eight looked-up views in field order; private, so only bind can
   * call it, after its null checks.
   */
  private ActivityQiandaoBinding(@NonNull RelativeLayout rootView,
      @NonNull AppBarLayout appBarLayout, @NonNull FrameLayout flCnxh, @NonNull FrameLayout flLxqd,
      @NonNull ImageView ivAuthorJob, @NonNull ImageView ivBack, @NonNull ImageView ivHyh,
      @NonNull NiceImageView ivUserPhoto, @NonNull ImageView ivZyd,
      @NonNull RelativeLayout layoutTop, @NonNull View line1, @NonNull LinearLayout llHyh,
      @NonNull LinearLayout llJf, @NonNull SleLinearLayout llJrrw, @NonNull RelativeLayout llName,
      @NonNull SleLinearLayout llQd, @NonNull SleLinearLayout llQdJl,
      @NonNull SleRelativeLayout llQdState, @NonNull SleLinearLayout llQdtx,
      @NonNull SleLinearLayout llXsrw, @NonNull NestedScrollView nsv,
      @NonNull SleTextButton progressQd, @NonNull MaxHeightRecyclerView rvRw,
      @NonNull MaxHeightRecyclerView rvXsrw,
      @NonNull SmartRefreshLayout srlGoodsdetailRecycleview, @NonNull TextView tv,
      @NonNull TextView tvBjjf, @NonNull TextView tvGuang, @NonNull TextView tvGwjf,
      @NonNull TextView tvHyh, @NonNull SleTextButton tvJob, @NonNull TextView tvLxqdStr,
      @NonNull TextView tvQdJl, @NonNull TextView tvQdState, @NonNull TextView tvQdtx,
      @NonNull TextView tvUserName, @NonNull TextView tvXsrwTitle, @NonNull TextView tvZb,
      @NonNull View vTopBg) {
    this.rootView = rootView;
    this.appBarLayout = appBarLayout;
    this.flCnxh = flCnxh;
    this.flLxqd = flLxqd;
    this.ivAuthorJob = ivAuthorJob;
    this.ivBack = ivBack;
    this.ivHyh = ivHyh;
    this.ivUserPhoto = ivUserPhoto;
    this.ivZyd = ivZyd;
    this.layoutTop = layoutTop;
    this.line1 = line1;
    this.llHyh = llHyh;
    this.llJf = llJf;
    this.llJrrw = llJrrw;
    this.llName = llName;
    this.llQd = llQd;
    this.llQdJl = llQdJl;
    this.llQdState = llQdState;
    this.llQdtx = llQdtx;
    this.llXsrw = llXsrw;
    this.nsv = nsv;
    this.progressQd = progressQd;
    this.rvRw = rvRw;
    this.rvXsrw = rvXsrw;
    this.srlGoodsdetailRecycleview = srlGoodsdetailRecycleview;
    this.tv = tv;
    this.tvBjjf = tvBjjf;
    this.tvGuang = tvGuang;
    this.tvGwjf = tvGwjf;
    this.tvHyh = tvHyh;
    this.tvJob = tvJob;
    this.tvLxqdStr = tvLxqdStr;
    this.tvQdJl = tvQdJl;
    this.tvQdState = tvQdState;
    this.tvQdtx = tvQdtx;
    this.tvUserName = tvUserName;
    this.tvXsrwTitle = tvXsrwTitle;
    this.tvZb = tvZb;
    this.vTopBg = vTopBg;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    // The same RelativeLayout that was passed to bind.
    return rootView;
  }

  @NonNull
  public static ActivityQiandaoBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and no attaching, so the root receives no container layout
    // parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityQiandaoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false, so the result is the layout root; when attachToParent is true,
    // parent must be non-null because addView is called on it.
    View root = inflater.inflate(R.layout.activity_qiandao, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // A missing view surfaces here as the exception from bind, after the tree was already inflated
    // and, if requested, added to parent.
    return bind(root);
  }

  @NonNull
  public static ActivityQiandaoBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    // Each step assigns id before its lookup, which is what lets the single error path after the
    // block report the right name.
    missingId: {
      id = R.id.appBarLayout;
      // findChildViewById searches beneath rootView and returns null when nothing matches instead
      // of throwing, which the null checks rely on.
      AppBarLayout appBarLayout = ViewBindings.findChildViewById(rootView, id);
      if (appBarLayout == null) {
        break missingId;
      }

      id = R.id.fl_cnxh;
      FrameLayout flCnxh = ViewBindings.findChildViewById(rootView, id);
      if (flCnxh == null) {
        break missingId;
      }

      id = R.id.fl_lxqd;
      FrameLayout flLxqd = ViewBindings.findChildViewById(rootView, id);
      if (flLxqd == null) {
        break missingId;
      }

      id = R.id.iv_author_job;
      ImageView ivAuthorJob = ViewBindings.findChildViewById(rootView, id);
      if (ivAuthorJob == null) {
        break missingId;
      }

      id = R.id.iv_back;
      ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.iv_hyh;
      ImageView ivHyh = ViewBindings.findChildViewById(rootView, id);
      if (ivHyh == null) {
        break missingId;
      }

      id = R.id.iv_user_photo;
      NiceImageView ivUserPhoto = ViewBindings.findChildViewById(rootView, id);
      if (ivUserPhoto == null) {
        break missingId;
      }

      id = R.id.iv_zyd;
      ImageView ivZyd = ViewBindings.findChildViewById(rootView, id);
      if (ivZyd == null) {
        break missingId;
      }

      // layoutTop and appBarLayout come from camel-case ids, so their field names match the ids
      // unchanged.
      id = R.id.layoutTop;
      RelativeLayout layoutTop = ViewBindings.findChildViewById(rootView, id);
      if (layoutTop == null) {
        break missingId;
      }

      id = R.id.line_1;
      View line1 = ViewBindings.findChildViewById(rootView, id);
      if (line1 == null) {
        break missingId;
      }

      id = R.id.ll_hyh;
      LinearLayout llHyh = ViewBindings.findChildViewById(rootView, id);
      if (llHyh == null) {
        break missingId;
      }

      id = R.id.ll_jf;
      LinearLayout llJf = ViewBindings.findChildViewById(rootView, id);
      if (llJf == null) {
        break missingId;
      }

      id = R.id.ll_jrrw;
      SleLinearLayout llJrrw = ViewBindings.findChildViewById(rootView, id);
      if (llJrrw == null) {
        break missingId;
      }

      id = R.id.ll_name;
      RelativeLayout llName = ViewBindings.findChildViewById(rootView, id);
      if (llName == null) {
        break missingId;
      }

      id = R.id.ll_qd;
      SleLinearLayout llQd = ViewBindings.findChildViewById(rootView, id);
      if (llQd == null) {
        break missingId;
      }

      id = R.id.ll_qd_jl;
      SleLinearLayout llQdJl = ViewBindings.findChildViewById(rootView, id);
      if (llQdJl == null) {
        break missingId;
      }

      id = R.id.ll_qd_state;
      SleRelativeLayout llQdState = ViewBindings.findChildViewById(rootView, id);
      if (llQdState == null) {
        break missingId;
      }

      id = R.id.ll_qdtx;
      SleLinearLayout llQdtx = ViewBindings.findChildViewById(rootView, id);
      if (llQdtx == null) {
        break missingId;
      }

      id = R.id.ll_xsrw;
      SleLinearLayout llXsrw = ViewBindings.findChildViewById(rootView, id);
      if (llXsrw == null) {
        break missingId;
      }

      id = R.id.nsv;
      NestedScrollView nsv = ViewBindings.findChildViewById(rootView, id);
      if (nsv == null) {
        break missingId;
      }

      // The view under progress_qd must be a SleTextButton; a plain TextView there throws
      // ClassCastException at this assignment, before the null check.
      id = R.id.progress_qd;
      SleTextButton progressQd = ViewBindings.findChildViewById(rootView, id);
      if (progressQd == null) {
        break missingId;
      }

      id = R.id.rv_rw;
      MaxHeightRecyclerView rvRw = ViewBindings.findChildViewById(rootView, id);
      if (rvRw == null) {
        break missingId;
      }

      id = R.id.rv_xsrw;
      MaxHeightRecyclerView rvXsrw = ViewBindings.findChildViewById(rootView, id);
      if (rvXsrw == null) {
        break missingId;
      }

      // The view here must be a SmartRefreshLayout or a subclass for the assignment to succeed.
      id = R.id.srl_goodsdetail_recycleview;
      SmartRefreshLayout srlGoodsdetailRecycleview = ViewBindings.findChildViewById(rootView, id);
      if (srlGoodsdetailRecycleview == null) {
        break missingId;
      }

      // Bound from R.id.tv_; the trailing underscore vanishes when the id is camel-cased, leaving
      // the bare field name tv.
      id = R.id.tv_;
      TextView tv = ViewBindings.findChildViewById(rootView, id);
      if (tv == null) {
        break missingId;
      }

      id = R.id.tv_bjjf;
      TextView tvBjjf = ViewBindings.findChildViewById(rootView, id);
      if (tvBjjf == null) {
        break missingId;
      }

      id = R.id.tv_guang;
      TextView tvGuang = ViewBindings.findChildViewById(rootView, id);
      if (tvGuang == null) {
        break missingId;
      }

      id = R.id.tv_gwjf;
      TextView tvGwjf = ViewBindings.findChildViewById(rootView, id);
      if (tvGwjf == null) {
        break missingId;
      }

      id = R.id.tv_hyh;
      TextView tvHyh = ViewBindings.findChildViewById(rootView, id);
      if (tvHyh == null) {
        break missingId;
      }

      // tv_job must hold a SleTextButton, not a plain TextView, or the assignment throws
      // ClassCastException before the null check.
      id = R.id.tv_job;
      SleTextButton tvJob = ViewBindings.findChildViewById(rootView, id);
      if (tvJob == null) {
        break missingId;
      }

      id = R.id.tv_lxqd_str;
      TextView tvLxqdStr = ViewBindings.findChildViewById(rootView, id);
      if (tvLxqdStr == null) {
        break missingId;
      }

      id = R.id.tv_qd_jl;
      TextView tvQdJl = ViewBindings.findChildViewById(rootView, id);
      if (tvQdJl == null) {
        break missingId;
      }

      id = R.id.tv_qd_state;
      TextView tvQdState = ViewBindings.findChildViewById(rootView, id);
      if (tvQdState == null) {
        break missingId;
      }

      id = R.id.tv_qdtx;
      TextView tvQdtx = ViewBindings.findChildViewById(rootView, id);
      if (tvQdtx == null) {
        break missingId;
      }

      id = R.id.tv_user_name;
      TextView tvUserName = ViewBindings.findChildViewById(rootView, id);
      if (tvUserName == null) {
        break missingId;
      }

      id = R.id.tv_xsrw_title;
      TextView tvXsrwTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvXsrwTitle == null) {
        break missingId;
      }

      id = R.id.tv_zb;
      TextView tvZb = ViewBindings.findChildViewById(rootView, id);
      if (tvZb == null) {
        break missingId;
      }

      // v_top_bg is the last lookup; reaching the return below means none of the thirty-eight
      // returned null.
      id = R.id.v_top_bg;
      View vTopBg = ViewBindings.findChildViewById(rootView, id);
      if (vTopBg == null) {
        break missingId;
      }

      // Arguments follow the constructor's order exactly; the root is cast to RelativeLayout here,
      // so a root of another type throws ClassCastException only after every lookup has passed.
      return new ActivityQiandaoBinding((RelativeLayout) rootView, appBarLayout, flCnxh, flLxqd,
          ivAuthorJob, ivBack, ivHyh, ivUserPhoto, ivZyd, layoutTop, line1, llHyh, llJf, llJrrw,
          llName, llQd, llQdJl, llQdState, llQdtx, llXsrw, nsv, progressQd, rvRw, rvXsrw,
          srlGoodsdetailRecycleview, tv, tvBjjf, tvGuang, tvGwjf, tvHyh, tvJob, tvLxqdStr, tvQdJl,
          tvQdState, tvQdtx, tvUserName, tvXsrwTitle, tvZb, vTopBg);
    }
    // Resolves the numeric id to its resource name; for example, a missing tv_zb gives a message
    // ending in id/tv_zb.
    String missingId = rootView.getResources().getResourceName(id);
    // Any of the thirty-eight ids can end up here, but only the first missing one in field order
    // is reported per call.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
