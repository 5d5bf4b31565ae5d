/*
 * Binds the holder_zydcj layout, whose RelativeLayout root contains a MaxHeightRecyclerView and a
 * SleTextButton. Callers either inflate or pass an already inflated root to bind, which resolves
 * both children by id; the private constructor is reached only after both lookups succeed.
 */
package com.renromex.lib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renromex.lib.R;
import com.renromex.lib.view.MaxHeightRecyclerView;
import com.freddy.silhouette.widget.button.SleTextButton;

public final class HolderZydcjBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final MaxHeightRecyclerView rv;

  @NonNull
  public final SleTextButton tvCjgz;

  private HolderZydcjBinding(@NonNull RelativeLayout rootView, @NonNull MaxHeightRecyclerView rv,
      @NonNull SleTextButton tvCjgz) {
    this.rootView = rootView;
    this.rv = rv;
    this.tvCjgz = tvCjgz;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HolderZydcjBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HolderZydcjBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, so bind receives the inflated root rather than parent;
    // the optional attach happens separately below.
    View root = inflater.inflate(R.layout.holder_zydcj, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HolderZydcjBinding bind(@NonNull View rootView) {
    // A missing child view breaks out with its id for the error message.
    int id;
    missingId: {
      // ViewBindings.findChildViewById searches the descendants of rootView, so a child with this
      // id nested at any depth matches, but rootView itself does not.
      id = R.id.rv;
      MaxHeightRecyclerView rv = ViewBindings.findChildViewById(rootView, id);
      if (rv == null) {
        break missingId;
      }

      id = R.id.tv_cjgz;
      SleTextButton tvCjgz = ViewBindings.findChildViewById(rootView, id);
      if (tvCjgz == null) {
        break missingId;
      }

      // The cast assumes the layout's root is a RelativeLayout; passing bind a view of another
      // type throws ClassCastException here, after both children were found.
      return new HolderZydcjBinding((RelativeLayout) rootView, rv, tvCjgz);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
