package com.landario.zhuyitong;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;

import com.landario.zhuyitong.luntan.LunTanFaTieActivity;
import com.landario.zhuyitong.luntan.LuntanSelectPlateActivity;
import com.landario.zhuyitong.luntan.holder.LunTanFaTiePhotoHolder;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import zyt.stub.server.Request;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The forum posting job: a new thread goes to the board picked with its title, body and the server's formhash, then opens. */
@RunWith(RobolectricTestRunner.class)
public class PostTest {

    @BeforeClass
    public static void server() throws Exception {
        TestServer.start();
        TestServer.reply("bbs_source_plugin_zywx_rpc_forum.php__mod=misc__action=md5_string.json", "{\"code\":\"1\",\"data\":\"f0rmhash\"}");
        TestServer.reply("zysc_new_api_v1_publishpost_getGoodsIds.json", "{\"code\":\"1\",\"data\":{\"goods_ids\":\"\"}}");
        TestServer.reply("bbs_source_plugin_zywx_rpc_forum.php__mod=post__action=newthread.json", "{\"code\":\"1\",\"message\":\"发帖成功\",\"data\":\"99\"}");
        TestServer.reply("bbs_source_plugin_zywx_rpc_forum.php__mod=misc__action=yingji.json", "{\"code\":\"0\"}");
        TestServer.reply("bbs_source_plugin_zywx_rpc_forum.php__mod=misc__action=visits_plate.json",
                "{\"code\":\"1\",\"data\":[{\"fid\":\"2\",\"fname\":\"养猪技术\"},{\"fid\":\"4\",\"fname\":\"猪价行情\"}]}");
    }

    @Test
    public void aNewThreadGoesToTheBoardWithTitleBodyAndFormhash() throws Exception {
        ForumUi.signIn();
        Activity main = ForumUi.forumTab();
        Ui.tap(main, "发帖");
        Activity post = Ui.until(main, "选择版块");
        assertEquals(LunTanFaTieActivity.class, post.getClass());
        TestServer.delivered();  // the formhash (md5_string, asked as the form opens) is in: before it, 发布 only asks for it again
        // the add-photo tile shows its camera picture alone: no upload's shade or percentage drawn over it
        View tile = Ui.find(post, "拍照");
        Canvas drawn = new Canvas(Bitmap.createBitmap(tile.getWidth(), tile.getHeight(), Bitmap.Config.ARGB_8888));
        tile.draw(drawn);
        assertEquals("texts drawn on the add-photo tile (as 0%)", 0, shadowOf(drawn).getTextHistoryCount());
        assertEquals("shades drawn on the add-photo tile", 0, shadowOf(drawn).getRectPaintHistoryCount());

        // words typed first, then a picture from the album is uploaded; once it has loaded, its 删除 takes a finger and asks first
        Ui.type(post, "输入内容", "产后三天多喂温水");
        ShopLeftTest.allowCameraAndStorage();
        TestServer.reply("bbs_source_plugin_zywx_rpc_forum.php__mod=ajax__action=uploadimage.json", "{\"code\":\"1\",\"id\":\"501\",\"attachimg\":\"501\"}");
        Ui.tap(post, "拍照");
        ShopLeftTest.uploaded(post);
        for (int i = 0; i < 10; i++) Ui.frame(post);
        Ui.touch(post, "删除");
        Ui.tap(Ui.until(post, "确认移除已添加图片吗？"), "取消");
        Ui.tap(post, "插入");
        View typed = Ui.find(post, "产后三天多喂温水");
        ViewGroup content = (ViewGroup) typed.getParent();
        View picture = content.getChildAt(content.indexOfChild(typed) + 1);
        assertTrue("the picture stands after the words", picture.getTag() instanceof LunTanFaTiePhotoHolder && picture.getTop() >= typed.getBottom());

        // a thread needs its board, then its title
        Ui.tap(post, "发布");
        assertEquals("请先选择版块", ShadowToast.getTextOfLatestToast());
        // the boards to pick from: all boards by group (forum.php without keys), then the hot ones
        TestServer.reply("bbs_source_plugin_zywx_rpc_forum.php.json", "{\"code\":\"1\",\"data\":[{\"name\":\"养猪\",\"forums\":"
                + "[{\"fid\":\"2\",\"name\":\"养猪技术\"},{\"fid\":\"3\",\"name\":\"猪病防治\"}]}]}");
        Ui.tap(post, "选择版块");
        Activity plate = StartApp.step(post);
        assertEquals(LuntanSelectPlateActivity.class, plate.getClass());
        SettingsTest.tapRow(Ui.until(plate, "猪价行情"), "养猪技术");
        assertTrue(plate.isFinishing());
        shadowOf(post).receiveResult(plate.getIntent(), shadowOf(plate).getResultCode(), shadowOf(plate).getResultIntent());
        assertTrue(Ui.shows(post, "养猪技术"));
        Ui.type(post, "标题", "");
        Ui.tap(post, "发布");
        assertEquals("发帖标题不能为空", ShadowToast.getTextOfLatestToast());
        assertNull(TestServer.last("mod", "post"));

        Ui.type(post, "标题", "母猪产后护理");
        Ui.tap(post, "发布");
        TestServer.sent(post, 0, "mod", "post");

        Request sent = TestServer.last("mod", "post");
        assertNotNull("the thread is posted", sent);
        assertEquals("newthread", sent.param("action"));
        assertEquals("2", sent.param("fid"));
        assertEquals("母猪产后护理", sent.param("subject"));
        assertEquals("产后三天多喂温水[attachimg]501[/attachimg]", sent.param("message"));
        assertEquals("f0rmhash", sent.param("formhash"));
        assertEquals("the picture kept goes with the thread", "501", sent.param("attachnew"));

        for (int i = 0; i < 100 && TestServer.last("action", "getpost") == null; i++) post = StartApp.step(post);
        assertEquals("the new thread (the reply's tid) opens", "99", TestServer.last("action", "getpost").param("tid"));
    }
}
