/*
 * Binds the activity_zyzb_fxbd layout with the same flow as the dsbd binding: inflate builds the
 * tree, and bind resolves nine required ids under a RelativeLayout root before constructing the
 * object. The fl_header view is wrapped by HeadZyzbFxbdBinding.bind, so its children are reached
 * through a nested binding field. Compared with the dsbd layout, this one requires iv_go_dsbd in
 * place of iv_go_fxbd and also requires ll_fxgz, so a tree from one layout cannot be bound by the
 * other class without throwing.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renromex.lib.R;

public final class ActivityZyzbFxbdBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final FrameLayout fl;

  /**
   * Holds the nested binding created from the fl_header view, not the view itself.
   */
  @NonNull
  public final HeadZyzbFxbdBinding flHeader;

  @NonNull
  public final ImageView ivBg;

  @NonNull
  public final ImageView ivGoDsbd;

  @NonNull
  public final LinearLayout llFxgz;

  @NonNull
  public final RelativeLayout rlTop;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final View vLine;

  @NonNull
  public final View vLineH;

  /**
   * Private, so instances come only from bind, which passes nine non-null children plus the root.
   */
  private ActivityZyzbFxbdBinding(@NonNull RelativeLayout rootView, @NonNull FrameLayout fl,
      @NonNull HeadZyzbFxbdBinding flHeader, @NonNull ImageView ivBg, @NonNull ImageView ivGoDsbd,
      @NonNull LinearLayout llFxgz, @NonNull RelativeLayout rlTop, @NonNull TextView tvTitle,
      @NonNull View vLine, @NonNull View vLineH) {
    this.rootView = rootView;
    this.fl = fl;
    this.flHeader = flHeader;
    this.ivBg = ivBg;
    this.ivGoDsbd = ivGoDsbd;
    this.llFxgz = llFxgz;
    this.rlTop = rlTop;
    this.tvTitle = tvTitle;
    this.vLine = vLine;
    this.vLineH = vLineH;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityZyzbFxbdBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityZyzbFxbdBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false gives the root parent-derived layout params and keeps the returned
    // view the layout root; when attachToParent is true, parent must be non-null because addView
    // is called on it.
    View root = inflater.inflate(R.layout.activity_zyzb_fxbd, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityZyzbFxbdBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Setting id before every search means a break leaves id naming the first missing view; if
    // everything up to iv_go_dsbd is found but ll_fxgz is absent, the message names ll_fxgz.
    missingId: {
      id = R.id.fl;
      FrameLayout fl = ViewBindings.findChildViewById(rootView, id);
      if (fl == null) {
        break missingId;
      }

      id = R.id.fl_header;
      // Fetched as plain View so it can be handed to the nested bind.
      View flHeader = ViewBindings.findChildViewById(rootView, id);
      if (flHeader == null) {
        break missingId;
      }
      HeadZyzbFxbdBinding binding_flHeader = HeadZyzbFxbdBinding.bind(flHeader);

      id = R.id.iv_bg;
      ImageView ivBg = ViewBindings.findChildViewById(rootView, id);
      if (ivBg == null) {
        break missingId;
      }

      id = R.id.iv_go_dsbd;
      ImageView ivGoDsbd = ViewBindings.findChildViewById(rootView, id);
      if (ivGoDsbd == null) {
        break missingId;
      }

      // This lookup is what separates the fxbd layout from the dsbd layout, whose binding never
      // requests this id.
      id = R.id.ll_fxgz;
      LinearLayout llFxgz = ViewBindings.findChildViewById(rootView, id);
      if (llFxgz == null) {
        break missingId;
      }

      id = R.id.rl_top;
      RelativeLayout rlTop = ViewBindings.findChildViewById(rootView, id);
      if (rlTop == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.v_line;
      View vLine = ViewBindings.findChildViewById(rootView, id);
      if (vLine == null) {
        break missingId;
      }

      id = R.id.v_line_h;
      View vLineH = ViewBindings.findChildViewById(rootView, id);
      if (vLineH == null) {
        break missingId;
      }

      // The root is cast here, so a root that is not a RelativeLayout fails with
      // ClassCastException only after every lookup has succeeded.
      return new ActivityZyzbFxbdBinding((RelativeLayout) rootView, fl, binding_flHeader, ivBg,
          ivGoDsbd, llFxgz, rlTop, tvTitle, vLine, vLineH);
    }
    // Converts the numeric id left by the break into its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
