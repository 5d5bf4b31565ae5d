/*
 * Wraps the tc_czd layout, a RelativeLayout root holding three LinearLayouts exposed as llKd, llKw
 * and llKz. Inflation creates the tree without attaching it, optionally adds it to a parent, and
 * then calls bind. bind finds each child by id in a fixed order and constructs the binding only if
 * none is missing.
 */
package com.renromex.lib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renromex.lib.R;

public final class TcCzdBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout llKd;

  @NonNull
  public final LinearLayout llKw;

  @NonNull
  public final LinearLayout llKz;

  private TcCzdBinding(@NonNull RelativeLayout rootView, @NonNull LinearLayout llKd,
      @NonNull LinearLayout llKw, @NonNull LinearLayout llKz) {
    this.rootView = rootView;
    this.llKd = llKd;
    this.llKw = llKw;
    this.llKz = llKz;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TcCzdBinding inflate(@NonNull LayoutInflater inflater) {
    // Convenience form that yields an unattached tree with no parent layout params; the caller
    // must add getRoot() to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TcCzdBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Inflating with attach false and adding the root afterwards gives the same result as
    // attaching, but it needs parent to be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.tc_czd, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TcCzdBinding bind(@NonNull View rootView) {
    // Breaks out on the first missing view so its id can be reported.
    int id;
    // On failure the exception names the first missing id in the order ll_kd, ll_kw, ll_kz. For
    // example, if ll_kw and ll_kz are both absent, only ll_kw is reported.
    missingId: {
      id = R.id.ll_kd;
      LinearLayout llKd = ViewBindings.findChildViewById(rootView, id);
      if (llKd == null) {
        break missingId;
      }

      id = R.id.ll_kw;
      LinearLayout llKw = ViewBindings.findChildViewById(rootView, id);
      if (llKw == null) {
        break missingId;
      }

      id = R.id.ll_kz;
      LinearLayout llKz = ViewBindings.findChildViewById(rootView, id);
      if (llKz == null) {
        break missingId;
      }

      // The root is cast to RelativeLayout only here, after the three lookups, so a different root
      // type surfaces as ClassCastException.
      return new TcCzdBinding((RelativeLayout) rootView, llKd, llKw, llKz);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
