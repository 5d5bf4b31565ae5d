// Stand-in for BasePopup 3.x (razerdp.basepopup): a popup over the window, placed by gravity alone or beside an anchor.
package razerdp.basepopup;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.PopupWindow;

/**
 * Shows its content view in a full-window layer drawn with the popup background. A content with no
 * layout params of its own is as wide as the window and as high as it needs. Without an anchor
 * the content sits in the window by the popup gravity (e.g. BOTTOM: at the bottom edge). With an
 * anchor the content is placed beside it by the gravity (BOTTOM below, TOP above, LEFT to its
 * left, RIGHT to its right; no horizontal gravity centres it on the anchor).
 * In ALIGN_TO_ANCHOR_SIDE mode (per axis: horizontal, vertical) the gravity lines the content up
 * with the anchor's own edge instead (LEFT: left edges together). offsetX/offsetY shift the content,
 * which then stays inside the window's width as a pop-up window's does; one placed below its
 * anchor gets only the room below it.
 * With alignBackground the background starts at the anchor's edge given by alignBackgroundGravity
 * (TOP: from the anchor's bottom down). A tap outside the content dismisses when outSideDismiss.
 */
public abstract class BasePopupWindow {

    /** How the popup gravity is read against the anchor. */
    public enum GravityMode {
        RELATIVE_TO_ANCHOR,
        ALIGN_TO_ANCHOR_SIDE
    }

    /** Told after the popup has closed. */
    public abstract static class OnDismissListener implements PopupWindow.OnDismissListener {
        @Override
        public abstract void onDismiss();
    }

    private final Context context;
    private final int width;
    private final int height;
    private View contentView;
    private int popupGravity = Gravity.CENTER;
    private GravityMode horizontalMode = GravityMode.RELATIVE_TO_ANCHOR;
    private GravityMode verticalMode = GravityMode.RELATIVE_TO_ANCHOR;
    private int popupAnimationStyle;
    private Drawable background = new ColorDrawable(0x99000000);
    private boolean outSideDismiss = true;
    private int offsetX;
    private int offsetY;
    private boolean alignBackground;
    private int alignBackgroundGravity = Gravity.TOP;
    private OnDismissListener onDismissListener;
    private PopupWindow window;

    public BasePopupWindow(Context context) {
        this(context, 0, 0);
    }

    /** [width]/[height] size the content (a LayoutParams size or pixels); 0 keeps the content's own. */
    public BasePopupWindow(Context context, int width, int height) {
        this.context = context;
        this.width = width;
        this.height = height;
    }

    public View getContentView() {
        return contentView;
    }

    public void setContentView(View view) {
        contentView = view;
    }

    public int getPopupGravity() {
        return popupGravity;
    }

    public void setPopupGravity(int gravity) {
        popupGravity = gravity;
    }

    public GravityMode getPopupGravityMode() {
        return horizontalMode;
    }

    public void setPopupGravityMode(GravityMode mode) {
        setPopupGravityMode(mode, mode);
    }

    public void setPopupGravityMode(GravityMode horizontalMode, GravityMode verticalMode) {
        this.horizontalMode = horizontalMode;
        this.verticalMode = verticalMode;
    }

    public int getPopupAnimationStyle() {
        return popupAnimationStyle;
    }

    public void setPopupAnimationStyle(int animationStyle) {
        popupAnimationStyle = animationStyle;
    }

    /** A drawable or colour resource as the background; 0 for none. */
    public void setBackground(int resId) {
        background = resId == 0 ? null : context.getResources().getDrawable(resId, context.getTheme());
    }

    public void setBackgroundColor(int color) {
        background = new ColorDrawable(color);
    }

    public void setOutSideDismiss(boolean outSideDismiss) {
        this.outSideDismiss = outSideDismiss;
    }

    public int getOffsetX() {
        return offsetX;
    }

    public void setOffsetX(int offsetX) {
        this.offsetX = offsetX;
    }

    public int getOffsetY() {
        return offsetY;
    }

    public void setOffsetY(int offsetY) {
        this.offsetY = offsetY;
    }

    public boolean isAlignBackground() {
        return alignBackground;
    }

    public void setAlignBackground(boolean alignBackground) {
        this.alignBackground = alignBackground;
    }

    public void setAlignBackgroundGravity(int gravity) {
        alignBackgroundGravity = gravity;
    }

    public OnDismissListener getOnDismissListener() {
        return onDismissListener;
    }

    public void setOnDismissListener(OnDismissListener listener) {
        onDismissListener = listener;
    }

    public boolean isShowing() {
        return window != null && window.isShowing();
    }

    public void showPopupWindow() {
        showPopupWindow(null);
    }

