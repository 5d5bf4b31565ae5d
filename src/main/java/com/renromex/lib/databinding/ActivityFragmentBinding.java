/*
 * Gives typed access to the four child views of the activity_fragment layout: a FrameLayout, an
 * ImageView, a RelativeLayout and a TextView under a LinearLayout root. bind looks them up in
 * order and throws a NullPointerException naming the first id it cannot find. Otherwise it builds
 * the binding through the private constructor.
 */
package com.renromex.lib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renromex.lib.R;

public final class ActivityFragmentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FrameLayout flMain;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final RelativeLayout layoutTop;

  @NonNull
  public final TextView tvTitle;

  private ActivityFragmentBinding(@NonNull LinearLayout rootView, @NonNull FrameLayout flMain,
      @NonNull ImageView ivBack, @NonNull RelativeLayout layoutTop, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.flMain = flMain;
    this.ivBack = ivBack;
    this.layoutTop = layoutTop;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root's layout_ attributes are not turned into LayoutParams.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so the root itself, not parent, is what reaches bind.
    View root = inflater.inflate(R.layout.activity_fragment, parent, false);
    // A true attachToParent needs a non-null parent, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityFragmentBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the first missing view.
    int id;
    missingId: {
      // The order of checks sets the reported id: if fl_main and tv_title are both missing, the
      // message names fl_main.
      id = R.id.fl_main;
      FrameLayout flMain = ViewBindings.findChildViewById(rootView, id);
      if (flMain == null) {
        break missingId;
      }

      id = R.id.iv_back;
      ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.layoutTop;
      RelativeLayout layoutTop = ViewBindings.findChildViewById(rootView, id);
      if (layoutTop == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // The root is cast to LinearLayout only after all four lookups succeed; any other root class
      // throws ClassCastException here.
      return new ActivityFragmentBinding((LinearLayout) rootView, flMain, ivBack, layoutTop,
          tvTitle);
    }
    // id holds the last value assigned before the break, which getResourceName turns into a
    // readable name such as one ending in id/tv_title.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
