/*
 * Gives typed access to the views of the tc_zysc_jfcj_zj_zyd layout, including two ImageViews and
 * a SleRelativeLayout from the silhouette widget library. inflate builds the tree and passes its
 * root to bind. bind resolves each required child by ID in a fixed order and constructs the
 * binding only when none is missing.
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
import com.freddy.silhouette.widget.button.SleTextButton;
import com.freddy.silhouette.widget.layout.SleRelativeLayout;

public final class TcZyscJfcjZjZydBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final ImageView ivD;

  @NonNull
  public final RelativeLayout rlData;

  /**
   * Typed as SleRelativeLayout, so the rl_result view in this layout must be that class or a
   * subclass for bind's assignment to succeed.
   */
  @NonNull
  public final SleRelativeLayout rlResult;

  @NonNull
  public final SleTextButton tvSubmit;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvZydNum;

  @NonNull
  public final TextView tvZydTs;

  private TcZyscJfcjZjZydBinding(@NonNull RelativeLayout rootView, @NonNull ImageView ivClose,
      @NonNull ImageView ivD, @NonNull RelativeLayout rlData, @NonNull SleRelativeLayout rlResult,
      @NonNull SleTextButton tvSubmit, @NonNull TextView tvTitle, @NonNull TextView tvZydNum,
      @NonNull TextView tvZydTs) {
    this.rootView = rootView;
    this.ivClose = ivClose;
    this.ivD = ivD;
    this.rlData = rlData;
    this.rlResult = rlResult;
    this.tvSubmit = tvSubmit;
    this.tvTitle = tvTitle;
    this.tvZydNum = tvZydNum;
    this.tvZydTs = tvZydTs;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TcZyscJfcjZjZydBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand for inflating with no parent; the result is detached and must be added to a
    // container by the caller.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TcZyscJfcjZjZydBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent, when given, is used only for layout params here; the separate addView keeps root as
    // the layout's own top view, and that root is what bind receives.
    View root = inflater.inflate(R.layout.tc_zysc_jfcj_zj_zyd, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TcZyscJfcjZjZydBinding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup breaks out with id still set to that lookup's ID. Example: with iv_close
    // present and iv_d missing, the block exits on the second lookup and the error names iv_d;
    // rl_data and the later views are not looked up.
    missingId: {
      id = R.id.iv_close;
      ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.iv_d;
      ImageView ivD = ViewBindings.findChildViewById(rootView, id);
      if (ivD == null) {
        break missingId;
      }

      id = R.id.rl_data;
      RelativeLayout rlData = ViewBindings.findChildViewById(rootView, id);
      if (rlData == null) {
        break missingId;
      }

      id = R.id.rl_result;
      SleRelativeLayout rlResult = ViewBindings.findChildViewById(rootView, id);
      if (rlResult == null) {
        break missingId;
      }

      id = R.id.tv_submit;
      SleTextButton tvSubmit = ViewBindings.findChildViewById(rootView, id);
      if (tvSubmit == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.tv_zyd_num;
      TextView tvZydNum = ViewBindings.findChildViewById(rootView, id);
      if (tvZydNum == null) {
        break missingId;
      }

      id = R.id.tv_zyd_ts;
      TextView tvZydTs = ViewBindings.findChildViewById(rootView, id);
      if (tvZydTs == null) {
        break missingId;
      }

      // The cast to RelativeLayout matches getRoot()'s declared type and throws ClassCastException
      // for any other root.
      return new TcZyscJfcjZjZydBinding((RelativeLayout) rootView, ivClose, ivD, rlData, rlResult,
          tvSubmit, tvTitle, tvZydNum, tvZydTs);
    }
    // Resolved only on failure, when id names the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
