/*
 * Binds the item_comment_list_select layout to its LinearLayout root and one SleTextButton,
 * tvBasevpTabText. Both inflate overloads end in bind, which returns an instance only after it has
 * found that view.
 */
package com.renromex.lib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renromex.lib.R;
import com.freddy.silhouette.widget.button.SleTextButton;

public final class ItemCommentListSelectBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final SleTextButton tvBasevpTabText;

  private ItemCommentListSelectBinding(@NonNull LinearLayout rootView,
      @NonNull SleTextButton tvBasevpTabText) {
    this.rootView = rootView;
    this.tvBasevpTabText = tvBasevpTabText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemCommentListSelectBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemCommentListSelectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent lets the inflater build LayoutParams for the root. Keeping attach false
    // makes inflate return the root itself, and addView below attaches it only when asked, which
    // requires a non-null parent.
    View root = inflater.inflate(R.layout.item_comment_list_select, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemCommentListSelectBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // The one lookup sets id to R.id.tv_basevp_tab_text first, so if it fails the error names that
    // id.
    missingId: {
      id = R.id.tv_basevp_tab_text;
      SleTextButton tvBasevpTabText = ViewBindings.findChildViewById(rootView, id);
      if (tvBasevpTabText == null) {
        break missingId;
      }

      // The bound view must be a LinearLayout, or the cast throws ClassCastException.
      return new ItemCommentListSelectBinding((LinearLayout) rootView, tvBasevpTabText);
    }
    // Turns the missing id into its resource name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
