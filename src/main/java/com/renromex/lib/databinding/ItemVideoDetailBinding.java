/*
 * Binds the item_video_detail layout: the RelativeLayout root is exposed through getRoot and the
 * rlDetail field, and one ShortPlayerView child is looked up by id. inflate builds the tree and
 * hands its root to bind. bind throws a NullPointerException naming spv if that child is absent.
 */
package com.renromex.lib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renromex.lib.R;
import com.renromex.lib.view.shortplay.ShortPlayerView;

public final class ItemVideoDetailBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * The same object as rootView, so layout or visibility changes made through it act on the whole
   * item.
   */
  @NonNull
  public final RelativeLayout rlDetail;

  @NonNull
  public final ShortPlayerView spv;

  private ItemVideoDetailBinding(@NonNull RelativeLayout rootView, @NonNull RelativeLayout rlDetail,
      @NonNull ShortPlayerView spv) {
    this.rootView = rootView;
    this.rlDetail = rlDetail;
    this.spv = spv;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemVideoDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemVideoDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached, so parent only provides layout params; addView below needs a non-null
    // parent when attachToParent is true.
    View root = inflater.inflate(R.layout.item_video_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemVideoDetailBinding bind(@NonNull View rootView) {
    // The root layout doubles as rlDetail.
    RelativeLayout rlDetail = (RelativeLayout) rootView;

    // rlDetail is cast before this block, so a root that is not a RelativeLayout fails with
    // ClassCastException before spv is ever searched for. findChildViewById looks only among the
    // root's descendants, so rlDetail itself needs no lookup or null check.
    int id;
    missingId: {
      id = R.id.spv;
      ShortPlayerView spv = ViewBindings.findChildViewById(rootView, id);
      if (spv == null) {
        break missingId;
      }

      return new ItemVideoDetailBinding((RelativeLayout) rootView, rlDetail, spv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
