/*
 * Sets status and navigation bar colours, icon brightness and window-inset handling for an
 * activity, either through the compat overloads or through per-view helpers. Every compat overload
 * funnels into the private five-argument compat. That method chooses one of three modes:
 * decor-fits-system-windows, edge-to-edge on API 35 and above, or full window. It then installs
 * inset padding and colour scrims on the content root, and finally styles the bars. The apply*
 * helpers each attach a window-insets listener to a view and keep the view's original padding or
 * margin in a view tag, so repeated inset dispatches add the inset to that stored base instead of
 * stacking. A view holds only one such listener, so calling two of these helpers on the same view
 * leaves only the later one active.
 */
package com.landario.zhuyitong.util;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;

import androidx.core.graphics.Insets;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.core.view.WindowInsetsControllerCompat;

import com.landario.zhuyitong.R;
import com.landario.zhuyitong.base.BaseNoScrollActivity;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

public class StatusBarSelfUtil {
    /**
     * Sentinel meaning "no explicit colour". As an ARGB int, -1 is also opaque white (0xFFFFFFFF),
     * so a caller passing Color.WHITE takes the same default path.
     */
    private static final int INVALID_VAL = -1;
    private static final int COLOR_DEFAULT = UIUtils.getColor(R.color.bg_3_normol);

    /**
     * Default colour, not full window, root padding applied.
     */
    public static void compat(boolean dayNightMode, BaseNoScrollActivity activity) {
        StatusBarSelfUtil.compat(dayNightMode, activity, INVALID_VAL);
    }

    /**
     * Default colour with the chosen full-window flag; root padding stays on.
     */
    public static void compat(boolean dayNightMode, BaseNoScrollActivity activity, boolean fullWindow) {
        StatusBarSelfUtil.compat(dayNightMode, activity, INVALID_VAL, fullWindow);
    }

    /**
     * Explicit bar colour, not full window, root padding applied.
     */
    public static void compat(boolean dayNightMode, BaseNoScrollActivity activity, int statusColor) {
        StatusBarSelfUtil.compat(dayNightMode, activity, statusColor, false, true);
    }

    /**
     * 全屏模式：状态栏透明，内容延伸到系统栏下方。
     * <p>
     * 页面需要自行为内容预留 inset / 使用安全区 padding 来避免内容被系统栏遮挡。
     */
    public static void compatFull(boolean dayNightMode, BaseNoScrollActivity activity) {
        // fullWindow is true, so decorFits is false and edge-to-edge is off, and the content-root
        // listener is removed rather than installed.
        StatusBarSelfUtil.compat(dayNightMode, activity, INVALID_VAL, true, true);
    }

    /**
     * Explicit colour and full-window flag; root padding stays on.
     */
    public static void compat(boolean dayNightMode, BaseNoScrollActivity activity, int statusColor, boolean fullWindow) {
        StatusBarSelfUtil.compat(dayNightMode, activity, statusColor, fullWindow, true);
    }

    /**
     * Same as the three-argument compat, except that on the edge-to-edge path the root child gets
     * no top or bottom inset padding; the scrims are still sized to the system bars.
     */
    public static void compatNoRootPadding(boolean dayNightMode, BaseNoScrollActivity activity, int statusColor) {
        StatusBarSelfUtil.compat(dayNightMode, activity, statusColor, false, false);
    }

