package com.landario.zhuyitong;

import android.app.Activity;
import android.content.Intent;

import com.landario.zhuyitong.person.LoginActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import zyt.stub.server.Request;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The forum tab's jobs: its feeds (推荐, 最新) list the threads of the reply and a thread opens its detail; the reply
 * codes that every request shares (not_login, kill) act on its list request too.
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
        Ui.tap(Ui.until(current, "拒绝"), "拒绝");  // the home tab's location question
        Ui.tap(current, "论坛");
        for (int i = 0; i < 100 && current instanceof MainActivity && !Ui.shows(current, text); i++) current = StartApp.step(current);
        return current;
    }

    @Test
    public void forumTabListsTheThreadsAndOpensOne() throws Exception {
        Activity main = forum("{\"code\":\"1\",\"data\":[{\"type\":0,\"tid\":\"7\",\"fid\":\"2\",\"subject\":\"母猪产后不吃料怎么办\",\"user_name\":\"老王\"},"
                + "{\"type\":0,\"tid\":\"8\",\"fid\":\"2\",\"subject\":\"仔猪腹泻\",\"user_name\":\"小李\"},"
                + "{\"type\":-1,\"id\":\"31\",\"title\":\"冬季猪舍保温方案\",\"ad_url\":\"https://ad.example/baowen\"}]}", "母猪产后不吃料怎么办");
        assertEquals(MainActivity.class, main.getClass());
        assertTrue("the author is shown: " + Ui.texts(main), Ui.shows(main, "老王"));
        Ui.find(main, "仔猪腹泻");
        // the round "+" pops up the 快捷菜单; a finger on its 报价 opens SubmitBJActivity
        Ui.tap(main, "快捷发帖");
        Ui.touch(main, "报价");
        assertEquals("com.landario.zhuyitong.person.SubmitBJActivity", shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());

        Ui.tap(main, "母猪产后不吃料怎么办");
        Intent detail = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("com.landario.zhuyitong.luntan.LunTanDetailActivity", detail.getComponent().getClassName());
        assertEquals("7", detail.getStringExtra("tid"));
        // a finger on an ad row's title opens its ad_url
        Ui.tap(main, "冬季猪舍保温方案");
        Intent ad = Shop.started();
        assertEquals("com.landario.zhuyitong.base.PigFormActivity", ad.getComponent().getClassName());
        assertTrue(ad.getStringExtra("guanggao"), ad.getStringExtra("guanggao").startsWith("https://ad.example/baowen"));
        // a pull asks for the feed again and shows its new rows; a push at its end leaves no 正在加载… behind
        TestServer.reply("bbs_new_api_v1_recommend_newdlist.json", "{\"code\":\"1\",\"data\":[{\"type\":0,\"tid\":\"9\",\"fid\":\"2\",\"subject\":\"猪场防疫\"}]}");
        for (int i = 0; i < 2; i++) Ui.swipe(main, 0.4f, 0.9f);  // back to the feed's top (the tap scrolled to the row), then a pull
        Ui.swipe(Ui.until(main, "猪场防疫"), 0.8f, 0.2f);
        assertTrue(Ui.texts(main).toString(), !Ui.shows(main, "正在加载…"));

        // 最新: the newest threads of all boards
        TestServer.reply("bbs_new_api_v1_thread_newthreadlist.json", "{\"code\":\"1\",\"data\":[{\"type\":0,\"tid\":\"11\",\"subject\":\"今日猪价小涨\"},"
                + "{\"type\":0,\"tid\":\"12\",\"subject\":\"饲料涨价了\"}]}");
        Ui.tap(main, "最新");
        Ui.until(main, "今日猪价小涨");
        Ui.find(main, "饲料涨价了");
        assertEquals("0", Shop.sent("thread/newthreadlist").param("fid"));
        // a pull answered by a page that is no JSON ends, so the next pull asks again and shows its rows
        TestServer.reply("bbs_new_api_v1_thread_newthreadlist.json", "<html><body>502 Bad Gateway</body></html>");
        int mark = Shop.mark();
        for (int i = 0; i < 2; i++) Ui.swipe(main, 0.4f, 0.9f);
        assertTrue("the pull asks for the list", Shop.sent(main, mark, "thread/newthreadlist") != null);
        for (int i = 0; i < 10; i++) StartApp.step(main);
        TestServer.reply("bbs_new_api_v1_thread_newthreadlist.json", "{\"code\":\"1\",\"data\":[{\"type\":0,\"tid\":\"13\",\"subject\":\"猪价今日回落\"}]}");
        Ui.swipe(main, 0.4f, 0.9f);
        Ui.until(main, "猪价今日回落");
    }

    @Test
    public void aNotLoginReplyOpensTheLoginScreen() throws Exception {
        Activity current = forum("{\"code\":\"not_login\",\"message\":\"\",\"data\":\"\"}", "-");
        assertEquals(LoginActivity.class, current.getClass());
    }

    @Test
    public void aKillReplyClearsTheLogin() throws Exception {
        RuntimeEnvironment.getApplication().getSharedPreferences("login", 0).edit().putString("uid", "5").commit();
        Activity main = forum("{\"code\":\"kill\",\"message\":\"\",\"data\":\"\"}", "推荐");
        for (int i = 0; i < 40; i++) StartApp.step(main);
        assertTrue(RuntimeEnvironment.getApplication().getSharedPreferences("login", 0).getAll().isEmpty());
    }

    @Test
    public void aThreadIsHiddenThenAnotherReportedFromTheFeed() throws Exception {
        ForumUi.signIn();
        Activity main = forum("{\"code\":\"1\",\"data\":[{\"type\":0,\"tid\":\"7\",\"fid\":\"2\",\"subject\":\"母猪产后不吃料怎么办\",\"authorid\":\"9\"},"
                + "{\"type\":0,\"tid\":\"8\",\"fid\":\"2\",\"subject\":\"仔猪腹泻\",\"authorid\":\"9\"}]}", "母猪产后不吃料怎么办");
        TestServer.reply("bbs_source_plugin_zywx_rpc_forum.php__mod=misc__action=report.json", "{\"code\":\"1\",\"message\":\"举报成功\"}");
        Ui.tap(main, "关闭");
        Ui.tap(main, "不感兴趣");
        String hidden = Shop.sent(main, 0, "thread/report").param("tid");
        String other = hidden.equals("7") ? "仔猪腹泻" : "母猪产后不吃料怎么办";
        assertTrue("the other thread stays: " + Ui.texts(main), Ui.shows(main, other));
        assertTrue("the hidden one is gone", !Ui.shows(main, hidden.equals("7") ? "母猪产后不吃料怎么办" : "仔猪腹泻"));

        Ui.tap(main, "关闭");
        Ui.tap(main, "举报");
        Ui.tap(Ui.until(main, "请填写举报原因，工作人员审核通过后奖励20个猪币"), "举报");
        assertEquals("举报内容不能为空", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        Ui.type(main, "请填写举报原因，工作人员审核通过后奖励20个猪币", "广告贴 & 假货");
        Ui.tap(main, "举报");
        for (int i = 0; i < 100 && TestServer.start().requests().stream().noneMatch(r -> "report".equals(r.param("action"))); i++) StartApp.step(main);
        Request report = TestServer.start().requests().stream().filter(r -> "report".equals(r.param("action"))).findFirst().get();
        assertEquals(hidden.equals("7") ? "8" : "7", report.param("tid"));
        assertEquals("广告贴 & 假货", report.param("message"));
    }
}
