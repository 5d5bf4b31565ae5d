/*
 * Binds item_luntan_fatie_tag, a RelativeLayout root holding a ClearEditText, a plain LinearLayout
 * and two SleLinearLayout children. The inflate overloads create the tree and delegate to bind.
 * bind resolves the four children by id in a fixed order and fails on the first one absent, so a
 * returned binding never holds a null field. It shares its et_tag, ll_edit and ll_ok ids with
 * ItemLuntanFatieTagEditBinding, which has the same fields except llAdd.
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

public final class ItemLuntanFatieTagBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ClearEditText etTag;

  @NonNull
  public final SleLinearLayout llAdd;

  @NonNull
  public final LinearLayout llEdit;

  @NonNull
  public final SleLinearLayout llOk;

  private ItemLuntanFatieTagBinding(@NonNull RelativeLayout rootView,
      @NonNull ClearEditText etTag, @NonNull SleLinearLayout llAdd, @NonNull LinearLayout llEdit,
      @NonNull SleLinearLayout llOk) {
    this.rootView = rootView;
    this.etTag = etTag;
    this.llAdd = llAdd;
    this.llEdit = llEdit;
    this.llOk = llOk;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemLuntanFatieTagBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * root stays the inflated layout because inflation never attaches. Attaching happens afterwards
   * only when asked, and then parent must not be null.
   */
  @NonNull
  public static ItemLuntanFatieTagBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_luntan_fatie_tag, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Ids are checked as et_tag, ll_add, ll_edit, ll_ok, so a layout lacking both ll_add and ll_ok
   * reports ll_add. The RelativeLayout cast requires the layout's top view to be of that type.
   */
  @NonNull
  public static ItemLuntanFatieTagBinding bind(@NonNull View rootView) {
    // Any missing child breaks out with its id, which is reported below.
    int id;
    missingId: {
      id = R.id.et_tag;
      ClearEditText etTag = ViewBindings.findChildViewById(rootView, id);
      if (etTag == null) {
        break missingId;
      }

      id = R.id.ll_add;
      SleLinearLayout llAdd = ViewBindings.findChildViewById(rootView, id);
      if (llAdd == null) {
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

      return new ItemLuntanFatieTagBinding((RelativeLayout) rootView, etTag, llAdd, llEdit, llOk);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
