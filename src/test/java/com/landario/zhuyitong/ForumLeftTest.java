package com.landario.zhuyitong;

import android.app.Activity;
import android.content.Intent;

import com.landario.zhuyitong.luntan.LuntanMyTieActivity;

import com.landario.zhuyitong.person.MyLunTanCenterActivity;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;


import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The forum jobs left: my posts and replies, and deleting one of them; the pig-friend circle's list. */
@RunWith(RobolectricTestRunner.class)
@org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE)
public class ForumLeftTest {

    @BeforeClass
    public static void server() throws Exception {
        TestServer.start();
    }

    @Before
    public void signIn() {
        ForumUi.signIn();
    }

    /** core 55: on my own page a thread of mine is deleted after the user confirms, and then a reply of mine. */
    @Test
    public void myThreadAndMyReplyAreDeleted() throws Exception {
        TestServer.reply("zysc_new_api_v1_user_userInfo.json", "{\"code\":1,\"data\":{\"is_thread\":\"1\",\"is_reply_thread\":\"1\"}}");
        TestServer.reply("bbs_new_api_v1_posts_postsList.json", "{\"code\":\"1\",\"data\":{\"page\":{\"page_all_num\":1},\"data\":["
                + "{\"tid\":\"71\",\"fid\":\"2\",\"subject\":\"我的猪场开张了\",\"forumname\":\"养猪技术\"},"
                + "{\"tid\":\"72\",\"fid\":\"2\",\"subject\":\"新建猪舍求建议\",\"forumname\":\"养猪技术\",\"displayorder\":\"-2\"}]}}");
        TestServer.reply("bbs_new_api_v1_posts_replyPost.json", "{\"code\":\"1\",\"data\":{\"page\":{\"page_all_num\":1},\"data\":["
                + "{\"tid\":\"81\",\"pid\":\"810\",\"fid\":\"2\",\"subject\":\"夏天猪舍怎么降温\",\"message\":\"多开风机\"},"
                + "{\"tid\":\"82\",\"pid\":\"820\",\"fid\":\"2\",\"subject\":\"仔猪腹泻\",\"message\":\"补液盐\"}]}}");
        TestServer.reply("bbs_source_plugin_zywx_rpc_home.php__mod=spacecp__ac=delthread.json", "{\"code\":\"1\",\"message\":\"删除成功\"}");
        TestServer.reply("bbs_source_plugin_zywx_rpc_home.php__mod=spacecp__ac=delpost.json", "{\"code\":\"1\",\"message\":\"删除成功\"}");
        Activity mine = Ui.until(Shop.open(MyLunTanCenterActivity.class, "uid", "5"), "新建猪舍求建议");
        assertTrue(Ui.shows(mine, "我的猪场开张了") && Ui.shows(mine, "主题帖"));
        Ui.readable(mine, "审核中");  // the thread under review (displayorder -2)
        assertEquals("5", TestServer.last("uid", "5").param("uid"));
        Ui.tap(mine, "更多");  // the lower row's, the thread under review
        Ui.tap(mine, "删除");
        Ui.tap(Ui.until(mine, "是否确认删除本作品?"), "取消");
        assertTrue("nothing is deleted without the user's yes", TestServer.last("ac", "delthread") == null);
        Ui.tap(mine, "更多");
        Ui.tap(mine, "删除");
        Ui.tap(Ui.until(mine, "是否确认删除本作品?"), "确定");
        assertEquals("72", TestServer.sent(mine, 0, "ac", "delthread").param("tid"));
        for (int i = 0; i < 20; i++) StartApp.step(mine);
        assertTrue("the row is gone: " + Ui.texts(mine), !Ui.shows(mine, "新建猪舍求建议") && Ui.shows(mine, "我的猪场开张了"));

        Ui.tap(mine, "回帖");
        Ui.until(mine, "多开风机");
        assertTrue(Ui.shows(mine, "夏天猪舍怎么降温"));
        Ui.tap(mine, "更多");  // the first reply's
        Ui.tap(mine, "删除");
        Ui.tap(Ui.until(mine, "是否确认删除本评论?"), "确定");
        assertEquals("810", TestServer.sent(mine, 0, "ac", "delpost").param("pid"));
        for (int i = 0; i < 20 && Ui.shows(mine, "多开风机"); i++) StartApp.step(mine);  // both rows show at once now (rows wrap their height)
        assertTrue("the reply is gone: " + Ui.texts(mine), !Ui.shows(mine, "多开风机") && Ui.shows(mine, "补液盐"));
    }

