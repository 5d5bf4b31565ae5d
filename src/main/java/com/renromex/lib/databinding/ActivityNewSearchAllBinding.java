/*
 * Binds the activity_new_search_all layout's views to fields: two FrameLayouts, a TitleSearchView
 * and the RelativeLayout root, which is stored twice, as rootView and as mrl. inflate creates the
 * view tree, and bind resolves the three id-based children in order, throwing on the first one
 * absent.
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
import com.renromex.lib.view.TitleSearchView;

public final class ActivityNewSearchAllBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final FrameLayout fl;

  @NonNull
  public final FrameLayout flPop;

  /**
   * Same instance as rootView; it is never looked up by id, so it can never be the view reported
   * as missing.
   */
  @NonNull
  public final RelativeLayout mrl;

  @NonNull
  public final TitleSearchView rlTop;

  private ActivityNewSearchAllBinding(@NonNull RelativeLayout rootView, @NonNull FrameLayout fl,
      @NonNull FrameLayout flPop, @NonNull RelativeLayout mrl, @NonNull TitleSearchView rlTop) {
    this.rootView = rootView;
    this.fl = fl;
    this.flPop = flPop;
    this.mrl = mrl;
    this.rlTop = rlTop;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityNewSearchAllBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityNewSearchAllBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToParent true the parent must be non-null, since addView is then called on it
    // directly.
    View root = inflater.inflate(R.layout.activity_new_search_all, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityNewSearchAllBinding bind(@NonNull View rootView) {
    // Looks up each required child in order; a missing one breaks out with its id.
    int id;
    missingId: {
      id = R.id.fl;
      FrameLayout fl = ViewBindings.findChildViewById(rootView, id);
      if (fl == null) {
        break missingId;
      }

      id = R.id.fl_pop;
      FrameLayout flPop = ViewBindings.findChildViewById(rootView, id);
      if (flPop == null) {
        break missingId;
      }

      // Sits between the fl_pop and rl_top lookups but only reads the root, so the order in which
      // missing views are detected stays fl, fl_pop, rl_top.
      RelativeLayout mrl = (RelativeLayout) rootView;

      id = R.id.rl_top;
      TitleSearchView rlTop = ViewBindings.findChildViewById(rootView, id);
      if (rlTop == null) {
        break missingId;
      }

      return new ActivityNewSearchAllBinding((RelativeLayout) rootView, fl, flPop, mrl, rlTop);
    }
    // Only reached after a break, so id holds the id of the first child that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
