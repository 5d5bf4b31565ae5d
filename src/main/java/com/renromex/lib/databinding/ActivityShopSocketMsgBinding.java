/*
 * Binds the activity_shop_socket_msg layout, exposing its main FrameLayout, two ImageViews, a top
 * RelativeLayout with a TextView, and a plain View as final fields on a RelativeLayout root.
 * inflate creates the tree and passes its root to bind. bind looks up the six ids in a fixed order
 * and either builds the binding or throws, naming the first absent id. Callers use getRoot to
 * place the tree, then the fields to fill it.
 */
package com.renromex.lib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renromex.lib.R;

public final class ActivityShopSocketMsgBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final FrameLayout flMain;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final ImageView ivBg;

  @NonNull
  public final RelativeLayout topLayout;

  @NonNull
  public final TextView tvTitle;

  /**
   * Typed as plain View, so a view of any class carrying v_status satisfies the lookup.
   */
  @NonNull
  public final View vStatus;

  private ActivityShopSocketMsgBinding(@NonNull RelativeLayout rootView,
      @NonNull FrameLayout flMain, @NonNull ImageView ivBack, @NonNull ImageView ivBg,
      @NonNull RelativeLayout topLayout, @NonNull TextView tvTitle, @NonNull View vStatus) {
    this.rootView = rootView;
    this.flMain = flMain;
    this.ivBack = ivBack;
    this.ivBg = ivBg;
    this.topLayout = topLayout;
    this.tvTitle = tvTitle;
    this.vStatus = vStatus;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityShopSocketMsgBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflating with no parent and no attaching, so the returned root is detached and must
    // be added by the caller.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityShopSocketMsgBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_shop_socket_msg, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityShopSocketMsgBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.fl_main;
      FrameLayout flMain = ViewBindings.findChildViewById(rootView, id);
      if (flMain == null) {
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

      id = R.id.topLayout;
      RelativeLayout topLayout = ViewBindings.findChildViewById(rootView, id);
      if (topLayout == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.v_status;
      View vStatus = ViewBindings.findChildViewById(rootView, id);
      if (vStatus == null) {
        break missingId;
      }

      // The cast of rootView runs only after all six lookups pass, so a non-RelativeLayout root
      // with every id present throws ClassCastException, not the missing-view exception.
      return new ActivityShopSocketMsgBinding((RelativeLayout) rootView, flMain, ivBack, ivBg,
          topLayout, tvTitle, vStatus);
    }
    // getResourceName gives a package:type/entry name, so a missing top bar yields a message
    // ending in id/topLayout.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
