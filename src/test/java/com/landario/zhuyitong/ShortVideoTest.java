package com.landario.zhuyitong;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.os.Looper;
import android.view.View;

import com.landario.zhuyitong.base.bean.ImageItem;
import com.landario.zhuyitong.base.cons.ConstantsUrl;
import com.landario.zhuyitong.shortvedio.LunTanShortVedioEditActivity;
import com.landario.zhuyitong.shortvedio.LunTanShortVedioFmSelectActivity;
import com.landario.zhuyitong.shortvedio.LunTanShortVedioPaiActivity;
import com.landario.zhuyitong.shortvedio.utils.TCVideoEditerWrapper;
import com.landario.zhuyitong.util.Bimp;

import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.junit.runners.MethodSorters;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.List;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Forum short videos: watching them, recording, editing and choosing a cover (up to where publishing takes the video).
 */
@RunWith(RobolectricTestRunner.class)
@FixMethodOrder(MethodSorters.NAME_ASCENDING)  // the app keeps its cache folder for the JVM: the cover test, which shares its files, runs first
public class ShortVideoTest {
    @BeforeClass
    public static void server() throws Exception {
        TestServer.start();
    }

    /** A video file on the phone, which the media reader reads as 12.5 s of 720x1280 with a frame at 0 s. */
    static String video(String name) throws Exception {
        File file = TestServer.file(name).toFile();
        Files.write(file.toPath(), new byte[]{0, 0, 0, 24});
        String path = file.getAbsolutePath();
        ShadowMediaMetadataRetriever.addMetadata(path, MediaMetadataRetriever.METADATA_KEY_DURATION, "12500");
        ShadowMediaMetadataRetriever.addMetadata(path, MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH, "720");
        ShadowMediaMetadataRetriever.addMetadata(path, MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT, "1280");
        ShadowMediaMetadataRetriever.addFrame(path, 0, Bitmap.createBitmap(72, 128, Bitmap.Config.ARGB_8888));
        return path;
    }

