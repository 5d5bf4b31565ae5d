/*
 * Binds the item_need_comment layout, whose root is a LinearLayout, to nine typed child views. The
 * inflate methods create the tree and pass its root to bind. bind looks up the children in a fixed
 * order, stops at the first missing one, and reports that view's resource name. The private
 * constructor only stores what bind found, so a holder exists only for a tree that contains all
 * nine views.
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
import com.freddy.silhouette.widget.button.SleTextButton;

public final class ItemNeedCommentBinding implements ViewBinding {
  /**
   * The root here is a LinearLayout, and getRoot narrows its return type to match, so callers get
   * LinearLayout methods without a cast.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivImg;

  @NonNull
  public final LinearLayout llTitle;

  @NonNull
  public final RelativeLayout rlDetail;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvNum;

  @NonNull
  public final TextView tvTime;

  /**
   * The field is declared as SleTextButton. The view with id tv_topay must be of that type, or the
   * assignment in bind throws ClassCastException.
   */
  @NonNull
  public final SleTextButton tvTopay;

  /**
   * vLine and vSp are held as plain Views, so only View methods apply without a cast.
   */
  @NonNull
  public final View vLine;

  @NonNull
  public final View vSp;

  private ItemNeedCommentBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivImg,
      @NonNull LinearLayout llTitle, @NonNull RelativeLayout rlDetail, @NonNull TextView tvName,
      @NonNull TextView tvNum, @NonNull TextView tvTime, @NonNull SleTextButton tvTopay,
      @NonNull View vLine, @NonNull View vSp) {
    this.rootView = rootView;
    this.ivImg = ivImg;
    this.llTitle = llTitle;
    this.rlDetail = rlDetail;
    this.tvName = tvName;
    this.tvNum = tvNum;
    this.tvTime = tvTime;
    this.tvTopay = tvTopay;
    this.vLine = vLine;
    this.vSp = vSp;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemNeedCommentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemNeedCommentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent lets the inflater build matching layout params. Attaching is done
    // separately so bind gets the inflated root. parent must be non-null when attachToParent is
    // true.
    View root = inflater.inflate(R.layout.item_need_comment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemNeedCommentBinding bind(@NonNull View rootView) {
    // A missing child breaks out with its id, which is reported below.
    int id;
    missingId: {
      // Nine lookups run in this order. If rl_detail and v_sp are both absent, the exception names
      // rl_detail.
      id = R.id.iv_img;
      ImageView ivImg = ViewBindings.findChildViewById(rootView, id);
      if (ivImg == null) {
        break missingId;
      }

      id = R.id.ll_title;
      LinearLayout llTitle = ViewBindings.findChildViewById(rootView, id);
      if (llTitle == null) {
        break missingId;
      }

      id = R.id.rl_detail;
      RelativeLayout rlDetail = ViewBindings.findChildViewById(rootView, id);
      if (rlDetail == null) {
        break missingId;
      }

      id = R.id.tv_name;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tv_num;
      TextView tvNum = ViewBindings.findChildViewById(rootView, id);
      if (tvNum == null) {
        break missingId;
      }

      id = R.id.tv_time;
      TextView tvTime = ViewBindings.findChildViewById(rootView, id);
      if (tvTime == null) {
        break missingId;
      }

      id = R.id.tv_topay;
      SleTextButton tvTopay = ViewBindings.findChildViewById(rootView, id);
      if (tvTopay == null) {
        break missingId;
      }

      id = R.id.v_line;
      View vLine = ViewBindings.findChildViewById(rootView, id);
      if (vLine == null) {
        break missingId;
      }

      id = R.id.v_sp;
      View vSp = ViewBindings.findChildViewById(rootView, id);
      if (vSp == null) {
        break missingId;
      }

      // The cast throws ClassCastException unless the layout's top view is a LinearLayout.
      return new ItemNeedCommentBinding((LinearLayout) rootView, ivImg, llTitle, rlDetail, tvName,
          tvNum, tvTime, tvTopay, vLine, vSp);
    }
    // id holds the failing lookup's value at this point, so the message shows that view's resource
    // name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
