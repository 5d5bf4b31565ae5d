/*
 * Binds the item_goods_yhq_tag layout to its LinearLayout root and one SleTextButton, tvTagName.
 * It looks up the same tv_tag_name id and holds the same field type as the item_goods_tag binding,
 * but it inflates a different layout. bind, reached directly or from either inflate overload,
 * returns an instance only after it has found that view.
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

public final class ItemGoodsYhqTagBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final SleTextButton tvTagName;

  private ItemGoodsYhqTagBinding(@NonNull LinearLayout rootView,
      @NonNull SleTextButton tvTagName) {
    this.rootView = rootView;
    this.tvTagName = tvTagName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemGoodsYhqTagBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemGoodsYhqTagBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates item_goods_yhq_tag without attaching, so the returned view is this layout's root.
    // When attachToParent is true, addView attaches it, and parent must then be non-null.
    View root = inflater.inflate(R.layout.item_goods_yhq_tag, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemGoodsYhqTagBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // The only lookup sets id to R.id.tv_tag_name before it searches, so a failure reports that
    // id.
    missingId: {
      id = R.id.tv_tag_name;
      SleTextButton tvTagName = ViewBindings.findChildViewById(rootView, id);
      if (tvTagName == null) {
        break missingId;
      }

      // The root given to bind must be a LinearLayout, or this cast throws ClassCastException.
      return new ItemGoodsYhqTagBinding((LinearLayout) rootView, tvTagName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
