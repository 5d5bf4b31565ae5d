/*
 * Gives typed access to the search title bar's views: a clearable edit field, two images, a layout
 * container and a search button. The layout is inflated straight into a required parent, and bind
 * then searches that parent, so the binding's root is the parent itself rather than a view of its
 * own. bind returns a binding only when all five children are found.
 */
package com.renromex.lib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renromex.lib.R;
import com.renromex.lib.view.ClearEditText;
import com.freddy.silhouette.widget.button.SleTextButton;
import com.freddy.silhouette.widget.layout.SleRelativeLayout;

public final class ViewTitleSearchBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final ClearEditText etSearch;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final ImageView ivS;

  @NonNull
  public final SleRelativeLayout llSearch;

  @NonNull
  public final SleTextButton tvSearch;

  private ViewTitleSearchBinding(@NonNull View rootView, @NonNull ClearEditText etSearch,
      @NonNull ImageView ivBack, @NonNull ImageView ivS, @NonNull SleRelativeLayout llSearch,
      @NonNull SleTextButton tvSearch) {
    this.rootView = rootView;
    this.etSearch = etSearch;
    this.ivBack = ivBack;
    this.ivS = ivS;
    this.llSearch = llSearch;
    this.tvSearch = tvSearch;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewTitleSearchBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // The annotation alone does not stop a null from Java callers, so the null is checked at run
    // time and fails with a clear message before inflation starts.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The returned view is ignored: with a non-null parent, inflate attaches the layout's views to
    // that parent, so bind can find them by searching the parent.
    inflater.inflate(R.layout.view_title_search, parent);
    return bind(parent);
  }

  @NonNull
  public static ViewTitleSearchBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing one is reported by its resource name.
    int id;
    // A failed lookup breaks out of this block with id still holding the missing ID; for example,
    // if et_search is found but iv_back is not, the error names iv_back and the last three IDs are
    // never looked up.
    missingId: {
      id = R.id.et_search;
      ClearEditText etSearch = ViewBindings.findChildViewById(rootView, id);
      if (etSearch == null) {
        break missingId;
      }

      id = R.id.iv_back;
      ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.iv_s;
      ImageView ivS = ViewBindings.findChildViewById(rootView, id);
      if (ivS == null) {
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

      return new ViewTitleSearchBinding(rootView, etSearch, ivBack, ivS, llSearch, tvSearch);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
