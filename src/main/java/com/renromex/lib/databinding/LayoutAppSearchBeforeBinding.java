/*
 * Binds the layout_app_search_before layout, whose root is a NestedScrollView, to a holder
 * exposing three LinearLayouts: cl, flHeader and flPages. Either inflate overload builds the tree
 * and passes the scroll view to bind. bind looks up the three containers in that order and
 * constructs the holder only when all are found. getRoot returns the NestedScrollView, so callers
 * add that view, not one of the inner containers.
 */
package com.renromex.lib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renromex.lib.R;

public final class LayoutAppSearchBeforeBinding implements ViewBinding {
  @NonNull
  private final NestedScrollView rootView;

  @NonNull
  public final LinearLayout cl;

  @NonNull
  public final LinearLayout flHeader;

  @NonNull
  public final LinearLayout flPages;

  private LayoutAppSearchBeforeBinding(@NonNull NestedScrollView rootView,
      @NonNull LinearLayout cl, @NonNull LinearLayout flHeader, @NonNull LinearLayout flPages) {
    this.rootView = rootView;
    this.cl = cl;
    this.flHeader = flHeader;
    this.flPages = flPages;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutAppSearchBeforeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutAppSearchBeforeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params for the scroll view without attaching it. Attachment
    // happens only through the addView branch, which needs a non-null parent.
    View root = inflater.inflate(R.layout.layout_app_search_before, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutAppSearchBeforeBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with id holding the view that was not found.
    int id;
    // A missing fl_header stops the lookup before fl_pages, and the exception reports fl_header.
    missingId: {
      id = R.id.cl;
      LinearLayout cl = ViewBindings.findChildViewById(rootView, id);
      if (cl == null) {
        break missingId;
      }

      id = R.id.fl_header;
      LinearLayout flHeader = ViewBindings.findChildViewById(rootView, id);
      if (flHeader == null) {
        break missingId;
      }

      id = R.id.fl_pages;
      LinearLayout flPages = ViewBindings.findChildViewById(rootView, id);
      if (flPages == null) {
        break missingId;
      }

      // The cast requires the root to be a NestedScrollView; a layout with another root type
      // throws ClassCastException here.
      return new LayoutAppSearchBeforeBinding((NestedScrollView) rootView, cl, flHeader, flPages);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