    public void showPopupWindow(View anchor) {
        if (contentView == null || isShowing()) return;
        Activity activity = activityOf(context);
        if (activity == null || activity.isFinishing()) return;
        View root = activity.getWindow().getDecorView();
        Rect anchorRect = null;
        if (anchor != null) {
            int[] loc = new int[2];
            anchor.getLocationInWindow(loc);
            anchorRect = new Rect(loc[0], loc[1], loc[0] + anchor.getWidth(), loc[1] + anchor.getHeight());
        }
        Layer layer = new Layer(context, anchorRect);
        if (contentView.getParent() instanceof ViewGroup) {
            ((ViewGroup) contentView.getParent()).removeView(contentView);
        }
        layer.addView(contentView, new FrameLayout.LayoutParams(
                width != 0 ? width : widthOf(contentView), height != 0 ? height : heightOf(contentView)));
        window = new PopupWindow(layer, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        window.setClippingEnabled(false);
        if (popupAnimationStyle != 0) window.setAnimationStyle(popupAnimationStyle);
        window.setOnDismissListener(() -> {
            if (contentView.getParent() == layer) layer.removeView(contentView);
            if (onDismissListener != null) onDismissListener.onDismiss();
        });
        window.showAtLocation(root, Gravity.NO_GRAVITY, 0, 0);
    }

    public void dismiss() {
        dismiss(true);
    }

    /** Closes the popup; [animateDismiss] only chooses whether its exit animation plays. */
    public void dismiss(boolean animateDismiss) {
        if (window == null) return;
        if (!animateDismiss) window.setAnimationStyle(0);
        window.dismiss();
    }

    private static int widthOf(View v) {
        ViewGroup.LayoutParams lp = v.getLayoutParams();
        return lp != null ? lp.width : ViewGroup.LayoutParams.MATCH_PARENT;
    }

    private static int heightOf(View v) {
        ViewGroup.LayoutParams lp = v.getLayoutParams();
        return lp != null ? lp.height : ViewGroup.LayoutParams.WRAP_CONTENT;
    }

    private static Activity activityOf(Context c) {
        while (c instanceof ContextWrapper) {
            if (c instanceof Activity) return (Activity) c;
            c = ((ContextWrapper) c).getBaseContext();
        }
        return null;
    }

    /** The full-window layer: background, then the content placed by gravity and anchor. */
    private class Layer extends FrameLayout {
        private final Rect anchor;

        Layer(Context context, Rect anchor) {
            super(context);
            this.anchor = anchor;
        }

        @Override
        public boolean onTouchEvent(MotionEvent event) {
            if (event.getActionMasked() == MotionEvent.ACTION_UP && outSideDismiss) {
                View c = contentView;
                boolean inside = c != null && c.getParent() == this
                        && event.getX() >= c.getLeft() && event.getX() < c.getRight()
                        && event.getY() >= c.getTop() && event.getY() < c.getBottom();
                if (!inside) dismiss();
            }
            return true;
        }

        @Override
        protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
            int w = right - left;
            int h = bottom - top;
            if (background != null) {
                Rect bg = new Rect(0, 0, w, h);
                if (alignBackground && anchor != null) {
                    int vertical = alignBackgroundGravity & Gravity.VERTICAL_GRAVITY_MASK;
                    if (vertical == Gravity.BOTTOM) bg.bottom = anchor.top;
                    else bg.top = anchor.bottom;
                }
                background.setBounds(bg);
            }
            View c = contentView;
            if (c == null || c.getParent() != this) return;
            int cw = c.getMeasuredWidth();
            int ch = c.getMeasuredHeight();
            int hg = Gravity.getAbsoluteGravity(popupGravity, getLayoutDirection()) & Gravity.HORIZONTAL_GRAVITY_MASK;
            int vg = popupGravity & Gravity.VERTICAL_GRAVITY_MASK;
            int x;
            int y;
            if (anchor == null) {
                x = hg == Gravity.LEFT ? 0 : hg == Gravity.RIGHT ? w - cw : (w - cw) / 2;
                y = vg == Gravity.TOP ? 0 : vg == Gravity.BOTTOM ? h - ch : (h - ch) / 2;
            } else {
                boolean outsideX = horizontalMode == GravityMode.RELATIVE_TO_ANCHOR;
                boolean outside = verticalMode == GravityMode.RELATIVE_TO_ANCHOR;
                if (hg == Gravity.LEFT) x = outsideX ? anchor.left - cw : anchor.left;
                else if (hg == Gravity.RIGHT) x = outsideX ? anchor.right : anchor.right - cw;
                else x = anchor.centerX() - cw / 2;
                if (vg == Gravity.TOP) y = outside ? anchor.top - ch : anchor.top;
                else if (vg == Gravity.BOTTOM) y = outside ? anchor.bottom : anchor.bottom - ch;
                else y = anchor.centerY() - ch / 2;
            }
            x = Math.max(0, Math.min(x + offsetX, w - cw));
            y += offsetY;
            if (anchor != null && y >= anchor.bottom && y + ch > h) {
                ch = Math.max(0, h - y);
                c.measure(MeasureSpec.makeMeasureSpec(cw, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(ch, MeasureSpec.EXACTLY));
            }
            c.layout(x, y, x + cw, y + ch);
        }

        @Override
        protected void dispatchDraw(android.graphics.Canvas canvas) {
            if (background != null) background.draw(canvas);
            super.dispatchDraw(canvas);
        }
    }
}
