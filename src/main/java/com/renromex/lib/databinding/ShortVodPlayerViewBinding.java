/*
 * Binds the short_vod_player_view layout: it finds the video surface, both controller views, two
 * image views and the video container among the root's descendants, and fails with the name of the
 * first missing ID. inflate attaches the layout to the given parent and binds against that parent,
 * so getRoot returns the caller's container.
 */
package com.renromex.lib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renromex.lib.R;
import com.renromex.lib.view.shortplay.ShortVodControllerLarge;
import com.renromex.lib.view.shortplay.ShortVodControllerSmall;
import com.tencent.rtmp.ui.TXCloudVideoView;

public final class ShortVodPlayerViewBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final TXCloudVideoView cloudVideoView;

  @NonNull
  public final ShortVodControllerLarge controllerLarge;

  @NonNull
  public final ShortVodControllerSmall controllerSmall;

  @NonNull
  public final ImageView ivPause;

  @NonNull
  public final ImageView ivThumb;

  @NonNull
  public final RelativeLayout rlVideoView;

  /**
   * Only bind calls this, after all six lookups have returned non-null views.
   */
  private ShortVodPlayerViewBinding(@NonNull View rootView,
      @NonNull TXCloudVideoView cloudVideoView, @NonNull ShortVodControllerLarge controllerLarge,
      @NonNull ShortVodControllerSmall controllerSmall, @NonNull ImageView ivPause,
      @NonNull ImageView ivThumb, @NonNull RelativeLayout rlVideoView) {
    this.rootView = rootView;
    this.cloudVideoView = cloudVideoView;
    this.controllerLarge = controllerLarge;
    this.controllerSmall = controllerSmall;
    this.ivPause = ivPause;
    this.ivThumb = ivThumb;
    this.rlVideoView = rlVideoView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ShortVodPlayerViewBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // An explicit check despite the annotation, so a null parent fails before inflation with the
    // message "parent".
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // Attaches the inflated views to parent; the returned view is not kept because bind searches
    // parent directly.
    inflater.inflate(R.layout.short_vod_player_view, parent);
    return bind(parent);
  }

  @NonNull
  public static ShortVodPlayerViewBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in this order and the first null breaks out, with id naming that view; each
    // typed assignment also requires the found view to be of the declared class.
    missingId: {
      id = R.id.cloud_video_view;
      TXCloudVideoView cloudVideoView = ViewBindings.findChildViewById(rootView, id);
      if (cloudVideoView == null) {
        break missingId;
      }

      id = R.id.controller_large;
      ShortVodControllerLarge controllerLarge = ViewBindings.findChildViewById(rootView, id);
      if (controllerLarge == null) {
        break missingId;
      }

      id = R.id.controller_small;
      ShortVodControllerSmall controllerSmall = ViewBindings.findChildViewById(rootView, id);
      if (controllerSmall == null) {
        break missingId;
      }

      id = R.id.iv_pause;
      ImageView ivPause = ViewBindings.findChildViewById(rootView, id);
      if (ivPause == null) {
        break missingId;
      }

      id = R.id.iv_thumb;
      ImageView ivThumb = ViewBindings.findChildViewById(rootView, id);
      if (ivThumb == null) {
        break missingId;
      }

      id = R.id.rl_video_view;
      RelativeLayout rlVideoView = ViewBindings.findChildViewById(rootView, id);
      if (rlVideoView == null) {
        break missingId;
      }

      // Reached only when every lookup succeeded; rootView goes first so getRoot returns it.
      return new ShortVodPlayerViewBinding(rootView, cloudVideoView, controllerLarge, controllerSmall,
          ivPause, ivThumb, rlVideoView);
    }
    // Runs only when a view is missing; for example, if controller_large is absent, the message
    // ends with its resource name, :id/controller_large.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
