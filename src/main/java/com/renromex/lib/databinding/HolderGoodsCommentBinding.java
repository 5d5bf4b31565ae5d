/*
 * Inflates or wraps the holder_goods_comment layout and holds references to its LinearLayout root,
 * a TextView, three child LinearLayouts and a MaxHeightRecyclerView. One field,
 * pullToRefreshCommentFragment, is the root itself rather than a child. bind fills the rest by ID
 * lookup in a fixed order and constructs the object only if all five lookups succeed.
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

public final class HolderGoodsCommentBinding implements ViewBinding {
  /**
   * Returned by getRoot as a LinearLayout. It is the same object stored in
   * pullToRefreshCommentFragment.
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
   * Never looked up by ID: bind assigns the root view here, so this field and getRoot refer to one
   * object.
   */
  @NonNull
  public final LinearLayout pullToRefreshCommentFragment;

  @NonNull
  public final LinearLayout rlPj;

  @NonNull
  public final MaxHeightRecyclerView rv;

  private HolderGoodsCommentBinding(@NonNull LinearLayout rootView,
      @NonNull TextView commentsCount, @NonNull LinearLayout llPjLeft,
      @NonNull LinearLayout llZxgwMore, @NonNull LinearLayout pullToRefreshCommentFragment,
      @NonNull LinearLayout rlPj, @NonNull MaxHeightRecyclerView rv) {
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
  public static HolderGoodsCommentBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with a null parent and no attach, leaving the root detached and without container
    // layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HolderGoodsCommentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches, whatever the caller passes. A non-null parent only provides
    // layout params, and the explicit addView below does the attach. Passing true with a null
    // parent throws at addView.
    View root = inflater.inflate(R.layout.holder_goods_comment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HolderGoodsCommentBinding bind(@NonNull View rootView) {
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

      // Taken from the root instead of searched for, so this step cannot fail and leaves id
      // unchanged. It also requires the root to be a LinearLayout, or the cast throws
      // ClassCastException.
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

      return new HolderGoodsCommentBinding((LinearLayout) rootView, commentsCount, llPjLeft,
          llZxgwMore, pullToRefreshCommentFragment, rlPj, rv);
    }
    // Only a break reaches this line, with id set to the failed lookup. If rl_pj is missing,
    // comments_count, ll_pj_left and ll_zxgw_more were found first, and the message names rl_pj.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
