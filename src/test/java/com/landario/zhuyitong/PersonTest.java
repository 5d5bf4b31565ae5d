package com.landario.zhuyitong;

import android.app.Activity;
import android.view.View;

import com.landario.zhuyitong.person.LoginActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The "me" tab's job for a user who is not logged in: it shows the login header, whose button opens login. */
@RunWith(RobolectricTestRunner.class)
public class PersonTest {

    @BeforeClass
    public static void server() throws Exception {
        TestServer.start();
    }

    @Test
    public void loggedOutMeTabOpensLogin() throws Exception {
        Activity current = Robolectric.buildActivity(MainActivity.class).setup().get();
        current.findViewById(R.id.main_person).performClick();
        for (int i = 0; i < 20; i++) current = StartApp.step(current);
        View header = current.findViewById(R.id.fl_login);
        assertTrue("the login header is shown", header.isShown());
        header.findViewById(R.id.tv_login_1).performClick();
        for (int i = 0; i < 20 && !(current instanceof LoginActivity); i++) current = StartApp.step(current);
        assertEquals(LoginActivity.class, current.getClass());
    }
}
