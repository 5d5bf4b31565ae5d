/*
 * Binds the item_zzx layout, a RelativeLayout with an image button ivHead and two TextViews tvGm
 * and tvName, to a ViewBinding holder. Both inflate overloads end in bind, which resolves the
 * three ids in turn. It either returns the holder or throws, naming the first id it could not
 * find.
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

public final class ItemZzxBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final SleImageButton ivHead;

  @NonNull
  public final TextView tvGm;

  @NonNull
  public final TextView tvName;

  private ItemZzxBinding(@NonNull RelativeLayout rootView, @NonNull SleImageButton ivHead,
      @NonNull TextView tvGm, @NonNull TextView tvName) {
    this.rootView = rootView;
    this.ivHead = ivHead;
    this.tvGm = tvGm;
    this.tvName = tvName;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemZzxBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemZzxBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // The parent is used here only for layout params. When attachToParent is true it must be
    // non-null, since addView is then called on it.
    View root = inflater.inflate(R.layout.item_zzx, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemZzxBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with id holding the view that was not found.
    int id;
    // Lookup order decides which id is reported: with iv_head present and both tv_gm and tv_name
    // absent, the message names tv_gm.
    missingId: {
      id = R.id.iv_head;
      SleImageButton ivHead = ViewBindings.findChildViewById(rootView, id);
      if (ivHead == null) {
        break missingId;
      }

      id = R.id.tv_gm;
      TextView tvGm = ViewBindings.findChildViewById(rootView, id);
      if (tvGm == null) {
        break missingId;
      }

      id = R.id.tv_name;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      return new ItemZzxBinding((RelativeLayout) rootView, ivHead, tvGm, tvName);
    }
    // The throw is reached only through a break, so id always holds an id that was just looked up
    // and not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
