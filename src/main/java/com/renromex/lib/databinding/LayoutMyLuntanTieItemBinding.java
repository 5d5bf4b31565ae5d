/*
 * Holds typed references to the twenty child views of one inflated layout_my_luntan_tie_item
 * layout, so callers can reach them without repeated lookups. Either inflate overload builds the
 * view tree and hands its root to bind. Callers can also call bind directly on a tree inflated
 * elsewhere. bind finds every required child by id in a fixed order and passes them all to the
 * private constructor. Each reference is set once, and a binding exists only if every id was
 * found; otherwise bind throws.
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

/**
 * A view binding for the layout file {@code layout/layout_my_luntan_tie_item.xml}.
 * This class has access to the ID's of all the views that have IDs in the file,
 * and binds the views to the specified variables.
 */
public final class LayoutMyLuntanTieItemBinding implements ViewBinding {
  /**
   * Exposed only through getRoot, with the narrower RelativeLayout type; it is the same object
   * that was passed to bind, cast to RelativeLayout.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView ivLove;

  @NonNull
  public final ImageView ivMsg;

  @NonNull
  public final ImageView ivMyTieItemMore;

  @NonNull
  public final ImageView ivSee;

  @NonNull
  public final ImageView ivShare;

  @NonNull
  public final ImageView ivZs;

  @NonNull
  public final LinearLayout llShare;

  @NonNull
  public final LinearLayout llZs;

  /**
   * rlBt is declared as a LinearLayout, unlike rlBt1 below, so the element with id rl_bt in the
   * layout must be of a compatible type or the assignment in bind fails with a ClassCastException.
   */
  @NonNull
  public final LinearLayout rlBt;

  @NonNull
  public final RelativeLayout rlBt1;

  @NonNull
  public final TextView tvContent;

  @NonNull
  public final TextView tvFrom;

  @NonNull
  public final TextView tvLoveNum;

  @NonNull
  public final TextView tvMsgNum;

  /**
   * tvMyTieItemState and tvTagTitle are typed as SleTextButton rather than TextView, so the views
   * with those ids must have that type.
   */
  @NonNull
  public final SleTextButton tvMyTieItemState;

  @NonNull
  public final TextView tvSeeNum;

  @NonNull
  public final TextView tvShareNum;

  @NonNull
  public final SleTextButton tvTagTitle;

  @NonNull
  public final TextView tvTimeDataItem;

  @NonNull
  public final TextView tvZsNum;

  /**
   * Private, so bind is the only way to create an instance; it does no checks of its own and
   * relies on bind having resolved every argument to a non-null view.
   */
  private LayoutMyLuntanTieItemBinding(@NonNull RelativeLayout rootView, @NonNull ImageView ivLove,
      @NonNull ImageView ivMsg, @NonNull ImageView ivMyTieItemMore, @NonNull ImageView ivSee,
      @NonNull ImageView ivShare, @NonNull ImageView ivZs, @NonNull LinearLayout llShare,
      @NonNull LinearLayout llZs, @NonNull LinearLayout rlBt, @NonNull RelativeLayout rlBt1,
      @NonNull TextView tvContent, @NonNull TextView tvFrom, @NonNull TextView tvLoveNum,
      @NonNull TextView tvMsgNum, @NonNull SleTextButton tvMyTieItemState,
      @NonNull TextView tvSeeNum, @NonNull TextView tvShareNum,
      @NonNull SleTextButton tvTagTitle, @NonNull TextView tvTimeDataItem,
      @NonNull TextView tvZsNum) {
    this.rootView = rootView;
    this.ivLove = ivLove;
    this.ivMsg = ivMsg;
    this.ivMyTieItemMore = ivMyTieItemMore;
    this.ivSee = ivSee;
    this.ivShare = ivShare;
    this.ivZs = ivZs;
    this.llShare = llShare;
    this.llZs = llZs;
    this.rlBt = rlBt;
    this.rlBt1 = rlBt1;
    this.tvContent = tvContent;
    this.tvFrom = tvFrom;
    this.tvLoveNum = tvLoveNum;
    this.tvMsgNum = tvMsgNum;
    this.tvMyTieItemState = tvMyTieItemState;
    this.tvSeeNum = tvSeeNum;
    this.tvShareNum = tvShareNum;
    this.tvTagTitle = tvTagTitle;
    this.tvTimeDataItem = tvTimeDataItem;
    this.tvZsNum = tvZsNum;
  }

