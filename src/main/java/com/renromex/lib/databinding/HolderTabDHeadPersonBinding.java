/*
 * Wraps one inflated holder_tab_d_head_person view tree and exposes its named children as typed,
 * non-null final fields. Both inflate overloads inflate the layout without letting LayoutInflater
 * attach it, add it to the parent by hand when asked, and then pass the root to bind. bind looks
 * up every child by ID in a fixed order, casts the root to RelativeLayout, and builds the holder
 * through the private constructor. If any child is missing it throws a NullPointerException naming
 * that ID, so no holder with absent views is ever returned.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renromex.lib.R;
import com.renromex.lib.view.MarqueeTextView;
import com.renromex.lib.view.exposureview.ExposureLayout;
import com.freddy.silhouette.widget.button.SleImageButton;
import com.freddy.silhouette.widget.layout.SleLinearLayout;
import com.freddy.silhouette.widget.layout.SleRelativeLayout;

/**
 * Instances come only from bind or the inflate overloads, because the constructor is private.
 * Every public field refers to a live view inside getRoot()'s tree, so changes made through a
 * field show up in the displayed layout.
 */
public final class HolderTabDHeadPersonBinding implements ViewBinding {
  /**
   * This is the same object passed to bind, after the cast to RelativeLayout succeeded; it is
   * exposed only through getRoot.
   */
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Typed as the project's ExposureLayout, so the view under R.id.fl_ad must be of that class or a
   * subclass, otherwise the lookup in bind throws ClassCastException.
   */
  @NonNull
  public final ExposureLayout flAd;

  @NonNull
  public final SleLinearLayout flDd;

  @NonNull
  public final FrameLayout flGjfw;

  @NonNull
  public final FrameLayout flScxg;

  @NonNull
  public final FrameLayout flWdlt;

  @NonNull
  public final ImageView ivBjVipState;

  @NonNull
  public final ImageView ivDj;

  @NonNull
  public final ImageView ivHeadBg;

  @NonNull
  public final ImageView ivKf;

  @NonNull
  public final ImageView ivModifyName;

  /**
   * Unlike the other iv* fields, this one is a SleImageButton, not a plain ImageView, and the
   * layout must use that class for R.id.iv_photo.
   */
  @NonNull
  public final SleImageButton ivPhoto;

  @NonNull
  public final ImageView ivQb;

  @NonNull
  public final ImageView ivSetting;

  @NonNull
  public final ImageView ivToCenter;

  @NonNull
  public final SleLinearLayout ll0;

  @NonNull
  public final SleLinearLayout ll1;

  @NonNull
  public final SleLinearLayout ll2;

  @NonNull
  public final LinearLayout llBj;

  @NonNull
  public final SleLinearLayout llBjVip;

  @NonNull
  public final LinearLayout llBjVipQkt;

  @NonNull
  public final SleLinearLayout llDj;

  @NonNull
  public final LinearLayout llFs;

  @NonNull
  public final SleLinearLayout llGwts;

  @NonNull
  public final LinearLayout llGz;

  @NonNull
  public final SleLinearLayout llJfsc;

  @NonNull
  public final LinearLayout llPhoto;

  @NonNull
  public final LinearLayout llSc;

  @NonNull
  public final LinearLayout llTzcj;

  @NonNull
  public final LinearLayout llXh;

  @NonNull
  public final RelativeLayout photoLayout;

  @NonNull
  public final SleLinearLayout rlGjfw;

  @NonNull
  public final SleRelativeLayout rlMyDingdan;

  @NonNull
  public final RelativeLayout rlQb;

  @NonNull
  public final LinearLayout rlQbdd;

  @NonNull
  public final SleLinearLayout rlScfw;

  @NonNull
  public final SleLinearLayout rlWdlt;

  @NonNull
  public final TextView tvBjVipInfo;

  @NonNull
  public final TextView tvBjjf;

  @NonNull
  public final TextView tvBjjfNum;

  @NonNull
  public final TextView tvDj;

  @NonNull
  public final TextView tvFsNum;

  /**
   * Typed as MarqueeTextView; a plain TextView under R.id.tv_gwts_str would fail the implicit cast
   * in bind.
   */
  @NonNull
  public final MarqueeTextView tvGwtsStr;

  @NonNull
  public final TextView tvGzNum;

  @NonNull
  public final TextView tvMyDingdan;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvScjf;

  @NonNull
  public final TextView tvScjfNum;