    /** Lets the app run until it starts the named screen (not started here); the screens started on the way are passed over. */
    static Intent opened(Activity activity, String name) throws Exception {
        for (int i = 0; i < 100; i++) {
            for (Intent started = Shop.next(); started != null; started = Shop.next()) {
                if (started.getComponent().getClassName().equals(name)) return started;
            }
            shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(50));
            Thread.sleep(5);
        }
        throw new AssertionError(name + " never opens; " + Ui.texts(activity));
    }

    /** S13: the cover screen crops the video's frame, shows it, and hands the cropped file back to the publish screen. */
    @Test
    public void aCoverIsCroppedFromTheVideoAndHandedBack() throws Exception {
        Intent open = new Intent(RuntimeEnvironment.getApplication(), LunTanShortVedioFmSelectActivity.class)
                .putExtra("key_video_editer_path", video("cover.mp4"));
        Activity cover = Ui.until(Robolectric.buildActivity(LunTanShortVedioFmSelectActivity.class, open).setup().get(), "下一步");
        Ui.find(cover, "相册");
        Ui.tap(cover, "下一步");
        cover = Ui.until(cover, "保存封面");
        assertFalse(Ui.shows(cover, "相册"));
        Ui.tap(cover, "返回");  // back from the saved cover goes on choosing
        Ui.until(cover, "下一步");
        Ui.tap(cover, "下一步");
        Ui.until(cover, "保存封面");
        Ui.tap(cover, "保存封面");
        assertTrue(cover.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(cover).getResultCode());
        String coverPath = shadowOf(cover).getResultIntent().getStringExtra(LunTanShortVedioFmSelectActivity.REQUEST_CODE);
        assertTrue(coverPath, new File(coverPath).length() > 0);

        // a file the reader cannot read closes the screen with its message
        Intent broken = new Intent(RuntimeEnvironment.getApplication(), LunTanShortVedioFmSelectActivity.class)
                .putExtra("key_video_editer_path", TestServer.file("none.mp4").toString());
        Activity closed = Robolectric.buildActivity(LunTanShortVedioFmSelectActivity.class, broken).setup().get();
        assertEquals("状态异常，未知文件或本地文件不存在", ShadowToast.getTextOfLatestToast());
        assertTrue(closed.isFinishing());
    }

    /** The recorder screen, opened from the forum's post button on the video tab in a topic, as its callers do. */
    static Activity recorder() throws Exception {
        PersonTest.loggedIn();
        // the person has let the app use the camera, the microphone and the album
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("android.permission.CAMERA", "android.permission.RECORD_AUDIO",
                "android.permission.READ_MEDIA_IMAGES", "android.permission.READ_MEDIA_VIDEO", "android.permission.READ_MEDIA_AUDIO",
                "android.permission.READ_MEDIA_VISUAL_USER_SELECTED", "android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE");
        AppInstance.setForegroundActivity(null);  // no screen of an earlier test stays in front
        LunTanShortVedioPaiActivity.Companion.goHere(1946, 3, "12", "养猪技术");
        Intent open = Shop.next();
        assertEquals(LunTanShortVedioPaiActivity.class.getName(), open.getComponent().getClassName());
        return Robolectric.buildActivity(LunTanShortVedioPaiActivity.class, open).setup().get();
    }

    /** Picks this video in the album the recorder opens; returns the editor screen the app then opens. */
    static Intent pick(Activity pai, ImageItem video) throws Exception {
        Ui.tap(pai, "相册");
        Intent album = shadowOf(pai).getNextStartedActivityForResult().intent;
        assertEquals("com.landario.zhuyitong.base.moreimage.NewAlbumActivity", album.getComponent().getClassName());
        Bimp.tempSelectBitmap.clear();
        Bimp.tempSelectBitmap.add(video);
        shadowOf(pai).receiveResult(album, Activity.RESULT_OK, new Intent());
        return opened(pai, "com.landario.zhuyitong.shortvedio.LunTanShortVedioEditActivity");
    }

    /** S11: a video recorded in parts (the last one deleted) or picked from the album goes on to editing. */
    @Test
    public void aShortVideoIsRecordedOrPickedAndGoesOnToEditing() throws Exception {
        Activity pai = recorder();
        View bar = pai.findViewById(R.id.progressBar);
        Ui.tap(pai, "开始拍");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        Thread.sleep(250);  // the button takes one tap in 200 ms of real time
        Ui.tap(pai, "停止拍");
        assertEquals(1, ReflectionHelpers.<List<?>>getField(bar, "mClipEnds").size());
        assertFalse(Ui.shows(pai, "下一步"));  // under 5 s
        Thread.sleep(250);
        Ui.tap(pai, "继续拍");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        Thread.sleep(250);
        Ui.tap(pai, "停止拍");
        assertTrue(Ui.shows(pai, "下一步"));
        Ui.tap(pai, "删除");  // the first tap only marks the last part
        assertEquals(2, ReflectionHelpers.<List<?>>getField(bar, "mClipEnds").size());
        Ui.tap(pai, "删除");
        assertEquals(1, ReflectionHelpers.<List<?>>getField(bar, "mClipEnds").size());
        assertFalse(Ui.shows(pai, "下一步"));
        Thread.sleep(250);
        Ui.tap(pai, "继续拍");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        Ui.find(pai, "下一步").performClick();  // the looper stands still: the file is written, and is read only once the looper runs
        File[] videos = new File(ConstantsUrl.INSTANCE.getCACHE_DIR() + "vedio").listFiles((dir, name) -> name.endsWith(".mp4"));
        String video = java.util.Arrays.stream(videos).map(File::getPath).max(String::compareTo).get();  // the newest: named by the time it was started
        ShadowMediaMetadataRetriever.addMetadata(video, MediaMetadataRetriever.METADATA_KEY_DURATION, "6000");  // 3 s and 3 s recorded
        Intent recorded = opened(pai, LunTanShortVedioEditActivity.class.getName());
        assertEquals(video, recorded.getStringExtra("key_video_editer_path"));
        assertEquals(6000, TCVideoEditerWrapper.getInstance().getTXVideoInfo().duration);
        assertEquals(6L, (long) ReflectionHelpers.getField(pai, "mDuration") / 1000);  // in whole seconds: each tap and frame drawn takes a few ms of the clock

        ImageItem picked = new ImageItem();
        picked.isVedio = true;
        picked.imagePath = video("picked.mp4");
        Intent edit = pick(pai, picked);
        assertEquals(picked.imagePath, edit.getStringExtra("key_video_editer_path"));
        assertEquals(3, edit.getIntExtra("type", 0));
        assertEquals("12", edit.getStringExtra("topic_id"));
        assertEquals("养猪技术", edit.getStringExtra("topic_name"));
        assertTrue(edit.getBooleanExtra("locate", false));

        // a picked video whose file is gone is dropped with its message
        picked.imagePath = TestServer.file("gone.mp4").toString();
        pai = recorder();
        Ui.tap(pai, "相册");
        Intent album = shadowOf(pai).getNextStartedActivityForResult().intent;
        Bimp.tempSelectBitmap.clear();
        Bimp.tempSelectBitmap.add(picked);
        while (Shop.next() != null) ;  // the album stays a request here
        shadowOf(pai).receiveResult(album, Activity.RESULT_OK, new Intent());
        Ui.until(pai, "文件不存在");
        assertTrue(Bimp.tempSelectBitmap.isEmpty());
    }

    /** S12: the editor hands the video it generates (the editor stand-in copies it), its length and topic to the publish screen; a video that can no longer be read shows the editor's answer, and retake goes back. */
    @Test
    @org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE)
    public void theEditedVideoGoesOnToPublishingAndAFailureShowsTheEditorsAnswer() throws Exception {
        ImageItem picked = new ImageItem();
        picked.isVedio = true;
        picked.imagePath = video("edit.mp4");
        Intent open = pick(recorder(), picked);
        Activity edit = Robolectric.buildActivity(LunTanShortVedioEditActivity.class, open).setup().get();
        Ui.tap(edit, "剪辑");
        Ui.tap(edit, "完成");
        Ui.touch(edit, "动作特效");
        Ui.readable(edit, "返回");  // with no effect added, its control goes back to the tools
        Ui.tap(edit, "返回");
        Ui.touch(edit, "时间特效");
        Ui.readable(edit, "无");
        Ui.readable(edit, "倒放");
        Ui.tap(edit, "完成");
        assertTrue(Ui.shows(edit, "时间特效"));
        Ui.tap(edit, "下一步");
        Intent fabu = opened(edit, "com.landario.zhuyitong.shortvedio.LunTanShortVedioFaBuActivity");
        assertEquals(4, fabu.getIntExtra("type", 0));
        String generated = fabu.getStringExtra("path");
        assertFalse(generated.equals(picked.imagePath));
        assertArrayEquals(new byte[]{0, 0, 0, 24}, Files.readAllBytes(new File(generated).toPath()));
        assertEquals(12500L, fabu.getLongExtra("duration", 0));
        assertEquals("12", fabu.getStringExtra("topic_id"));
        assertEquals("养猪技术", fabu.getStringExtra("topic_name"));
        assertTrue(edit.isFinishing());

        ShadowToast.reset();
        picked.imagePath = video("edit-gone.mp4");
        edit = Robolectric.buildActivity(LunTanShortVedioEditActivity.class, pick(recorder(), picked)).setup().get();
        Files.delete(new File(picked.imagePath).toPath());
        Ui.tap(edit, "下一步");
        for (int i = 0; i < 20 && ShadowToast.getTextOfLatestToast() == null; i++) StartApp.step(edit);
        assertEquals("the video could not be generated", ShadowToast.getTextOfLatestToast());
        assertEquals(null, Shop.next());
        ShadowToast.reset();
        Ui.tap(edit, "下一步");  // a failed generation can be tried again
        for (int i = 0; i < 20 && ShadowToast.getTextOfLatestToast() == null; i++) StartApp.step(edit);
        assertEquals("the video could not be generated", ShadowToast.getTextOfLatestToast());
        Ui.tap(edit, "重拍");
        assertTrue(edit.isFinishing());
    }

    /** S9: the forum's short-video tab lists the videos of the list request and opens the swipe player on the tapped one, where a like is sent. */
    @Test
    @org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE)
    public void theForumsShortVideosListAndOpenInThePlayer() throws Exception {
        TestServer.reply("bbs_source_plugin_zywx_rpc_forum.php__mod=shipin__action=list.json", "{\"code\":\"1\",\"data\":["
                + "{\"tid\":\"41\",\"subject\":\"猪场消毒流程\",\"content\":\"进场先消毒\",\"author\":\"老李\",\"authorid\":\"9\",\"views\":\"230\",\"video_url\":\"http://127.0.0.1/v41.mp4\"},"
                + "{\"tid\":\"42\",\"subject\":\"育肥猪饲喂\",\"content\":\"少喂多餐\",\"author\":\"老张\",\"authorid\":\"8\",\"views\":\"90\",\"video_url\":\"http://127.0.0.1/v42.mp4\"}]}");
        TestServer.reply("zysc_new_api_v1_video_appLive.json", "{\"code\":\"1\",\"data\":[{\"live_id\":\"5\",\"live_name\":\"猪场直播间\",\"status\":1,\"clicks\":33}]}");
        TestServer.reply("bbs_new_api_v1_livestreaming_appIndex.json", "{\"code\":\"1\",\"data\":[]}");
        Activity main = ForumUi.forumTab();
        Shop.frames(main);  // the tab strip ends the scroll it starts on opening as frames are drawn (a strip still scrolling takes a touch as a stop)
        Ui.touch(main, "短视频");
        Ui.until(main, "33人观看");  // the live leads the list, its state and viewers on its cover
        Ui.readable(main, "直播中");
        Ui.readable(main, "33人观看");
        Ui.find(main, "老李");
        Ui.find(main, "230");
        zyt.stub.server.Request list = TestServer.start().requests().stream().filter(r -> "shipin".equals(r.param("mod")))
                .reduce((x, y) -> y).get();
        assertEquals("1", list.param("video_type"));
        assertEquals("1", list.param("page"));
        Ui.tap(main, "育肥猪饲喂");
        Intent player = opened(main, "com.landario.zhuyitong.shortvedio.VideoDetailLunTanActivity");
        assertEquals("42", player.getStringExtra("id"));
        assertEquals(2, player.getIntExtra("index", -1));  // after the live
        assertTrue(player.getStringExtra("requestUrl"), player.getStringExtra("requestUrl").contains("mod=shipin&action=list&video_type=1"));
        Activity play = Robolectric.buildActivity(com.landario.zhuyitong.shortvedio.VideoDetailLunTanActivity.class, player).setup().get();
        Ui.until(play, "少喂多餐");
        Ui.find(play, "@老张");
        Ui.find(play, "育肥猪饲喂");
        PersonTest.loggedIn();
        int before = Shop.mark();
        Ui.tap(play, "点赞");
        zyt.stub.server.Request like = TestServer.sent(play, before, "action", "recommend");
        assertEquals("42", like.param("tid"));
        assertEquals("add", like.param("do"));
        com.landario.zhuyitong.base.dao.MyZYT.isToGood(play, "https://app.example/short_video?times=2&from_ad=9", null, false);  // a 签到 task's 去完成
        Activity tab = Ui.until(StartApp.step(play), "浏览任务");
        Ui.readable(tab, "2", 4.5);  // the seconds left, on the countdown's own ground over the list
        for (int i = 0; i < 100 && TestServer.last(before, "act", "view_log") == null; i++) {
            Thread.sleep(50);  // the countdown ticks on a timer of real seconds (restarting when the tab re-posts the link)
            StartApp.step(tab);
        }
        assertEquals("9", TestServer.last(before, "act", "view_log").param("from_ad"));  // the countdown ran out
    }
}
