/*
 * Gives typed access to the holder_base_text_ad layout, rooted at a RelativeLayout, through two
 * ImageViews and one TextView. inflate builds the view tree and hands it to bind. bind finds the
 * three children by id in order and creates the binding only when none is missing.
 */
package com.renromex.lib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renromex.lib.R;

/**
 * Instances come only from bind through the private constructor, so every public field holds a
 * non-null view.
 */
public final class HolderBaseTextAdBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView ivAdTitle;

  @NonNull
  public final ImageView ivAdTr;

  @NonNull
  public final TextView tvAdTitle;

  private HolderBaseTextAdBinding(@NonNull RelativeLayout rootView, @NonNull ImageView ivAdTitle,
      @NonNull ImageView ivAdTr, @NonNull TextView tvAdTitle) {
    this.rootView = rootView;
    this.ivAdTitle = ivAdTitle;
    this.ivAdTr = ivAdTr;
    this.tvAdTitle = tvAdTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HolderBaseTextAdBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The parent only shapes the root's LayoutParams, and addView performs the attach. The parent
   * must be non-null when attachToParent is true.
   */
  @NonNull
  public static HolderBaseTextAdBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.holder_base_text_ad, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HolderBaseTextAdBinding bind(@NonNull View rootView) {
    // Stops at the first missing view; its id is reported after the block.
    int id;
    // If iv_ad_title is found but iv_ad_tr is not, the break leaves id at R.id.iv_ad_tr,
    // tv_ad_title is never searched, and the message names iv_ad_tr.
    missingId: {
      id = R.id.iv_ad_title;
      ImageView ivAdTitle = ViewBindings.findChildViewById(rootView, id);
      if (ivAdTitle == null) {
        break missingId;
      }

      id = R.id.iv_ad_tr;
      ImageView ivAdTr = ViewBindings.findChildViewById(rootView, id);
      if (ivAdTr == null) {
        break missingId;
      }

      id = R.id.tv_ad_title;
      TextView tvAdTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvAdTitle == null) {
        break missingId;
      }

      // Reached only when all three views exist. The cast requires the layout root to be a
      // RelativeLayout.
      return new HolderBaseTextAdBinding((RelativeLayout) rootView, ivAdTitle, ivAdTr, tvAdTitle);
    }
    // Turns the failing id into its resource name so the exception is readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
