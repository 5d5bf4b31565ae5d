/*
 * Holds the five views of the item_zzx_center layout under a RelativeLayout root: an image button,
 * three TextViews and a text button tvNum. inflate turns the layout resource into a view tree,
 * optionally adds it to a parent, and passes the root to bind. bind checks iv_head, tv_content,
 * tv_gm, tv_name and tv_num in that order and builds the holder only after all five are found. The
 * fields are public and final, so a caller reads views straight off the holder after binding.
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
import com.freddy.silhouette.widget.button.SleTextButton;

public final class ItemZzxCenterBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final SleImageButton ivHead;

  @NonNull
  public final TextView tvContent;

  @NonNull
  public final TextView tvGm;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final SleTextButton tvNum;

  private ItemZzxCenterBinding(@NonNull RelativeLayout rootView, @NonNull SleImageButton ivHead,
      @NonNull TextView tvContent, @NonNull TextView tvGm, @NonNull TextView tvName,
      @NonNull SleTextButton tvNum) {
    this.rootView = rootView;
    this.ivHead = ivHead;
    this.tvContent = tvContent;
    this.tvGm = tvGm;
    this.tvName = tvName;
    this.tvNum = tvNum;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemZzxCenterBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to inflating with no parent and no attachment; the returned root is detached
    // until a caller adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemZzxCenterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_zzx_center, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemZzxCenterBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with id holding the view that was not found.
    int id;
    // One missing view ends the lookup: if tv_gm is absent, tv_name and tv_num are never searched
    // and the exception reports tv_gm.
    missingId: {
      id = R.id.iv_head;
      SleImageButton ivHead = ViewBindings.findChildViewById(rootView, id);
      if (ivHead == null) {
        break missingId;
      }

      id = R.id.tv_content;
      TextView tvContent = ViewBindings.findChildViewById(rootView, id);
      if (tvContent == null) {
        break missingId;
      }

      id = R.id.tv_gm;
      TextView tvGm = ViewBindings.findChildViewById(rootView, id);
      if (tvGm == null) {
        break missingId;
      }

      id = R.id.tv_name;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tv_num;
      SleTextButton tvNum = ViewBindings.findChildViewById(rootView, id);
      if (tvNum == null) {
        break missingId;
      }

      return new ItemZzxCenterBinding((RelativeLayout) rootView, ivHead, tvContent, tvGm, tvName,
          tvNum);
    }
    // Converting the id to its resource name makes the message readable, e.g. a name ending in
    // id/tv_gm instead of a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
