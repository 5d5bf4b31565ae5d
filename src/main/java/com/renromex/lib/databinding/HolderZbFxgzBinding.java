/*
 * Wraps an inflated holder_zb_fxgz view tree as a LinearLayout root with four typed children. The
 * inflate overloads inflate the layout without attaching it and then call bind. bind looks up each
 * child by ID in order and throws a NullPointerException naming the first one missing.
 */
package com.renromex.lib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renromex.lib.R;

public final class HolderZbFxgzBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final RelativeLayout llM;

  @NonNull
  public final NestedScrollView nsvBj;

  @NonNull
  public final TextView tvContent;

  private HolderZbFxgzBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivClose,
      @NonNull RelativeLayout llM, @NonNull NestedScrollView nsvBj, @NonNull TextView tvContent) {
    this.rootView = rootView;
    this.ivClose = ivClose;
    this.llM = llM;
    this.nsvBj = nsvBj;
    this.tvContent = tvContent;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HolderZbFxgzBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HolderZbFxgzBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.holder_zb_fxgz, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // attachToParent true with a null parent fails at addView, before this point is reached.
    return bind(root);
  }

  /**
   * rootView must be a LinearLayout; the cast happens only after all four children are found.
   */
  @NonNull
  public static HolderZbFxgzBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing one breaks out and is reported by ID.
    int id;
    missingId: {
      id = R.id.iv_close;
      ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.ll_m;
      RelativeLayout llM = ViewBindings.findChildViewById(rootView, id);
      if (llM == null) {
        break missingId;
      }

      // This child is typed as androidx NestedScrollView; another class under R.id.nsv_bj throws
      // ClassCastException here.
      id = R.id.nsv_bj;
      NestedScrollView nsvBj = ViewBindings.findChildViewById(rootView, id);
      if (nsvBj == null) {
        break missingId;
      }

      id = R.id.tv_content;
      TextView tvContent = ViewBindings.findChildViewById(rootView, id);
      if (tvContent == null) {
        break missingId;
      }

      // All four lookups succeeded, so every field is non-null when the constructor runs.
      return new HolderZbFxgzBinding((LinearLayout) rootView, ivClose, llM, nsvBj, tvContent);
    }
    // Reached only through a break, with id set to the failed lookup, such as R.id.tv_content when
    // only that view is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
