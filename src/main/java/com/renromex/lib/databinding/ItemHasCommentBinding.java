/*
 * Gives typed access to the views of the item_has_comment layout, including widgets of the
 * silhouette library types SleImageButton and SleLinearLayout. Both inflate overloads build the
 * view tree and pass it to bind, which can also be called directly on an existing root. bind
 * resolves eighteen required child views by ID in a fixed order. It returns a binding whose final
 * fields all point into that one tree, or it throws at the first view that is absent.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renromex.lib.R;
import com.freddy.silhouette.widget.button.SleImageButton;
import com.freddy.silhouette.widget.layout.SleLinearLayout;

public final class ItemHasCommentBinding implements ViewBinding {
  /**
   * Exposed only through getRoot as a RelativeLayout; the cast in bind means the layout's top
   * element must be a RelativeLayout, otherwise ClassCastException is thrown.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final SleImageButton ivGoodsImg;

  @NonNull
  public final ImageView ivSd;

  @NonNull
  public final SleImageButton ivShow;

  @NonNull
  public final ImageView ivYzpl;

  @NonNull
  public final SleLinearLayout llGoods;

  @NonNull
  public final SleLinearLayout llPlShow;

  @NonNull
  public final RelativeLayout llTitle;

  @NonNull
  public final LinearLayout llZp;

  @NonNull
  public final RecyclerView rv;

  @NonNull
  public final TextView tvContent;

  @NonNull
  public final TextView tvGoodsAttr;

  @NonNull
  public final TextView tvGoodsName;

  @NonNull
  public final TextView tvShow;

  @NonNull
  public final TextView tvTime;

  @NonNull
  public final TextView tvZpContent;

  @NonNull
  public final TextView tvZpNum;

  @NonNull
  public final View vLine;

  @NonNull
  public final View vSp;

  private ItemHasCommentBinding(@NonNull RelativeLayout rootView,
      @NonNull SleImageButton ivGoodsImg, @NonNull ImageView ivSd, @NonNull SleImageButton ivShow,
      @NonNull ImageView ivYzpl, @NonNull SleLinearLayout llGoods,
      @NonNull SleLinearLayout llPlShow, @NonNull RelativeLayout llTitle,
      @NonNull LinearLayout llZp, @NonNull RecyclerView rv, @NonNull TextView tvContent,
      @NonNull TextView tvGoodsAttr, @NonNull TextView tvGoodsName, @NonNull TextView tvShow,
      @NonNull TextView tvTime, @NonNull TextView tvZpContent, @NonNull TextView tvZpNum,
      @NonNull View vLine, @NonNull View vSp) {
    this.rootView = rootView;
    this.ivGoodsImg = ivGoodsImg;
    this.ivSd = ivSd;
    this.ivShow = ivShow;
    this.ivYzpl = ivYzpl;
    this.llGoods = llGoods;
    this.llPlShow = llPlShow;
    this.llTitle = llTitle;
    this.llZp = llZp;
    this.rv = rv;
    this.tvContent = tvContent;
    this.tvGoodsAttr = tvGoodsAttr;
    this.tvGoodsName = tvGoodsName;
    this.tvShow = tvShow;
    this.tvTime = tvTime;
    this.tvZpContent = tvZpContent;
    this.tvZpNum = tvZpNum;
    this.vLine = vLine;
    this.vSp = vSp;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemHasCommentBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and no attach, so the root comes back detached and without
    // container-derived layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemHasCommentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is always false here so the parent only contributes layout params, and attaching
    // happens through addView below; a true attachToParent with a null parent throws
    // NullPointerException there.
    View root = inflater.inflate(R.layout.item_has_comment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemHasCommentBinding bind(@NonNull View rootView) {
    int id;
    // id is assigned before every search, so a break from this block leaves id holding the first
    // ID that was not found; for example, if v_line is absent, all sixteen earlier lookups
    // succeed, id becomes R.id.v_line and v_sp is never searched.
    missingId: {
      id = R.id.iv_goods_img;
      // findChildViewById is generic and its result is cast to the declared variable type, so a
      // view that has this ID but a different class causes ClassCastException here instead of
      // being reported as missing.
      SleImageButton ivGoodsImg = ViewBindings.findChildViewById(rootView, id);
      if (ivGoodsImg == null) {
        break missingId;
      }

      id = R.id.iv_sd;
      ImageView ivSd = ViewBindings.findChildViewById(rootView, id);
      if (ivSd == null) {
        break missingId;
      }

      id = R.id.iv_show;
      SleImageButton ivShow = ViewBindings.findChildViewById(rootView, id);
      if (ivShow == null) {
        break missingId;
      }

      id = R.id.iv_yzpl;
      ImageView ivYzpl = ViewBindings.findChildViewById(rootView, id);
      if (ivYzpl == null) {
        break missingId;
      }

      id = R.id.ll_goods;
      SleLinearLayout llGoods = ViewBindings.findChildViewById(rootView, id);
      if (llGoods == null) {
        break missingId;
      }

      id = R.id.ll_pl_show;
      SleLinearLayout llPlShow = ViewBindings.findChildViewById(rootView, id);
      if (llPlShow == null) {
        break missingId;
      }

      id = R.id.ll_title;
      RelativeLayout llTitle = ViewBindings.findChildViewById(rootView, id);
      if (llTitle == null) {
        break missingId;
      }

      id = R.id.ll_zp;
      LinearLayout llZp = ViewBindings.findChildViewById(rootView, id);
      if (llZp == null) {
        break missingId;
      }

      id = R.id.rv;
      RecyclerView rv = ViewBindings.findChildViewById(rootView, id);
      if (rv == null) {
        break missingId;
      }

      id = R.id.tv_content;
      TextView tvContent = ViewBindings.findChildViewById(rootView, id);
      if (tvContent == null) {
        break missingId;
      }

      id = R.id.tv_goods_attr;
      TextView tvGoodsAttr = ViewBindings.findChildViewById(rootView, id);
      if (tvGoodsAttr == null) {
        break missingId;
      }

      id = R.id.tv_goods_name;
      TextView tvGoodsName = ViewBindings.findChildViewById(rootView, id);
      if (tvGoodsName == null) {
        break missingId;
      }

      id = R.id.tv_show;
      TextView tvShow = ViewBindings.findChildViewById(rootView, id);
      if (tvShow == null) {
        break missingId;
      }

      id = R.id.tv_time;
      TextView tvTime = ViewBindings.findChildViewById(rootView, id);
      if (tvTime == null) {
        break missingId;
      }

      id = R.id.tv_zp_content;
      TextView tvZpContent = ViewBindings.findChildViewById(rootView, id);
      if (tvZpContent == null) {
        break missingId;
      }

      id = R.id.tv_zp_num;
      TextView tvZpNum = ViewBindings.findChildViewById(rootView, id);
      if (tvZpNum == null) {
        break missingId;
      }

      id = R.id.v_line;
      // vLine and vSp are declared as plain View, so any view class with the ids v_line and v_sp
      // passes these checks.
      View vLine = ViewBindings.findChildViewById(rootView, id);
      if (vLine == null) {
        break missingId;
      }

      id = R.id.v_sp;
      View vSp = ViewBindings.findChildViewById(rootView, id);
      if (vSp == null) {
        break missingId;
      }

      // The root passed here is the same object that was searched; every found child is stored
      // unchanged in the matching field.
      return new ItemHasCommentBinding((RelativeLayout) rootView, ivGoodsImg, ivSd, ivShow, ivYzpl,
          llGoods, llPlShow, llTitle, llZp, rv, tvContent, tvGoodsAttr, tvGoodsName, tvShow,
          tvTime, tvZpContent, tvZpNum, vLine, vSp);
    }
    // The resource name, of the form package:id/entry, makes the exception message identify which
    // of the eighteen IDs was missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
