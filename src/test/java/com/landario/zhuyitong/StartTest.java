package com.landario.zhuyitong;

import android.app.Activity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The start job: the launcher, through the privacy consent, the start-up config and the guide, into the home tab. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @BeforeClass
    public static void server() throws Exception {
        TestServer.start();
    }

    @Test
    public void launcherEndsOnHomeTabShowingThePriceOfTheReply() throws Exception {
        Activity current = Robolectric.buildActivity(InitActivity.class).setup().get();
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < 600 && !texts.contains("14.60"); i++) {
            current = StartApp.step(current);
            texts.clear();
            StartApp.visibleTexts(current.getWindow().getDecorView(), texts);
        }
        assertTrue("ends on MainActivity, not " + current, current instanceof MainActivity);
        assertEquals(2, RuntimeEnvironment.getApplication().getSharedPreferences("count", 0).getInt("change_version", 0));
        assertTrue(TestServer.start().requests().stream().anyMatch(r -> "peizhi".equals(r.param("op"))));
        assertTrue("the home tab shows the pig price of the reply: " + texts, texts.contains("14.60"));
    }
}
