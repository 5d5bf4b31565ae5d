/*
 * Binds the item_luntan_zs layout, whose root is a LinearLayout, to seven required child views
 * held in final fields. inflate creates the tree and always goes through bind. bind resolves each
 * child by ID in declaration order and throws, naming the first one absent. vLine is typed as
 * plain View, so any view class with that ID satisfies the lookup.
 */
package com.renromex.lib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renromex.lib.R;
import com.freddy.silhouette.widget.button.SleImageButton;
import com.freddy.silhouette.widget.button.SleTextButton;

public final class ItemLuntanZsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivToright;

  @NonNull
  public final SleImageButton ivTu;

  @NonNull
  public final TextView tvContent;

  @NonNull
  public final TextView tvContent1;

  @NonNull
  public final SleTextButton tvTime;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final View vLine;

  /**
   * Private; only bind calls it, after every child has been found.
   */
  private ItemLuntanZsBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivToright,
      @NonNull SleImageButton ivTu, @NonNull TextView tvContent, @NonNull TextView tvContent1,
      @NonNull SleTextButton tvTime, @NonNull TextView tvTitle, @NonNull View vLine) {
    this.rootView = rootView;
    this.ivToright = ivToright;
    this.ivTu = ivTu;
    this.tvContent = tvContent;
    this.tvContent1 = tvContent1;
    this.tvTime = tvTime;
    this.tvTitle = tvTitle;
    this.vLine = vLine;
  }

  /**
   * Returns the root typed as LinearLayout, the same object bind was given.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent, no layout params come from the root's layout_ attributes, and the caller must
   * attach the view itself.
   */
  @NonNull
  public static ItemLuntanZsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemLuntanZsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is forced to false so that the returned view is the layout root, not the parent; the
    // parent still shapes the root's layout params.
    View root = inflater.inflate(R.layout.item_luntan_zs, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * If, for example, tv_time is absent, the break happens with id set to tv_time's value; tv_title
   * and v_line are then skipped, and only tv_time is reported.
   */
  @NonNull
  public static ItemLuntanZsBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view so its ID can be reported.
    int id;
    missingId: {
      id = R.id.iv_toright;
      ImageView ivToright = ViewBindings.findChildViewById(rootView, id);
      if (ivToright == null) {
        break missingId;
      }

      id = R.id.iv_tu;
      SleImageButton ivTu = ViewBindings.findChildViewById(rootView, id);
      if (ivTu == null) {
        break missingId;
      }

      id = R.id.tv_content;
      TextView tvContent = ViewBindings.findChildViewById(rootView, id);
      if (tvContent == null) {
        break missingId;
      }

      id = R.id.tv_content1;
      TextView tvContent1 = ViewBindings.findChildViewById(rootView, id);
      if (tvContent1 == null) {
        break missingId;
      }

      id = R.id.tv_time;
      SleTextButton tvTime = ViewBindings.findChildViewById(rootView, id);
      if (tvTime == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // Because the local is a plain View, this lookup accepts any view class, unlike the typed
      // lookups above.
      id = R.id.v_line;
      View vLine = ViewBindings.findChildViewById(rootView, id);
      if (vLine == null) {
        break missingId;
      }

      // The cast requires the root to be a LinearLayout.
      return new ItemLuntanZsBinding((LinearLayout) rootView, ivToright, ivTu, tvContent,
          tvContent1, tvTime, tvTitle, vLine);
    }
    // The resource name, not the integer, goes into the message, so the missing view can be found
    // in the layout file.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
