/*
 * Binds the item_news_ad layout, whose root is an ExposureLayout, to typed child views. The
 * inflate methods build the tree and pass its root to bind, which takes the root itself as flGd
 * and looks up sixteen required descendants in a fixed order. The first missing id ends the
 * search, and its resource name goes into the thrown exception. Fields are final and set once, so
 * the holder is tied to the one tree it was bound from.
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
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renromex.lib.R;
import com.landario.zhuyitong.view.NiceImageView;
import com.renromex.lib.view.exposureview.ExposureLayout;
import com.freddy.silhouette.widget.button.SleImageButton;

public final class ItemNewsAdBinding implements ViewBinding {
  /**
   * The root is an ExposureLayout, so getRoot returns that type directly instead of a generic
   * View.
   */
  @NonNull
  private final ExposureLayout rootView;

  @NonNull
  public final CardView cvTuLuntanList;

  /**
   * flGd is the same object as rootView. It is set from the root by a cast rather than from a
   * child lookup, so it has no missing-view check.
   */
  @NonNull
  public final ExposureLayout flGd;

  @NonNull
  public final NiceImageView ivAuthorPhotoLuntanList;

  @NonNull
  public final ImageView ivCloseLuntanList;

  @NonNull
  public final NiceImageView ivTu;

  /**
   * The three numbered image views are separate fields, each looked up by its own id, so code that
   * uses them indexes them by field name, not by position.
   */
  @NonNull
  public final NiceImageView ivTuLuntanList0;

  @NonNull
  public final NiceImageView ivTuLuntanList1;

  @NonNull
  public final NiceImageView ivTuLuntanList2;

  @NonNull
  public final SleImageButton ivVLuntanList;

  @NonNull
  public final LinearLayout llTuLuntanList;

  @NonNull
  public final RelativeLayout rlImgLuntanList;

  /**
   * Declared as LinearLayout, so the view with id rl_title_luntan_list must be a LinearLayout, or
   * the assignment in bind throws ClassCastException.
   */
  @NonNull
  public final LinearLayout rlTitleLuntanList;

  @NonNull
  public final TextView tvAd;

  @NonNull
  public final TextView tvAuthorNameLuntanList;

  @NonNull
  public final TextView tvContentLuntanList;

  @NonNull
  public final TextView tvSeeNum;

  @NonNull
  public final View vLineTuLuntanList;

  /**
   * Private, so instances come only from bind, which passes rootView twice: once as the root and
   * once as flGd.
   */
  private ItemNewsAdBinding(@NonNull ExposureLayout rootView, @NonNull CardView cvTuLuntanList,
      @NonNull ExposureLayout flGd, @NonNull NiceImageView ivAuthorPhotoLuntanList,
      @NonNull ImageView ivCloseLuntanList, @NonNull NiceImageView ivTu,
      @NonNull NiceImageView ivTuLuntanList0, @NonNull NiceImageView ivTuLuntanList1,
      @NonNull NiceImageView ivTuLuntanList2, @NonNull SleImageButton ivVLuntanList,
      @NonNull LinearLayout llTuLuntanList, @NonNull RelativeLayout rlImgLuntanList,
      @NonNull LinearLayout rlTitleLuntanList, @NonNull TextView tvAd,
      @NonNull TextView tvAuthorNameLuntanList, @NonNull TextView tvContentLuntanList,
      @NonNull TextView tvSeeNum, @NonNull View vLineTuLuntanList) {
    this.rootView = rootView;
    this.cvTuLuntanList = cvTuLuntanList;
    this.flGd = flGd;
    this.ivAuthorPhotoLuntanList = ivAuthorPhotoLuntanList;
    this.ivCloseLuntanList = ivCloseLuntanList;
    this.ivTu = ivTu;
    this.ivTuLuntanList0 = ivTuLuntanList0;
    this.ivTuLuntanList1 = ivTuLuntanList1;
    this.ivTuLuntanList2 = ivTuLuntanList2;
    this.ivVLuntanList = ivVLuntanList;
    this.llTuLuntanList = llTuLuntanList;
    this.rlImgLuntanList = rlImgLuntanList;
    this.rlTitleLuntanList = rlTitleLuntanList;
    this.tvAd = tvAd;
    this.tvAuthorNameLuntanList = tvAuthorNameLuntanList;
    this.tvContentLuntanList = tvContentLuntanList;
    this.tvSeeNum = tvSeeNum;
    this.vLineTuLuntanList = vLineTuLuntanList;
  }

  @Override
  @NonNull
  public ExposureLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemNewsAdBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemNewsAdBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout params. Attaching happens after inflation, so bind gets
    // the inflated ExposureLayout and not the parent. parent must be non-null when attachToParent
    // is true.
    View root = inflater.inflate(R.layout.item_news_ad, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemNewsAdBinding bind(@NonNull View rootView) {
    // A missing child breaks out with its id, which is reported below.
    int id;
    missingId: {
      // Lookups run in this order and stop at the first failure. If cv_tu_luntan_list is missing,
      // the exception is thrown before the root cast below is even tried.
      id = R.id.cv_tu_luntan_list;
      CardView cvTuLuntanList = ViewBindings.findChildViewById(rootView, id);
      if (cvTuLuntanList == null) {
        break missingId;
      }

      // This is the first point where the root is cast. If the layout's top view is not an
      // ExposureLayout, ClassCastException is thrown here, before any later lookup runs.
      ExposureLayout flGd = (ExposureLayout) rootView;

      id = R.id.iv_author_photo_luntan_list;
      NiceImageView ivAuthorPhotoLuntanList = ViewBindings.findChildViewById(rootView, id);
      if (ivAuthorPhotoLuntanList == null) {
        break missingId;
      }

      id = R.id.iv_close_luntan_list;
      ImageView ivCloseLuntanList = ViewBindings.findChildViewById(rootView, id);
      if (ivCloseLuntanList == null) {
        break missingId;
      }

      id = R.id.iv_tu;
      NiceImageView ivTu = ViewBindings.findChildViewById(rootView, id);
      if (ivTu == null) {
        break missingId;
      }

      id = R.id.iv_tu_luntan_list0;
      NiceImageView ivTuLuntanList0 = ViewBindings.findChildViewById(rootView, id);
      if (ivTuLuntanList0 == null) {
        break missingId;
      }

      // If iv_tu_luntan_list1 and tv_ad are both absent, the message names iv_tu_luntan_list1,
      // since it is searched first.
      id = R.id.iv_tu_luntan_list1;
      NiceImageView ivTuLuntanList1 = ViewBindings.findChildViewById(rootView, id);
      if (ivTuLuntanList1 == null) {
        break missingId;
      }

      id = R.id.iv_tu_luntan_list2;
      NiceImageView ivTuLuntanList2 = ViewBindings.findChildViewById(rootView, id);
      if (ivTuLuntanList2 == null) {
        break missingId;
      }

      id = R.id.iv_v_luntan_list;
      SleImageButton ivVLuntanList = ViewBindings.findChildViewById(rootView, id);
      if (ivVLuntanList == null) {
        break missingId;
      }

      id = R.id.ll_tu_luntan_list;
      LinearLayout llTuLuntanList = ViewBindings.findChildViewById(rootView, id);
      if (llTuLuntanList == null) {
        break missingId;
      }

      id = R.id.rl_img_luntan_list;
      RelativeLayout rlImgLuntanList = ViewBindings.findChildViewById(rootView, id);
      if (rlImgLuntanList == null) {
        break missingId;
      }

      id = R.id.rl_title_luntan_list;
      LinearLayout rlTitleLuntanList = ViewBindings.findChildViewById(rootView, id);
      if (rlTitleLuntanList == null) {
        break missingId;
      }

      id = R.id.tv_ad;
      TextView tvAd = ViewBindings.findChildViewById(rootView, id);
      if (tvAd == null) {
        break missingId;
      }

      id = R.id.tv_author_name_luntan_list;
      TextView tvAuthorNameLuntanList = ViewBindings.findChildViewById(rootView, id);
      if (tvAuthorNameLuntanList == null) {
        break missingId;
      }

      id = R.id.tv_content_luntan_list;
      TextView tvContentLuntanList = ViewBindings.findChildViewById(rootView, id);
      if (tvContentLuntanList == null) {
        break missingId;
      }

      id = R.id.tv_see_num;
      TextView tvSeeNum = ViewBindings.findChildViewById(rootView, id);
      if (tvSeeNum == null) {
        break missingId;
      }

      id = R.id.v_line_tu_luntan_list;
      View vLineTuLuntanList = ViewBindings.findChildViewById(rootView, id);
      if (vLineTuLuntanList == null) {
        break missingId;
      }

      // This is reached only after all sixteen lookups succeed. The root is cast again, and that
      // same object fills both rootView and flGd.
      return new ItemNewsAdBinding((ExposureLayout) rootView, cvTuLuntanList, flGd,
          ivAuthorPhotoLuntanList, ivCloseLuntanList, ivTu, ivTuLuntanList0, ivTuLuntanList1,
          ivTuLuntanList2, ivVLuntanList, llTuLuntanList, rlImgLuntanList, rlTitleLuntanList, tvAd,
          tvAuthorNameLuntanList, tvContentLuntanList, tvSeeNum, vLineTuLuntanList);
    }
    // id still holds the value from the lookup that failed, so getResourceName gives a
    // package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
