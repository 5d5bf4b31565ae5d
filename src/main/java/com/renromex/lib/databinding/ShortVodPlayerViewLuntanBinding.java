/*
 * Holds typed references to six views of the short_vod_player_view_luntan layout: the cloud video
 * view, the large and small controllers, two image views and a relative layout. inflate fills a
 * caller-supplied parent and passes that parent to bind, so the parent itself becomes the root.
 * bind looks up each view by id and builds an instance only when all six are found. The fields are
 * final, so a binding reflects the view tree as it was at bind time.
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
import com.renromex.lib.view.shortplay.LunTanShortVodControllerLarge;
import com.renromex.lib.view.shortplay.LunTanShortVodControllerSmall;
import com.tencent.rtmp.ui.TXCloudVideoView;

public final class ShortVodPlayerViewLuntanBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final TXCloudVideoView cloudVideoView;

  @NonNull
  public final LunTanShortVodControllerLarge controllerLarge;

  @NonNull
  public final LunTanShortVodControllerSmall controllerSmall;

  @NonNull
  public final ImageView ivPause;

  @NonNull
  public final ImageView ivThumb;

  @NonNull
  public final RelativeLayout rlVideoView;

  private ShortVodPlayerViewLuntanBinding(@NonNull View rootView,
      @NonNull TXCloudVideoView cloudVideoView, @NonNull LunTanShortVodControllerLarge controllerLarge,
      @NonNull LunTanShortVodControllerSmall controllerSmall, @NonNull ImageView ivPause,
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
  public static ShortVodPlayerViewLuntanBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // The @NonNull annotation is not checked at run time, so this turns a null parent into an
    // immediate NullPointerException naming the argument.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate attaches the new views to parent when parent is non-null. Its
    // return value is ignored because the children are looked up through parent next.
    inflater.inflate(R.layout.short_vod_player_view_luntan, parent);
    return bind(parent);
  }

  @NonNull
  public static ShortVodPlayerViewLuntanBinding bind(@NonNull View rootView) {
    // Breaks out on the first missing view so its id can be reported.
    int id;
    // Ids are checked in a fixed order, so only the first absent view is reported: with both
    // controller_small and iv_thumb missing, the message names controller_small.
    missingId: {
      id = R.id.cloud_video_view;
      TXCloudVideoView cloudVideoView = ViewBindings.findChildViewById(rootView, id);
      if (cloudVideoView == null) {
        break missingId;
      }

      id = R.id.controller_large;
      LunTanShortVodControllerLarge controllerLarge = ViewBindings.findChildViewById(rootView, id);
      if (controllerLarge == null) {
        break missingId;
      }

      id = R.id.controller_small;
      LunTanShortVodControllerSmall controllerSmall = ViewBindings.findChildViewById(rootView, id);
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

      return new ShortVodPlayerViewLuntanBinding(rootView, cloudVideoView, controllerLarge,
          controllerSmall, ivPause, ivThumb, rlVideoView);
    }
    // Reached only through a break, while id still holds the id whose lookup came back null.
    // getResourceName turns it into a package:type/name string for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
