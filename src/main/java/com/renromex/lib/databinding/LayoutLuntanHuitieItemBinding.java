/*
 * Binds the layout_luntan_huitie_item layout, whose RelativeLayout root holds two ImageViews, a
 * nested RelativeLayout and five TextViews, to public final fields. The two inflate overloads
 * inflate the layout and pass the root to bind. bind can also be called directly on a root
 * inflated elsewhere, as long as that root is a RelativeLayout containing all eight IDs. bind
 * searches for them in a fixed order and returns a binding only if all eight are found, so code
 * holding one needs no null checks on its fields.
 */
package com.renromex.lib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renromex.lib.R;

public final class LayoutLuntanHuitieItemBinding implements ViewBinding {
  /**
   * Private and typed as RelativeLayout; getRoot is the only way out, and it returns the same view
   * every time.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView ivMsg;

  @NonNull
  public final ImageView ivMyHuitieItemMore;

  @NonNull
  public final RelativeLayout rlHfTieTime;

  @NonNull
  public final TextView tvContent;

  @NonNull
  public final TextView tvHfTieFrom;

  @NonNull
  public final TextView tvHuifu;

  @NonNull
  public final TextView tvMsgNum;

  @NonNull
  public final TextView tvTime;

  private LayoutLuntanHuitieItemBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView ivMsg, @NonNull ImageView ivMyHuitieItemMore,
      @NonNull RelativeLayout rlHfTieTime, @NonNull TextView tvContent,
      @NonNull TextView tvHfTieFrom, @NonNull TextView tvHuifu, @NonNull TextView tvMsgNum,
      @NonNull TextView tvTime) {
    this.rootView = rootView;
    this.ivMsg = ivMsg;
    this.ivMyHuitieItemMore = ivMyHuitieItemMore;
    this.rlHfTieTime = rlHfTieTime;
    this.tvContent = tvContent;
    this.tvHfTieFrom = tvHfTieFrom;
    this.tvHuifu = tvHuifu;
    this.tvMsgNum = tvMsgNum;
    this.tvTime = tvTime;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutLuntanHuitieItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and false, so the root is neither attached nor given container
    // layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutLuntanHuitieItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false makes the inflater return the item root rather than the parent, while the parent still
    // supplies the root's layout params.
    View root = inflater.inflate(R.layout.layout_luntan_huitie_item, parent, false);
    // With attachToParent true, the root is added by hand as the parent's last child.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutLuntanHuitieItemBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its ID.
    int id;
    // A null lookup exits the block with id still set to it; if iv_msg is missing, none of the
    // other seven are searched and iv_msg is the ID reported.
    missingId: {
      id = R.id.iv_msg;
      ImageView ivMsg = ViewBindings.findChildViewById(rootView, id);
      if (ivMsg == null) {
        break missingId;
      }

      id = R.id.iv_my_huitie_item_more;
      ImageView ivMyHuitieItemMore = ViewBindings.findChildViewById(rootView, id);
      if (ivMyHuitieItemMore == null) {
        break missingId;
      }

      id = R.id.rl_hf_tie_time;
      RelativeLayout rlHfTieTime = ViewBindings.findChildViewById(rootView, id);
      if (rlHfTieTime == null) {
        break missingId;
      }

      id = R.id.tv_content;
      TextView tvContent = ViewBindings.findChildViewById(rootView, id);
      if (tvContent == null) {
        break missingId;
      }

      id = R.id.tv_hf_tie_from;
      TextView tvHfTieFrom = ViewBindings.findChildViewById(rootView, id);
      if (tvHfTieFrom == null) {
        break missingId;
      }

      id = R.id.tv_huifu;
      TextView tvHuifu = ViewBindings.findChildViewById(rootView, id);
      if (tvHuifu == null) {
        break missingId;
      }

      id = R.id.tv_msg_num;
      TextView tvMsgNum = ViewBindings.findChildViewById(rootView, id);
      if (tvMsgNum == null) {
        break missingId;
      }

      id = R.id.tv_time;
      TextView tvTime = ViewBindings.findChildViewById(rootView, id);
      if (tvTime == null) {
        break missingId;
      }

      // Reached after all eight lookups; a root that is not a RelativeLayout fails this cast with
      // ClassCastException.
      return new LayoutLuntanHuitieItemBinding((RelativeLayout) rootView, ivMsg, ivMyHuitieItemMore,
          rlHfTieTime, tvContent, tvHfTieFrom, tvHuifu, tvMsgNum, tvTime);
    }
    // getResourceName turns the numeric id into a full name such as package:id/tv_time, which
    // becomes the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
