/*
 * Binds the four child views of the layout_base_head_vp layout (an AppBarLayout, a
 * CoordinatorLayout, a LinearLayout and a FrameLayout) to public final fields. The inflate
 * overloads inflate the layout and pass its root to bind. bind looks up the four children by ID in
 * a fixed order and throws on the first one that is absent, so a returned object has all four
 * fields set. The root must be a RelativeLayout.
 */
package com.renromex.lib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renromex.lib.R;
import com.google.android.material.appbar.AppBarLayout;

public final class LayoutBaseHeadVpBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final AppBarLayout appBarLayout;

  @NonNull
  public final CoordinatorLayout cl;

  @NonNull
  public final LinearLayout flHeader;

  @NonNull
  public final FrameLayout flPages;

  /**
   * Only bind calls this, after every lookup has returned a non-null view.
   */
  private LayoutBaseHeadVpBinding(@NonNull RelativeLayout rootView,
      @NonNull AppBarLayout appBarLayout, @NonNull CoordinatorLayout cl,
      @NonNull LinearLayout flHeader, @NonNull FrameLayout flPages) {
    this.rootView = rootView;
    this.appBarLayout = appBarLayout;
    this.cl = cl;
    this.flHeader = flHeader;
    this.flPages = flPages;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutBaseHeadVpBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutBaseHeadVpBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false makes the inflater return the new root rather than the parent, while the parent still
    // supplies the root's layout params; the root is added by hand below when attachToParent is
    // true.
    View root = inflater.inflate(R.layout.layout_base_head_vp, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutBaseHeadVpBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its ID.
    int id;
    // On a failed lookup the block is left with id set to that ID, for instance a missing
    // fl_header means fl_pages is never searched and fl_header is reported.
    missingId: {
      id = R.id.appBarLayout;
      AppBarLayout appBarLayout = ViewBindings.findChildViewById(rootView, id);
      if (appBarLayout == null) {
        break missingId;
      }

      id = R.id.cl;
      CoordinatorLayout cl = ViewBindings.findChildViewById(rootView, id);
      if (cl == null) {
        break missingId;
      }

      id = R.id.fl_header;
      LinearLayout flHeader = ViewBindings.findChildViewById(rootView, id);
      if (flHeader == null) {
        break missingId;
      }

      id = R.id.fl_pages;
      FrameLayout flPages = ViewBindings.findChildViewById(rootView, id);
      if (flPages == null) {
        break missingId;
      }

      // Cast of the root itself: a root that is not a RelativeLayout fails here with
      // ClassCastException.
      return new LayoutBaseHeadVpBinding((RelativeLayout) rootView, appBarLayout, cl, flHeader,
          flPages);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
