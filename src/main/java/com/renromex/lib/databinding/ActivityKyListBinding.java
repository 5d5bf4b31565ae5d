/*
 * Binds the activity_ky_list layout: inflate builds the tree, and bind finds five children by id
 * and reuses the root itself as one more field. A missing child stops bind with an exception
 * naming its id, so an instance exists only with every field set. getRoot and the rlMainRoot field
 * refer to the same view.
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

public final class ActivityKyListBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final FrameLayout flTop;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final ImageView ivTopSearch;

  /**
   * Same object as rootView, since bind assigns the root here instead of looking it up.
   */
  @NonNull
  public final RelativeLayout rlMainRoot;

  @NonNull
  public final RelativeLayout rlTop;

  @NonNull
  public final TextView tvTitle;

  /**
   * Called only from bind; rootView and rlMainRoot arrive as the same reference.
   */
  private ActivityKyListBinding(@NonNull RelativeLayout rootView, @NonNull FrameLayout flTop,
      @NonNull ImageView ivBack, @NonNull ImageView ivTopSearch,
      @NonNull RelativeLayout rlMainRoot, @NonNull RelativeLayout rlTop,
      @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.flTop = flTop;
    this.ivBack = ivBack;
    this.ivTopSearch = ivTopSearch;
    this.rlMainRoot = rlMainRoot;
    this.rlTop = rlTop;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityKyListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * attachToParent true requires a non-null parent, because addView is called on it.
   */
  @NonNull
  public static ActivityKyListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the inflater returning the layout root rather than the parent, which
    // bind needs.
    View root = inflater.inflate(R.layout.activity_ky_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityKyListBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id kept for the error message.
    int id;
    missingId: {
      // The id is stored first so a break reports the view that was not found; a missing iv_back,
      // for example, leaves id at R.id.iv_back after fl_top succeeds.
      id = R.id.fl_top;
      FrameLayout flTop = ViewBindings.findChildViewById(rootView, id);
      if (flTop == null) {
        break missingId;
      }

      id = R.id.iv_back;
      ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.iv_top_search;
      ImageView ivTopSearch = ViewBindings.findChildViewById(rootView, id);
      if (ivTopSearch == null) {
        break missingId;
      }

      // The root carries this field's own id, which findChildViewById would not find since it
      // searches only below rootView. The cast runs before rl_top and tv_title are checked, so a
      // root that is not a RelativeLayout throws ClassCastException at this step.
      RelativeLayout rlMainRoot = (RelativeLayout) rootView;

      id = R.id.rl_top;
      RelativeLayout rlTop = ViewBindings.findChildViewById(rootView, id);
      if (rlTop == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      return new ActivityKyListBinding((RelativeLayout) rootView, flTop, ivBack, ivTopSearch,
          rlMainRoot, rlTop, tvTitle);
    }
    // Runs only after a break and converts the stored id to its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
