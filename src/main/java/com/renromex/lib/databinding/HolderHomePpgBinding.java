/*
 * Inflates or wraps the holder_home_ppg layout, whose root is a SleLinearLayout, and keeps
 * references to a SleImageButton, an ImageView, a LinearLayout and a TextView. Both inflate
 * overloads pass through bind. bind tries the four child IDs in order and creates the object only
 * when all are found.
 */
package com.renromex.lib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renromex.lib.R;
import com.freddy.silhouette.widget.button.SleImageButton;
import com.freddy.silhouette.widget.layout.SleLinearLayout;

public final class HolderHomePpgBinding implements ViewBinding {
  /**
   * Exposed through getRoot typed as SleLinearLayout, so callers need no cast to use that class.
   */
  @NonNull
  private final SleLinearLayout rootView;

  @NonNull
  public final SleImageButton ivImg;

  @NonNull
  public final ImageView ivToright;

  @NonNull
  public final LinearLayout llMore;

  @NonNull
  public final TextView nameTemaiHolder;

  private HolderHomePpgBinding(@NonNull SleLinearLayout rootView, @NonNull SleImageButton ivImg,
      @NonNull ImageView ivToright, @NonNull LinearLayout llMore,
      @NonNull TextView nameTemaiHolder) {
    this.rootView = rootView;
    this.ivImg = ivImg;
    this.ivToright = ivToright;
    this.llMore = llMore;
    this.nameTemaiHolder = nameTemaiHolder;
  }

  @Override
  @NonNull
  public SleLinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HolderHomePpgBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent and no attach leave the returned root detached and without container-derived
    // layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HolderHomePpgBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches. The parent only sizes the root's layout params, and the addView
    // that follows does the attach. When attachToParent is true, parent must be non-null.
    View root = inflater.inflate(R.layout.holder_home_ppg, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HolderHomePpgBinding bind(@NonNull View rootView) {
    // Stops at the first required child that is missing and reports its ID.
    int id;
    missingId: {
      id = R.id.iv_img;
      SleImageButton ivImg = ViewBindings.findChildViewById(rootView, id);
      if (ivImg == null) {
        break missingId;
      }

      id = R.id.iv_toright;
      ImageView ivToright = ViewBindings.findChildViewById(rootView, id);
      if (ivToright == null) {
        break missingId;
      }

      id = R.id.ll_more;
      LinearLayout llMore = ViewBindings.findChildViewById(rootView, id);
      if (llMore == null) {
        break missingId;
      }

      id = R.id.name_temai_holder;
      TextView nameTemaiHolder = ViewBindings.findChildViewById(rootView, id);
      if (nameTemaiHolder == null) {
        break missingId;
      }

      // A root that is not a SleLinearLayout fails this cast with ClassCastException, even though
      // all four children were found.
      return new HolderHomePpgBinding((SleLinearLayout) rootView, ivImg, ivToright, llMore,
          nameTemaiHolder);
    }
    // The break arrives with id set to the lookup that failed. If ll_more is missing, iv_img and
    // iv_toright were found first, and the message names ll_more.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
