/*
 * Binds the search_select_list layout, a RelativeLayout root holding a ClearEditText and a
 * SleLinearLayout, to typed fields. The inflate overloads build the tree and call bind. bind finds
 * both children by id in turn and throws naming the first absent one, so a returned binding always
 * has both views.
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
import com.renromex.lib.view.ClearEditText;
import com.freddy.silhouette.widget.layout.SleLinearLayout;

public final class SearchSelectListBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ClearEditText etSearch;

  @NonNull
  public final SleLinearLayout llSearch;

  private SearchSelectListBinding(@NonNull RelativeLayout rootView,
      @NonNull ClearEditText etSearch, @NonNull SleLinearLayout llSearch) {
    this.rootView = rootView;
    this.etSearch = etSearch;
    this.llSearch = llSearch;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SearchSelectListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SearchSelectListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the inflated root, not the parent, reaches bind while still getting
    // layout params from parent; addView below needs a non-null parent when attachToParent is
    // true.
    View root = inflater.inflate(R.layout.search_select_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SearchSelectListBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    // id is set before each lookup; if et_search exists but ll_search does not, the break leaves
    // id at ll_search, and that name is reported.
    missingId: {
      id = R.id.et_search;
      ClearEditText etSearch = ViewBindings.findChildViewById(rootView, id);
      if (etSearch == null) {
        break missingId;
      }

      id = R.id.ll_search;
      SleLinearLayout llSearch = ViewBindings.findChildViewById(rootView, id);
      if (llSearch == null) {
        break missingId;
      }

      // The root cast throws ClassCastException if the layout root is not a RelativeLayout, even
      // when both children were found.
      return new SearchSelectListBinding((RelativeLayout) rootView, etSearch, llSearch);
    }
    // getResourceName converts the int id to a readable package:type/entry string for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
