/*
 * Holds typed references to the views of the activity_pull_newuser_list layout. Both inflate
 * overloads pass the new tree to bind, which looks up five required descendants by id and takes
 * the root itself as a sixth field. It builds the instance only when all are found; otherwise it
 * throws an exception naming the first missing id.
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

public final class ActivityPullNewuserListBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final FrameLayout flList;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final ImageView ivShare;

  @NonNull
  public final RelativeLayout rlTop;

  /**
   * Same object as rootView; bind never searches for it.
   */
  @NonNull
  public final RelativeLayout tabhostLlv;

  @NonNull
  public final View vLine;

  /**
   * Private, so only bind, after its null checks, creates instances.
   */
  private ActivityPullNewuserListBinding(@NonNull RelativeLayout rootView,
      @NonNull FrameLayout flList, @NonNull ImageView ivBack, @NonNull ImageView ivShare,
      @NonNull RelativeLayout rlTop, @NonNull RelativeLayout tabhostLlv, @NonNull View vLine) {
    this.rootView = rootView;
    this.flList = flList;
    this.ivBack = ivBack;
    this.ivShare = ivShare;
    this.rlTop = rlTop;
    this.tabhostLlv = tabhostLlv;
    this.vLine = vLine;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPullNewuserListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPullNewuserListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is fixed at false so the returned view is the layout root; parent only lends
    // layout parameters, and it must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_pull_newuser_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPullNewuserListBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    // Lookups run in the order fl_list, iv_back, iv_share, rl_top, v_line; the first that returns
    // null leaves the block with id still holding its value.
    missingId: {
      id = R.id.fl_list;
      FrameLayout flList = ViewBindings.findChildViewById(rootView, id);
      if (flList == null) {
        break missingId;
      }

      id = R.id.iv_back;
      ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.iv_share;
      ImageView ivShare = ViewBindings.findChildViewById(rootView, id);
      if (ivShare == null) {
        break missingId;
      }

      id = R.id.rl_top;
      RelativeLayout rlTop = ViewBindings.findChildViewById(rootView, id);
      if (rlTop == null) {
        break missingId;
      }

      // Cast of the root, placed in field order between rl_top and v_line; a root that is not a
      // RelativeLayout throws ClassCastException here.
      RelativeLayout tabhostLlv = (RelativeLayout) rootView;

      id = R.id.v_line;
      View vLine = ViewBindings.findChildViewById(rootView, id);
      if (vLine == null) {
        break missingId;
      }

      return new ActivityPullNewuserListBinding((RelativeLayout) rootView, flList, ivBack, ivShare,
          rlTop, tabhostLlv, vLine);
    }
    // Resolves the failed id to its resource name for the message; for example, a missing fl_list
    // yields a name ending in id/fl_list.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
