/*
 * Gives typed access to the views of the activity_zyh_auth1 layout. inflate builds the tree from
 * that layout, and bind resolves each required child by id before handing them all to a private
 * constructor that only stores them. The public fields are therefore final, non-null and all point
 * into the tree returned by getRoot. If any required view is absent, bind stops at the first gap
 * in its lookup order and throws, so a caller never gets an object with unset fields.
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
import com.freddy.silhouette.widget.layout.SleLinearLayout;
import com.freddy.silhouette.widget.layout.SleRelativeLayout;
import com.jaldabex.library.base.view.DealerEditText;

/**
 * Can only be created through bind, either directly or through inflate, since the constructor is
 * private.
 */
public final class ActivityZyhAuth1Binding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final DealerEditText detAddress;

  @NonNull
  public final DealerEditText detFr;

  @NonNull
  public final DealerEditText detName;

  @NonNull
  public final DealerEditText detNumber;

  @NonNull
  public final DealerEditText detTime;

  @NonNull
  public final ImageView iv0;

  @NonNull
  public final ImageView iv1;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final SleImageButton ivCardZ;

  @NonNull
  public final ImageView ivCardZDel;

  @NonNull
  public final ImageView ivKf;

  @NonNull
  public final RelativeLayout layoutTop;

  @NonNull
  public final SleLinearLayout llM;

  @NonNull
  public final LinearLayout llSubmit;

  /**
   * Filled by casting the root in bind rather than by an id lookup, so it always equals getRoot().
   */
  @NonNull
  public final RelativeLayout main;

  @NonNull
  public final SleRelativeLayout rlCardZ;

  @NonNull
  public final TextView tv0;

  @NonNull
  public final TextView tvSm0;

  @NonNull
  public final TextView tvSm1;

  @NonNull
  public final TextView tvSm2;

  @NonNull
  public final SleTextButton tvSubmit;

  @NonNull
  public final TextView tvTs;

  private ActivityZyhAuth1Binding(@NonNull RelativeLayout rootView,
      @NonNull DealerEditText detAddress, @NonNull DealerEditText detFr,
      @NonNull DealerEditText detName, @NonNull DealerEditText detNumber,
      @NonNull DealerEditText detTime, @NonNull ImageView iv0, @NonNull ImageView iv1,
      @NonNull ImageView ivBack, @NonNull SleImageButton ivCardZ, @NonNull ImageView ivCardZDel,
      @NonNull ImageView ivKf, @NonNull RelativeLayout layoutTop, @NonNull SleLinearLayout llM,
      @NonNull LinearLayout llSubmit, @NonNull RelativeLayout main,
      @NonNull SleRelativeLayout rlCardZ, @NonNull TextView tv0, @NonNull TextView tvSm0,
      @NonNull TextView tvSm1, @NonNull TextView tvSm2, @NonNull SleTextButton tvSubmit,
      @NonNull TextView tvTs) {
    // Stores arguments unchecked; bind guarantees none is null.
    this.rootView = rootView;
    this.detAddress = detAddress;
    this.detFr = detFr;
    this.detName = detName;
    this.detNumber = detNumber;
    this.detTime = detTime;
    this.iv0 = iv0;
    this.iv1 = iv1;
    this.ivBack = ivBack;
    this.ivCardZ = ivCardZ;
    this.ivCardZDel = ivCardZDel;
    this.ivKf = ivKf;
    this.layoutTop = layoutTop;
    this.llM = llM;
    this.llSubmit = llSubmit;
    this.main = main;
    this.rlCardZ = rlCardZ;
    this.tv0 = tv0;
    this.tvSm0 = tvSm0;
    this.tvSm1 = tvSm1;
    this.tvSm2 = tvSm2;
    this.tvSubmit = tvSubmit;
    this.tvTs = tvTs;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    // Returns the layout's own root view, never the parent it may have been added to.
    return rootView;
  }

  @NonNull
  public static ActivityZyhAuth1Binding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no container LayoutParams and stays detached until the caller
    // adds it somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityZyhAuth1Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false is passed even when attaching, so LayoutInflater still derives LayoutParams from
    // parent but returns the layout root instead of parent.
    View root = inflater.inflate(R.layout.activity_zyh_auth1, parent, false);
    // parent must not be null when attachToParent is true, or addView throws a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    // Attaching happens first, so a failing bind leaves the inflated view already inside parent.
    return bind(root);
  }

  /**
   * Works on a tree built elsewhere too. A root that is not a RelativeLayout fails with a
   * ClassCastException at the cast for main.
   */
  @NonNull
  public static ActivityZyhAuth1Binding bind(@NonNull View rootView) {
    // id holds the first view id that could not be found, for the error message below.
    int id;
    // Every failed lookup breaks out of this block. Only full success reaches the return inside
    // it, so the code after the block always has id set to a missing view.
    missingId: {
      id = R.id.det_address;
      // A null result means no view below rootView carries this id. A view of the wrong class is
      // not caught here: the assignment to the declared type throws a ClassCastException instead.
      DealerEditText detAddress = ViewBindings.findChildViewById(rootView, id);
      if (detAddress == null) {
        break missingId;
      }

      id = R.id.det_fr;
      DealerEditText detFr = ViewBindings.findChildViewById(rootView, id);
      if (detFr == null) {
        break missingId;
      }

      id = R.id.det_name;
      DealerEditText detName = ViewBindings.findChildViewById(rootView, id);
      if (detName == null) {
        break missingId;
      }

      id = R.id.det_number;
      DealerEditText detNumber = ViewBindings.findChildViewById(rootView, id);
      if (detNumber == null) {
        break missingId;
      }

      id = R.id.det_time;
      DealerEditText detTime = ViewBindings.findChildViewById(rootView, id);
      if (detTime == null) {
        break missingId;
      }

      id = R.id.iv_0;
      ImageView iv0 = ViewBindings.findChildViewById(rootView, id);
      if (iv0 == null) {
        break missingId;
      }

      id = R.id.iv_1;
      ImageView iv1 = ViewBindings.findChildViewById(rootView, id);
      if (iv1 == null) {
        break missingId;
      }

      id = R.id.iv_back;
      ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.iv_card_z;
      SleImageButton ivCardZ = ViewBindings.findChildViewById(rootView, id);
      if (ivCardZ == null) {
        break missingId;
      }

      id = R.id.iv_card_z_del;
      ImageView ivCardZDel = ViewBindings.findChildViewById(rootView, id);
      if (ivCardZDel == null) {
        break missingId;
      }

      id = R.id.iv_kf;
      ImageView ivKf = ViewBindings.findChildViewById(rootView, id);
      if (ivKf == null) {
        break missingId;
      }

      id = R.id.layoutTop;
      RelativeLayout layoutTop = ViewBindings.findChildViewById(rootView, id);
      if (layoutTop == null) {
        break missingId;
      }

      id = R.id.ll_m;
      SleLinearLayout llM = ViewBindings.findChildViewById(rootView, id);
      if (llM == null) {
        break missingId;
      }

      id = R.id.ll_submit;
      LinearLayout llSubmit = ViewBindings.findChildViewById(rootView, id);
      if (llSubmit == null) {
        break missingId;
      }

      // No lookup is done for the root, so id still holds R.id.ll_submit here, but that does not
      // matter because nothing can fail at this step.
      RelativeLayout main = (RelativeLayout) rootView;

      id = R.id.rl_card_z;
      SleRelativeLayout rlCardZ = ViewBindings.findChildViewById(rootView, id);
      if (rlCardZ == null) {
        break missingId;
      }

      id = R.id.tv_0;
      TextView tv0 = ViewBindings.findChildViewById(rootView, id);
      if (tv0 == null) {
        break missingId;
      }

      id = R.id.tv_sm0;
      TextView tvSm0 = ViewBindings.findChildViewById(rootView, id);
      if (tvSm0 == null) {
        break missingId;
      }

      id = R.id.tv_sm1;
      TextView tvSm1 = ViewBindings.findChildViewById(rootView, id);
      if (tvSm1 == null) {
        break missingId;
      }

      id = R.id.tv_sm2;
      TextView tvSm2 = ViewBindings.findChildViewById(rootView, id);
      if (tvSm2 == null) {
        break missingId;
      }

      id = R.id.tv_submit;
      SleTextButton tvSubmit = ViewBindings.findChildViewById(rootView, id);
      if (tvSubmit == null) {
        break missingId;
      }

      // Last required lookup; once it passes, every local holds a non-null view of its declared
      // type.
      id = R.id.tv_ts;
      TextView tvTs = ViewBindings.findChildViewById(rootView, id);
      if (tvTs == null) {
        break missingId;
      }

      // Order must match the constructor's parameters. Same-typed neighbours such as tvSm0, tvSm1
      // and tvSm2 would compile even if swapped.
      return new ActivityZyhAuth1Binding((RelativeLayout) rootView, detAddress, detFr, detName,
          detNumber, detTime, iv0, iv1, ivBack, ivCardZ, ivCardZDel, ivKf, layoutTop, llM, llSubmit,
          main, rlCardZ, tv0, tvSm0, tvSm1, tvSm2, tvSubmit, tvTs);
    }
    // Builds a readable name of the form package:id/entry. Example: if every view up to iv_back is
    // found but iv_card_z is not, id is R.id.iv_card_z, and the message ends in id/iv_card_z.
    String missingId = rootView.getResources().getResourceName(id);
    // Reports only the first absent view in lookup order, because later ids are never looked up.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
