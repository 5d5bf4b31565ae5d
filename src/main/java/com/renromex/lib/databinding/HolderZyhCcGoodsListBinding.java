/*
 * Binds the holder_zyh_cc_goods_list layout: a LinearLayout root holding two image views, a
 * MaxHeightRecyclerView and three text views. bind looks up the six children in a fixed order and
 * stops at the first one missing, reporting its resource name; otherwise it passes all six to the
 * private constructor together with the root. The inflate overloads only produce a root view and
 * hand it to bind, so a binding exists only when the whole layout matched.
 */
package com.renromex.lib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renromex.lib.R;
import com.renromex.lib.view.MaxHeightRecyclerView;
import com.freddy.silhouette.widget.button.SleImageButton;
import com.freddy.silhouette.widget.button.SleTextButton;

public final class HolderZyhCcGoodsListBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final SleImageButton ivTitlePhoto;

  @NonNull
  public final ImageView ivVTitle;

  @NonNull
  public final MaxHeightRecyclerView rv;

  @NonNull
  public final SleTextButton tvTitleCare;

  @NonNull
  public final TextView tvTitleFans;

  @NonNull
  public final TextView tvTitleUsername;

  private HolderZyhCcGoodsListBinding(@NonNull LinearLayout rootView,
      @NonNull SleImageButton ivTitlePhoto, @NonNull ImageView ivVTitle,
      @NonNull MaxHeightRecyclerView rv, @NonNull SleTextButton tvTitleCare,
      @NonNull TextView tvTitleFans, @NonNull TextView tvTitleUsername) {
    this.rootView = rootView;
    this.ivTitlePhoto = ivTitlePhoto;
    this.ivVTitle = ivVTitle;
    this.rv = rv;
    this.tvTitleCare = tvTitleCare;
    this.tvTitleFans = tvTitleFans;
    this.tvTitleUsername = tvTitleUsername;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HolderZyhCcGoodsListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HolderZyhCcGoodsListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent while keeping attachToRoot false lets the inflater size the root from
    // parent's layout params without adding it; the addView below adds it only on request.
    View root = inflater.inflate(R.layout.holder_zyh_cc_goods_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HolderZyhCcGoodsListBinding bind(@NonNull View rootView) {
    // A missing child view breaks out with its id for the error message.
    int id;
    missingId: {
      // The order of these lookups decides which id is reported when several are absent: with
      // iv_title_photo and rv both missing, only iv_title_photo appears in the message.
      id = R.id.iv_title_photo;
      SleImageButton ivTitlePhoto = ViewBindings.findChildViewById(rootView, id);
      if (ivTitlePhoto == null) {
        break missingId;
      }

      id = R.id.iv_v_title;
      ImageView ivVTitle = ViewBindings.findChildViewById(rootView, id);
      if (ivVTitle == null) {
        break missingId;
      }

      id = R.id.rv;
      MaxHeightRecyclerView rv = ViewBindings.findChildViewById(rootView, id);
      if (rv == null) {
        break missingId;
      }

      id = R.id.tv_title_care;
      SleTextButton tvTitleCare = ViewBindings.findChildViewById(rootView, id);
      if (tvTitleCare == null) {
        break missingId;
      }

      id = R.id.tv_title_fans;
      TextView tvTitleFans = ViewBindings.findChildViewById(rootView, id);
      if (tvTitleFans == null) {
        break missingId;
      }

      id = R.id.tv_title_username;
      TextView tvTitleUsername = ViewBindings.findChildViewById(rootView, id);
      if (tvTitleUsername == null) {
        break missingId;
      }

      // Reaching this line means all six lookups returned non-null; the cast further requires the
      // root to be a LinearLayout.
      return new HolderZyhCcGoodsListBinding((LinearLayout) rootView, ivTitlePhoto, ivVTitle, rv,
          tvTitleCare, tvTitleFans, tvTitleUsername);
    }
    // getResourceName yields the package:id/entry form, so a missing tv_title_fans produces a
    // message ending in id/tv_title_fans.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
