/*
 * Binds the item_news_zzx layout, whose root is an ExposureLayout, to a typed holder of the root
 * and a few views inside it. The inflate overloads build the layout and then call bind. bind reads
 * the ids one at a time and throws with the name of the first missing one. The flGd field is not
 * looked up and always holds the root itself.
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
import com.renromex.lib.view.exposureview.ExposureLayout;
import com.stx.xhb.androidx.XBanner;

public final class ItemNewsZzxBinding implements ViewBinding {
  @NonNull
  private final ExposureLayout rootView;

  @NonNull
  public final XBanner banner;

  /**
   * This field and getRoot() return the same ExposureLayout object, because bind assigns the root
   * to it.
   */
  @NonNull
  public final ExposureLayout flGd;

  @NonNull
  public final NiceImageView ivAuthorPhotoLuntanList;

  @NonNull
  public final ImageView ivCloseLuntanList;

  @NonNull
  public final RelativeLayout rlImgLuntanList;

  @NonNull
  public final LinearLayout rlTitleLuntanList;

  @NonNull
  public final TextView tvContentLuntanList;

  @NonNull
  public final TextView tvMore;

  private ItemNewsZzxBinding(@NonNull ExposureLayout rootView, @NonNull XBanner banner,
      @NonNull ExposureLayout flGd, @NonNull NiceImageView ivAuthorPhotoLuntanList,
      @NonNull ImageView ivCloseLuntanList, @NonNull RelativeLayout rlImgLuntanList,
      @NonNull LinearLayout rlTitleLuntanList, @NonNull TextView tvContentLuntanList,
      @NonNull TextView tvMore) {
    this.rootView = rootView;
    this.banner = banner;
    this.flGd = flGd;
    this.ivAuthorPhotoLuntanList = ivAuthorPhotoLuntanList;
    this.ivCloseLuntanList = ivCloseLuntanList;
    this.rlImgLuntanList = rlImgLuntanList;
    this.rlTitleLuntanList = rlTitleLuntanList;
    this.tvContentLuntanList = tvContentLuntanList;
    this.tvMore = tvMore;
  }

  @Override
  @NonNull
  public ExposureLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemNewsZzxBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemNewsZzxBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // As in the other binding, the parent only supplies layout parameters here, and the root is
    // added to the parent below only when asked.
    View root = inflater.inflate(R.layout.item_news_zzx, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemNewsZzxBinding bind(@NonNull View rootView) {
    // Each lookup stores its id first, so a missing view can be named in the exception.
    int id;
    // A missing id breaks to the exception below, with id set to the lookup that failed.
    missingId: {
      id = R.id.banner;
      XBanner banner = ViewBindings.findChildViewById(rootView, id);
      if (banner == null) {
        break missingId;
      }

      // Taken from the root instead of looked up, because findChildViewById never matches the
      // root; there is no null check and no id update, and a root that is not an ExposureLayout
      // fails this cast with a ClassCastException.
      ExposureLayout flGd = (ExposureLayout) rootView;

      id = R.id.iv_author_photo_luntan_list;
      NiceImageView ivAuthorPhotoLuntanList = ViewBindings.findChildViewById(rootView, id);
      if (ivAuthorPhotoLuntanList == null) {
        break missingId;
      }

      id = R.id.iv_close_luntan_list;
      ImageView ivCloseLuntanList = ViewBindings.findChildViewById(rootView, id);
      if (ivCloseLuntanList == null) {
        break missingId;
      }

      id = R.id.rl_img_luntan_list;
      RelativeLayout rlImgLuntanList = ViewBindings.findChildViewById(rootView, id);
      if (rlImgLuntanList == null) {
        break missingId;
      }

      id = R.id.rl_title_luntan_list;
      LinearLayout rlTitleLuntanList = ViewBindings.findChildViewById(rootView, id);
      if (rlTitleLuntanList == null) {
        break missingId;
      }

      id = R.id.tv_content_luntan_list;
      TextView tvContentLuntanList = ViewBindings.findChildViewById(rootView, id);
      if (tvContentLuntanList == null) {
        break missingId;
      }

      id = R.id.tv_more;
      TextView tvMore = ViewBindings.findChildViewById(rootView, id);
      if (tvMore == null) {
        break missingId;
      }

      // The root is passed twice, once as rootView and once as flGd.
      return new ItemNewsZzxBinding((ExposureLayout) rootView, banner, flGd,
          ivAuthorPhotoLuntanList, ivCloseLuntanList, rlImgLuntanList, rlTitleLuntanList,
          tvContentLuntanList, tvMore);
    }
    // Reports the first id, in the order above, that has no matching view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
