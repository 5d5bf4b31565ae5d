/*
 * Gives typed access to the pop_luntan_topic_gz layout, a RelativeLayout root with seven required
 * descendants, plus the root itself exposed as rlScreen. Both inflate methods end in bind, which
 * fetches each descendant by id, casts the root, and builds the instance only when nothing is
 * missing. A missing view aborts binding with a NullPointerException naming its resource, so every
 * field of an instance is non-null.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renromex.lib.R;
import com.freddy.silhouette.widget.layout.SleLinearLayout;

public final class PopLuntanTopicGzBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final LinearLayout llClose;

  @NonNull
  public final SleLinearLayout llPl;

  /**
   * Same object as rootView; bind takes it from the root rather than from a lookup.
   */
  @NonNull
  public final RelativeLayout rlScreen;

  /**
   * Unlike rlScreen, this RelativeLayout is found among the root's descendants and so is a
   * separate view.
   */
  @NonNull
  public final RelativeLayout rlTitle;

  @NonNull
  public final TextView tvGz;

  @NonNull
  public final TextView tvPlNum;

  @NonNull
  public final View vC;

  private PopLuntanTopicGzBinding(@NonNull RelativeLayout rootView, @NonNull ImageView ivClose,
      @NonNull LinearLayout llClose, @NonNull SleLinearLayout llPl,
      @NonNull RelativeLayout rlScreen, @NonNull RelativeLayout rlTitle, @NonNull TextView tvGz,
      @NonNull TextView tvPlNum, @NonNull View vC) {
    this.rootView = rootView;
    this.ivClose = ivClose;
    this.llClose = llClose;
    this.llPl = llPl;
    this.rlScreen = rlScreen;
    this.rlTitle = rlTitle;
    this.tvGz = tvGz;
    this.tvPlNum = tvPlNum;
    this.vC = vC;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PopLuntanTopicGzBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopLuntanTopicGzBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout root, not parent, is returned because attach is false; parent still supplies
    // layout params, and must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.pop_luntan_topic_gz, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopLuntanTopicGzBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Lookups follow field order; the first null breaks out with id unchanged, so if ll_pl and
    // tv_gz are both absent the message names ll_pl.
    missingId: {
      id = R.id.iv_close;
      ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.ll_close;
      LinearLayout llClose = ViewBindings.findChildViewById(rootView, id);
      if (llClose == null) {
        break missingId;
      }

      id = R.id.ll_pl;
      SleLinearLayout llPl = ViewBindings.findChildViewById(rootView, id);
      if (llPl == null) {
        break missingId;
      }

      // No lookup for the root, since findChildViewById searches only its descendants; the cast
      // throws ClassCastException if the root is not a RelativeLayout.
      RelativeLayout rlScreen = (RelativeLayout) rootView;

      id = R.id.rl_title;
      RelativeLayout rlTitle = ViewBindings.findChildViewById(rootView, id);
      if (rlTitle == null) {
        break missingId;
      }

      id = R.id.tv_gz;
      TextView tvGz = ViewBindings.findChildViewById(rootView, id);
      if (tvGz == null) {
        break missingId;
      }

      id = R.id.tv_pl_num;
      TextView tvPlNum = ViewBindings.findChildViewById(rootView, id);
      if (tvPlNum == null) {
        break missingId;
      }

      id = R.id.v_c;
      View vC = ViewBindings.findChildViewById(rootView, id);
      if (vC == null) {
        break missingId;
      }

      return new PopLuntanTopicGzBinding((RelativeLayout) rootView, ivClose, llClose, llPl,
          rlScreen, rlTitle, tvGz, tvPlNum, vC);
    }
    // The local missingId shares its name with the label, which Java allows because labels and
    // variables live in separate namespaces; getResourceName gives the package:id/entry form of
    // the failed id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
