package com.landario.zhuyitong;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;


import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The start job: the launcher, through the privacy consent and the start-up config, into the main screen. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @BeforeClass
    public static void server() throws Exception {
        TestServer.start();
    }

    @Test
    public void launcherWithConsentEndsOnHomeTabShowingThePriceOfTheReply() throws Exception {
        // not the first run (that one opens the guide first)
        RuntimeEnvironment.getApplication().getSharedPreferences("count", 0).edit().putInt("count", 1).commit();
        Activity current = Robolectric.buildActivity(InitActivity.class).setup().get();

        idle(20);
        Dialog consent = ShadowDialog.getLatestDialog();
        assertNotNull("the privacy consent is shown first", consent);
        consent.findViewById(R.id.tv_agree).performClick();

        for (int i = 0; i < 400 && !(current instanceof MainActivity); i++) {
            idle(1);
            Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            if (next != null && next.getComponent() != null) {
                current = (Activity) Robolectric.buildActivity(
                        Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
            }
        }
        assertTrue("ends on MainActivity, not " + current, current instanceof MainActivity);
        assertEquals(2, RuntimeEnvironment.getApplication().getSharedPreferences("count", 0).getInt("change_version", 0));
        assertTrue(TestServer.start().requests().stream().anyMatch(r -> "peizhi".equals(r.param("op"))));

        for (int i = 0; i < 200 && !shows(current.getWindow().getDecorView(), "15.35"); i++) idle(1);
        assertTrue("the home tab shows the pig price of the reply", shows(current.getWindow().getDecorView(), "15.35"));
    }

    private static void idle(int times) throws InterruptedException {
        for (int i = 0; i < times; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(5);
        }
    }

    private static boolean shows(View view, String text) {
        if (!view.isShown()) return false;
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) return true;
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) if (shows(group.getChildAt(i), text)) return true;
        }
        return false;
    }
}
