/*
 * Gives typed access to the base_rv layout, so callers hold direct references to its views instead
 * of looking them up by id. Either inflate method creates the view tree and hands it to bind. bind
 * resolves each required child once and stores the results in an immutable holder. bind can also
 * be called on a tree that was inflated elsewhere.
 */
package com.renromex.lib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renromex.lib.R;
import com.renromex.lib.view.MaxHeightRecyclerView;

public final class BaseRvBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * This is the layout root itself, not a child, so this field and getRoot return the same
   * LinearLayout.
   */
  @NonNull
  public final LinearLayout progressLlHead;

  @NonNull
  public final MaxHeightRecyclerView rv;

  @NonNull
  public final View vLine;

  private BaseRvBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout progressLlHead,
      @NonNull MaxHeightRecyclerView rv, @NonNull View vLine) {
    this.rootView = rootView;
    this.progressLlHead = progressLlHead;
    this.rv = rv;
    this.vLine = vLine;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BaseRvBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BaseRvBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // With attachToRoot false, the inflater returns the layout's own root rather than parent,
    // which is what bind expects. parent still supplies layout params when given. parent is only
    // dereferenced when attachToParent is true, so a null parent works only with false.
    View root = inflater.inflate(R.layout.base_rv, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BaseRvBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first one missing is reported by its resource name.
    int id;
    missingId: {
      // The root fills this field directly. A root that is not a LinearLayout throws
      // ClassCastException here, before any child lookup runs.
      LinearLayout progressLlHead = (LinearLayout) rootView;
      id = R.id.rv;
      MaxHeightRecyclerView rv = ViewBindings.findChildViewById(rootView, id);
      if (rv == null) {
        break missingId;
      }

      id = R.id.v_line;
      View vLine = ViewBindings.findChildViewById(rootView, id);
      if (vLine == null) {
        break missingId;
      }

      return new BaseRvBinding((LinearLayout) rootView, progressLlHead, rv, vLine);
    }
    // id still holds the value set just before the failed lookup. For example, if both rv and
    // v_line are absent, the break happens at rv, so rv is the name reported.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
