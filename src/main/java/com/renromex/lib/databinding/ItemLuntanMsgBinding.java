/*
 * Binds item_luntan_msg, a RelativeLayout root with eight children found by id: a SleImageButton,
 * an ImageView, a nested RelativeLayout, a SleTextButton, three TextView and a plain View.
 * Creation always passes through bind, either directly from a caller holding an inflated view or
 * from inflate. bind returns a binding only when every id resolves. The fields are final, so a
 * binding keeps pointing at the views it found even if the tree changes later.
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
import com.freddy.silhouette.widget.button.SleImageButton;
import com.freddy.silhouette.widget.button.SleTextButton;

public final class ItemLuntanMsgBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final SleImageButton ivImg;

  @NonNull
  public final ImageView ivToright;

  @NonNull
  public final RelativeLayout rlB;

  @NonNull
  public final TextView tvContent;

  @NonNull
  public final SleTextButton tvTime;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvToSee;

  /**
   * Typed as a plain View, so only View methods, such as setting visibility, are available without
   * a cast.
   */
  @NonNull
  public final View vLine;

  private ItemLuntanMsgBinding(@NonNull RelativeLayout rootView, @NonNull SleImageButton ivImg,
      @NonNull ImageView ivToright, @NonNull RelativeLayout rlB, @NonNull TextView tvContent,
      @NonNull SleTextButton tvTime, @NonNull TextView tvTitle, @NonNull TextView tvToSee,
      @NonNull View vLine) {
    this.rootView = rootView;
    this.ivImg = ivImg;
    this.ivToright = ivToright;
    this.rlB = rlB;
    this.tvContent = tvContent;
    this.tvTime = tvTime;
    this.tvTitle = tvTitle;
    this.tvToSee = tvToSee;
    this.vLine = vLine;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemLuntanMsgBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflation never attaches, so root is always this layout's top view. When attachToParent is
   * true, root is then added to parent, which must be non-null.
   */
  @NonNull
  public static ItemLuntanMsgBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_luntan_msg, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Checks the eight ids in field order, from iv_img to v_line. With tv_title and v_line both
   * missing, the exception names tv_title. The root must be a RelativeLayout for the final cast to
   * succeed.
   */
  @NonNull
  public static ItemLuntanMsgBinding bind(@NonNull View rootView) {
    // Any missing child breaks out with its id, which is reported below.
    int id;
    missingId: {
      id = R.id.iv_img;
      SleImageButton ivImg = ViewBindings.findChildViewById(rootView, id);
      if (ivImg == null) {
        break missingId;
      }

      id = R.id.iv_toright;
      ImageView ivToright = ViewBindings.findChildViewById(rootView, id);
      if (ivToright == null) {
        break missingId;
      }

      id = R.id.rl_b;
      RelativeLayout rlB = ViewBindings.findChildViewById(rootView, id);
      if (rlB == null) {
        break missingId;
      }

      id = R.id.tv_content;
      TextView tvContent = ViewBindings.findChildViewById(rootView, id);
      if (tvContent == null) {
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

      id = R.id.tv_to_see;
      TextView tvToSee = ViewBindings.findChildViewById(rootView, id);
      if (tvToSee == null) {
        break missingId;
      }

      id = R.id.v_line;
      View vLine = ViewBindings.findChildViewById(rootView, id);
      if (vLine == null) {
        break missingId;
      }

      return new ItemLuntanMsgBinding((RelativeLayout) rootView, ivImg, ivToright, rlB, tvContent,
          tvTime, tvTitle, tvToSee, vLine);
    }
    // The message carries the full resource name of the first absent id, not its numeric value.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
