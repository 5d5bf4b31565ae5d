/*
 * Holds the five child views of the item_zysc_zs layout under a LinearLayout root: an image
 * button, an ImageView, two TextViews and a text button. inflate creates the tree from the layout
 * resource and always ends in bind. bind resolves each id in a fixed order and either returns a
 * fully populated holder or throws. Every field is final and set once in the private constructor,
 * so a holder only exists when all five views were found.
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
import com.freddy.silhouette.widget.button.SleImageButton;
import com.freddy.silhouette.widget.button.SleTextButton;

public final class ItemZyscZsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final SleImageButton ivImg;

  @NonNull
  public final ImageView ivToright;

  @NonNull
  public final TextView tvContent;

  @NonNull
  public final SleTextButton tvTime;

  @NonNull
  public final TextView tvTitle;

  private ItemZyscZsBinding(@NonNull LinearLayout rootView, @NonNull SleImageButton ivImg,
      @NonNull ImageView ivToright, @NonNull TextView tvContent, @NonNull SleTextButton tvTime,
      @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.ivImg = ivImg;
    this.ivToright = ivToright;
    this.tvContent = tvContent;
    this.tvTime = tvTime;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemZyscZsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemZyscZsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed even when not attaching, so the root gets layout params built from it.
    // Attaching happens only through the addView that follows.
    View root = inflater.inflate(R.layout.item_zysc_zs, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemZyscZsBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with id holding the view that was not found.
    int id;
    // Ids are checked in declaration order, so the first absent one is the one reported. For
    // example, if both tv_content and tv_title are missing, the exception names tv_content and
    // tv_title is never looked up.
    missingId: {
      id = R.id.iv_img;
      SleImageButton ivImg = ViewBindings.findChildViewById(rootView, id);
      if (ivImg == null) {
        break missingId;
      }

      id = R.id.iv_toright;
      ImageView ivToright = ViewBindings.findChildViewById(rootView, id);
      if (ivToright == null) {
        break missingId;
      }

      id = R.id.tv_content;
      TextView tvContent = ViewBindings.findChildViewById(rootView, id);
      if (tvContent == null) {
        break missingId;
      }

      id = R.id.tv_time;
      SleTextButton tvTime = ViewBindings.findChildViewById(rootView, id);
      if (tvTime == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // The cast assumes the layout's root is a LinearLayout; any other root type makes this throw
      // ClassCastException.
      return new ItemZyscZsBinding((LinearLayout) rootView, ivImg, ivToright, tvContent, tvTime,
          tvTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
