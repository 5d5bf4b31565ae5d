/*
 * Exposes the four views of the tc_zysc_jfcj_fail layout: a close image, a RelativeLayout section,
 * an SleTextButton and a title text, all under a RelativeLayout root. The inflate overloads create
 * the tree, optionally attach it, and pass the root to bind. bind validates each id before
 * building the immutable binding.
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

public final class TcZyscJfcjFailBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final RelativeLayout rlData;

  @NonNull
  public final SleTextButton tvSubmit;

  @NonNull
  public final TextView tvTitle;

  private TcZyscJfcjFailBinding(@NonNull RelativeLayout rootView, @NonNull ImageView ivClose,
      @NonNull RelativeLayout rlData, @NonNull SleTextButton tvSubmit, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.ivClose = ivClose;
    this.rlData = rlData;
    this.tvSubmit = tvSubmit;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TcZyscJfcjFailBinding inflate(@NonNull LayoutInflater inflater) {
    // Detached inflation with no parent; the returned root still needs to be placed by the caller.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TcZyscJfcjFailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent affects only the root's layout params here. When attachToParent is true, parent
    // must be non-null for the addView call to work.
    View root = inflater.inflate(R.layout.tc_zysc_jfcj_fail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TcZyscJfcjFailBinding bind(@NonNull View rootView) {
    // Breaks out on the first missing view so its id can be reported.
    int id;
    // Lookup order is iv_close, rl_data, tv_submit, tv_title, and the first null result ends the
    // search. For example, if rl_data is absent, tv_submit and tv_title are never looked up.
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

      id = R.id.tv_submit;
      // The generic lookup casts on assignment, so a tv_submit view of another class throws
      // ClassCastException rather than reaching the null check.
      SleTextButton tvSubmit = ViewBindings.findChildViewById(rootView, id);
      if (tvSubmit == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // The root is cast to RelativeLayout only once all four children are known to exist.
      return new TcZyscJfcjFailBinding((RelativeLayout) rootView, ivClose, rlData, tvSubmit,
          tvTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
