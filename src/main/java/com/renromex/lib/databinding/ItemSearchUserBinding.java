/*
 * Gives typed access to the ten required views of the item_search_user layout beneath its
 * RelativeLayout root. inflate turns the layout into views and passes the root to bind. bind
 * resolves each id in turn and stops at the first one it cannot find; otherwise it builds an
 * immutable holder whose public fields callers read directly. Field types come from the lookups,
 * not from the id prefixes: ivAddCareOk is a TextView, llName a RelativeLayout and rlTitle a
 * LinearLayout.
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
import com.landario.zhuyitong.view.NiceImageView;
import com.freddy.silhouette.widget.button.SleTextButton;
import com.freddy.silhouette.widget.layout.SleLinearLayout;

public final class ItemSearchUserBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView ivAddCare;

  /**
   * bind assigns this lookup to a TextView, so a view of another type with id iv_add_care_ok fails
   * in bind with ClassCastException rather than with the missing-view NullPointerException.
   */
  @NonNull
  public final TextView ivAddCareOk;

  @NonNull
  public final ImageView ivAuthorJob;

  @NonNull
  public final NiceImageView ivPhoto;

  @NonNull
  public final RelativeLayout llName;

  @NonNull
  public final SleLinearLayout rlCare;

  @NonNull
  public final LinearLayout rlTitle;

  @NonNull
  public final TextView tvFans;

  @NonNull
  public final SleTextButton tvJob;

  @NonNull
  public final TextView tvName;

  private ItemSearchUserBinding(@NonNull RelativeLayout rootView, @NonNull ImageView ivAddCare,
      @NonNull TextView ivAddCareOk, @NonNull ImageView ivAuthorJob,
      @NonNull NiceImageView ivPhoto, @NonNull RelativeLayout llName,
      @NonNull SleLinearLayout rlCare, @NonNull LinearLayout rlTitle, @NonNull TextView tvFans,
      @NonNull SleTextButton tvJob, @NonNull TextView tvName) {
    this.rootView = rootView;
    this.ivAddCare = ivAddCare;
    this.ivAddCareOk = ivAddCareOk;
    this.ivAuthorJob = ivAuthorJob;
    this.ivPhoto = ivPhoto;
    this.llName = llName;
    this.rlCare = rlCare;
    this.rlTitle = rlTitle;
    this.tvFans = tvFans;
    this.tvJob = tvJob;
    this.tvName = tvName;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSearchUserBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so the root's layout_ attributes are not applied and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSearchUserBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so that addView below is the only attach step; attachToParent true
    // requires a non-null parent.
    View root = inflater.inflate(R.layout.item_search_user, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSearchUserBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    missingId: {
      // Lookups run in this fixed order and each one writes id first, so a failure message names
      // the earliest missing view; for example, if rl_care and tv_fans are both missing, only
      // rl_care is reported.
      id = R.id.iv_add_care;
      ImageView ivAddCare = ViewBindings.findChildViewById(rootView, id);
      if (ivAddCare == null) {
        break missingId;
      }

      id = R.id.iv_add_care_ok;
      TextView ivAddCareOk = ViewBindings.findChildViewById(rootView, id);
      if (ivAddCareOk == null) {
        break missingId;
      }

      id = R.id.iv_author_job;
      ImageView ivAuthorJob = ViewBindings.findChildViewById(rootView, id);
      if (ivAuthorJob == null) {
        break missingId;
      }

      id = R.id.iv_photo;
      // The cast is unchecked; if the view with this id is not a NiceImageView, the assignment
      // throws ClassCastException.
      NiceImageView ivPhoto = ViewBindings.findChildViewById(rootView, id);
      if (ivPhoto == null) {
        break missingId;
      }

      id = R.id.ll_name;
      RelativeLayout llName = ViewBindings.findChildViewById(rootView, id);
      if (llName == null) {
        break missingId;
      }

      id = R.id.rl_care;
      SleLinearLayout rlCare = ViewBindings.findChildViewById(rootView, id);
      if (rlCare == null) {
        break missingId;
      }

      id = R.id.rl_title;
      LinearLayout rlTitle = ViewBindings.findChildViewById(rootView, id);
      if (rlTitle == null) {
        break missingId;
      }

      id = R.id.tv_fans;
      TextView tvFans = ViewBindings.findChildViewById(rootView, id);
      if (tvFans == null) {
        break missingId;
      }

      id = R.id.tv_job;
      SleTextButton tvJob = ViewBindings.findChildViewById(rootView, id);
      if (tvJob == null) {
        break missingId;
      }

      id = R.id.tv_name;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      // Reached only after all ten lookups return non-null; the root cast throws
      // ClassCastException if rootView is not a RelativeLayout.
      return new ItemSearchUserBinding((RelativeLayout) rootView, ivAddCare, ivAddCareOk,
          ivAuthorJob, ivPhoto, llName, rlCare, rlTitle, tvFans, tvJob, tvName);
    }
    // id still holds the value set just before the failed lookup, which is turned into a
    // package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
