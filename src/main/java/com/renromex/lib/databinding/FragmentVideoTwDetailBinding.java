/*
 * Wraps the fragment_video_tw_detail layout: a RelativeLayout root, eighteen children looked up by
 * id, and a nineteenth field, main, that is the root itself. Both inflate methods pass their
 * result to bind, which checks every id in order. Only when all are found does bind build the
 * object through the private constructor. Because main and getRoot return the same object, callers
 * may use either one.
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

/**
 * Only bind can create an instance. Every field is final and set once, so a binding stays tied to
 * one view tree.
 */
public final class FragmentVideoTwDetailBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView ivBack;

  /**
   * ivCollect, ivGood and ivPhoto are declared as SleImageButton, so their elements must be that
   * class or a subclass, or bind throws ClassCastException.
   */
  @NonNull
  public final SleImageButton ivCollect;

  @NonNull
  public final SleImageButton ivGood;

  @NonNull
  public final SleImageButton ivPhoto;

  @NonNull
  public final ImageView ivShare;

  @NonNull
  public final LinearLayout llCollect;

  @NonNull
  public final LinearLayout llDz;

  @NonNull
  public final LinearLayout llPl;

  /**
   * Holds the same object as rootView. bind casts the root instead of searching for it, because
   * the child lookup never matches the root view itself.
   */
  @NonNull
  public final RelativeLayout main;

  @NonNull
  public final RelativeLayout rlBottom;

  @NonNull
  public final RelativeLayout rlCare;

  @NonNull
  public final RelativeLayout rlTop;

  /**
   * The element under rv_main must be androidx RecyclerView or a subclass for the assignment in
   * bind to succeed.
   */
  @NonNull
  public final RecyclerView rvMain;

  /**
   * tvCare and tvToPl use SleTextButton, while the count fields use plain TextView; bind enforces
   * these declared types through its casts.
   */
  @NonNull
  public final SleTextButton tvCare;

  @NonNull
  public final TextView tvCollectNum;

  @NonNull
  public final TextView tvGoodNum;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvPlNum;

  @NonNull
  public final SleTextButton tvToPl;

  /**
   * Parameters follow the field order. bind is the only caller and passes main for both rootView
   * and main.
   */
  private FragmentVideoTwDetailBinding(@NonNull RelativeLayout rootView, @NonNull ImageView ivBack,
      @NonNull SleImageButton ivCollect, @NonNull SleImageButton ivGood,
      @NonNull SleImageButton ivPhoto, @NonNull ImageView ivShare, @NonNull LinearLayout llCollect,
      @NonNull LinearLayout llDz, @NonNull LinearLayout llPl, @NonNull RelativeLayout main,
      @NonNull RelativeLayout rlBottom, @NonNull RelativeLayout rlCare,
      @NonNull RelativeLayout rlTop, @NonNull RecyclerView rvMain, @NonNull SleTextButton tvCare,
      @NonNull TextView tvCollectNum, @NonNull TextView tvGoodNum, @NonNull TextView tvName,
      @NonNull TextView tvPlNum, @NonNull SleTextButton tvToPl) {
    this.rootView = rootView;
    this.ivBack = ivBack;
    this.ivCollect = ivCollect;
    this.ivGood = ivGood;
    this.ivPhoto = ivPhoto;
    this.ivShare = ivShare;
    this.llCollect = llCollect;
    this.llDz = llDz;
    this.llPl = llPl;
    this.main = main;
    this.rlBottom = rlBottom;
    this.rlCare = rlCare;
    this.rlTop = rlTop;
    this.rvMain = rvMain;
    this.tvCare = tvCare;
    this.tvCollectNum = tvCollectNum;
    this.tvGoodNum = tvGoodNum;
    this.tvName = tvName;
    this.tvPlNum = tvPlNum;
    this.tvToPl = tvToPl;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentVideoTwDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root element's layout_ attributes are dropped, because the inflater has
    // no container to build params from.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentVideoTwDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes false so the inflater only uses parent for layout params; attaching happens in the
    // next step.
    View root = inflater.inflate(R.layout.fragment_video_tw_detail, parent, false);
    // A true attachToParent requires a non-null parent, since addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    // The root is already added to parent before bind runs, and it stays there if bind throws.
    return bind(root);
  }

  /**
   * rootView must be the RelativeLayout root of this layout, whether it came from inflate or from
   * elsewhere.
   */
  @NonNull
  public static FragmentVideoTwDetailBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    // id tracks the current lookup, so a break leaves the failing id in it. For example, if
    // iv_back resolves but iv_collect does not, the message names iv_collect.
    missingId: {
      id = R.id.iv_back;
      // findChildViewById looks only below rootView, and the assignment casts the result to the
      // declared type.
      ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.iv_collect;
      SleImageButton ivCollect = ViewBindings.findChildViewById(rootView, id);
      if (ivCollect == null) {
        break missingId;
      }

      id = R.id.iv_good;
      SleImageButton ivGood = ViewBindings.findChildViewById(rootView, id);
      if (ivGood == null) {
        break missingId;
      }

      id = R.id.iv_photo;
      SleImageButton ivPhoto = ViewBindings.findChildViewById(rootView, id);
      if (ivPhoto == null) {
        break missingId;
      }

      id = R.id.iv_share;
      ImageView ivShare = ViewBindings.findChildViewById(rootView, id);
      if (ivShare == null) {
        break missingId;
      }

      id = R.id.ll_collect;
      LinearLayout llCollect = ViewBindings.findChildViewById(rootView, id);
      if (llCollect == null) {
        break missingId;
      }

      id = R.id.ll_dz;
      LinearLayout llDz = ViewBindings.findChildViewById(rootView, id);
      if (llDz == null) {
        break missingId;
      }

      id = R.id.ll_pl;
      LinearLayout llPl = ViewBindings.findChildViewById(rootView, id);
      if (llPl == null) {
        break missingId;
      }

      // This cast sits among the lookups, so a root that is not a RelativeLayout fails here with
      // ClassCastException before rl_bottom and the later ids are checked, even if one of them is
      // missing.
      RelativeLayout main = (RelativeLayout) rootView;

      id = R.id.rl_bottom;
      RelativeLayout rlBottom = ViewBindings.findChildViewById(rootView, id);
      if (rlBottom == null) {
        break missingId;
      }

      id = R.id.rl_care;
      RelativeLayout rlCare = ViewBindings.findChildViewById(rootView, id);
      if (rlCare == null) {
        break missingId;
      }

      id = R.id.rl_top;
      RelativeLayout rlTop = ViewBindings.findChildViewById(rootView, id);
      if (rlTop == null) {
        break missingId;
      }

      id = R.id.rv_main;
      RecyclerView rvMain = ViewBindings.findChildViewById(rootView, id);
      if (rvMain == null) {
        break missingId;
      }

      id = R.id.tv_care;
      SleTextButton tvCare = ViewBindings.findChildViewById(rootView, id);
      if (tvCare == null) {
        break missingId;
      }

      id = R.id.tv_collect_num;
      TextView tvCollectNum = ViewBindings.findChildViewById(rootView, id);
      if (tvCollectNum == null) {
        break missingId;
      }

      id = R.id.tv_good_num;
      TextView tvGoodNum = ViewBindings.findChildViewById(rootView, id);
      if (tvGoodNum == null) {
        break missingId;
      }

      id = R.id.tv_name;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tv_pl_num;
      TextView tvPlNum = ViewBindings.findChildViewById(rootView, id);
      if (tvPlNum == null) {
        break missingId;
      }

      id = R.id.tv_to_pl;
      SleTextButton tvToPl = ViewBindings.findChildViewById(rootView, id);
      if (tvToPl == null) {
        break missingId;
      }

      // main is passed twice, as rootView and as the main field, so getRoot() and main are the
      // same object.
      return new FragmentVideoTwDetailBinding(main, ivBack, ivCollect, ivGood, ivPhoto, ivShare,
          llCollect, llDz, llPl, main, rlBottom, rlCare, rlTop, rvMain, tvCare, tvCollectNum,
          tvGoodNum, tvName, tvPlNum, tvToPl);
    }
    // Converts the id to its package:type/entry name for the message; an id unknown to these
    // resources raises Resources.NotFoundException instead.
    String missingId = rootView.getResources().getResourceName(id);
    // Missing views surface as NullPointerException, not as a checked exception.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
