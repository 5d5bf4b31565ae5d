/*
 * Binds the head_jf_change layout, a RelativeLayout root with twelve required descendants that
 * include a ColorShadowView from this library, into final fields. Both inflate methods inflate the
 * layout without attaching it, optionally add it to the parent, and pass the root to bind. bind
 * looks up the twelve IDs in field order. The first null stops the search and becomes a
 * NullPointerException naming that ID, so a binding is only built with every view present.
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
import com.renromex.lib.view.ColorShadowView;
import com.freddy.silhouette.widget.button.SleTextButton;
import com.freddy.silhouette.widget.layout.SleLinearLayout;

public final class HeadJfChangeBinding implements ViewBinding {
  /**
   * Callers reach this only through getRoot, which returns it typed as RelativeLayout.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ColorShadowView cvDh;

  @NonNull
  public final ImageView ivJfsc;

  @NonNull
  public final LinearLayout llJfInfo;

  @NonNull
  public final SleLinearLayout llJfsc;

  @NonNull
  public final SleTextButton tvDh;

  @NonNull
  public final TextView tvJfName;

  @NonNull
  public final TextView tvShop;

  @NonNull
  public final TextView tvSm;

  @NonNull
  public final TextView tvYxq;

  @NonNull
  public final TextView tvZb2Zyd;

  @NonNull
  public final TextView tvZbNum;

  @NonNull
  public final TextView tvZyd;

  /**
   * The constructor is private, so every instance comes from bind, which passes only views it has
   * already checked for null.
   */
  private HeadJfChangeBinding(@NonNull RelativeLayout rootView, @NonNull ColorShadowView cvDh,
      @NonNull ImageView ivJfsc, @NonNull LinearLayout llJfInfo, @NonNull SleLinearLayout llJfsc,
      @NonNull SleTextButton tvDh, @NonNull TextView tvJfName, @NonNull TextView tvShop,
      @NonNull TextView tvSm, @NonNull TextView tvYxq, @NonNull TextView tvZb2Zyd,
      @NonNull TextView tvZbNum, @NonNull TextView tvZyd) {
    this.rootView = rootView;
    this.cvDh = cvDh;
    this.ivJfsc = ivJfsc;
    this.llJfInfo = llJfInfo;
    this.llJfsc = llJfsc;
    this.tvDh = tvDh;
    this.tvJfName = tvJfName;
    this.tvShop = tvShop;
    this.tvSm = tvSm;
    this.tvYxq = tvYxq;
    this.tvZb2Zyd = tvZb2Zyd;
    this.tvZbNum = tvZbNum;
    this.tvZyd = tvZyd;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HeadJfChangeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HeadJfChangeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflater build layout parameters for the
    // root from parent while still returning the root itself for bind.
    View root = inflater.inflate(R.layout.head_jf_change, parent, false);
    // Needs a non-null parent when true, since addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HeadJfChangeBinding bind(@NonNull View rootView) {
    // Tracks the ID being looked up so that after a break it names the one that failed.
    int id;
    missingId: {
      id = R.id.cv_dh;
      // Each lookup searches the descendants of rootView. The result is cast to the declared type,
      // so a view of another class under this ID throws ClassCastException instead of breaking
      // out.
      ColorShadowView cvDh = ViewBindings.findChildViewById(rootView, id);
      if (cvDh == null) {
        break missingId;
      }

      id = R.id.iv_jfsc;
      ImageView ivJfsc = ViewBindings.findChildViewById(rootView, id);
      if (ivJfsc == null) {
        break missingId;
      }

      id = R.id.ll_jf_info;
      LinearLayout llJfInfo = ViewBindings.findChildViewById(rootView, id);
      if (llJfInfo == null) {
        break missingId;
      }

      id = R.id.ll_jfsc;
      SleLinearLayout llJfsc = ViewBindings.findChildViewById(rootView, id);
      if (llJfsc == null) {
        break missingId;
      }

      id = R.id.tv_dh;
      SleTextButton tvDh = ViewBindings.findChildViewById(rootView, id);
      if (tvDh == null) {
        break missingId;
      }

      id = R.id.tv_jf_name;
      TextView tvJfName = ViewBindings.findChildViewById(rootView, id);
      if (tvJfName == null) {
        break missingId;
      }

      id = R.id.tv_shop;
      TextView tvShop = ViewBindings.findChildViewById(rootView, id);
      if (tvShop == null) {
        break missingId;
      }

      id = R.id.tv_sm;
      TextView tvSm = ViewBindings.findChildViewById(rootView, id);
      if (tvSm == null) {
        break missingId;
      }

      id = R.id.tv_yxq;
      TextView tvYxq = ViewBindings.findChildViewById(rootView, id);
      if (tvYxq == null) {
        break missingId;
      }

      // Example: with all earlier views present and tv_zb_2_zyd absent, nine lookups succeed and
      // this tenth returns null. id stays R.id.tv_zb_2_zyd, and tv_zb_num and tv_zyd are never
      // looked up.
      id = R.id.tv_zb_2_zyd;
      TextView tvZb2Zyd = ViewBindings.findChildViewById(rootView, id);
      if (tvZb2Zyd == null) {
        break missingId;
      }

      id = R.id.tv_zb_num;
      TextView tvZbNum = ViewBindings.findChildViewById(rootView, id);
      if (tvZbNum == null) {
        break missingId;
      }

      id = R.id.tv_zyd;
      TextView tvZyd = ViewBindings.findChildViewById(rootView, id);
      if (tvZyd == null) {
        break missingId;
      }

      return new HeadJfChangeBinding((RelativeLayout) rootView, cvDh, ivJfsc, llJfInfo, llJfsc,
          tvDh, tvJfName, tvShop, tvSm, tvYxq, tvZb2Zyd, tvZbNum, tvZyd);
    }
    // getResourceName gives the ID's full resource name, so the message shows the name rather than
    // the raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