    /** core 61: the me tab's 我的论坛 opens all my posts with my uid; the 主帖 tab lists my threads, asked for by my uid. */
    @Test
    public void myPostsOpenFromTheMeTab() throws Exception {
        TestServer.reply("bbs_source_plugin_zywx_rpc_home.php__mod=space__view=me__do=thread.json", "{\"code\":\"1\",\"data\":["
                + "{\"type\":0,\"tid\":\"901\",\"fid\":\"2\",\"subject\":\"我的猪场开张了\"},{\"type\":0,\"tid\":\"902\",\"fid\":\"2\",\"subject\":\"求教仔猪拉稀\"}]}");
        Activity main = PersonTest.meTab();
        Ui.tap(main, "帖子");
        Intent opened = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(LuntanMyTieActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals("5", opened.getStringExtra("uid"));
        Activity mine = Ui.until(Robolectric.buildActivity(LuntanMyTieActivity.class, opened).setup().get(), "求教仔猪拉稀");
        assertTrue(Ui.shows(mine, "全部帖子") && Ui.shows(mine, "我的猪场开张了") && Ui.shows(mine, "回帖"));
        assertEquals("5", TestServer.last("do", "thread").param("uid"));
    }

    /** F16: the pig-friend circle lists moments; one is liked (and a second like is refused), an author followed, and a moment opens. */
    @Test
    public void theCircleListsMomentsThatAreLikedFollowedAndOpened() throws Exception {
        TestServer.reply("bbs_source_plugin_zywx_rpc_zhuyouquan.php__ac=new_video.json", "{\"code\":\"1\",\"zywy_totalpage\":1,\"data\":["
                + "{\"tid\":\"42\",\"pid\":\"420\",\"author\":\"老刘\",\"authorid\":\"8\",\"message\":\"新猪舍建好了<iframe src=\\\"https://v.example/1\\\"></iframe>\",\"dateline\":\"1小时前\","
                + "\"comment\":\"0\",\"recommend_add\":\"3\",\"is_recommend\":1,\"isfollow\":1},"  // a video moment without pictures
                + "{\"tid\":\"41\",\"pid\":\"410\",\"author\":\"猪场小张\",\"authorid\":\"9\",\"message\":\"今天出栏两百头\",\"dateline\":\"刚刚\","
                + "\"comment\":\"2\",\"recommend_add\":\"0\",\"is_recommend\":0,\"isfollow\":0,\"attachment_data\":[]}]}");
        TestServer.reply("bbs_source_plugin_zywx_rpc_forum.php__mod=misc__action=recommend__do=add.json", "{\"code\":\"1\",\"message\":\"点赞成功\"}");
        TestServer.reply("bbs_source_plugin_zywx_rpc_zhuyouquan.php__mod=comment.json", "{\"code\":\"1\",\"message\":\"评论成功\"}");
        TestServer.reply("bbs_source_plugin_zywx_rpc_home.php__mod=spacecp__op=add__ac=follow.json", "{\"code\":\"1\",\"message\":\"关注成功\"}");
        Activity circle = Ui.until(Shop.open(com.landario.zhuyitong.luntan.LunTanPigFriendListActivity.class), "今天出栏两百头");
        assertTrue(Ui.shows(circle, "猪友圈") && Ui.shows(circle, "新猪舍建好了") && Ui.shows(circle, "已关注"));
        assertEquals("1", TestServer.last("ac", "new_video").param("page"));

        Ui.tap(circle, "点赞");  // the lower moment's, not yet liked
        assertEquals("41", TestServer.sent(circle, 0, "action", "recommend").param("tid"));
        Ui.until(circle, "1");
        Ui.tap(circle, "点赞");
        assertEquals("您已经点过赞了!", ShadowToast.getTextOfLatestToast());
        assertEquals("one like goes out", 1, TestServer.start().requests().stream().filter(r -> "recommend".equals(r.param("action"))).count());

        Ui.tap(circle, "+ 关注");
        assertEquals("9", TestServer.sent(circle, 0, "op", "add").param("fuid"));
        for (int i = 0; i < 20; i++) StartApp.step(circle);
        assertTrue("followed: " + Ui.texts(circle), !Ui.shows(circle, "+ 关注"));

        Ui.tap(circle, "2");  // the moment's comment count opens the comment box
        assertFalse("nothing to send yet", Ui.find(Ui.until(circle, "回复楼主.."), "发送").isEnabled());
        assertTrue("the moment answered stays in sight: " + Ui.texts(circle), Ui.shows(circle, "今天出栏两百头"));
        Ui.type(circle, "回复楼主..", "恭喜恭喜");
        Ui.tap(circle, "发送");
        assertEquals("41", TestServer.sent(circle, 0, "mod", "comment").param("tid"));
        assertEquals("410", TestServer.last("mod", "comment").param("pid"));
        assertEquals("恭喜恭喜", TestServer.last("mod", "comment").param("message"));
        Ui.until(circle, "3");

        Ui.tap(circle, "今天出栏两百头");
        Intent detail = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(com.landario.zhuyitong.luntan.LunTanPigFriendDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("41", detail.getStringExtra("tid"));
        assertEquals(1, detail.getIntExtra("position", -1));
    }
}
