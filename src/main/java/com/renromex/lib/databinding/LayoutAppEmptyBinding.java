/*
 * Binds the layout_app_empty layout, a LinearLayout holding an ImageView ivViewEmptyImg and a
 * TextView tvEmpty, to a ViewBinding holder. The inflate overloads create the tree and pass its
 * root to bind. bind finds both children and constructs the holder, or throws if either is absent.
 */
package com.renromex.lib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renromex.lib.R;

public final class LayoutAppEmptyBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivViewEmptyImg;

  @NonNull
  public final TextView tvEmpty;

  private LayoutAppEmptyBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivViewEmptyImg,
      @NonNull TextView tvEmpty) {
    this.rootView = rootView;
    this.ivViewEmptyImg = ivViewEmptyImg;
    this.tvEmpty = tvEmpty;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutAppEmptyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutAppEmptyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_app_empty, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind receives the inflated root, not the parent, because inflate was called with
    // attachToRoot false.
    return bind(root);
  }

  @NonNull
  public static LayoutAppEmptyBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with id holding the view that was not found.
    int id;
    // iv_view_empty_img is looked up first, so when both children are missing the exception names
    // it and tv_empty is never searched.
    missingId: {
      id = R.id.iv_view_empty_img;
      ImageView ivViewEmptyImg = ViewBindings.findChildViewById(rootView, id);
      if (ivViewEmptyImg == null) {
        break missingId;
      }

      id = R.id.tv_empty;
      TextView tvEmpty = ViewBindings.findChildViewById(rootView, id);
      if (tvEmpty == null) {
        break missingId;
      }

      // getRoot later returns this same LinearLayout, so the holder and the view tree it was bound
      // from stay paired.
      return new LayoutAppEmptyBinding((LinearLayout) rootView, ivViewEmptyImg, tvEmpty);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
