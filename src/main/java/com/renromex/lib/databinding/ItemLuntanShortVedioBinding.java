/*
 * Inflates or wraps the item_luntan_short_vedio layout and keeps direct, final references to its
 * CardView root and thirteen required child views, so callers read fields instead of searching the
 * tree. Both inflate overloads end in bind, which looks up each child by ID under the given root.
 * bind stops at the first child it cannot find and throws with that ID's resource name. The
 * private constructor runs only when every lookup has succeeded. Because the fields are final and
 * set once, a binding stays tied to the single view tree it was built from.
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
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renromex.lib.R;
import com.freddy.silhouette.widget.button.SleImageButton;
import com.freddy.silhouette.widget.button.SleTextButton;
import com.freddy.silhouette.widget.layout.SleRelativeLayout;

public final class ItemLuntanShortVedioBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot, so callers get the root typed as CardView rather
   * than as a plain View.
   */
  @NonNull
  private final CardView rootView;

  @NonNull
  public final ImageView ivImg;

  @NonNull
  public final ImageView ivLove;

  @NonNull
  public final SleImageButton ivPhoto;

  @NonNull
  public final ImageView ivZbAni;

  @NonNull
  public final RelativeLayout rlBt;

  @NonNull
  public final SleRelativeLayout rlZbState;

  @NonNull
  public final TextView tvContent;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvNum;

  @NonNull
  public final SleTextButton tvTagTitle;

  @NonNull
  public final TextView tvZbNum;

  @NonNull
  public final SleTextButton tvZbyg;

  @NonNull
  public final SleTextButton tvZbz;

  /**
   * Private, so instances come only from bind, which has already checked that every argument is
   * non-null.
   */
  private ItemLuntanShortVedioBinding(@NonNull CardView rootView, @NonNull ImageView ivImg,
      @NonNull ImageView ivLove, @NonNull SleImageButton ivPhoto, @NonNull ImageView ivZbAni,
      @NonNull RelativeLayout rlBt, @NonNull SleRelativeLayout rlZbState,
      @NonNull TextView tvContent, @NonNull TextView tvName, @NonNull TextView tvNum,
      @NonNull SleTextButton tvTagTitle, @NonNull TextView tvZbNum, @NonNull SleTextButton tvZbyg,
      @NonNull SleTextButton tvZbz) {
    this.rootView = rootView;
    this.ivImg = ivImg;
    this.ivLove = ivLove;
    this.ivPhoto = ivPhoto;
    this.ivZbAni = ivZbAni;
    this.rlBt = rlBt;
    this.rlZbState = rlZbState;
    this.tvContent = tvContent;
    this.tvName = tvName;
    this.tvNum = tvNum;
    this.tvTagTitle = tvTagTitle;
    this.tvZbNum = tvZbNum;
    this.tvZbyg = tvZbyg;
    this.tvZbz = tvZbz;
  }

  /**
   * Returns the same view that bind received, typed as CardView, for example to hand to a list
   * item holder.
   */
  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  /**
   * With no parent, the inflater does not build layout params from the root's layout_ attributes,
   * and nothing is attached; the caller must add the root somewhere.
   */
  @NonNull
  public static ItemLuntanShortVedioBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemLuntanShortVedioBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is forced to false so that the returned view is always the layout's own root, which
    // bind needs; passing parent still lets the inflater build matching layout params for it.
    View root = inflater.inflate(R.layout.item_luntan_short_vedio, parent, false);
    // This branch dereferences parent, so a caller asking to attach must supply one.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Each step stores the ID in id before searching, so a break leaves id naming the view that
   * failed. The order only decides which view is reported: if both iv_love and tv_zbz are absent,
   * the message names iv_love, and tv_zbz is never searched.
   */
  @NonNull
  public static ItemLuntanShortVedioBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view so its ID can be reported.
    int id;
    missingId: {
      id = R.id.iv_img;
      ImageView ivImg = ViewBindings.findChildViewById(rootView, id);
      if (ivImg == null) {
        break missingId;
      }

      id = R.id.iv_love;
      ImageView ivLove = ViewBindings.findChildViewById(rootView, id);
      if (ivLove == null) {
        break missingId;
      }

      id = R.id.iv_photo;
      SleImageButton ivPhoto = ViewBindings.findChildViewById(rootView, id);
      if (ivPhoto == null) {
        break missingId;
      }

      id = R.id.iv_zb_ani;
      ImageView ivZbAni = ViewBindings.findChildViewById(rootView, id);
      if (ivZbAni == null) {
        break missingId;
      }

      id = R.id.rl_bt;
      RelativeLayout rlBt = ViewBindings.findChildViewById(rootView, id);
      if (rlBt == null) {
        break missingId;
      }

      id = R.id.rl_zb_state;
      SleRelativeLayout rlZbState = ViewBindings.findChildViewById(rootView, id);
      if (rlZbState == null) {
        break missingId;
      }

      id = R.id.tv_content;
      TextView tvContent = ViewBindings.findChildViewById(rootView, id);
      if (tvContent == null) {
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

      id = R.id.tv_tag_title;
      SleTextButton tvTagTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTagTitle == null) {
        break missingId;
      }

      id = R.id.tv_zb_num;
      TextView tvZbNum = ViewBindings.findChildViewById(rootView, id);
      if (tvZbNum == null) {
        break missingId;
      }

      id = R.id.tv_zbyg;
      SleTextButton tvZbyg = ViewBindings.findChildViewById(rootView, id);
      if (tvZbyg == null) {
        break missingId;
      }

      id = R.id.tv_zbz;
      SleTextButton tvZbz = ViewBindings.findChildViewById(rootView, id);
      if (tvZbz == null) {
        break missingId;
      }

      // The cast requires the bound view to be a CardView; any other root type fails here with
      // ClassCastException rather than a missing-ID error.
      return new ItemLuntanShortVedioBinding((CardView) rootView, ivImg, ivLove, ivPhoto, ivZbAni,
          rlBt, rlZbState, tvContent, tvName, tvNum, tvTagTitle, tvZbNum, tvZbyg, tvZbz);
    }
    // getResourceName turns the integer ID into its package:type/entry form, so the message names
    // the view instead of showing a raw number.
    String missingId = rootView.getResources().getResourceName(id);
    // The exception reports a layout that lacks a view this binding declares as non-null.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
