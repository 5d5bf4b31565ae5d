/*
 * Gives typed access to the three child views of the head_search layout. The inflate overloads
 * build the tree from R.layout.head_search and pass its root to bind. bind finds et_search,
 * ll_search and tv_search in that order, and only when all three exist does it build the binding,
 * so every public field is non-null.
 */
package com.renromex.lib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renromex.lib.R;
import com.renromex.lib.view.ClearEditText;
import com.freddy.silhouette.widget.button.SleTextButton;
import com.freddy.silhouette.widget.layout.SleRelativeLayout;

public final class HeadSearchBinding implements ViewBinding {
  @NonNull
  private final SleRelativeLayout rootView;

  @NonNull
  public final ClearEditText etSearch;

  @NonNull
  public final SleRelativeLayout llSearch;

  @NonNull
  public final SleTextButton tvSearch;

  /**
   * Private; bind is the only caller and passes views it has already checked for null.
   */
  private HeadSearchBinding(@NonNull SleRelativeLayout rootView, @NonNull ClearEditText etSearch,
      @NonNull SleRelativeLayout llSearch, @NonNull SleTextButton tvSearch) {
    this.rootView = rootView;
    this.etSearch = etSearch;
    this.llSearch = llSearch;
    this.tvSearch = tvSearch;
  }

  @Override
  @NonNull
  public SleRelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HeadSearchBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HeadSearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater gets the parent only to build layout params; attaching happens afterwards and
    // needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.head_search, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HeadSearchBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.et_search;
      ClearEditText etSearch = ViewBindings.findChildViewById(rootView, id);
      if (etSearch == null) {
        break missingId;
      }

      id = R.id.ll_search;
      SleRelativeLayout llSearch = ViewBindings.findChildViewById(rootView, id);
      if (llSearch == null) {
        break missingId;
      }

      id = R.id.tv_search;
      SleTextButton tvSearch = ViewBindings.findChildViewById(rootView, id);
      if (tvSearch == null) {
        break missingId;
      }

      // The root is cast to SleRelativeLayout, so binding a tree whose root has another type
      // throws ClassCastException.
      return new HeadSearchBinding((SleRelativeLayout) rootView, etSearch, llSearch, tvSearch);
    }
    // Reached only after a break, when id holds the first of the three lookups that came back
    // null, for example R.id.ll_search if et_search was found but ll_search was not.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
