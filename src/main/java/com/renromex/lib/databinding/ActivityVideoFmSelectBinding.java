/*
 * Binds the views of the activity_video_fm_select layout to typed final fields, so callers reach
 * each child without repeated lookups. Both inflate methods end in bind, and bind is the only
 * caller of the private constructor. bind looks up fifteen required children by id in a fixed
 * order. It stops at the first one that is absent and throws with that id's resource name. The
 * root must be a RelativeLayout, and the binding keeps no state beyond the view references.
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
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renromex.lib.R;
import com.renromex.lib.view.shortplay.SelectVideoFmSeekBar;
import com.freddy.silhouette.widget.button.SleImageButton;
import com.freddy.silhouette.widget.button.SleTextButton;
import com.freddy.silhouette.widget.layout.SleRelativeLayout;

public final class ActivityVideoFmSelectBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot; it is the same object bind received, narrowed
   * to RelativeLayout.
   */
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Each public field is set once from a bind lookup, and bind throws before construction if any
   * lookup returns null, so a built binding never holds null here.
   */
  @NonNull
  public final CardView cvFmList;

  @NonNull
  public final FrameLayout editerFlVideo;

  @NonNull
  public final SleRelativeLayout flBottom;

  @NonNull
  public final SleRelativeLayout flBottomChange;

  @NonNull
  public final FrameLayout flMain;

  @NonNull
  public final FrameLayout flUcrop;

  @NonNull
  public final SleImageButton ivFmChange;

  @NonNull
  public final ImageView ivFmDel;

  @NonNull
  public final SleImageButton ivFmSelect;

  @NonNull
  public final ImageView ivMain;

  @NonNull
  public final RelativeLayout rlTop;

  @NonNull
  public final SelectVideoFmSeekBar seekbarProgress;

  @NonNull
  public final TextView tvBack;

  @NonNull
  public final SleTextButton tvOk;

  @NonNull
  public final TextView tvTssm;

  /**
   * Parameters are positional and must match the order of the call in bind. Three are FrameLayout
   * and two are SleRelativeLayout, so swapping such a pair still compiles but binds views to the
   * wrong fields.
   */
  private ActivityVideoFmSelectBinding(@NonNull RelativeLayout rootView,
      @NonNull CardView cvFmList, @NonNull FrameLayout editerFlVideo,
      @NonNull SleRelativeLayout flBottom, @NonNull SleRelativeLayout flBottomChange,
      @NonNull FrameLayout flMain, @NonNull FrameLayout flUcrop,
      @NonNull SleImageButton ivFmChange, @NonNull ImageView ivFmDel,
      @NonNull SleImageButton ivFmSelect, @NonNull ImageView ivMain, @NonNull RelativeLayout rlTop,
      @NonNull SelectVideoFmSeekBar seekbarProgress, @NonNull TextView tvBack,
      @NonNull SleTextButton tvOk, @NonNull TextView tvTssm) {
    this.rootView = rootView;
    this.cvFmList = cvFmList;
    this.editerFlVideo = editerFlVideo;
    this.flBottom = flBottom;
    this.flBottomChange = flBottomChange;
    this.flMain = flMain;
    this.flUcrop = flUcrop;
    this.ivFmChange = ivFmChange;
    this.ivFmDel = ivFmDel;
    this.ivFmSelect = ivFmSelect;
    this.ivMain = ivMain;
    this.rlTop = rlTop;
    this.seekbarProgress = seekbarProgress;
    this.tvBack = tvBack;
    this.tvOk = tvOk;
    this.tvTssm = tvTssm;
  }

  /**
   * Narrows the ViewBinding return type to RelativeLayout, so callers get layout methods without a
   * cast.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * With a null parent, LayoutInflater builds no layout params for the root, and the view is left
   * unattached for the caller to place.
   */
  @NonNull
  public static ActivityVideoFmSelectBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityVideoFmSelectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false, so the parent only supplies layout params and attaching is a
    // separate addView. attachToParent true with a null parent therefore fails at addView with a
    // NullPointerException.
    View root = inflater.inflate(R.layout.activity_video_fm_select, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after addView, so if a required view is missing the exception is thrown with the
    // root already added to parent.
    return bind(root);
  }

  /**
   * Accepts a tree inflated elsewhere. If rootView is not a ViewGroup, findChildViewById finds
   * nothing, so the error names cv_fm_list rather than a type problem.
   */
  @NonNull
  public static ActivityVideoFmSelectBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id, which is reported below.
    int id;
    missingId: {
      id = R.id.cv_fm_list;
      // The typed local forces a cast: a view present under this id but of another class throws
      // ClassCastException instead of being reported as missing.
      CardView cvFmList = ViewBindings.findChildViewById(rootView, id);
      if (cvFmList == null) {
        break missingId;
      }

      id = R.id.editer_fl_video;
      FrameLayout editerFlVideo = ViewBindings.findChildViewById(rootView, id);
      if (editerFlVideo == null) {
        break missingId;
      }

      id = R.id.fl_bottom;
      SleRelativeLayout flBottom = ViewBindings.findChildViewById(rootView, id);
      if (flBottom == null) {
        break missingId;
      }

      id = R.id.fl_bottom_change;
      SleRelativeLayout flBottomChange = ViewBindings.findChildViewById(rootView, id);
      if (flBottomChange == null) {
        break missingId;
      }

      id = R.id.fl_main;
      FrameLayout flMain = ViewBindings.findChildViewById(rootView, id);
      if (flMain == null) {
        break missingId;
      }

      id = R.id.fl_ucrop;
      FrameLayout flUcrop = ViewBindings.findChildViewById(rootView, id);
      if (flUcrop == null) {
        break missingId;
      }

      id = R.id.iv_fm_change;
      SleImageButton ivFmChange = ViewBindings.findChildViewById(rootView, id);
      if (ivFmChange == null) {
        break missingId;
      }

      id = R.id.iv_fm_del;
      ImageView ivFmDel = ViewBindings.findChildViewById(rootView, id);
      if (ivFmDel == null) {
        break missingId;
      }

      id = R.id.iv_fm_select;
      SleImageButton ivFmSelect = ViewBindings.findChildViewById(rootView, id);
      if (ivFmSelect == null) {
        break missingId;
      }

      id = R.id.iv_main;
      ImageView ivMain = ViewBindings.findChildViewById(rootView, id);
      if (ivMain == null) {
        break missingId;
      }

      id = R.id.rl_top;
      RelativeLayout rlTop = ViewBindings.findChildViewById(rootView, id);
      if (rlTop == null) {
        break missingId;
      }

      id = R.id.seekbar_progress;
      SelectVideoFmSeekBar seekbarProgress = ViewBindings.findChildViewById(rootView, id);
      if (seekbarProgress == null) {
        break missingId;
      }

      id = R.id.tv_back;
      TextView tvBack = ViewBindings.findChildViewById(rootView, id);
      if (tvBack == null) {
        break missingId;
      }

      id = R.id.tv_ok;
      SleTextButton tvOk = ViewBindings.findChildViewById(rootView, id);
      if (tvOk == null) {
        break missingId;
      }

      id = R.id.tv_tssm;
      TextView tvTssm = ViewBindings.findChildViewById(rootView, id);
      if (tvTssm == null) {
        break missingId;
      }

      // The root is cast only after all lookups succeed, so a missing child is reported before a
      // wrong root type would raise ClassCastException.
      return new ActivityVideoFmSelectBinding((RelativeLayout) rootView, cvFmList, editerFlVideo,
          flBottom, flBottomChange, flMain, flUcrop, ivFmChange, ivFmDel, ivFmSelect, ivMain, rlTop,
          seekbarProgress, tvBack, tvOk, tvTssm);
    }
    // getResourceName gives the full form, e.g. com.renromex.lib:id/tv_ok.
    String missingId = rootView.getResources().getResourceName(id);
    // Trace: if cv_fm_list and editer_fl_video are found but fl_bottom is not, id still holds
    // R.id.fl_bottom, the message ends with :id/fl_bottom, and the twelve later ids are never
    // checked.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
