/*
 * Binds the views of fragment_video_detail, whose root RelativeLayout is exposed both through
 * getRoot and as audiencePlayRoot. inflate builds the tree without attaching, optionally adds it
 * to parent, and calls bind. bind casts the root and then resolves six children in order. Any
 * child not found aborts with a NullPointerException naming its id, so a returned binding never
 * holds a null field.
 */
package com.renromex.lib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renromex.lib.R;
import com.landario.zhuyitong.view.dianzanview.DianZanView;
import com.renromex.lib.view.shortplay.ShortPlayerRecycleView;
import com.freddy.silhouette.widget.layout.SleRelativeLayout;

public final class FragmentVideoDetailBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Same object as rootView.
   */
  @NonNull
  public final RelativeLayout audiencePlayRoot;

  @NonNull
  public final DianZanView dzvShortVideo;

  @NonNull
  public final FrameLayout flFull;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final ImageView ivSearch;

  @NonNull
  public final SleRelativeLayout llTop;

  @NonNull
  public final ShortPlayerRecycleView rvMain;

  private FragmentVideoDetailBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout audiencePlayRoot, @NonNull DianZanView dzvShortVideo,
      @NonNull FrameLayout flFull, @NonNull ImageView ivBack, @NonNull ImageView ivSearch,
      @NonNull SleRelativeLayout llTop, @NonNull ShortPlayerRecycleView rvMain) {
    this.rootView = rootView;
    this.audiencePlayRoot = audiencePlayRoot;
    this.dzvShortVideo = dzvShortVideo;
    this.flFull = flFull;
    this.ivBack = ivBack;
    this.ivSearch = ivSearch;
    this.llTop = llTop;
    this.rvMain = rvMain;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentVideoDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // Returns a root without a parent; the caller must add it to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentVideoDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is given for layout params only; the inflater returns the layout root because attach
    // is false. The addView below does any attaching, which needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_video_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentVideoDetailBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The root layout itself is the "audiencePlayRoot" view.
      RelativeLayout audiencePlayRoot = (RelativeLayout) rootView;

      // The root is taken by cast rather than looked up, because findChildViewById searches only
      // inside the root's children, never the root itself. A root that is not a RelativeLayout
      // throws ClassCastException before any lookup.
      id = R.id.dzv_short_video;
      DianZanView dzvShortVideo = ViewBindings.findChildViewById(rootView, id);
      if (dzvShortVideo == null) {
        break missingId;
      }

      id = R.id.fl_full;
      FrameLayout flFull = ViewBindings.findChildViewById(rootView, id);
      if (flFull == null) {
        break missingId;
      }

      id = R.id.iv_back;
      ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.iv_search;
      ImageView ivSearch = ViewBindings.findChildViewById(rootView, id);
      if (ivSearch == null) {
        break missingId;
      }

      id = R.id.ll_top;
      SleRelativeLayout llTop = ViewBindings.findChildViewById(rootView, id);
      if (llTop == null) {
        break missingId;
      }

      id = R.id.rv_main;
      ShortPlayerRecycleView rvMain = ViewBindings.findChildViewById(rootView, id);
      if (rvMain == null) {
        break missingId;
      }

      // rootView and audiencePlayRoot are the same view passed under two parameters.
      return new FragmentVideoDetailBinding((RelativeLayout) rootView, audiencePlayRoot,
          dzvShortVideo, flFull, ivBack, ivSearch, llTop, rvMain);
    }
    // id holds the last id tried, which is the one that failed. For example, it is R.id.iv_search
    // when iv_back was found but the search icon was not.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
