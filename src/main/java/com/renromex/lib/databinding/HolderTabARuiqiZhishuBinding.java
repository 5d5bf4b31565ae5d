/*
 * Binds the holder_tab_a_ruiqi_zhishu layout to 13 typed view fields, with a ColorShadowView as
 * the root. inflate inflates the layout and calls bind. bind looks up each id in order, stops at
 * the first one missing and throws a NullPointerException naming it; otherwise it passes all views
 * to the private constructor.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renromex.lib.R;
import com.renromex.lib.view.ColorShadowView;
import com.renromex.lib.view.exposureview.ExposureLayout;
import com.freddy.silhouette.widget.layout.SleRelativeLayout;

public final class HolderTabARuiqiZhishuBinding implements ViewBinding {
  /**
   * Typed as ColorShadowView, so bind accepts only a root of that class; any other root fails the
   * cast in bind.
   */
  @NonNull
  private final ColorShadowView rootView;

  @NonNull
  public final ExposureLayout elRmht;

  @NonNull
  public final ImageView ivRqRmht;

  @NonNull
  public final ImageView ivRqZybb;

  @NonNull
  public final ImageView ivRqZyzs;

  @NonNull
  public final ImageView ivTisRmht;

  @NonNull
  public final ImageView ivTisZybb;

  @NonNull
  public final ImageView ivTisZyzs;

  @NonNull
  public final SleRelativeLayout rl;

  @NonNull
  public final RelativeLayout rlZybb;

  @NonNull
  public final RelativeLayout rlZyzs;

  @NonNull
  public final TextView tvTisRmht;

  @NonNull
  public final TextView tvTisZybb;

  @NonNull
  public final TextView tvTisZyzs;

  /**
   * Private, so instances come only from bind once all 13 lookups have succeeded; it stores the
   * references without checking them.
   */
  private HolderTabARuiqiZhishuBinding(@NonNull ColorShadowView rootView,
      @NonNull ExposureLayout elRmht, @NonNull ImageView ivRqRmht, @NonNull ImageView ivRqZybb,
      @NonNull ImageView ivRqZyzs, @NonNull ImageView ivTisRmht, @NonNull ImageView ivTisZybb,
      @NonNull ImageView ivTisZyzs, @NonNull SleRelativeLayout rl, @NonNull RelativeLayout rlZybb,
      @NonNull RelativeLayout rlZyzs, @NonNull TextView tvTisRmht, @NonNull TextView tvTisZybb,
      @NonNull TextView tvTisZyzs) {
    this.rootView = rootView;
    this.elRmht = elRmht;
    this.ivRqRmht = ivRqRmht;
    this.ivRqZybb = ivRqZybb;
    this.ivRqZyzs = ivRqZyzs;
    this.ivTisRmht = ivTisRmht;
    this.ivTisZybb = ivTisZybb;
    this.ivTisZyzs = ivTisZyzs;
    this.rl = rl;
    this.rlZybb = rlZybb;
    this.rlZyzs = rlZyzs;
    this.tvTisRmht = tvTisRmht;
    this.tvTisZybb = tvTisZybb;
    this.tvTisZyzs = tvTisZyzs;
  }

  @Override
  @NonNull
  public ColorShadowView getRoot() {
    return rootView;
  }

  @NonNull
  public static HolderTabARuiqiZhishuBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * attachToParent true needs a non-null parent, because parent.addView is called on it directly.
   */
  @NonNull
  public static HolderTabARuiqiZhishuBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false lets a non-null parent supply the root's layout parameters without attaching
    // it; attaching happens only through the addView below.
    View root = inflater.inflate(R.layout.holder_tab_a_ruiqi_zhishu, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after the attach, so a missing id still leaves root added to parent when the
    // exception is thrown.
    return bind(root);
  }

  @NonNull
  public static HolderTabARuiqiZhishuBinding bind(@NonNull View rootView) {
    int id;
    // A failed lookup breaks out of this block and skips the return; the id variable then still
    // holds the missing view's id. When several ids are missing, only the first in this order is
    // reported, e.g. el_rmht before tv_tis_zyzs.
    missingId: {
      id = R.id.el_rmht;
      ExposureLayout elRmht = ViewBindings.findChildViewById(rootView, id);
      if (elRmht == null) {
        break missingId;
      }

      id = R.id.iv_rq_rmht;
      ImageView ivRqRmht = ViewBindings.findChildViewById(rootView, id);
      if (ivRqRmht == null) {
        break missingId;
      }

      id = R.id.iv_rq_zybb;
      ImageView ivRqZybb = ViewBindings.findChildViewById(rootView, id);
      if (ivRqZybb == null) {
        break missingId;
      }

      id = R.id.iv_rq_zyzs;
      ImageView ivRqZyzs = ViewBindings.findChildViewById(rootView, id);
      if (ivRqZyzs == null) {
        break missingId;
      }

      id = R.id.iv_tis_rmht;
      ImageView ivTisRmht = ViewBindings.findChildViewById(rootView, id);
      if (ivTisRmht == null) {
        break missingId;
      }

      id = R.id.iv_tis_zybb;
      ImageView ivTisZybb = ViewBindings.findChildViewById(rootView, id);
      if (ivTisZybb == null) {
        break missingId;
      }

      id = R.id.iv_tis_zyzs;
      ImageView ivTisZyzs = ViewBindings.findChildViewById(rootView, id);
      if (ivTisZyzs == null) {
        break missingId;
      }

      // The id named rl is read as SleRelativeLayout, while rl_zybb and rl_zyzs are plain
      // RelativeLayouts, so a view of another class under rl fails this assignment with
      // ClassCastException.
      id = R.id.rl;
      SleRelativeLayout rl = ViewBindings.findChildViewById(rootView, id);
      if (rl == null) {
        break missingId;
      }

      id = R.id.rl_zybb;
      RelativeLayout rlZybb = ViewBindings.findChildViewById(rootView, id);
      if (rlZybb == null) {
        break missingId;
      }

      id = R.id.rl_zyzs;
      RelativeLayout rlZyzs = ViewBindings.findChildViewById(rootView, id);
      if (rlZyzs == null) {
        break missingId;
      }

      id = R.id.tv_tis_rmht;
      TextView tvTisRmht = ViewBindings.findChildViewById(rootView, id);
      if (tvTisRmht == null) {
        break missingId;
      }

      id = R.id.tv_tis_zybb;
      TextView tvTisZybb = ViewBindings.findChildViewById(rootView, id);
      if (tvTisZybb == null) {
        break missingId;
      }

      id = R.id.tv_tis_zyzs;
      TextView tvTisZyzs = ViewBindings.findChildViewById(rootView, id);
      if (tvTisZyzs == null) {
        break missingId;
      }

      // Reached only when every lookup returned non-null; the cast here is the point where a root
      // that is not a ColorShadowView fails.
      return new HolderTabARuiqiZhishuBinding((ColorShadowView) rootView, elRmht, ivRqRmht,
          ivRqZybb, ivRqZyzs, ivTisRmht, ivTisZybb, ivTisZyzs, rl, rlZybb, rlZyzs, tvTisRmht,
          tvTisZybb, tvTisZyzs);
    }
    // getResourceName turns the stored id into its package:type/entry name, so the exception
    // message says which view the layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