  @NonNull
  public final TextView tvSjNum;

  @NonNull
  public final TextView tvXhNum;

  @NonNull
  public final TextView tvZb;

  @NonNull
  public final TextView tvZbNum;

  /**
   * Declared as plain View, so any view class under R.id.v_status is accepted.
   */
  @NonNull
  public final View vStatus;

  /**
   * The parameter order matches the field order and the argument list in bind; bind has already
   * checked every argument for null before calling.
   */
  private HolderTabDHeadPersonBinding(@NonNull RelativeLayout rootView, @NonNull ExposureLayout flAd,
      @NonNull SleLinearLayout flDd, @NonNull FrameLayout flGjfw, @NonNull FrameLayout flScxg,
      @NonNull FrameLayout flWdlt, @NonNull ImageView ivBjVipState, @NonNull ImageView ivDj,
      @NonNull ImageView ivHeadBg, @NonNull ImageView ivKf, @NonNull ImageView ivModifyName,
      @NonNull SleImageButton ivPhoto, @NonNull ImageView ivQb, @NonNull ImageView ivSetting,
      @NonNull ImageView ivToCenter, @NonNull SleLinearLayout ll0, @NonNull SleLinearLayout ll1,
      @NonNull SleLinearLayout ll2, @NonNull LinearLayout llBj, @NonNull SleLinearLayout llBjVip,
      @NonNull LinearLayout llBjVipQkt, @NonNull SleLinearLayout llDj, @NonNull LinearLayout llFs,
      @NonNull SleLinearLayout llGwts, @NonNull LinearLayout llGz, @NonNull SleLinearLayout llJfsc,
      @NonNull LinearLayout llPhoto, @NonNull LinearLayout llSc, @NonNull LinearLayout llTzcj,
      @NonNull LinearLayout llXh, @NonNull RelativeLayout photoLayout,
      @NonNull SleLinearLayout rlGjfw, @NonNull SleRelativeLayout rlMyDingdan,
      @NonNull RelativeLayout rlQb, @NonNull LinearLayout rlQbdd,
      @NonNull SleLinearLayout rlScfw, @NonNull SleLinearLayout rlWdlt,
      @NonNull TextView tvBjVipInfo, @NonNull TextView tvBjjf, @NonNull TextView tvBjjfNum,
      @NonNull TextView tvDj, @NonNull TextView tvFsNum, @NonNull MarqueeTextView tvGwtsStr,
      @NonNull TextView tvGzNum, @NonNull TextView tvMyDingdan, @NonNull TextView tvName,
      @NonNull TextView tvScjf, @NonNull TextView tvScjfNum, @NonNull TextView tvSjNum,
      @NonNull TextView tvXhNum, @NonNull TextView tvZb, @NonNull TextView tvZbNum,
      @NonNull View vStatus) {
    // References are stored as given, with no copying or further checks, so each field is the
    // exact view found in the tree.
    this.rootView = rootView;
    this.flAd = flAd;
    this.flDd = flDd;
    this.flGjfw = flGjfw;
    this.flScxg = flScxg;
    this.flWdlt = flWdlt;
    this.ivBjVipState = ivBjVipState;
    this.ivDj = ivDj;
    this.ivHeadBg = ivHeadBg;
    this.ivKf = ivKf;
    this.ivModifyName = ivModifyName;
    this.ivPhoto = ivPhoto;
    this.ivQb = ivQb;
    this.ivSetting = ivSetting;
    this.ivToCenter = ivToCenter;
    this.ll0 = ll0;
    this.ll1 = ll1;
    this.ll2 = ll2;
    this.llBj = llBj;
    this.llBjVip = llBjVip;
    this.llBjVipQkt = llBjVipQkt;
    this.llDj = llDj;
    this.llFs = llFs;
    this.llGwts = llGwts;
    this.llGz = llGz;
    this.llJfsc = llJfsc;
    this.llPhoto = llPhoto;
    this.llSc = llSc;
    this.llTzcj = llTzcj;
    this.llXh = llXh;
    this.photoLayout = photoLayout;
    this.rlGjfw = rlGjfw;
    this.rlMyDingdan = rlMyDingdan;
    this.rlQb = rlQb;
    this.rlQbdd = rlQbdd;
    this.rlScfw = rlScfw;
    this.rlWdlt = rlWdlt;
    this.tvBjVipInfo = tvBjVipInfo;
    this.tvBjjf = tvBjjf;
    this.tvBjjfNum = tvBjjfNum;
    this.tvDj = tvDj;
    this.tvFsNum = tvFsNum;
    this.tvGwtsStr = tvGwtsStr;
    this.tvGzNum = tvGzNum;
    this.tvMyDingdan = tvMyDingdan;
    this.tvName = tvName;
    this.tvScjf = tvScjf;
    this.tvScjfNum = tvScjfNum;
    this.tvSjNum = tvSjNum;
    this.tvXhNum = tvXhNum;
    this.tvZb = tvZb;
    this.tvZbNum = tvZbNum;
    this.vStatus = vStatus;
  }

