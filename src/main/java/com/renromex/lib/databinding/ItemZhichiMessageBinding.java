/*
 * Binds R.layout.item_zhichi_message to its RelativeLayout root and five children: an
 * SleImageButton, an SleTextButton and three TextViews. Trees come from inflate or from the
 * caller, and only bind resolves the children and builds the instance. Each field is set to the
 * child found under its own R.id.
 */
package com.renromex.lib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renromex.lib.R;
import com.freddy.silhouette.widget.button.SleImageButton;
import com.freddy.silhouette.widget.button.SleTextButton;

public final class ItemZhichiMessageBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final SleImageButton ivHead;

  @NonNull
  public final TextView tvContent;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final SleTextButton tvNum;

  @NonNull
  public final TextView tvTime;

  private ItemZhichiMessageBinding(@NonNull RelativeLayout rootView,
      @NonNull SleImageButton ivHead, @NonNull TextView tvContent, @NonNull TextView tvName,
      @NonNull SleTextButton tvNum, @NonNull TextView tvTime) {
    this.rootView = rootView;
    this.ivHead = ivHead;
    this.tvContent = tvContent;
    this.tvName = tvName;
    this.tvNum = tvNum;
    this.tvTime = tvTime;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemZhichiMessageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemZhichiMessageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is given only for layout parameters. With attachToParent true the root is added to it
    // below, so parent must be non-null then.
    View root = inflater.inflate(R.layout.item_zhichi_message, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemZhichiMessageBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run head, content, name, num, time. A tree missing R.id.tv_num passes the first
    // three, breaks with id equal to R.id.tv_num and never looks for R.id.tv_time.
    missingId: {
      id = R.id.iv_head;
      SleImageButton ivHead = ViewBindings.findChildViewById(rootView, id);
      if (ivHead == null) {
        break missingId;
      }

      id = R.id.tv_content;
      TextView tvContent = ViewBindings.findChildViewById(rootView, id);
      if (tvContent == null) {
        break missingId;
      }

      id = R.id.tv_name;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tv_num;
      SleTextButton tvNum = ViewBindings.findChildViewById(rootView, id);
      if (tvNum == null) {
        break missingId;
      }

      id = R.id.tv_time;
      TextView tvTime = ViewBindings.findChildViewById(rootView, id);
      if (tvTime == null) {
        break missingId;
      }

      // All five children were found here. The root must be a RelativeLayout or this cast throws.
      return new ItemZhichiMessageBinding((RelativeLayout) rootView, ivHead, tvContent, tvName,
          tvNum, tvTime);
    }
    // The message carries the resource name of whichever id broke out of the block.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
