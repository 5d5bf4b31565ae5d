/*
 * Binds the item_zzx_zs_list layout, a RelativeLayout holding an image button, two TextViews and
 * three text buttons, to a ViewBinding holder with one final field per view. The inflate overloads
 * create and optionally attach the tree before delegating to bind. bind is also the entry point
 * for a root inflated elsewhere. It resolves the six ids in a fixed order, and all six must be
 * present because the private constructor is reached only from bind.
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

public final class ItemZzxZsListBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final SleImageButton ivHead;

  @NonNull
  public final SleTextButton tvDel;

  @NonNull
  public final TextView tvKq;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final SleTextButton tvYl;

  @NonNull
  public final SleTextButton tvZt;

  private ItemZzxZsListBinding(@NonNull RelativeLayout rootView, @NonNull SleImageButton ivHead,
      @NonNull SleTextButton tvDel, @NonNull TextView tvKq, @NonNull TextView tvName,
      @NonNull SleTextButton tvYl, @NonNull SleTextButton tvZt) {
    this.rootView = rootView;
    this.ivHead = ivHead;
    this.tvDel = tvDel;
    this.tvKq = tvKq;
    this.tvName = tvName;
    this.tvYl = tvYl;
    this.tvZt = tvZt;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemZzxZsListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemZzxZsListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against the parent without attaching yields the layout root with the parent's
    // layout params. The addView below then attaches it when asked; passing true with a null
    // parent fails at addView.
    View root = inflater.inflate(R.layout.item_zzx_zs_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemZzxZsListBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with id holding the view that was not found.
    int id;
    // With six lookups the reported id depends on order. If tv_del and tv_zt are both missing, the
    // exception names tv_del and the four later lookups never run.
    missingId: {
      id = R.id.iv_head;
      SleImageButton ivHead = ViewBindings.findChildViewById(rootView, id);
      if (ivHead == null) {
        break missingId;
      }

      id = R.id.tv_del;
      SleTextButton tvDel = ViewBindings.findChildViewById(rootView, id);
      if (tvDel == null) {
        break missingId;
      }

      id = R.id.tv_kq;
      TextView tvKq = ViewBindings.findChildViewById(rootView, id);
      if (tvKq == null) {
        break missingId;
      }

      id = R.id.tv_name;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tv_yl;
      SleTextButton tvYl = ViewBindings.findChildViewById(rootView, id);
      if (tvYl == null) {
        break missingId;
      }

      id = R.id.tv_zt;
      SleTextButton tvZt = ViewBindings.findChildViewById(rootView, id);
      if (tvZt == null) {
        break missingId;
      }

      // The root is cast, not looked up, so a layout whose root is not a RelativeLayout fails here
      // with ClassCastException even after every child was found.
      return new ItemZzxZsListBinding((RelativeLayout) rootView, ivHead, tvDel, tvKq, tvName, tvYl,
          tvZt);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
