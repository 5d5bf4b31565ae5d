/*
 * Gives typed access to the views of the item_home_message layout, several of which are silhouette
 * SleImageButton and SleTextButton widgets. Both inflate overloads funnel into bind, and bind can
 * also wrap an already-inflated root. bind resolves seven required child views by ID in a fixed
 * order, and the first one missing ends binding with an exception naming its ID. The resulting
 * fields are final references into one tree whose root getRoot returns.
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

public final class ItemHomeMessageBinding implements ViewBinding {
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
  public final SleTextButton tvRedPoint;

  @NonNull
  public final SleTextButton tvTag;

  @NonNull
  public final TextView tvTime;

  private ItemHomeMessageBinding(@NonNull RelativeLayout rootView,
      @NonNull SleImageButton ivHead, @NonNull TextView tvContent, @NonNull TextView tvName,
      @NonNull SleTextButton tvNum, @NonNull SleTextButton tvRedPoint,
      @NonNull SleTextButton tvTag, @NonNull TextView tvTime) {
    this.rootView = rootView;
    this.ivHead = ivHead;
    this.tvContent = tvContent;
    this.tvName = tvName;
    this.tvNum = tvNum;
    this.tvRedPoint = tvRedPoint;
    this.tvTag = tvTag;
    this.tvTime = tvTime;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemHomeMessageBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent and no attach, the root gets no layout params from a container and is
    // returned unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemHomeMessageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only for layout params, and attachment happens separately below;
    // attachToParent set to true with a null parent throws NullPointerException in addView.
    View root = inflater.inflate(R.layout.item_home_message, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemHomeMessageBinding bind(@NonNull View rootView) {
    int id;
    // id is updated before each search, so leaving the block by break keeps the first missing ID;
    // for example, if tv_red_point is absent, the four lookups before it succeed, id is
    // R.id.tv_red_point, and tv_tag and tv_time are not searched.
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
      // The found view is cast to the declared SleTextButton type, so a view with this ID but
      // another class throws ClassCastException instead of being reported as missing.
      SleTextButton tvNum = ViewBindings.findChildViewById(rootView, id);
      if (tvNum == null) {
        break missingId;
      }

      id = R.id.tv_red_point;
      SleTextButton tvRedPoint = ViewBindings.findChildViewById(rootView, id);
      if (tvRedPoint == null) {
        break missingId;
      }

      id = R.id.tv_tag;
      SleTextButton tvTag = ViewBindings.findChildViewById(rootView, id);
      if (tvTag == null) {
        break missingId;
      }

      id = R.id.tv_time;
      TextView tvTime = ViewBindings.findChildViewById(rootView, id);
      if (tvTime == null) {
        break missingId;
      }

      return new ItemHomeMessageBinding((RelativeLayout) rootView, ivHead, tvContent, tvName,
          tvNum, tvRedPoint, tvTag, tvTime);
    }
    // getResourceName yields package:id/entry, so the message names the missing view rather than a
    // raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
