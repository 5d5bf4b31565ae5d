/*
 * Turns the item_news_tie layout into a typed holder of its descendant views, either by inflating
 * that layout or by binding a view tree that already exists. Both inflate overloads end in bind,
 * which looks up each required id below the root in field order and hands all the found views to
 * the private constructor. If any lookup returns null, bind stops at that id and throws a
 * NullPointerException naming it, so a binding is never built with missing views. Once built, the
 * holder only hands out the stored references and keeps no other state.
 */
package com.renromex.lib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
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
import com.freddy.silhouette.widget.button.SleImageButton;
import com.freddy.silhouette.widget.button.SleTextButton;
import com.freddy.silhouette.widget.layout.SleRelativeLayout;

/**
 * Every field is final and set once by the constructor, so a binding always points at the same
 * view objects as the tree it was bound from; binding the same root again gives a new holder over
 * those same views.
 */
public final class ItemNewsTieBinding implements ViewBinding {
  /**
   * Private so callers reach the root only through getRoot(), which returns it typed as
   * RelativeLayout.
   */
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Like every public view field here, this one is non-null on any instance, because bind throws
   * rather than construct a binding with a lookup that failed.
   */
  @NonNull
  public final CardView cdTu;

  @NonNull
  public final CardView cvBkLuntanList;

  @NonNull
  public final CardView cvTuLuntanList;

  @NonNull
  public final FrameLayout flVideoIc;

  @NonNull
  public final ImageView ivAuthorJobLuntanList1;

  @NonNull
  public final NiceImageView ivAuthorPhotoLuntanList;

  @NonNull
  public final ImageView ivCloseLuntanList;

  @NonNull
  public final ImageView ivMsgLuntanList;

  @NonNull
  public final ImageView ivPlayLuntanList;

  @NonNull
  public final ImageView ivShareLuntanList;

  @NonNull
  public final NiceImageView ivTu;

  /**
   * The three numbered image slots are looked up and stored one by one under their own ids, so
   * code that fills them by index must map indexes 0 to 2 onto these three fields itself.
   */
  @NonNull
  public final NiceImageView ivTuLuntanList0;

  @NonNull
  public final NiceImageView ivTuLuntanList1;

  @NonNull
  public final NiceImageView ivTuLuntanList2;

  @NonNull
  public final NiceImageView ivTuVideo;

  @NonNull
  public final SleImageButton ivVLuntanList;

  @NonNull
  public final ImageView ivZanLuntanList;

  @NonNull
  public final ImageView ivZbAni;

  @NonNull
  public final LinearLayout llAuthorName;

  @NonNull
  public final LinearLayout llBkLuntanList;

  @NonNull
  public final LinearLayout llCare;

  @NonNull
  public final LinearLayout llMsgLuntanList;

  @NonNull
  public final LinearLayout llShareLuntanList;

  @NonNull
  public final LinearLayout llTuLuntanList;

  @NonNull
  public final LinearLayout llZanLuntanList;

  @NonNull
  public final RelativeLayout rlAuthorJobLuntanList1;

  @NonNull
  public final RelativeLayout rlAuthorLuntanList;

  @NonNull
  public final RelativeLayout rlT;

  /**
   * Declared as LinearLayout, so the view under rl_title_luntan_list must be a LinearLayout or the
   * typed assignment in bind fails with a ClassCastException.
   */
  @NonNull
  public final LinearLayout rlTitleLuntanList;

  @NonNull
  public final RelativeLayout rlTu;

  @NonNull
  public final SleRelativeLayout rlZbTime;

  @NonNull
  public final SleTextButton tvAuthorJobLuntanList1;

  @NonNull
  public final TextView tvAuthorNameLuntanList;

  @NonNull
  public final TextView tvBkLuntanList;

  @NonNull
  public final TextView tvContentLuntanList;

  @NonNull
  public final TextView tvMsgLuntanList;

  @NonNull
  public final TextView tvShareLuntanList;

  @NonNull
  public final SleTextButton tvTagTitle;

  @NonNull
  public final TextView tvTimeLuntanList;

