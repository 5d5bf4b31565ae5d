/*
 * Holds typed references to the views of the activity_pull_new_user layout, so callers reach them
 * without repeated id lookups. Both inflate overloads build the view tree and hand it to bind, and
 * bind can also be called on a tree inflated elsewhere. bind finds each required descendant by id
 * in field order and passes them all to the private constructor. If any view is absent it throws
 * before an object exists, so every field of a returned instance is set.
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
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renromex.lib.R;
import com.renromex.lib.view.GradientColorTextView;

/**
 * Implementing ViewBinding lets code that only knows the interface reach the root RelativeLayout
 * through getRoot.
 */
public final class ActivityPullNewUserBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final View btYq;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final ImageView ivBg;

  @NonNull
  public final ImageView ivShare;

  @NonNull
  public final LinearLayout llMoney;

  @NonNull
  public final NestedScrollView nsv;

  @NonNull
  public final RelativeLayout rlTop;

  /**
   * Refers to the same object as rootView, because bind fills it by casting the root instead of
   * searching for it, so it can never be reported missing.
   */
  @NonNull
  public final RelativeLayout tabhostLlv;

  @NonNull
  public final TextView tv1;

  @NonNull
  public final TextView tvGzTitle;

  /**
   * Typed GradientColorTextView, so the view under tv_money must be that class or a subclass;
   * otherwise the assignment in bind throws ClassCastException before the null check runs.
   */
  @NonNull
  public final GradientColorTextView tvMoney;

  @NonNull
  public final TextView tvMore;

  @NonNull
  public final TextView tvNum;

  @NonNull
  public final TextView tvRules;

  @NonNull
  public final View vLine;

  /**
   * Private, so instances come only from bind, which has already checked every argument for null.
   */
  private ActivityPullNewUserBinding(@NonNull RelativeLayout rootView, @NonNull View btYq,
      @NonNull ImageView ivBack, @NonNull ImageView ivBg, @NonNull ImageView ivShare,
      @NonNull LinearLayout llMoney, @NonNull NestedScrollView nsv,
      @NonNull RelativeLayout rlTop, @NonNull RelativeLayout tabhostLlv, @NonNull TextView tv1,
      @NonNull TextView tvGzTitle, @NonNull GradientColorTextView tvMoney,
      @NonNull TextView tvMore, @NonNull TextView tvNum, @NonNull TextView tvRules,
      @NonNull View vLine) {
    this.rootView = rootView;
    this.btYq = btYq;
    this.ivBack = ivBack;
    this.ivBg = ivBg;
    this.ivShare = ivShare;
    this.llMoney = llMoney;
    this.nsv = nsv;
    this.rlTop = rlTop;
    this.tabhostLlv = tabhostLlv;
    this.tv1 = tv1;
    this.tvGzTitle = tvGzTitle;
    this.tvMoney = tvMoney;
    this.tvMore = tvMore;
    this.tvNum = tvNum;
    this.tvRules = tvRules;
    this.vLine = vLine;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPullNewUserBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent and no attaching, so the root gets no layout parameters from a container
    // and is attached nowhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPullNewUserBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false, so the inflater returns the layout's own root rather than
    // parent; parent still supplies layout parameters for that root. When attachToParent is true,
    // parent must be non-null because addView is called on it.
    View root = inflater.inflate(R.layout.activity_pull_new_user, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPullNewUserBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    // Checks run in field order and stop at the first absent id; for example, if both iv_bg and
    // tv_more are missing, only iv_bg is reported.
    missingId: {
      id = R.id.bt_yq;
      View btYq = ViewBindings.findChildViewById(rootView, id);
      if (btYq == null) {
        break missingId;
      }

      id = R.id.iv_back;
      ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.iv_bg;
      ImageView ivBg = ViewBindings.findChildViewById(rootView, id);
      if (ivBg == null) {
        break missingId;
      }

      id = R.id.iv_share;
      ImageView ivShare = ViewBindings.findChildViewById(rootView, id);
      if (ivShare == null) {
        break missingId;
      }

      id = R.id.ll_money;
      LinearLayout llMoney = ViewBindings.findChildViewById(rootView, id);
      if (llMoney == null) {
        break missingId;
      }

      id = R.id.nsv;
      NestedScrollView nsv = ViewBindings.findChildViewById(rootView, id);
      if (nsv == null) {
        break missingId;
      }

      id = R.id.rl_top;
      RelativeLayout rlTop = ViewBindings.findChildViewById(rootView, id);
      if (rlTop == null) {
        break missingId;
      }

      // The root itself, cast rather than searched for; a root that is not a RelativeLayout throws
      // ClassCastException here.
      RelativeLayout tabhostLlv = (RelativeLayout) rootView;

      id = R.id.tv1;
      TextView tv1 = ViewBindings.findChildViewById(rootView, id);
      if (tv1 == null) {
        break missingId;
      }

      id = R.id.tv_gz_title;
      TextView tvGzTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvGzTitle == null) {
        break missingId;
      }

      id = R.id.tv_money;
      GradientColorTextView tvMoney = ViewBindings.findChildViewById(rootView, id);
      if (tvMoney == null) {
        break missingId;
      }

      id = R.id.tv_more;
      TextView tvMore = ViewBindings.findChildViewById(rootView, id);
      if (tvMore == null) {
        break missingId;
      }

      id = R.id.tv_num;
      TextView tvNum = ViewBindings.findChildViewById(rootView, id);
      if (tvNum == null) {
        break missingId;
      }

      id = R.id.tv_rules;
      TextView tvRules = ViewBindings.findChildViewById(rootView, id);
      if (tvRules == null) {
        break missingId;
      }

      id = R.id.v_line;
      View vLine = ViewBindings.findChildViewById(rootView, id);
      if (vLine == null) {
        break missingId;
      }

      // Reached only when all fourteen lookups succeeded; the root is passed twice, once as
      // rootView and once as tabhostLlv.
      return new ActivityPullNewUserBinding((RelativeLayout) rootView, btYq, ivBack, ivBg, ivShare,
          llMoney, nsv, rlTop, tabhostLlv, tv1, tvGzTitle, tvMoney, tvMore, tvNum, tvRules, vLine);
    }
    // Turns the numeric id left by the failed step into its full resource name, of the form
    // package:id/iv_bg, so the message names the view.
    String missingId = rootView.getResources().getResourceName(id);
    // The message is the fixed prefix followed by that name, for example ending in id/iv_bg when
    // that view is absent.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
