/*
 * Inflates or wraps the holder_bj_no_jf layout and keeps typed, non-null references to its
 * RelativeLayout root and six child views. Both inflate overloads end in bind. bind searches the
 * tree for each child ID in a fixed order and calls the private constructor only when all six are
 * present. The object holds nothing beyond these view references.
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
import com.freddy.silhouette.widget.layout.SleRelativeLayout;

public final class HolderBjNoJfBinding implements ViewBinding {
  /**
   * Private so that callers reach the top view only through getRoot, which returns it already
   * typed as RelativeLayout.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView ivMore;

  @NonNull
  public final LinearLayout llBjZ;

  @NonNull
  public final LinearLayout llQywx;

  @NonNull
  public final LinearLayout llVipZ;

  @NonNull
  public final SleRelativeLayout rlTr;

  @NonNull
  public final TextView tvJfts;

  private HolderBjNoJfBinding(@NonNull RelativeLayout rootView, @NonNull ImageView ivMore,
      @NonNull LinearLayout llBjZ, @NonNull LinearLayout llQywx, @NonNull LinearLayout llVipZ,
      @NonNull SleRelativeLayout rlTr, @NonNull TextView tvJfts) {
    this.rootView = rootView;
    this.ivMore = ivMore;
    this.llBjZ = llBjZ;
    this.llQywx = llQywx;
    this.llVipZ = llVipZ;
    this.rlTr = rlTr;
    this.tvJfts = tvJfts;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HolderBjNoJfBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attach, so the root gets no layout params from a container
    // and stays detached until the caller adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HolderBjNoJfBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach: the parent only supplies layout params for the
    // root, and the add happens explicitly below. When attachToParent is true, parent must be
    // non-null, or the addView call throws a NullPointerException.
    View root = inflater.inflate(R.layout.holder_bj_no_jf, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HolderBjNoJfBinding bind(@NonNull View rootView) {
    // Stops at the first required child that is missing and reports its ID.
    int id;
    missingId: {
      id = R.id.iv_more;
      ImageView ivMore = ViewBindings.findChildViewById(rootView, id);
      if (ivMore == null) {
        break missingId;
      }

      id = R.id.ll_bj_z;
      LinearLayout llBjZ = ViewBindings.findChildViewById(rootView, id);
      if (llBjZ == null) {
        break missingId;
      }

      id = R.id.ll_qywx;
      LinearLayout llQywx = ViewBindings.findChildViewById(rootView, id);
      if (llQywx == null) {
        break missingId;
      }

      id = R.id.ll_vip_z;
      LinearLayout llVipZ = ViewBindings.findChildViewById(rootView, id);
      if (llVipZ == null) {
        break missingId;
      }

      id = R.id.rl_tr;
      SleRelativeLayout rlTr = ViewBindings.findChildViewById(rootView, id);
      if (rlTr == null) {
        break missingId;
      }

      id = R.id.tv_jfts;
      TextView tvJfts = ViewBindings.findChildViewById(rootView, id);
      if (tvJfts == null) {
        break missingId;
      }

      // The cast requires the layout root to be a RelativeLayout; any other root type throws
      // ClassCastException here, after all six lookups have passed.
      return new HolderBjNoJfBinding((RelativeLayout) rootView, ivMore, llBjZ, llQywx, llVipZ, rlTr,
          tvJfts);
    }
    // Reached only by a break, with id still holding the lookup that failed. For example, if
    // iv_more and ll_bj_z are found but ll_qywx is not, the message names ll_qywx.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
