package com.landario.zhuyitong;

import android.app.Activity;
import android.content.Intent;

import com.landario.zhuyitong.luntan.LunTanFaTieActivity;
import com.landario.zhuyitong.luntan.LunTanPigDiaryActivity;
import com.landario.zhuyitong.luntan.LuntanSuperManActivity;

import org.junit.Before;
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
 * The forum's boards and people: the 版块 tab's groups and my boards, following a board and opening it, a board's page;
 * the rankings of active users; the pig-friend circle; applying to moderate a board.
 */
@RunWith(RobolectricTestRunner.class)
public class BoardTest {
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
    @org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE)
    public void aBoardIsFollowedFromItsGroupAndOpened() throws Exception {
        TestServer.reply(FORUM + ".json", "{\"code\":\"1\",\"data\":[{\"name\":\"养猪\",\"forums\":[{\"fid\":\"2\",\"name\":\"养猪技术\",\"status\":\"0\","
                + "\"todayposts\":\"3\"},{\"fid\":\"3\",\"name\":\"猪病防治\",\"status\":\"1\"}]},{\"name\":\"行情\",\"forums\":[{\"fid\":\"4\",\"name\":\"猪价行情\"}]}]}");
        TestServer.reply(FORUM + "__mod=guide__view=favorite.json", "{\"code\":\"1\",\"data\":[{\"fid\":\"3\",\"name\":\"猪病防治\",\"status\":\"1\"},"
                + "{\"fid\":\"5\",\"name\":\"母猪养殖\",\"status\":\"1\"}]}");
        TestServer.reply(FORUM + "__mod=collect__view=collect.json", "{\"code\":\"1\",\"message\":\"收藏成功\"}");
        TestServer.reply(FORUM + "__mod=collect__view=del_collect.json", "{\"code\":\"1\",\"message\":\"取消收藏成功\"}");
        TestServer.reply("bbs_new_api_v1_thread_forumsthreadlist.json", "{\"code\":\"1\",\"data\":[{\"type\":0,\"tid\":\"21\",\"subject\":\"保育猪咳嗽\"},"
                + "{\"type\":0,\"tid\":\"22\",\"subject\":\"夏季防暑\"}]}");
        Activity main = ForumUi.forumTab();
        Ui.tap(main, "版块");
        Ui.until(main, "母猪养殖");  // my boards come first

        Ui.tap(main, "养猪");
        Ui.until(main, "养猪技术");
        Ui.readable(main, "已收藏");
        Ui.readable(main, "收藏");
        Ui.touch(main, "收藏");
        assertEquals("2", TestServer.sent(main, 0, "view", "collect").param("id"));
        assertEquals("forum", TestServer.last("view", "collect").param("type"));
        // the row turns 已收藏 when the reply has come; the board opens with that state
        for (int i = 0; i < 100 && java.util.Collections.frequency(Ui.texts(main), "已收藏") < 2; i++) StartApp.step(main);

        Ui.tap(main, "养猪技术");
        Activity board = Ui.until(main, "保育猪咳嗽");
        assertEquals(LunTanPigDiaryActivity.class, board.getClass());
        assertEquals("2", board.getIntent().getStringExtra("fid"));
        assertTrue(Ui.shows(board, "最新回复") && Ui.shows(board, "养猪技术"));
        Ui.find(board, "夏季防暑");
        assertEquals("2", TestServer.sent(board, 0, "order", "lastpost").param("fid"));
        // a pull on the list asks for it again and shows the new rows
        TestServer.reply("bbs_new_api_v1_thread_forumsthreadlist.json", "{\"code\":\"1\",\"data\":[{\"type\":0,\"tid\":\"23\",\"subject\":\"产房保温\"}]}");
        Ui.swipe(board, 0.4f, 0.9f);
        Ui.until(board, "产房保温");

        // followed now: the board's own 收藏 takes it out again
        Ui.tap(board, "收藏");
        assertEquals("2", TestServer.sent(board, 0, "view", "del_collect").param("id"));

        Ui.tap(board, "发帖");
        Intent post = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(LunTanFaTieActivity.class.getName(), post.getComponent().getClassName());
        assertEquals("2", post.getStringExtra("fid"));
        assertEquals("养猪技术", post.getStringExtra("fid_name"));

        TestServer.reply(FORUM + "__mod=misc__action=forum_user_rank.json", "{\"code\":\"1\",\"data\":["
                + "{\"uid\":\"41\",\"username\":\"养猪状元\",\"nums\":\"5\",\"social\":\"猪场老板\",\"isfollow\":0},"
                + "{\"uid\":\"42\",\"username\":\"兽医小马\",\"nums\":\"3\",\"social\":\"兽医\",\"isfollow\":1}]}");
        Ui.touch(board, "排行榜");
        Ui.until(board, "养猪状元");
        Ui.readable(board, "关注");
        Ui.readable(board, "已关注");
    }

    @Test
    @org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE)
    public void theRankingsListActiveUsersAndOneIsFollowed() throws Exception {
        TestServer.reply(FORUM + "__mod=darenbang__action=active.json", "{\"code\":\"1\",\"total\":1,\"data\":["
                + "{\"authorid\":\"31\",\"username\":\"养猪状元\",\"num\":\"12\",\"grouptitle\":\"猪场老板\",\"isfollow\":0},"
                + "{\"authorid\":\"32\",\"username\":\"兽医小马\",\"num\":\"8\",\"grouptitle\":\"兽医\",\"isfollow\":1}]}");
        TestServer.reply(FORUM + "__mod=darenbang__action=fans.json", "{\"code\":\"1\",\"total\":1,\"data\":["
                + "{\"authorid\":\"33\",\"username\":\"猪价通\",\"num\":\"900\",\"grouptitle\":\"网红\",\"isfollow\":0},"
                + "{\"authorid\":\"34\",\"username\":\"老猪倌\",\"num\":\"500\",\"grouptitle\":\"网红\",\"isfollow\":0}]}");
        TestServer.reply("bbs_source_plugin_zywx_rpc_home.php__mod=spacecp__op=add__ac=follow.json", "{\"code\":\"1\",\"message\":\"关注成功\"}");
        Activity ranks = Robolectric.buildActivity(LuntanSuperManActivity.class).setup().get();
        Ui.until(ranks, "养猪状元");
        assertTrue(Ui.shows(ranks, "网红达人") && Ui.shows(ranks, "今日发帖12　猪场老板"));
        Ui.readable(ranks, "已关注");
        Ui.readable(ranks, "关注");
        Ui.touch(ranks, "关注");
        TestServer.sent(ranks, 0, "fuid", "31");
        for (int i = 0; i < 20; i++) StartApp.step(ranks);
        assertEquals("关注成功", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        assertEquals("both followed now", 2, Ui.texts(ranks).stream().filter("已关注"::equals).count());
        Ui.readable(ranks, "已关注");

        Ui.tap(ranks, "网红");
        Ui.until(ranks, "猪价通");
        assertTrue(Ui.shows(ranks, "铁杆粉丝900　网红"));
    }

    @Test
    public void aMomentOfThePigFriendCircleTakesAComment() throws Exception {
        String zyq = "bbs_source_plugin_zywx_rpc_zhuyouquan.php";
        String p1 = TestServer.picture("zyq-1.png", 60, 40), p2 = TestServer.picture("zyq-2.png", 60, 40);
        TestServer.reply(zyq + "__mod=list__ac=new_video.json", "{\"code\":\"1\",\"data\":{\"tid\":\"41\",\"pid\":\"410\","
                + "\"attachment_data\":[{\"image\":\"" + p1 + "\",\"width\":60,\"height\":40},{\"image\":\"" + p2 + "\",\"width\":60,\"height\":40}],"
                + "\"author\":\"猪场小张\",\"authorid\":\"9\",\"message\":\"今天出栏两百头\",\"dateline\":\"刚刚\",\"comment\":\"2\","
                + "\"recommend_add\":\"1\",\"is_delete\":0,\"comment_data\":[{\"id\":\"1\",\"author\":\"老刘\",\"comment\":\"恭喜发财\","
                + "\"dateline\":\"1分钟前\"},{\"id\":\"2\",\"author\":\"小马\",\"comment\":\"价格多少\",\"dateline\":\"刚刚\"}]}}");
        TestServer.reply(zyq + "__mod=comment.json", "{\"code\":\"1\",\"message\":\"评论成功\"}");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), com.landario.zhuyitong.luntan.LunTanPigFriendDetailActivity.class)
                .putExtra("from", 0).putExtra("tid", "41").putExtra("position", 0);
        Activity moment = Ui.until(Robolectric.buildActivity(com.landario.zhuyitong.luntan.LunTanPigFriendDetailActivity.class, intent).setup().get(),
                "今天出栏两百头");
        assertTrue(Ui.shows(moment, "猪场小张"));
        // a finger on the second picture opens the picture browser on it
        android.view.View picture = ((android.widget.GridView) moment.findViewById(R.id.gv)).getChildAt(1);
        assertTrue("the picture is seen", Ui.seen(picture));
        Ui.touch(picture);
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(500));  // a list clicks its row once the press has shown
        Intent browser = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertTrue("a finger on a picture opens nothing", browser != null
                && browser.getComponent().getClassName().equals(com.landario.zhuyitong.base.PicBrowserActivity.class.getName()));
        assertEquals(p2, browser.getStringExtra("image"));
        Ui.find(moment, "恭喜发财");
        Ui.find(moment, "价格多少");
        Ui.tap(moment, "写评论");
        Ui.type(moment, "回复楼主..", "  ");
        Ui.tap(moment, "发送");
        assertEquals("评论不能为空", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        Ui.tap(moment, "写评论");
        Ui.type(moment, "回复楼主..", "恭喜恭喜");
        Ui.tap(moment, "发送");
        assertEquals("41", TestServer.sent(moment, 0, "mod", "comment").param("tid"));
        assertEquals("恭喜恭喜", TestServer.last("mod", "comment").param("message"));
        assertEquals("410", TestServer.last("mod", "comment").param("pid"));
        // a moment whose video frame has no empty paragraph before it shows its text
        TestServer.reply(zyq + "__mod=list__ac=new_video.json", "{\"code\":\"1\",\"data\":{\"tid\":\"42\",\"pid\":\"420\",\"author\":\"猪场小张\",\"authorid\":\"9\","
                + "\"message\":\"看看新猪舍<iframe src=\\\"http://127.0.0.1:9/v.mp4\\\"></iframe>\",\"dateline\":\"刚刚\",\"comment\":\"0\",\"recommend_add\":\"0\",\"is_delete\":0,\"comment_data\":[]}}");
        Ui.until(Robolectric.buildActivity(com.landario.zhuyitong.luntan.LunTanPigFriendDetailActivity.class, new Intent(intent).putExtra("tid", "42")).setup().get(), "看看新猪舍");
    }

    @Test
    public void anApplicationToModerateABoardIsSent() throws Exception {
        TestServer.reply(FORUM + "__mod=forum.json", "{\"code\":\"1\",\"data\":{\"username\":\"老王\",\"zhize\":\"维护版块秩序\","
                + "\"fuli\":\"每月猪币奖励\",\"realname\":\"王大\",\"mobile\":\"\"}}");
        TestServer.reply(FORUM + "__mod=forum__view=post.json", "{\"code\":\"1\",\"message\":\"申请已提交\"}");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), com.landario.zhuyitong.luntan.LunTanApplyPlateManagerActivity.class)
                .putExtra("plateName", "养猪技术").putExtra("fid", "2");
        Activity apply = Ui.until(Robolectric.buildActivity(com.landario.zhuyitong.luntan.LunTanApplyPlateManagerActivity.class, intent)
                .setup().get(), "维护版块秩序");
        assertTrue(Ui.shows(apply, "养猪技术") && Ui.shows(apply, "王大"));
        Ui.tap(apply, "提交申请");
        assertEquals("手机号不能为空", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        Ui.type(apply, "手机号", "13812345678");
        Ui.type(apply, "申请理由", "养猪十年，熟悉版块");
        Ui.tap(apply, "提交申请");
        Request sent = TestServer.sent(apply, 0, "view", "post");
        assertEquals("2", sent.param("fid"));
        assertEquals("王大", sent.param("realname"));
        assertEquals("13812345678", sent.param("mobile"));
        assertEquals("养猪十年，熟悉版块", sent.param("remark"));
    }
}
