/*
 * Binds the item_luntan_list_search layout. Nine children are resolved by id, while
 * rlItemLuntanList is not a child but the root RelativeLayout itself, so it and getRoot return the
 * same object. Both inflate overloads end in bind, which resolves the ids in field order and
 * throws on the first miss. Every field of a returned binding therefore refers to a view of that
 * tree.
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
import com.freddy.silhouette.widget.button.SleImageButton;
import com.freddy.silhouette.widget.button.SleTextButton;

public final class ItemLuntanListSearchBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final SleImageButton ivPhotoLuntanList;

  @NonNull
  public final ImageView ivSee;

  @NonNull
  public final LinearLayout llSeeLuntanList;

  @NonNull
  public final RelativeLayout rlBtLuntanList;

  /**
   * Refers to the same view as rootView. bind assigns it from the root rather than from an id
   * lookup, so this field can never be the cause of a missing-view exception.
   */
  @NonNull
  public final RelativeLayout rlItemLuntanList;

  @NonNull
  public final TextView tvContentLuntanList;

  @NonNull
  public final TextView tvNumLuntanList;

  @NonNull
  public final SleTextButton tvTagTitle;

  @NonNull
  public final TextView tvTimeLuntanList;

  @NonNull
  public final TextView tvUsernameLuntanList;

  private ItemLuntanListSearchBinding(@NonNull RelativeLayout rootView,
      @NonNull SleImageButton ivPhotoLuntanList, @NonNull ImageView ivSee,
      @NonNull LinearLayout llSeeLuntanList, @NonNull RelativeLayout rlBtLuntanList,
      @NonNull RelativeLayout rlItemLuntanList, @NonNull TextView tvContentLuntanList,
      @NonNull TextView tvNumLuntanList, @NonNull SleTextButton tvTagTitle,
      @NonNull TextView tvTimeLuntanList, @NonNull TextView tvUsernameLuntanList) {
    this.rootView = rootView;
    this.ivPhotoLuntanList = ivPhotoLuntanList;
    this.ivSee = ivSee;
    this.llSeeLuntanList = llSeeLuntanList;
    this.rlBtLuntanList = rlBtLuntanList;
    this.rlItemLuntanList = rlItemLuntanList;
    this.tvContentLuntanList = tvContentLuntanList;
    this.tvNumLuntanList = tvNumLuntanList;
    this.tvTagTitle = tvTagTitle;
    this.tvTimeLuntanList = tvTimeLuntanList;
    this.tvUsernameLuntanList = tvUsernameLuntanList;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemLuntanListSearchBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates detached and attaches afterwards, so the binding's root is this layout rather than
   * parent. A true attachToParent requires a non-null parent.
   */
  @NonNull
  public static ItemLuntanListSearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_luntan_list_search, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Lookups run iv_photo_luntan_list, iv_see, ll_see_luntan_list, rl_bt_luntan_list, then the text
   * ids, with tv_tag_title between tv_num_luntan_list and tv_time_luntan_list. If iv_see and
   * tv_time_luntan_list were both absent, only iv_see would be reported.
   */
  @NonNull
  public static ItemLuntanListSearchBinding bind(@NonNull View rootView) {
    // Any missing child breaks out with its id, which is reported below.
    int id;
    missingId: {
      id = R.id.iv_photo_luntan_list;
      SleImageButton ivPhotoLuntanList = ViewBindings.findChildViewById(rootView, id);
      if (ivPhotoLuntanList == null) {
        break missingId;
      }

      id = R.id.iv_see;
      ImageView ivSee = ViewBindings.findChildViewById(rootView, id);
      if (ivSee == null) {
        break missingId;
      }

      id = R.id.ll_see_luntan_list;
      LinearLayout llSeeLuntanList = ViewBindings.findChildViewById(rootView, id);
      if (llSeeLuntanList == null) {
        break missingId;
      }

      id = R.id.rl_bt_luntan_list;
      RelativeLayout rlBtLuntanList = ViewBindings.findChildViewById(rootView, id);
      if (rlBtLuntanList == null) {
        break missingId;
      }

      // The root's own id is never looked up. This cast alone supplies the field and, like the
      // cast in the return, throws ClassCastException if the root is not a RelativeLayout.
      RelativeLayout rlItemLuntanList = (RelativeLayout) rootView;

      id = R.id.tv_content_luntan_list;
      TextView tvContentLuntanList = ViewBindings.findChildViewById(rootView, id);
      if (tvContentLuntanList == null) {
        break missingId;
      }

      id = R.id.tv_num_luntan_list;
      TextView tvNumLuntanList = ViewBindings.findChildViewById(rootView, id);
      if (tvNumLuntanList == null) {
        break missingId;
      }

      id = R.id.tv_tag_title;
      SleTextButton tvTagTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTagTitle == null) {
        break missingId;
      }

      id = R.id.tv_time_luntan_list;
      TextView tvTimeLuntanList = ViewBindings.findChildViewById(rootView, id);
      if (tvTimeLuntanList == null) {
        break missingId;
      }

      id = R.id.tv_username_luntan_list;
      TextView tvUsernameLuntanList = ViewBindings.findChildViewById(rootView, id);
      if (tvUsernameLuntanList == null) {
        break missingId;
      }

      // rootView is passed twice, once as the root and once as rlItemLuntanList.
      return new ItemLuntanListSearchBinding((RelativeLayout) rootView, ivPhotoLuntanList, ivSee,
          llSeeLuntanList, rlBtLuntanList, rlItemLuntanList, tvContentLuntanList, tvNumLuntanList,
          tvTagTitle, tvTimeLuntanList, tvUsernameLuntanList);
    }
    // Reached only through a break, with id holding the first missing view's id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
