/*
 * Binds the item_home_jgw layout: inflate builds the view tree and passes it to bind. bind
 * resolves three required children by ID and wraps them together with the RelativeLayout root. A
 * missing child stops binding with a NullPointerException that names it.
 */
package com.renromex.lib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renromex.lib.R;

public final class ItemHomeJgwBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView ivItemJgw;

  @NonNull
  public final TextView tvItemJgw;

  @NonNull
  public final View vZzJgw;

  private ItemHomeJgwBinding(@NonNull RelativeLayout rootView, @NonNull ImageView ivItemJgw,
      @NonNull TextView tvItemJgw, @NonNull View vZzJgw) {
    this.rootView = rootView;
    this.ivItemJgw = ivItemJgw;
    this.tvItemJgw = tvItemJgw;
    this.vZzJgw = vZzJgw;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemHomeJgwBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and no attach, so the returned root is detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemHomeJgwBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_home_jgw, parent, false);
    // A true attachToParent requires a non-null parent, because addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemHomeJgwBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in the order iv_item_jgw, tv_item_jgw, v_zz_jgw; for example, if tv_item_jgw is
    // missing, id holds R.id.tv_item_jgw when the block is left, v_zz_jgw is skipped, and that
    // name appears in the message.
    missingId: {
      id = R.id.iv_item_jgw;
      ImageView ivItemJgw = ViewBindings.findChildViewById(rootView, id);
      if (ivItemJgw == null) {
        break missingId;
      }

      id = R.id.tv_item_jgw;
      TextView tvItemJgw = ViewBindings.findChildViewById(rootView, id);
      if (tvItemJgw == null) {
        break missingId;
      }

      id = R.id.v_zz_jgw;
      View vZzJgw = ViewBindings.findChildViewById(rootView, id);
      if (vZzJgw == null) {
        break missingId;
      }

      return new ItemHomeJgwBinding((RelativeLayout) rootView, ivItemJgw, tvItemJgw, vZzJgw);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
