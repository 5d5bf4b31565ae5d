/*
 * Binds the layout_edit_desc layout: a ClearEditText, a SleLinearLayout and two TextViews become
 * public final fields, with the LinearLayout root reached through getRoot. Inflating goes through
 * inflate, which hands the new root to bind. bind checks the four children by ID in order. It
 * either returns a binding with every field set or throws, naming the first ID that was not found.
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
import com.renromex.lib.view.ClearEditText;
import com.freddy.silhouette.widget.layout.SleLinearLayout;

public final class LayoutEditDescBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ClearEditText etDesc;

  @NonNull
  public final SleLinearLayout linear;

  @NonNull
  public final TextView tvNum;

  @NonNull
  public final TextView tvTitle;

  /**
   * Reached only from bind, after all four lookups succeeded, so no field is ever null.
   */
  private LayoutEditDescBinding(@NonNull LinearLayout rootView, @NonNull ClearEditText etDesc,
      @NonNull SleLinearLayout linear, @NonNull TextView tvNum, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.etDesc = etDesc;
    this.linear = linear;
    this.tvNum = tvNum;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutEditDescBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutEditDescBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false makes the inflater return this root instead of the parent, while the parent still
    // shapes its layout params; attaching happens by hand on the next lines.
    View root = inflater.inflate(R.layout.layout_edit_desc, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutEditDescBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its ID.
    int id;
    // Each null result breaks out with id left at the failed ID, for example a missing linear
    // stops the search before tv_num and tv_title are looked at.
    missingId: {
      id = R.id.et_desc;
      ClearEditText etDesc = ViewBindings.findChildViewById(rootView, id);
      if (etDesc == null) {
        break missingId;
      }

      id = R.id.linear;
      SleLinearLayout linear = ViewBindings.findChildViewById(rootView, id);
      if (linear == null) {
        break missingId;
      }

      id = R.id.tv_num;
      TextView tvNum = ViewBindings.findChildViewById(rootView, id);
      if (tvNum == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // The root is cast, so it must be a LinearLayout or this throws ClassCastException.
      return new LayoutEditDescBinding((LinearLayout) rootView, etDesc, linear, tvNum, tvTitle);
    }
    // Runs only after a break, so id is the failed lookup's ID; getResourceName turns it into a
    // name such as package:id/tv_num for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
