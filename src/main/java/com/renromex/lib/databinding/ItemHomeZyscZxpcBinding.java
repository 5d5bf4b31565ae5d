/*
 * Binds the item_home_zysc_zxpc layout. The inflate overloads create the tree and pass it to bind,
 * which can also wrap an existing root. Apart from the root, bind resolves three required children
 * by ID and throws at the first one absent. itemViewRecycler holds the root itself, so it is never
 * looked up.
 */
package com.renromex.lib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renromex.lib.R;

public final class ItemHomeZyscZxpcBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout itemViewRecycler;

  @NonNull
  public final ImageView ivImage;

  @NonNull
  public final TextView tvCate;

  @NonNull
  public final TextView tvDesc;

  private ItemHomeZyscZxpcBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout itemViewRecycler, @NonNull ImageView ivImage, @NonNull TextView tvCate,
      @NonNull TextView tvDesc) {
    this.rootView = rootView;
    this.itemViewRecycler = itemViewRecycler;
    this.ivImage = ivImage;
    this.tvCate = tvCate;
    this.tvDesc = tvDesc;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemHomeZyscZxpcBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and no attach, so the root is returned detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemHomeZyscZxpcBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_home_zysc_zxpc, parent, false);
    // Passing attachToParent as true with a null parent throws NullPointerException here.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemHomeZyscZxpcBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The root is used directly as itemViewRecycler instead of being searched for, so this field
      // can never trigger the missing-view path and refers to the same object that getRoot
      // returns; the cast also requires a RelativeLayout root.
      RelativeLayout itemViewRecycler = (RelativeLayout) rootView;

      id = R.id.iv_image;
      ImageView ivImage = ViewBindings.findChildViewById(rootView, id);
      if (ivImage == null) {
        break missingId;
      }

      id = R.id.tv_cate;
      TextView tvCate = ViewBindings.findChildViewById(rootView, id);
      if (tvCate == null) {
        break missingId;
      }

      id = R.id.tv_desc;
      TextView tvDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvDesc == null) {
        break missingId;
      }

      return new ItemHomeZyscZxpcBinding((RelativeLayout) rootView, itemViewRecycler, ivImage,
          tvCate, tvDesc);
    }
    // id still holds the first of iv_image, tv_cate and tv_desc that was not found, and its
    // resource name of the form package:id/entry goes into the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
