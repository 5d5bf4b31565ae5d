/*
 * Binds the activity_person_msg layout, whose root is a LinearLayout, to nineteen typed fields.
 * These cover image views, text views, six RelativeLayout containers, a FrameLayout and one
 * SleImageButton. The inflate overloads create the tree and pass its root to bind, which resolves
 * every child by id in a fixed order. It stops at the first absent child and throws with that id's
 * resource name. When all are found, the private constructor stores them with the root, and unlike
 * the RelativeLayout-rooted bindings no field here aliases the root.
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
import com.freddy.silhouette.widget.button.SleImageButton;

public final class ActivityPersonMsgBinding implements ViewBinding {
  /**
   * Returned by getRoot with its LinearLayout type, so callers need no cast; it is the same object
   * that was passed to bind.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FrameLayout flData;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final ImageView ivBgPic0;

  @NonNull
  public final ImageView ivMain;

  /**
   * Declared as SleImageButton, whose class comes from an imported widget package; the lookup
   * result is cast to it on assignment.
   */
  @NonNull
  public final SleImageButton ivPhoto;

  @NonNull
  public final ImageView ivTorightUsername;

  @NonNull
  public final RelativeLayout photoLayout;

  @NonNull
  public final RelativeLayout rlBgPic;

  @NonNull
  public final RelativeLayout rlDesc;

  @NonNull
  public final RelativeLayout rlUserName;

  @NonNull
  public final RelativeLayout topLayout;

  @NonNull
  public final TextView tvBgPic;

  @NonNull
  public final TextView tvBgPic0;

  @NonNull
  public final TextView tvDesc;

  @NonNull
  public final TextView tvDesc0;

  /**
   * Held as a RelativeLayout, not a TextView; the view with id tvModify is cast to that type in
   * bind, so a different view class there throws ClassCastException.
   */
  @NonNull
  public final RelativeLayout tvModify;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvTitleUsername;

  @NonNull
  public final TextView tvUsername;

  /**
   * Twenty parameters in the same order as the fields; bind must keep this order because several
   * adjacent ones share a type, such as the three ImageViews, and a swap would still compile.
   */
  private ActivityPersonMsgBinding(@NonNull LinearLayout rootView, @NonNull FrameLayout flData,
      @NonNull ImageView ivBack, @NonNull ImageView ivBgPic0, @NonNull ImageView ivMain,
      @NonNull SleImageButton ivPhoto, @NonNull ImageView ivTorightUsername,
      @NonNull RelativeLayout photoLayout, @NonNull RelativeLayout rlBgPic,
      @NonNull RelativeLayout rlDesc, @NonNull RelativeLayout rlUserName,
      @NonNull RelativeLayout topLayout, @NonNull TextView tvBgPic, @NonNull TextView tvBgPic0,
      @NonNull TextView tvDesc, @NonNull TextView tvDesc0, @NonNull RelativeLayout tvModify,
      @NonNull TextView tvName, @NonNull TextView tvTitleUsername, @NonNull TextView tvUsername) {
    this.rootView = rootView;
    this.flData = flData;
    this.ivBack = ivBack;
    this.ivBgPic0 = ivBgPic0;
    this.ivMain = ivMain;
    this.ivPhoto = ivPhoto;
    this.ivTorightUsername = ivTorightUsername;
    this.photoLayout = photoLayout;
    this.rlBgPic = rlBgPic;
    this.rlDesc = rlDesc;
    this.rlUserName = rlUserName;
    this.topLayout = topLayout;
    this.tvBgPic = tvBgPic;
    this.tvBgPic0 = tvBgPic0;
    this.tvDesc = tvDesc;
    this.tvDesc0 = tvDesc0;
    this.tvModify = tvModify;
    this.tvName = tvName;
    this.tvTitleUsername = tvTitleUsername;
    this.tvUsername = tvUsername;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPersonMsgBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPersonMsgBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching; when attachToParent is true the root is added by addView
    // afterwards, which needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_person_msg, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPersonMsgBinding bind(@NonNull View rootView) {
    // Looks up each required child in order; a missing one breaks out with its id.
    int id;
    // With nineteen lookups only the first missing child is reported; for example, if both tv_desc
    // and tv_name are absent, the throw names tv_desc because it is looked up earlier.
    missingId: {
      id = R.id.fl_data;
      FrameLayout flData = ViewBindings.findChildViewById(rootView, id);
      if (flData == null) {
        break missingId;
      }

      id = R.id.iv_back;
      ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.iv_bg_pic0;
      ImageView ivBgPic0 = ViewBindings.findChildViewById(rootView, id);
      if (ivBgPic0 == null) {
        break missingId;
      }

      id = R.id.iv_main;
      ImageView ivMain = ViewBindings.findChildViewById(rootView, id);
      if (ivMain == null) {
        break missingId;
      }

      id = R.id.ivPhoto;
      SleImageButton ivPhoto = ViewBindings.findChildViewById(rootView, id);
      if (ivPhoto == null) {
        break missingId;
      }

      id = R.id.iv_toright_username;
      ImageView ivTorightUsername = ViewBindings.findChildViewById(rootView, id);
      if (ivTorightUsername == null) {
        break missingId;
      }

      id = R.id.photoLayout;
      RelativeLayout photoLayout = ViewBindings.findChildViewById(rootView, id);
      if (photoLayout == null) {
        break missingId;
      }

      id = R.id.rl_bg_pic;
      RelativeLayout rlBgPic = ViewBindings.findChildViewById(rootView, id);
      if (rlBgPic == null) {
        break missingId;
      }

      id = R.id.rl_desc;
      RelativeLayout rlDesc = ViewBindings.findChildViewById(rootView, id);
      if (rlDesc == null) {
        break missingId;
      }

      id = R.id.rl_user_name;
      RelativeLayout rlUserName = ViewBindings.findChildViewById(rootView, id);
      if (rlUserName == null) {
        break missingId;
      }

      id = R.id.topLayout;
      RelativeLayout topLayout = ViewBindings.findChildViewById(rootView, id);
      if (topLayout == null) {
        break missingId;
      }

      id = R.id.tv_bg_pic;
      TextView tvBgPic = ViewBindings.findChildViewById(rootView, id);
      if (tvBgPic == null) {
        break missingId;
      }

      id = R.id.tv_bg_pic0;
      TextView tvBgPic0 = ViewBindings.findChildViewById(rootView, id);
      if (tvBgPic0 == null) {
        break missingId;
      }

      id = R.id.tv_desc;
      TextView tvDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvDesc == null) {
        break missingId;
      }

      id = R.id.tv_desc0;
      TextView tvDesc0 = ViewBindings.findChildViewById(rootView, id);
      if (tvDesc0 == null) {
        break missingId;
      }

      id = R.id.tvModify;
      RelativeLayout tvModify = ViewBindings.findChildViewById(rootView, id);
      if (tvModify == null) {
        break missingId;
      }

      id = R.id.tv_name;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tv_title_username;
      TextView tvTitleUsername = ViewBindings.findChildViewById(rootView, id);
      if (tvTitleUsername == null) {
        break missingId;
      }

      id = R.id.tv_username;
      TextView tvUsername = ViewBindings.findChildViewById(rootView, id);
      if (tvUsername == null) {
        break missingId;
      }

      // Reached only when all nineteen lookups returned non-null; the root cast is the last check
      // and throws ClassCastException if the root is not a LinearLayout.
      return new ActivityPersonMsgBinding((LinearLayout) rootView, flData, ivBack, ivBgPic0, ivMain,
          ivPhoto, ivTorightUsername, photoLayout, rlBgPic, rlDesc, rlUserName, topLayout, tvBgPic,
          tvBgPic0, tvDesc, tvDesc0, tvModify, tvName, tvTitleUsername, tvUsername);
    }
    // id still holds the value assigned just before the failing lookup, and getResourceName turns
    // it into a readable name, for example one ending in id/tv_username.
    String missingId = rootView.getResources().getResourceName(id);
    // The exception is thrown here, so a layout lacking a required view fails at binding time
    // rather than later when a field would be used as null.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
