/*
 * Binds the activity_zysw_game layout, whose root is a RelativeLayout, to typed fields: a
 * TextView, a FrameLayout, a Button, an ImageView, a top RelativeLayout, and the root itself again
 * as rlMainRoot. inflate creates the tree and calls bind. bind looks up five children by ID and
 * reuses the root for rlMainRoot before calling the private constructor. A missing child yields a
 * NullPointerException naming it, and a root that is not a RelativeLayout yields a
 * ClassCastException.
 */
package com.renromex.lib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renromex.lib.R;

public final class ActivityZyswGameBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView gameState;

  @NonNull
  public final FrameLayout gobangBoard;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final Button resetButton;

  /**
   * Not a separate child. bind assigns the root itself here, so rlMainRoot and getRoot() return
   * the same object.
   */
  @NonNull
  public final RelativeLayout rlMainRoot;

  @NonNull
  public final RelativeLayout rlTop;

  private ActivityZyswGameBinding(@NonNull RelativeLayout rootView, @NonNull TextView gameState,
      @NonNull FrameLayout gobangBoard, @NonNull ImageView ivBack, @NonNull Button resetButton,
      @NonNull RelativeLayout rlMainRoot, @NonNull RelativeLayout rlTop) {
    this.rootView = rootView;
    this.gameState = gameState;
    this.gobangBoard = gobangBoard;
    this.ivBack = ivBack;
    this.resetButton = resetButton;
    this.rlMainRoot = rlMainRoot;
    this.rlTop = rlTop;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityZyswGameBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attachment, so the root is left detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityZyswGameBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with parent and false takes layout params from parent without adding the view. The
    // manual addView handles attachment and needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_zysw_game, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityZyswGameBinding bind(@NonNull View rootView) {
    // Any missing child view breaks out to report its resource name.
    int id;
    missingId: {
      // id is set before each lookup so a break can report the right view. The order decides which
      // one is named when several are missing; for example, with both game_state and rl_top
      // absent, only game_state is reported.
      id = R.id.game_state;
      TextView gameState = ViewBindings.findChildViewById(rootView, id);
      if (gameState == null) {
        break missingId;
      }

      id = R.id.gobang_board;
      FrameLayout gobangBoard = ViewBindings.findChildViewById(rootView, id);
      if (gobangBoard == null) {
        break missingId;
      }

      id = R.id.iv_back;
      ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.reset_button;
      Button resetButton = ViewBindings.findChildViewById(rootView, id);
      if (resetButton == null) {
        break missingId;
      }

      // The root is cast here, between the reset_button and rl_top lookups. A root of another
      // class throws ClassCastException before rl_top is ever searched.
      RelativeLayout rlMainRoot = (RelativeLayout) rootView;

      id = R.id.rl_top;
      RelativeLayout rlTop = ViewBindings.findChildViewById(rootView, id);
      if (rlTop == null) {
        break missingId;
      }

      // All five children are confirmed at this point. The root goes in twice, once as rootView
      // and once as rlMainRoot.
      return new ActivityZyswGameBinding((RelativeLayout) rootView, gameState, gobangBoard, ivBack,
          resetButton, rlMainRoot, rlTop);
    }
    // Only reached after a break, so id is the first ID whose lookup returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
