/*
 * Binds the layout gkk_cat_tablayout, whose RelativeLayout root holds one TabLayout field; the
 * structure matches the comment list binding, and both look up R.id.tablayout_zx.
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
import com.google.android.material.tabs.TabLayout;

public final class GkkCatTablayoutBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TabLayout tablayoutZx;

  private GkkCatTablayoutBinding(@NonNull RelativeLayout rootView,
      @NonNull TabLayout tablayoutZx) {
    this.rootView = rootView;
    this.tablayoutZx = tablayoutZx;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static GkkCatTablayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses no parent, so the root is inflated detached and without a container's layout
    // parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GkkCatTablayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating without attaching keeps the returned view as this layout's root, which bind needs;
    // attaching happens afterwards and needs a non-null parent.
    View root = inflater.inflate(R.layout.gkk_cat_tablayout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GkkCatTablayoutBinding bind(@NonNull View rootView) {
    int id;
    // A missing tab layout breaks out of the block, and its id, still held in id, is turned into a
    // resource name for the NullPointerException message.
    missingId: {
      id = R.id.tablayout_zx;
      TabLayout tablayoutZx = ViewBindings.findChildViewById(rootView, id);
      if (tablayoutZx == null) {
        break missingId;
      }

      return new GkkCatTablayoutBinding((RelativeLayout) rootView, tablayoutZx);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
