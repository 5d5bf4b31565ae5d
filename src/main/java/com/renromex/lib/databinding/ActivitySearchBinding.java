/*
 * Binds the activity_search layout: a RelativeLayout root holding two FrameLayout containers and a
 * TitleSearchView, each reached by a final field. Callers get an instance through inflate, which
 * builds the tree and delegates to bind, or call bind directly on an existing tree. bind returns
 * only once all three views are found.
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
import com.renromex.lib.view.TitleSearchView;

public final class ActivitySearchBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final FrameLayout fl;

  @NonNull
  public final FrameLayout flPop;

  /**
   * Bound under rl_top with the TitleSearchView class, so a layout placing a different class at
   * that id throws ClassCastException in bind rather than the missing-view exception.
   */
  @NonNull
  public final TitleSearchView rlTop;

  private ActivitySearchBinding(@NonNull RelativeLayout rootView, @NonNull FrameLayout fl,
      @NonNull FrameLayout flPop, @NonNull TitleSearchView rlTop) {
    this.rootView = rootView;
    this.fl = fl;
    this.flPop = flPop;
    this.rlTop = rlTop;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySearchBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the returned view the layout root even when a parent is given; it is
    // attached separately, so bind never receives the parent.
    View root = inflater.inflate(R.layout.activity_search, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySearchBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.fl;
      FrameLayout fl = ViewBindings.findChildViewById(rootView, id);
      if (fl == null) {
        break missingId;
      }

      id = R.id.fl_pop;
      FrameLayout flPop = ViewBindings.findChildViewById(rootView, id);
      if (flPop == null) {
        break missingId;
      }

      id = R.id.rl_top;
      TitleSearchView rlTop = ViewBindings.findChildViewById(rootView, id);
      if (rlTop == null) {
        break missingId;
      }

      return new ActivitySearchBinding((RelativeLayout) rootView, fl, flPop, rlTop);
    }
    // Reached only through a break, with id naming the first of fl, fl_pop and rl_top that was
    // absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
