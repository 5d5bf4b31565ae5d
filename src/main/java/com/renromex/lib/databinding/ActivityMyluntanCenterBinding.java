/*
 * Finds the views of the activity_myluntan_center layout by id and keeps each one in a public
 * final field, so callers reach them without repeated lookups. Control enters through either
 * inflate overload, which inflates the layout, may attach it to a parent, and hands the root to
 * bind. bind resolves each id in a fixed order and, once all are found, passes them to the private
 * constructor. If a lookup returns null, bind stops and throws an exception naming that id, so a
 * returned instance never holds a null looked-up view. The instance has no other state, and
 * getRoot returns the outer RelativeLayout.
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
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renromex.lib.R;
import com.renromex.lib.view.ColorShadowView;
import com.freddy.silhouette.widget.button.SleImageButton;
import com.freddy.silhouette.widget.button.SleTextButton;
import com.freddy.silhouette.widget.layout.SleLinearLayout;
import com.freddy.silhouette.widget.layout.SleRelativeLayout;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;

/**
 * Holds one reference per view in the layout, plus the root. The constructor is private, so an
 * instance comes only from bind, directly or through inflate, and only after every lookup has
 * succeeded. All fields are final: a binding is tied to one inflated tree for its whole life, and
 * a new tree needs a new binding.
 */
public final class ActivityMyluntanCenterBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot. It is the same object as the public field main,
   * because bind casts the root itself into main rather than looking it up.
   */
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Found by id under the root. Nothing here sets listeners or offsets on it, so any scrolling or
   * collapsing behaviour comes from the layout attributes or from callers.
   */
  @NonNull
  public final AppBarLayout appBarLayout;

  @NonNull
  public final CoordinatorLayout cl;

  /**
   * ColorShadowView is a class of this library. The binding only stores the reference and calls
   * nothing on it.
   */
  @NonNull
  public final ColorShadowView csvPhoto;

  @NonNull
  public final CollapsingToolbarLayout ctl;

  @NonNull
  public final FrameLayout flBottom;

  @NonNull
  public final FrameLayout idStickynavlayoutFl;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final ImageView ivBack1;

  @NonNull
  public final ImageView ivBgW;

  @NonNull
  public final ImageView ivDj;

  @NonNull
  public final ImageView ivDjPerson;

  @NonNull
  public final ImageView ivDjPerson1;

  @NonNull
  public final ImageView ivMainBg;

  /**
   * Declared as plain View even though its name starts with iv, so only View methods can be called
   * on it without a cast.
   */
  @NonNull
  public final View ivMainJbBg;

  /**
   * Declared as SleTextButton despite its iv prefix. Callers must treat it as a text button, not
   * an ImageView.
   */
  @NonNull
  public final SleTextButton ivMainTextBg;

  /**
   * SleImageButton from the silhouette widget library. bind's lookup casts to this type, so the
   * view in the layout must be this class or a subclass of it.
   */
  @NonNull
  public final SleImageButton ivPhoto;

  @NonNull
  public final ImageView ivSeeJs;

  @NonNull
  public final ImageView ivSeeJsDr;

  @NonNull
  public final ImageView ivShare;

  @NonNull
  public final ImageView ivSqJs;

  @NonNull
  public final ImageView ivSqJsDr;

  @NonNull
  public final ImageView ivTitle1;

  @NonNull
  public final SleImageButton ivTitlePhoto;

  @NonNull
  public final ImageView ivV;

  @NonNull
  public final ImageView ivVTitle;

  @NonNull
  public final LinearLayout layoutTop;

  @NonNull
  public final LinearLayout layoutTop1;

  @NonNull
  public final LinearLayout ll;

  @NonNull
  public final SleLinearLayout llDj;

  @NonNull
  public final SleLinearLayout llDjPerson;

  @NonNull
  public final SleLinearLayout llDjPerson1;

  @NonNull
  public final LinearLayout llDr;

  @NonNull
  public final SleLinearLayout llDrMain;

  @NonNull
  public final LinearLayout llNameQy;

  @NonNull
  public final LinearLayout llNumPerson;

  @NonNull
  public final LinearLayout llPN;

  @NonNull
  public final SleLinearLayout llPerson;

  @NonNull
  public final LinearLayout llQyMain;

  @NonNull
  public final LinearLayout llSeeJs;

  @NonNull
  public final LinearLayout llSeeJsDr;

  @NonNull
  public final LinearLayout llSqJs;

  @NonNull
  public final LinearLayout llSqJsDr;

  /**
   * Not looked up by id: it is the root view cast to RelativeLayout, so it refers to the same
   * object that getRoot returns.
   */
  @NonNull
  public final RelativeLayout main;

  @NonNull
  public final SleRelativeLayout rlCc;

  /**
   * Stored with no adapter or layout manager. A RecyclerView shows no rows until a caller sets
   * both.
   */
  @NonNull
  public final RecyclerView rvH;

  @NonNull
  public final RecyclerView rvHDr;

  @NonNull
  public final RecyclerView rvHPerson;

  @NonNull
  public final SleTextButton tvCare;

  @NonNull
  public final SleTextButton tvCareDr;

  @NonNull
  public final SleTextButton tvCareHas;

  @NonNull
  public final SleTextButton tvCarePerson;

  @NonNull
  public final TextView tvDj;

  @NonNull
  public final TextView tvDjPerson;

  @NonNull
  public final TextView tvDjPerson1;

  /**
   * Declared as ImageView despite its tv prefix, so TextView methods such as setText are not
   * available on it.
   */
  @NonNull
  public final ImageView tvEditBg;

  @NonNull
  public final TextView tvFans;

  @NonNull
  public final TextView tvFansDr;

  @NonNull
  public final TextView tvFansName;

  @NonNull
  public final TextView tvFansPerson;

  @NonNull
  public final TextView tvFlower;

  @NonNull
  public final TextView tvFlowerDr;

  @NonNull
  public final TextView tvFlowerName;

  @NonNull
  public final TextView tvFlowerPerson;

  @NonNull
  public final SleTextButton tvFsxDr;

  @NonNull
  public final SleTextButton tvFsxPerson;

  @NonNull
  public final SleTextButton tvFsxQy;

  @NonNull
  public final TextView tvGetZan;

  @NonNull
  public final TextView tvGetZanDr;

  @NonNull
  public final TextView tvGetZanName;

  @NonNull
  public final TextView tvGetZanPerson;

  @NonNull
  public final TextView tvGoodsNum;

  @NonNull
  public final TextView tvIntegral;

  @NonNull
  public final TextView tvIntegralDr;

  @NonNull
  public final TextView tvIntegralName;

  @NonNull
  public final TextView tvIntegralPerson;

  @NonNull
  public final TextView tvJob;

  @NonNull
  public final TextView tvJobPerson;

  @NonNull
  public final TextView tvJs;

  @NonNull
  public final TextView tvJsDr;

  @NonNull
  public final TextView tvSeeJs;

  @NonNull
  public final TextView tvSeeJsDr;

  @NonNull
  public final TextView tvSqJs;

  @NonNull
  public final TextView tvSqJsDr;

  @NonNull
  public final SleTextButton tvTitleCare;

  @NonNull
  public final TextView tvTitleFans;

  @NonNull
  public final TextView tvTitleUsername;

  @NonNull
  public final TextView tvUserName;

  @NonNull
  public final TextView tvUserNamePerson;

  /**
   * Plain View, like vStatus1 below. Only generic View operations such as sizing or visibility
   * apply without a cast.
   */
  @NonNull
  public final View vStatus;

  @NonNull
  public final View vStatus1;

  /**
   * Only bind calls this, with each argument already checked for null. Many parameters share a
   * type, such as the long runs of TextView and ImageView, so swapping two of them in the call
   * would still compile and would silently wire a field to the wrong view. Keep the parameter
   * order, the field order and the argument order in bind in step.
   */
  private ActivityMyluntanCenterBinding(@NonNull RelativeLayout rootView,
      @NonNull AppBarLayout appBarLayout, @NonNull CoordinatorLayout cl,
      @NonNull ColorShadowView csvPhoto, @NonNull CollapsingToolbarLayout ctl,
      @NonNull FrameLayout flBottom, @NonNull FrameLayout idStickynavlayoutFl,
      @NonNull ImageView ivBack, @NonNull ImageView ivBack1, @NonNull ImageView ivBgW,
      @NonNull ImageView ivDj, @NonNull ImageView ivDjPerson, @NonNull ImageView ivDjPerson1,
      @NonNull ImageView ivMainBg, @NonNull View ivMainJbBg, @NonNull SleTextButton ivMainTextBg,
      @NonNull SleImageButton ivPhoto, @NonNull ImageView ivSeeJs, @NonNull ImageView ivSeeJsDr,
      @NonNull ImageView ivShare, @NonNull ImageView ivSqJs, @NonNull ImageView ivSqJsDr,
      @NonNull ImageView ivTitle1, @NonNull SleImageButton ivTitlePhoto, @NonNull ImageView ivV,
      @NonNull ImageView ivVTitle, @NonNull LinearLayout layoutTop,
      @NonNull LinearLayout layoutTop1, @NonNull LinearLayout ll, @NonNull SleLinearLayout llDj,
      @NonNull SleLinearLayout llDjPerson, @NonNull SleLinearLayout llDjPerson1,
      @NonNull LinearLayout llDr, @NonNull SleLinearLayout llDrMain, @NonNull LinearLayout llNameQy,
      @NonNull LinearLayout llNumPerson, @NonNull LinearLayout llPN,
      @NonNull SleLinearLayout llPerson, @NonNull LinearLayout llQyMain,
      @NonNull LinearLayout llSeeJs, @NonNull LinearLayout llSeeJsDr, @NonNull LinearLayout llSqJs,
      @NonNull LinearLayout llSqJsDr, @NonNull RelativeLayout main,
      @NonNull SleRelativeLayout rlCc, @NonNull RecyclerView rvH, @NonNull RecyclerView rvHDr,
      @NonNull RecyclerView rvHPerson, @NonNull SleTextButton tvCare,
      @NonNull SleTextButton tvCareDr, @NonNull SleTextButton tvCareHas,
      @NonNull SleTextButton tvCarePerson, @NonNull TextView tvDj, @NonNull TextView tvDjPerson,
      @NonNull TextView tvDjPerson1, @NonNull ImageView tvEditBg, @NonNull TextView tvFans,
      @NonNull TextView tvFansDr, @NonNull TextView tvFansName, @NonNull TextView tvFansPerson,
      @NonNull TextView tvFlower, @NonNull TextView tvFlowerDr, @NonNull TextView tvFlowerName,
      @NonNull TextView tvFlowerPerson, @NonNull SleTextButton tvFsxDr,
      @NonNull SleTextButton tvFsxPerson, @NonNull SleTextButton tvFsxQy, @NonNull TextView tvGetZan,
      @NonNull TextView tvGetZanDr, @NonNull TextView tvGetZanName,
      @NonNull TextView tvGetZanPerson, @NonNull TextView tvGoodsNum, @NonNull TextView tvIntegral,
      @NonNull TextView tvIntegralDr, @NonNull TextView tvIntegralName,
      @NonNull TextView tvIntegralPerson, @NonNull TextView tvJob, @NonNull TextView tvJobPerson,
      @NonNull TextView tvJs, @NonNull TextView tvJsDr, @NonNull TextView tvSeeJs,
      @NonNull TextView tvSeeJsDr, @NonNull TextView tvSqJs, @NonNull TextView tvSqJsDr,
      @NonNull SleTextButton tvTitleCare, @NonNull TextView tvTitleFans,
      @NonNull TextView tvTitleUsername, @NonNull TextView tvUserName,
      @NonNull TextView tvUserNamePerson, @NonNull View vStatus, @NonNull View vStatus1) {
    // Plain assignments with no checks: non-null values are guaranteed by bind, not by this
    // constructor.
    this.rootView = rootView;
    this.appBarLayout = appBarLayout;
    this.cl = cl;
    this.csvPhoto = csvPhoto;
    this.ctl = ctl;
    this.flBottom = flBottom;
    this.idStickynavlayoutFl = idStickynavlayoutFl;
    this.ivBack = ivBack;
    this.ivBack1 = ivBack1;
    this.ivBgW = ivBgW;
    this.ivDj = ivDj;
    this.ivDjPerson = ivDjPerson;
    this.ivDjPerson1 = ivDjPerson1;
    this.ivMainBg = ivMainBg;
    this.ivMainJbBg = ivMainJbBg;
    this.ivMainTextBg = ivMainTextBg;
    this.ivPhoto = ivPhoto;
    this.ivSeeJs = ivSeeJs;
    this.ivSeeJsDr = ivSeeJsDr;
    this.ivShare = ivShare;
    this.ivSqJs = ivSqJs;
    this.ivSqJsDr = ivSqJsDr;
    this.ivTitle1 = ivTitle1;
    this.ivTitlePhoto = ivTitlePhoto;
    this.ivV = ivV;
    this.ivVTitle = ivVTitle;
    this.layoutTop = layoutTop;
    this.layoutTop1 = layoutTop1;
    this.ll = ll;
    this.llDj = llDj;
    this.llDjPerson = llDjPerson;
    this.llDjPerson1 = llDjPerson1;
    this.llDr = llDr;
    this.llDrMain = llDrMain;
    this.llNameQy = llNameQy;
    this.llNumPerson = llNumPerson;
    this.llPN = llPN;
    this.llPerson = llPerson;
    this.llQyMain = llQyMain;
    this.llSeeJs = llSeeJs;
    this.llSeeJsDr = llSeeJsDr;
    this.llSqJs = llSqJs;
    this.llSqJsDr = llSqJsDr;
    this.main = main;
    this.rlCc = rlCc;
    this.rvH = rvH;
    this.rvHDr = rvHDr;
    this.rvHPerson = rvHPerson;
    this.tvCare = tvCare;
    this.tvCareDr = tvCareDr;
    this.tvCareHas = tvCareHas;
    this.tvCarePerson = tvCarePerson;
    this.tvDj = tvDj;
    this.tvDjPerson = tvDjPerson;
    this.tvDjPerson1 = tvDjPerson1;
    this.tvEditBg = tvEditBg;
    this.tvFans = tvFans;
    this.tvFansDr = tvFansDr;
    this.tvFansName = tvFansName;
    this.tvFansPerson = tvFansPerson;
    this.tvFlower = tvFlower;
    this.tvFlowerDr = tvFlowerDr;
    this.tvFlowerName = tvFlowerName;
    this.tvFlowerPerson = tvFlowerPerson;
    this.tvFsxDr = tvFsxDr;
    this.tvFsxPerson = tvFsxPerson;
    this.tvFsxQy = tvFsxQy;
    this.tvGetZan = tvGetZan;
    this.tvGetZanDr = tvGetZanDr;
    this.tvGetZanName = tvGetZanName;
    this.tvGetZanPerson = tvGetZanPerson;
    this.tvGoodsNum = tvGoodsNum;
    this.tvIntegral = tvIntegral;
    this.tvIntegralDr = tvIntegralDr;
    this.tvIntegralName = tvIntegralName;
    this.tvIntegralPerson = tvIntegralPerson;
    this.tvJob = tvJob;
    this.tvJobPerson = tvJobPerson;
    this.tvJs = tvJs;
    this.tvJsDr = tvJsDr;
    this.tvSeeJs = tvSeeJs;
    this.tvSeeJsDr = tvSeeJsDr;
    this.tvSqJs = tvSqJs;
    this.tvSqJsDr = tvSqJsDr;
    this.tvTitleCare = tvTitleCare;
    this.tvTitleFans = tvTitleFans;
    this.tvTitleUsername = tvTitleUsername;
    this.tvUserName = tvUserName;
    this.tvUserNamePerson = tvUserNamePerson;
    this.vStatus = vStatus;
    this.vStatus1 = vStatus1;
  }

  /**
   * Returns the outer RelativeLayout, which an activity passes to setContentView. Each call
   * returns the same instance.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Delegates with a null parent and no attaching. Per LayoutInflater's rules, the root's layout_
   * attributes then have no parent to produce layout params from.
   */
  @NonNull
  public static ActivityMyluntanCenterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates a fresh tree on each call, so two calls give two independent bindings over separate
   * view hierarchies.
   */
  @NonNull
  public static ActivityMyluntanCenterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attachToRoot false, even when attaching is requested. The parent, if
    // given, still supplies layout params for the root, and attaching happens by hand below so
    // that the value returned by inflate is the layout's own root and not the parent.
    View root = inflater.inflate(R.layout.activity_myluntan_center, parent, false);
    // With attachToParent true and a null parent, addView runs on null and throws a
    // NullPointerException before any binding is made.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any attaching, but it searches from root, so attaching has no effect on
    // which views are found. The returned binding's root is the inflated view, never the parent.
    return bind(root);
  }

  /**
   * Expects the root of this layout, and that root must be a RelativeLayout. Each lookup searches
   * the tree under rootView for one id, and the result is cast to the declared local type. A view
   * that exists under the id but has an unrelated class fails with a ClassCastException instead of
   * the missing-view exception below.
   */
  @NonNull
  public static ActivityMyluntanCenterBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be named in the exception.
    int id;
    // A labeled block: every failed lookup breaks out of it, skipping the return and landing on
    // the throw, with id still holding the value of the lookup that failed. For example, if the
    // layout lacked iv_back, the six lookups before it succeed, id equals R.id.iv_back at the
    // break, and the message names iv_back. Lookups stop at the first missing view, so later
    // missing views are not reported until that one is added.
    missingId: {
      // The lookup order here decides which missing id is reported first. Reordering the blocks
      // changes only which missing view the exception names when several are absent.
      id = R.id.appBarLayout;
      AppBarLayout appBarLayout = ViewBindings.findChildViewById(rootView, id);
      if (appBarLayout == null) {
        break missingId;
      }

      id = R.id.cl;
      CoordinatorLayout cl = ViewBindings.findChildViewById(rootView, id);
      if (cl == null) {
        break missingId;
      }

      id = R.id.csv_photo;
      ColorShadowView csvPhoto = ViewBindings.findChildViewById(rootView, id);
      if (csvPhoto == null) {
        break missingId;
      }

      id = R.id.ctl;
      CollapsingToolbarLayout ctl = ViewBindings.findChildViewById(rootView, id);
      if (ctl == null) {
        break missingId;
      }

      id = R.id.fl_bottom;
      FrameLayout flBottom = ViewBindings.findChildViewById(rootView, id);
      if (flBottom == null) {
        break missingId;
      }

      id = R.id.id_stickynavlayout_fl;
      FrameLayout idStickynavlayoutFl = ViewBindings.findChildViewById(rootView, id);
      if (idStickynavlayoutFl == null) {
        break missingId;
      }

      id = R.id.iv_back;
      ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.iv_back_1;
      ImageView ivBack1 = ViewBindings.findChildViewById(rootView, id);
      if (ivBack1 == null) {
        break missingId;
      }

      id = R.id.iv_bg_w;
      ImageView ivBgW = ViewBindings.findChildViewById(rootView, id);
      if (ivBgW == null) {
        break missingId;
      }

      id = R.id.iv_dj;
      ImageView ivDj = ViewBindings.findChildViewById(rootView, id);
      if (ivDj == null) {
        break missingId;
      }

      id = R.id.iv_dj_person;
      ImageView ivDjPerson = ViewBindings.findChildViewById(rootView, id);
      if (ivDjPerson == null) {
        break missingId;
      }

      id = R.id.iv_dj_person1;
      ImageView ivDjPerson1 = ViewBindings.findChildViewById(rootView, id);
      if (ivDjPerson1 == null) {
        break missingId;
      }

      id = R.id.iv_main_bg;
      ImageView ivMainBg = ViewBindings.findChildViewById(rootView, id);
      if (ivMainBg == null) {
        break missingId;
      }

      // The local is typed View, so any view class under this id is accepted. Compare the next
      // lookup, where the view must be a SleTextButton.
      id = R.id.iv_main_jb_bg;
      View ivMainJbBg = ViewBindings.findChildViewById(rootView, id);
      if (ivMainJbBg == null) {
        break missingId;
      }

      id = R.id.iv_main_text_bg;
      SleTextButton ivMainTextBg = ViewBindings.findChildViewById(rootView, id);
      if (ivMainTextBg == null) {
        break missingId;
      }

      id = R.id.iv_photo;
      // The generic lookup is cast to SleImageButton at this assignment. If the layout used a
      // plain ImageView under iv_photo, the result is a ClassCastException here, not a null.
      SleImageButton ivPhoto = ViewBindings.findChildViewById(rootView, id);
      if (ivPhoto == null) {
        break missingId;
      }

      id = R.id.iv_see_js;
      ImageView ivSeeJs = ViewBindings.findChildViewById(rootView, id);
      if (ivSeeJs == null) {
        break missingId;
      }

      id = R.id.iv_see_js_dr;
      ImageView ivSeeJsDr = ViewBindings.findChildViewById(rootView, id);
      if (ivSeeJsDr == null) {
        break missingId;
      }

      id = R.id.iv_share;
      ImageView ivShare = ViewBindings.findChildViewById(rootView, id);
      if (ivShare == null) {
        break missingId;
      }

      id = R.id.iv_sq_js;
      ImageView ivSqJs = ViewBindings.findChildViewById(rootView, id);
      if (ivSqJs == null) {
        break missingId;
      }

      id = R.id.iv_sq_js_dr;
      ImageView ivSqJsDr = ViewBindings.findChildViewById(rootView, id);
      if (ivSqJsDr == null) {
        break missingId;
      }

      id = R.id.iv_title_1;
      ImageView ivTitle1 = ViewBindings.findChildViewById(rootView, id);
      if (ivTitle1 == null) {
        break missingId;
      }

      id = R.id.iv_title_photo;
      SleImageButton ivTitlePhoto = ViewBindings.findChildViewById(rootView, id);
      if (ivTitlePhoto == null) {
        break missingId;
      }

      id = R.id.iv_v;
      ImageView ivV = ViewBindings.findChildViewById(rootView, id);
      if (ivV == null) {
        break missingId;
      }

      id = R.id.iv_v_title;
      ImageView ivVTitle = ViewBindings.findChildViewById(rootView, id);
      if (ivVTitle == null) {
        break missingId;
      }

      id = R.id.layoutTop;
      LinearLayout layoutTop = ViewBindings.findChildViewById(rootView, id);
      if (layoutTop == null) {
        break missingId;
      }

      // The id layoutTop_1 ends up in the field layoutTop1. The underscore is dropped and the
      // digit kept, which matches how iv_back_1 becomes ivBack1.
      id = R.id.layoutTop_1;
      LinearLayout layoutTop1 = ViewBindings.findChildViewById(rootView, id);
      if (layoutTop1 == null) {
        break missingId;
      }

      id = R.id.ll;
      LinearLayout ll = ViewBindings.findChildViewById(rootView, id);
      if (ll == null) {
        break missingId;
      }

      // The type is SleLinearLayout rather than the platform LinearLayout used by ll above.
      // Changing the widget class in the layout means changing this local type, its field and the
      // constructor parameter together.
      id = R.id.ll_dj;
      SleLinearLayout llDj = ViewBindings.findChildViewById(rootView, id);
      if (llDj == null) {
        break missingId;
      }

      id = R.id.ll_dj_person;
      SleLinearLayout llDjPerson = ViewBindings.findChildViewById(rootView, id);
      if (llDjPerson == null) {
        break missingId;
      }

      id = R.id.ll_dj_person1;
      SleLinearLayout llDjPerson1 = ViewBindings.findChildViewById(rootView, id);
      if (llDjPerson1 == null) {
        break missingId;
      }

      id = R.id.ll_dr;
      LinearLayout llDr = ViewBindings.findChildViewById(rootView, id);
      if (llDr == null) {
        break missingId;
      }

      id = R.id.ll_dr_main;
      SleLinearLayout llDrMain = ViewBindings.findChildViewById(rootView, id);
      if (llDrMain == null) {
        break missingId;
      }

      id = R.id.ll_name_qy;
      LinearLayout llNameQy = ViewBindings.findChildViewById(rootView, id);
      if (llNameQy == null) {
        break missingId;
      }

      id = R.id.ll_num_person;
      LinearLayout llNumPerson = ViewBindings.findChildViewById(rootView, id);
      if (llNumPerson == null) {
        break missingId;
      }

      // The id ll_p_n maps to the field llPN: each underscore is dropped and the letter after it
      // is capitalized.
      id = R.id.ll_p_n;
      LinearLayout llPN = ViewBindings.findChildViewById(rootView, id);
      if (llPN == null) {
        break missingId;
      }

      id = R.id.ll_person;
      SleLinearLayout llPerson = ViewBindings.findChildViewById(rootView, id);
      if (llPerson == null) {
        break missingId;
      }

      id = R.id.ll_qy_main;
      LinearLayout llQyMain = ViewBindings.findChildViewById(rootView, id);
      if (llQyMain == null) {
        break missingId;
      }

      id = R.id.ll_see_js;
      LinearLayout llSeeJs = ViewBindings.findChildViewById(rootView, id);
      if (llSeeJs == null) {
        break missingId;
      }

      id = R.id.ll_see_js_dr;
      LinearLayout llSeeJsDr = ViewBindings.findChildViewById(rootView, id);
      if (llSeeJsDr == null) {
        break missingId;
      }

      id = R.id.ll_sq_js;
      LinearLayout llSqJs = ViewBindings.findChildViewById(rootView, id);
      if (llSqJs == null) {
        break missingId;
      }

      id = R.id.ll_sq_js_dr;
      LinearLayout llSqJsDr = ViewBindings.findChildViewById(rootView, id);
      if (llSqJsDr == null) {
        break missingId;
      }

      // No id is set and no null check is made, because the root was handed in. If rootView is not
      // a RelativeLayout, this cast throws a ClassCastException before any of the later lookups
      // run.
      RelativeLayout main = (RelativeLayout) rootView;

      id = R.id.rl_cc;
      SleRelativeLayout rlCc = ViewBindings.findChildViewById(rootView, id);
      if (rlCc == null) {
        break missingId;
      }

      // The first of three RecyclerView lookups: rv_h, rv_h_dr and rv_h_person. Each is a separate
      // list and must get its own adapter from callers.
      id = R.id.rv_h;
      RecyclerView rvH = ViewBindings.findChildViewById(rootView, id);
      if (rvH == null) {
        break missingId;
      }

      id = R.id.rv_h_dr;
      RecyclerView rvHDr = ViewBindings.findChildViewById(rootView, id);
      if (rvHDr == null) {
        break missingId;
      }

      id = R.id.rv_h_person;
      RecyclerView rvHPerson = ViewBindings.findChildViewById(rootView, id);
      if (rvHPerson == null) {
        break missingId;
      }

      // The first of a group of SleTextButton lookups (tv_care, tv_care_dr, tv_care_has and
      // tv_care_person). They are held as buttons from the silhouette library, not as plain
      // TextViews.
      id = R.id.tv_care;
      SleTextButton tvCare = ViewBindings.findChildViewById(rootView, id);
      if (tvCare == null) {
        break missingId;
      }

      id = R.id.tv_care_dr;
      SleTextButton tvCareDr = ViewBindings.findChildViewById(rootView, id);
      if (tvCareDr == null) {
        break missingId;
      }

      id = R.id.tv_care_has;
      SleTextButton tvCareHas = ViewBindings.findChildViewById(rootView, id);
      if (tvCareHas == null) {
        break missingId;
      }

      id = R.id.tv_care_person;
      SleTextButton tvCarePerson = ViewBindings.findChildViewById(rootView, id);
      if (tvCarePerson == null) {
        break missingId;
      }

      id = R.id.tv_dj;
      TextView tvDj = ViewBindings.findChildViewById(rootView, id);
      if (tvDj == null) {
        break missingId;
      }

      id = R.id.tv_dj_person;
      TextView tvDjPerson = ViewBindings.findChildViewById(rootView, id);
      if (tvDjPerson == null) {
        break missingId;
      }

      id = R.id.tv_dj_person1;
      TextView tvDjPerson1 = ViewBindings.findChildViewById(rootView, id);
      if (tvDjPerson1 == null) {
        break missingId;
      }

      // The id tv_edit_bg is cast to ImageView. A TextView under this id would fail the cast even
      // though the name suggests text.
      id = R.id.tv_edit_bg;
      ImageView tvEditBg = ViewBindings.findChildViewById(rootView, id);
      if (tvEditBg == null) {
        break missingId;
      }

      id = R.id.tv_fans;
      TextView tvFans = ViewBindings.findChildViewById(rootView, id);
      if (tvFans == null) {
        break missingId;
      }

      id = R.id.tv_fans_dr;
      TextView tvFansDr = ViewBindings.findChildViewById(rootView, id);
      if (tvFansDr == null) {
        break missingId;
      }

      id = R.id.tv_fans_name;
      TextView tvFansName = ViewBindings.findChildViewById(rootView, id);
      if (tvFansName == null) {
        break missingId;
      }

      id = R.id.tv_fans_person;
      TextView tvFansPerson = ViewBindings.findChildViewById(rootView, id);
      if (tvFansPerson == null) {
        break missingId;
      }

      id = R.id.tv_flower;
      TextView tvFlower = ViewBindings.findChildViewById(rootView, id);
      if (tvFlower == null) {
        break missingId;
      }

      id = R.id.tv_flower_dr;
      TextView tvFlowerDr = ViewBindings.findChildViewById(rootView, id);
      if (tvFlowerDr == null) {
        break missingId;
      }

      id = R.id.tv_flower_name;
      TextView tvFlowerName = ViewBindings.findChildViewById(rootView, id);
      if (tvFlowerName == null) {
        break missingId;
      }

      id = R.id.tv_flower_person;
      TextView tvFlowerPerson = ViewBindings.findChildViewById(rootView, id);
      if (tvFlowerPerson == null) {
        break missingId;
      }

      // This begins three more SleTextButton lookups (tv_fsx_dr, tv_fsx_person and tv_fsx_qy) in
      // the middle of the TextView run. Their types differ from their neighbours', which matters
      // when editing the constructor call.
      id = R.id.tv_fsx_dr;
      SleTextButton tvFsxDr = ViewBindings.findChildViewById(rootView, id);
      if (tvFsxDr == null) {
        break missingId;
      }

      id = R.id.tv_fsx_person;
      SleTextButton tvFsxPerson = ViewBindings.findChildViewById(rootView, id);
      if (tvFsxPerson == null) {
        break missingId;
      }

      id = R.id.tv_fsx_qy;
      SleTextButton tvFsxQy = ViewBindings.findChildViewById(rootView, id);
      if (tvFsxQy == null) {
        break missingId;
      }

      id = R.id.tv_get_zan;
      TextView tvGetZan = ViewBindings.findChildViewById(rootView, id);
      if (tvGetZan == null) {
        break missingId;
      }

      id = R.id.tv_get_zan_dr;
      TextView tvGetZanDr = ViewBindings.findChildViewById(rootView, id);
      if (tvGetZanDr == null) {
        break missingId;
      }

      id = R.id.tv_get_zan_name;
      TextView tvGetZanName = ViewBindings.findChildViewById(rootView, id);
      if (tvGetZanName == null) {
        break missingId;
      }

      id = R.id.tv_get_zan_person;
      TextView tvGetZanPerson = ViewBindings.findChildViewById(rootView, id);
      if (tvGetZanPerson == null) {
        break missingId;
      }

      // tv_goods_num has no _dr, _name or _person partners, unlike the tv_integral and tv_get_zan
      // groups around it.
      id = R.id.tv_goods_num;
      TextView tvGoodsNum = ViewBindings.findChildViewById(rootView, id);
      if (tvGoodsNum == null) {
        break missingId;
      }

      id = R.id.tv_integral;
      TextView tvIntegral = ViewBindings.findChildViewById(rootView, id);
      if (tvIntegral == null) {
        break missingId;
      }

      id = R.id.tv_integral_dr;
      TextView tvIntegralDr = ViewBindings.findChildViewById(rootView, id);
      if (tvIntegralDr == null) {
        break missingId;
      }

      id = R.id.tv_integral_name;
      TextView tvIntegralName = ViewBindings.findChildViewById(rootView, id);
      if (tvIntegralName == null) {
        break missingId;
      }

      id = R.id.tv_integral_person;
      TextView tvIntegralPerson = ViewBindings.findChildViewById(rootView, id);
      if (tvIntegralPerson == null) {
        break missingId;
      }

      id = R.id.tv_job;
      TextView tvJob = ViewBindings.findChildViewById(rootView, id);
      if (tvJob == null) {
        break missingId;
      }

      id = R.id.tv_job_person;
      TextView tvJobPerson = ViewBindings.findChildViewById(rootView, id);
      if (tvJobPerson == null) {
        break missingId;
      }

      id = R.id.tv_js;
      TextView tvJs = ViewBindings.findChildViewById(rootView, id);
      if (tvJs == null) {
        break missingId;
      }

      id = R.id.tv_js_dr;
      TextView tvJsDr = ViewBindings.findChildViewById(rootView, id);
      if (tvJsDr == null) {
        break missingId;
      }

      id = R.id.tv_see_js;
      TextView tvSeeJs = ViewBindings.findChildViewById(rootView, id);
      if (tvSeeJs == null) {
        break missingId;
      }

      id = R.id.tv_see_js_dr;
      TextView tvSeeJsDr = ViewBindings.findChildViewById(rootView, id);
      if (tvSeeJsDr == null) {
        break missingId;
      }

      id = R.id.tv_sq_js;
      TextView tvSqJs = ViewBindings.findChildViewById(rootView, id);
      if (tvSqJs == null) {
        break missingId;
      }

      id = R.id.tv_sq_js_dr;
      TextView tvSqJsDr = ViewBindings.findChildViewById(rootView, id);
      if (tvSqJsDr == null) {
        break missingId;
      }

      id = R.id.tv_title_care;
      SleTextButton tvTitleCare = ViewBindings.findChildViewById(rootView, id);
      if (tvTitleCare == null) {
        break missingId;
      }

      id = R.id.tv_title_fans;
      TextView tvTitleFans = ViewBindings.findChildViewById(rootView, id);
      if (tvTitleFans == null) {
        break missingId;
      }

      id = R.id.tv_title_username;
      TextView tvTitleUsername = ViewBindings.findChildViewById(rootView, id);
      if (tvTitleUsername == null) {
        break missingId;
      }

      // The id tv_userName already has a capital letter, and it yields tvUserName. The next id,
      // tv_user_name_person, is written in all lower case and gives tvUserNamePerson.
      id = R.id.tv_userName;
      TextView tvUserName = ViewBindings.findChildViewById(rootView, id);
      if (tvUserName == null) {
        break missingId;
      }

      id = R.id.tv_user_name_person;
      TextView tvUserNamePerson = ViewBindings.findChildViewById(rootView, id);
      if (tvUserNamePerson == null) {
        break missingId;
      }

      // Looked up as plain View, so any view class placed under v_status is accepted without a
      // cast error.
      id = R.id.v_status;
      View vStatus = ViewBindings.findChildViewById(rootView, id);
      if (vStatus == null) {
        break missingId;
      }

      // The last lookup: only once it succeeds can control reach the constructor call.
      id = R.id.v_status_1;
      View vStatus1 = ViewBindings.findChildViewById(rootView, id);
      if (vStatus1 == null) {
        break missingId;
      }

      // At this point each looked-up local is non-null. rootView is cast to RelativeLayout again
      // for the private root field, so both that field and main refer to the same object.
      return new ActivityMyluntanCenterBinding((RelativeLayout) rootView, appBarLayout, cl,
          csvPhoto, ctl, flBottom, idStickynavlayoutFl, ivBack, ivBack1, ivBgW, ivDj, ivDjPerson,
          ivDjPerson1, ivMainBg, ivMainJbBg, ivMainTextBg, ivPhoto, ivSeeJs, ivSeeJsDr, ivShare,
          ivSqJs, ivSqJsDr, ivTitle1, ivTitlePhoto, ivV, ivVTitle, layoutTop, layoutTop1, ll, llDj,
          llDjPerson, llDjPerson1, llDr, llDrMain, llNameQy, llNumPerson, llPN, llPerson, llQyMain,
          llSeeJs, llSeeJsDr, llSqJs, llSqJsDr, main, rlCc, rvH, rvHDr, rvHPerson, tvCare, tvCareDr,
          tvCareHas, tvCarePerson, tvDj, tvDjPerson, tvDjPerson1, tvEditBg, tvFans, tvFansDr,
          tvFansName, tvFansPerson, tvFlower, tvFlowerDr, tvFlowerName, tvFlowerPerson, tvFsxDr,
          tvFsxPerson, tvFsxQy, tvGetZan, tvGetZanDr, tvGetZanName, tvGetZanPerson, tvGoodsNum,
          tvIntegral, tvIntegralDr, tvIntegralName, tvIntegralPerson, tvJob, tvJobPerson, tvJs,
          tvJsDr, tvSeeJs, tvSeeJsDr, tvSqJs, tvSqJsDr, tvTitleCare, tvTitleFans, tvTitleUsername,
          tvUserName, tvUserNamePerson, vStatus, vStatus1);
    }
    // Reached only through a break, with id set to the failed lookup. getResourceName turns the
    // int into a readable name in package:type/entry form, and it throws
    // Resources.NotFoundException if the id is unknown to these resources.
    String missingId = rootView.getResources().getResourceName(id);
    // A NullPointerException carrying the view's resource name, so a layout that has dropped or
    // renamed a view fails as soon as it is bound rather than at a later field access.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
