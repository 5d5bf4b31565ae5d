/*
 * Inflates or wraps the holder_goods_zxcp layout and exposes the same fields and lookup order as
 * HolderGoodsCommentBinding, differing only in the layout inflated. pullToRefreshCommentFragment
 * is filled from the root itself. The other five views are found by ID, and construction happens
 * only when every one is present.
 */
package com.renromex.lib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renromex.lib.R;
import com.renromex.lib.view.MaxHeightRecyclerView;

public final class HolderGoodsZxcpBinding implements ViewBinding {
  /**
   * Reached through getRoot as a LinearLayout. pullToRefreshCommentFragment refers to this same
   * object.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView commentsCount;

  @NonNull
  public final LinearLayout llPjLeft;

  @NonNull
  public final LinearLayout llZxgwMore;

  /**
   * bind assigns the root view here instead of searching for a child, so this field always equals
   * getRoot.
   */
  @NonNull
  public final LinearLayout pullToRefreshCommentFragment;

  @NonNull
  public final LinearLayout rlPj;

  @NonNull
  public final MaxHeightRecyclerView rv;

  private HolderGoodsZxcpBinding(@NonNull LinearLayout rootView, @NonNull TextView commentsCount,
      @NonNull LinearLayout llPjLeft, @NonNull LinearLayout llZxgwMore,
      @NonNull LinearLayout pullToRefreshCommentFragment, @NonNull LinearLayout rlPj,
      @NonNull MaxHeightRecyclerView rv) {
    this.rootView = rootView;
    this.commentsCount = commentsCount;
    this.llPjLeft = llPjLeft;
    this.llZxgwMore = llZxgwMore;
    this.pullToRefreshCommentFragment = pullToRefreshCommentFragment;
    this.rlPj = rlPj;
    this.rv = rv;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HolderGoodsZxcpBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses a null parent and no attach, so the result has no layout params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HolderGoodsZxcpBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is never asked to attach. The parent contributes only layout params, and the
    // manual addView attaches when requested. attachToParent true with a null parent throws a
    // NullPointerException at addView.
    View root = inflater.inflate(R.layout.holder_goods_zxcp, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HolderGoodsZxcpBinding bind(@NonNull View rootView) {
    // Stops at the first required child that is missing and reports its ID.
    int id;
    missingId: {
      id = R.id.comments_count;
      TextView commentsCount = ViewBindings.findChildViewById(rootView, id);
      if (commentsCount == null) {
        break missingId;
      }

      id = R.id.ll_pj_left;
      LinearLayout llPjLeft = ViewBindings.findChildViewById(rootView, id);
      if (llPjLeft == null) {
        break missingId;
      }

      id = R.id.ll_zxgw_more;
      LinearLayout llZxgwMore = ViewBindings.findChildViewById(rootView, id);
      if (llZxgwMore == null) {
        break missingId;
      }

      // Assigned from the root rather than looked up, so this step cannot break out and leaves id
      // unchanged. A root that is not a LinearLayout throws ClassCastException here.
      LinearLayout pullToRefreshCommentFragment = (LinearLayout) rootView;

      id = R.id.rl_pj;
      LinearLayout rlPj = ViewBindings.findChildViewById(rootView, id);
      if (rlPj == null) {
        break missingId;
      }

      id = R.id.rv;
      MaxHeightRecyclerView rv = ViewBindings.findChildViewById(rootView, id);
      if (rv == null) {
        break missingId;
      }

      return new HolderGoodsZxcpBinding((LinearLayout) rootView, commentsCount, llPjLeft, llZxgwMore,
          pullToRefreshCommentFragment, rlPj, rv);
    }
    // The break leaves id at the failed lookup. For example, with rv absent, four lookups and the
    // root assignment succeed, and the message names rv.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
