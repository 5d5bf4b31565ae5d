/*
 * Holds typed references to the views of the head_mztx_list layout so callers can reach them
 * without doing their own lookups. Either inflate overload builds the view tree from
 * R.layout.head_mztx_list and hands its root to bind. bind can also be called on a tree inflated
 * elsewhere. It looks up sixteen child views by id in a fixed order and only then calls the
 * private constructor. Every reference in a finished binding is set once and is non-null, because
 * bind throws rather than build a binding with a gap.
 */
package com.renromex.lib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renromex.lib.R;
import com.renromex.lib.view.ClearEditText;
import com.freddy.silhouette.widget.button.SleImageButton;
import com.freddy.silhouette.widget.button.SleTextButton;
import com.freddy.silhouette.widget.layout.SleRelativeLayout;

public final class HeadMztxListBinding implements ViewBinding {
  /**
   * Root of the inflated tree, kept private and reachable only through getRoot, which returns it
   * typed as SleRelativeLayout.
   */
  @NonNull
  private final SleRelativeLayout rootView;

  /**
   * The public fields are final and assigned once in the constructor, so callers read the child
   * views directly; the NonNull marks hold because bind rejects any missing view before
   * construction.
   */
  @NonNull
  public final ClearEditText etSearch;

  @NonNull
  public final FrameLayout flAd;

  @NonNull
  public final SleImageButton ivFmzt;

  @NonNull
  public final SleImageButton ivPzrq;

  @NonNull
  public final SleImageButton ivYcqDown;

  @NonNull
  public final SleImageButton ivYcqUp;

  @NonNull
  public final LinearLayout llFmzt;

  @NonNull
  public final LinearLayout llPzrq;

  @NonNull
  public final SleRelativeLayout llSearch;

  @NonNull
  public final LinearLayout llYcq;

  @NonNull
  public final TextView priceCategory;

  @NonNull
  public final TextView tvFmzt;

  @NonNull
  public final TextView tvFmztT;

  @NonNull
  public final TextView tvPzrq;

  @NonNull
  public final TextView tvPzrqT;

  @NonNull
  public final SleTextButton tvSearch;

  /**
   * Private, so instances come only from bind, which has already checked every argument for null.
   */
  private HeadMztxListBinding(@NonNull SleRelativeLayout rootView, @NonNull ClearEditText etSearch,
      @NonNull FrameLayout flAd, @NonNull SleImageButton ivFmzt, @NonNull SleImageButton ivPzrq,
      @NonNull SleImageButton ivYcqDown, @NonNull SleImageButton ivYcqUp,
      @NonNull LinearLayout llFmzt, @NonNull LinearLayout llPzrq,
      @NonNull SleRelativeLayout llSearch, @NonNull LinearLayout llYcq,
      @NonNull TextView priceCategory, @NonNull TextView tvFmzt, @NonNull TextView tvFmztT,
      @NonNull TextView tvPzrq, @NonNull TextView tvPzrqT, @NonNull SleTextButton tvSearch) {
    this.rootView = rootView;
    this.etSearch = etSearch;
    this.flAd = flAd;
    this.ivFmzt = ivFmzt;
    this.ivPzrq = ivPzrq;
    this.ivYcqDown = ivYcqDown;
    this.ivYcqUp = ivYcqUp;
    this.llFmzt = llFmzt;
    this.llPzrq = llPzrq;
    this.llSearch = llSearch;
    this.llYcq = llYcq;
    this.priceCategory = priceCategory;
    this.tvFmzt = tvFmzt;
    this.tvFmztT = tvFmztT;
    this.tvPzrq = tvPzrq;
    this.tvPzrqT = tvPzrqT;
    this.tvSearch = tvSearch;
  }

