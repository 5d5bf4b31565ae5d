/*
 * Binds item_luntan_fatie_tag_edit, a RelativeLayout root with a ClearEditText, a LinearLayout and
 * a SleLinearLayout. Construction always runs through bind, whether the caller inflates here or
 * supplies an existing view, and bind returns only once all three ids resolve. Its ids match three
 * of those in ItemLuntanFatieTagBinding, so bind also succeeds on a view of that layout and then
 * covers only those three children.
 */
package com.renromex.lib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renromex.lib.R;
import com.renromex.lib.view.ClearEditText;
import com.freddy.silhouette.widget.layout.SleLinearLayout;

public final class ItemLuntanFatieTagEditBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ClearEditText etTag;

  @NonNull
  public final LinearLayout llEdit;

  @NonNull
  public final SleLinearLayout llOk;

  private ItemLuntanFatieTagEditBinding(@NonNull RelativeLayout rootView,
      @NonNull ClearEditText etTag, @NonNull LinearLayout llEdit,
      @NonNull SleLinearLayout llOk) {
    this.rootView = rootView;
    this.etTag = etTag;
    this.llEdit = llEdit;
    this.llOk = llOk;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Same as inflate(inflater, null, false): the result's root has no parent.
   */
  @NonNull
  public static ItemLuntanFatieTagEditBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemLuntanFatieTagEditBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating detached keeps root as this layout's top view rather than parent. A true
    // attachToParent then needs a non-null parent.
    View root = inflater.inflate(R.layout.item_luntan_fatie_tag_edit, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Checks et_tag, then ll_edit, then ll_ok. The first missing one ends the block and is named in
   * the exception. The RelativeLayout cast requires the layout's top view to be of that type.
   */
  @NonNull
  public static ItemLuntanFatieTagEditBinding bind(@NonNull View rootView) {
    // Any missing child breaks out with its id, which is reported below.
    int id;
    missingId: {
      id = R.id.et_tag;
      ClearEditText etTag = ViewBindings.findChildViewById(rootView, id);
      if (etTag == null) {
        break missingId;
      }

      id = R.id.ll_edit;
      LinearLayout llEdit = ViewBindings.findChildViewById(rootView, id);
      if (llEdit == null) {
        break missingId;
      }

      id = R.id.ll_ok;
      SleLinearLayout llOk = ViewBindings.findChildViewById(rootView, id);
      if (llOk == null) {
        break missingId;
      }

      return new ItemLuntanFatieTagEditBinding((RelativeLayout) rootView, etTag, llEdit, llOk);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
