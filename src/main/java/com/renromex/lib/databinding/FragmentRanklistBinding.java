/*
 * Binds the fragment_ranklist layout: an app bar, an ExposureLayout and a pages container, all
 * required. inflate produces the root and bind resolves the three children in order. A caller gets
 * either a complete binding or a NullPointerException naming the first id not found.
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
import com.renromex.lib.view.exposureview.ExposureLayout;
import com.google.android.material.appbar.AppBarLayout;

public final class FragmentRanklistBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final AppBarLayout appBarLayout;

  @NonNull
  public final ExposureLayout flAd;

  @NonNull
  public final FrameLayout flPages;

  private FragmentRanklistBinding(@NonNull RelativeLayout rootView,
      @NonNull AppBarLayout appBarLayout, @NonNull ExposureLayout flAd,
      @NonNull FrameLayout flPages) {
    this.rootView = rootView;
    this.appBarLayout = appBarLayout;
    this.flAd = flAd;
    this.flPages = flPages;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentRanklistBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and no attaching, so the returned root is detached and the caller
    // must add it to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentRanklistBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_ranklist, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentRanklistBinding bind(@NonNull View rootView) {
    int id;
    // Every null check breaks out of this labeled block to the shared failure path below, so the
    // return is reached only when all three views were found.
    missingId: {
      id = R.id.appBarLayout;
      AppBarLayout appBarLayout = ViewBindings.findChildViewById(rootView, id);
      if (appBarLayout == null) {
        break missingId;
      }

      id = R.id.fl_ad;
      ExposureLayout flAd = ViewBindings.findChildViewById(rootView, id);
      if (flAd == null) {
        break missingId;
      }

      id = R.id.fl_pages;
      FrameLayout flPages = ViewBindings.findChildViewById(rootView, id);
      if (flPages == null) {
        break missingId;
      }

      // The cast assumes the layout's root is a RelativeLayout; any other root type throws
      // ClassCastException here.
      return new FragmentRanklistBinding((RelativeLayout) rootView, appBarLayout, flAd, flPages);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
