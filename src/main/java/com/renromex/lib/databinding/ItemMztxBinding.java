/*
 * Gives typed access to the item_mztx layout. The inflate methods build the view tree from that
 * resource and pass its root to bind. bind finds seventeen required children in a fixed order and
 * then calls the private constructor. If any lookup fails, no binding is made, and bind throws
 * with the resource name of the first missing id. Fields are final and set once, so each instance
 * stays tied to the single tree it was bound to.
 */
package com.renromex.lib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renromex.lib.R;
import com.freddy.silhouette.widget.button.SleImageButton;

/**
 * getRoot exposes the RelativeLayout root, and the public fields give direct references to its
 * children.
 */
public final class ItemMztxBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final SleImageButton ivPhoto;

  @NonNull
  public final LinearLayout llDel;

  @NonNull
  public final LinearLayout llEdit;

  @NonNull
  public final LinearLayout llFm;

  @NonNull
  public final LinearLayout llName;

  @NonNull
  public final LinearLayout llTime;

  /**
   * rlM is a RelativeLayout found among the root's descendants, separate from rootView; getRoot
   * returns the root, not this field.
   */
  @NonNull
  public final RelativeLayout rlM;

  @NonNull
  public final TextView tvDel;

  @NonNull
  public final TextView tvEdit;

  @NonNull
  public final TextView tvFmtime;

  @NonNull
  public final TextView tvId;

  @NonNull
  public final TextView tvPz;

  @NonNull
  public final TextView tvPzday;

  @NonNull
  public final TextView tvPztime;

  @NonNull
  public final TextView tvSize;

  @NonNull
  public final TextView tvSyy;

  /**
   * vLine is kept as a plain View, so only View methods are available on it without a cast.
   */
  @NonNull
  public final View vLine;

  /**
   * Private, so instances come only from bind, which has already checked every argument for null
   * before calling here.
   */
  private ItemMztxBinding(@NonNull RelativeLayout rootView, @NonNull SleImageButton ivPhoto,
      @NonNull LinearLayout llDel, @NonNull LinearLayout llEdit, @NonNull LinearLayout llFm,
      @NonNull LinearLayout llName, @NonNull LinearLayout llTime, @NonNull RelativeLayout rlM,
      @NonNull TextView tvDel, @NonNull TextView tvEdit, @NonNull TextView tvFmtime,
      @NonNull TextView tvId, @NonNull TextView tvPz, @NonNull TextView tvPzday,
      @NonNull TextView tvPztime, @NonNull TextView tvSize, @NonNull TextView tvSyy,
      @NonNull View vLine) {
    this.rootView = rootView;
    this.ivPhoto = ivPhoto;
    this.llDel = llDel;
    this.llEdit = llEdit;
    this.llFm = llFm;
    this.llName = llName;
    this.llTime = llTime;
    this.rlM = rlM;
    this.tvDel = tvDel;
    this.tvEdit = tvEdit;
    this.tvFmtime = tvFmtime;
    this.tvId = tvId;
    this.tvPz = tvPz;
    this.tvPzday = tvPzday;
    this.tvPztime = tvPztime;
    this.tvSize = tvSize;
    this.tvSyy = tvSyy;
    this.vLine = vLine;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemMztxBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params from a container and is left
    // unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemMztxBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_mztx, parent, false);
    // Attaching after inflation, instead of asking the inflater to attach, keeps root pointing at
    // the inflated view that bind needs. When attachToParent is true, parent must be non-null.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMztxBinding bind(@NonNull View rootView) {
    // A missing child breaks out with its id, which is reported below.
    int id;
    missingId: {
      // Lookups run in this order and stop at the first failure. If ll_edit and tv_size are both
      // absent, the message names ll_edit only.
      id = R.id.iv_photo;
      SleImageButton ivPhoto = ViewBindings.findChildViewById(rootView, id);
      if (ivPhoto == null) {
        break missingId;
      }

      id = R.id.ll_del;
      LinearLayout llDel = ViewBindings.findChildViewById(rootView, id);
      if (llDel == null) {
        break missingId;
      }

      id = R.id.ll_edit;
      LinearLayout llEdit = ViewBindings.findChildViewById(rootView, id);
      if (llEdit == null) {
        break missingId;
      }

      id = R.id.ll_fm;
      LinearLayout llFm = ViewBindings.findChildViewById(rootView, id);
      if (llFm == null) {
        break missingId;
      }

      id = R.id.ll_name;
      LinearLayout llName = ViewBindings.findChildViewById(rootView, id);
      if (llName == null) {
        break missingId;
      }

      id = R.id.ll_time;
      LinearLayout llTime = ViewBindings.findChildViewById(rootView, id);
      if (llTime == null) {
        break missingId;
      }

      id = R.id.rl_m;
      RelativeLayout rlM = ViewBindings.findChildViewById(rootView, id);
      if (rlM == null) {
        break missingId;
      }

      id = R.id.tv_del;
      TextView tvDel = ViewBindings.findChildViewById(rootView, id);
      if (tvDel == null) {
        break missingId;
      }

      id = R.id.tv_edit;
      TextView tvEdit = ViewBindings.findChildViewById(rootView, id);
      if (tvEdit == null) {
        break missingId;
      }

      id = R.id.tv_fmtime;
      TextView tvFmtime = ViewBindings.findChildViewById(rootView, id);
      if (tvFmtime == null) {
        break missingId;
      }

      id = R.id.tv_id;
      TextView tvId = ViewBindings.findChildViewById(rootView, id);
      if (tvId == null) {
        break missingId;
      }

      id = R.id.tv_pz;
      TextView tvPz = ViewBindings.findChildViewById(rootView, id);
      if (tvPz == null) {
        break missingId;
      }

      id = R.id.tv_pzday;
      TextView tvPzday = ViewBindings.findChildViewById(rootView, id);
      if (tvPzday == null) {
        break missingId;
      }

      id = R.id.tv_pztime;
      TextView tvPztime = ViewBindings.findChildViewById(rootView, id);
      if (tvPztime == null) {
        break missingId;
      }

      id = R.id.tv_size;
      TextView tvSize = ViewBindings.findChildViewById(rootView, id);
      if (tvSize == null) {
        break missingId;
      }

      id = R.id.tv_syy;
      TextView tvSyy = ViewBindings.findChildViewById(rootView, id);
      if (tvSyy == null) {
        break missingId;
      }

      id = R.id.v_line;
      View vLine = ViewBindings.findChildViewById(rootView, id);
      if (vLine == null) {
        break missingId;
      }

      // This is reached only when all seventeen lookups succeeded. The cast throws
      // ClassCastException if the layout's top view is not a RelativeLayout.
      return new ItemMztxBinding((RelativeLayout) rootView, ivPhoto, llDel, llEdit, llFm, llName,
          llTime, rlM, tvDel, tvEdit, tvFmtime, tvId, tvPz, tvPzday, tvPztime, tvSize, tvSyy,
          vLine);
    }
    // id still holds the value from the lookup that failed, and getResourceName turns it into a
    // package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
