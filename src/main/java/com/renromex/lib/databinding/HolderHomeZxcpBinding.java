/*
 * Inflates or wraps the holder_home_zxcp layout and exposes its RelativeLayout root, two
 * ImageViews, a MaxHeightRecyclerView and a TextView. bind finds the four children by ID in a
 * fixed order and constructs the object only if none is missing. The first absent ID ends
 * construction with a NullPointerException naming it.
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
import com.renromex.lib.view.MaxHeightRecyclerView;

public final class HolderHomeZxcpBinding implements ViewBinding {
  /**
   * Private; getRoot returns it typed as RelativeLayout.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView ivMore;

  @NonNull
  public final ImageView ivZxpc;

  @NonNull
  public final MaxHeightRecyclerView rv;

  @NonNull
  public final TextView tvMore;

  private HolderHomeZxcpBinding(@NonNull RelativeLayout rootView, @NonNull ImageView ivMore,
      @NonNull ImageView ivZxpc, @NonNull MaxHeightRecyclerView rv, @NonNull TextView tvMore) {
    this.rootView = rootView;
    this.ivMore = ivMore;
    this.ivZxpc = ivZxpc;
    this.rv = rv;
    this.tvMore = tvMore;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HolderHomeZxcpBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attach, so the root is detached and has no layout params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HolderHomeZxcpBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is never delegated to the inflater. The parent provides only layout params, and
    // addView attaches on request. A null parent with attachToParent true throws at addView.
    View root = inflater.inflate(R.layout.holder_home_zxcp, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HolderHomeZxcpBinding bind(@NonNull View rootView) {
    // Stops at the first required child that is missing and reports its ID.
    int id;
    missingId: {
      id = R.id.iv_more;
      ImageView ivMore = ViewBindings.findChildViewById(rootView, id);
      if (ivMore == null) {
        break missingId;
      }

      id = R.id.iv_zxpc;
      ImageView ivZxpc = ViewBindings.findChildViewById(rootView, id);
      if (ivZxpc == null) {
        break missingId;
      }

      id = R.id.rv;
      MaxHeightRecyclerView rv = ViewBindings.findChildViewById(rootView, id);
      if (rv == null) {
        break missingId;
      }

      id = R.id.tv_more;
      TextView tvMore = ViewBindings.findChildViewById(rootView, id);
      if (tvMore == null) {
        break missingId;
      }

      // A root of any type other than RelativeLayout throws ClassCastException here, after the
      // four lookups succeed.
      return new HolderHomeZxcpBinding((RelativeLayout) rootView, ivMore, ivZxpc, rv, tvMore);
    }
    // id still holds the failed lookup. For example, if tv_more is missing, the first three
    // lookups pass and the message names tv_more.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
