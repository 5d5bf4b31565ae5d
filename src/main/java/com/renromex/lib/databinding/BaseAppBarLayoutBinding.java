/*
 * Binds the base_app_bar_layout view tree, whose root is a CoordinatorLayout, to typed fields. The
 * inflate overloads inflate that layout and pass its root to bind. bind looks up appBarLayout, fl,
 * iv_fb and ll_base_header in that order, casts the root, and builds the binding only when all
 * four are present. Otherwise it throws a NullPointerException naming the first absent id.
 */
package com.renromex.lib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renromex.lib.R;
import com.google.android.material.appbar.AppBarLayout;

public final class BaseAppBarLayoutBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final AppBarLayout appBarLayout;

  /**
   * Same object as the root, taken by cast in bind.
   */
  @NonNull
  public final CoordinatorLayout cl;

  @NonNull
  public final FrameLayout fl;

  @NonNull
  public final ImageView ivFb;

  @NonNull
  public final LinearLayout llBaseHeader;

  private BaseAppBarLayoutBinding(@NonNull CoordinatorLayout rootView,
      @NonNull AppBarLayout appBarLayout, @NonNull CoordinatorLayout cl, @NonNull FrameLayout fl,
      @NonNull ImageView ivFb, @NonNull LinearLayout llBaseHeader) {
    this.rootView = rootView;
    this.appBarLayout = appBarLayout;
    this.cl = cl;
    this.fl = fl;
    this.ivFb = ivFb;
    this.llBaseHeader = llBaseHeader;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BaseAppBarLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BaseAppBarLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Supplying parent here only gives the root matching layout params; a true attachToParent then
    // requires that parent to be non-null.
    View root = inflater.inflate(R.layout.base_app_bar_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BaseAppBarLayoutBinding bind(@NonNull View rootView) {
    // id always holds the view being looked up, so a missing one is reported by name.
    int id;
    // Each failed lookup breaks out of this label, leaving id set to the view that was not found.
    missingId: {
      id = R.id.appBarLayout;
      AppBarLayout appBarLayout = ViewBindings.findChildViewById(rootView, id);
      if (appBarLayout == null) {
        break missingId;
      }

      // Done after the appBarLayout lookup, so a missing appBarLayout is reported before a root
      // that is not a CoordinatorLayout fails with ClassCastException.
      CoordinatorLayout cl = (CoordinatorLayout) rootView;

      id = R.id.fl;
      FrameLayout fl = ViewBindings.findChildViewById(rootView, id);
      if (fl == null) {
        break missingId;
      }

      id = R.id.iv_fb;
      ImageView ivFb = ViewBindings.findChildViewById(rootView, id);
      if (ivFb == null) {
        break missingId;
      }

      id = R.id.ll_base_header;
      LinearLayout llBaseHeader = ViewBindings.findChildViewById(rootView, id);
      if (llBaseHeader == null) {
        break missingId;
      }

      // The root is cast again for rootView, so getRoot() and cl return the same
      // CoordinatorLayout.
      return new BaseAppBarLayoutBinding((CoordinatorLayout) rootView, appBarLayout, cl, fl, ivFb,
          llBaseHeader);
    }
    // Converts the failing id into its resource name, for example one ending in id/iv_fb when that
    // view is the first one absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
