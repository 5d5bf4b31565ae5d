/*
 * Binds the holder_luntan_home_bottom_tc layout: a LinearLayout root plus eleven required
 * children, exposed as public final fields. These are one SleImageButton, five SleLinearLayout
 * views, two LinearLayouts and three TextViews. inflate creates the view tree and passes the root
 * to bind, which resolves every child by id in a fixed order. bind either returns a fully
 * populated binding or throws, so a caller never sees a binding with a null field. Once built, the
 * binding only holds these references and keeps no other state.
 */
package com.renromex.lib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renromex.lib.R;
import com.freddy.silhouette.widget.button.SleImageButton;
import com.freddy.silhouette.widget.layout.SleLinearLayout;

/**
 * A view binding for the layout {@code holder_luntan_home_bottom_tc}.
 */
public final class HolderLuntanHomeBottomTcBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final SleImageButton ivPhoto;

  @NonNull
  public final SleLinearLayout llBzj;

  @NonNull
  public final LinearLayout llClose;

  @NonNull
  public final SleLinearLayout llFt;

  @NonNull
  public final SleLinearLayout llPs;

  @NonNull
  public final SleLinearLayout llQd;

  @NonNull
  public final LinearLayout llUserInfo;

  @NonNull
  public final SleLinearLayout llWb;

  @NonNull
  public final TextView tvQd;

  @NonNull
  public final TextView tvUserName;

  @NonNull
  public final TextView tvZbJl;

  /**
   * Arguments are positional and several share a type (five SleLinearLayout, three TextView), so
   * swapping two of them in the call at the end of bind still compiles but wires the wrong view to
   * a field.
   */
  private HolderLuntanHomeBottomTcBinding(@NonNull LinearLayout rootView,
      @NonNull SleImageButton ivPhoto, @NonNull SleLinearLayout llBzj,
      @NonNull LinearLayout llClose, @NonNull SleLinearLayout llFt, @NonNull SleLinearLayout llPs,
      @NonNull SleLinearLayout llQd, @NonNull LinearLayout llUserInfo,
      @NonNull SleLinearLayout llWb, @NonNull TextView tvQd, @NonNull TextView tvUserName,
      @NonNull TextView tvZbJl) {
    this.rootView = rootView;
    this.ivPhoto = ivPhoto;
    this.llBzj = llBzj;
    this.llClose = llClose;
    this.llFt = llFt;
    this.llPs = llPs;
    this.llQd = llQd;
    this.llUserInfo = llUserInfo;
    this.llWb = llWb;
    this.tvQd = tvQd;
    this.tvUserName = tvUserName;
    this.tvZbJl = tvZbJl;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HolderLuntanHomeBottomTcBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's own layout_ width, height and margin attributes produce no layout
    // params, so they do not apply as declared.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HolderLuntanHomeBottomTcBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.holder_luntan_home_bottom_tc, parent, false);
    // attachToParent true requires a non-null parent, since addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HolderLuntanHomeBottomTcBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first one missing is reported by its resource name.
    int id;
    missingId: {
      // Lookups run in alphabetical order of the id names, so when several children are missing
      // only the first in that order is reported; if both ll_close and tv_qd are absent, the
      // message names ll_close.
      id = R.id.iv_photo;
      SleImageButton ivPhoto = ViewBindings.findChildViewById(rootView, id);
      if (ivPhoto == null) {
        break missingId;
      }

      id = R.id.ll_bzj;
      SleLinearLayout llBzj = ViewBindings.findChildViewById(rootView, id);
      if (llBzj == null) {
        break missingId;
      }

      id = R.id.ll_close;
      LinearLayout llClose = ViewBindings.findChildViewById(rootView, id);
      if (llClose == null) {
        break missingId;
      }

      id = R.id.ll_ft;
      SleLinearLayout llFt = ViewBindings.findChildViewById(rootView, id);
      if (llFt == null) {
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

      // The layout's top element must be a LinearLayout; any other root type throws
      // ClassCastException here.
      return new HolderLuntanHomeBottomTcBinding((LinearLayout) rootView, ivPhoto, llBzj, llClose,
          llFt, llPs, llQd, llUserInfo, llWb, tvQd, tvUserName, tvZbJl);
    }
    // getResourceName turns the saved id into a name of the form package:id/ll_bzj, which becomes
    // the tail of the NullPointerException message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
