package com.landario.zhuyitong;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.landario.zhuyitong.person.LoginActivity;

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
import static org.robolectric.Shadows.shadowOf;

/**
 * The forum job: the forum tab lists the recommended threads of the reply, and a thread opens its detail; the
 * reply codes that every request shares (not_login, kill) act on its list request too.
 */
@RunWith(RobolectricTestRunner.class)
public class ForumTest {

    @BeforeClass
    public static void server() throws Exception {
        TestServer.start();
    }

    /** Opens the forum tab with this reply to its thread list; returns the screen in front once it shows the text. */
    private static Activity forum(String reply, String text) throws Exception {
        TestServer.reply("bbs_new_api_v1_recommend_newdlist.json", reply);
        Activity current = Robolectric.buildActivity(MainActivity.class).setup().get();
        current.findViewById(R.id.main_luntan).performClick();
        for (int i = 0; i < 100 && find(current.getWindow().getDecorView(), text) == null; i++) current = StartApp.step(current);
        return current;
    }

    @Test
    public void forumTabListsTheThreadsAndOpensOne() throws Exception {
        Activity main = forum("{\"code\":\"1\",\"data\":[{\"type\":0,\"tid\":\"7\",\"fid\":\"2\",\"subject\":\"母猪产后不吃料怎么办\"}]}",
                "母猪产后不吃料怎么办");
        assertEquals(MainActivity.class, main.getClass());
        List<String> texts = new ArrayList<>();
        StartApp.visibleTexts(main.getWindow().getDecorView(), texts);
        assertTrue("the thread of the reply is listed: " + texts, texts.contains("母猪产后不吃料怎么办"));

        View item = find(main.getWindow().getDecorView(), "母猪产后不吃料怎么办");
        while (!item.isClickable()) item = (View) item.getParent();
        item.performClick();
        Intent detail = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("com.landario.zhuyitong.luntan.LunTanDetailActivity", detail.getComponent().getClassName());
        assertEquals("7", detail.getStringExtra("tid"));
    }

    @Test
    public void aNotLoginReplyOpensTheLoginScreen() throws Exception {
        Activity current = forum("{\"code\":\"not_login\",\"message\":\"\",\"data\":\"\"}", "-");
        assertEquals(LoginActivity.class, current.getClass());
    }

    @Test
    public void aKillReplyClearsTheLogin() throws Exception {
        RuntimeEnvironment.getApplication().getSharedPreferences("login", 0).edit().putString("uid", "5").commit();
        forum("{\"code\":\"kill\",\"message\":\"\",\"data\":\"\"}", "-");
        assertTrue(RuntimeEnvironment.getApplication().getSharedPreferences("login", 0).getAll().isEmpty());
    }

    private static View find(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) return view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }
}