    /**
     * Order matters here: the window mode is chosen first, then the colour is resolved, then
     * insets are applied, and bar styling comes last. On the non-full path,
     * applyDefaultSystemBarStyle is the last to write the light-bar appearance.
     */
    private static void compat(boolean dayNightMode, BaseNoScrollActivity activity, int statusColor, boolean fullWindow, boolean applyRootPadding) {
        activity.setFullWindow(fullWindow);
        // True only for a non-full page with no explicit colour; such pages end up with white
        // bars.
        final boolean transparentSystemBars = !fullWindow && statusColor == INVALID_VAL;
        // Edge-to-edge is used only on API 35 and above and never together with full window.
        final boolean drawEdgeToEdge = !fullWindow && Build.VERSION.SDK_INT >= 35;
        Window window = activity.getWindow();
        // The root child grows its bottom padding to the keyboard height only when the app draws
        // edge-to-edge and the window uses adjustResize.
        final boolean keepImeBottomPadding = drawEdgeToEdge && isAdjustResize(window);

        // 传统 decorFitsSystemWindows 模式：让系统自动为内容预留 inset。
        // Edge-to-edge / fullWindow 模式：应用自行处理系统栏 padding。
        WindowCompat.setDecorFitsSystemWindows(window, !fullWindow && !drawEdgeToEdge);

        int color = statusColor;
        // Only three inputs are remapped to night colours: the sentinel, bg_1 and bg_11. Every
        // other colour passes through unchanged.
        if (dayNightMode) {
            if (statusColor == INVALID_VAL) {
                color = UIUtils.getColor(R.color.bg_3_night);
            } else if (statusColor == UIUtils.getColor(R.color.bg_1)) {
                color = UIUtils.getColor(R.color.bg_1_night);
            } else if (statusColor == UIUtils.getColor(R.color.bg_11)) {
                color = UIUtils.getColor(R.color.bg_11_night);
            }
        }

        // This can only undo the sentinel remap above, because transparentSystemBars requires
        // statusColor == INVALID_VAL. So bg_3_night survives only in full-window mode. Example:
        // compatFull(true, a) keeps bg_3_night, gets light icons and transparent bars, while
        // compatFull(false, a) keeps -1, gets dark icons and transparent bars.
        if (transparentSystemBars) {
            color = INVALID_VAL;
        }

        // The scrim colour may be INVALID_VAL, which paints opaque white, matching the white bars
        // set below.
        applySystemBarInsets(activity, drawEdgeToEdge, color, applyRootPadding, keepImeBottomPadding);

        if (color == INVALID_VAL) {
            // lightMode true requests dark status-bar icons, suited to a light background.
            StatusBarLightMode(activity, true, fullWindow);
            if (fullWindow) {
                transparencyBar(activity);
            } else {
                // 状态栏与底部导航栏使用白色底色。
                window.setStatusBarColor(Color.WHITE);
                applyDefaultSystemBarStyle(window, Color.WHITE, true, true);
            }
        } else {
            // An explicit or night colour starts with light icons here; on the non-full path the
            // luminance check below then sets the final appearance.
            StatusBarLightMode(activity, false, fullWindow);
            if (fullWindow) {
                transparencyBar(activity);
            } else {
                window.setStatusBarColor(color);
                // Example: bg colour (255,255,255) is light, so dark icons are used; (255,0,0) is
                // dark, so light icons are used.
                boolean lightColor = isLightColor(color);
                applyDefaultSystemBarStyle(window, color, lightColor, lightColor);
            }
        }
    }

