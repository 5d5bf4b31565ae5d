/*
 * Wraps the fragment_video_goods layout: a RelativeLayout root and twenty typed child views, so
 * callers reach them through fields instead of repeated id lookups. Callers either inflate the
 * layout through one of the two inflate methods, which both end in bind, or hand an already
 * inflated root straight to bind. bind resolves every child id in a fixed order and calls the
 * private constructor only after all of them are found, so a returned instance has every field
 * set. A missing child stops binding with a NullPointerException that names the id, rather than
 * returning a partly filled object.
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
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renromex.lib.R;
import com.freddy.silhouette.widget.button.SleImageButton;
import com.freddy.silhouette.widget.button.SleTextButton;

/**
 * Instances come only from bind, because the constructor is private. The fields are final, so a
 * binding keeps the same view objects for its whole life.
 */
public final class FragmentVideoGoodsBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot; it is typed RelativeLayout because bind casts the
   * root to that class.
   */
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Each public field is assigned once, from bind's lookup of the matching id (fl_goods_detail
   * here), and is never null in a constructed binding.
   */
  @NonNull
  public final FrameLayout flGoodsDetail;

  @NonNull
  public final FrameLayout flHolderDetails1;

  @NonNull
  public final FrameLayout flMz;

  @NonNull
  public final FrameLayout flTopImgContainer;

  @NonNull
  public final FrameLayout frameCarry;

  @NonNull
  public final FrameLayout frameHolderDetails2;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final ImageView ivClose1;

  /**
   * Declared as SleImageButton, so the element under iv_collect must be that class or a subclass.
   * Otherwise the assignment in bind throws ClassCastException instead of the missing-view
   * NullPointerException.
   */
  @NonNull
  public final SleImageButton ivCollect;

  @NonNull
  public final LinearLayout llBottomDetails;

  @NonNull
  public final LinearLayout llNs;

  @NonNull
  public final LinearLayout llSpeValueDetails;

  @NonNull
  public final RelativeLayout mindDetails;

  @NonNull
  public final NestedScrollView ns;

  @NonNull
  public final SleTextButton tvBuyNow;

  @NonNull
  public final TextView tvMind;

  @NonNull
  public final TextView tvZpbz;

  /**
   * vLineB, vMindLine and vZw are typed as plain View, so any widget under those ids satisfies
   * bind.
   */
  @NonNull
  public final View vLineB;

  @NonNull
  public final View vMindLine;

  @NonNull
  public final View vZw;

  /**
   * Parameters follow the field order. bind is the only caller and passes a found view for every
   * one of them.
   */
  private FragmentVideoGoodsBinding(@NonNull RelativeLayout rootView,
      @NonNull FrameLayout flGoodsDetail, @NonNull FrameLayout flHolderDetails1,
      @NonNull FrameLayout flMz, @NonNull FrameLayout flTopImgContainer,
      @NonNull FrameLayout frameCarry, @NonNull FrameLayout frameHolderDetails2,
      @NonNull ImageView ivClose, @NonNull ImageView ivClose1, @NonNull SleImageButton ivCollect,
      @NonNull LinearLayout llBottomDetails, @NonNull LinearLayout llNs,
      @NonNull LinearLayout llSpeValueDetails, @NonNull RelativeLayout mindDetails,
      @NonNull NestedScrollView ns, @NonNull SleTextButton tvBuyNow, @NonNull TextView tvMind,
      @NonNull TextView tvZpbz, @NonNull View vLineB, @NonNull View vMindLine, @NonNull View vZw) {
    this.rootView = rootView;
    this.flGoodsDetail = flGoodsDetail;
    this.flHolderDetails1 = flHolderDetails1;
    this.flMz = flMz;
    this.flTopImgContainer = flTopImgContainer;
    this.frameCarry = frameCarry;
    this.frameHolderDetails2 = frameHolderDetails2;
    this.ivClose = ivClose;
    this.ivClose1 = ivClose1;
    this.ivCollect = ivCollect;
    this.llBottomDetails = llBottomDetails;
    this.llNs = llNs;
    this.llSpeValueDetails = llSpeValueDetails;
    this.mindDetails = mindDetails;
    this.ns = ns;
    this.tvBuyNow = tvBuyNow;
    this.tvMind = tvMind;
    this.tvZpbz = tvZpbz;
    this.vLineB = vLineB;
    this.vMindLine = vMindLine;
    this.vZw = vZw;
  }

  /**
   * Narrows ViewBinding.getRoot to RelativeLayout, so callers get the root without casting.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentVideoGoodsBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, LayoutInflater cannot build layout params for the root, so the root
    // element's layout_ attributes are dropped until the view is added somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentVideoGoodsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always passes false here, so the inflater only uses parent to build matching layout params;
    // attaching is done separately below.
    View root = inflater.inflate(R.layout.fragment_video_goods, parent, false);
    // A true attachToParent needs a non-null parent, since addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding runs after attaching, so an attached root stays in parent even if bind then throws.
    return bind(root);
  }

  /**
   * Accepts any already inflated tree of this layout; rootView must be its RelativeLayout root.
   */
  @NonNull
  public static FragmentVideoGoodsBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    // id always holds the id being looked up, so after a break it names the failing view. For
    // example, if fl_goods_detail and fl_holder_details1 resolve but fl_mz does not, id equals
    // R.id.fl_mz and no later ids are tried.
    missingId: {
      id = R.id.fl_goods_detail;
      // findChildViewById searches the children of rootView, not rootView itself, and the result
      // is cast to the declared type at this assignment.
      FrameLayout flGoodsDetail = ViewBindings.findChildViewById(rootView, id);
      if (flGoodsDetail == null) {
        break missingId;
      }

      id = R.id.fl_holder_details1;
      FrameLayout flHolderDetails1 = ViewBindings.findChildViewById(rootView, id);
      if (flHolderDetails1 == null) {
        break missingId;
      }

      id = R.id.fl_mz;
      FrameLayout flMz = ViewBindings.findChildViewById(rootView, id);
      if (flMz == null) {
        break missingId;
      }

      id = R.id.fl_top_img_container;
      FrameLayout flTopImgContainer = ViewBindings.findChildViewById(rootView, id);
      if (flTopImgContainer == null) {
        break missingId;
      }

      id = R.id.frame_carry;
      FrameLayout frameCarry = ViewBindings.findChildViewById(rootView, id);
      if (frameCarry == null) {
        break missingId;
      }

      id = R.id.frame_holder_details2;
      FrameLayout frameHolderDetails2 = ViewBindings.findChildViewById(rootView, id);
      if (frameHolderDetails2 == null) {
        break missingId;
      }

      id = R.id.iv_close;
      ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.iv_close1;
      ImageView ivClose1 = ViewBindings.findChildViewById(rootView, id);
      if (ivClose1 == null) {
        break missingId;
      }

      id = R.id.iv_collect;
      SleImageButton ivCollect = ViewBindings.findChildViewById(rootView, id);
      if (ivCollect == null) {
        break missingId;
      }

      id = R.id.ll_bottom_details;
      LinearLayout llBottomDetails = ViewBindings.findChildViewById(rootView, id);
      if (llBottomDetails == null) {
        break missingId;
      }

      id = R.id.ll_ns;
      LinearLayout llNs = ViewBindings.findChildViewById(rootView, id);
      if (llNs == null) {
        break missingId;
      }

      id = R.id.ll_speValue_details;
      LinearLayout llSpeValueDetails = ViewBindings.findChildViewById(rootView, id);
      if (llSpeValueDetails == null) {
        break missingId;
      }

      id = R.id.mind_details;
      RelativeLayout mindDetails = ViewBindings.findChildViewById(rootView, id);
      if (mindDetails == null) {
        break missingId;
      }

      id = R.id.ns;
      NestedScrollView ns = ViewBindings.findChildViewById(rootView, id);
      if (ns == null) {
        break missingId;
      }

      id = R.id.tv_buy_now;
      SleTextButton tvBuyNow = ViewBindings.findChildViewById(rootView, id);
      if (tvBuyNow == null) {
        break missingId;
      }

      id = R.id.tv_mind;
      TextView tvMind = ViewBindings.findChildViewById(rootView, id);
      if (tvMind == null) {
        break missingId;
      }

      id = R.id.tv_zpbz;
      TextView tvZpbz = ViewBindings.findChildViewById(rootView, id);
      if (tvZpbz == null) {
        break missingId;
      }

      id = R.id.v_line_b;
      View vLineB = ViewBindings.findChildViewById(rootView, id);
      if (vLineB == null) {
        break missingId;
      }

      id = R.id.v_mind_line;
      View vMindLine = ViewBindings.findChildViewById(rootView, id);
      if (vMindLine == null) {
        break missingId;
      }

      id = R.id.v_zw;
      View vZw = ViewBindings.findChildViewById(rootView, id);
      if (vZw == null) {
        break missingId;
      }

      // The cast runs only after all twenty lookups succeed; a root of any other class fails here
      // with ClassCastException.
      return new FragmentVideoGoodsBinding((RelativeLayout) rootView, flGoodsDetail,
          flHolderDetails1, flMz, flTopImgContainer, frameCarry, frameHolderDetails2, ivClose,
          ivClose1, ivCollect, llBottomDetails, llNs, llSpeValueDetails, mindDetails, ns, tvBuyNow,
          tvMind, tvZpbz, vLineB, vMindLine, vZw);
    }
    // getResourceName turns the numeric id into its full package:type/entry name, so the message
    // shows a readable id. It throws Resources.NotFoundException if rootView's resources do not
    // know the id.
    String missingId = rootView.getResources().getResourceName(id);
    // A missing view is reported as NullPointerException, so callers that want to handle a binding
    // failure must catch that type.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
