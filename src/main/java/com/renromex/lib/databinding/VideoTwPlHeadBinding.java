/*
 * Gives typed access to the views of the video_tw_pl_head layout, whose root is a LinearLayout.
 * inflate builds the tree and passes the root to bind. bind resolves the child views by ID in a
 * fixed order and throws on the first missing one. The header field is not looked up but taken
 * from the root itself.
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

public final class VideoTwPlHeadBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FrameLayout flAd;

  @NonNull
  public final FrameLayout flContent;

  /**
   * Same object as the value returned by getRoot(), so changing its visibility, padding or
   * children changes the whole inflated layout.
   */
  @NonNull
  public final LinearLayout flHeader;

  @NonNull
  public final FrameLayout flTopImg;

  @NonNull
  public final RelativeLayout rlTitle;

  @NonNull
  public final TextView tvHt;

  @NonNull
  public final TextView tvPlNum;

  @NonNull
  public final TextView tvTime;

  @NonNull
  public final TextView tvTitle;

  private VideoTwPlHeadBinding(@NonNull LinearLayout rootView, @NonNull FrameLayout flAd,
      @NonNull FrameLayout flContent, @NonNull LinearLayout flHeader, @NonNull FrameLayout flTopImg,
      @NonNull RelativeLayout rlTitle, @NonNull TextView tvHt, @NonNull TextView tvPlNum,
      @NonNull TextView tvTime, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.flAd = flAd;
    this.flContent = flContent;
    this.flHeader = flHeader;
    this.flTopImg = flTopImg;
    this.rlTitle = rlTitle;
    this.tvHt = tvHt;
    this.tvPlNum = tvPlNum;
    this.tvTime = tvTime;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static VideoTwPlHeadBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent leaves the tree detached; the caller attaches getRoot() to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VideoTwPlHeadBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Not attached here, so root is the layout's LinearLayout rather than parent, and the casts in
    // bind depend on that.
    View root = inflater.inflate(R.layout.video_tw_pl_head, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VideoTwPlHeadBinding bind(@NonNull View rootView) {
    // Tracks the ID of the current lookup so the failure path can name it.
    int id;
    missingId: {
      id = R.id.fl_ad;
      FrameLayout flAd = ViewBindings.findChildViewById(rootView, id);
      if (flAd == null) {
        break missingId;
      }

      id = R.id.fl_content;
      FrameLayout flContent = ViewBindings.findChildViewById(rootView, id);
      if (flContent == null) {
        break missingId;
      }

      // The header is the root view itself.
      LinearLayout flHeader = (LinearLayout) rootView;

      // Reached only when the root cast just above succeeded; a root that is not a LinearLayout
      // throws ClassCastException there, after fl_ad and fl_content were already found.
      id = R.id.fl_top_img;
      FrameLayout flTopImg = ViewBindings.findChildViewById(rootView, id);
      if (flTopImg == null) {
        break missingId;
      }

      id = R.id.rl_title;
      RelativeLayout rlTitle = ViewBindings.findChildViewById(rootView, id);
      if (rlTitle == null) {
        break missingId;
      }

      id = R.id.tv_ht;
      TextView tvHt = ViewBindings.findChildViewById(rootView, id);
      if (tvHt == null) {
        break missingId;
      }

      id = R.id.tv_pl_num;
      TextView tvPlNum = ViewBindings.findChildViewById(rootView, id);
      if (tvPlNum == null) {
        break missingId;
      }

      id = R.id.tv_time;
      TextView tvTime = ViewBindings.findChildViewById(rootView, id);
      if (tvTime == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // rootView is passed twice, as the root and as flHeader, so both fields refer to one view.
      return new VideoTwPlHeadBinding((LinearLayout) rootView, flAd, flContent, flHeader, flTopImg,
          rlTitle, tvHt, tvPlNum, tvTime, tvTitle);
    }
    // Example: if tv_pl_num is missing, id is R.id.tv_pl_num at the break, tv_time and tv_title go
    // unchecked, and the message names tv_pl_num.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
