/*
 * Gives typed access to seven child views of the activity_zzx_play layout plus its RelativeLayout
 * root. The inflate overloads build the tree and pass its root to bind. bind checks each child id
 * in turn and throws, naming the first absent id, before any binding object exists.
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

public final class ActivityZzxPlayBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final ImageView ivFm;

  @NonNull
  public final SleLinearLayout llMore;

  @NonNull
  public final SleLinearLayout llYykz;

  @NonNull
  public final RelativeLayout main;

  @NonNull
  public final TextView tvErrSmrz;

  @NonNull
  public final TextView tvYykz;

  /**
   * Declared as plain View, so only View methods are available on it without a cast.
   */
  @NonNull
  public final View vStatus;

  private ActivityZzxPlayBinding(@NonNull RelativeLayout rootView, @NonNull ImageView ivBack,
      @NonNull ImageView ivFm, @NonNull SleLinearLayout llMore, @NonNull SleLinearLayout llYykz,
      @NonNull RelativeLayout main, @NonNull TextView tvErrSmrz, @NonNull TextView tvYykz,
      @NonNull View vStatus) {
    this.rootView = rootView;
    this.ivBack = ivBack;
    this.ivFm = ivFm;
    this.llMore = llMore;
    this.llYykz = llYykz;
    this.main = main;
    this.tvErrSmrz = tvErrSmrz;
    this.tvYykz = tvYykz;
    this.vStatus = vStatus;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates detached and without a parent; the caller is responsible for adding getRoot() to a
   * window or parent.
   */
  @NonNull
  public static ActivityZzxPlayBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityZzxPlayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when given, only shapes the root's layout params here; the root is added to it,
    // if at all, on the next lines.
    View root = inflater.inflate(R.layout.activity_zzx_play, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The fixed lookup order is iv_back, iv_fm, ll_more, ll_yykz, tv_err_smrz, tv_yykz, v_status,
   * and the first of these that is absent is the one named in the exception.
   */
  @NonNull
  public static ActivityZzxPlayBinding bind(@NonNull View rootView) {
    // id always holds the view being looked up, so a missing one is reported by name.
    int id;
    // Leaving this block by break means a lookup failed; leaving it by return means all seven
    // children were found.
    missingId: {
      id = R.id.iv_back;
      ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.iv_fm;
      ImageView ivFm = ViewBindings.findChildViewById(rootView, id);
      if (ivFm == null) {
        break missingId;
      }

      id = R.id.ll_more;
      SleLinearLayout llMore = ViewBindings.findChildViewById(rootView, id);
      if (llMore == null) {
        break missingId;
      }

      id = R.id.ll_yykz;
      SleLinearLayout llYykz = ViewBindings.findChildViewById(rootView, id);
      if (llYykz == null) {
        break missingId;
      }

      // The root is cast rather than searched for, and a root that is not a RelativeLayout raises
      // ClassCastException here.
      RelativeLayout main = (RelativeLayout) rootView;

      id = R.id.tv_err_smrz;
      TextView tvErrSmrz = ViewBindings.findChildViewById(rootView, id);
      if (tvErrSmrz == null) {
        break missingId;
      }

      id = R.id.tv_yykz;
      TextView tvYykz = ViewBindings.findChildViewById(rootView, id);
      if (tvYykz == null) {
        break missingId;
      }

      id = R.id.v_status;
      // Even a plain View must be present; a null here still aborts binding with id set to
      // v_status.
      View vStatus = ViewBindings.findChildViewById(rootView, id);
      if (vStatus == null) {
        break missingId;
      }

      // The root is cast once more for rootView, so getRoot() and main refer to one object.
      return new ActivityZzxPlayBinding((RelativeLayout) rootView, ivBack, ivFm, llMore, llYykz,
          main, tvErrSmrz, tvYykz, vStatus);
    }
    // Turns the failing id into its resource name so the exception message identifies the absent
    // view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