    /**
     * The navigation bar gets the same colour as the status bar. On P and above the divider
     * matches it too. On Q and above contrast enforcement is turned off, so the system adds no
     * scrim of its own over these colours.
     */
    private static void applyDefaultSystemBarStyle(Window window, int color, boolean lightStatusBar, boolean lightNavBar) {
        WindowInsetsControllerCompat insetsController = WindowCompat.getInsetsController(window, window.getDecorView());
        // A null controller skips only the icon appearance; the colours below are still set.
        if (insetsController != null) {
            insetsController.setAppearanceLightStatusBars(lightStatusBar);
            insetsController.setAppearanceLightNavigationBars(lightNavBar);
        }

        window.setNavigationBarColor(color);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            window.setNavigationBarDividerColor(color);
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            window.setNavigationBarContrastEnforced(false);
            window.setStatusBarContrastEnforced(false);
        }
    }

    private static boolean isLightColor(int color) {
        // Perceived brightness uses the 0.299/0.587/0.114 channel weights. Darkness is 1 minus
        // that brightness on a 0–1 scale. Mid grey (128,128,128) gives 0.498, so it counts as
        // light.
        double darkness = 1 - (0.299 * Color.red(color) + 0.587 * Color.green(color) + 0.114 * Color.blue(color)) / 255;
        return darkness < 0.5d;
    }

    private static boolean isAdjustResize(Window window) {
        if (window == null || window.getAttributes() == null) {
            return false;
        }
        // The adjust bits are masked so that the soft-input state bits kept in the same field do
        // not affect the comparison.
        return (window.getAttributes().softInputMode & WindowManager.LayoutParams.SOFT_INPUT_MASK_ADJUST) ==
                WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE;
    }

    /**
     * Works on the first child of the content frame, or on the frame itself when it is empty. The
     * child's padding from before any insets is saved once in a tag and reused as the base on
     * every later call and dispatch.
     */
    private static void applySystemBarInsets(BaseNoScrollActivity activity, boolean edgeToEdge, int scrimColor, boolean applyRootPadding, boolean adjustResizeOnEdgeToEdge) {
        ViewGroup contentRoot = (ViewGroup) activity.findViewById(android.R.id.content);
        if (contentRoot == null) {
            return;
        }

        View target = contentRoot.getChildCount() > 0 ? contentRoot.getChildAt(0) : contentRoot;
        if (target == null) {
            return;
        }

        // Scrim views are stacked on the content frame, outside the padding applied to the
        // target.
        ViewGroup scrimContainer = contentRoot;
        int[] basePadding = (int[]) target.getTag(R.id.tag_system_bar_base_padding);
        if (basePadding == null) {
            basePadding = new int[]{
                    target.getPaddingLeft(),
                    target.getPaddingTop(),
                    target.getPaddingRight(),
                    target.getPaddingBottom()
            };
            target.setTag(R.id.tag_system_bar_base_padding, basePadding);
        }

        // In the non-edge-to-edge modes the listener is removed, the base padding is restored and
        // any scrims are hidden by passing height 0. The request then makes the view re-dispatch
        // insets with no listener attached.
        if (!edgeToEdge) {
            ViewCompat.setOnApplyWindowInsetsListener(target, null);
            target.setPadding(basePadding[0], basePadding[1], basePadding[2], basePadding[3]);
            updateInsetScrim(scrimContainer, R.id.tag_system_bar_top_scrim, 0, scrimColor);
            updateInsetScrim(scrimContainer, R.id.tag_system_bar_bottom_scrim, 0, scrimColor);
            ViewCompat.requestApplyInsets(target);
            return;
        }

        // The scrim colour and both flags are captured when the listener is created. A later
        // compat call installs a new listener with the new values, replacing this one.
        ViewCompat.setOnApplyWindowInsetsListener(target, (v, insets) -> {
            int[] padding = (int[]) v.getTag(R.id.tag_system_bar_base_padding);
            // Recovers the base if the tag was cleared after setup.
            if (padding == null) {
                padding = new int[]{
                        v.getPaddingLeft(),
                        v.getPaddingTop(),
                        v.getPaddingRight(),
                        v.getPaddingBottom()
                };
                v.setTag(R.id.tag_system_bar_base_padding, padding);
            }

            // Merging the system-bar and display-cutout types gives, for each side, the larger
            // inset of the two.
            Insets systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars() | WindowInsetsCompat.Type.displayCutout());
            int bottomInset = systemBars.bottom;
            // Example: status 80, navigation 48, visible keyboard 900 and base padding (0,0,0,16)
            // give padding top 80 and bottom 916. When the keyboard is hidden the bottom padding
            // is 64.
            if (adjustResizeOnEdgeToEdge && insets.isVisible(WindowInsetsCompat.Type.ime())) {
                bottomInset = Math.max(bottomInset, insets.getInsets(WindowInsetsCompat.Type.ime()).bottom);
            }

            // With applyRootPadding false, the padding stays at the base and only the scrims
            // react.
            int topInset = applyRootPadding ? systemBars.top : 0;
            int finalBottomInset = applyRootPadding ? bottomInset : 0;
            v.setPadding(
                    padding[0],
                    padding[1] + topInset,
                    padding[2],
                    padding[3] + finalBottomInset
            );

            // Scrims follow the system-bar size only, not the keyboard, and they are updated even
            // when root padding is disabled.
            updateInsetScrim(scrimContainer, R.id.tag_system_bar_top_scrim, systemBars.top, scrimColor);
            updateInsetScrim(scrimContainer, R.id.tag_system_bar_bottom_scrim, systemBars.bottom, scrimColor);
            // Insets are returned unconsumed, so child views still receive them.
            return insets;
        });
        ViewCompat.requestApplyInsets(target);
    }

    /**
     * 使用纯色 inset 遮罩补齐系统栏区域背景。
     */
    private static void updateInsetScrim(ViewGroup container, int tagKey, int height, int color) {
        // Each scrim is cached as a tag on the container under its own key, so one top scrim and
        // one bottom scrim are reused across dispatches.
        View scrim = (View) container.getTag(tagKey);
        // Zero or negative height hides an existing scrim and never creates one.
        if (height <= 0) {
            if (scrim != null) {
                scrim.setVisibility(View.GONE);
            }
            return;
        }

        // A container that is not a FrameLayout cannot position a gravity-aligned strip, so its
        // whole background is painted instead.
        if (!(container instanceof FrameLayout)) {
            container.setBackgroundColor(color);
            return;
        }

        FrameLayout frameContainer = (FrameLayout) container;
        if (scrim == null) {
            scrim = new View(container.getContext());
            scrim.setBackgroundColor(color);
            FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    height
            );
            // The top scrim is aligned to the top edge; any other key is aligned to the bottom.
            lp.gravity = tagKey == R.id.tag_system_bar_top_scrim ? Gravity.TOP : Gravity.BOTTOM;
            frameContainer.addView(scrim, lp);
            container.setTag(tagKey, scrim);
        } else {
            scrim.setBackgroundColor(color);
            ViewGroup.LayoutParams lp = scrim.getLayoutParams();
            // A new layout is requested only when the height actually changed.
            if (lp != null && lp.height != height) {
                lp.height = height;
                scrim.setLayoutParams(lp);
            }
            scrim.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 单个 view 的底部 margin 适配导航栏
     */
    public static void applyBottomMarginInsets(View... viewList) {
        // Views whose layout params carry no margins are skipped and get no listener.
        if (viewList == null) {
            return;
        }
        for (View v : viewList) {
            if (v == null || !(v.getLayoutParams() instanceof ViewGroup.MarginLayoutParams)) {
                continue;
            }

            // Saves the margin from before any insets once, so reapplying this helper does not add
            // the inset twice.
            if ((Integer) v.getTag(R.id.tag_inset_base_bottom_margin) == null) {
                v.setTag(R.id.tag_inset_base_bottom_margin, ((ViewGroup.MarginLayoutParams) v.getLayoutParams()).bottomMargin);
            }
            ViewCompat.setOnApplyWindowInsetsListener(v, (view, insets) -> {
                Integer baseMargin = (Integer) view.getTag(R.id.tag_inset_base_bottom_margin);
                if (baseMargin == null) {
                    baseMargin = ((ViewGroup.MarginLayoutParams) view.getLayoutParams()).bottomMargin;
                    view.setTag(R.id.tag_inset_base_bottom_margin, baseMargin);
                }
                ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
                if (layoutParams instanceof ViewGroup.MarginLayoutParams) {
                    ViewGroup.MarginLayoutParams margin = (ViewGroup.MarginLayoutParams) layoutParams;
                    // Example: base 12 and a bottom inset of 48 give 60. A second dispatch still
                    // computes 60, because the base is read from the tag.
                    int targetBottomMargin = baseMargin + getBottomInset(insets);
                    if (margin.bottomMargin != targetBottomMargin) {
                        margin.bottomMargin = targetBottomMargin;
                        view.setLayoutParams(margin);
                    }
                }
                return insets;
            });
            requestInsetsWhenAttached(v);
        }
    }

    /**
     * 单个 view 的顶部 margin 适配状态栏
     */
    public static void applyTopMarginInsets(View... viewList) {
        if (viewList == null) {
            return;
        }
        for (View v : viewList) {
            if (v == null || !(v.getLayoutParams() instanceof ViewGroup.MarginLayoutParams)) {
                continue;
            }

            if ((Integer) v.getTag(R.id.tag_inset_base_top_margin) == null) {
                v.setTag(R.id.tag_inset_base_top_margin, ((ViewGroup.MarginLayoutParams) v.getLayoutParams()).topMargin);
            }
            ViewCompat.setOnApplyWindowInsetsListener(v, (view, insets) -> {
                Integer baseMargin = (Integer) view.getTag(R.id.tag_inset_base_top_margin);
                if (baseMargin == null) {
                    baseMargin = ((ViewGroup.MarginLayoutParams) view.getLayoutParams()).topMargin;
                    view.setTag(R.id.tag_inset_base_top_margin, baseMargin);
                }
                ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
                if (layoutParams instanceof ViewGroup.MarginLayoutParams) {
                    ViewGroup.MarginLayoutParams margin = (ViewGroup.MarginLayoutParams) layoutParams;
                    // Ignoring visibility keeps the margin steady when the status bar is hidden.
                    // Example: base 0 with a status bar of 80 gives 80.
                    int systemWindowInsetTop = insets.getInsetsIgnoringVisibility(WindowInsetsCompat.Type.statusBars() | WindowInsetsCompat.Type.displayCutout()).top;
                    int targetTopMargin = baseMargin + systemWindowInsetTop;
                    if (margin.topMargin != targetTopMargin) {
                        margin.topMargin = targetTopMargin;
                        view.setLayoutParams(margin);
                    }
                }
                return insets;
            });
            requestInsetsWhenAttached(v);
        }
    }

    /**
     * 单个 view 的顶部 padding 适配状态栏
     */
    public static void applyTopPaddingInsets(View... viewList) {
        if (viewList == null) {
            return;
        }
        for (View v : viewList) {
            if (v == null) {
                continue;
            }
            // Padding is stored per view, so views with any layout params are accepted.
            if ((Integer) v.getTag(R.id.tag_inset_base_top_padding) == null) {
                v.setTag(R.id.tag_inset_base_top_padding, v.getPaddingTop());
            }
            ViewCompat.setOnApplyWindowInsetsListener(v, (view, insets) -> {
                Integer basePadding = (Integer) view.getTag(R.id.tag_inset_base_top_padding);
                if (basePadding == null) {
                    basePadding = view.getPaddingTop();
                    view.setTag(R.id.tag_inset_base_top_padding, basePadding);
                }
                // Ignoring visibility keeps the offset steady when the status bar is hidden.
                int systemWindowInsetTop = insets.getInsetsIgnoringVisibility(WindowInsetsCompat.Type.statusBars() | WindowInsetsCompat.Type.displayCutout()).top;
                int targetTopPadding = basePadding + systemWindowInsetTop;
                // Only the top padding changes; the other three sides are kept as they currently
                // are.
                if (view.getPaddingTop() != targetTopPadding) {
                    view.setPadding(view.getPaddingLeft(), targetTopPadding, view.getPaddingRight(), view.getPaddingBottom());
                }
                return insets;
            });
            requestInsetsWhenAttached(v);
        }
    }

    /**
     * 单个 view 的底部 padding 适配导航栏
     */
    public static void applyBottomPaddingInsets(View... viewList) {
        if (viewList == null) {
            return;
        }
        for (View v : viewList) {
            if (v == null) {
                continue;
            }

            // This base tag is shared with applyImeBottomPaddingInsets, so switching between the
            // two keeps the same original padding.
            if ((Integer) v.getTag(R.id.tag_inset_base_bottom_padding) == null) {
                v.setTag(R.id.tag_inset_base_bottom_padding, v.getPaddingBottom());
            }
            ViewCompat.setOnApplyWindowInsetsListener(v, (view, insets) -> {
                Integer basePadding = (Integer) view.getTag(R.id.tag_inset_base_bottom_padding);
                if (basePadding == null) {
                    basePadding = view.getPaddingBottom();
                    view.setTag(R.id.tag_inset_base_bottom_padding, basePadding);
                }
                int targetBottomPadding = basePadding + getBottomInset(insets);
                if (view.getPaddingBottom() != targetBottomPadding) {
                    view.setPadding(view.getPaddingLeft(), view.getPaddingTop(), view.getPaddingRight(), targetBottomPadding);
                }
                return insets;
            });
            requestInsetsWhenAttached(v);
        }
    }

    /**
     * 在底部导航区域放置一个纯色遮罩。
     */
    public static void applyBottomInsetOverlay(View target, int overlayColor) {
        // Targets that are not a ViewGroup are ignored; the overlay colour is fixed when the
        // listener is created.
        if (!(target instanceof ViewGroup)) {
            return;
        }
        ViewGroup overlayView = (ViewGroup) target;
        ViewCompat.setOnApplyWindowInsetsListener(overlayView, (v, insets) -> {
            updateBottomInsetOverlay((ViewGroup) v, getBottomInset(insets), overlayColor);
            return insets;
        });
        requestInsetsWhenAttached(overlayView);
    }

    /**
     * The overlay is created once, cached in a tag and inserted at index 0, so it draws behind the
     * parent's other children.
     */
    private static void updateBottomInsetOverlay(ViewGroup parent, int bottomInset, int overlayColor) {
        View overlay = (View) parent.getTag(R.id.tag_inset_bottom_overlay);
        if (bottomInset <= 0) {
            if (overlay != null) {
                overlay.setVisibility(View.GONE);
            }
            return;
        }
        if (overlay == null) {
            overlay = new View(parent.getContext());
            overlay.setBackgroundColor(overlayColor);
            ViewGroup.LayoutParams params;
            // RelativeLayout and FrameLayout parents pin the overlay to the bottom. Any other
            // parent receives plain size params, and its own layout rules decide where the overlay
            // goes.
            if (parent instanceof android.widget.RelativeLayout) {
                android.widget.RelativeLayout.LayoutParams relativeParams = new android.widget.RelativeLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        bottomInset
                );
                relativeParams.addRule(android.widget.RelativeLayout.ALIGN_PARENT_BOTTOM);
                params = relativeParams;
            } else if (parent instanceof FrameLayout) {
                FrameLayout.LayoutParams frameParams = new FrameLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        bottomInset
                );
                frameParams.gravity = Gravity.BOTTOM;
                params = frameParams;
            } else {
                params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, bottomInset);
            }
            parent.addView(overlay, 0, params);
            parent.setTag(R.id.tag_inset_bottom_overlay, overlay);
        } else {
            overlay.setBackgroundColor(overlayColor);
            ViewGroup.LayoutParams params = overlay.getLayoutParams();
            if (params != null && params.height != bottomInset) {
                params.height = bottomInset;
                overlay.setLayoutParams(params);
            }
            overlay.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 键盘弹出时为输入区域预留键盘高度，并在键盘隐藏后恢复导航栏高度。
     */
    public static void applyImeBottomPaddingInsets(View... viewList) {
        // Uses the larger of the keyboard height and the navigation inset. Example: base 8 and
        // navigation 48 give 56 with no keyboard; with a 900 keyboard they give 908.
        if (viewList == null) {
            return;
        }
        for (View v : viewList) {
            if (v == null) {
                continue;
            }
            if ((Integer) v.getTag(R.id.tag_inset_base_bottom_padding) == null) {
                v.setTag(R.id.tag_inset_base_bottom_padding, v.getPaddingBottom());
            }
            // Replaces any earlier insets listener on the view, including one from
            // applyBottomPaddingInsets.
            ViewCompat.setOnApplyWindowInsetsListener(v, (view, insets) -> {
                Integer basePadding = (Integer) view.getTag(R.id.tag_inset_base_bottom_padding);
                if (basePadding == null) {
                    basePadding = view.getPaddingBottom();
                    view.setTag(R.id.tag_inset_base_bottom_padding, basePadding);
                }
                int imeBottom = insets.getInsets(WindowInsetsCompat.Type.ime()).bottom;
                int systemBottom = getBottomInset(insets);
                int targetBottomPadding = basePadding + Math.max(imeBottom, systemBottom);
                if (view.getPaddingBottom() != targetBottomPadding) {
                    view.setPadding(view.getPaddingLeft(), view.getPaddingTop(), view.getPaddingRight(), targetBottomPadding);
                }
                return insets;
            });
            requestInsetsWhenAttached(v);
        }
    }

    /**
     * 底部面板使用 translationY 随键盘顶起。
     */
    public static void applyImeTranslationY(View target, int baseTranslationY) {
        // Translates with no visibility callback.
        applyImeTranslationY(target, baseTranslationY, null);
    }

    public static void observeImeVisibility(View target, ImeVisibilityListener listener) {
        if (target == null) {
            return;
        }
        // The callback runs on every insets dispatch with the current keyboard visibility, not
        // only when visibility changes.
        ViewCompat.setOnApplyWindowInsetsListener(target, (view, insets) -> {
            if (listener != null) {
                listener.onImeVisibilityChanged(insets.isVisible(WindowInsetsCompat.Type.ime()));
            }
            return insets;
        });
        requestInsetsWhenAttached(target);
    }

    public static void applyImeTranslationY(View target, int baseTranslationY, ImeVisibilityListener listener) {
        if (target == null) {
            return;
        }
        // The base translation is applied at once, before the first dispatch arrives.
        target.setTranslationY(baseTranslationY);
        ViewCompat.setOnApplyWindowInsetsListener(target, (view, insets) -> {
            int imeBottom = insets.getInsets(WindowInsetsCompat.Type.ime()).bottom;
            int systemBottom = getBottomInset(insets);
            boolean imeVisible = insets.isVisible(WindowInsetsCompat.Type.ime());
            // The part of the keyboard that overlaps the navigation area is subtracted, so the
            // panel moves only by the height above it. Example: a 900 keyboard over a 48
            // navigation inset gives a translation of -852 from the base.
            int imeTranslation = imeVisible ? Math.max(0, imeBottom - systemBottom) : 0;
            int targetTranslationY = baseTranslationY - imeTranslation;
            // The comparison uses the truncated current translation.
            if ((int) view.getTranslationY() != targetTranslationY) {
                view.setTranslationY(targetTranslationY);
            }
            if (listener != null) {
                listener.onImeVisibilityChanged(imeVisible);
            }
            return insets;
        });
        requestInsetsWhenAttached(target);
    }

    /**
     * Receives the keyboard visibility on each dispatch handled by observeImeVisibility or the
     * three-argument applyImeTranslationY.
     */
    public interface ImeVisibilityListener {
        void onImeVisibilityChanged(boolean visible);
    }

    /**
     * Returns the largest of five bottom measures, most of them ignoring visibility, so hidden
     * bars and gesture areas still count. Example: navigation 48 and gestures 66 return 66.
     */
    private static int getBottomInset(WindowInsetsCompat insets) {
        int navigationHeight = insets.getInsetsIgnoringVisibility(WindowInsetsCompat.Type.navigationBars()).bottom;
        int systemBarsHeight = insets.getInsetsIgnoringVisibility(WindowInsetsCompat.Type.systemBars()).bottom;
        int tappableHeight = insets.getInsetsIgnoringVisibility(WindowInsetsCompat.Type.tappableElement()).bottom;
        int gestureHeight = insets.getInsetsIgnoringVisibility(WindowInsetsCompat.Type.systemGestures()).bottom;
        int bottomInsetHeight = insets.getInsets(WindowInsetsCompat.Type.navigationBars()).bottom;
        return Math.max(
                Math.max(navigationHeight, systemBarsHeight),
                Math.max(tappableHeight, Math.max(gestureHeight, bottomInsetHeight))
        );
    }

    /**
     * Inset dispatch reaches only attached views, so for a detached view the request waits until
     * attach. The one-shot listener then removes itself.
     */
    private static void requestInsetsWhenAttached(View view) {
        if (ViewCompat.isAttachedToWindow(view)) {
            ViewCompat.requestApplyInsets(view);
            return;
        }
        view.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
                v.removeOnAttachStateChangeListener(this);
                ViewCompat.requestApplyInsets(v);
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
            }
        });
    }

    /**
     * Returns 0 when the platform dimension cannot be found.
     */
    public static int getStatusBarHeight(Context context) {
        int result = 0;
        int resourceId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            result = context.getResources().getDimensionPixelSize(resourceId);
        }
        return result;
    }

    /**
     * 设置状态栏透明
     */
    public static void transparencyBar(Activity activity) {
        Window window = activity.getWindow();
        // A translucent status flag would override the colour set below.
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS); // 清除透明状态栏
        int option = View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN;
        // setSystemUiVisibility replaces the whole flag set, so only these two layout flags remain
        // after this call.
        window.getDecorView().setSystemUiVisibility(option);
        // This flag is needed for setStatusBarColor to take effect.
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(Color.TRANSPARENT);
    }

    /**
     * 设置状态栏字体图标颜色
     * <p>
     * 支持MIUI、Flyme和6.0以上版本的其他Android
     */
    public static int StatusBarLightMode(Activity activity, boolean lightMode, boolean fullScreen) {
        // Returns 0 for a null activity, or when nothing applied below API M. Returns 1 or 2 for
        // the first or second reflective vendor path, and 3 for the stock API path. The first path
        // that succeeds stops the chain.
        int result = 0;
        if (activity == null) {
            return 0;
        }

        if (MIUISetStatusBarLightMode(activity, lightMode, fullScreen)) {
            result = 1;
        } else if (FlymeSetStatusBarLightMode(activity.getWindow(), lightMode, fullScreen)) {
            result = 2;
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (lightMode) {
                if (fullScreen) {
                    // Each branch replaces the decor view's whole flag set with just these bits.
                    activity.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
                } else {
                    activity.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
                }
            } else {
                if (fullScreen) {
                    activity.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
                } else {
                    activity.getWindow().getDecorView().setSystemUiVisibility(0);
                }
            }
            result = 3;
        }
        return result;
    }

    /**
     * 设置Flyme状态栏图标为深色和魅族特定的文字风格
     * 可以用来判断是否为Flyme用户
     *
     * @param window     需要设置的窗口
     * @param lightMode  状态栏字体是否为深色
     * @return 成功执行返回true
     */
    public static boolean FlymeSetStatusBarLightMode(Window window, boolean lightMode, boolean fullScreen) {
        // Reads a private bit constant and a flags field from LayoutParams by reflection, then
        // sets or clears that bit and writes the attributes back. On builds without these fields
        // an exception is swallowed and false is returned, which lets the caller fall through to
        // the next path.
        boolean result = false;
        if (window != null) {
            try {
                WindowManager.LayoutParams lp = window.getAttributes();
                Field darkFlag = WindowManager.LayoutParams.class.getDeclaredField("MEIZU_FLAG_DARK_STATUS_BAR_ICON");
                Field meizuFlags = WindowManager.LayoutParams.class.getDeclaredField("meizuFlags");
                darkFlag.setAccessible(true);
                meizuFlags.setAccessible(true);
                int bit = darkFlag.getInt(null);
                int value = meizuFlags.getInt(lp);
                if (lightMode) {
                    value |= bit;
                } else {
                    value &= ~bit;
                }
                meizuFlags.setInt(lp, value);
                window.setAttributes(lp);
                result = true;
            } catch (Exception e) {

            }
        }
        return result;
    }

    /**
     * 设置MIUI的状态栏是否为深色字体
     *
     * @param activity 需要设置的activity
     * @param lightMode  状态栏字体是否为深色
     * @param fullScreen 是否全屏
     * @return 成功执行返回true
     */
    public static boolean MIUISetStatusBarLightMode(Activity activity, boolean lightMode, boolean fullScreen) {
        // The activity must be non-null; only StatusBarLightMode checks this before calling. The
        // method looks up a window-extra-flags class and method by reflection and calls
        // setExtraFlags(value, mask). The pair (flag, flag) sets the bit and (0, flag) clears it.
        boolean result = false;
        Window window = activity.getWindow();
        if (window != null) {
            Class clazz = window.getClass();
            try {
                int darkModeFlag = 0;
                Class layoutParams = Class.forName("android.view.MiuiWindowManager$LayoutParams");
                Field field = layoutParams.getField("EXTRA_FLAG_STATUS_BAR_DARK_MODE");
                darkModeFlag = field.getInt(layoutParams);
                Method extraFlagField = clazz.getMethod("setExtraFlags", int.class, int.class);
                if (lightMode) {
                    extraFlagField.invoke(window, darkModeFlag, darkModeFlag);//黑色字体
                } else {
                    extraFlagField.invoke(window, 0, darkModeFlag);//清除黑色字体
                }
                // Success is recorded before the stock call, and the inner try means a failure
                // there leaves the result true.
                result = true;

                // 同时通过系统 API 设置
                try {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        if (lightMode) {
                            if (fullScreen) {
                                activity.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
                            } else {
                                activity.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
                            }
                        } else {
                            if (fullScreen) {
                                activity.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
                            } else {
                                activity.getWindow().getDecorView().setSystemUiVisibility(0);
                            }
                        }
                    }
                } catch (Exception e) {

                }

            } catch (Exception e) {

            }
        }
        return result;
    }

}
