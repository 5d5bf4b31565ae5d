/*
 * Binds R.layout.item_z_other_question to its RelativeLayout root and a single SleTextButton found
 * under R.id.tv_question. The inflate overloads create the tree and pass it to bind, which either
 * returns the binding or throws when that one child is absent.
 */
package com.renromex.lib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renromex.lib.R;
import com.freddy.silhouette.widget.button.SleTextButton;

public final class ItemZOtherQuestionBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final SleTextButton tvQuestion;

  private ItemZOtherQuestionBinding(@NonNull RelativeLayout rootView,
      @NonNull SleTextButton tvQuestion) {
    this.rootView = rootView;
    this.tvQuestion = tvQuestion;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemZOtherQuestionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemZOtherQuestionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is kept out of the inflater call and done by addView below, which needs parent
    // when attachToParent is true.
    View root = inflater.inflate(R.layout.item_z_other_question, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemZOtherQuestionBinding bind(@NonNull View rootView) {
    int id;
    // With one lookup the block has a single exit: a missing R.id.tv_question breaks to the throw,
    // whose message names it.
    missingId: {
      id = R.id.tv_question;
      SleTextButton tvQuestion = ViewBindings.findChildViewById(rootView, id);
      if (tvQuestion == null) {
        break missingId;
      }

      return new ItemZOtherQuestionBinding((RelativeLayout) rootView, tvQuestion);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
