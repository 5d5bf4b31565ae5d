package com.landario.zhuyitong;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/**
 * What the forum tests share: a signed-in user, the forum tab opened from the main screen, and a tap on a row of a
 * ListView (Ui.tap walks up to a clickable parent, but a ListView row takes its tap through the list, as a finger's).
 */
final class ForumUi {
    private ForumUi() {
    }

    static void signIn() {
        RuntimeEnvironment.getApplication().getSharedPreferences("login", 0).edit()
                .putString("uid", "5").putString("uname", "老王").commit();
    }

    /**
     * The main screen on the forum tab, once the home tab's location question is declined; its 推荐 feed answers with two
     * threads.
     */
    static Activity forumTab() throws Exception {
        TestServer.reply("bbs_new_api_v1_recommend_newdlist.json", "{\"code\":\"1\",\"data\":[{\"type\":0,\"tid\":\"7\",\"fid\":\"2\","
                + "\"subject\":\"母猪产后不吃料怎么办\",\"user_name\":\"老王\"},{\"type\":0,\"tid\":\"8\",\"fid\":\"2\",\"subject\":\"仔猪腹泻\"}]}");
        Activity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Ui.tap(Ui.until(main, "拒绝"), "拒绝");
        Ui.tap(main, "论坛");
        return main;
    }

    /** Scrolls the lists on screen back to their top, as a person swiping down does (Ui scrolls only further down). */
    static void scrollToTop(Activity activity) {
        for (View root : Ui.roots(activity)) top(root);
        Ui.idle();
    }

    private static void top(View view) {
        if (view instanceof AbsListView) ((AbsListView) view).setSelection(0);
        else if (view.canScrollVertically(-1)) view.scrollTo(0, 0);
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) top(((ViewGroup) view).getChildAt(i));
        }
    }
}
