/*
 * Binds the item_video_detail_luntan layout: the RelativeLayout root is exposed through getRoot
 * and the rlDetail field, and one LunTanShortPlayerView child is found by id. inflate builds the
 * tree and passes its root to bind. bind throws a NullPointerException naming spv when that child
 * is missing.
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
import com.renromex.lib.view.shortplay.LunTanShortPlayerView;

public final class ItemVideoDetailLuntanBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * The same object as rootView, so changes made through it apply to the whole item.
   */
  @NonNull
  public final RelativeLayout rlDetail;

  @NonNull
  public final LunTanShortPlayerView spv;

  private ItemVideoDetailLuntanBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout rlDetail, @NonNull LunTanShortPlayerView spv) {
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
  public static ItemVideoDetailLuntanBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemVideoDetailLuntanBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached, so parent only provides layout params; addView below requires a
    // non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.item_video_detail_luntan, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemVideoDetailLuntanBinding bind(@NonNull View rootView) {
    // The root layout doubles as rlDetail.
    RelativeLayout rlDetail = (RelativeLayout) rootView;

    // The root cast above runs before this lookup, so a non-RelativeLayout root throws
    // ClassCastException before spv is checked. findChildViewById searches only beneath the root,
    // so it cannot return the root itself.
    int id;
    missingId: {
      id = R.id.spv;
      LunTanShortPlayerView spv = ViewBindings.findChildViewById(rootView, id);
      if (spv == null) {
        break missingId;
      }

      return new ItemVideoDetailLuntanBinding((RelativeLayout) rootView, rlDetail, spv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
