/*
 * Typed holder for fragment_gkk_search_before. bind looks up four FrameLayouts (fl, fl_history,
 * fl_pop, fl_wntj), then takes the root itself as mrl, then finds the NestedScrollView
 * nsv_history. Any absent id stops the sequence and is reported by name. The root and mrl are the
 * same RelativeLayout, so getRoot and mrl return one object.
 */
package com.renromex.lib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renromex.lib.R;

public final class FragmentGkkSearchBeforeBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final FrameLayout fl;

  @NonNull
  public final FrameLayout flHistory;

  @NonNull
  public final FrameLayout flPop;

  @NonNull
  public final FrameLayout flWntj;

  /**
   * This is the root itself, not a separate child view.
   */
  @NonNull
  public final RelativeLayout mrl;

  @NonNull
  public final NestedScrollView nsvHistory;

  private FragmentGkkSearchBeforeBinding(@NonNull RelativeLayout rootView, @NonNull FrameLayout fl,
      @NonNull FrameLayout flHistory, @NonNull FrameLayout flPop, @NonNull FrameLayout flWntj,
      @NonNull RelativeLayout mrl, @NonNull NestedScrollView nsvHistory) {
    this.rootView = rootView;
    this.fl = fl;
    this.flHistory = flHistory;
    this.flPop = flPop;
    this.flWntj = flWntj;
    this.mrl = mrl;
    this.nsvHistory = nsvHistory;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentGkkSearchBeforeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentGkkSearchBeforeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false returns the layout root, which bind casts. A true attachToParent needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.fragment_gkk_search_before, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentGkkSearchBeforeBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first one missing is reported by its resource name.
    int id;
    // Each absent lookup jumps past the constructor to the throw. The checks run in declaration
    // order.
    missingId: {
      id = R.id.fl;
      FrameLayout fl = ViewBindings.findChildViewById(rootView, id);
      if (fl == null) {
        break missingId;
      }

      id = R.id.fl_history;
      FrameLayout flHistory = ViewBindings.findChildViewById(rootView, id);
      if (flHistory == null) {
        break missingId;
      }

      id = R.id.fl_pop;
      FrameLayout flPop = ViewBindings.findChildViewById(rootView, id);
      if (flPop == null) {
        break missingId;
      }

      id = R.id.fl_wntj;
      FrameLayout flWntj = ViewBindings.findChildViewById(rootView, id);
      if (flWntj == null) {
        break missingId;
      }

      // No lookup happens for mrl. A root of the wrong class throws ClassCastException here
      // instead of going through the missing-id path.
      RelativeLayout mrl = (RelativeLayout) rootView;

      id = R.id.nsv_history;
      // Last check. With all four FrameLayouts present but nsv_history absent, the error names
      // nsv_history.
      NestedScrollView nsvHistory = ViewBindings.findChildViewById(rootView, id);
      if (nsvHistory == null) {
        break missingId;
      }

      // The root is passed twice, once as rootView and once as mrl.
      return new FragmentGkkSearchBeforeBinding((RelativeLayout) rootView, fl, flHistory, flPop,
          flWntj, mrl, nsvHistory);
    }
    // Builds the message from the resource name of the id whose lookup failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
