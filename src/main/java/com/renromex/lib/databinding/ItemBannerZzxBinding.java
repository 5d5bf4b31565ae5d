/*
 * Binds the item_banner_zzx layout, whose root is a CardView, to three child views: the
 * FrameLayout flVideoIc, the ImageView ivPlayLuntanList and the NiceImageView ivTuVideo. Both
 * inflate overloads lead to bind, which finds all three before it returns an instance, so every
 * field of a returned instance is non-null.
 */
package com.renromex.lib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renromex.lib.R;
import com.landario.zhuyitong.view.NiceImageView;

public final class ItemBannerZzxBinding implements ViewBinding {
  /**
   * The root is typed as CardView, and getRoot returns it with that type, so callers reach
   * CardView methods without a cast.
   */
  @NonNull
  private final CardView rootView;

  @NonNull
  public final FrameLayout flVideoIc;

  @NonNull
  public final ImageView ivPlayLuntanList;

  @NonNull
  public final NiceImageView ivTuVideo;

  private ItemBannerZzxBinding(@NonNull CardView rootView, @NonNull FrameLayout flVideoIc,
      @NonNull ImageView ivPlayLuntanList, @NonNull NiceImageView ivTuVideo) {
    this.rootView = rootView;
    this.flVideoIc = flVideoIc;
    this.ivPlayLuntanList = ivPlayLuntanList;
    this.ivTuVideo = ivTuVideo;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemBannerZzxBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemBannerZzxBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches, so bind always receives the CardView root. When attachToParent is
    // true, the addView below attaches it, and parent must then be non-null.
    View root = inflater.inflate(R.layout.item_banner_zzx, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemBannerZzxBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Lookups run in the order flVideoIc, ivPlayLuntanList, ivTuVideo, and id is updated before
    // each one. If only iv_tu_video is missing, the first two lookups pass and the error names
    // iv_tu_video.
    missingId: {
      id = R.id.fl_video_ic;
      FrameLayout flVideoIc = ViewBindings.findChildViewById(rootView, id);
      if (flVideoIc == null) {
        break missingId;
      }

      id = R.id.iv_play_luntan_list;
      ImageView ivPlayLuntanList = ViewBindings.findChildViewById(rootView, id);
      if (ivPlayLuntanList == null) {
        break missingId;
      }

      id = R.id.iv_tu_video;
      NiceImageView ivTuVideo = ViewBindings.findChildViewById(rootView, id);
      if (ivTuVideo == null) {
        break missingId;
      }

      // The cast throws ClassCastException unless the root passed to bind is a CardView.
      return new ItemBannerZzxBinding((CardView) rootView, flVideoIc, ivPlayLuntanList, ivTuVideo);
    }
    // Reached only after a break, with id holding the first id that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
