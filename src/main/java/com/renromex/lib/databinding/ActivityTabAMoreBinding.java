/*
 * Binds the activity_tab_a_more layout: a RelativeLayout root containing a FrameLayout, two
 * ImageViews, a top RelativeLayout and a MyViewPager, all exposed as final fields. inflate
 * produces the tree and passes its root to bind. bind resolves the ids in order and either builds
 * the binding or throws with the first absent id. rlMainRoot and getRoot return the same root
 * object.
 */
package com.renromex.lib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renromex.lib.R;
import com.landario.zhuyitong.view.MyViewPager;

public final class ActivityTabAMoreBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final FrameLayout flTitle;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final ImageView ivShareMain;

  /**
   * The same object as rootView; bind fills it from the root itself.
   */
  @NonNull
  public final RelativeLayout rlMainRoot;

  @NonNull
  public final RelativeLayout rlTop;

  @NonNull
  public final MyViewPager vpMain;

  private ActivityTabAMoreBinding(@NonNull RelativeLayout rootView, @NonNull FrameLayout flTitle,
      @NonNull ImageView ivBack, @NonNull ImageView ivShareMain, @NonNull RelativeLayout rlMainRoot,
      @NonNull RelativeLayout rlTop, @NonNull MyViewPager vpMain) {
    this.rootView = rootView;
    this.flTitle = flTitle;
    this.ivBack = ivBack;
    this.ivShareMain = ivShareMain;
    this.rlMainRoot = rlMainRoot;
    this.rlTop = rlTop;
    this.vpMain = vpMain;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityTabAMoreBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityTabAMoreBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false here keeps bind working on the layout root; the requested attaching happens
    // next and needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_tab_a_more, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityTabAMoreBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.fl_title;
      FrameLayout flTitle = ViewBindings.findChildViewById(rootView, id);
      if (flTitle == null) {
        break missingId;
      }

      id = R.id.iv_back;
      ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.iv_share_main;
      ImageView ivShareMain = ViewBindings.findChildViewById(rootView, id);
      if (ivShareMain == null) {
        break missingId;
      }

      // Taken by cast because findChildViewById looks only among the root's descendants, so the
      // root's own id would never be found. A root that is not a RelativeLayout throws
      // ClassCastException here, after three lookups have passed.
      RelativeLayout rlMainRoot = (RelativeLayout) rootView;

      id = R.id.rl_top;
      RelativeLayout rlTop = ViewBindings.findChildViewById(rootView, id);
      if (rlTop == null) {
        break missingId;
      }

      id = R.id.vp_main;
      MyViewPager vpMain = ViewBindings.findChildViewById(rootView, id);
      if (vpMain == null) {
        break missingId;
      }

      return new ActivityTabAMoreBinding((RelativeLayout) rootView, flTitle, ivBack, ivShareMain,
          rlMainRoot, rlTop, vpMain);
    }
    // With every other view present and vp_main absent, id holds R.id.vp_main and the message ends
    // with id/vp_main.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
