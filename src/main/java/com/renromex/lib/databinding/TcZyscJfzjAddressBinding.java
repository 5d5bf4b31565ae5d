/*
 * Gives typed access to the views of the tc_zysc_jfzj_address layout: three EditTexts, a save
 * button, a close image and their containers. inflate builds the tree and hands its root to bind,
 * which checks every required child by ID in a fixed order. The binding holds view references
 * only, with no listeners or input state, so the entered text is read through the EditText fields.
 */
package com.renromex.lib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renromex.lib.R;
import com.freddy.silhouette.widget.button.SleTextButton;
import com.freddy.silhouette.widget.layout.SleRelativeLayout;

public final class TcZyscJfzjAddressBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * The EditText fields are live views: their text reflects what was typed at the moment it is
   * read, not anything captured at bind time.
   */
  @NonNull
  public final EditText etAddress;

  @NonNull
  public final EditText etPhone;

  @NonNull
  public final EditText etTrueName;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final LinearLayout llData;

  /**
   * The rl_data view in this layout must be a SleRelativeLayout or a subclass, or bind fails with
   * ClassCastException.
   */
  @NonNull
  public final SleRelativeLayout rlData;

  @NonNull
  public final TextView tvAddress;

  @NonNull
  public final SleTextButton tvSave;

  @NonNull
  public final TextView tvTitle;

  private TcZyscJfzjAddressBinding(@NonNull RelativeLayout rootView, @NonNull EditText etAddress,
      @NonNull EditText etPhone, @NonNull EditText etTrueName, @NonNull ImageView ivClose,
      @NonNull LinearLayout llData, @NonNull SleRelativeLayout rlData, @NonNull TextView tvAddress,
      @NonNull SleTextButton tvSave, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.etAddress = etAddress;
    this.etPhone = etPhone;
    this.etTrueName = etTrueName;
    this.ivClose = ivClose;
    this.llData = llData;
    this.rlData = rlData;
    this.tvAddress = tvAddress;
    this.tvSave = tvSave;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TcZyscJfzjAddressBinding inflate(@NonNull LayoutInflater inflater) {
    // Returns a detached tree with no parent layout params; getRoot() has to be added to a
    // container before it can show.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TcZyscJfzjAddressBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Unattached inflation keeps root as the layout's top view; addView then attaches it only when
    // attachToParent is true, which needs a non-null parent.
    View root = inflater.inflate(R.layout.tc_zysc_jfzj_address, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TcZyscJfzjAddressBinding bind(@NonNull View rootView) {
    int id;
    // Lookups start with the EditTexts. Example: if et_address and et_phone exist but et_true_name
    // does not, id is R.id.et_true_name at the break, and iv_close through tv_title are never
    // checked.
    missingId: {
      id = R.id.et_address;
      EditText etAddress = ViewBindings.findChildViewById(rootView, id);
      if (etAddress == null) {
        break missingId;
      }

      id = R.id.et_phone;
      EditText etPhone = ViewBindings.findChildViewById(rootView, id);
      if (etPhone == null) {
        break missingId;
      }

      id = R.id.et_true_name;
      EditText etTrueName = ViewBindings.findChildViewById(rootView, id);
      if (etTrueName == null) {
        break missingId;
      }

      id = R.id.iv_close;
      ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.ll_data;
      LinearLayout llData = ViewBindings.findChildViewById(rootView, id);
      if (llData == null) {
        break missingId;
      }

      id = R.id.rl_data;
      SleRelativeLayout rlData = ViewBindings.findChildViewById(rootView, id);
      if (rlData == null) {
        break missingId;
      }

      id = R.id.tv_address;
      TextView tvAddress = ViewBindings.findChildViewById(rootView, id);
      if (tvAddress == null) {
        break missingId;
      }

      id = R.id.tv_save;
      SleTextButton tvSave = ViewBindings.findChildViewById(rootView, id);
      if (tvSave == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // Only reached with all nine views found, so no field of the result is null.
      return new TcZyscJfzjAddressBinding((RelativeLayout) rootView, etAddress, etPhone, etTrueName,
          ivClose, llData, rlData, tvAddress, tvSave, tvTitle);
    }
    // getResourceName converts the int ID into its package:type/entry name so the exception
    // message identifies the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
