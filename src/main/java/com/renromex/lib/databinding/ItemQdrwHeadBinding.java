/*
 * Binds the item_qdrw_head layout: a RelativeLayout root with one SleImageButton and one TextView,
 * both required. inflate builds the view tree and passes it to bind, which resolves both children
 * by id before it constructs the holder.
 */
package com.renromex.lib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renromex.lib.R;
import com.freddy.silhouette.widget.button.SleImageButton;

public final class ItemQdrwHeadBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final SleImageButton ivJt;

  @NonNull
  public final TextView tvHead;

  private ItemQdrwHeadBinding(@NonNull RelativeLayout rootView, @NonNull SleImageButton ivJt,
      @NonNull TextView tvHead) {
    this.rootView = rootView;
    this.ivJt = ivJt;
    this.tvHead = tvHead;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemQdrwHeadBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the caller attaches the returned root itself and supplies its
    // layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemQdrwHeadBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is kept false so that the explicit addView below is the only attach step;
    // parent must be non-null whenever attachToParent is true.
    View root = inflater.inflate(R.layout.item_qdrw_head, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemQdrwHeadBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.iv_jt;
      // The search runs beneath rootView; a null result jumps past the return straight to the
      // throw, with id still naming iv_jt.
      SleImageButton ivJt = ViewBindings.findChildViewById(rootView, id);
      if (ivJt == null) {
        break missingId;
      }

      id = R.id.tv_head;
      TextView tvHead = ViewBindings.findChildViewById(rootView, id);
      if (tvHead == null) {
        break missingId;
      }

      // The cast fails with ClassCastException if the given root is not a RelativeLayout.
      return new ItemQdrwHeadBinding((RelativeLayout) rootView, ivJt, tvHead);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
