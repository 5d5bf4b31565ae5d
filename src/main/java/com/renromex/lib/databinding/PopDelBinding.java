/*
 * Binds the pop_del layout, a FrameLayout root with two required children, a nested FrameLayout
 * and an SleTextButton. inflate produces the root and hands it to bind, which resolves both
 * children and throws when either is missing.
 */
package com.renromex.lib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renromex.lib.R;
import com.freddy.silhouette.widget.button.SleTextButton;

public final class PopDelBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * Found by lookup among the root's descendants, so it is a separate view from rootView even
   * though both are FrameLayouts.
   */
  @NonNull
  public final FrameLayout flPopMain;

  @NonNull
  public final SleTextButton tvPopDel;

  private PopDelBinding(@NonNull FrameLayout rootView, @NonNull FrameLayout flPopMain,
      @NonNull SleTextButton tvPopDel) {
    this.rootView = rootView;
    this.flPopMain = flPopMain;
    this.tvPopDel = tvPopDel;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PopDelBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopDelBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Inflating without attaching returns the layout root instead of parent; addView runs
    // afterward only when attachToParent is true, which requires a non-null parent.
    View root = inflater.inflate(R.layout.pop_del, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopDelBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // A missing fl_pop_main breaks out before tv_pop_del is searched, so the message names
    // fl_pop_main.
    missingId: {
      id = R.id.fl_pop_main;
      FrameLayout flPopMain = ViewBindings.findChildViewById(rootView, id);
      if (flPopMain == null) {
        break missingId;
      }

      id = R.id.tv_pop_del;
      SleTextButton tvPopDel = ViewBindings.findChildViewById(rootView, id);
      if (tvPopDel == null) {
        break missingId;
      }

      // The cast fails with ClassCastException if the given root is not a FrameLayout.
      return new PopDelBinding((FrameLayout) rootView, flPopMain, tvPopDel);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
