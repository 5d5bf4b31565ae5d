/*
 * Binds the item_ai_hf_text layout, a RelativeLayout root with nine children: image views, two
 * LinearLayouts, a ProgressBar, a nested RelativeLayout and three text views. bind looks them up
 * in a fixed order, stops at the first one missing and throws with its resource name, and
 * otherwise passes all nine to the private constructor. Both inflate overloads create the root and
 * end in bind, so a returned binding always has every field set.
 */
package com.renromex.lib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renromex.lib.R;
import com.freddy.silhouette.widget.button.SleImageButton;
import com.freddy.silhouette.widget.button.SleTextButton;

public final class ItemAiHfTextBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final SleImageButton ivPhoto;

  @NonNull
  public final ImageView ivUp;

  @NonNull
  public final LinearLayout llHead;

  @NonNull
  public final LinearLayout llTs;

  @NonNull
  public final ProgressBar pbTs;

  @NonNull
  public final RelativeLayout rlSk;

  @NonNull
  public final SleTextButton tvContent;

  @NonNull
  public final TextView tvSk;

  @NonNull
  public final TextView tvTs;

  /**
   * bind, the only caller, has already null-checked each argument; the fields are final and set
   * once here.
   */
  private ItemAiHfTextBinding(@NonNull RelativeLayout rootView, @NonNull SleImageButton ivPhoto,
      @NonNull ImageView ivUp, @NonNull LinearLayout llHead, @NonNull LinearLayout llTs,
      @NonNull ProgressBar pbTs, @NonNull RelativeLayout rlSk, @NonNull SleTextButton tvContent,
      @NonNull TextView tvSk, @NonNull TextView tvTs) {
    this.rootView = rootView;
    this.ivPhoto = ivPhoto;
    this.ivUp = ivUp;
    this.llHead = llHead;
    this.llTs = llTs;
    this.pbTs = pbTs;
    this.rlSk = rlSk;
    this.tvContent = tvContent;
    this.tvSk = tvSk;
    this.tvTs = tvTs;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemAiHfTextBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemAiHfTextBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the inflater returns the new root rather than parent; the addView
    // below attaches it only on request, and then needs a non-null parent.
    View root = inflater.inflate(R.layout.item_ai_hf_text, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemAiHfTextBinding bind(@NonNull View rootView) {
    // A missing child view breaks out with its id for the error message.
    int id;
    // The checks run from iv_photo to tv_ts; if several ids are absent, the earliest in this order
    // is the one reported.
    missingId: {
      id = R.id.iv_photo;
      SleImageButton ivPhoto = ViewBindings.findChildViewById(rootView, id);
      if (ivPhoto == null) {
        break missingId;
      }

      id = R.id.iv_up;
      ImageView ivUp = ViewBindings.findChildViewById(rootView, id);
      if (ivUp == null) {
        break missingId;
      }

      id = R.id.ll_head;
      LinearLayout llHead = ViewBindings.findChildViewById(rootView, id);
      if (llHead == null) {
        break missingId;
      }

      id = R.id.ll_ts;
      LinearLayout llTs = ViewBindings.findChildViewById(rootView, id);
      if (llTs == null) {
        break missingId;
      }

      id = R.id.pb_ts;
      ProgressBar pbTs = ViewBindings.findChildViewById(rootView, id);
      if (pbTs == null) {
        break missingId;
      }

      // rl_sk is itself a RelativeLayout inside the root; because lookups search descendants at
      // any depth, it is found wherever it sits under the root.
      id = R.id.rl_sk;
      RelativeLayout rlSk = ViewBindings.findChildViewById(rootView, id);
      if (rlSk == null) {
        break missingId;
      }

      id = R.id.tv_content;
      SleTextButton tvContent = ViewBindings.findChildViewById(rootView, id);
      if (tvContent == null) {
        break missingId;
      }

      id = R.id.tv_sk;
      TextView tvSk = ViewBindings.findChildViewById(rootView, id);
      if (tvSk == null) {
        break missingId;
      }

      id = R.id.tv_ts;
      TextView tvTs = ViewBindings.findChildViewById(rootView, id);
      if (tvTs == null) {
        break missingId;
      }

      // Reached only when all nine lookups returned views; the RelativeLayout cast fails with
      // ClassCastException for a root of another type.
      return new ItemAiHfTextBinding((RelativeLayout) rootView, ivPhoto, ivUp, llHead, llTs, pbTs,
          rlSk, tvContent, tvSk, tvTs);
    }
    // getResourceName returns the package:id/entry form, so a missing pb_ts, for example, yields a
    // message ending in id/pb_ts.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
