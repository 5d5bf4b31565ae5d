/*
 * Wraps the view tree of the holder_luntan_fatie_tag layout so callers reach its RelativeLayout
 * root and two required children, flPop and rv, through typed final fields instead of repeated id
 * lookups. Either inflate overload builds the tree and hands its root to bind. bind resolves each
 * child by id and constructs the binding only when all of them are found; it can also be called
 * directly on a view inflated elsewhere.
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
import com.renromex.lib.view.MaxHeightRecyclerView;

/**
 * A view binding for the layout {@code holder_luntan_fatie_tag}.
 */
public final class HolderLuntanFatieTagBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final FrameLayout flPop;

  @NonNull
  public final MaxHeightRecyclerView rv;

  private HolderLuntanFatieTagBinding(@NonNull RelativeLayout rootView,
      @NonNull FrameLayout flPop, @NonNull MaxHeightRecyclerView rv) {
    this.rootView = rootView;
    this.flPop = flPop;
    this.rv = rv;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HolderLuntanFatieTagBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HolderLuntanFatieTagBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false makes the call return the layout's own root rather than
    // parent; a given parent still supplies the root's layout params, and attaching is then done
    // by hand below.
    View root = inflater.inflate(R.layout.holder_luntan_fatie_tag, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HolderLuntanFatieTagBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first one missing is reported by its resource name.
    int id;
    missingId: {
      id = R.id.fl_pop;
      FrameLayout flPop = ViewBindings.findChildViewById(rootView, id);
      if (flPop == null) {
        break missingId;
      }

      id = R.id.rv;
      MaxHeightRecyclerView rv = ViewBindings.findChildViewById(rootView, id);
      if (rv == null) {
        break missingId;
      }

      // The cast throws ClassCastException unless the layout's top element is a RelativeLayout.
      return new HolderLuntanFatieTagBinding((RelativeLayout) rootView, flPop, rv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
