/*
 * Binds the activity_message_act layout to typed fields. The inflate overloads create the tree and
 * pass its root to bind, which looks up six required children in order and throws, naming the id,
 * at the first one absent. The constructor runs only after all six are found, so every field of an
 * instance is non-null and lies within the tree returned by getRoot.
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

public final class ActivityMessageActBinding implements ViewBinding {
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
   * Typed as plain View, so any view class under this id passes the lookup.
   */
  @NonNull
  public final View vStatus;

  /**
   * Only bind calls this, once all six lookups have succeeded.
   */
  private ActivityMessageActBinding(@NonNull RelativeLayout rootView,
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

  /**
   * Uses no parent, so the root gets no container layout parameters and stays detached.
   */
  @NonNull
  public static ActivityMessageActBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The parent must be non-null when attachToParent is true, since addView is then called on it.
   */
  @NonNull
  public static ActivityMessageActBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach set to false returns the layout root itself, which bind requires;
    // attaching happens afterwards.
    View root = inflater.inflate(R.layout.activity_message_act, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Throws NullPointerException for the first absent id, or ClassCastException if a found view or
   * the root has an unexpected class.
   */
  @NonNull
  public static ActivityMessageActBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id kept for the error message.
    int id;
    missingId: {
      // Storing id before each lookup means a break leaves it on the missing view; if iv_bg is
      // absent, fl_main and iv_back are found and the message names iv_bg.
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

      // The cast assumes the layout root is a RelativeLayout.
      return new ActivityMessageActBinding((RelativeLayout) rootView, flMain, ivBack, ivBg,
          topLayout, tvTitle, vStatus);
    }
    // Converts the stored id into its resource name so the error identifies the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
