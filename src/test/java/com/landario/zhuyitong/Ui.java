package com.landario.zhuyitong;

import android.app.Activity;
import android.content.res.ColorStateList;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;

import static org.robolectric.Shadows.shadowOf;

/**
 * A person's hands for the tests: a control is found by the word, hint or description it shows, in the windows
 * on screen (dialogs and pop-ups first), and refused when a person could not see it (hidden, of no size, off the
 * window or cut off by a parent). A control below the fold is scrolled to first, as a person would. A swipe and a
 * long press are a finger's too.
 */
public final class Ui {
    private Ui() {
    }

    /**
     * Taps the control that shows this word (or the nearest clickable parent of the text, or the row of a list, as a
     * finger would). A control that is disabled is waited for a moment (a reply may enable it), then refused.
     */
    public static void tap(Activity activity, String word) {
        View view = under(find(activity, word));
        while (!view.isClickable() && view.getParent() instanceof View && !(view.getParent() instanceof AdapterView)) {
            view = (View) view.getParent();
        }
        for (int i = 0; i < 60 && !view.isEnabled(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            try {
                Thread.sleep(5);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
        if (!view.isEnabled()) throw new AssertionError("'" + word + "' is disabled: " + view);
        if (!view.isClickable() && view.getParent() instanceof AdapterView) {
            AdapterView<?> list = (AdapterView<?>) view.getParent();
            int position = list.getPositionForView(view);
            list.performItemClick(view, position, list.getItemIdAtPosition(position));
        } else {
            view.performClick();
        }
        idle();
    }

    /**
     * Touches the middle of the control that shows this word, as a finger does: whatever is drawn on top there takes
     * the touch, so a control that another covers is not reached.
     */
    public static void touch(Activity activity, String word) {
        touch(find(activity, word));
    }

    /** Touches the middle of this view, as a finger does (whatever is drawn on top there takes the touch). */
    public static void touch(View view) {
        int[] at = new int[2];
        view.getLocationInWindow(at);
        float x = at[0] + view.getWidth() / 2f, y = at[1] + view.getHeight() / 2f;
        long down = SystemClock.uptimeMillis();
        view.getRootView().dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y, 0));
        view.getRootView().dispatchTouchEvent(MotionEvent.obtain(down, down + 50, MotionEvent.ACTION_UP, x, y, 0));
        idle();
    }

    /** The control a word lies over (drawn after it in the same parent, over its middle), which a finger on the word reaches; else the word. */
    private static View under(View word) {
        if (word.isClickable() || !(word.getParent() instanceof ViewGroup)) return word;
        ViewGroup parent = (ViewGroup) word.getParent();
        int x = word.getLeft() + word.getWidth() / 2, y = word.getTop() + word.getHeight() / 2;
        for (int i = parent.indexOfChild(word) - 1; i >= 0; i--) {
            View control = parent.getChildAt(i);
            if (control.isClickable() && control.isShown() && x >= control.getLeft() && x < control.getRight()
                    && y >= control.getTop() && y < control.getBottom()) return control;
        }
        return word;
    }

    /** Presses long on the control that shows this word (or on its nearest parent that takes a long press, as a finger would). */
    public static void longPress(Activity activity, String word) {
        View view = find(activity, word);
        while (!view.isLongClickable() && view.getParent() instanceof View) view = (View) view.getParent();
        if (!view.isLongClickable()) throw new AssertionError("nothing takes a long press on '" + word + "'");
        view.performLongClick();
        idle();
    }

    /**
     * Draws a finger up or down the middle of the screen, from one height to another, given as parts of the screen's
     * height (from 0.8f to 0.2f swipes up), as a person moves a list, a collapsing header or a pager on. The screen
     * draws a frame before each move of the finger and three after it is lifted, as a display does.
     */
    public static void swipe(Activity activity, float from, float to) throws Exception {
        View root = activity.getWindow().getDecorView();
        float x = root.getWidth() / 2f, start = root.getHeight() * from, end = root.getHeight() * to;
        long down = SystemClock.uptimeMillis();
        activity.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, start, 0));
        for (int i = 1; i <= 10; i++) {
            frame(activity);
            activity.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_MOVE, x, start + (end - start) * i / 10, 0));
        }
        activity.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, x, end, 0));
        for (int i = 0; i < 3; i++) frame(activity);
    }

    /**
     * Steps the app (StartApp.step) and draws its window once, as a display does: Robolectric neither draws frames nor
     * tells the views a frame is coming (pre-draw), so a drawer that settles while drawn, or a list under a collapsing
     * header that follows it before a frame, moves only when its window is drawn.
     */
    static void frame(Activity activity) throws Exception {
        StartApp.step(activity);
        View root = activity.getWindow().getDecorView();
        root.getViewTreeObserver().dispatchOnPreDraw();
        root.draw(new Canvas(Bitmap.createBitmap(Math.max(1, root.getWidth()), Math.max(1, root.getHeight()), Bitmap.Config.ARGB_8888)));
    }

    /** Types on the keyboard into the field that has the focus, else into the first empty field a person sees. */
    public static EditText keyboard(Activity activity, String text) {
        View focused = activity.getCurrentFocus();
        if (!(focused instanceof EditText) || !seen(focused)) {
            List<View> fields = new ArrayList<>();
            for (View root : roots(activity)) find(root, v -> v instanceof EditText && seen(v) && ((EditText) v).length() == 0, fields);
            if (fields.isEmpty()) throw new AssertionError("no field to type in; the screen shows " + texts(activity));
            focused = fields.get(0);
        }
        focused.requestFocus();
        ((EditText) focused).setText(text);
        ((EditText) focused).setSelection(((EditText) focused).length());  // typing leaves the cursor after the text
        idle();
        return (EditText) focused;
    }

    /** Types into the field that shows this hint (or this text). */
    public static EditText type(Activity activity, String hint, String text) {
        View view = find(activity, hint);
        if (!(view instanceof EditText)) throw new AssertionError("'" + hint + "' is not a field but " + view);
        view.requestFocus();
        ((EditText) view).setText(text);
        ((EditText) view).setSelection(((EditText) view).length());  // typing leaves the cursor after the text
        idle();
        return (EditText) view;
    }

    /** True when a control or text showing this word can be seen now. */
    public static boolean shows(Activity activity, String word) {
        idle();
        for (View root : roots(activity)) {
            if (match(root, word, true, true) != null || match(root, word, false, true) != null) return true;
        }
        return false;
    }

    /** Steps the app (replies, timers, next screens) until this word shows on the screen the app is on; returns that screen. */
    public static Activity until(Activity activity, String word) throws Exception {
        Activity current = activity;
        for (int i = 0; i < 300; i++) {
            if (shows(current, word)) return current;
            current = StartApp.step(current);
        }
        throw new AssertionError("'" + word + "' never shows on " + current.getClass().getSimpleName() + "; it shows " + texts(current));
    }

    /** The view showing this word that a person can see; scrolls to it first when it is below the fold. */
    public static View find(Activity activity, String word) {
        idle();
        View unseen = null;
        for (int attempt = 0; attempt < 40; attempt++) {
            for (boolean exact : new boolean[]{true, false}) {  // the exact word first, even below the fold
                for (View root : roots(activity)) {
                    View seen = match(root, word, exact, true);
                    if (seen != null) return seen;
                    View any = match(root, word, exact, false);
                    if (any != null && unseen == null && any.isShown() && scrollTo(any)) return find(activity, word);
                    if (any != null && unseen == null) unseen = any;
                }
            }
            if (!scrollOn(activity)) break;
        }
        if (unseen != null) {
            throw new AssertionError("'" + word + "' is there but a person can't see it (" + why(unseen) + "): " + unseen);
        }
        throw new AssertionError("nothing shows '" + word + "'; the screen shows " + texts(activity));
    }

    /** The texts, hints and descriptions a person can see, top window first. */
    public static List<String> texts(Activity activity) {
        List<String> texts = new ArrayList<>();
        for (View root : roots(activity)) collect(root, texts);
        return texts;
    }

    /** Whether a person can see this view: shown, of some size, inside the window and not cut off by a parent. */
    public static boolean seen(View view) {
        Rect rect = new Rect();
        return view.isShown() && view.getWidth() > 0 && view.getHeight() > 0 && view.getAlpha() > 0
                && view.getGlobalVisibleRect(rect) && rect.width() > 0 && rect.height() > 0;
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
    }

    private static String why(View view) {
        if (!view.isShown()) return "hidden";
        if (view.getWidth() == 0 || view.getHeight() == 0) return "no size";
        return "off the window or cut off";
    }

    private static View match(View view, String word, boolean exact, boolean mustBeSeen) {
        if (mustBeSeen && !seen(view) && !(view instanceof ViewGroup && view.isShown())) return null;
        if (shown(view).stream().anyMatch(s -> exact ? s.equals(word) : s.contains(word)) && (!mustBeSeen || seen(view))) {
            return view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = group.getChildCount() - 1; i >= 0; i--) {  // the child drawn last is on top
                View found = match(group.getChildAt(i), word, exact, mustBeSeen);
                if (found != null) return found;
            }
        }
        return null;
    }

    private static List<String> shown(View view) {
        List<String> words = new ArrayList<>();
        if (view instanceof TextView) {
            TextView text = (TextView) view;
            if (text.getText() != null && text.getText().toString().trim().length() > 0) words.add(text.getText().toString().trim());
            else if (text.getHint() != null && text.getHint().toString().trim().length() > 0) words.add(text.getHint().toString().trim());
        }
        if (view.getContentDescription() != null && view.getContentDescription().length() > 0) {
            words.add(view.getContentDescription().toString().trim());
        }
        return words;
    }

    private static void collect(View view, List<String> texts) {
        if (!view.isShown()) return;
        if (seen(view)) texts.addAll(shown(view));
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) collect(group.getChildAt(i), texts);
        }
    }

    /** Brings a view that is laid out below the fold of a scrolling parent into sight; false if it has no such parent. */
    private static boolean scrollTo(View view) {
        for (View parent = view; parent.getParent() instanceof View; parent = (View) parent.getParent()) {
            View up = (View) parent.getParent();
            if (up instanceof ScrollView || up instanceof NestedScrollView || up instanceof RecyclerView || up instanceof AbsListView
                    || up.canScrollVertically(1) || up.canScrollVertically(-1)) {
                Rect rect = new Rect(0, 0, view.getWidth(), view.getHeight());
                view.requestRectangleOnScreen(rect, true);
                idle();
                if (up instanceof RecyclerView && !seen(view)) ((RecyclerView) up).smoothScrollBy(0, view.getTop() - up.getHeight() / 2);
                idle();
                return seen(view);
            }
        }
        return false;
    }

    /** Scrolls each scrolling view on screen one page on, as a person looking further down does; false when none moved. */
    private static boolean scrollOn(Activity activity) {
        List<View> scrollers = new ArrayList<>();
        for (View root : roots(activity)) find(root, v -> seen(v) && v.canScrollVertically(1), scrollers);
        for (View scroller : scrollers) {
            // in touch mode, as a finger moving a list: out of it a list keeps row 0 selected (as a key would) and goes back to it each time it is laid out again, e.g. when a picture arrives
            if (scroller.getViewRootImpl() != null) org.robolectric.util.ReflectionHelpers.callInstanceMethod(scroller.getViewRootImpl(), "ensureTouchMode",
                    org.robolectric.util.ReflectionHelpers.ClassParameter.from(boolean.class, true));
            int page = Math.max(1, scroller.getHeight() * 2 / 3);
            if (scroller instanceof RecyclerView) ((RecyclerView) scroller).scrollBy(0, page);
            else if (scroller instanceof AbsListView) ((AbsListView) scroller).scrollListBy(page);
            else scroller.scrollBy(0, page);
        }
        idle();
        return !scrollers.isEmpty();
    }

    private static void find(View view, Predicate<View> test, List<View> found) {
        if (test.test(view)) found.add(view);
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) find(((ViewGroup) view).getChildAt(i), test, found);
        }
    }

    /** The root views of the windows on screen, the one added last (a dialog or pop-up) first. */
    @SuppressWarnings("unchecked")
    static List<View> roots(Activity activity) {
        List<View> roots = new ArrayList<>();
        View decor = activity.getWindow().getDecorView();
        Object token = activity.getWindow().getAttributes().token;
        List<Object> windows = new ArrayList<>();  // the window tokens of the activity and of the windows it opened
        windows.add(decor.getWindowToken());
        try {
            Class<?> global = Class.forName("android.view.WindowManagerGlobal");
            Object instance = global.getMethod("getInstance").invoke(null);
            Field views = global.getDeclaredField("mViews");
            views.setAccessible(true);
            for (View view : new ArrayList<>((List<View>) views.get(instance))) {  // in the order they were added
                Object owner = view.getLayoutParams() instanceof WindowManager.LayoutParams
                        ? ((WindowManager.LayoutParams) view.getLayoutParams()).token : null;
                // a pop-up shown from a dialog has the dialog's window token
                boolean ours = view == decor || (owner != null && (owner == token || windows.stream().anyMatch(w -> w == owner)));
                if (ours && view.getWindowToken() != null) windows.add(view.getWindowToken());
                if (ours && view.isShown()) roots.add(0, view);
            }
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        if (!roots.contains(decor)) roots.add(decor);
        return roots;
    }

    /**
     * Each text showing this word can be read: on the window as drawn, its colour stands out from the colour drawn under
     * its glyphs (what shows there without the word) by a contrast of luminance of 2.5:1 at least, a translucent colour
     * taken as blended over it (the app's orange words on white have 2.9:1; red on red, or #CCCCCC on white, 1.6:1 at
     * most); a word that no text shows (only a description) is refused. Needs native graphics to draw the window.
     */
    public static void readable(Activity activity, String word) {
        readable(activity, word, 2.5);
    }

    /** As readable(activity, word), with at least this contrast (4.5 for a word on art). */
    public static void readable(Activity activity, String word, double least) {
        org.junit.Assert.assertEquals("readable draws the window: the test needs @GraphicsMode(NATIVE)", org.robolectric.annotation.GraphicsMode.Mode.NATIVE,
                org.robolectric.config.ConfigurationRegistry.get(org.robolectric.annotation.GraphicsMode.Mode.class));
        find(activity, word);
        int read = 0;
        for (View root : roots(activity)) read += readable(root, root, word, least, drawn(root));
        org.junit.Assert.assertTrue("no text shows '" + word + "' (a description or an empty strip is no word)", read > 0);
    }

    /** The window of this root view as a display draws it (needs native graphics). */
    static Bitmap drawn(View root) {
        Bitmap window = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(window));
        return window;
    }

    /** Checks each text under this view showing the word; returns how many it checked. */
    private static int readable(View root, View view, String word, double least, Bitmap window) {
        int read = 0;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) read += readable(root, ((ViewGroup) view).getChildAt(i), word, least, window);
        } else if (view instanceof TextView && word.equals(((TextView) view).getText().toString().trim()) && seen(view)) {
            Rect box = new Rect();
            view.getGlobalVisibleRect(box);
            ColorStateList colors = ((TextView) view).getTextColors();
            ((TextView) view).setTextColor(0);
            Bitmap bare = drawn(root);
            ((TextView) view).setTextColor(colors);
            Map<Integer, Integer> pixels = new HashMap<>();
            for (int x = Math.max(0, box.left); x < Math.min(window.getWidth(), box.right); x++) {
                for (int y = Math.max(0, box.top); y < Math.min(window.getHeight(), box.bottom); y++) {
                    if (bare.getPixel(x, y) != window.getPixel(x, y)) pixels.merge(bare.getPixel(x, y), 1, Integer::sum);
                }
            }
            org.junit.Assert.assertFalse("'" + word + "' draws no glyph on the window", pixels.isEmpty());
            int ground = pixels.entrySet().stream().max(Map.Entry.comparingByValue()).get().getKey();
            int text = over(((TextView) view).getCurrentTextColor(), ground);
            double a = luminance(text), b = luminance(ground), contrast = (Math.max(a, b) + 0.05) / (Math.min(a, b) + 0.05);
            org.junit.Assert.assertTrue(String.format("'%s' is #%06X on #%06X (%.1f:1)", word, text & 0xFFFFFF, ground & 0xFFFFFF, contrast), contrast >= least);
            read++;
        }
        return read;
    }

    /** The colour as drawn over the ground: a translucent colour blends with what is under it. */
    private static int over(int color, int ground) {
        int alpha = color >>> 24, blended = 0;
        for (int shift = 0; shift < 24; shift += 8) blended |= ((color >> shift & 0xFF) * alpha + (ground >> shift & 0xFF) * (255 - alpha)) / 255 << shift;
        return blended;
    }

    private static double luminance(int color) {
        double sum = 0, weights[] = {0.2126, 0.7152, 0.0722};
        for (int i = 0; i < 3; i++) {
            double c = (color >> (16 - 8 * i) & 0xFF) / 255.0;
            sum += weights[i] * (c <= 0.03928 ? c / 12.92 : Math.pow((c + 0.055) / 1.055, 2.4));
        }
        return sum;
    }
}