  /**
   * Returns the same root view that was passed to bind, typed as the layout's actual root class
   * instead of plain View.
   */
  @Override
  @NonNull
  public SleRelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root gets no layout params from a container and is not
   * attached anywhere; the caller adds getRoot() itself.
   */
  @NonNull
  public static HeadMztxListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HeadMztxListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the root's layout attributes become layout params for that
    // parent type; attachToRoot is always false, and attaching is done by hand below.
    View root = inflater.inflate(R.layout.head_mztx_list, parent, false);
    // A true attachToParent is only valid with a non-null parent, since addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Accepts any tree whose root is a SleRelativeLayout holding views with all sixteen ids;
   * findChildViewById searches below rootView, and the cast at the end throws ClassCastException
   * if the root has another type.
   */
  @NonNull
  public static HeadMztxListBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // id is rewritten before each lookup, so after a break it still holds the one that failed: if
    // et_search is found but fl_ad is not, id equals R.id.fl_ad and the message names fl_ad even
    // if later views are also absent.
    missingId: {
      id = R.id.et_search;
      ClearEditText etSearch = ViewBindings.findChildViewById(rootView, id);
      if (etSearch == null) {
        break missingId;
      }

      id = R.id.fl_ad;
      FrameLayout flAd = ViewBindings.findChildViewById(rootView, id);
      if (flAd == null) {
        break missingId;
      }

      id = R.id.iv_fmzt;
      SleImageButton ivFmzt = ViewBindings.findChildViewById(rootView, id);
      if (ivFmzt == null) {
        break missingId;
      }

      id = R.id.iv_pzrq;
      SleImageButton ivPzrq = ViewBindings.findChildViewById(rootView, id);
      if (ivPzrq == null) {
        break missingId;
      }

      id = R.id.iv_ycq_down;
      SleImageButton ivYcqDown = ViewBindings.findChildViewById(rootView, id);
      if (ivYcqDown == null) {
        break missingId;
      }

      id = R.id.iv_ycq_up;
      SleImageButton ivYcqUp = ViewBindings.findChildViewById(rootView, id);
      if (ivYcqUp == null) {
        break missingId;
      }

      id = R.id.ll_fmzt;
      LinearLayout llFmzt = ViewBindings.findChildViewById(rootView, id);
      if (llFmzt == null) {
        break missingId;
      }

      id = R.id.ll_pzrq;
      LinearLayout llPzrq = ViewBindings.findChildViewById(rootView, id);
      if (llPzrq == null) {
        break missingId;
      }

      id = R.id.ll_search;
      SleRelativeLayout llSearch = ViewBindings.findChildViewById(rootView, id);
      if (llSearch == null) {
        break missingId;
      }

      id = R.id.ll_ycq;
      LinearLayout llYcq = ViewBindings.findChildViewById(rootView, id);
      if (llYcq == null) {
        break missingId;
      }

      id = R.id.price_category;
      TextView priceCategory = ViewBindings.findChildViewById(rootView, id);
      if (priceCategory == null) {
        break missingId;
      }

      id = R.id.tv_fmzt;
      TextView tvFmzt = ViewBindings.findChildViewById(rootView, id);
      if (tvFmzt == null) {
        break missingId;
      }

      id = R.id.tv_fmzt_t;
      TextView tvFmztT = ViewBindings.findChildViewById(rootView, id);
      if (tvFmztT == null) {
        break missingId;
      }

      id = R.id.tv_pzrq;
      TextView tvPzrq = ViewBindings.findChildViewById(rootView, id);
      if (tvPzrq == null) {
        break missingId;
      }

      id = R.id.tv_pzrq_t;
      TextView tvPzrqT = ViewBindings.findChildViewById(rootView, id);
      if (tvPzrqT == null) {
        break missingId;
      }

      id = R.id.tv_search;
      SleTextButton tvSearch = ViewBindings.findChildViewById(rootView, id);
      if (tvSearch == null) {
        break missingId;
      }

      // Reached only when all sixteen lookups returned a view.
      return new HeadMztxListBinding((SleRelativeLayout) rootView, etSearch, flAd, ivFmzt, ivPzrq,
          ivYcqDown, ivYcqUp, llFmzt, llPzrq, llSearch, llYcq, priceCategory, tvFmzt, tvFmztT,
          tvPzrq, tvPzrqT, tvSearch);
    }
    // getResourceName turns the numeric id into its full package:type/entry name so the message is
    // readable.
    String missingId = rootView.getResources().getResourceName(id);
    // A layout that no longer matches this class fails here at bind time instead of at the first
    // field access.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
