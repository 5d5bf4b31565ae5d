/*
 * Gives typed, non-null access to the views of the item_short_video_pl layout, so callers need no
 * ID lookups of their own. The inflate overloads create the layout and pass its root to bind. A
 * caller that already holds a view inflated from that layout can call bind directly. bind resolves
 * twenty child views by ID in a fixed order and throws on the first one absent, so any object it
 * returns has every public field set. The root must be a RelativeLayout, and it serves both as the
 * private root and as the public rlPl field.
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
import com.freddy.silhouette.widget.button.SleTextButton;
import com.freddy.silhouette.widget.layout.SleRelativeLayout;

public final class ItemShortVideoPlBinding implements ViewBinding {
  /**
   * Same object as rlPl; getRoot returns it with its RelativeLayout type, so callers need no cast.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView ivGood;

  @NonNull
  public final SleImageButton ivPhoto;

  @NonNull
  public final LinearLayout llDz;

  @NonNull
  public final LinearLayout llPlHfDetail;

  @NonNull
  public final LinearLayout llPlMore;

  @NonNull
  public final LinearLayout llPlSq;

  @NonNull
  public final LinearLayout llPlTime;

  @NonNull
  public final LinearLayout llPlToHf;

  @NonNull
  public final LinearLayout llTitle;

  @NonNull
  public final SleRelativeLayout rlPhoto;

  @NonNull
  public final RelativeLayout rlPl;

  /**
   * Nested list inside this item; nothing here sets its adapter or layout manager.
   */
  @NonNull
  public final RecyclerView rvPlHf;

  @NonNull
  public final TextView tvAddress;

  @NonNull
  public final TextView tvGoodNum;

  @NonNull
  public final TextView tvGoodNumAni;

  @NonNull
  public final TextView tvHfs;

  @NonNull
  public final TextView tvReplyContent;

  @NonNull
  public final TextView tvReplyName;

  @NonNull
  public final TextView tvTime;

  @NonNull
  public final SleTextButton tvUserTag;

  @NonNull
  public final View vAddressLine;

  /**
   * Private, so instances come only through bind, which has already null-checked every argument.
   */
  private ItemShortVideoPlBinding(@NonNull RelativeLayout rootView, @NonNull ImageView ivGood,
      @NonNull SleImageButton ivPhoto, @NonNull LinearLayout llDz,
      @NonNull LinearLayout llPlHfDetail, @NonNull LinearLayout llPlMore,
      @NonNull LinearLayout llPlSq, @NonNull LinearLayout llPlTime,
      @NonNull LinearLayout llPlToHf, @NonNull LinearLayout llTitle,
      @NonNull SleRelativeLayout rlPhoto, @NonNull RelativeLayout rlPl,
      @NonNull RecyclerView rvPlHf, @NonNull TextView tvAddress, @NonNull TextView tvGoodNum,
      @NonNull TextView tvGoodNumAni, @NonNull TextView tvHfs, @NonNull TextView tvReplyContent,
      @NonNull TextView tvReplyName, @NonNull TextView tvTime, @NonNull SleTextButton tvUserTag,
      @NonNull View vAddressLine) {
    this.rootView = rootView;
    this.ivGood = ivGood;
    this.ivPhoto = ivPhoto;
    this.llDz = llDz;
    this.llPlHfDetail = llPlHfDetail;
    this.llPlMore = llPlMore;
    this.llPlSq = llPlSq;
    this.llPlTime = llPlTime;
    this.llPlToHf = llPlToHf;
    this.llTitle = llTitle;
    this.rlPhoto = rlPhoto;
    this.rlPl = rlPl;
    this.rvPlHf = rvPlHf;
    this.tvAddress = tvAddress;
    this.tvGoodNum = tvGoodNum;
    this.tvGoodNumAni = tvGoodNumAni;
    this.tvHfs = tvHfs;
    this.tvReplyContent = tvReplyContent;
    this.tvReplyName = tvReplyName;
    this.tvTime = tvTime;
    this.tvUserTag = tvUserTag;
    this.vAddressLine = vAddressLine;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemShortVideoPlBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means the root's layout_ attributes from the XML are not resolved into
    // LayoutParams of any container type.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemShortVideoPlBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so those attributes become LayoutParams of the parent's type.
    // attachToRoot stays false so inflate returns the inflated root itself rather than the parent,
    // and attaching is done below.
    View root = inflater.inflate(R.layout.item_short_video_pl, parent, false);
    // parent must be non-null when attachToParent is true, otherwise addView throws
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Each call repeats all twenty lookups, so keep the returned binding instead of calling bind
   * again for the same view. A view of the wrong class under one of these IDs fails with
   * ClassCastException at its assignment.
   */
  @NonNull
  public static ItemShortVideoPlBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // A failed lookup breaks out of this block with id still holding the ID it tried, and the code
    // after the block turns that ID into the error message. Reaching the return inside means every
    // view was found.
    missingId: {
      // Lookups stop at the first absent view. For example, if iv_good and iv_photo are found but
      // ll_dz is not, the exception names ll_dz and no later ID is tried.
      id = R.id.iv_good;
      ImageView ivGood = ViewBindings.findChildViewById(rootView, id);
      if (ivGood == null) {
        break missingId;
      }

      id = R.id.iv_photo;
      SleImageButton ivPhoto = ViewBindings.findChildViewById(rootView, id);
      if (ivPhoto == null) {
        break missingId;
      }

      id = R.id.ll_dz;
      LinearLayout llDz = ViewBindings.findChildViewById(rootView, id);
      if (llDz == null) {
        break missingId;
      }

      id = R.id.ll_pl_hf_detail;
      LinearLayout llPlHfDetail = ViewBindings.findChildViewById(rootView, id);
      if (llPlHfDetail == null) {
        break missingId;
      }

      id = R.id.ll_pl_more;
      LinearLayout llPlMore = ViewBindings.findChildViewById(rootView, id);
      if (llPlMore == null) {
        break missingId;
      }

      id = R.id.ll_pl_sq;
      LinearLayout llPlSq = ViewBindings.findChildViewById(rootView, id);
      if (llPlSq == null) {
        break missingId;
      }

      id = R.id.ll_pl_time;
      LinearLayout llPlTime = ViewBindings.findChildViewById(rootView, id);
      if (llPlTime == null) {
        break missingId;
      }

      id = R.id.ll_pl_to_hf;
      LinearLayout llPlToHf = ViewBindings.findChildViewById(rootView, id);
      if (llPlToHf == null) {
        break missingId;
      }

      id = R.id.ll_title;
      LinearLayout llTitle = ViewBindings.findChildViewById(rootView, id);
      if (llTitle == null) {
        break missingId;
      }

      id = R.id.rl_photo;
      SleRelativeLayout rlPhoto = ViewBindings.findChildViewById(rootView, id);
      if (rlPhoto == null) {
        break missingId;
      }

      // rlPl is the root itself, so it needs no lookup and id is left unchanged. The cast throws
      // ClassCastException if the root is not a RelativeLayout, and that happens only after the
      // first ten lookups have passed.
      RelativeLayout rlPl = (RelativeLayout) rootView;

      id = R.id.rv_pl_hf;
      RecyclerView rvPlHf = ViewBindings.findChildViewById(rootView, id);
      if (rvPlHf == null) {
        break missingId;
      }

      id = R.id.tv_address;
      TextView tvAddress = ViewBindings.findChildViewById(rootView, id);
      if (tvAddress == null) {
        break missingId;
      }

      id = R.id.tv_good_num;
      TextView tvGoodNum = ViewBindings.findChildViewById(rootView, id);
      if (tvGoodNum == null) {
        break missingId;
      }

      id = R.id.tv_good_num_ani;
      TextView tvGoodNumAni = ViewBindings.findChildViewById(rootView, id);
      if (tvGoodNumAni == null) {
        break missingId;
      }

      id = R.id.tv_hfs;
      TextView tvHfs = ViewBindings.findChildViewById(rootView, id);
      if (tvHfs == null) {
        break missingId;
      }

      id = R.id.tv_reply_content;
      TextView tvReplyContent = ViewBindings.findChildViewById(rootView, id);
      if (tvReplyContent == null) {
        break missingId;
      }

      id = R.id.tv_reply_name;
      TextView tvReplyName = ViewBindings.findChildViewById(rootView, id);
      if (tvReplyName == null) {
        break missingId;
      }

      id = R.id.tv_time;
      TextView tvTime = ViewBindings.findChildViewById(rootView, id);
      if (tvTime == null) {
        break missingId;
      }

      id = R.id.tv_user_tag;
      SleTextButton tvUserTag = ViewBindings.findChildViewById(rootView, id);
      if (tvUserTag == null) {
        break missingId;
      }

      id = R.id.v_address_line;
      View vAddressLine = ViewBindings.findChildViewById(rootView, id);
      if (vAddressLine == null) {
        break missingId;
      }

      // The root is cast again for the private field, so rootView, rlPl and getRoot all refer to
      // one view.
      return new ItemShortVideoPlBinding((RelativeLayout) rootView, ivGood, ivPhoto, llDz,
          llPlHfDetail, llPlMore, llPlSq, llPlTime, llPlToHf, llTitle, rlPhoto, rlPl, rvPlHf,
          tvAddress, tvGoodNum, tvGoodNumAni, tvHfs, tvReplyContent, tvReplyName, tvTime, tvUserTag,
          vAddressLine);
    }
    // getResourceName gives the ID's full package:type/entry name; for an ID unknown to these
    // resources it throws Resources.NotFoundException instead.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing instead of returning null means bind never hands back a partly filled binding.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
