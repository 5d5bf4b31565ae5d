/*
 * Gives typed access to the six child views of a layout_near_bj_empty layout whose root is a
 * RelativeLayout. The inflate overloads inflate the layout and hand its root to bind. bind looks
 * up each id in a fixed order and builds the binding only when all six are found. Otherwise it
 * throws, naming the first missing id. The private constructor sets every reference once and
 * final.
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
import com.freddy.silhouette.widget.button.SleTextButton;

/**
 * A view binding for the layout file {@code layout/layout_near_bj_empty.xml}.
 * This class has access to the ID's of all the views that have IDs in the file,
 * and binds the views to the specified variables.
 */
public final class LayoutNearBjEmptyBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView ivGth;

  @NonNull
  public final RelativeLayout rlESubmit;

  @NonNull
  public final TextView tvEmptyText;

  @NonNull
  public final SleTextButton tvJfsc;

  @NonNull
  public final SleTextButton tvLjbj;

  /**
   * Typed as plain View, so a view of any class with id v_e_line satisfies the lookup.
   */
  @NonNull
  public final View vELine;

  private LayoutNearBjEmptyBinding(@NonNull RelativeLayout rootView, @NonNull ImageView ivGth,
      @NonNull RelativeLayout rlESubmit, @NonNull TextView tvEmptyText,
      @NonNull SleTextButton tvJfsc, @NonNull SleTextButton tvLjbj, @NonNull View vELine) {
    this.rootView = rootView;
    this.ivGth = ivGth;
    this.rlESubmit = rlESubmit;
    this.tvEmptyText = tvEmptyText;
    this.tvJfsc = tvJfsc;
    this.tvLjbj = tvLjbj;
    this.vELine = vELine;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutNearBjEmptyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutNearBjEmptyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always passing false makes the inflater return the layout root, and a non-null parent still
    // provides its layout params; attaching is done separately below.
    View root = inflater.inflate(R.layout.layout_near_bj_empty, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutNearBjEmptyBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // A null lookup breaks out with id still set to that lookup's id. For example, if tv_jfsc is
    // missing, the message names tv_jfsc, and tv_ljbj and v_e_line are never searched.
    missingId: {
      id = R.id.iv_gth;
      ImageView ivGth = ViewBindings.findChildViewById(rootView, id);
      if (ivGth == null) {
        break missingId;
      }

      id = R.id.rl_e_submit;
      RelativeLayout rlESubmit = ViewBindings.findChildViewById(rootView, id);
      if (rlESubmit == null) {
        break missingId;
      }

      id = R.id.tv_empty_text;
      TextView tvEmptyText = ViewBindings.findChildViewById(rootView, id);
      if (tvEmptyText == null) {
        break missingId;
      }

      id = R.id.tv_jfsc;
      SleTextButton tvJfsc = ViewBindings.findChildViewById(rootView, id);
      if (tvJfsc == null) {
        break missingId;
      }

      id = R.id.tv_ljbj;
      SleTextButton tvLjbj = ViewBindings.findChildViewById(rootView, id);
      if (tvLjbj == null) {
        break missingId;
      }

      id = R.id.v_e_line;
      View vELine = ViewBindings.findChildViewById(rootView, id);
      if (vELine == null) {
        break missingId;
      }

      // The root is cast to RelativeLayout only after all six lookups succeed; a root of another
      // type throws ClassCastException here.
      return new LayoutNearBjEmptyBinding((RelativeLayout) rootView, ivGth, rlESubmit, tvEmptyText,
          tvJfsc, tvLjbj, vELine);
    }
    // The numeric id is turned into its resource name so the exception message identifies which
    // required view was absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
