/*
 * Binds the item_ai_hf_other_question layout, a RelativeLayout root with a RecyclerView and a
 * TextView. bind looks up rv_other, then tv_ts, and either wraps the root with both or throws
 * naming the one not found; each inflate overload just creates the root and calls bind.
 */
package com.renromex.lib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renromex.lib.R;

public final class ItemAiHfOtherQuestionBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RecyclerView rvOther;

  @NonNull
  public final TextView tvTs;

  private ItemAiHfOtherQuestionBinding(@NonNull RelativeLayout rootView,
      @NonNull RecyclerView rvOther, @NonNull TextView tvTs) {
    this.rootView = rootView;
    this.rvOther = rvOther;
    this.tvTs = tvTs;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemAiHfOtherQuestionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemAiHfOtherQuestionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false returns this layout's root; only when attachToParent is
    // true is it added to parent, which must then not be null.
    View root = inflater.inflate(R.layout.item_ai_hf_other_question, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemAiHfOtherQuestionBinding bind(@NonNull View rootView) {
    // A missing child view breaks out with its id for the error message.
    int id;
    missingId: {
      id = R.id.rv_other;
      // The generic lookup is cast to RecyclerView on assignment, so a view with this id of an
      // unrelated type fails here with ClassCastException.
      RecyclerView rvOther = ViewBindings.findChildViewById(rootView, id);
      if (rvOther == null) {
        break missingId;
      }

      id = R.id.tv_ts;
      TextView tvTs = ViewBindings.findChildViewById(rootView, id);
      if (tvTs == null) {
        break missingId;
      }

      // The cast requires the root to be a RelativeLayout; reaching it means both children were
      // found.
      return new ItemAiHfOtherQuestionBinding((RelativeLayout) rootView, rvOther, tvTs);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
