/*
 * Binds the item_pigtool_mztx_detail layout, a LinearLayout root holding one nested LinearLayout,
 * one SleTextButton and five TextViews. Inflation goes through the three-argument inflate, which
 * hands the new root to bind. bind resolves each child in a fixed order and throws a
 * NullPointerException naming the first absent ID. Otherwise it builds the binding through the
 * private constructor. All fields are final and set once, so a binding stays tied to the view tree
 * it was created from.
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
import com.freddy.silhouette.widget.button.SleTextButton;

public final class ItemPigtoolMztxDetailBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout llYear;

  @NonNull
  public final TextView tvBeizhu;

  @NonNull
  public final TextView tvContent;

  @NonNull
  public final SleTextButton tvDay;

  @NonNull
  public final TextView tvMoon;

  @NonNull
  public final TextView tvTime;

  @NonNull
  public final TextView tvYear;

  private ItemPigtoolMztxDetailBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout llYear, @NonNull TextView tvBeizhu, @NonNull TextView tvContent,
      @NonNull SleTextButton tvDay, @NonNull TextView tvMoon, @NonNull TextView tvTime,
      @NonNull TextView tvYear) {
    this.rootView = rootView;
    this.llYear = llYear;
    this.tvBeizhu = tvBeizhu;
    this.tvContent = tvContent;
    this.tvDay = tvDay;
    this.tvMoon = tvMoon;
    this.tvTime = tvTime;
    this.tvYear = tvYear;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemPigtoolMztxDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemPigtoolMztxDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach set to false and adding afterwards means layout params come from
    // parent when one is given, while attaching stays under this method's control.
    View root = inflater.inflate(R.layout.item_pigtool_mztx_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemPigtoolMztxDetailBinding bind(@NonNull View rootView) {
    int id;
    // On any miss the block is left with id still set to the ID being sought, which the code after
    // the block turns into the error message.
    missingId: {
      id = R.id.ll_year;
      LinearLayout llYear = ViewBindings.findChildViewById(rootView, id);
      if (llYear == null) {
        break missingId;
      }

      id = R.id.tv_beizhu;
      TextView tvBeizhu = ViewBindings.findChildViewById(rootView, id);
      if (tvBeizhu == null) {
        break missingId;
      }

      id = R.id.tv_content;
      TextView tvContent = ViewBindings.findChildViewById(rootView, id);
      if (tvContent == null) {
        break missingId;
      }

      // The lookup result is assigned to a SleTextButton without a check, so a view of another
      // class under tv_day fails with ClassCastException at this assignment rather than with the
      // missing-view error.
      id = R.id.tv_day;
      SleTextButton tvDay = ViewBindings.findChildViewById(rootView, id);
      if (tvDay == null) {
        break missingId;
      }

      id = R.id.tv_moon;
      TextView tvMoon = ViewBindings.findChildViewById(rootView, id);
      if (tvMoon == null) {
        break missingId;
      }

      id = R.id.tv_time;
      TextView tvTime = ViewBindings.findChildViewById(rootView, id);
      if (tvTime == null) {
        break missingId;
      }

      id = R.id.tv_year;
      TextView tvYear = ViewBindings.findChildViewById(rootView, id);
      if (tvYear == null) {
        break missingId;
      }

      return new ItemPigtoolMztxDetailBinding((LinearLayout) rootView, llYear, tvBeizhu, tvContent,
          tvDay, tvMoon, tvTime, tvYear);
    }
    // For example, with tv_year absent but the other six present, id equals R.id.tv_year here and
    // the message ends in id/tv_year.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
