/*
 * Binds the views of the layout activity_zyh_auth2 to typed final fields, so callers reach them
 * without their own lookups. Both inflate overloads build the view tree and hand its root to bind.
 * bind looks up each required child by id in a fixed order, reuses the root as main, and passes
 * everything to the private constructor. If any lookup comes back null, bind stops at that id and
 * throws a NullPointerException naming it, so a partly filled binding is never returned.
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
import com.freddy.silhouette.widget.layout.SleRelativeLayout;

/**
 * Instances come only from bind, directly or through inflate, because the constructor is private.
 */
public final class ActivityZyhAuth2Binding implements ViewBinding {
  /**
   * The top of the bound tree; the public field main refers to this same object.
   */
  @NonNull
  private final RelativeLayout rootView;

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
  public final LinearLayout llDown;

  @NonNull
  public final LinearLayout llSubmit;

  /**
   * Not found by id: bind fills it with the root itself, so main and getRoot() return one and the
   * same RelativeLayout.
   */
  @NonNull
  public final RelativeLayout main;

  @NonNull
  public final SleRelativeLayout rlCardZ;

  /**
   * Typed as plain View, so the lookup accepts whatever view class the layout declares under
   * strut.
   */
  @NonNull
  public final View strut;

  @NonNull
  public final TextView tvName;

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

  /**
   * Only stores the views; it checks none of them, so the non-null fields depend on bind having
   * checked each lookup first.
   */
  private ActivityZyhAuth2Binding(@NonNull RelativeLayout rootView, @NonNull ImageView iv0,
      @NonNull ImageView iv1, @NonNull ImageView ivBack, @NonNull SleImageButton ivCardZ,
      @NonNull ImageView ivCardZDel, @NonNull ImageView ivKf, @NonNull RelativeLayout layoutTop,
      @NonNull LinearLayout llDown, @NonNull LinearLayout llSubmit, @NonNull RelativeLayout main,
      @NonNull SleRelativeLayout rlCardZ, @NonNull View strut, @NonNull TextView tvName,
      @NonNull TextView tvSm0, @NonNull TextView tvSm1, @NonNull TextView tvSm2,
      @NonNull SleTextButton tvSubmit, @NonNull TextView tvTs) {
    this.rootView = rootView;
    this.iv0 = iv0;
    this.iv1 = iv1;
    this.ivBack = ivBack;
    this.ivCardZ = ivCardZ;
    this.ivCardZDel = ivCardZDel;
    this.ivKf = ivKf;
    this.layoutTop = layoutTop;
    this.llDown = llDown;
    this.llSubmit = llSubmit;
    this.main = main;
    this.rlCardZ = rlCardZ;
    this.strut = strut;
    this.tvName = tvName;
    this.tvSm0 = tvSm0;
    this.tvSm1 = tvSm1;
    this.tvSm2 = tvSm2;
    this.tvSubmit = tvSubmit;
    this.tvTs = tvTs;
  }

  /**
   * Meets the ViewBinding contract by returning the root that bind received.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent, no LayoutParams are generated for the root, and it is left unattached.
   */
  @NonNull
  public static ActivityZyhAuth2Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityZyhAuth2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false lets a given parent supply LayoutParams for the root without attaching it, and
    // attaching happens next. A true attachToParent needs a non-null parent, because addView is
    // called on it directly.
    View root = inflater.inflate(R.layout.activity_zyh_auth2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Requires a RelativeLayout root whose descendants carry every id below;
   * ViewBindings.findChildViewById searches those descendants for each one.
   */
  @NonNull
  public static ActivityZyhAuth2Binding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    missingId: {
      // Each step writes its id into id before the lookup, so a break leaves id holding the view
      // that was not found.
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

      id = R.id.ll_down;
      LinearLayout llDown = ViewBindings.findChildViewById(rootView, id);
      if (llDown == null) {
        break missingId;
      }

      id = R.id.ll_submit;
      LinearLayout llSubmit = ViewBindings.findChildViewById(rootView, id);
      if (llSubmit == null) {
        break missingId;
      }

      // The root doubles as main without a lookup. A root that is not a RelativeLayout throws
      // ClassCastException here, once the first nine lookups have passed.
      RelativeLayout main = (RelativeLayout) rootView;

      id = R.id.rl_card_z;
      SleRelativeLayout rlCardZ = ViewBindings.findChildViewById(rootView, id);
      if (rlCardZ == null) {
        break missingId;
      }

      id = R.id.strut;
      View strut = ViewBindings.findChildViewById(rootView, id);
      if (strut == null) {
        break missingId;
      }

      id = R.id.tv_name;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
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

      id = R.id.tv_ts;
      TextView tvTs = ViewBindings.findChildViewById(rootView, id);
      if (tvTs == null) {
        break missingId;
      }

      // Reached only when every lookup found its view, so each field of the new binding is
      // non-null.
      return new ActivityZyhAuth2Binding((RelativeLayout) rootView, iv0, iv1, ivBack, ivCardZ,
          ivCardZDel, ivKf, layoutTop, llDown, llSubmit, main, rlCardZ, strut, tvName, tvSm0, tvSm1,
          tvSm2, tvSubmit, tvTs);
    }
    // Turns the numeric id into its package:type/entry name. A missing tv_ts, for example, gives a
    // message ending in id/tv_ts.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
