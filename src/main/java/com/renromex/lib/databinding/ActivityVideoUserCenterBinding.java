/*
 * Binds the views of the activity_video_user_center layout to typed final fields, giving callers
 * direct references instead of repeated lookups. Both inflate methods end in bind, which alone
 * calls the private constructor. bind looks up forty required children by id in a fixed order,
 * stops at the first that is absent and throws with its resource name. The root must be a
 * RelativeLayout. It is cast partway through the lookups and stored twice, as rootView and as
 * main.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renromex.lib.R;
import com.landario.zhuyitong.view.NiceImageView;
import com.freddy.silhouette.widget.button.SleImageButton;
import com.freddy.silhouette.widget.button.SleTextButton;
import com.freddy.silhouette.widget.layout.SleLinearLayout;
import com.google.android.material.appbar.AppBarLayout;

public final class ActivityVideoUserCenterBinding implements ViewBinding {
  /**
   * Private and reached through getRoot; bind passes the same root object here and to main.
   */
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Each public field is assigned once from a successful bind lookup, so none is null in a
   * constructed binding. Field names are the ids in camel case with underscores dropped, e.g.
   * ivBack1 from iv_back_1 and idStickynavlayoutFl from id_stickynavlayout_fl.
   */
  @NonNull
  public final AppBarLayout appBarLayout;

  @NonNull
  public final CoordinatorLayout cl;

  @NonNull
  public final FrameLayout idStickynavlayoutFl;

  @NonNull
  public final ImageView ivAddCare;

  /**
   * Typed TextView despite the iv prefix, as are ivAddCareOkT, ivHasCareOk and ivHasCareOkT. bind
   * casts to these types, so the layout must declare TextView or a subclass under those ids.
   */
  @NonNull
  public final TextView ivAddCareOk;

  @NonNull
  public final TextView ivAddCareOkT;

  @NonNull
  public final ImageView ivAddCareT;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final ImageView ivBack1;

  @NonNull
  public final ImageView ivBg;

  @NonNull
  public final TextView ivHasCareOk;

  @NonNull
  public final TextView ivHasCareOkT;

  /**
   * NiceImageView comes from another package; the layout must declare that class or a subclass at
   * iv_photo, or the cast in bind fails.
   */
  @NonNull
  public final NiceImageView ivPhoto;

  @NonNull
  public final ImageView ivRzdr;

  @NonNull
  public final ImageView ivShare;

  @NonNull
  public final ImageView ivShare1;

  @NonNull
  public final SleImageButton ivTitlePhoto;

  @NonNull
  public final ImageView ivZbz;

  @NonNull
  public final RelativeLayout layoutTop;

  @NonNull
  public final RelativeLayout layoutTop1;

  @NonNull
  public final LinearLayout llDataNum;

  @NonNull
  public final LinearLayout llFansNum;

  @NonNull
  public final LinearLayout llMain;

  @NonNull
  public final LinearLayout llRzdr;

  @NonNull
  public final LinearLayout llSeeNum;

  @NonNull
  public final LinearLayout llZanNum;

  @NonNull
  public final SleLinearLayout llZbz;

  /**
   * Not looked up: bind assigns the root itself, so main, rootView and getRoot() are one object.
   */
  @NonNull
  public final RelativeLayout main;

  @NonNull
  public final SleLinearLayout rlCare;

  @NonNull
  public final SleLinearLayout rlCareT;

  @NonNull
  public final SleLinearLayout rlHasCare;

  @NonNull
  public final SleLinearLayout rlHasCareT;

  /**
   * Typed LinearLayout despite the rl prefix, while rlCare, rlCareT, rlHasCare and rlHasCareT are
   * SleLinearLayout. The declared types, not the prefixes, must agree with the layout.
   */
  @NonNull
  public final LinearLayout rlTitle;

  @NonNull
  public final SleTextButton tvChangeBg;

  @NonNull
  public final TextView tvDesc;

  @NonNull
  public final TextView tvFansNum;

  @NonNull
  public final TextView tvNameTitle;

  @NonNull
  public final TextView tvRzdr;

  @NonNull
  public final TextView tvSeeNum;

  @NonNull
  public final TextView tvUserName;

  @NonNull
  public final TextView tvZanNum;

  /**
   * Forty-two positional parameters that must follow the order of the call in bind. Many share a
   * type, such as the runs of TextView and ImageView, so swapping two still compiles and binds the
   * wrong views.
   */
  private ActivityVideoUserCenterBinding(@NonNull RelativeLayout rootView,
      @NonNull AppBarLayout appBarLayout, @NonNull CoordinatorLayout cl,
      @NonNull FrameLayout idStickynavlayoutFl, @NonNull ImageView ivAddCare,
      @NonNull TextView ivAddCareOk, @NonNull TextView ivAddCareOkT, @NonNull ImageView ivAddCareT,
      @NonNull ImageView ivBack, @NonNull ImageView ivBack1, @NonNull ImageView ivBg,
      @NonNull TextView ivHasCareOk, @NonNull TextView ivHasCareOkT, @NonNull NiceImageView ivPhoto,
      @NonNull ImageView ivRzdr, @NonNull ImageView ivShare, @NonNull ImageView ivShare1,
      @NonNull SleImageButton ivTitlePhoto, @NonNull ImageView ivZbz,
      @NonNull RelativeLayout layoutTop, @NonNull RelativeLayout layoutTop1,
      @NonNull LinearLayout llDataNum, @NonNull LinearLayout llFansNum, @NonNull LinearLayout llMain,
      @NonNull LinearLayout llRzdr, @NonNull LinearLayout llSeeNum, @NonNull LinearLayout llZanNum,
      @NonNull SleLinearLayout llZbz, @NonNull RelativeLayout main, @NonNull SleLinearLayout rlCare,
      @NonNull SleLinearLayout rlCareT, @NonNull SleLinearLayout rlHasCare,
      @NonNull SleLinearLayout rlHasCareT, @NonNull LinearLayout rlTitle,
      @NonNull SleTextButton tvChangeBg, @NonNull TextView tvDesc, @NonNull TextView tvFansNum,
      @NonNull TextView tvNameTitle, @NonNull TextView tvRzdr, @NonNull TextView tvSeeNum,
      @NonNull TextView tvUserName, @NonNull TextView tvZanNum) {
    this.rootView = rootView;
    this.appBarLayout = appBarLayout;
    this.cl = cl;
    this.idStickynavlayoutFl = idStickynavlayoutFl;
    this.ivAddCare = ivAddCare;
    this.ivAddCareOk = ivAddCareOk;
    this.ivAddCareOkT = ivAddCareOkT;
    this.ivAddCareT = ivAddCareT;
    this.ivBack = ivBack;
    this.ivBack1 = ivBack1;
    this.ivBg = ivBg;
    this.ivHasCareOk = ivHasCareOk;
    this.ivHasCareOkT = ivHasCareOkT;
    this.ivPhoto = ivPhoto;
    this.ivRzdr = ivRzdr;
    this.ivShare = ivShare;
    this.ivShare1 = ivShare1;
    this.ivTitlePhoto = ivTitlePhoto;
    this.ivZbz = ivZbz;
    this.layoutTop = layoutTop;
    this.layoutTop1 = layoutTop1;
    this.llDataNum = llDataNum;
    this.llFansNum = llFansNum;
    this.llMain = llMain;
    this.llRzdr = llRzdr;
    this.llSeeNum = llSeeNum;
    this.llZanNum = llZanNum;
    this.llZbz = llZbz;
    this.main = main;
    this.rlCare = rlCare;
    this.rlCareT = rlCareT;
    this.rlHasCare = rlHasCare;
    this.rlHasCareT = rlHasCareT;
    this.rlTitle = rlTitle;
    this.tvChangeBg = tvChangeBg;
    this.tvDesc = tvDesc;
    this.tvFansNum = tvFansNum;
    this.tvNameTitle = tvNameTitle;
    this.tvRzdr = tvRzdr;
    this.tvSeeNum = tvSeeNum;
    this.tvUserName = tvUserName;
    this.tvZanNum = tvZanNum;
  }

  /**
   * Narrows the ViewBinding return type to RelativeLayout so callers skip a cast.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates without a parent: no layout params are built for the root, and the view stays
   * unattached for the caller to place.
   */
  @NonNull
  public static ActivityVideoUserCenterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityVideoUserCenterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false, so the parent only supplies layout params and attaching is the
    // explicit addView below. attachToParent true with a null parent fails there with a
    // NullPointerException.
    View root = inflater.inflate(R.layout.activity_video_user_center, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after addView, so a missing required view throws while the root is already a child
    // of parent.
    return bind(root);
  }

  /**
   * Accepts a tree inflated elsewhere. If rootView is not a ViewGroup, findChildViewById returns
   * null at once and the failure is reported as a missing appBarLayout.
   */
  @NonNull
  public static ActivityVideoUserCenterBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id, which is reported below.
    int id;
    missingId: {
      id = R.id.appBarLayout;
      // The typed local implies a cast, so a view found under this id with another class throws
      // ClassCastException rather than being reported missing. findChildViewById searches only
      // below the root, never the root itself.
      AppBarLayout appBarLayout = ViewBindings.findChildViewById(rootView, id);
      if (appBarLayout == null) {
        break missingId;
      }

      id = R.id.cl;
      // The order of checks follows this code, not the layout tree: when several required views
      // are missing, only the first one in this sequence is reported.
      CoordinatorLayout cl = ViewBindings.findChildViewById(rootView, id);
      if (cl == null) {
        break missingId;
      }

      id = R.id.id_stickynavlayout_fl;
      FrameLayout idStickynavlayoutFl = ViewBindings.findChildViewById(rootView, id);
      if (idStickynavlayoutFl == null) {
        break missingId;
      }

      id = R.id.iv_add_care;
      ImageView ivAddCare = ViewBindings.findChildViewById(rootView, id);
      if (ivAddCare == null) {
        break missingId;
      }

      id = R.id.iv_add_care_ok;
      TextView ivAddCareOk = ViewBindings.findChildViewById(rootView, id);
      if (ivAddCareOk == null) {
        break missingId;
      }

      id = R.id.iv_add_care_ok_t;
      TextView ivAddCareOkT = ViewBindings.findChildViewById(rootView, id);
      if (ivAddCareOkT == null) {
        break missingId;
      }

      id = R.id.iv_add_care_t;
      ImageView ivAddCareT = ViewBindings.findChildViewById(rootView, id);
      if (ivAddCareT == null) {
        break missingId;
      }

      id = R.id.iv_back;
      ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      // iv_back and iv_back_1 are distinct ids and both are required; a layout holding only one of
      // them fails the whole bind.
      id = R.id.iv_back_1;
      ImageView ivBack1 = ViewBindings.findChildViewById(rootView, id);
      if (ivBack1 == null) {
        break missingId;
      }

      id = R.id.iv_bg;
      ImageView ivBg = ViewBindings.findChildViewById(rootView, id);
      if (ivBg == null) {
        break missingId;
      }

      id = R.id.iv_has_care_ok;
      TextView ivHasCareOk = ViewBindings.findChildViewById(rootView, id);
      if (ivHasCareOk == null) {
        break missingId;
      }

      id = R.id.iv_has_care_ok_t;
      TextView ivHasCareOkT = ViewBindings.findChildViewById(rootView, id);
      if (ivHasCareOkT == null) {
        break missingId;
      }

      id = R.id.iv_photo;
      NiceImageView ivPhoto = ViewBindings.findChildViewById(rootView, id);
      if (ivPhoto == null) {
        break missingId;
      }

      id = R.id.iv_rzdr;
      ImageView ivRzdr = ViewBindings.findChildViewById(rootView, id);
      if (ivRzdr == null) {
        break missingId;
      }

      id = R.id.iv_share;
      ImageView ivShare = ViewBindings.findChildViewById(rootView, id);
      if (ivShare == null) {
        break missingId;
      }

      id = R.id.iv_share_1;
      ImageView ivShare1 = ViewBindings.findChildViewById(rootView, id);
      if (ivShare1 == null) {
        break missingId;
      }

      id = R.id.iv_title_photo;
      SleImageButton ivTitlePhoto = ViewBindings.findChildViewById(rootView, id);
      if (ivTitlePhoto == null) {
        break missingId;
      }

      id = R.id.iv_zbz;
      ImageView ivZbz = ViewBindings.findChildViewById(rootView, id);
      if (ivZbz == null) {
        break missingId;
      }

      id = R.id.layoutTop;
      RelativeLayout layoutTop = ViewBindings.findChildViewById(rootView, id);
      if (layoutTop == null) {
        break missingId;
      }

      // With duplicate ids, findChildViewById returns the match from the first direct child, in
      // child order, whose subtree contains one.
      id = R.id.layoutTop_1;
      RelativeLayout layoutTop1 = ViewBindings.findChildViewById(rootView, id);
      if (layoutTop1 == null) {
        break missingId;
      }

      id = R.id.ll_data_num;
      LinearLayout llDataNum = ViewBindings.findChildViewById(rootView, id);
      if (llDataNum == null) {
        break missingId;
      }

      id = R.id.ll_fans_num;
      LinearLayout llFansNum = ViewBindings.findChildViewById(rootView, id);
      if (llFansNum == null) {
        break missingId;
      }

      id = R.id.ll_main;
      LinearLayout llMain = ViewBindings.findChildViewById(rootView, id);
      if (llMain == null) {
        break missingId;
      }

      id = R.id.ll_rzdr;
      LinearLayout llRzdr = ViewBindings.findChildViewById(rootView, id);
      if (llRzdr == null) {
        break missingId;
      }

      id = R.id.ll_see_num;
      LinearLayout llSeeNum = ViewBindings.findChildViewById(rootView, id);
      if (llSeeNum == null) {
        break missingId;
      }

      id = R.id.ll_zan_num;
      LinearLayout llZanNum = ViewBindings.findChildViewById(rootView, id);
      if (llZanNum == null) {
        break missingId;
      }

      // ll_zbz is the last id checked before the root cast, so with a wrong-type root a missing
      // ll_zbz or earlier id is still reported first.
      id = R.id.ll_zbz;
      SleLinearLayout llZbz = ViewBindings.findChildViewById(rootView, id);
      if (llZbz == null) {
        break missingId;
      }

      // Taken by cast, not lookup, because findChildViewById never matches the root. The cast sits
      // mid-sequence: a ViewGroup root that is not a RelativeLayout passes the first 27 lookups,
      // then throws ClassCastException here before rl_care is checked.
      RelativeLayout main = (RelativeLayout) rootView;

      id = R.id.rl_care;
      SleLinearLayout rlCare = ViewBindings.findChildViewById(rootView, id);
      if (rlCare == null) {
        break missingId;
      }

      id = R.id.rl_care_t;
      SleLinearLayout rlCareT = ViewBindings.findChildViewById(rootView, id);
      if (rlCareT == null) {
        break missingId;
      }

      id = R.id.rl_has_care;
      SleLinearLayout rlHasCare = ViewBindings.findChildViewById(rootView, id);
      if (rlHasCare == null) {
        break missingId;
      }

      id = R.id.rl_has_care_t;
      SleLinearLayout rlHasCareT = ViewBindings.findChildViewById(rootView, id);
      if (rlHasCareT == null) {
        break missingId;
      }

      id = R.id.rl_title;
      LinearLayout rlTitle = ViewBindings.findChildViewById(rootView, id);
      if (rlTitle == null) {
        break missingId;
      }

      id = R.id.tv_change_bg;
      SleTextButton tvChangeBg = ViewBindings.findChildViewById(rootView, id);
      if (tvChangeBg == null) {
        break missingId;
      }

      id = R.id.tv_desc;
      TextView tvDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvDesc == null) {
        break missingId;
      }

      id = R.id.tv_fans_num;
      TextView tvFansNum = ViewBindings.findChildViewById(rootView, id);
      if (tvFansNum == null) {
        break missingId;
      }

      id = R.id.tv_name_title;
      TextView tvNameTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvNameTitle == null) {
        break missingId;
      }

      id = R.id.tv_rzdr;
      TextView tvRzdr = ViewBindings.findChildViewById(rootView, id);
      if (tvRzdr == null) {
        break missingId;
      }

      id = R.id.tv_see_num;
      TextView tvSeeNum = ViewBindings.findChildViewById(rootView, id);
      if (tvSeeNum == null) {
        break missingId;
      }

      id = R.id.tv_user_name;
      TextView tvUserName = ViewBindings.findChildViewById(rootView, id);
      if (tvUserName == null) {
        break missingId;
      }

      // This is the last of the forty checks; reaching the constructor means every lookup returned
      // non-null.
      id = R.id.tv_zan_num;
      TextView tvZanNum = ViewBindings.findChildViewById(rootView, id);
      if (tvZanNum == null) {
        break missingId;
      }

      // The root is cast again for rootView; it is the object already held in main, so both fields
      // refer to one view.
      return new ActivityVideoUserCenterBinding((RelativeLayout) rootView, appBarLayout, cl,
          idStickynavlayoutFl, ivAddCare, ivAddCareOk, ivAddCareOkT, ivAddCareT, ivBack, ivBack1,
          ivBg, ivHasCareOk, ivHasCareOkT, ivPhoto, ivRzdr, ivShare, ivShare1, ivTitlePhoto, ivZbz,
          layoutTop, layoutTop1, llDataNum, llFansNum, llMain, llRzdr, llSeeNum, llZanNum, llZbz,
          main, rlCare, rlCareT, rlHasCare, rlHasCareT, rlTitle, tvChangeBg, tvDesc, tvFansNum,
          tvNameTitle, tvRzdr, tvSeeNum, tvUserName, tvZanNum);
    }
    // getResourceName gives the full form, e.g. com.renromex.lib:id/tv_zan_num.
    String missingId = rootView.getResources().getResourceName(id);
    // Trace: if only iv_has_care_ok_t is absent, the eleven lookups before it pass and id holds
    // R.id.iv_has_care_ok_t when the block is left. The message names that id, and the 28 later
    // ids are never checked.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
