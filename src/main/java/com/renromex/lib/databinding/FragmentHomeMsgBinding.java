/*
 * Typed holder for fragment_home_msg: a RelativeLayout root with iv_bg, ll_all_read, rl_main,
 * tv_title and v_status. inflate creates the tree, and bind resolves the five children in that
 * order, throwing a NullPointerException that names the first absent id. Two children use
 * silhouette library layouts, so the layout must declare ll_all_read as a SleLinearLayout and
 * rl_main as a SleRelativeLayout.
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
import com.freddy.silhouette.widget.layout.SleLinearLayout;
import com.freddy.silhouette.widget.layout.SleRelativeLayout;

public final class FragmentHomeMsgBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView ivBg;

  @NonNull
  public final SleLinearLayout llAllRead;

  @NonNull
  public final SleRelativeLayout rlMain;

  @NonNull
  public final TextView tvTitle;

  /**
   * Typed only as View, so any view class with this id is accepted.
   */
  @NonNull
  public final View vStatus;

  private FragmentHomeMsgBinding(@NonNull RelativeLayout rootView, @NonNull ImageView ivBg,
      @NonNull SleLinearLayout llAllRead, @NonNull SleRelativeLayout rlMain,
      @NonNull TextView tvTitle, @NonNull View vStatus) {
    this.rootView = rootView;
    this.ivBg = ivBg;
    this.llAllRead = llAllRead;
    this.rlMain = rlMain;
    this.tvTitle = tvTitle;
    this.vStatus = vStatus;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentHomeMsgBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentHomeMsgBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false returns the layout root rather than parent. Attaching afterwards through
    // attachToParent needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_home_msg, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentHomeMsgBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first one missing is reported by its resource name.
    int id;
    // The first null lookup breaks to the throw, leaving the remaining ids unsearched.
    missingId: {
      id = R.id.iv_bg;
      ImageView ivBg = ViewBindings.findChildViewById(rootView, id);
      if (ivBg == null) {
        break missingId;
      }

      id = R.id.ll_all_read;
      // The result type comes from the variable. If ll_all_read is a plain LinearLayout, this
      // assignment throws ClassCastException.
      SleLinearLayout llAllRead = ViewBindings.findChildViewById(rootView, id);
      if (llAllRead == null) {
        break missingId;
      }

      id = R.id.rl_main;
      SleRelativeLayout rlMain = ViewBindings.findChildViewById(rootView, id);
      if (rlMain == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.v_status;
      View vStatus = ViewBindings.findChildViewById(rootView, id);
      if (vStatus == null) {
        break missingId;
      }

      // All five children are non-null here. The root must be a RelativeLayout for the cast to
      // succeed.
      return new FragmentHomeMsgBinding((RelativeLayout) rootView, ivBg, llAllRead, rlMain, tvTitle,
          vStatus);
    }
    // For example, if every child but v_status is found, id equals R.id.v_status and that name is
    // reported.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
