/*
 * Binds the item_base_video_list layout, whose root is a RelativeLayout, to eleven named child
 * views, among them image views, SleLinearLayout containers, SleTextButton labels and TextViews.
 * Callers inflate through one of the two inflate overloads or call bind on an existing view.
 * Either way bind finds all eleven ids before it constructs, so an instance never holds a null
 * view, and it holds nothing besides these references.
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
import com.freddy.silhouette.widget.layout.SleLinearLayout;

public final class ItemBaseVideoListBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Every public field is final and set once in the private constructor, and all were checked
   * non-null by bind.
   */
  @NonNull
  public final SleImageButton ivImg;

  @NonNull
  public final ImageView ivPhoto;

  @NonNull
  public final ImageView ivZbz;

  @NonNull
  public final SleLinearLayout llZbxg;

  @NonNull
  public final SleLinearLayout llZbz;

  @NonNull
  public final LinearLayout rlBt;

  @NonNull
  public final TextView tvContent;

  @NonNull
  public final SleTextButton tvIng;

  @NonNull
  public final TextView tvNum;

  @NonNull
  public final SleTextButton tvZbxg;

  @NonNull
  public final TextView tvZbyg;

  /**
   * Private, so an instance can only come from bind, after every lookup has succeeded.
   */
  private ItemBaseVideoListBinding(@NonNull RelativeLayout rootView,
      @NonNull SleImageButton ivImg, @NonNull ImageView ivPhoto, @NonNull ImageView ivZbz,
      @NonNull SleLinearLayout llZbxg, @NonNull SleLinearLayout llZbz, @NonNull LinearLayout rlBt,
      @NonNull TextView tvContent, @NonNull SleTextButton tvIng, @NonNull TextView tvNum,
      @NonNull SleTextButton tvZbxg, @NonNull TextView tvZbyg) {
    this.rootView = rootView;
    this.ivImg = ivImg;
    this.ivPhoto = ivPhoto;
    this.ivZbz = ivZbz;
    this.llZbxg = llZbxg;
    this.llZbz = llZbz;
    this.rlBt = rlBt;
    this.tvContent = tvContent;
    this.tvIng = tvIng;
    this.tvNum = tvNum;
    this.tvZbxg = tvZbxg;
    this.tvZbyg = tvZbyg;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Passes a null parent and no attach. The inflater then builds no LayoutParams for the root,
   * which must be supplied when the view is added to a container.
   */
  @NonNull
  public static ItemBaseVideoListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemBaseVideoListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is always false here, so the inflater returns the RelativeLayout root that bind
    // casts. A true attach flag would return the parent instead. The parent, when given, only
    // shapes the root's LayoutParams, and addView below needs it to be non-null whenever
    // attachToParent is true.
    View root = inflater.inflate(R.layout.item_base_video_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemBaseVideoListBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // The eleven lookups run in field order, from iv_img to tv_zbyg, and each sets id before it
    // searches. The first null leaves the block with that id. For example, if ll_zbz is absent,
    // the first four lookups pass, id stays at R.id.ll_zbz, and the views after it are never
    // looked up.
    missingId: {
      id = R.id.iv_img;
      SleImageButton ivImg = ViewBindings.findChildViewById(rootView, id);
      if (ivImg == null) {
        break missingId;
      }

      id = R.id.iv_photo;
      ImageView ivPhoto = ViewBindings.findChildViewById(rootView, id);
      if (ivPhoto == null) {
        break missingId;
      }

      id = R.id.iv_zbz;
      ImageView ivZbz = ViewBindings.findChildViewById(rootView, id);
      if (ivZbz == null) {
        break missingId;
      }

      id = R.id.ll_zbxg;
      SleLinearLayout llZbxg = ViewBindings.findChildViewById(rootView, id);
      if (llZbxg == null) {
        break missingId;
      }

      id = R.id.ll_zbz;
      SleLinearLayout llZbz = ViewBindings.findChildViewById(rootView, id);
      if (llZbz == null) {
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

      id = R.id.tv_num;
      TextView tvNum = ViewBindings.findChildViewById(rootView, id);
      if (tvNum == null) {
        break missingId;
      }

      id = R.id.tv_zbxg;
      SleTextButton tvZbxg = ViewBindings.findChildViewById(rootView, id);
      if (tvZbxg == null) {
        break missingId;
      }

      id = R.id.tv_zbyg;
      TextView tvZbyg = ViewBindings.findChildViewById(rootView, id);
      if (tvZbyg == null) {
        break missingId;
      }

      // The cast requires the bound root to be a RelativeLayout; any other root type throws
      // ClassCastException after all lookups have passed.
      return new ItemBaseVideoListBinding((RelativeLayout) rootView, ivImg, ivPhoto, ivZbz, llZbxg,
          llZbz, rlBt, tvContent, tvIng, tvNum, tvZbxg, tvZbyg);
    }
    // Resolves the int id to a "package:type/entry" name, so the NullPointerException below names
    // the first missing view rather than a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
