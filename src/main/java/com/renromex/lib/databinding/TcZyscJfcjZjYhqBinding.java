/*
 * Gives typed access to the views of the tc_zysc_jfcj_zj_yhq layout through final fields filled
 * once by the private constructor. inflate creates the layout, optionally adds it to a parent, and
 * passes the root to bind. bind checks nine required children in a fixed order and throws on the
 * first one it cannot find, so a returned instance has every field set.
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
import com.freddy.silhouette.widget.button.SleTextButton;

public final class TcZyscJfcjZjYhqBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final RelativeLayout rlData;

  @NonNull
  public final LinearLayout rlResult;

  @NonNull
  public final TextView tvFh;

  @NonNull
  public final TextView tvMoney;

  @NonNull
  public final SleTextButton tvSubmit;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvYhqMan;

  @NonNull
  public final TextView tvYhqType;

  private TcZyscJfcjZjYhqBinding(@NonNull RelativeLayout rootView, @NonNull ImageView ivClose,
      @NonNull RelativeLayout rlData, @NonNull LinearLayout rlResult, @NonNull TextView tvFh,
      @NonNull TextView tvMoney, @NonNull SleTextButton tvSubmit, @NonNull TextView tvTitle,
      @NonNull TextView tvYhqMan, @NonNull TextView tvYhqType) {
    this.rootView = rootView;
    this.ivClose = ivClose;
    this.rlData = rlData;
    this.rlResult = rlResult;
    this.tvFh = tvFh;
    this.tvMoney = tvMoney;
    this.tvSubmit = tvSubmit;
    this.tvTitle = tvTitle;
    this.tvYhqMan = tvYhqMan;
    this.tvYhqType = tvYhqType;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TcZyscJfcjZjYhqBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent leaves the tree detached with no container layout params; the caller must add
    // getRoot() to a container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TcZyscJfcjZjYhqBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating unattached keeps root pointing at the layout's top view rather than parent, which
    // bind relies on when it casts root to RelativeLayout.
    View root = inflater.inflate(R.layout.tc_zysc_jfcj_zj_yhq, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TcZyscJfcjZjYhqBinding bind(@NonNull View rootView) {
    // Holds the ID being looked up, so the code after the block can name whichever lookup failed.
    int id;
    missingId: {
      id = R.id.iv_close;
      ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.rl_data;
      RelativeLayout rlData = ViewBindings.findChildViewById(rootView, id);
      if (rlData == null) {
        break missingId;
      }

      id = R.id.rl_result;
      // The view under rl_result must be a LinearLayout in this layout; findChildViewById's result
      // is cast to the declared type on assignment, and a different class fails with
      // ClassCastException.
      LinearLayout rlResult = ViewBindings.findChildViewById(rootView, id);
      if (rlResult == null) {
        break missingId;
      }

      id = R.id.tv_fh;
      TextView tvFh = ViewBindings.findChildViewById(rootView, id);
      if (tvFh == null) {
        break missingId;
      }

      id = R.id.tv_money;
      TextView tvMoney = ViewBindings.findChildViewById(rootView, id);
      if (tvMoney == null) {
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

      id = R.id.tv_yhq_man;
      TextView tvYhqMan = ViewBindings.findChildViewById(rootView, id);
      if (tvYhqMan == null) {
        break missingId;
      }

      id = R.id.tv_yhq_type;
      TextView tvYhqType = ViewBindings.findChildViewById(rootView, id);
      if (tvYhqType == null) {
        break missingId;
      }

      // Reached only when all nine lookups succeeded; the cast needs rootView to be a
      // RelativeLayout.
      return new TcZyscJfcjZjYhqBinding((RelativeLayout) rootView, ivClose, rlData, rlResult, tvFh,
          tvMoney, tvSubmit, tvTitle, tvYhqMan, tvYhqType);
    }
    // Example: if tv_yhq_man is absent, the seven earlier lookups pass, id is R.id.tv_yhq_man, and
    // the message ends with that view's resource name; tv_yhq_type is never checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
