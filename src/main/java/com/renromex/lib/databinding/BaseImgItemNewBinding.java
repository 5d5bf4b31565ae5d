/*
 * Wraps the base_img_item_new layout, a RelativeLayout root holding one required ImageView with id
 * iv_img_base. The inflate overloads create the view tree and call bind, which returns a binding
 * when the image view exists and otherwise throws a NullPointerException naming the absent id.
 */
package com.renromex.lib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renromex.lib.R;

public final class BaseImgItemNewBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Found below the root by id; never null in a returned binding.
   */
  @NonNull
  public final ImageView ivImgBase;

  private BaseImgItemNewBinding(@NonNull RelativeLayout rootView, @NonNull ImageView ivImgBase) {
    this.rootView = rootView;
    this.ivImgBase = ivImgBase;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BaseImgItemNewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BaseImgItemNewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // When a parent is given it only sets the root's layout params; the root is attached to that
    // parent only if attachToParent is true.
    View root = inflater.inflate(R.layout.base_img_item_new, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BaseImgItemNewBinding bind(@NonNull View rootView) {
    // id always holds the view being looked up, so a missing one is reported by name.
    int id;
    missingId: {
      id = R.id.iv_img_base;
      // A null result means the layout has no iv_img_base under the root, which sends control to
      // the error code below.
      ImageView ivImgBase = ViewBindings.findChildViewById(rootView, id);
      if (ivImgBase == null) {
        break missingId;
      }

      // The root must be a RelativeLayout; any other root type fails this cast with
      // ClassCastException after the image view has been found.
      return new BaseImgItemNewBinding((RelativeLayout) rootView, ivImgBase);
    }
    // Because iv_img_base is the only lookup, its resource name is the only one this message can
    // report.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