  @NonNull
  public final TextView tvZanLuntanList;

  @NonNull
  public final TextView tvZbNum;

  @NonNull
  public final SleTextButton tvZbz;

  @NonNull
  public final View vLineTuLuntanList;

  /**
   * Private: bind is the only caller, and it passes views it has already checked for null.
   */
  private ItemNewsTieBinding(@NonNull RelativeLayout rootView, @NonNull CardView cdTu,
      @NonNull CardView cvBkLuntanList, @NonNull CardView cvTuLuntanList,
      @NonNull FrameLayout flVideoIc, @NonNull ImageView ivAuthorJobLuntanList1,
      @NonNull NiceImageView ivAuthorPhotoLuntanList, @NonNull ImageView ivCloseLuntanList,
      @NonNull ImageView ivMsgLuntanList, @NonNull ImageView ivPlayLuntanList,
      @NonNull ImageView ivShareLuntanList, @NonNull NiceImageView ivTu,
      @NonNull NiceImageView ivTuLuntanList0, @NonNull NiceImageView ivTuLuntanList1,
      @NonNull NiceImageView ivTuLuntanList2, @NonNull NiceImageView ivTuVideo,
      @NonNull SleImageButton ivVLuntanList, @NonNull ImageView ivZanLuntanList,
      @NonNull ImageView ivZbAni, @NonNull LinearLayout llAuthorName,
      @NonNull LinearLayout llBkLuntanList, @NonNull LinearLayout llCare,
      @NonNull LinearLayout llMsgLuntanList, @NonNull LinearLayout llShareLuntanList,
      @NonNull LinearLayout llTuLuntanList, @NonNull LinearLayout llZanLuntanList,
      @NonNull RelativeLayout rlAuthorJobLuntanList1, @NonNull RelativeLayout rlAuthorLuntanList,
      @NonNull RelativeLayout rlT, @NonNull LinearLayout rlTitleLuntanList,
      @NonNull RelativeLayout rlTu, @NonNull SleRelativeLayout rlZbTime,
      @NonNull SleTextButton tvAuthorJobLuntanList1, @NonNull TextView tvAuthorNameLuntanList,
      @NonNull TextView tvBkLuntanList, @NonNull TextView tvContentLuntanList,
      @NonNull TextView tvMsgLuntanList, @NonNull TextView tvShareLuntanList,
      @NonNull SleTextButton tvTagTitle, @NonNull TextView tvTimeLuntanList,
      @NonNull TextView tvZanLuntanList, @NonNull TextView tvZbNum, @NonNull SleTextButton tvZbz,
      @NonNull View vLineTuLuntanList) {
    // The constructor does no checks of its own and simply stores what bind found.
    this.rootView = rootView;
    this.cdTu = cdTu;
    this.cvBkLuntanList = cvBkLuntanList;
    this.cvTuLuntanList = cvTuLuntanList;
    this.flVideoIc = flVideoIc;
    this.ivAuthorJobLuntanList1 = ivAuthorJobLuntanList1;
    this.ivAuthorPhotoLuntanList = ivAuthorPhotoLuntanList;
    this.ivCloseLuntanList = ivCloseLuntanList;
    this.ivMsgLuntanList = ivMsgLuntanList;
    this.ivPlayLuntanList = ivPlayLuntanList;
    this.ivShareLuntanList = ivShareLuntanList;
    this.ivTu = ivTu;
    this.ivTuLuntanList0 = ivTuLuntanList0;
    this.ivTuLuntanList1 = ivTuLuntanList1;
    this.ivTuLuntanList2 = ivTuLuntanList2;
    this.ivTuVideo = ivTuVideo;
    this.ivVLuntanList = ivVLuntanList;
    this.ivZanLuntanList = ivZanLuntanList;
    this.ivZbAni = ivZbAni;
    this.llAuthorName = llAuthorName;
    this.llBkLuntanList = llBkLuntanList;
    this.llCare = llCare;
    this.llMsgLuntanList = llMsgLuntanList;
    this.llShareLuntanList = llShareLuntanList;
    this.llTuLuntanList = llTuLuntanList;
    this.llZanLuntanList = llZanLuntanList;
    this.rlAuthorJobLuntanList1 = rlAuthorJobLuntanList1;
    this.rlAuthorLuntanList = rlAuthorLuntanList;
    this.rlT = rlT;
    this.rlTitleLuntanList = rlTitleLuntanList;
    this.rlTu = rlTu;
    this.rlZbTime = rlZbTime;
    this.tvAuthorJobLuntanList1 = tvAuthorJobLuntanList1;
    this.tvAuthorNameLuntanList = tvAuthorNameLuntanList;
    this.tvBkLuntanList = tvBkLuntanList;
    this.tvContentLuntanList = tvContentLuntanList;
    this.tvMsgLuntanList = tvMsgLuntanList;
    this.tvShareLuntanList = tvShareLuntanList;
    this.tvTagTitle = tvTagTitle;
    this.tvTimeLuntanList = tvTimeLuntanList;
    this.tvZanLuntanList = tvZanLuntanList;
    this.tvZbNum = tvZbNum;
    this.tvZbz = tvZbz;
    this.vLineTuLuntanList = vLineTuLuntanList;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    // This is the exact view passed to bind, after the cast to RelativeLayout done there.
    return rootView;
  }

