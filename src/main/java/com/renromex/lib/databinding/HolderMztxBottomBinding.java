/*
 * Binds the holder_mztx_bottom layout to thirteen required child views under a RelativeLayout
 * root. These are three SleImageButtons, one ImageView, four LinearLayouts, a RelativeLayout named
 * llZxkf, the LinearLayout mainTabGroup and three SleTextButtons. Both inflate overloads create
 * the tree and pass its root to bind, which looks every child up by id. bind either returns a
 * complete binding or throws, so no field is ever null. The fields are final and public, letting
 * callers use the views directly for the binding's lifetime.
 */
package com.renromex.lib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renromex.lib.R;
import com.freddy.silhouette.widget.button.SleImageButton;
import com.freddy.silhouette.widget.button.SleTextButton;

/**
 * A view binding for the layout {@code holder_mztx_bottom}.
 */
public final class HolderMztxBottomBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final SleImageButton ivCjwt;

  @NonNull
  public final SleImageButton ivFmtx;

  @NonNull
  public final SleImageButton ivMzbj;

  @NonNull
  public final ImageView ivXztx;

  @NonNull
  public final LinearLayout llCjwt;

  @NonNull
  public final LinearLayout llFmtx;

  @NonNull
  public final LinearLayout llMzbj;

  @NonNull
  public final LinearLayout llWx;

  /**
   * Despite the ll prefix this field is a RelativeLayout, so callers cannot use it where a
   * LinearLayout is expected.
   */
  @NonNull
  public final RelativeLayout llZxkf;

  @NonNull
  public final LinearLayout mainTabGroup;

  @NonNull
  public final SleTextButton tvCjwt;

  @NonNull
  public final SleTextButton tvFmtx;

  @NonNull
  public final SleTextButton tvMzbj;

  /**
   * Parameter order must match the argument order at the end of bind. With three SleImageButtons,
   * five LinearLayouts and three SleTextButtons, many swaps compile unnoticed.
   */
  private HolderMztxBottomBinding(@NonNull RelativeLayout rootView,
      @NonNull SleImageButton ivCjwt, @NonNull SleImageButton ivFmtx,
      @NonNull SleImageButton ivMzbj, @NonNull ImageView ivXztx, @NonNull LinearLayout llCjwt,
      @NonNull LinearLayout llFmtx, @NonNull LinearLayout llMzbj, @NonNull LinearLayout llWx,
      @NonNull RelativeLayout llZxkf, @NonNull LinearLayout mainTabGroup,
      @NonNull SleTextButton tvCjwt, @NonNull SleTextButton tvFmtx,
      @NonNull SleTextButton tvMzbj) {
    this.rootView = rootView;
    this.ivCjwt = ivCjwt;
    this.ivFmtx = ivFmtx;
    this.ivMzbj = ivMzbj;
    this.ivXztx = ivXztx;
    this.llCjwt = llCjwt;
    this.llFmtx = llFmtx;
    this.llMzbj = llMzbj;
    this.llWx = llWx;
    this.llZxkf = llZxkf;
    this.mainTabGroup = mainTabGroup;
    this.tvCjwt = tvCjwt;
    this.tvFmtx = tvFmtx;
    this.tvMzbj = tvMzbj;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HolderMztxBottomBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent, the root's declared layout_ size and margin attributes produce no layout
    // params and so do not apply as written.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HolderMztxBottomBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false means inflate returns the new root rather than parent, so bind always receives
    // this layout's own root. Attaching is done next, only on request, and requires a non-null
    // parent.
    View root = inflater.inflate(R.layout.holder_mztx_bottom, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HolderMztxBottomBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first one missing is reported by its resource name.
    int id;
    missingId: {
      // The thirteen lookups run in alphabetical id order, iv_cjwt first and tv_mzbj last, and
      // stop at the first failure; a layout missing both ll_wx and tv_fmtx reports ll_wx.
      id = R.id.iv_cjwt;
      SleImageButton ivCjwt = ViewBindings.findChildViewById(rootView, id);
      if (ivCjwt == null) {
        break missingId;
      }

      id = R.id.iv_fmtx;
      SleImageButton ivFmtx = ViewBindings.findChildViewById(rootView, id);
      if (ivFmtx == null) {
        break missingId;
      }

      id = R.id.iv_mzbj;
      SleImageButton ivMzbj = ViewBindings.findChildViewById(rootView, id);
      if (ivMzbj == null) {
        break missingId;
      }

      id = R.id.iv_xztx;
      ImageView ivXztx = ViewBindings.findChildViewById(rootView, id);
      if (ivXztx == null) {
        break missingId;
      }

      id = R.id.ll_cjwt;
      LinearLayout llCjwt = ViewBindings.findChildViewById(rootView, id);
      if (llCjwt == null) {
        break missingId;
      }

      id = R.id.ll_fmtx;
      LinearLayout llFmtx = ViewBindings.findChildViewById(rootView, id);
      if (llFmtx == null) {
        break missingId;
      }

      id = R.id.ll_mzbj;
      LinearLayout llMzbj = ViewBindings.findChildViewById(rootView, id);
      if (llMzbj == null) {
        break missingId;
      }

      id = R.id.ll_wx;
      LinearLayout llWx = ViewBindings.findChildViewById(rootView, id);
      if (llWx == null) {
        break missingId;
      }

      id = R.id.ll_zxkf;
      // The assignment casts to RelativeLayout, so if ll_zxkf is declared as another view type,
      // bind throws ClassCastException rather than the missing-view error.
      RelativeLayout llZxkf = ViewBindings.findChildViewById(rootView, id);
      if (llZxkf == null) {
        break missingId;
      }

      id = R.id.main_tab_group;
      LinearLayout mainTabGroup = ViewBindings.findChildViewById(rootView, id);
      if (mainTabGroup == null) {
        break missingId;
      }

      id = R.id.tv_cjwt;
      SleTextButton tvCjwt = ViewBindings.findChildViewById(rootView, id);
      if (tvCjwt == null) {
        break missingId;
      }

      id = R.id.tv_fmtx;
      SleTextButton tvFmtx = ViewBindings.findChildViewById(rootView, id);
      if (tvFmtx == null) {
        break missingId;
      }

      id = R.id.tv_mzbj;
      SleTextButton tvMzbj = ViewBindings.findChildViewById(rootView, id);
      if (tvMzbj == null) {
        break missingId;
      }

      return new HolderMztxBottomBinding((RelativeLayout) rootView, ivCjwt, ivFmtx, ivMzbj, ivXztx,
          llCjwt, llFmtx, llMzbj, llWx, llZxkf, mainTabGroup, tvCjwt, tvFmtx, tvMzbj);
    }
    // getResourceName turns the saved id into a name of the form package:id/entry, for example one
    // ending in id/main_tab_group, and the NullPointerException message carries it.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
