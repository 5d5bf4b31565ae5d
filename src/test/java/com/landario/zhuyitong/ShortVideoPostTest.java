package com.landario.zhuyitong;

import android.app.Activity;
import android.content.Intent;

import com.landario.zhuyitong.shortvedio.LunTanShortVedioFaBuActivity;
import com.landario.zhuyitong.util.Bimp;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;

import zyt.stub.server.Request;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Publishing a short-video forum post (live-etc S14): the editor hands the publish screen its video, cover, length and
 * topic; the screen uploads the video to the cloud VOD and posts the thread with the video's id and address.
 */
@RunWith(RobolectricTestRunner.class)
public class ShortVideoPostTest {
    static final String POST = "bbs_source_plugin_zywx_rpc_forum.php__mod=post__action=newthread.json";

    @BeforeClass
    public static void server() throws Exception {
        TestServer.start();
        TestServer.reply(VideoUploadTest.SIGN, "{\"code\":\"1\",\"data\":\"sign-7\"}");
        TestServer.reply(VideoUploadTest.APPLY, "{\"code\":\"1\",\"data\":{\"session\":\"s-7\"}}");
        TestServer.reply(VideoUploadTest.UPLOAD, "{\"code\":\"1\",\"data\":{\"fileId\":\"61021\",\"url\":\"http://vod.example/61021.mp4\",\"coverUrl\":\"http://vod.example/61021.jpg\"}}");
        TestServer.reply("bbs_new_api_v1_forumposttopic_lists.json", "{\"code\":\"1\",\"data\":[{\"topic_id\":\"12\",\"topic_name\":\"养猪技术\"},{\"topic_id\":\"15\",\"topic_name\":\"猪病防治\"}]}");
        TestServer.reply(POST, "{\"code\":\"1\",\"message\":\"发布成功\",\"data\":\"120\"}");
    }

    @Before
    public void login() throws Exception {
        AppInstance.setForegroundActivity(null);
        java.lang.reflect.Field bus = io.rong.eventbus.EventBus.class.getDeclaredField("defaultInstance");
        bus.setAccessible(true);
        bus.set(null, null);
        PersonTest.loggedIn();
        Bimp.tempSelectBitmap.clear();
    }

    /** The publish screen as the editor opens it when its video is done (LunTanShortVedioEditActivity, from 4): a 200 KB video, its cover, 12 s, in this topic (or none). */
    static Activity edited(String topicId, String topicName) throws Exception {
        File video = new File(RuntimeEnvironment.getApplication().getCacheDir(), "pigs.mp4");
        Files.write(video.toPath(), new byte[200_000]);
        File cover = new File(RuntimeEnvironment.getApplication().getCacheDir(), "pigs.jpg");
        Files.write(cover.toPath(), new byte[1_500]);
        LunTanShortVedioFaBuActivity.Companion.goHere(4, 0, "", video.getPath(), cover.getPath(), 12_000L, topicId, topicName);
        Intent open = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(LunTanShortVedioFaBuActivity.class.getName(), open.getComponent().getClassName());
        return Robolectric.buildActivity(LunTanShortVedioFaBuActivity.class, open).setup().get();
    }

    @Test
    public void theEditedVideoIsUploadedAndThePostCarriesItsIdAddressTitleTextAndTopic() throws Exception {
        int posted = VideoUploadTest.sent("action", "newthread").size();
        int uploaded = VideoUploadTest.sent("action", "upload").size();
        Activity fabu = edited(null, null);
        for (int i = 0; i < 100 && !"上传成功".equals(ShadowToast.getTextOfLatestToast()); i++) StartApp.step(fabu);
        assertEquals("上传成功", ShadowToast.getTextOfLatestToast());
        Request upload = VideoUploadTest.sent("action", "upload").get(uploaded);
        assertEquals("s-7", upload.param("session"));
        assertEquals("[video=pigs.mp4:200000, cover=pigs.jpg:1500]", upload.files.toString());

        // the person types the title, then picks a topic of the list; the topic goes into the title
        Ui.type(fabu, "标题", "保育猪腹泻怎么办");
        Ui.tap(fabu, "#猪病防治");
        Ui.type(fabu, "输入内容", "断奶后三天开始拉稀");
        Ui.tap(fabu, "发布");
        for (int i = 0; i < 100 && VideoUploadTest.sent("action", "newthread").size() == posted; i++) StartApp.step(fabu);
        Request post = VideoUploadTest.sent("action", "newthread").get(posted);
        assertEquals("61021", post.param("video_newid"));
        assertEquals("http://vod.example/61021.mp4", post.param("video_url"));
        assertEquals("http://vod.example/61021.jpg", post.param("video_img"));
        assertTrue(post.param("subject"), post.param("subject").contains("#猪病防治") && post.param("subject").contains("保育猪腹泻怎么办"));
        assertEquals("断奶后三天开始拉稀", post.param("message"));
        assertEquals("15", post.param("topic_id"));
        assertEquals("1407", post.param("fid"));
        for (int i = 0; i < 50 && !fabu.isFinishing(); i++) StartApp.step(fabu);
        assertEquals("发布成功", ShadowToast.getTextOfLatestToast());
        assertEquals(Activity.RESULT_OK, shadowOf(fabu).getResultCode());
    }

    @Test
    public void aPostNeedsATitleAndFiveCharactersOfText() throws Exception {
        int posted = VideoUploadTest.sent("action", "newthread").size();
        // a video from the editor outside any topic
        Activity fabu = edited(null, null);
        for (int i = 0; i < 100 && !"上传成功".equals(ShadowToast.getTextOfLatestToast()); i++) StartApp.step(fabu);
        Ui.tap(fabu, "发布");
        assertEquals("发帖标题不能为空", ShadowToast.getTextOfLatestToast());
        Ui.type(fabu, "标题", "保育猪腹泻");
        Ui.tap(fabu, "发布");
        assertEquals("发帖正文不能为空", ShadowToast.getTextOfLatestToast());
        Ui.type(fabu, "输入内容", "拉稀 ");
        Ui.tap(fabu, "发布");
        assertEquals("发帖正文不能少于5字", ShadowToast.getTextOfLatestToast());
        for (int i = 0; i < 10; i++) StartApp.step(fabu);
        assertEquals(posted, VideoUploadTest.sent("action", "newthread").size());
    }
}
