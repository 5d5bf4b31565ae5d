/*
 * Binds the item_video_list_zb layout, a RelativeLayout root holding ten required children: image
 * buttons, an ImageView, a LinearLayout, plain TextViews and three SleTextButton views. inflate
 * produces the tree and passes its root to bind, which looks up each id in a fixed order. bind
 * quits at the first missing id and reports it by resource name in a NullPointerException. Only
 * when all ten are found does it construct the holder, so each public field is non-null for the
 * life of the binding.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renromex.lib.R;
import com.freddy.silhouette.widget.button.SleImageButton;
import com.freddy.silhouette.widget.button.SleTextButton;

public final class ItemVideoListZbBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final SleImageButton ivImg;

  @NonNull
  public final SleImageButton ivPhoto;

  @NonNull
  public final ImageView ivZbAni;

  /**
   * Bound as a LinearLayout even though its id starts with rl. The view with this id must stay a
   * LinearLayout in the layout, or assigning the lookup result throws ClassCastException.
   */
  @NonNull
  public final LinearLayout rlBt;

  @NonNull
  public final TextView tvContent;

  @NonNull
  public final SleTextButton tvIng;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvZbNum;

  @NonNull
  public final SleTextButton tvZbyg;

  @NonNull
  public final SleTextButton tvZbz;

  /**
   * Private, reached only from bind. Three TextView and three SleTextButton parameters sit side by
   * side, so a reordered argument would still compile but bind the wrong view.
   */
  private ItemVideoListZbBinding(@NonNull RelativeLayout rootView, @NonNull SleImageButton ivImg,
      @NonNull SleImageButton ivPhoto, @NonNull ImageView ivZbAni, @NonNull LinearLayout rlBt,
      @NonNull TextView tvContent, @NonNull SleTextButton tvIng, @NonNull TextView tvName,
      @NonNull TextView tvZbNum, @NonNull SleTextButton tvZbyg, @NonNull SleTextButton tvZbz) {
    this.rootView = rootView;
    this.ivImg = ivImg;
    this.ivPhoto = ivPhoto;
    this.ivZbAni = ivZbAni;
    this.rlBt = rlBt;
    this.tvContent = tvContent;
    this.tvIng = tvIng;
    this.tvName = tvName;
    this.tvZbNum = tvZbNum;
    this.tvZbyg = tvZbyg;
    this.tvZbz = tvZbz;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemVideoListZbBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemVideoListZbBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated against parent for layout params only; the addView below needs a non-null parent
    // whenever attachToParent is true.
    View root = inflater.inflate(R.layout.item_video_list_zb, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemVideoListZbBinding bind(@NonNull View rootView) {
    // A missing child breaks out of the block with its id for the error message.
    int id;
    // Example: if iv_zb_ani and tv_zbz are both missing, iv_img and iv_photo are found and the
    // block breaks with id set to R.id.iv_zb_ani. The exception names only that entry, and the
    // remaining seven ids are not searched.
    missingId: {
      id = R.id.iv_img;
      SleImageButton ivImg = ViewBindings.findChildViewById(rootView, id);
      if (ivImg == null) {
        break missingId;
      }

      id = R.id.iv_photo;
      SleImageButton ivPhoto = ViewBindings.findChildViewById(rootView, id);
      if (ivPhoto == null) {
        break missingId;
      }

      id = R.id.iv_zb_ani;
      ImageView ivZbAni = ViewBindings.findChildViewById(rootView, id);
      if (ivZbAni == null) {
        break missingId;
      }

      id = R.id.rl_bt;
      LinearLayout rlBt = ViewBindings.findChildViewById(rootView, id);
      if (rlBt == null) {
        break missingId;
      }

      id = R.id.tv_content;
      TextView tvContent = ViewBindings.findChildViewById(rootView, id);
      if (tvContent == null) {
        break missingId;
      }

      id = R.id.tv_ing;
      SleTextButton tvIng = ViewBindings.findChildViewById(rootView, id);
      if (tvIng == null) {
        break missingId;
      }

      id = R.id.tv_name;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tv_zb_num;
      TextView tvZbNum = ViewBindings.findChildViewById(rootView, id);
      if (tvZbNum == null) {
        break missingId;
      }

      id = R.id.tv_zbyg;
      SleTextButton tvZbyg = ViewBindings.findChildViewById(rootView, id);
      if (tvZbyg == null) {
        break missingId;
      }

      id = R.id.tv_zbz;
      SleTextButton tvZbz = ViewBindings.findChildViewById(rootView, id);
      if (tvZbz == null) {
        break missingId;
      }

      // Reached only after all ten lookups succeed; the cast needs a RelativeLayout root, or
      // ClassCastException is thrown here.
      return new ItemVideoListZbBinding((RelativeLayout) rootView, ivImg, ivPhoto, ivZbAni, rlBt,
          tvContent, tvIng, tvName, tvZbNum, tvZbyg, tvZbz);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
