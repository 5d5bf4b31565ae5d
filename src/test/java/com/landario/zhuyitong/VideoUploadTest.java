package com.landario.zhuyitong;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;

import com.landario.zhuyitong.kdf.AskOtherActivity;
import com.landario.zhuyitong.shortvedio.LunTanShortVedioPaiActivity;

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
import java.util.List;
import java.util.stream.Collectors;

import zyt.stub.server.Request;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * A short video picked in the recorder is uploaded to the cloud VOD (core 72, live-etc X7): the backend signs the upload, the
 * VOD takes the request and the file, and the post carries the video's id and address.
 */
@RunWith(RobolectricTestRunner.class)
public class VideoUploadTest {
    static final String SIGN = "zysc_app_user.php__act=get_video_sign.json";
    static final String APPLY = "vod_ugc__action=apply.json";
    static final String UPLOAD = "vod_ugc__action=upload.json";

    @BeforeClass
    public static void server() throws Exception {
        TestServer.start();
        TestServer.reply("bbs_source_plugin_zywx_rpc_forum.php__mod=misc__action=md5_string.json", "{\"code\":\"1\",\"data\":\"f0rmhash\"}");
        TestServer.reply("bbs_source_plugin_zywx_rpc_forum.php__mod=post__action=newthread.json", "{\"code\":\"1\",\"message\":\"发布成功\",\"data\":\"99\"}");
        TestServer.reply(UPLOAD, "{\"code\":\"1\",\"data\":{\"fileId\":\"52858\",\"url\":\"http://vod.example/52858.mp4\",\"coverUrl\":\"http://vod.example/52858.jpg\"}}");
    }

    @Before
    public void login() throws Exception {
        // the last test's screens are gone: none stays in front or on the app's event bus
        AppInstance.setForegroundActivity(null);
        java.lang.reflect.Field bus = io.rong.eventbus.EventBus.class.getDeclaredField("defaultInstance");
        bus.setAccessible(true);
        bus.set(null, null);
        RuntimeEnvironment.getApplication().getSharedPreferences("login", 0).edit()
                .putString("uid", "5").putString("uname", "养猪人").commit();
        // a person who allowed the camera, the microphone and the files before
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO,
                "android.permission.READ_MEDIA_IMAGES", "android.permission.READ_MEDIA_VIDEO", "android.permission.READ_MEDIA_AUDIO",
                "android.permission.READ_MEDIA_VISUAL_USER_SELECTED", Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    /** The ask screen as the Q&A home opens it (AskOtherActivity.goHere). */
    static Activity ask() throws Exception {
        AskOtherActivity.Companion.goHere(false);
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        return Robolectric.buildActivity(AskOtherActivity.class, intent).setup().get();
    }

    /** Picks 短视频 under the add tile; the recorder hands back a 300 KB video and its cover, as it does when done. */
    static void recordVideo(Activity ask) throws Exception {
        Ui.tap(ask, "拍照");
        Ui.tap(ask, "短视频");
        Intent recorder = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(LunTanShortVedioPaiActivity.class.getName(), recorder.getComponent().getClassName());
        File video = new File(RuntimeEnvironment.getApplication().getCacheDir(), "clip.mp4");
        Files.write(video.toPath(), new byte[300_000]);
        File cover = new File(RuntimeEnvironment.getApplication().getCacheDir(), "clip.jpg");
        Files.write(cover.toPath(), new byte[2_000]);
        shadowOf(ask).receiveResult(recorder, Activity.RESULT_OK,
                new Intent().putExtra("path", video.getPath()).putExtra("coverPath", cover.getPath()));
    }

    static List<Request> sent(String key, String value) throws Exception {
        return TestServer.start().requests().stream().filter(r -> value.equals(r.param(key))).collect(Collectors.toList());
    }

    @Test
    public void aQuestionWithARecordedVideoCarriesTheUploadedVideosIdAndAddress() throws Exception {
        TestServer.reply(SIGN, "{\"code\":\"1\",\"data\":\"sign-5\"}");
        TestServer.reply(APPLY, "{\"code\":\"1\",\"data\":{\"session\":\"s-1\"}}");
        int applied = sent("action", "apply").size();
        int uploaded = sent("action", "upload").size();
        int posted = sent("action", "newthread").size();
        Activity ask = ask();
        recordVideo(ask);
        Ui.until(ask, "删除视频");
        Ui.swipe(ask, 0.8f, 0.2f);  // up to the end of the page: the video holder sits low on a small screen
        assertTrue(Ui.shows(ask, "上传进度100%"));
        assertEquals("上传成功", ShadowToast.getTextOfLatestToast());
        // the VOD was asked with the backend's signature and the file's size, then got the file under the session it gave
        Request apply = sent("action", "apply").get(applied);
        assertEquals("/vod/ugc", apply.path);
        assertEquals("sign-5", apply.param("signature"));
        assertEquals("300000", apply.param("videoSize"));
        Request upload = sent("action", "upload").get(uploaded);
        assertEquals("s-1", upload.param("session"));
        assertEquals("[video=clip.mp4:300000, cover=clip.jpg:2000]", upload.files.toString());

        Ui.type(ask, "问题标题", "猪场用什么消毒液好");
        Ui.type(ask, "问题描述(不少于5字)", "冬天带猪消毒用哪种");
        Ui.tap(ask, "提交问题");
        for (int i = 0; i < 100 && sent("action", "newthread").size() == posted; i++) StartApp.step(ask);
        Request post = sent("action", "newthread").get(posted);
        assertEquals("52858", post.param("video_newid"));
        assertEquals("http://vod.example/52858.mp4", post.param("video_url"));
        assertEquals("http://vod.example/52858.jpg", post.param("video_img"));
    }

    @Test
    public void aRefusedSignatureUploadsNothingAndTheVideoIsUploadedOnRetry() throws Exception {
        int applied = sent("action", "apply").size();
        int uploaded = sent("action", "upload").size();
        // the backend gives no signature: nothing goes to the VOD
        TestServer.reply(SIGN, "{\"code\":\"0\",\"message\":\"请先登录\",\"data\":\"\"}");
        Activity ask = ask();
        recordVideo(ask);
        for (int i = 0; i < 20; i++) StartApp.step(ask);
        assertEquals("请先登录", ShadowToast.getTextOfLatestToast());
        assertEquals(applied, sent("action", "apply").size());

        // the VOD refuses the signature: the upload fails before the file is sent, and can be tried again
        TestServer.reply(SIGN, "{\"code\":\"1\",\"data\":\"sign-old\"}");
        TestServer.reply(APPLY, "{\"code\":\"0\",\"message\":\"签名已过期\",\"data\":\"\"}");
        Ui.tap(ask, "上传中..");
        Ui.until(ask, "点击续传");
        assertEquals("上传失败,请重试", ShadowToast.getTextOfLatestToast());
        assertEquals("sign-old", sent("action", "apply").get(applied).param("signature"));
        assertEquals(uploaded, sent("action", "upload").size());

        TestServer.reply(APPLY, "{\"code\":\"1\",\"data\":{\"session\":\"s-2\"}}");
        Ui.tap(ask, "点击续传");
        Ui.until(ask, "删除视频");
        assertEquals("s-2", sent("action", "upload").get(uploaded).param("session"));
    }
}
