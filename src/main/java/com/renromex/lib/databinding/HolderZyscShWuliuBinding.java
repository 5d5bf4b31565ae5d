/*
 * Binds the holder_zysc_sh_wuliu layout, a LinearLayout root with a ClearEditText, an EditText and
 * a nested LinearLayout. bind resolves the three children by id and builds the binding only if all
 * are present, otherwise throwing with the name of the first one missing. Both inflate overloads
 * create the root and delegate to bind.
 */
package com.renromex.lib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renromex.lib.R;
import com.renromex.lib.view.ClearEditText;

public final class HolderZyscShWuliuBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ClearEditText etWuliu;

  @NonNull
  public final EditText etWuliuNumber;

  @NonNull
  public final LinearLayout llWuliu;

  private HolderZyscShWuliuBinding(@NonNull LinearLayout rootView, @NonNull ClearEditText etWuliu,
      @NonNull EditText etWuliuNumber, @NonNull LinearLayout llWuliu) {
    this.rootView = rootView;
    this.etWuliu = etWuliu;
    this.etWuliuNumber = etWuliuNumber;
    this.llWuliu = llWuliu;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HolderZyscShWuliuBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HolderZyscShWuliuBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Keeps attachToRoot false so the returned view is this layout's root; the addView below does
    // the attaching and needs a non-null parent.
    View root = inflater.inflate(R.layout.holder_zysc_sh_wuliu, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HolderZyscShWuliuBinding bind(@NonNull View rootView) {
    // A missing child view breaks out with its id for the error message.
    int id;
    missingId: {
      // Lookup order is et_wuliu, et_wuliu_number, ll_wuliu; the first null result skips the rest
      // and goes straight to the error.
      id = R.id.et_wuliu;
      ClearEditText etWuliu = ViewBindings.findChildViewById(rootView, id);
      if (etWuliu == null) {
        break missingId;
      }

      id = R.id.et_wuliu_number;
      EditText etWuliuNumber = ViewBindings.findChildViewById(rootView, id);
      if (etWuliuNumber == null) {
        break missingId;
      }

      id = R.id.ll_wuliu;
      LinearLayout llWuliu = ViewBindings.findChildViewById(rootView, id);
      if (llWuliu == null) {
        break missingId;
      }

      // The root cast requires a LinearLayout. Each field is assigned once here and never
      // reassigned, so the binding keeps the views found at bind time.
      return new HolderZyscShWuliuBinding((LinearLayout) rootView, etWuliu, etWuliuNumber,
          llWuliu);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
