/*
 * Gives typed access to the views of the item_goodsdetail_comment layout so callers do not repeat
 * ID lookups. Both inflate overloads build the view tree and hand it to bind, and callers can also
 * pass an already-inflated root straight to bind. bind looks up nine required child views by ID in
 * a fixed order. It either builds the binding or throws at the first view that is absent. All
 * fields are final and point into the single tree whose root getRoot returns.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renromex.lib.R;

public final class ItemGoodsdetailCommentBinding implements ViewBinding {
  /**
   * Private and reached only through getRoot, which returns it as a RelativeLayout; bind casts the
   * root to that type, so the layout's top element must be a RelativeLayout or binding fails with
   * ClassCastException.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView contentItemComment;

  @NonNull
  public final LinearLayout llZjpj;

  @NonNull
  public final TextView nameItemComment;

  @NonNull
  public final LinearLayout ratingBarItemComment;

  @NonNull
  public final RecyclerView rv;

  @NonNull
  public final TextView timeItemComment;

  @NonNull
  public final ImageView tvHtk;

  @NonNull
  public final TextView tvReContent;

  @NonNull
  public final TextView tvZjpl;

  private ItemGoodsdetailCommentBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView contentItemComment, @NonNull LinearLayout llZjpj,
      @NonNull TextView nameItemComment, @NonNull LinearLayout ratingBarItemComment,
      @NonNull RecyclerView rv, @NonNull TextView timeItemComment, @NonNull ImageView tvHtk,
      @NonNull TextView tvReContent, @NonNull TextView tvZjpl) {
    this.rootView = rootView;
    this.contentItemComment = contentItemComment;
    this.llZjpj = llZjpj;
    this.nameItemComment = nameItemComment;
    this.ratingBarItemComment = ratingBarItemComment;
    this.rv = rv;
    this.timeItemComment = timeItemComment;
    this.tvHtk = tvHtk;
    this.tvReContent = tvReContent;
    this.tvZjpl = tvZjpl;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemGoodsdetailCommentBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as passing no parent and no attach, so the returned root is detached and gets no layout
    // params from any container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemGoodsdetailCommentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach set to false lets a non-null parent still supply layout params, while
    // attachment is left to the explicit addView below; when attachToParent is true the parent
    // must be non-null or addView throws NullPointerException.
    View root = inflater.inflate(R.layout.item_goodsdetail_comment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemGoodsdetailCommentBinding bind(@NonNull View rootView) {
    int id;
    // Each step stores its ID in id before searching, so when a break leaves this block, id names
    // exactly the first missing view; for example, if tv_re_content is absent, the seven earlier
    // lookups succeed, id holds R.id.tv_re_content and tv_zjpl is never searched.
    missingId: {
      id = R.id.content_item_comment;
      TextView contentItemComment = ViewBindings.findChildViewById(rootView, id);
      if (contentItemComment == null) {
        break missingId;
      }

      id = R.id.ll_zjpj;
      LinearLayout llZjpj = ViewBindings.findChildViewById(rootView, id);
      if (llZjpj == null) {
        break missingId;
      }

      id = R.id.name_item_comment;
      TextView nameItemComment = ViewBindings.findChildViewById(rootView, id);
      if (nameItemComment == null) {
        break missingId;
      }

      id = R.id.ratingBar_item_comment;
      LinearLayout ratingBarItemComment = ViewBindings.findChildViewById(rootView, id);
      if (ratingBarItemComment == null) {
        break missingId;
      }

      id = R.id.rv;
      RecyclerView rv = ViewBindings.findChildViewById(rootView, id);
      if (rv == null) {
        break missingId;
      }

      id = R.id.time_item_comment;
      TextView timeItemComment = ViewBindings.findChildViewById(rootView, id);
      if (timeItemComment == null) {
        break missingId;
      }

      id = R.id.tv_htk;
      ImageView tvHtk = ViewBindings.findChildViewById(rootView, id);
      if (tvHtk == null) {
        break missingId;
      }

      id = R.id.tv_re_content;
      TextView tvReContent = ViewBindings.findChildViewById(rootView, id);
      if (tvReContent == null) {
        break missingId;
      }

      id = R.id.tv_zjpl;
      TextView tvZjpl = ViewBindings.findChildViewById(rootView, id);
      if (tvZjpl == null) {
        break missingId;
      }

      return new ItemGoodsdetailCommentBinding((RelativeLayout) rootView, contentItemComment,
          llZjpj, nameItemComment, ratingBarItemComment, rv, timeItemComment, tvHtk, tvReContent,
          tvZjpl);
    }
    // Converts the numeric ID into its resource name of the form package:id/entry, so the message
    // reads "Missing required view with ID: ...:id/tv_re_content" rather than a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
