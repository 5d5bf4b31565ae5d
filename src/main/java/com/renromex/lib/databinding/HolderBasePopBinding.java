/*
 * Gives typed access to the holder_base_pop layout, rooted at a LinearLayout, through six child
 * views: two ImageViews, two TextViews and two LinearLayouts. inflate creates the layout and
 * passes its root to bind. bind finds the six views by id in declaration order and builds the
 * binding only when all are present. Otherwise it throws a NullPointerException naming the first
 * id not found.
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

public final class HolderBasePopBinding implements ViewBinding {
  /**
   * Returned by getRoot. bind casts the root to LinearLayout after all lookups succeed.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivBasePopIcon;

  @NonNull
  public final ImageView ivBasePopIconShare;

  @NonNull
  public final LinearLayout llOther;

  @NonNull
  public final LinearLayout llShare;

  @NonNull
  public final TextView tvBasePopStr;

  @NonNull
  public final TextView tvBasePopStrShare;

  /**
   * Private, so bind is the only path that creates an instance, and it passes only non-null views.
   */
  private HolderBasePopBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivBasePopIcon,
      @NonNull ImageView ivBasePopIconShare, @NonNull LinearLayout llOther,
      @NonNull LinearLayout llShare, @NonNull TextView tvBasePopStr,
      @NonNull TextView tvBasePopStrShare) {
    this.rootView = rootView;
    this.ivBasePopIcon = ivBasePopIcon;
    this.ivBasePopIconShare = ivBasePopIconShare;
    this.llOther = llOther;
    this.llShare = llShare;
    this.tvBasePopStr = tvBasePopStr;
    this.tvBasePopStrShare = tvBasePopStrShare;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HolderBasePopBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The parent supplies LayoutParams to the inflater, while attaching is left to addView. A null
   * parent together with attachToParent true would fail at addView.
   */
  @NonNull
  public static HolderBasePopBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.holder_base_pop, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HolderBasePopBinding bind(@NonNull View rootView) {
    // Stops at the first missing view; its id is reported after the block.
    int id;
    // For example, if iv_base_pop_icon is found but iv_base_pop_icon_share is not, the break
    // leaves id at R.id.iv_base_pop_icon_share. The message names that entry, and ll_other and the
    // later ids are not searched.
    missingId: {
      id = R.id.iv_base_pop_icon;
      ImageView ivBasePopIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivBasePopIcon == null) {
        break missingId;
      }

      id = R.id.iv_base_pop_icon_share;
      ImageView ivBasePopIconShare = ViewBindings.findChildViewById(rootView, id);
      if (ivBasePopIconShare == null) {
        break missingId;
      }

      id = R.id.ll_other;
      LinearLayout llOther = ViewBindings.findChildViewById(rootView, id);
      if (llOther == null) {
        break missingId;
      }

      id = R.id.ll_share;
      LinearLayout llShare = ViewBindings.findChildViewById(rootView, id);
      if (llShare == null) {
        break missingId;
      }

      id = R.id.tv_base_pop_str;
      TextView tvBasePopStr = ViewBindings.findChildViewById(rootView, id);
      if (tvBasePopStr == null) {
        break missingId;
      }

      id = R.id.tv_base_pop_str_share;
      TextView tvBasePopStrShare = ViewBindings.findChildViewById(rootView, id);
      if (tvBasePopStrShare == null) {
        break missingId;
      }

      // Reached only when all six views were found.
      return new HolderBasePopBinding((LinearLayout) rootView, ivBasePopIcon, ivBasePopIconShare,
          llOther, llShare, tvBasePopStr, tvBasePopStrShare);
    }
    // Resolves the failing id to its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
