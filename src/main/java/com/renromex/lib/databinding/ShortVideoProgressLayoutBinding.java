/*
 * Binds short_video_progress_layout into a container supplied by the caller rather than creating a
 * root of its own. inflate adds the layout's views straight into that parent, and bind then treats
 * the parent as the root. bind looks up the five views by id in order and throws at the first one
 * missing, so a binding exists only when all are present. Because of this, getRoot returns the
 * container the caller passed in.
 */
package com.renromex.lib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renromex.lib.R;
import com.freddy.silhouette.widget.button.SleImageButton;

public final class ShortVideoProgressLayoutBinding implements ViewBinding {
  /**
   * Typed as View because it is whatever container the layout was inflated into, of any class.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final LinearLayout llTime;

  @NonNull
  public final SleImageButton progressIvThumbnail;

  @NonNull
  public final TextView tvCurrent;

  @NonNull
  public final TextView tvDuration;

  @NonNull
  public final TextView tvF;

  private ShortVideoProgressLayoutBinding(@NonNull View rootView, @NonNull LinearLayout llTime,
      @NonNull SleImageButton progressIvThumbnail, @NonNull TextView tvCurrent,
      @NonNull TextView tvDuration, @NonNull TextView tvF) {
    this.rootView = rootView;
    this.llTime = llTime;
    this.progressIvThumbnail = progressIvThumbnail;
    this.tvCurrent = tvCurrent;
    this.tvDuration = tvDuration;
    this.tvF = tvF;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  /**
   * There is no overload without a parent: this layout is always attached to one.
   */
  @NonNull
  public static ShortVideoProgressLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // Fails before any inflation with a NullPointerException naming parent.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument form attaches the inflated views to parent, since attachToRoot defaults to
    // true when parent is non-null.
    inflater.inflate(R.layout.short_video_progress_layout, parent);
    // bind receives parent rather than the inflate result, so lookups run over all of parent's
    // children, including any it held before.
    return bind(parent);
  }

  @NonNull
  public static ShortVideoProgressLayoutBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    // Each lookup first stores its id, so a break carries the id of the failed one; for example,
    // if only tv_f is absent, four lookups pass and tv_f is reported.
    missingId: {
      id = R.id.ll_time;
      LinearLayout llTime = ViewBindings.findChildViewById(rootView, id);
      if (llTime == null) {
        break missingId;
      }

      id = R.id.progress_iv_thumbnail;
      SleImageButton progressIvThumbnail = ViewBindings.findChildViewById(rootView, id);
      if (progressIvThumbnail == null) {
        break missingId;
      }

      id = R.id.tv_current;
      TextView tvCurrent = ViewBindings.findChildViewById(rootView, id);
      if (tvCurrent == null) {
        break missingId;
      }

      id = R.id.tv_duration;
      TextView tvDuration = ViewBindings.findChildViewById(rootView, id);
      if (tvDuration == null) {
        break missingId;
      }

      id = R.id.tv_f;
      TextView tvF = ViewBindings.findChildViewById(rootView, id);
      if (tvF == null) {
        break missingId;
      }

      // rootView is passed without a cast because the constructor accepts any View as root.
      return new ShortVideoProgressLayoutBinding(rootView, llTime, progressIvThumbnail, tvCurrent,
          tvDuration, tvF);
    }
    // getResourceName renders the id as package:type/entry for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
