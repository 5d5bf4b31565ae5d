package com.landario.zhuyitong;

import android.app.Activity;

import androidx.fragment.app.Fragment;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertTrue;

/** The main screen's job: tapping each of the five tab words at the bottom shows its tab. */
@RunWith(RobolectricTestRunner.class)
public class TabsTest {

    @BeforeClass
    public static void server() throws Exception {
        TestServer.start();
    }

    @Test
    public void eachTabButtonShowsItsTab() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        String[] words = {"论坛", "商城", "消息", "我的", "首页"};
        Class<?>[] tabs = {LunTanFragment.class, ZYSCFragment.class, com.landario.zhuyitong.msg.fragment.HomeMsgFragment.class,
                PersonFragment.class, AppHomeFragment.class};
        for (int i = 0; i < words.length; i++) {
            Ui.tap(main, words[i]);
            for (int step = 0; step < 20; step++) StartApp.step(main);
            boolean shown = false;
            for (Fragment f : main.getSupportFragmentManager().getFragments()) {
                shown |= tabs[i].isInstance(f) && f.isVisible();
            }
            assertTrue(tabs[i].getSimpleName() + " is shown", shown);
        }
    }
}
