/*
 * Wraps a view of the item_zysw_ai_history layout, a LinearLayout holding a text button tvSelect
 * and a TextView tvTime, in a ViewBinding holder. The single-argument inflate delegates with no
 * parent and no attachment. The three-argument one inflates and optionally adds the root. Both
 * finish in bind, which looks up the two children and builds the holder.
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

public final class ItemZyswAiHistoryBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final SleTextButton tvSelect;

  @NonNull
  public final TextView tvTime;

  private ItemZyswAiHistoryBinding(@NonNull LinearLayout rootView,
      @NonNull SleTextButton tvSelect, @NonNull TextView tvTime) {
    this.rootView = rootView;
    this.tvSelect = tvSelect;
    this.tvTime = tvTime;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemZyswAiHistoryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemZyswAiHistoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false here so the inflater returns the layout root itself, which bind
    // expects, rather than the parent.
    View root = inflater.inflate(R.layout.item_zysw_ai_history, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemZyswAiHistoryBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with id holding the view that was not found.
    int id;
    missingId: {
      id = R.id.tv_select;
      // The lookup result is generic, so a child found under tv_select but not of type
      // SleTextButton fails with ClassCastException on this assignment rather than reaching the
      // null check.
      SleTextButton tvSelect = ViewBindings.findChildViewById(rootView, id);
      if (tvSelect == null) {
        break missingId;
      }

      id = R.id.tv_time;
      TextView tvTime = ViewBindings.findChildViewById(rootView, id);
      if (tvTime == null) {
        break missingId;
      }

      return new ItemZyswAiHistoryBinding((LinearLayout) rootView, tvSelect, tvTime);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
