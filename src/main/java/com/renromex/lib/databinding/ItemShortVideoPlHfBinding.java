/*
 * Gives typed, non-null access to the views of the item_short_video_pl_hf layout, whose root must
 * be a RelativeLayout. It uses the same view IDs and types as ItemShortVideoPlBinding. It has no
 * rv_pl_hf list, rl_photo wrapper or tv_hfs text, and none of the ll_pl_hf_detail, ll_pl_more,
 * ll_pl_sq and ll_pl_to_hf layouts. inflate creates the layout and calls bind, which finds
 * thirteen children by ID and throws on the first one absent, so every public field of a returned
 * object is set.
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

public final class ItemShortVideoPlHfBinding implements ViewBinding {
  /**
   * Same object as rlPl, returned typed by getRoot.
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
  public final LinearLayout llPlTime;

  @NonNull
  public final LinearLayout llTitle;

  @NonNull
  public final RelativeLayout rlPl;

  @NonNull
  public final TextView tvAddress;

  @NonNull
  public final TextView tvGoodNum;

  @NonNull
  public final TextView tvGoodNumAni;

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
   * Private; only bind constructs instances, after checking every argument.
   */
  private ItemShortVideoPlHfBinding(@NonNull RelativeLayout rootView, @NonNull ImageView ivGood,
      @NonNull SleImageButton ivPhoto, @NonNull LinearLayout llDz, @NonNull LinearLayout llPlTime,
      @NonNull LinearLayout llTitle, @NonNull RelativeLayout rlPl, @NonNull TextView tvAddress,
      @NonNull TextView tvGoodNum, @NonNull TextView tvGoodNumAni,
      @NonNull TextView tvReplyContent, @NonNull TextView tvReplyName, @NonNull TextView tvTime,
      @NonNull SleTextButton tvUserTag, @NonNull View vAddressLine) {
    this.rootView = rootView;
    this.ivGood = ivGood;
    this.ivPhoto = ivPhoto;
    this.llDz = llDz;
    this.llPlTime = llPlTime;
    this.llTitle = llTitle;
    this.rlPl = rlPl;
    this.tvAddress = tvAddress;
    this.tvGoodNum = tvGoodNum;
    this.tvGoodNumAni = tvGoodNumAni;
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
  public static ItemShortVideoPlHfBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent, the root's layout_ attributes are not turned into LayoutParams.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemShortVideoPlHfBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent with attachToRoot false yields LayoutParams of the parent's type
    // while still returning the new root rather than parent.
    View root = inflater.inflate(R.layout.item_short_video_pl_hf, parent, false);
    // Requires a non-null parent when true; addView would otherwise throw NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Accepts any view carrying these IDs under a RelativeLayout root; it does not check which
   * layout produced it.
   */
  @NonNull
  public static ItemShortVideoPlHfBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // A failed lookup leaves id on the ID it tried and breaks out, so the message after the block
    // names exactly that view.
    missingId: {
      // Order matters only for which absent ID gets reported: with iv_good present and iv_photo
      // missing, the error names iv_photo even if later views are missing too.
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

      id = R.id.ll_pl_time;
      LinearLayout llPlTime = ViewBindings.findChildViewById(rootView, id);
      if (llPlTime == null) {
        break missingId;
      }

      id = R.id.ll_title;
      LinearLayout llTitle = ViewBindings.findChildViewById(rootView, id);
      if (llTitle == null) {
        break missingId;
      }

      // The root itself becomes rlPl, so there is no lookup and no id update. A root that is not a
      // RelativeLayout fails here with ClassCastException after the first five lookups.
      RelativeLayout rlPl = (RelativeLayout) rootView;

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

      // rootView is cast a second time for the private root field, so it and rlPl are one object.
      return new ItemShortVideoPlHfBinding((RelativeLayout) rootView, ivGood, ivPhoto, llDz,
          llPlTime, llTitle, rlPl, tvAddress, tvGoodNum, tvGoodNumAni, tvReplyContent, tvReplyName,
          tvTime, tvUserTag, vAddressLine);
    }
    // Converts the numeric ID to its package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // Failure is an exception, never a null binding.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
