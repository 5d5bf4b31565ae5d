package com.landario.zhuyitong;

import android.app.Activity;

import com.landario.zhuyitong.person.MyCollectActivity;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The signed-in user's own forum pages: the collected threads (and taking one out), the thread notifications. */
@RunWith(RobolectricTestRunner.class)
public class MyForumTest {
    static final String FORUM = "bbs_source_plugin_zywx_rpc_forum.php";

    @BeforeClass
    public static void server() throws Exception {
        TestServer.start();
    }

    @Before
    public void signIn() {
        ForumUi.signIn();
    }

    @Test
    public void aCollectedThreadIsListedAndTakenOut() throws Exception {
        TestServer.reply(FORUM + "__mod=collect__view=favorite_posts.json", "{\"code\":\"1\",\"page_count\":1,\"data\":["
                + "{\"tid\":\"7\",\"fid\":\"2\",\"subject\":\"母猪产后不吃料怎么办\",\"author\":\"老李\",\"replies\":\"3回帖\"},"
                + "{\"tid\":\"8\",\"fid\":\"2\",\"subject\":\"仔猪腹泻\",\"author\":\"小张\",\"replies\":\"5回帖\"}]}");
        TestServer.reply(FORUM + "__mod=collect__view=del_collect.json", "{\"code\":\"1\",\"message\":\"已取消收藏\"}");
        Activity collect = Robolectric.buildActivity(MyCollectActivity.class).setup().get();
        Ui.until(collect, "母猪产后不吃料怎么办");
        assertTrue(Ui.shows(collect, "我的收藏") && Ui.shows(collect, "仔猪腹泻") && Ui.shows(collect, "帖子"));
        Ui.tap(collect, "更多");  // the last row's
        Ui.tap(collect, "取消收藏");
        Ui.tap(Ui.until(collect, "是否确认取消本收藏?"), "确定");
        assertEquals("8", TestServer.sent(collect, 0, "view", "del_collect").param("id"));
        for (int i = 0; i < 20; i++) StartApp.step(collect);
        assertTrue("the row is gone: " + Ui.texts(collect), !Ui.shows(collect, "仔猪腹泻") && Ui.shows(collect, "母猪产后不吃料怎么办"));
    }

    @Test
    public void theThreadNotificationsAreListed() throws Exception {
        TestServer.reply("bbs_source_plugin_zywx_rpc_home.php__mod=space__view=mypost__do=notice.json", "{\"code\":\"1\",\"zywy_totalpage\":\"1\","
                + "\"list\":[{\"th_type\":\"forum\",\"from_idtype\":\"post\",\"u_name\":\"小张\",\"comment\":\"回复了您的帖子\","
                + "\"subject\":\"母猪产后不吃料怎么办\",\"chakan\":\"查看\",\"tid\":\"7\",\"fid\":\"2\"},"
                + "{\"th_type\":\"forum\",\"from_idtype\":\"following\",\"u_name\":\"老刘\",\"comment\":\"关注了您\"}]}");
        Activity notices = Robolectric.buildActivity(com.landario.zhuyitong.luntan.LunTanRemainListActivity.class).setup().get();
        Ui.until(notices, "小张 回复了您的帖子 母猪产后不吃料怎么办 查看");
        assertTrue(Ui.shows(notices, "帖子动态") && Ui.shows(notices, "老刘关注了您"));
        assertEquals("1", TestServer.last("view", "mypost").param("page"));
    }
}
