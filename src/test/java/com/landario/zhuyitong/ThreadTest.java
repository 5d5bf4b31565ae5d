package com.landario.zhuyitong;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.landario.zhuyitong.luntan.LunTanDetailActivity;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.junit.runners.MethodSorters;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import com.iflytek.cloud.SpeechRecognizer;

import zyt.stub.server.Request;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

/**
 * The jobs on a thread's page: reading it with its replies, replying, liking and collecting it, sending flowers,
 * sharing it, and the author's and moderator's menus.
 */
@RunWith(RobolectricTestRunner.class)
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class ThreadTest {
    static final String FORUM = "bbs_source_plugin_zywx_rpc_forum.php";

    @BeforeClass
    public static void server() throws Exception {
        TestServer.start();
        TestServer.reply(FORUM + "__mod=ajax__action=getpost.json", "{\"code\":\"1\",\"data\":{\"tid\":\"7\",\"pid\":\"70\",\"fid\":\"2\","
                + "\"forum_name\":\"养猪技术\",\"subject\":\"母猪产后不吃料怎么办\",\"author\":\"老李\",\"authorid\":\"9\",\"dateline\":\"2024-05-01\","
                + "\"views\":\"120\",\"replies\":2,\"recommend_add\":3,\"message\":\"<p>母猪产后三天不吃料</p>\",\"fans\":12,\"social\":\"养殖户\","
                + "\"is_collect\":0,\"is_zan\":0,\"isfollow\":0,\"tags\":[\"母猪\"],\"is_edit\":1,\"is_delete\":1,\"is_reward\":1,\"is_allowdigestthread\":1,"
                + "\"special\":\"1\",\"poll\":{\"allowvote\":\"1\",\"maxchoices\":1,\"voterscount\":\"5\",\"expired\":0,\"polloptions\":["
                + "{\"polloptionid\":\"1\",\"polloption\":\"喂温水\",\"votes\":\"3\",\"percent\":\"60\"},"
                + "{\"polloptionid\":\"2\",\"polloption\":\"打催产素\",\"votes\":\"2\",\"percent\":\"40\"}]},"
                + "\"attach_data\":[{\"aid\":\"31\",\"tid\":\"7\",\"filename\":\"产后护理.pdf\",\"filesize\":\"2048\",\"downloads\":\"9\",\"explain\":\"护理要点\"}]}}");
        TestServer.reply(FORUM + "__mod=ajax__action=loadreply.json", "{\"code\":\"1\",\"total\":\"1\",\"data\":["
                + "{\"pid\":\"71\",\"tid\":\"7\",\"author\":\"小张\",\"hf_message\":\"喂点温水加麸皮\",\"dateline\":\"1小时前\",\"lcid\":\"2\",\"images_url\":[]},"
                + "{\"pid\":\"72\",\"tid\":\"7\",\"author\":\"小刘\",\"hf_message\":\"打一针催产素试试\",\"dateline\":\"刚刚\",\"lcid\":\"3\",\"images_url\":[]}]}");
    }

    @Before
    public void signIn() {
        ForumUi.signIn();
    }

    static Activity thread() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LunTanDetailActivity.class).putExtra("tid", "7");
        Activity thread = Ui.until(Robolectric.buildActivity(LunTanDetailActivity.class, intent).setup().get(), "母猪产后不吃料怎么办");
        for (int i = 0; i < 20; i++) StartApp.step(thread);  // its replies come next
        return thread;
    }

    static Request last(String mod, String action) throws Exception {
        return TestServer.start().requests().stream().filter(r -> mod.equals(r.param("mod")) && (action == null || action.equals(r.param("action"))))
                .reduce((a, b) -> b).orElse(null);
    }

    @Test
    public void aThreadShowsItsPostAndRepliesAndTakesAReply() throws Exception {
        Activity thread = thread();
        ForumUi.scrollToTop(thread);
        // a finger pulling the list down brings out the header's words, and goes back up before it lets go (no reload)
        long down = SystemClock.uptimeMillis();
        thread.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, 160, 150, 0));
        for (int i = 1; i <= 3; i++) thread.dispatchTouchEvent(MotionEvent.obtain(down, down + i, MotionEvent.ACTION_MOVE, 160, 150 + 30 * i, 0));
        assertTrue("下拉刷新 shows from the pull's start: " + Ui.texts(thread), Ui.shows(thread, "下拉刷新"));
        for (int i = 1; i <= 10; i++) thread.dispatchTouchEvent(MotionEvent.obtain(down, down + i, MotionEvent.ACTION_MOVE, 160, 150 + 30 * i, 0));
        assertTrue(Ui.texts(thread).toString(), Ui.shows(thread, "松开刷新"));
        for (int i = 9; i >= 0; i--) thread.dispatchTouchEvent(MotionEvent.obtain(down, down + 20 - i, MotionEvent.ACTION_MOVE, 160, 150 + 30 * i, 0));
        thread.dispatchTouchEvent(MotionEvent.obtain(down, down + 21, MotionEvent.ACTION_UP, 160, 150, 0));
        for (String text : new String[]{"母猪产后不吃料怎么办", "老李", "养猪技术", "3人已赞"}) Ui.find(thread, text);
        Ui.find(thread, "喂点温水加麸皮");
        Ui.find(thread, "打一针催产素试试");
        assertEquals("7", last("ajax", "loadreply").param("tid"));

        // a reply of blanks only is refused; a reply to the author goes with the thread's id
        TestServer.reply(FORUM + "__mod=post__action=reply.json", "{\"code\":\"1\",\"message\":\"回复成功\",\"data\":{\"pid\":\"73\",\"is_check\":\"0\"}}");
        Request earlier = last("post", "reply");  // another test's reply in this class
        Ui.tap(thread, "说点好听的~");
        // on the empty bar 发送 shows greyed on its own background, in a colour that is not the white of the bar
        android.widget.TextView send = (android.widget.TextView) Ui.find(thread, "发送");
        assertTrue(!send.isEnabled() && send.getBackground() != null && send.getCurrentTextColor() != 0xFFFFFFFF);
        Ui.type(thread, "回复楼主..", "   ");
        Ui.tap(thread, "发送");
        assertEquals("评论不能为空", ShadowToast.getTextOfLatestToast());
        assertSame(earlier, last("post", "reply"));
        Ui.tap(thread, "说点好听的~");
        Ui.type(thread, "回复楼主..", "多喂青饲料");
        Ui.tap(thread, "发送");
        for (int i = 0; i < 100 && last("post", "reply") == earlier; i++) StartApp.step(thread);
        Request reply = last("post", "reply");
        assertEquals("7", reply.param("tid"));
        assertEquals("多喂青饲料", reply.param("message"));
        Ui.until(thread, "多喂青饲料");
        assertEquals("回复成功", ShadowToast.getTextOfLatestToast());

        // a thread with a video shows its title and the video's cover
        String getpost = FORUM + "__mod=ajax__action=getpost.json", plain = new String(java.nio.file.Files.readAllBytes(TestServer.file(getpost)), "UTF-8");
        TestServer.reply(getpost, plain.replace("\"pid\":\"70\",", "\"pid\":\"70\",\"video_url\":\"http://127.0.0.1/v.mp4\",\"video_img\":\"http://127.0.0.1/v.png\","));
        try {
            assertTrue(Ui.seen(thread().findViewById(R.id.fl_vedio).findViewById(R.id.iv_img)));
        } finally {
            TestServer.reply(getpost, plain);
        }
    }

    /**
     * A reply with a picture: the bar's 图片 opens the reply screen on the photo picker; the album's picture is uploaded and
     * shows in the grid under the field and its buttons, and the typed reply goes with the picture's id.
     */
    @Test
    public void aThreadsReplyScreenSendsATypedReplyWithAPicture() throws Exception {
        ShopLeftTest.allowCameraAndStorage();
        Activity thread = thread();
        TestServer.reply(FORUM + "__mod=ajax__action=uploadimage.json", "{\"code\":\"1\",\"id\":\"501\",\"attachimg\":\"[attachimg]501[/attachimg]\"}");
        TestServer.reply(FORUM + "__mod=post__action=reply.json", "{\"code\":\"1\",\"message\":\"回复成功\",\"data\":\"75\"}");
        Ui.tap(thread, "说点好听的~");
        Ui.tap(thread, "图片");
        Activity reply = StartApp.step(thread);
        assertEquals(com.landario.zhuyitong.luntan.LunTanReplyActivity.class, reply.getClass());
        ShopLeftTest.uploaded(reply);
        Ui.type(reply, "回复楼主..", "\n\n\n\n看这张图吧");  // five lines
        for (String word : new String[]{"看这张图吧", "表情", "语音", "删除"}) Ui.find(reply, word);
        Ui.tap(reply, "表情");
        View cell = (View) Ui.find(reply, "删除").getParent().getParent();  // the picture with its 删除, whole above the open panel
        android.graphics.Rect whole = new android.graphics.Rect();
        assertTrue("the picture is cut by the 表情 panel", cell.getGlobalVisibleRect(whole) && whole.height() == cell.getHeight());
        View back = Ui.find(reply, "返回"), title = Ui.find(reply, "回复"), submit = Ui.find(reply, "提交"), grid = reply.findViewById(R.id.fl), keys = Ui.find(reply, "键盘");
        int[] at = new int[2], keysAt = new int[2]; grid.getLocationInWindow(at); keys.getLocationInWindow(keysAt);
        float dp = reply.getResources().getDisplayMetrics().density;
        assertTrue("grid ends at " + at[1] + "+" + grid.getHeight() + ", 键盘 starts at " + keysAt[1] + "; 返回 ends at " + back.getRight() + ", 回复 starts at " + title.getLeft()
                + "; 返回 " + back.getHeight() / dp + "dp high, 提交 " + submit.getHeight() / dp, at[1] + grid.getHeight() <= keysAt[1] && title.getLeft() > back.getRight()
                && back.getHeight() >= 44 * dp && submit.getHeight() >= 44 * dp);
        Ui.tap(reply, "⌫");
        Ui.tap(reply, ":)");
        Ui.until(reply, "看这张图:)");
        int mark = TestServer.start().requests().size();
        Ui.tap(reply, "提交");
        Request sent = TestServer.sent(reply, mark, "action", "reply");
        assertEquals("7", sent.param("tid"));
        assertEquals("看这张图:)", sent.param("message"));
        assertEquals("501", sent.param("attachnew"));
    }

    /** A reply is spoken: the recognizer's words (its stand-in hears what the test says) fill the box and are sent. */
    @Test
    public void aSpokenReplyFillsTheBoxAndIsSent() throws Exception {
        org.robolectric.Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.RECORD_AUDIO,
                android.Manifest.permission.READ_MEDIA_AUDIO, android.Manifest.permission.READ_EXTERNAL_STORAGE, android.Manifest.permission.WRITE_EXTERNAL_STORAGE);  // a user who allowed the microphone and storage before
        Activity thread = thread();
        TestServer.reply(FORUM + "__mod=post__action=reply.json", "{\"code\":\"1\",\"message\":\"回复成功\",\"data\":{\"pid\":\"74\",\"is_check\":\"0\"}}");
        Ui.tap(thread, "说点好听的~");
        // nothing said: the recognizer's own message after its wait, and nothing is written
        Ui.tap(thread, "语音");
        for (int i = 0; i < 100 && !"您好像没有说话哦 (10118)".equals(ShadowToast.getTextOfLatestToast()); i++) StartApp.step(thread);
        assertEquals("您好像没有说话哦 (10118)", ShadowToast.getTextOfLatestToast());
        SpeechRecognizer.hear("多喂", "青饲料");
        Ui.tap(thread, "语音");
        Ui.until(thread, "多喂青饲料。");
        Ui.tap(thread, "发送");
        for (int i = 0; i < 100 && last("post", "reply") == null; i++) StartApp.step(thread);
        assertEquals("多喂青饲料。", last("post", "reply").param("message"));
    }

    @Test
    public void aThreadIsLikedAndCollected() throws Exception {
        Activity thread = thread();
        TestServer.reply(FORUM + "__mod=misc__action=recommend.json", "{\"code\":\"1\",\"message\":\"点赞成功\"}");
        Ui.tap(thread, "点赞");
        for (int i = 0; i < 100 && last("misc", "recommend") == null; i++) StartApp.step(thread);
        assertEquals("7", last("misc", "recommend").param("tid"));
        ForumUi.scrollToTop(thread);
        Ui.find(thread, "4人已赞");

        TestServer.reply(FORUM + "__mod=collect.json", "{\"code\":\"1\",\"message\":\"收藏成功\"}");
        Ui.tap(thread, "收藏");
        for (int i = 0; i < 100 && last("collect", null) == null; i++) StartApp.step(thread);
        assertEquals("7", last("collect", null).param("id"));
        assertEquals("collect", last("collect", null).param("view"));
        SettingsTest.toast("收藏成功");
        // collected now: a second tap takes it out again
        Ui.tap(thread, "收藏");
        for (int i = 0; i < 100 && !"del_collect".equals(last("collect", null).param("view")); i++) StartApp.step(thread);
        assertEquals("7", last("collect", null).param("id"));

        // the likers now number four, the title of their page too
        ForumUi.scrollToTop(thread);
        Ui.touch(thread, "4人赞过");
        Ui.until(thread, "4人赞过该帖");
    }

    @Test
    public void flowersGoWithTheirCountAndReason() throws Exception {
        Activity thread = thread();
        TestServer.reply(FORUM + "__mod=misc__action=flower_give.json", "{\"code\":\"1\",\"data\":{\"maxratetoday\":3,\"max\":10}}");
        TestServer.reply(FORUM + "__mod=misc__action=flower_give_new.json", "{\"code\":\"1\",\"message\":\"送花成功\"}");
        Ui.tap(thread, "我要送花");
        Ui.until(thread, "今日可送");
        assertTrue("today's flowers left: " + Ui.texts(thread), Ui.shows(thread, "3"));
        Ui.type(thread, "赞一个", "");
        Ui.tap(thread, "送花");
        assertEquals("送花理由不能为空", ShadowToast.getTextOfLatestToast());
        assertNull(last("misc", "flower_give_new"));
        ForumUi.scrollToTop(thread);
        Ui.tap(thread, "我要送花");
        Ui.type(Ui.until(thread, "今日可送"), "赞一个", "写的不错");
        Ui.tap(thread, "送花");
        for (int i = 0; i < 100 && last("misc", "flower_give_new") == null; i++) StartApp.step(thread);
        Request flowers = last("misc", "flower_give_new");
        assertEquals("3", flowers.param("score"));
        assertEquals("写的不错", flowers.param("reason"));
        assertEquals("70", flowers.param("pid"));
        SettingsTest.toast("送花成功");
    }

    @Test
    public void aSharedThreadReachesTheShareStandIn() throws Exception {
        Activity thread = thread();
        TestServer.reply("bbs_new_api_v1_handleimg_compositeImage.json", "{\"code\":\"1\",\"data\":{\"img_url\":\"\","
                + "\"share\":{\"title\":\"母猪产后不吃料怎么办\",\"url\":\"http://127.0.0.1/thread-7-1-1.html\"}}}");
        Ui.tap(thread, "分享");
        for (int i = 0; i < 100 && TestServer.start().requests().stream().noneMatch(r -> r.path.endsWith("compositeImage")); i++) StartApp.step(thread);
        assertEquals("7", TestServer.start().requests().stream().filter(r -> r.path.endsWith("compositeImage")).findFirst().get().param("tid"));
        SettingsTest.toast("分享功能暂不可用");
        Ui.tap(thread, "复制链接");
        assertEquals("http://127.0.0.1/thread-7-1-1.html", ((android.content.ClipboardManager) thread.getSystemService(android.content.Context.CLIPBOARD_SERVICE)).getPrimaryClip().getItemAt(0).getText().toString());
    }

    @Test
    public void theAuthorEditsTheThread() throws Exception {
        Activity thread = thread();
        TestServer.reply(FORUM + "__mod=ajax__action=edit_posts.json", "{\"code\":1,\"data\":{\"subject\":\"母猪产后不吃料怎么办\","
                + "\"content\":\"母猪产后三天不吃料\",\"tags\":[\"保育\",\"断奶\"]}}");
        TestServer.reply(FORUM + "__mod=post__action=edit.json", "{\"code\":1,\"message\":\"编辑成功\"}");
        ForumUi.scrollToTop(thread);
        Ui.tap(thread, "编辑");
        Activity edit = Ui.until(thread, "母猪产后三天不吃料");
        assertEquals("70", last("ajax", "edit_posts").param("pid"));
        // the thread's two tags lie one below the other, the second whole on screen
        View tag = Ui.find(edit, "保育");
        assertTrue(Ui.texts(edit).toString(), Ui.shows(edit, "断奶"));
        View next = Ui.find(edit, "断奶");
        int[] first = new int[2], second = new int[2];
        tag.getLocationInWindow(first);
        next.getLocationInWindow(second);
        assertTrue(first[1] + "+" + tag.getHeight() + " then " + second[1], second[1] >= first[1] + tag.getHeight()
                && second[1] + next.getHeight() <= edit.getWindow().getDecorView().getHeight());
        // a new tag: 添加标签 opens the field, 确定 puts what was typed in the list (and in what is sent)
        Ui.touch(edit, "添加标签");
        Ui.keyboard(edit, "产房");
        Ui.touch(edit, "确定");
        assertTrue(Ui.texts(edit).toString(), Ui.shows(edit, "产房"));
        View added = Ui.find(edit, "产房");  // the tag's name lies beside its 删除, not under it
        added.getLocationInWindow(first);
        Ui.find(edit, "删除").getLocationInWindow(second);
        assertTrue(first[0] + "+" + added.getWidth() + " then 删除 at " + second[0], first[0] + added.getWidth() <= second[0]);
        Ui.type(edit, "母猪产后三天不吃料", "");
        Ui.tap(edit, "提交");
        assertEquals("发帖正文不能为空", ShadowToast.getTextOfLatestToast());
        Ui.type(edit, "正文", "母猪产后三天不吃料，已好转");
        Ui.tap(edit, "提交");
        for (int i = 0; i < 100 && last("post", "edit") == null; i++) StartApp.step(edit);
        Request sent = last("post", "edit");
        assertEquals("7", sent.param("tid"));
        assertEquals("母猪产后三天不吃料，已好转", sent.param("content"));
        assertEquals("母猪产后不吃料怎么办", sent.param("subject"));
        assertEquals("保育,断奶,产房", sent.param("tags"));
        SettingsTest.toast("编辑成功");
        assertTrue(edit.isFinishing());
    }

    @Test
    public void aVoteGoesWithTheChosenOption() throws Exception {
        Activity thread = thread();
        TestServer.reply(FORUM + "__mod=special__view=vote.json", "{\"code\":\"1\",\"message\":\"投票成功\"}");
        ForumUi.scrollToTop(thread);
        assertTrue(Ui.shows(thread, "单选投票"));
        Ui.tap(thread, "投票");
        assertEquals("请选择后再投票", ShadowToast.getTextOfLatestToast());
        Ui.tap(thread, "打催产素");
        Ui.tap(thread, "投票");
        for (int i = 0; i < 100 && last("special", null) == null; i++) StartApp.step(thread);
        assertEquals("2", last("special", null).param("pollanswers"));
        assertEquals("7", last("special", null).param("tid"));
    }

    /**
     * Runs first (the class sorts its tests by name): the app takes its download folder once per run, and Robolectric gives
     * each test a folder of its own, so only the first test's folder is the one the file viewer may be handed.
     */
    @Test
    public void aDownloadedAttachmentComesFromTheLinkTheServerGives() throws Exception {
        // the person has let the app keep files
        org.robolectric.Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("android.permission.READ_MEDIA_IMAGES",
                "android.permission.READ_MEDIA_VIDEO", "android.permission.READ_MEDIA_AUDIO", "android.permission.READ_MEDIA_VISUAL_USER_SELECTED",
                "android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE");
        Activity thread = thread();
        java.nio.file.Files.write(new java.io.File("target/test-server/file31.pdf").toPath(), "%PDF-1.4".getBytes());
        TestServer.reply(FORUM + "__mod=material__view=download.json", "{\"code\":\"1\",\"message\":\"下载将消耗1猪币\","
                + "\"data\":\"" + TestServer.start().baseUrl() + "/file31.pdf\"}");
        ForumUi.scrollToTop(thread);
        Ui.find(thread, "产后护理.pdf");
        Ui.tap(thread, "立即下载");
        Ui.tap(Ui.until(thread, "确定下载"), "确定下载");
        Ui.until(thread, "已下载");
        assertEquals("31", last("material", null).param("aid"));
    }

    @Test
    @org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE)
    public void aModeratorSetsTheThreadAsEssenceAndDeletesIt() throws Exception {
        Activity thread = thread();
        TestServer.reply(FORUM + "__mod=ajax__action=stting_guide.json", "{\"code\":\"1\",\"message\":\"设置成功\",\"data\":{\"stamp_name\":\"精华\"}}");
        TestServer.reply(FORUM + "__mod=ajax__action=deletethread.json", "{\"code\":\"1\",\"message\":\"删除成功\"}");
        ForumUi.scrollToTop(thread);
        Ui.tap(thread, "管理");
        Ui.tap(thread, "设置精华");
        Ui.tap(Ui.until(thread, "确定设为精华帖"), "确定");
        for (int i = 0; i < 100 && last("ajax", "stting_guide") == null; i++) StartApp.step(thread);
        assertEquals("7", last("ajax", "stting_guide").param("tid"));

        ForumUi.scrollToTop(thread);
        Ui.tap(thread, "管理");
        Ui.tap(thread, "删除主题");
        // 取消 on the reason dialog can be read and closes it with no request
        Ui.readable(Ui.until(thread, "删帖理由必填"), "取消");
        Ui.touch(thread, "取消");
        assertTrue(Ui.texts(thread).toString(), !Ui.shows(thread, "删帖理由必填"));
        assertNull(last("ajax", "deletethread"));
        ForumUi.scrollToTop(thread);
        Ui.tap(thread, "管理");
        Ui.tap(thread, "删除主题");
        Ui.tap(Ui.until(thread, "删帖理由必填"), "确定");
        assertEquals("删除理由不能为空", ShadowToast.getTextOfLatestToast());
        Ui.type(thread, "删帖理由必填", "广告");
        Ui.tap(thread, "确定");
        for (int i = 0; i < 100 && last("ajax", "deletethread") == null; i++) StartApp.step(thread);
        assertEquals("广告", last("ajax", "deletethread").param("reason"));
    }

    @Test
    public void aThreadDeletedByItsModeratorLeavesTheVideoList() throws Exception {
        TestServer.reply("forum_bbs_source_plugin_zywx_rpc_forum.php__mod=guide__view=shipin.json", "{\"code\":\"1\",\"total\":1,\"data\":["
                + "{\"tid\":\"7\",\"fid\":\"2\",\"subject\":\"母猪产后不吃料怎么办\",\"author\":\"老李\",\"views\":\"120\",\"video_img\":\"v7.jpg\"},"
                + "{\"tid\":\"8\",\"fid\":\"2\",\"subject\":\"仔猪断奶那几天\",\"author\":\"小张\",\"views\":\"30\",\"video_img\":\"v8.jpg\"}]}");
        TestServer.reply(FORUM + "__mod=ajax__action=deletethread.json", "{\"code\":\"1\",\"message\":\"删除成功\"}");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), com.landario.zhuyitong.luntan.LunTanTieListActivity.class)
                .putExtra("title", "精彩视频").putExtra("tag", "pig").putExtra("id", 2).putExtra("index", 1).putExtra("fid", "");
        Activity videos = Robolectric.buildActivity(com.landario.zhuyitong.luntan.LunTanTieListActivity.class, intent).setup().get();
        StoreTest.frames(videos, "母猪产后不吃料怎么办");

        Activity thread = thread();
        ForumUi.scrollToTop(thread);
        Ui.tap(thread, "管理");
        Ui.tap(thread, "删除主题");
        Ui.type(Ui.until(thread, "删帖理由必填"), "删帖理由必填", "广告");
        int mark = TestServer.start().requests().size();  // an earlier test of this class deletes a thread too
        Ui.tap(thread, "确定");
        TestServer.sent(thread, mark, "action", "deletethread");
        for (int i = 0; i < 10; i++) StartApp.step(thread);
        assertTrue("the deleted thread is gone from the list: " + Ui.texts(videos), !Ui.shows(videos, "母猪产后不吃料怎么办"));
        assertTrue(Ui.shows(videos, "仔猪断奶那几天"));
    }

    @Test
    @org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE)
    public void theLikersOfAThreadAreListedAndFollowed() throws Exception {
        Activity thread = thread();
        TestServer.reply(FORUM + "__mod=misc__action=commend_count.json", "{\"code\":\"1\",\"zywy_totalpage\":1,\"data\":["
                + "{\"recommenduid\":\"21\",\"username\":\"猪倌老赵\",\"isfollow\":0,\"resideprovince\":\"河南\",\"residecity\":\"郑州\"},"
                + "{\"recommenduid\":\"22\",\"username\":\"养猪小陈\",\"isfollow\":1,\"resideprovince\":\"\",\"residecity\":\"\"}]}");
        TestServer.reply("bbs_source_plugin_zywx_rpc_home.php__mod=spacecp__op=add__ac=follow.json", "{\"code\":\"1\",\"message\":\"关注成功\"}");
        ForumUi.scrollToTop(thread);
        Ui.tap(thread, "3人赞过");
        Activity likers = Ui.until(thread, "猪倌老赵");
        assertTrue(Ui.shows(likers, "3人赞过该帖") && Ui.shows(likers, "养猪小陈"));
        assertEquals("7", last("misc", "commend_count").param("tid"));
        Ui.readable(likers, "关注");
        Ui.readable(likers, "已关注");
        Ui.touch(likers, "关注");
        for (int i = 0; i < 100 && TestServer.start().requests().stream().noneMatch(r -> "21".equals(r.param("fuid"))); i++) StartApp.step(likers);
        Ui.until(likers, "已关注");
    }

    @Test
    public void aTipGoesToPaymentAndAnUnpaidAnswerKeepsThePage() throws Exception {
        Activity thread = thread();
        TestServer.reply(FORUM + "__mod=reward__act=app_pay.json", "{\"code\":\"1\",\"data\":{\"pay_url\":\"partner=1&out_trade_no=7\","
                + "\"parameter_str\":{\"sign\":\"s1\",\"sign_type\":\"RSA\"}}}");
        ForumUi.scrollToTop(thread);
        Ui.tap(thread, "赞赏");
        Activity tip = StartApp.step(thread);
        assertEquals(com.landario.zhuyitong.luntan.LunTanDaShangActivity.class, tip.getClass());
        assertEquals("9", tip.getIntent().getStringExtra("userid"));
        assertTrue(Ui.shows(tip, "老李"));
        Ui.tap(tip, "赞赏");
        assertEquals("请输入赞赏金额", ShadowToast.getTextOfLatestToast());
        Ui.type(tip, "请输入赞赏金额(元)", "5");
        Ui.tap(tip, "赞赏");
        for (int i = 0; i < 100 && last("reward", null) == null; i++) StartApp.step(tip);
        Request pay = TestServer.start().requests().stream().filter(r -> "app_pay".equals(r.param("act"))).reduce((a, b) -> b).get();
        assertEquals("7", pay.param("tid"));
        assertEquals("5", pay.param("price"));
        assertEquals("1", pay.param("pay_type"));
        SettingsTest.toast("支付失败");
        assertTrue("the tip page stays", !tip.isFinishing());
    }
}
