/*
 * Binds the guide_luntan_home_bottom_tc layout, whose root is a RelativeLayout, into one object of
 * final view fields. Both inflate methods inflate the layout and pass its root to bind. Callers
 * may also call bind directly on a root that is already inflated. bind looks up fourteen views by
 * ID in a fixed order. It either builds the binding with all of them or throws naming the first
 * one not found, so a built binding never holds a null view.
 */
package com.renromex.lib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renromex.lib.R;
import com.landario.zhuyitong.view.NiceImageView;
import com.freddy.silhouette.widget.button.SleTextButton;
import com.freddy.silhouette.widget.layout.SleLinearLayout;

public final class GuideLuntanHomeBottomTcBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Like every public field below, this is set once by the constructor from a lookup in bind that
   * has already been checked for null.
   */
  @NonNull
  public final NiceImageView ivPhoto;

  @NonNull
  public final SleLinearLayout llBzj;

  @NonNull
  public final FrameLayout llClose;

  @NonNull
  public final SleLinearLayout llFt;

  @NonNull
  public final LinearLayout llFtA;

  @NonNull
  public final LinearLayout llFtB;

  @NonNull
  public final SleLinearLayout llPs;

  @NonNull
  public final SleLinearLayout llQd;

  @NonNull
  public final LinearLayout llUserInfo;

  @NonNull
  public final SleLinearLayout llWb;

  @NonNull
  public final SleTextButton tvOk;

  @NonNull
  public final TextView tvQd;

  @NonNull
  public final TextView tvUserName;

  @NonNull
  public final TextView tvZbJl;

  private GuideLuntanHomeBottomTcBinding(@NonNull RelativeLayout rootView,
      @NonNull NiceImageView ivPhoto, @NonNull SleLinearLayout llBzj, @NonNull FrameLayout llClose,
      @NonNull SleLinearLayout llFt, @NonNull LinearLayout llFtA, @NonNull LinearLayout llFtB,
      @NonNull SleLinearLayout llPs, @NonNull SleLinearLayout llQd, @NonNull LinearLayout llUserInfo,
      @NonNull SleLinearLayout llWb, @NonNull SleTextButton tvOk, @NonNull TextView tvQd,
      @NonNull TextView tvUserName, @NonNull TextView tvZbJl) {
    this.rootView = rootView;
    this.ivPhoto = ivPhoto;
    this.llBzj = llBzj;
    this.llClose = llClose;
    this.llFt = llFt;
    this.llFtA = llFtA;
    this.llFtB = llFtB;
    this.llPs = llPs;
    this.llQd = llQd;
    this.llUserInfo = llUserInfo;
    this.llWb = llWb;
    this.tvOk = tvOk;
    this.tvQd = tvQd;
    this.tvUserName = tvUserName;
    this.tvZbJl = tvZbJl;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static GuideLuntanHomeBottomTcBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GuideLuntanHomeBottomTcBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false, so the returned View is the layout's own root rather than
    // parent. Passing parent still lets the inflater build layout parameters for the root, and
    // attaching is done by hand below.
    View root = inflater.inflate(R.layout.guide_luntan_home_bottom_tc, parent, false);
    // When this is true, parent must be non-null, since addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GuideLuntanHomeBottomTcBinding bind(@NonNull View rootView) {
    // Holds the ID being looked up; after a break it is the ID of the first view not found.
    int id;
    // Any null lookup breaks out of this labeled block, and only when all fourteen succeed does
    // control reach the return inside it. Example: if ll_ft_a is absent, four lookups succeed, the
    // fifth returns null with id equal to R.id.ll_ft_a, and the other nine are skipped.
    missingId: {
      id = R.id.iv_photo;
      // findChildViewById searches the descendants of rootView and returns null if none has this
      // ID. A view of another class under the ID fails the implied cast with ClassCastException
      // instead.
      NiceImageView ivPhoto = ViewBindings.findChildViewById(rootView, id);
      if (ivPhoto == null) {
        break missingId;
      }

      id = R.id.ll_bzj;
      SleLinearLayout llBzj = ViewBindings.findChildViewById(rootView, id);
      if (llBzj == null) {
        break missingId;
      }

      id = R.id.ll_close;
      FrameLayout llClose = ViewBindings.findChildViewById(rootView, id);
      if (llClose == null) {
        break missingId;
      }

      id = R.id.ll_ft;
      SleLinearLayout llFt = ViewBindings.findChildViewById(rootView, id);
      if (llFt == null) {
        break missingId;
      }

      id = R.id.ll_ft_a;
      LinearLayout llFtA = ViewBindings.findChildViewById(rootView, id);
      if (llFtA == null) {
        break missingId;
      }

      id = R.id.ll_ft_b;
      LinearLayout llFtB = ViewBindings.findChildViewById(rootView, id);
      if (llFtB == null) {
        break missingId;
      }

      id = R.id.ll_ps;
      SleLinearLayout llPs = ViewBindings.findChildViewById(rootView, id);
      if (llPs == null) {
        break missingId;
      }

      id = R.id.ll_qd;
      SleLinearLayout llQd = ViewBindings.findChildViewById(rootView, id);
      if (llQd == null) {
        break missingId;
      }

      id = R.id.ll_user_info;
      LinearLayout llUserInfo = ViewBindings.findChildViewById(rootView, id);
      if (llUserInfo == null) {
        break missingId;
      }

      id = R.id.ll_wb;
      SleLinearLayout llWb = ViewBindings.findChildViewById(rootView, id);
      if (llWb == null) {
        break missingId;
      }

      id = R.id.tv_ok;
      SleTextButton tvOk = ViewBindings.findChildViewById(rootView, id);
      if (tvOk == null) {
        break missingId;
      }

      id = R.id.tv_qd;
      TextView tvQd = ViewBindings.findChildViewById(rootView, id);
      if (tvQd == null) {
        break missingId;
      }

      id = R.id.tv_user_name;
      TextView tvUserName = ViewBindings.findChildViewById(rootView, id);
      if (tvUserName == null) {
        break missingId;
      }

      id = R.id.tv_zb_jl;
      TextView tvZbJl = ViewBindings.findChildViewById(rootView, id);
      if (tvZbJl == null) {
        break missingId;
      }

      // The root must be a RelativeLayout, or this cast throws ClassCastException even though
      // every child was found.
      return new GuideLuntanHomeBottomTcBinding((RelativeLayout) rootView, ivPhoto, llBzj, llClose,
          llFt, llFtA, llFtB, llPs, llQd, llUserInfo, llWb, tvOk, tvQd, tvUserName, tvZbJl);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