  /**
   * Inflates with no parent, so the layout_* attributes on the XML root are not resolved against
   * any container and the result is not attached anywhere.
   */
  @NonNull
  public static ItemNewsTieBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegating with a null parent and false keeps the parent.addView branch unreachable on this
    // path.
    return inflate(inflater, null, false);
  }

  /**
   * The parent is used to build the root's layout parameters and, if attachToParent is true, as
   * the container it is added to; attachToParent true requires a non-null parent.
   */
  @NonNull
  public static ItemNewsTieBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false even when parent is given lets the inflater create the root's LayoutParams
    // from the parent without attaching it, so inflate always gets back the layout's own root
    // instead of the parent.
    View root = inflater.inflate(R.layout.item_news_tie, parent, false);
    if (attachToParent) {
      // Attached after inflation is complete, so bind below searches the new root's subtree and
      // not the parent's other children.
      parent.addView(root);
    }
    // Inflation and binding share one path, so a layout that lacks an id fails here the same way a
    // direct bind call would.
    return bind(root);
  }

  /**
   * Accepts a tree from anywhere, such as a recycled item view, as long as its root is a
   * RelativeLayout and every required id exists somewhere below it.
   */
  @NonNull
  public static ItemNewsTieBinding bind(@NonNull View rootView) {
    // Each lookup stores its id first, so a missing view can be named in the exception.
    int id;
    // Every failed lookup breaks out of this labeled block, so control skips the return and falls
    // to the exception below with id still holding the id that was not found.
    missingId: {
      // Lookups run in field order and stop at the first miss; if both cd_tu and rl_t were absent,
      // only cd_tu would be reported because later ids are never tried.
      id = R.id.cd_tu;
      // findChildViewById searches the root's children and their subtrees, not the root itself,
      // and its generic return type means the CardView cast happens on this assignment.
      CardView cdTu = ViewBindings.findChildViewById(rootView, id);
      if (cdTu == null) {
        break missingId;
      }

      id = R.id.cv_bk_luntan_list;
      CardView cvBkLuntanList = ViewBindings.findChildViewById(rootView, id);
      if (cvBkLuntanList == null) {
        break missingId;
      }

      id = R.id.cv_tu_luntan_list;
      CardView cvTuLuntanList = ViewBindings.findChildViewById(rootView, id);
      if (cvTuLuntanList == null) {
        break missingId;
      }

      id = R.id.fl_video_ic;
      FrameLayout flVideoIc = ViewBindings.findChildViewById(rootView, id);
      if (flVideoIc == null) {
        break missingId;
      }

      id = R.id.iv_author_job_luntan_list1;
      ImageView ivAuthorJobLuntanList1 = ViewBindings.findChildViewById(rootView, id);
      if (ivAuthorJobLuntanList1 == null) {
        break missingId;
      }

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

      id = R.id.iv_msg_luntan_list;
      ImageView ivMsgLuntanList = ViewBindings.findChildViewById(rootView, id);
      if (ivMsgLuntanList == null) {
        break missingId;
      }

      id = R.id.iv_play_luntan_list;
      ImageView ivPlayLuntanList = ViewBindings.findChildViewById(rootView, id);
      if (ivPlayLuntanList == null) {
        break missingId;
      }

      id = R.id.iv_share_luntan_list;
      ImageView ivShareLuntanList = ViewBindings.findChildViewById(rootView, id);
      if (ivShareLuntanList == null) {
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

      id = R.id.iv_tu_video;
      NiceImageView ivTuVideo = ViewBindings.findChildViewById(rootView, id);
      if (ivTuVideo == null) {
        break missingId;
      }

      id = R.id.iv_v_luntan_list;
      // A view found under this id but not of the expected button type fails at this assignment
      // with a ClassCastException instead of taking the null path.
      SleImageButton ivVLuntanList = ViewBindings.findChildViewById(rootView, id);
      if (ivVLuntanList == null) {
        break missingId;
      }

      id = R.id.iv_zan_luntan_list;
      ImageView ivZanLuntanList = ViewBindings.findChildViewById(rootView, id);
      if (ivZanLuntanList == null) {
        break missingId;
      }

      id = R.id.iv_zb_ani;
      ImageView ivZbAni = ViewBindings.findChildViewById(rootView, id);
      if (ivZbAni == null) {
        break missingId;
      }

      id = R.id.ll_author_name;
      LinearLayout llAuthorName = ViewBindings.findChildViewById(rootView, id);
      if (llAuthorName == null) {
        break missingId;
      }

      id = R.id.ll_bk_luntan_list;
      LinearLayout llBkLuntanList = ViewBindings.findChildViewById(rootView, id);
      if (llBkLuntanList == null) {
        break missingId;
      }

      id = R.id.ll_care;
      LinearLayout llCare = ViewBindings.findChildViewById(rootView, id);
      if (llCare == null) {
        break missingId;
      }

      id = R.id.ll_msg_luntan_list;
      LinearLayout llMsgLuntanList = ViewBindings.findChildViewById(rootView, id);
      if (llMsgLuntanList == null) {
        break missingId;
      }

      id = R.id.ll_share_luntan_list;
      LinearLayout llShareLuntanList = ViewBindings.findChildViewById(rootView, id);
      if (llShareLuntanList == null) {
        break missingId;
      }

      id = R.id.ll_tu_luntan_list;
      LinearLayout llTuLuntanList = ViewBindings.findChildViewById(rootView, id);
      if (llTuLuntanList == null) {
        break missingId;
      }

      id = R.id.ll_zan_luntan_list;
      LinearLayout llZanLuntanList = ViewBindings.findChildViewById(rootView, id);
      if (llZanLuntanList == null) {
        break missingId;
      }

      id = R.id.rl_author_job_luntan_list1;
      RelativeLayout rlAuthorJobLuntanList1 = ViewBindings.findChildViewById(rootView, id);
      if (rlAuthorJobLuntanList1 == null) {
        break missingId;
      }

      id = R.id.rl_author_luntan_list;
      RelativeLayout rlAuthorLuntanList = ViewBindings.findChildViewById(rootView, id);
      if (rlAuthorLuntanList == null) {
        break missingId;
      }

      id = R.id.rl_t;
      RelativeLayout rlT = ViewBindings.findChildViewById(rootView, id);
      if (rlT == null) {
        break missingId;
      }

      id = R.id.rl_title_luntan_list;
      LinearLayout rlTitleLuntanList = ViewBindings.findChildViewById(rootView, id);
      if (rlTitleLuntanList == null) {
        break missingId;
      }

      id = R.id.rl_tu;
      RelativeLayout rlTu = ViewBindings.findChildViewById(rootView, id);
      if (rlTu == null) {
        break missingId;
      }

      id = R.id.rl_zb_time;
      SleRelativeLayout rlZbTime = ViewBindings.findChildViewById(rootView, id);
      if (rlZbTime == null) {
        break missingId;
      }

      id = R.id.tv_author_job_luntan_list1;
      SleTextButton tvAuthorJobLuntanList1 = ViewBindings.findChildViewById(rootView, id);
      if (tvAuthorJobLuntanList1 == null) {
        break missingId;
      }

      id = R.id.tv_author_name_luntan_list;
      TextView tvAuthorNameLuntanList = ViewBindings.findChildViewById(rootView, id);
      if (tvAuthorNameLuntanList == null) {
        break missingId;
      }

      id = R.id.tv_bk_luntan_list;
      TextView tvBkLuntanList = ViewBindings.findChildViewById(rootView, id);
      if (tvBkLuntanList == null) {
        break missingId;
      }

      id = R.id.tv_content_luntan_list;
      TextView tvContentLuntanList = ViewBindings.findChildViewById(rootView, id);
      if (tvContentLuntanList == null) {
        break missingId;
      }

      id = R.id.tv_msg_luntan_list;
      TextView tvMsgLuntanList = ViewBindings.findChildViewById(rootView, id);
      if (tvMsgLuntanList == null) {
        break missingId;
      }

      id = R.id.tv_share_luntan_list;
      TextView tvShareLuntanList = ViewBindings.findChildViewById(rootView, id);
      if (tvShareLuntanList == null) {
        break missingId;
      }

      id = R.id.tv_tag_title;
      SleTextButton tvTagTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTagTitle == null) {
        break missingId;
      }

      id = R.id.tv_time_luntan_list;
      TextView tvTimeLuntanList = ViewBindings.findChildViewById(rootView, id);
      if (tvTimeLuntanList == null) {
        break missingId;
      }

      id = R.id.tv_zan_luntan_list;
      TextView tvZanLuntanList = ViewBindings.findChildViewById(rootView, id);
      if (tvZanLuntanList == null) {
        break missingId;
      }

      id = R.id.tv_zb_num;
      TextView tvZbNum = ViewBindings.findChildViewById(rootView, id);
      if (tvZbNum == null) {
        break missingId;
      }

      id = R.id.tv_zbz;
      SleTextButton tvZbz = ViewBindings.findChildViewById(rootView, id);
      if (tvZbz == null) {
        break missingId;
      }

      id = R.id.v_line_tu_luntan_list;
      // Typed as plain View, so any widget under this id is accepted.
      View vLineTuLuntanList = ViewBindings.findChildViewById(rootView, id);
      if (vLineTuLuntanList == null) {
        break missingId;
      }

      // The root is cast to RelativeLayout only after every child lookup has passed, so a root of
      // another type fails here with a ClassCastException instead of a missing-view error.
      return new ItemNewsTieBinding((RelativeLayout) rootView, cdTu, cvBkLuntanList,
          cvTuLuntanList, flVideoIc, ivAuthorJobLuntanList1, ivAuthorPhotoLuntanList,
          ivCloseLuntanList, ivMsgLuntanList, ivPlayLuntanList, ivShareLuntanList, ivTu,
          ivTuLuntanList0, ivTuLuntanList1, ivTuLuntanList2, ivTuVideo, ivVLuntanList,
          ivZanLuntanList, ivZbAni, llAuthorName, llBkLuntanList, llCare, llMsgLuntanList,
          llShareLuntanList, llTuLuntanList, llZanLuntanList, rlAuthorJobLuntanList1,
          rlAuthorLuntanList, rlT, rlTitleLuntanList, rlTu, rlZbTime, tvAuthorJobLuntanList1,
          tvAuthorNameLuntanList, tvBkLuntanList, tvContentLuntanList, tvMsgLuntanList,
          tvShareLuntanList, tvTagTitle, tvTimeLuntanList, tvZanLuntanList, tvZbNum, tvZbz,
          vLineTuLuntanList);
    }
    // getResourceName turns the stored int back into its full name in package:type/entry form, so
    // the message names the exact absent id.
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown as NullPointerException, so callers see a missing layout view as the same kind of
    // error as a null dereference.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