  /**
   * Returns the same root on every call. Callers add this view to a container, or hand it to a
   * list holder, when they use the one-argument inflate.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Passing a null parent means the root's layout_* attributes have no parent to be resolved
   * against. The returned root is left unattached.
   */
  @NonNull
  public static HolderTabDHeadPersonBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * If attachToParent is true, parent must be non-null, because addView is called on it directly.
   * If it is false, parent is used only for layout parameters.
   */
  @NonNull
  public static HolderTabDHeadPersonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is forced to false here so that LayoutInflater returns the layout's own root
    // rather than the parent. That root is what bind needs.
    View root = inflater.inflate(R.layout.holder_tab_d_head_person, parent, false);
    // The view is attached manually, and only after inflation, so the holder's root is the
    // inflated view whatever the flag is.
    if (attachToParent) {
      parent.addView(root);
    }
    // The inflated root goes straight to bind, so a layout missing any required ID fails here with
    // the NullPointerException from bind.
    return bind(root);
  }

  /**
   * rootView must be the root of holder_tab_d_head_person, or a view with the same children and a
   * RelativeLayout root. A root of another class throws ClassCastException, but only after every
   * child lookup succeeds.
   */
  @NonNull
  public static HolderTabDHeadPersonBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing one breaks out and is reported by ID.
    int id;
    // The label and the String local declared after the block share a name but live in separate
    // Java namespaces. A break skips the return and lands on the error path with id still holding
    // the ID that failed.
    missingId: {
      // id is assigned before each lookup so that the error path can report the exact ID that was
      // not found.
      id = R.id.fl_ad;
      // The generic lookup is cast implicitly to the declared local type. A view of the wrong
      // class therefore throws ClassCastException here, not the missing-ID error.
      ExposureLayout flAd = ViewBindings.findChildViewById(rootView, id);
      // Checks run in field order. For example, if both iv_dj and tv_name are missing, the
      // exception names iv_dj because it is checked first and the method stops there.
      if (flAd == null) {
        break missingId;
      }

      id = R.id.fl_dd;
      SleLinearLayout flDd = ViewBindings.findChildViewById(rootView, id);
      if (flDd == null) {
        break missingId;
      }

      id = R.id.fl_gjfw;
      FrameLayout flGjfw = ViewBindings.findChildViewById(rootView, id);
      if (flGjfw == null) {
        break missingId;
      }

      id = R.id.fl_scxg;
      FrameLayout flScxg = ViewBindings.findChildViewById(rootView, id);
      if (flScxg == null) {
        break missingId;
      }

      id = R.id.fl_wdlt;
      FrameLayout flWdlt = ViewBindings.findChildViewById(rootView, id);
      if (flWdlt == null) {
        break missingId;
      }

      id = R.id.iv_bj_vip_state;
      ImageView ivBjVipState = ViewBindings.findChildViewById(rootView, id);
      if (ivBjVipState == null) {
        break missingId;
      }

      id = R.id.iv_dj;
      ImageView ivDj = ViewBindings.findChildViewById(rootView, id);
      if (ivDj == null) {
        break missingId;
      }

      id = R.id.iv_head_bg;
      ImageView ivHeadBg = ViewBindings.findChildViewById(rootView, id);
      if (ivHeadBg == null) {
        break missingId;
      }

      id = R.id.iv_kf;
      ImageView ivKf = ViewBindings.findChildViewById(rootView, id);
      if (ivKf == null) {
        break missingId;
      }

      id = R.id.iv_modify_name;
      ImageView ivModifyName = ViewBindings.findChildViewById(rootView, id);
      if (ivModifyName == null) {
        break missingId;
      }

      // The same pattern holds for every ID: a null result aborts the whole bind, so there is no
      // optional view in this layout.
      id = R.id.iv_photo;
      SleImageButton ivPhoto = ViewBindings.findChildViewById(rootView, id);
      if (ivPhoto == null) {
        break missingId;
      }

      id = R.id.iv_qb;
      ImageView ivQb = ViewBindings.findChildViewById(rootView, id);
      if (ivQb == null) {
        break missingId;
      }

      id = R.id.iv_setting;
      ImageView ivSetting = ViewBindings.findChildViewById(rootView, id);
      if (ivSetting == null) {
        break missingId;
      }

      id = R.id.iv_to_center;
      ImageView ivToCenter = ViewBindings.findChildViewById(rootView, id);
      if (ivToCenter == null) {
        break missingId;
      }

      id = R.id.ll_0;
      SleLinearLayout ll0 = ViewBindings.findChildViewById(rootView, id);
      if (ll0 == null) {
        break missingId;
      }

      id = R.id.ll_1;
      SleLinearLayout ll1 = ViewBindings.findChildViewById(rootView, id);
      if (ll1 == null) {
        break missingId;
      }

      id = R.id.ll_2;
      SleLinearLayout ll2 = ViewBindings.findChildViewById(rootView, id);
      if (ll2 == null) {
        break missingId;
      }

      id = R.id.ll_bj;
      LinearLayout llBj = ViewBindings.findChildViewById(rootView, id);
      if (llBj == null) {
        break missingId;
      }

      id = R.id.ll_bj_vip;
      SleLinearLayout llBjVip = ViewBindings.findChildViewById(rootView, id);
      if (llBjVip == null) {
        break missingId;
      }

      id = R.id.ll_bj_vip_qkt;
      LinearLayout llBjVipQkt = ViewBindings.findChildViewById(rootView, id);
      if (llBjVipQkt == null) {
        break missingId;
      }

      id = R.id.ll_dj;
      SleLinearLayout llDj = ViewBindings.findChildViewById(rootView, id);
      if (llDj == null) {
        break missingId;
      }

      id = R.id.ll_fs;
      LinearLayout llFs = ViewBindings.findChildViewById(rootView, id);
      if (llFs == null) {
        break missingId;
      }

      id = R.id.ll_gwts;
      SleLinearLayout llGwts = ViewBindings.findChildViewById(rootView, id);
      if (llGwts == null) {
        break missingId;
      }

      id = R.id.ll_gz;
      LinearLayout llGz = ViewBindings.findChildViewById(rootView, id);
      if (llGz == null) {
        break missingId;
      }

      id = R.id.ll_jfsc;
      SleLinearLayout llJfsc = ViewBindings.findChildViewById(rootView, id);
      if (llJfsc == null) {
        break missingId;
      }

      id = R.id.ll_photo;
      LinearLayout llPhoto = ViewBindings.findChildViewById(rootView, id);
      if (llPhoto == null) {
        break missingId;
      }

      id = R.id.ll_sc;
      LinearLayout llSc = ViewBindings.findChildViewById(rootView, id);
      if (llSc == null) {
        break missingId;
      }

      id = R.id.ll_tzcj;
      LinearLayout llTzcj = ViewBindings.findChildViewById(rootView, id);
      if (llTzcj == null) {
        break missingId;
      }

      id = R.id.ll_xh;
      LinearLayout llXh = ViewBindings.findChildViewById(rootView, id);
      if (llXh == null) {
        break missingId;
      }

      // This ID is written in camelCase, unlike the snake_case IDs around it, so the R constant
      // must be referenced exactly as R.id.photoLayout.
      id = R.id.photoLayout;
      RelativeLayout photoLayout = ViewBindings.findChildViewById(rootView, id);
      if (photoLayout == null) {
        break missingId;
      }

      id = R.id.rl_gjfw;
      SleLinearLayout rlGjfw = ViewBindings.findChildViewById(rootView, id);
      if (rlGjfw == null) {
        break missingId;
      }

      id = R.id.rl_my_dingdan;
      SleRelativeLayout rlMyDingdan = ViewBindings.findChildViewById(rootView, id);
      if (rlMyDingdan == null) {
        break missingId;
      }

      id = R.id.rl_qb;
      RelativeLayout rlQb = ViewBindings.findChildViewById(rootView, id);
      if (rlQb == null) {
        break missingId;
      }

      id = R.id.rl_qbdd;
      LinearLayout rlQbdd = ViewBindings.findChildViewById(rootView, id);
      if (rlQbdd == null) {
        break missingId;
      }

      id = R.id.rl_scfw;
      SleLinearLayout rlScfw = ViewBindings.findChildViewById(rootView, id);
      if (rlScfw == null) {
        break missingId;
      }

      id = R.id.rl_wdlt;
      SleLinearLayout rlWdlt = ViewBindings.findChildViewById(rootView, id);
      if (rlWdlt == null) {
        break missingId;
      }

      id = R.id.tv_bj_vip_info;
      TextView tvBjVipInfo = ViewBindings.findChildViewById(rootView, id);
      if (tvBjVipInfo == null) {
        break missingId;
      }

      id = R.id.tv_bjjf;
      TextView tvBjjf = ViewBindings.findChildViewById(rootView, id);
      if (tvBjjf == null) {
        break missingId;
      }

      id = R.id.tv_bjjf_num;
      TextView tvBjjfNum = ViewBindings.findChildViewById(rootView, id);
      if (tvBjjfNum == null) {
        break missingId;
      }

      id = R.id.tv_dj;
      TextView tvDj = ViewBindings.findChildViewById(rootView, id);
      if (tvDj == null) {
        break missingId;
      }

      id = R.id.tv_fs_num;
      TextView tvFsNum = ViewBindings.findChildViewById(rootView, id);
      if (tvFsNum == null) {
        break missingId;
      }

      // A view that exists but has the wrong class fails at this assignment, before the null check
      // runs.
      id = R.id.tv_gwts_str;
      MarqueeTextView tvGwtsStr = ViewBindings.findChildViewById(rootView, id);
      if (tvGwtsStr == null) {
        break missingId;
      }

      id = R.id.tv_gz_num;
      TextView tvGzNum = ViewBindings.findChildViewById(rootView, id);
      if (tvGzNum == null) {
        break missingId;
      }

      id = R.id.tv_my_dingdan;
      TextView tvMyDingdan = ViewBindings.findChildViewById(rootView, id);
      if (tvMyDingdan == null) {
        break missingId;
      }

      id = R.id.tv_name;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tv_scjf;
      TextView tvScjf = ViewBindings.findChildViewById(rootView, id);
      if (tvScjf == null) {
        break missingId;
      }

      id = R.id.tv_scjf_num;
      TextView tvScjfNum = ViewBindings.findChildViewById(rootView, id);
      if (tvScjfNum == null) {
        break missingId;
      }

      id = R.id.tv_sj_num;
      TextView tvSjNum = ViewBindings.findChildViewById(rootView, id);
      if (tvSjNum == null) {
        break missingId;
      }

      id = R.id.tv_xh_num;
      TextView tvXhNum = ViewBindings.findChildViewById(rootView, id);
      if (tvXhNum == null) {
        break missingId;
      }

      id = R.id.tv_zb;
      TextView tvZb = ViewBindings.findChildViewById(rootView, id);
      if (tvZb == null) {
        break missingId;
      }

      id = R.id.tv_zb_num;
      TextView tvZbNum = ViewBindings.findChildViewById(rootView, id);
      if (tvZbNum == null) {
        break missingId;
      }

      // This is the last lookup. Reaching the return means all required views were found.
      id = R.id.v_status;
      View vStatus = ViewBindings.findChildViewById(rootView, id);
      if (vStatus == null) {
        break missingId;
      }

      // The root is cast only now, after all child lookups have passed. A wrong root class is
      // therefore reported only when the layout is otherwise complete.
      return new HolderTabDHeadPersonBinding((RelativeLayout) rootView, flAd, flDd, flGjfw, flScxg,
          flWdlt, ivBjVipState, ivDj, ivHeadBg, ivKf, ivModifyName, ivPhoto, ivQb, ivSetting,
          ivToCenter, ll0, ll1, ll2, llBj, llBjVip, llBjVipQkt, llDj, llFs, llGwts, llGz, llJfsc,
          llPhoto, llSc, llTzcj, llXh, photoLayout, rlGjfw, rlMyDingdan, rlQb, rlQbdd, rlScfw,
          rlWdlt, tvBjVipInfo, tvBjjf, tvBjjfNum, tvDj, tvFsNum, tvGwtsStr, tvGzNum, tvMyDingdan,
          tvName, tvScjf, tvScjfNum, tvSjNum, tvXhNum, tvZb, tvZbNum, vStatus);
    }
    // Resources.getResourceName returns the full package:type/entry form, so the message reads
    // like "…:id/iv_dj" rather than a raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    // The error is thrown as a NullPointerException, so callers that want to handle a mismatched
    // layout must catch that type.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
