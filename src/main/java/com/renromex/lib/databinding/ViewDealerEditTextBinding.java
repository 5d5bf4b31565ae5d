/*
 * Gives typed access to the views of the view_dealer_edit_text layout, which is inflated directly
 * into a caller-supplied parent rather than into a tree of its own. That parent then serves as the
 * binding's root. bind finds each required child under it by ID in a fixed order and throws on the
 * first one that is missing.
 */
package com.renromex.lib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renromex.lib.R;
import com.renromex.lib.view.ClearEditText;

public final class ViewDealerEditTextBinding implements ViewBinding {
  /**
   * Typed as plain View because the root is whatever parent was given, not a view from the layout.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final ClearEditText etDesc;

  @NonNull
  public final RelativeLayout rlEName;

  @NonNull
  public final RelativeLayout rlEt;

  @NonNull
  public final RelativeLayout rlEtM;

  @NonNull
  public final TextView tvDw;

  @NonNull
  public final TextView tvFName;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final View vLine;

  private ViewDealerEditTextBinding(@NonNull View rootView, @NonNull ClearEditText etDesc,
      @NonNull RelativeLayout rlEName, @NonNull RelativeLayout rlEt, @NonNull RelativeLayout rlEtM,
      @NonNull TextView tvDw, @NonNull TextView tvFName, @NonNull TextView tvName,
      @NonNull View vLine) {
    this.rootView = rootView;
    this.etDesc = etDesc;
    this.rlEName = rlEName;
    this.rlEt = rlEt;
    this.rlEtM = rlEtM;
    this.tvDw = tvDw;
    this.tvFName = tvFName;
    this.tvName = tvName;
    this.vLine = vLine;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewDealerEditTextBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // A parent is required because the layout's views are added straight into it; null fails here
    // with message parent.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate attaches the layout's views to parent, so no addView is needed;
    // bind then searches all of parent's children, including any it held before, so these IDs
    // should be unique within parent.
    inflater.inflate(R.layout.view_dealer_edit_text, parent);
    return bind(parent);
  }

  @NonNull
  public static ViewDealerEditTextBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.et_desc;
      // The et_desc view must be a ClearEditText, or the assignment fails with ClassCastException.
      ClearEditText etDesc = ViewBindings.findChildViewById(rootView, id);
      if (etDesc == null) {
        break missingId;
      }

      id = R.id.rl_e_name;
      RelativeLayout rlEName = ViewBindings.findChildViewById(rootView, id);
      if (rlEName == null) {
        break missingId;
      }

      id = R.id.rl_et;
      RelativeLayout rlEt = ViewBindings.findChildViewById(rootView, id);
      if (rlEt == null) {
        break missingId;
      }

      id = R.id.rl_et_m;
      RelativeLayout rlEtM = ViewBindings.findChildViewById(rootView, id);
      if (rlEtM == null) {
        break missingId;
      }

      id = R.id.tv_dw;
      TextView tvDw = ViewBindings.findChildViewById(rootView, id);
      if (tvDw == null) {
        break missingId;
      }

      id = R.id.tv_f_name;
      TextView tvFName = ViewBindings.findChildViewById(rootView, id);
      if (tvFName == null) {
        break missingId;
      }

      id = R.id.tv_name;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.v_line;
      View vLine = ViewBindings.findChildViewById(rootView, id);
      if (vLine == null) {
        break missingId;
      }

      // rootView is stored uncast, so any View is accepted as root; inflate passes its parent
      // here.
      return new ViewDealerEditTextBinding(rootView, etDesc, rlEName, rlEt, rlEtM, tvDw, tvFName,
          tvName, vLine);
    }
    // Example: if rl_et_m is missing, id is R.id.rl_et_m and the message names it; the later
    // lookups are skipped.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
