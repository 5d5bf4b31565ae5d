/*
 * Binds the activity_video_detail layout, exposing its RelativeLayout root twice, as getRoot and
 * as audiencePlayRoot, plus one FrameLayout found under fl_list. inflate builds the tree and
 * passes its root to bind, which throws if fl_list is absent.
 */
package com.renromex.lib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renromex.lib.R;

public final class ActivityVideoDetailBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout audiencePlayRoot;

  @NonNull
  public final FrameLayout flList;

  private ActivityVideoDetailBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout audiencePlayRoot, @NonNull FrameLayout flList) {
    this.rootView = rootView;
    this.audiencePlayRoot = audiencePlayRoot;
    this.flList = flList;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityVideoDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityVideoDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_video_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityVideoDetailBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The root cast comes first, so a root of another class throws ClassCastException before any
      // id is checked. The root is not looked up by id because findChildViewById searches only its
      // descendants.
      RelativeLayout rlElement = (RelativeLayout) rootView;
      id = R.id.fl_list;
      FrameLayout flList = ViewBindings.findChildViewById(rootView, id);
      if (flList == null) {
        break missingId;
      }

      return new ActivityVideoDetailBinding((RelativeLayout) rootView, rlElement, flList);
    }
    // Only the fl_list lookup can break out, so the message always names fl_list.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
