/*
 * Holds typed references to the views of fragment_order_search_before, built by bind from an
 * inflated root. Both inflate overloads inflate the layout without attaching and then pass its
 * root to bind. bind looks up four children by id and takes the root itself as mrl. A missing
 * child ends binding with a NullPointerException carrying that child's resource name.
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

public final class FragmentOrderSearchBeforeBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final FrameLayout fl;

  @NonNull
  public final FrameLayout flHistory;

  @NonNull
  public final FrameLayout flPop;

  /**
   * Refers to the same object as rootView.
   */
  @NonNull
  public final RelativeLayout mrl;

  @NonNull
  public final NestedScrollView nsvHistory;

  private FragmentOrderSearchBeforeBinding(@NonNull RelativeLayout rootView, @NonNull FrameLayout fl,
      @NonNull FrameLayout flHistory, @NonNull FrameLayout flPop, @NonNull RelativeLayout mrl,
      @NonNull NestedScrollView nsvHistory) {
    this.rootView = rootView;
    this.fl = fl;
    this.flHistory = flHistory;
    this.flPop = flPop;
    this.mrl = mrl;
    this.nsvHistory = nsvHistory;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentOrderSearchBeforeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentOrderSearchBeforeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false returns the layout root rather than parent, which is what bind
    // needs. Attaching is then done by addView, so parent must be non-null when attachToParent is
    // true.
    View root = inflater.inflate(R.layout.fragment_order_search_before, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentOrderSearchBeforeBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // mrl is not searched for because findChildViewById only looks through the root's children
      // and their subtrees, never the root view itself.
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

      // The root layout itself is the "mrl" view.
      RelativeLayout mrl = (RelativeLayout) rootView;

      id = R.id.nsv_history;
      NestedScrollView nsvHistory = ViewBindings.findChildViewById(rootView, id);
      if (nsvHistory == null) {
        break missingId;
      }

      return new FragmentOrderSearchBeforeBinding((RelativeLayout) rootView, fl, flHistory, flPop,
          mrl, nsvHistory);
    }
    // Reached only through a break, with id holding the lookup that failed, for example
    // R.id.nsv_history when the three FrameLayouts were found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
