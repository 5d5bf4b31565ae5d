// Stand-in for PickerView's base panel (com.bigkoo.pickerview.view): a bottom panel over the screen, or a dialog.
package com.bigkoo.pickerview.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;

import com.bigkoo.pickerview.configure.PickerOptions;
import com.bigkoo.pickerview.listener.OnDismissListener;

/**
 * A panel (contentContainer) shown at the bottom of the decor view over a layer of the outside
 * colour; a tap on that layer closes it when outside-cancelable. When isDialog() is true the panel
 * is shown in a dialog instead.
 */
public class BasePickerView {
    private final Context pickerContext;
    protected PickerOptions mPickerOptions;
    protected ViewGroup contentContainer;
    private FrameLayout rootView;
    private Dialog dialog;
    private boolean outSideCancelable;
    private boolean showing;
    private Animation inAnim;
    private Animation outAnim;
    private OnDismissListener onDismissListener;

    public BasePickerView(Context context) {
        pickerContext = context;
    }

    /** Builds the outside layer and the panel. */
    protected void initViews() {
        FrameLayout.LayoutParams panel = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM);
        contentContainer = new FrameLayout(pickerContext);
        contentContainer.setClickable(true);
        if (isDialog()) {
            dialog = new Dialog(pickerContext);
            dialog.setCancelable(mPickerOptions.cancelable);
            dialog.setContentView(contentContainer, panel);
            dialog.setOnDismissListener(d -> {
                showing = false;
                if (onDismissListener != null) onDismissListener.onDismiss(this);
            });
        } else {
            rootView = new FrameLayout(pickerContext);
            rootView.setBackgroundColor(mPickerOptions.outSideColor);
            rootView.addView(contentContainer, panel);
            rootView.setOnClickListener(v -> {
                if (outSideCancelable) dismiss();
            });
        }
    }

    /** The panel slides in from the bottom and out again. */
    protected void initAnim() {
        inAnim = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_SELF, 1, Animation.RELATIVE_TO_SELF, 0);
        inAnim.setDuration(300);
        outAnim = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 1);
        outAnim.setDuration(300);
    }

    /** In dialog mode a tap outside the dialog closes it when the options allow cancelling. */
    protected void setDialogOutSideCancelable() {
        if (dialog != null) dialog.setCanceledOnTouchOutside(mPickerOptions.cancelable);
    }

    public BasePickerView setOutSideCancelable(boolean isCancelable) {
        outSideCancelable = isCancelable;
        return this;
    }

    public boolean isDialog() {
        return false;
    }

    public BasePickerView setOnDismissListener(OnDismissListener listener) {
        onDismissListener = listener;
        return this;
    }

    public boolean isShowing() {
        return showing;
    }

    public void show() {
        if (isDialog()) {
            if (dialog != null && !dialog.isShowing()) {
                showing = true;
                dialog.show();
            }
            return;
        }
        if (showing || rootView == null) return;
        ViewGroup decor = mPickerOptions.decorView;
        if (decor == null) {
            Activity activity = activityOf(pickerContext);
            if (activity == null) return;
            decor = activity.findViewById(android.R.id.content);
        }
        if (rootView.getParent() instanceof ViewGroup) ((ViewGroup) rootView.getParent()).removeView(rootView);
        decor.addView(rootView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        showing = true;
        if (inAnim != null) contentContainer.startAnimation(inAnim);
    }

    public void dismiss() {
        if (isDialog()) {
            if (dialog != null) dialog.dismiss();
            return;
        }
        if (!showing) return;
        showing = false;
        if (rootView.getParent() instanceof ViewGroup) ((ViewGroup) rootView.getParent()).removeView(rootView);
        if (onDismissListener != null) onDismissListener.onDismiss(this);
    }

    private static Activity activityOf(Context c) {
        while (c instanceof ContextWrapper) {
            if (c instanceof Activity) return (Activity) c;
            c = ((ContextWrapper) c).getBaseContext();
        }
        return null;
    }
}
