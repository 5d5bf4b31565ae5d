/*
 * Binds the item_socket_text_self layout: inflate builds the view tree from the layout resource,
 * optionally attaches it, and hands the root to bind. bind looks up the three child views by id
 * and wraps them, with the root, in an immutable holder. Callers then reach the children through
 * the public final fields instead of repeated findViewById calls. bind throws if any required
 * child is absent.
 */
package com.renromex.lib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renromex.lib.R;
import com.freddy.silhouette.widget.button.SleImageButton;
import com.freddy.silhouette.widget.button.SleTextButton;

public final class ItemSocketTextSelfBinding implements ViewBinding {
  /**
   * The inflated root of the item, returned by getRoot; bind casts the incoming view to
   * LinearLayout to fill it.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final SleImageButton ivPhoto;

  @NonNull
  public final SleTextButton tvContent;

  @NonNull
  public final TextView tvTime;

  /**
   * Private, so every instance comes from bind, which has already null-checked each child argument
   * before calling it.
   */
  private ItemSocketTextSelfBinding(@NonNull LinearLayout rootView, @NonNull SleImageButton ivPhoto,
      @NonNull SleTextButton tvContent, @NonNull TextView tvTime) {
    this.rootView = rootView;
    this.ivPhoto = ivPhoto;
    this.tvContent = tvContent;
    this.tvTime = tvTime;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSocketTextSelfBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSocketTextSelfBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false lets the inflater give the root layout params from the parent
    // without attaching it. Attachment happens below, so attachToParent true requires a non-null
    // parent.
    View root = inflater.inflate(R.layout.item_socket_text_self, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSocketTextSelfBinding bind(@NonNull View rootView) {
    // A missing child breaks out of the block with its id for the error message.
    int id;
    missingId: {
      id = R.id.iv_photo;
      SleImageButton ivPhoto = ViewBindings.findChildViewById(rootView, id);
      if (ivPhoto == null) {
        break missingId;
      }

      id = R.id.tv_content;
      SleTextButton tvContent = ViewBindings.findChildViewById(rootView, id);
      if (tvContent == null) {
        break missingId;
      }

      id = R.id.tv_time;
      TextView tvTime = ViewBindings.findChildViewById(rootView, id);
      if (tvTime == null) {
        break missingId;
      }

      // The cast assumes the layout's root is a LinearLayout; another root type throws
      // ClassCastException here, after all three children were found.
      return new ItemSocketTextSelfBinding((LinearLayout) rootView, ivPhoto, tvContent, tvTime);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
