/*
 * Holds typed references to the views of the item_qdrw layout: a RelativeLayout root with eight
 * required children. inflate builds the view tree and hands its root to bind, or callers pass bind
 * a view that already holds this layout. bind looks up every child by id and either returns a
 * fully populated instance or throws. Each field is final and is set only by the private
 * constructor, so an instance never changes after bind returns it.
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
import com.freddy.silhouette.widget.layout.SleLinearLayout;

public final class ItemQdrwBinding implements ViewBinding {
  /**
   * Returned by getRoot; it is the same view that was passed to bind, cast to RelativeLayout.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final FrameLayout flGo;

  @NonNull
  public final ImageView ivIcon;

  @NonNull
  public final ImageView ivRight;

  @NonNull
  public final ImageView ivRwYwc;

  @NonNull
  public final SleLinearLayout llGo;

  @NonNull
  public final TextView tvBt;

  @NonNull
  public final TextView tvContent;

  @NonNull
  public final TextView tvName;

  private ItemQdrwBinding(@NonNull RelativeLayout rootView, @NonNull FrameLayout flGo,
      @NonNull ImageView ivIcon, @NonNull ImageView ivRight, @NonNull ImageView ivRwYwc,
      @NonNull SleLinearLayout llGo, @NonNull TextView tvBt, @NonNull TextView tvContent,
      @NonNull TextView tvName) {
    this.rootView = rootView;
    this.flGo = flGo;
    this.ivIcon = ivIcon;
    this.ivRight = ivRight;
    this.ivRwYwc = ivRwYwc;
    this.llGo = llGo;
    this.tvBt = tvBt;
    this.tvContent = tvContent;
    this.tvName = tvName;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemQdrwBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, LayoutInflater does not turn the root's layout_ attributes into layout
    // params, so whichever container adds the view later applies its own defaults.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemQdrwBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false even when attaching, so parent only supplies layout params here and
    // the addView below does the attaching; attachToParent true with a null parent fails at that
    // addView call.
    View root = inflater.inflate(R.layout.item_qdrw, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemQdrwBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.fl_go;
      FrameLayout flGo = ViewBindings.findChildViewById(rootView, id);
      if (flGo == null) {
        break missingId;
      }

      id = R.id.iv_icon;
      ImageView ivIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivIcon == null) {
        break missingId;
      }

      id = R.id.iv_right;
      ImageView ivRight = ViewBindings.findChildViewById(rootView, id);
      if (ivRight == null) {
        break missingId;
      }

      id = R.id.iv_rw_ywc;
      ImageView ivRwYwc = ViewBindings.findChildViewById(rootView, id);
      if (ivRwYwc == null) {
        break missingId;
      }

      id = R.id.ll_go;
      SleLinearLayout llGo = ViewBindings.findChildViewById(rootView, id);
      if (llGo == null) {
        break missingId;
      }

      id = R.id.tv_bt;
      TextView tvBt = ViewBindings.findChildViewById(rootView, id);
      if (tvBt == null) {
        break missingId;
      }

      id = R.id.tv_content;
      TextView tvContent = ViewBindings.findChildViewById(rootView, id);
      if (tvContent == null) {
        break missingId;
      }

      id = R.id.tv_name;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      // Throws ClassCastException if rootView is not a RelativeLayout, so bind must receive the
      // root of this layout and not a child of it.
      return new ItemQdrwBinding((RelativeLayout) rootView, flGo, ivIcon, ivRight, ivRwYwc, llGo,
          tvBt, tvContent, tvName);
    }
    // Example: if fl_go through ll_go are found but tv_bt is not, id still holds R.id.tv_bt, and
    // the message carries its full name in package:type/entry form; only this first missing id is
    // reported even if tv_content or tv_name are absent too.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
