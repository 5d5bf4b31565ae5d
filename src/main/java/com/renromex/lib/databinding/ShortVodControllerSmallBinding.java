package com.renromex.lib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renromex.lib.R;
import com.renromex.lib.view.shortplay.ShortPointSeekBar;
import com.renromex.lib.view.shortplay.ShortVideoProgressLayout;

/**
 * Binds R.layout.short_vod_controller_small, a merge layout: the views are children of the parent
 * given to inflate, which is also the root.
 */
public final class ShortVodControllerSmallBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final LinearLayout llToFull;

  @NonNull
  public final ProgressBar pbLive;

  @NonNull
  public final RelativeLayout rlNomorl;

  @NonNull
  public final ShortPointSeekBar seekbarProgress;

  @NonNull
  public final ShortVideoProgressLayout videoProgressLayout;

  private ShortVodControllerSmallBinding(@NonNull View rootView, @NonNull LinearLayout llToFull,
      @NonNull ProgressBar pbLive, @NonNull RelativeLayout rlNomorl,
      @NonNull ShortPointSeekBar seekbarProgress,
      @NonNull ShortVideoProgressLayout videoProgressLayout) {
    this.rootView = rootView;
    this.llToFull = llToFull;
    this.pbLive = pbLive;
    this.rlNomorl = rlNomorl;
    this.seekbarProgress = seekbarProgress;
    this.videoProgressLayout = videoProgressLayout;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ShortVodControllerSmallBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    inflater.inflate(R.layout.short_vod_controller_small, parent);
    return bind(parent);
  }

  @NonNull
  public static ShortVodControllerSmallBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.ll_to_full;
      LinearLayout llToFull = ViewBindings.findChildViewById(rootView, id);
      if (llToFull == null) {
        break missingId;
      }

      id = R.id.pb_live;
      ProgressBar pbLive = ViewBindings.findChildViewById(rootView, id);
      if (pbLive == null) {
        break missingId;
      }

      id = R.id.rl_nomorl;
      RelativeLayout rlNomorl = ViewBindings.findChildViewById(rootView, id);
      if (rlNomorl == null) {
        break missingId;
      }

      id = R.id.seekbar_progress;
      ShortPointSeekBar seekbarProgress = ViewBindings.findChildViewById(rootView, id);
      if (seekbarProgress == null) {
        break missingId;
      }

      id = R.id.video_progress_layout;
      ShortVideoProgressLayout videoProgressLayout = ViewBindings.findChildViewById(rootView, id);
      if (videoProgressLayout == null) {
        break missingId;
      }

      return new ShortVodControllerSmallBinding(rootView, llToFull, pbLive, rlNomorl,
          seekbarProgress, videoProgressLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
