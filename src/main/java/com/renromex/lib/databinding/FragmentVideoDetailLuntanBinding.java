/*
 * Binds the views of fragment_video_detail_luntan into typed final fields and treats the root
 * RelativeLayout as audiencePlayRoot as well as the getRoot value. Both inflate overloads produce
 * a root that is not attached during inflation and route it through bind. bind casts the root,
 * then resolves six required children, including a SmartRefreshLayout, in declaration order. The
 * first missing child ends binding with a NullPointerException that carries its resource name.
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
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public final class FragmentVideoDetailLuntanBinding implements ViewBinding {
  /**
   * getRoot and audiencePlayRoot return this same view.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout audiencePlayRoot;

  @NonNull
  public final DianZanView dzvShortVideo;

  @NonNull
  public final FrameLayout flFull;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final SleRelativeLayout llTop;

  @NonNull
  public final ShortPlayerRecycleView rvMain;

  @NonNull
  public final SmartRefreshLayout srl;

  /**
   * Instances come only from bind, after every lookup has succeeded.
   */
  private FragmentVideoDetailLuntanBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout audiencePlayRoot, @NonNull DianZanView dzvShortVideo,
      @NonNull FrameLayout flFull, @NonNull ImageView ivBack, @NonNull SleRelativeLayout llTop,
      @NonNull ShortPlayerRecycleView rvMain, @NonNull SmartRefreshLayout srl) {
    this.rootView = rootView;
    this.audiencePlayRoot = audiencePlayRoot;
    this.dzvShortVideo = dzvShortVideo;
    this.flFull = flFull;
    this.ivBack = ivBack;
    this.llTop = llTop;
    this.rvMain = rvMain;
    this.srl = srl;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentVideoDetailLuntanBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent and false attach mean the result has no container and gets no layout params
    // from one.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentVideoDetailLuntanBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false makes inflate return the layout root; with true it would return parent, and
    // bind would receive parent instead of the layout. When attachToParent is true, parent must be
    // non-null for addView.
    View root = inflater.inflate(R.layout.fragment_video_detail_luntan, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentVideoDetailLuntanBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The root layout itself is the "audiencePlayRoot" view.
      RelativeLayout audiencePlayRoot = (RelativeLayout) rootView;

      // There is no lookup for audiencePlayRoot: findChildViewById never matches the view it
      // starts from, so the root is used by cast, which also needs no null check.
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

      id = R.id.srl;
      SmartRefreshLayout srl = ViewBindings.findChildViewById(rootView, id);
      if (srl == null) {
        break missingId;
      }

      // Example: if dzv_short_video through rv_main are found but srl is absent, this return is
      // skipped and the error names R.id.srl.
      return new FragmentVideoDetailLuntanBinding((RelativeLayout) rootView, audiencePlayRoot,
          dzvShortVideo, flFull, ivBack, llTop, rvMain, srl);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
