/*
 * Binds the activity_mz_tx layout's views, including a ViewPager, to typed fields. inflate builds
 * the view tree and passes its root to bind. bind looks up six children by id and records the root
 * itself as llLayout before building the binding through the private constructor. The first child
 * that cannot be found stops the lookups and is reported by name in a NullPointerException.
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
import androidx.viewpager.widget.ViewPager;

import com.renromex.lib.R;

public final class ActivityMzTxBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final FrameLayout flB;

  @NonNull
  public final FrameLayout flVpTitle;

  @NonNull
  public final ImageView ivBack;

  /**
   * Same object that getRoot returns; bind fills it from the root view rather than from an id
   * lookup.
   */
  @NonNull
  public final RelativeLayout llLayout;

  @NonNull
  public final RelativeLayout rlTop;

  @NonNull
  public final TextView tvAdd;

  @NonNull
  public final ViewPager vp;

  private ActivityMzTxBinding(@NonNull RelativeLayout rootView, @NonNull FrameLayout flB,
      @NonNull FrameLayout flVpTitle, @NonNull ImageView ivBack, @NonNull RelativeLayout llLayout,
      @NonNull RelativeLayout rlTop, @NonNull TextView tvAdd, @NonNull ViewPager vp) {
    this.rootView = rootView;
    this.flB = flB;
    this.flVpTitle = flVpTitle;
    this.ivBack = ivBack;
    this.llLayout = llLayout;
    this.rlTop = rlTop;
    this.tvAdd = tvAdd;
    this.vp = vp;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMzTxBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMzTxBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached and added by addView only when attachToParent is true, so that case
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_mz_tx, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMzTxBinding bind(@NonNull View rootView) {
    // Looks up each required child in order; a missing one breaks out with its id.
    int id;
    missingId: {
      id = R.id.fl_b;
      FrameLayout flB = ViewBindings.findChildViewById(rootView, id);
      if (flB == null) {
        break missingId;
      }

      id = R.id.fl_vp_title;
      FrameLayout flVpTitle = ViewBindings.findChildViewById(rootView, id);
      if (flVpTitle == null) {
        break missingId;
      }

      id = R.id.iv_back;
      ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      // Taken from the root itself without a lookup, so it never triggers the missing-view path;
      // the cast throws ClassCastException if the root is not a RelativeLayout.
      RelativeLayout llLayout = (RelativeLayout) rootView;

      id = R.id.rl_top;
      RelativeLayout rlTop = ViewBindings.findChildViewById(rootView, id);
      if (rlTop == null) {
        break missingId;
      }

      id = R.id.tv_add;
      TextView tvAdd = ViewBindings.findChildViewById(rootView, id);
      if (tvAdd == null) {
        break missingId;
      }

      id = R.id.vp;
      // The lookup result is cast to the declared type on assignment, so a view with id vp that is
      // not a ViewPager fails with ClassCastException rather than producing null.
      ViewPager vp = ViewBindings.findChildViewById(rootView, id);
      if (vp == null) {
        break missingId;
      }

      return new ActivityMzTxBinding((RelativeLayout) rootView, flB, flVpTitle, ivBack, llLayout,
          rlTop, tvAdd, vp);
    }
    // Turns the failing id into its resource name for the message; a missing tv_add, for example,
    // yields a message ending in id/tv_add.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
