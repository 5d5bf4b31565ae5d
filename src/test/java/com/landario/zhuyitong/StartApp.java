package com.landario.zhuyitong;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import zyt.stub.server.StubServer;

import static org.robolectric.Shadows.shadowOf;

/**
 * The start command (README, "Start"), not a test: surefire runs it only when named (-Dtest=StartApp).
 * It runs the app under Robolectric from the manifest's launcher, InitActivity (or the activity that
 * -Dzyt.activity names, with the string extras -Dzyt.extras=key=value,key=value), with the backend stand-in
 * serving the data folder -Dzyt.data (default stubs/server/data). It steps the app, starting each activity
 * the app starts, until MainActivity (or the named activity) is up and settled, then writes what the screen
 * shows: target/screen.png and its visible texts in target/screen.txt.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {
    private static StubServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = new StubServer(new File(System.getProperty("zyt.data", "stubs/server/data")), 0);
        System.setProperty("zyt.server", server.baseUrl());
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    @Test
    public void start() throws Exception {
        String named = System.getProperty("zyt.activity", "");
        Class<?> target = Class.forName(named.isEmpty() ? "com.landario.zhuyitong.MainActivity" : named);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(),
                named.isEmpty() ? Class.forName("com.landario.zhuyitong.InitActivity") : target);
        for (String pair : System.getProperty("zyt.extras", "").split(",")) {
            int eq = pair.indexOf('=');
            if (eq > 0) intent.putExtra(pair.substring(0, eq), pair.substring(eq + 1));
        }
        Activity current = start(intent);
        for (int step = 0; step < 400 && !(target.isInstance(current)); step++) {
            current = step(current);
        }
        for (int step = 0; step < 40; step++) {
            current = step(current);
        }
        View root = current.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, root.getWidth()), Math.max(1, root.getHeight()), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        new File("target").mkdirs();
        try (OutputStream out = new FileOutputStream("target/screen.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        List<String> texts = new ArrayList<>();
        texts.add("# " + current.getClass().getName());
        visibleTexts(root, texts);
        Files.write(new File("target/screen.txt").toPath(), texts, StandardCharsets.UTF_8);
        System.out.println(String.join("\n", texts));
    }

    /** Whether step answers the start's questions as a first-time user does (a test that answers them itself sets it false). */
    static boolean answer = true;

    /**
     * Lets 50 ms of the app's time pass (and the stand-in answer); agrees to the privacy notice, declines the
     * location question, takes the default area it is offered and pages through the first-run guide, as a user
     * does, by the words shown; starts the activity the app started, if any.
     */
    static Activity step(Activity current) throws Exception {
        TestServer.delivered();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        Thread.sleep(5);
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (answer && dialog != null && dialog.isShowing()) {
            View window = dialog.getWindow().getDecorView();
            if (!tap(window, "同意") && !tap(window, "拒绝") && find(window, "使用其他") != null) tap(window, "确定");
        }
        if (answer && current.getClass().getSimpleName().equals("GuideActivity")) {  // the first-run guide: page on, then tap its start
            ViewPager pager = current.findViewById(R.id.viewPager);
            if (!tap(current.getWindow().getDecorView(), "立即体验")) pager.setCurrentItem(pager.getCurrentItem() + 1, false);
        }
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        return next != null && next.getComponent() != null ? start(next) : current;
    }

    private static Activity start(Intent intent) throws Exception {
        Class<? extends Activity> cls = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        return Robolectric.buildActivity(cls, intent).setup().get();
    }

    /** Taps the text showing this word that a person can see; false when none shows. */
    private static boolean tap(View view, String word) {
        View found = find(view, word);
        if (found != null) found.performClick();
        return found != null;
    }

    private static View find(View view, String word) {
        if (view instanceof TextView && Ui.seen(view) && word.contentEquals(((TextView) view).getText())) return view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), word);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** The texts of this view and its children that a person can see. */
    static void visibleTexts(View view, List<String> texts) {
        if (!view.isShown()) return;
        if (view instanceof TextView && Ui.seen(view)) {
            CharSequence text = ((TextView) view).getText();
            if (text != null && text.toString().trim().length() > 0) texts.add(text.toString().trim());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) visibleTexts(group.getChildAt(i), texts);
        }
    }
}