  /**
   * Returns the stored root without any new lookup, using the covariant RelativeLayout return type
   * in place of the View declared by ViewBinding.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent, the inflated root gets no layout params from a parent; this is the same as
   * calling inflate(inflater, null, false).
   */
  @NonNull
  public static LayoutMyLuntanTieItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutMyLuntanTieItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false always makes LayoutInflater return the inflated root rather than the parent,
    // while a non-null parent still supplies layout params for that root. Attaching by hand
    // afterwards keeps the root as the value handed to bind.
    View root = inflater.inflate(R.layout.layout_my_luntan_tie_item, parent, false);
    if (attachToParent) {
      // addView with no index appends the root as the parent's last child.
      parent.addView(root);
    }
    // bind runs on the freshly inflated tree, so a layout lacking any required id fails here with
    // the exception from bind.
    return bind(root);
  }

  /**
   * rootView must be a RelativeLayout with all twenty ids present below it; otherwise an exception
   * is thrown and no binding is returned.
   */
  @NonNull
  public static LayoutMyLuntanTieItemBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Any failed lookup breaks out of this block, skipping the return and reaching the throw while
    // id still holds the id that failed. For example, if iv_love and iv_msg are found but
    // iv_my_tie_item_more is not, id equals R.id.iv_my_tie_item_more at the break, the message
    // names it, and the later ids are never searched.
    missingId: {
      id = R.id.iv_love;
      // findChildViewById searches the views under rootView and returns null when none has this
      // id; its generic result is cast to the type of the local variable on assignment.
      ImageView ivLove = ViewBindings.findChildViewById(rootView, id);
      if (ivLove == null) {
        break missingId;
      }

      id = R.id.iv_msg;
      ImageView ivMsg = ViewBindings.findChildViewById(rootView, id);
      if (ivMsg == null) {
        break missingId;
      }

      id = R.id.iv_my_tie_item_more;
      ImageView ivMyTieItemMore = ViewBindings.findChildViewById(rootView, id);
      if (ivMyTieItemMore == null) {
        break missingId;
      }

      id = R.id.iv_see;
      ImageView ivSee = ViewBindings.findChildViewById(rootView, id);
      if (ivSee == null) {
        break missingId;
      }

      id = R.id.iv_share;
      ImageView ivShare = ViewBindings.findChildViewById(rootView, id);
      if (ivShare == null) {
        break missingId;
      }

      id = R.id.iv_zs;
      ImageView ivZs = ViewBindings.findChildViewById(rootView, id);
      if (ivZs == null) {
        break missingId;
      }

      id = R.id.ll_share;
      LinearLayout llShare = ViewBindings.findChildViewById(rootView, id);
      if (llShare == null) {
        break missingId;
      }

      id = R.id.ll_zs;
      LinearLayout llZs = ViewBindings.findChildViewById(rootView, id);
      if (llZs == null) {
        break missingId;
      }

      id = R.id.rl_bt;
      LinearLayout rlBt = ViewBindings.findChildViewById(rootView, id);
      if (rlBt == null) {
        break missingId;
      }

      id = R.id.rl_bt1;
      RelativeLayout rlBt1 = ViewBindings.findChildViewById(rootView, id);
      if (rlBt1 == null) {
        break missingId;
      }

      id = R.id.tv_content;
      TextView tvContent = ViewBindings.findChildViewById(rootView, id);
      if (tvContent == null) {
        break missingId;
      }

      id = R.id.tv_from;
      TextView tvFrom = ViewBindings.findChildViewById(rootView, id);
      if (tvFrom == null) {
        break missingId;
      }

      id = R.id.tv_love_num;
      TextView tvLoveNum = ViewBindings.findChildViewById(rootView, id);
      if (tvLoveNum == null) {
        break missingId;
      }

      id = R.id.tv_msg_num;
      TextView tvMsgNum = ViewBindings.findChildViewById(rootView, id);
      if (tvMsgNum == null) {
        break missingId;
      }

      id = R.id.tv_my_tie_item_state;
      SleTextButton tvMyTieItemState = ViewBindings.findChildViewById(rootView, id);
      if (tvMyTieItemState == null) {
        break missingId;
      }

      id = R.id.tv_see_num;
      TextView tvSeeNum = ViewBindings.findChildViewById(rootView, id);
      if (tvSeeNum == null) {
        break missingId;
      }

      id = R.id.tv_share_num;
      TextView tvShareNum = ViewBindings.findChildViewById(rootView, id);
      if (tvShareNum == null) {
        break missingId;
      }

      id = R.id.tv_tag_title;
      SleTextButton tvTagTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTagTitle == null) {
        break missingId;
      }

      id = R.id.tv_time_data_item;
      TextView tvTimeDataItem = ViewBindings.findChildViewById(rootView, id);
      if (tvTimeDataItem == null) {
        break missingId;
      }

      id = R.id.tv_zs_num;
      TextView tvZsNum = ViewBindings.findChildViewById(rootView, id);
      if (tvZsNum == null) {
        break missingId;
      }

      // The cast to RelativeLayout runs only after every lookup succeeds, and it throws
      // ClassCastException if the root is of another type.
      return new LayoutMyLuntanTieItemBinding((RelativeLayout) rootView, ivLove, ivMsg,
          ivMyTieItemMore, ivSee, ivShare, ivZs, llShare, llZs, rlBt, rlBt1, tvContent, tvFrom,
          tvLoveNum, tvMsgNum, tvMyTieItemState, tvSeeNum, tvShareNum, tvTagTitle, tvTimeDataItem,
          tvZsNum);
    }
    // getResourceName turns the numeric id into its full resource name, so the message shows a
    // readable name rather than a number.
    String missingId = rootView.getResources().getResourceName(id);
    // Signals a missing view with NullPointerException, so a caller never receives a partly filled
    // binding.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
