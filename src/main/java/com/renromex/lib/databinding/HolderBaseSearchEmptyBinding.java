/*
 * Gives typed access to the holder_base_search_empty layout, rooted at a RelativeLayout, through
 * its AppBarLayout and two container views. inflate creates the layout and delegates to bind. bind
 * looks up the three views by id, in order, and builds the binding only when all exist.
 */
package com.renromex.lib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renromex.lib.R;
import com.google.android.material.appbar.AppBarLayout;

public final class HolderBaseSearchEmptyBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * The type comes from the Material Components library, so bind needs the element with id
   * appBarLayout to be an AppBarLayout.
   */
  @NonNull
  public final AppBarLayout appBarLayout;

  /**
   * Declared as LinearLayout, so the element with id fl_header must be a LinearLayout or a
   * subclass of it, or the assignment in bind throws ClassCastException.
   */
  @NonNull
  public final LinearLayout flHeader;

  @NonNull
  public final FrameLayout flPages;

  private HolderBaseSearchEmptyBinding(@NonNull RelativeLayout rootView,
      @NonNull AppBarLayout appBarLayout, @NonNull LinearLayout flHeader,
      @NonNull FrameLayout flPages) {
    this.rootView = rootView;
    this.appBarLayout = appBarLayout;
    this.flHeader = flHeader;
    this.flPages = flPages;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HolderBaseSearchEmptyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The parent is used only for LayoutParams and attaching is done with addView. The parent must
   * be non-null if attachToParent is true.
   */
  @NonNull
  public static HolderBaseSearchEmptyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.holder_base_search_empty, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HolderBaseSearchEmptyBinding bind(@NonNull View rootView) {
    // Stops at the first missing view; its id is reported after the block.
    int id;
    // If appBarLayout and fl_header are found but fl_pages is not, id is R.id.fl_pages at the
    // break, and the exception names it.
    missingId: {
      id = R.id.appBarLayout;
      AppBarLayout appBarLayout = ViewBindings.findChildViewById(rootView, id);
      if (appBarLayout == null) {
        break missingId;
      }

      id = R.id.fl_header;
      LinearLayout flHeader = ViewBindings.findChildViewById(rootView, id);
      if (flHeader == null) {
        break missingId;
      }

      id = R.id.fl_pages;
      FrameLayout flPages = ViewBindings.findChildViewById(rootView, id);
      if (flPages == null) {
        break missingId;
      }

      // Reached only after all three lookups succeed. The cast requires the layout root to be a
      // RelativeLayout.
      return new HolderBaseSearchEmptyBinding((RelativeLayout) rootView, appBarLayout, flHeader,
          flPages);
    }
    // Resolves the failing id to its resource name for a readable message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
