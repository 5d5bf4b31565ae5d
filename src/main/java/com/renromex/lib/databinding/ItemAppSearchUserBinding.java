/*
 * Turns the item_app_search_user layout into a holder of typed references to its thirteen named
 * child views and its LinearLayout root. Both inflate overloads end in bind, and bind can also be
 * called on a view that is already inflated. bind looks up every id before it builds an instance,
 * so any instance it returns has all thirteen views. Apart from these references the class keeps
 * no state.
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

public final class ItemAppSearchUserBinding implements ViewBinding {
  /**
   * Top view of the layout. It is kept private and handed out only through getRoot, typed as a
   * LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * The public view fields are each set once in the constructor. bind checked every one for null
   * before construction, so callers can use them without null checks.
   */
  @NonNull
  public final ImageView ivAddCare;

  @NonNull
  public final TextView ivAddCareOk;

  @NonNull
  public final ImageView ivAuthorJob;

  @NonNull
  public final NiceImageView ivPhoto;

  @NonNull
  public final LinearLayout llMore;

  @NonNull
  public final RelativeLayout llName;

  @NonNull
  public final SleLinearLayout rlCare;

  @NonNull
  public final LinearLayout rlTitle;

  @NonNull
  public final RelativeLayout rlUser;

  @NonNull
  public final TextView tvFans;

  @NonNull
  public final SleTextButton tvJob;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvTitle;

  /**
   * Private, so bind is the only way to build an instance, and bind passes only views it has
   * already found.
   */
  private ItemAppSearchUserBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivAddCare,
      @NonNull TextView ivAddCareOk, @NonNull ImageView ivAuthorJob,
      @NonNull NiceImageView ivPhoto, @NonNull LinearLayout llMore, @NonNull RelativeLayout llName,
      @NonNull SleLinearLayout rlCare, @NonNull LinearLayout rlTitle,
      @NonNull RelativeLayout rlUser, @NonNull TextView tvFans, @NonNull SleTextButton tvJob,
      @NonNull TextView tvName, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.ivAddCare = ivAddCare;
    this.ivAddCareOk = ivAddCareOk;
    this.ivAuthorJob = ivAuthorJob;
    this.ivPhoto = ivPhoto;
    this.llMore = llMore;
    this.llName = llName;
    this.rlCare = rlCare;
    this.rlTitle = rlTitle;
    this.rlUser = rlUser;
    this.tvFans = tvFans;
    this.tvJob = tvJob;
    this.tvName = tvName;
    this.tvTitle = tvTitle;
  }

  /**
   * Narrows the return type of the interface method from View to LinearLayout, so callers can use
   * LinearLayout methods without a cast.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and no attach. Without a parent the inflater builds no LayoutParams
   * from the root's XML layout attributes, so the caller must supply LayoutParams when adding the
   * view.
   */
  @NonNull
  public static ItemAppSearchUserBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemAppSearchUserBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent goes to the inflater only so that it can build LayoutParams for the root.
    // Attaching is always false here and done by addView below, because inflating with attach set
    // to true would return the parent instead of the layout root that bind needs.
    View root = inflater.inflate(R.layout.item_app_search_user, parent, false);
    // When attachToParent is true, parent must be non-null, or addView throws a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemAppSearchUserBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each lookup sets id before it searches and leaves the block on the first null, so the code
    // after the block knows which view was missing. The checks run in field order. For example, if
    // iv_photo is absent, the first three lookups succeed, id stays at R.id.iv_photo, and the
    // exception names that view.
    missingId: {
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
      NiceImageView ivPhoto = ViewBindings.findChildViewById(rootView, id);
      if (ivPhoto == null) {
        break missingId;
      }

      id = R.id.ll_more;
      LinearLayout llMore = ViewBindings.findChildViewById(rootView, id);
      if (llMore == null) {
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

      id = R.id.rl_user;
      RelativeLayout rlUser = ViewBindings.findChildViewById(rootView, id);
      if (rlUser == null) {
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

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // The cast requires the layout root to be a LinearLayout. A view of another type passed to
      // bind throws ClassCastException here, after all lookups have passed.
      return new ItemAppSearchUserBinding((LinearLayout) rootView, ivAddCare, ivAddCareOk,
          ivAuthorJob, ivPhoto, llMore, llName, rlCare, rlTitle, rlUser, tvFans, tvJob, tvName,
          tvTitle);
    }
    // Reached only through a break. getResourceName turns the int id into a "package:type/entry"
    // string for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
