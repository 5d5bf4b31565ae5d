package com.landario.zhuyitong;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import com.landario.zhuyitong.base.ListSelectorActivity;
import com.landario.zhuyitong.live.BZLiveShowActivity;
import com.landario.zhuyitong.live.MyPlayVedioActivity;
import com.landario.zhuyitong.live.bean.VedioInfo;
import com.landario.zhuyitong.luntan.LiveListActivity;
import com.landario.zhuyitong.luntan.TsPushLiveActivity;
import com.landario.zhuyitong.pushlive.CreatLiveActivity;
import com.landario.zhuyitong.pushlive.ModifyLiveActivity;
import com.landario.zhuyitong.pushlive.RecorderLetvActivity;
import com.landario.zhuyitong.luntan.bean.AboutLive;

import com.tencent.liteav.demo.superplayer.SuperPlayerDef;
import com.tencent.liteav.demo.superplayer.SuperPlayerView;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import zyt.stub.server.Request;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;
import static org.junit.Assert.assertTrue;

/** The older live rooms (LeCloud player, RongCloud chat room): watching, chat, applying for, editing and broadcasting a live. */
@RunWith(RobolectricTestRunner.class)
public class OldLiveTest {

    @BeforeClass
    public static void server() throws Exception {
        TestServer.start();
    }

    /** A live of the old kind: status 0 upcoming, 1 live, 3 replay; is_my 1 when the user hosts it. */
    static AboutLive live(int status, int isMy, long startsIn) {
        AboutLive live = new AboutLive();
        live.setId("31");
        live.setActivityId("act31");
        live.setActivityName("生猪行情直播");
        live.setActivityStatus(status);
        live.setIs_my(isMy);
        live.setStartTime(String.valueOf(System.currentTimeMillis() + startsIn));
        live.setLive_compere("张老师");
        live.setDescription("讲讲下半年的猪价");
        live.setUid("9");
        live.setUsername("张老师");
        return live;
    }

    /** The room as its bundle "data" gives it (nothing in the app opens it: started as Android would, by intent). */
    static Activity open(AboutLive live) {
        return open(live, new Bundle());
    }

    static Activity open(AboutLive live, Bundle data) {
        Shop.login();
        data.putParcelable("datainfo", live);
        data.putString("path", "rtmp://live.example/old/act31");
        data.putInt("playMode", 10002);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BZLiveShowActivity.class).putExtra(BZLiveShowActivity.DATA, data);
        return Robolectric.buildActivity(BZLiveShowActivity.class, intent).setup().get();
    }

    /** A running live plays in the room with its chat and intro tabs; what the user says goes to the RongCloud chat room, which the stand-in refuses. */
    @Test
    public void anOldLiveIsWatchedAndChattedIn() throws Exception {
        Activity room = Ui.until(open(live(1, 0, -60000)), "聊天");
        Ui.tap(room, "简介");
        Ui.until(room, "《生猪行情直播》");
        assertTrue(Ui.shows(room, "作者: 张老师"));
        Ui.tap(room, "聊天");
        Ui.tap(room, "说点什么...");
        Ui.keyboard(room, "今天猪价多少");
        Ui.tap(room, "发送");
        for (int i = 0; i < 20 && !"发送消息失败".equals(ShadowToast.getTextOfLatestToast()); i++) StartApp.step(room);
        assertEquals("发送消息失败", ShadowToast.getTextOfLatestToast());
    }

    /** L19: a replay plays in the room; its intro tab lists the catalogue once every video of the live is known (one video: the code places each answer at its video's index, so answers of several videos that come out of order are lost), and the tab asks the forum for the live's details. */
    @Test
    public void aReplayListsItsVideos() throws Exception {
        TestServer.reply("bbs_source_plugin_zywx_rpc_forum.php__mod=live__action=live_video.json",
                "{\"code\":\"1\",\"data\":{\"video_id\":\"701\",\"video_name\":\"下半年猪价回放\",\"video_duration\":\"90\"}}");
        Bundle data = new Bundle();
        java.util.ArrayList<VedioInfo> videos = new java.util.ArrayList<>();
        for (String id : new String[]{"701"}) {
            VedioInfo video = new VedioInfo();
            video.setVideoId(id);
            videos.add(video);
        }
        data.putParcelableArrayList("vedioList", videos);
        TestServer.reply("bbs_source_plugin_zywx_rpc_forum.php__mod=live.json", "{\"code\":\"1\",\"data\":{\"social\":\"1\"}}");
        int mark = Shop.mark();
        Activity room = Ui.until(open(live(3, 0, -86400000L), data), "简介");
        Ui.tap(room, "简介");
        for (int i = 0; i < 20; i++) StartApp.step(room);
        Ui.tap(room, "1.下半年猪价回放");
        assertTrue(Ui.shows(room, "视频目录"));
        assertTrue(Shop.sent(mark, "forum.php", "gid", "act31") != null);
    }

    /** L21: a live is applied for with its name, presenter, start time, description and a type from the server's list; an empty name is refused first. */
    @Test
    public void aLiveIsAppliedFor() throws Exception {
        TestServer.reply("bbs_source_plugin_zywx_rpc_forum.php__mod=live__action=live_tyle.json",
                "{\"code\":\"1\",\"data\":[{\"id\":\"4\",\"name\":\"行情分析\"},{\"id\":\"5\",\"name\":\"养殖技术\"}]}");
        TestServer.reply("bbs_source_plugin_zywx_rpc_forum.php__mod=live__action=live.json", "{\"code\":\"1\",\"message\":\"\"}");
        Activity form = Shop.open(CreatLiveActivity.class);
        for (int i = 0; i < 10; i++) StartApp.step(form);
        Ui.tap(form, "创建直播");
        assertEquals("直播活动名称不能为空", ShadowToast.getTextOfLatestToast());
        Ui.type(form, "直播活动名称", "生猪行情直播");
        Ui.type(form, "主讲人", "张老师");
        Ui.tap(form, "开始时间");
        Ui.tap(form, "OK");
        Ui.tap(form, "OK");
        Ui.type(form, "活动描述", "讲讲下半年的猪价");
        Ui.tap(form, "直播类型");
        Activity types = StartApp.step(form);
        assertEquals(ListSelectorActivity.class, types.getClass());
        Ui.tap(types, "养殖技术");
        shadowOf(form).receiveResult(types.getIntent(), shadowOf(types).getResultCode(), shadowOf(types).getResultIntent());
        assertTrue(Ui.shows(form, "养殖技术"));
        int mark = Shop.mark();
        Ui.tap(form, "创建直播");
        Intent list = Shop.awaitStart();
        Request sent = Shop.sent(mark, "forum.php", "action", "live");
        assertEquals("生猪行情直播", sent.param("live_name"));
        assertEquals("张老师", sent.param("live_compere"));
        assertEquals("5", sent.param("live_type"));
        assertEquals("直播创建成功，管理员稍后会与您联系", ShadowToast.getTextOfLatestToast());
        assertEquals(LiveListActivity.class.getName(), list.getComponent().getClassName());
        assertTrue(form.isFinishing());
    }

    /** L22: the host edits an upcoming live (the room keeps its 修改 hidden: started by intent with the room's bundle); the LeCloud open API (the stand-in) is asked first, then the forum's copy is changed. */
    @Test
    public void aScheduledLiveIsEdited() throws Exception {
        TestServer.reply("lecloud_live_execute.json", "{\"code\":\"1\",\"activityId\":\"act31\"}");
        TestServer.reply("bbs_source_plugin_zywx_rpc_forum.php__mod=live__action=live_update.json", "{\"code\":\"1\",\"message\":\"\"}");
        AboutLive live = live(0, 1, 86400000L);
        live.setCoverImgUrl("http://127.0.0.1/cover31.png");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ModifyLiveActivity.class).putExtra("datainfo", live).putExtra("playMode", 10002);
        Activity form = Ui.until(Robolectric.buildActivity(ModifyLiveActivity.class, intent).setup().get(), "讲讲下半年的猪价");
        String start = new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm").format(new java.util.Date(Long.parseLong(live.getStartTime())));
        Ui.tap(form, start);
        Ui.tap(form, "Cancel");
        Ui.tap(form, start);  // a date picker left without a date opens again
        assertTrue(Ui.shows(form, "Cancel"));
        Ui.tap(form, "Cancel");
        Ui.type(form, "生猪行情直播", "");
        Ui.tap(form, "修改");
        assertEquals("直播活动名称不能为空", ShadowToast.getTextOfLatestToast());
        Ui.type(form, "直播活动名称", "下半年猪价直播");
        int mark = Shop.mark();
        Ui.tap(form, "修改");
        for (int i = 0; i < 40 && !form.isFinishing(); i++) StartApp.step(form);
        assertEquals("lecloud.cloudlive.activity.modify", Shop.sent(mark, "/lecloud/live/execute").param("method"));
        Request sent = Shop.sent(mark, "forum.php", "action", "live_update");
        assertEquals("下半年猪价直播", sent.param("live_name"));
        assertEquals("act31", sent.param("activityid"));
        assertEquals("修改成功", ShadowToast.getTextOfLatestToast());
        assertTrue(form.isFinishing());
    }

    /** L23: the host starts an upcoming live from its room and broadcasts (the recorder stand-in has no camera); leaving, 结束直播 stops it through the LeCloud open API (the stand-in). */
    @Test
    public void theHostBroadcastsAndEndsTheLive() throws Exception {
        TestServer.reply("lecloud_live_execute.json", "{\"code\":\"1\"}");
        Activity room = Ui.until(open(live(0, 1, 60000)), "开始直播");
        Ui.tap(room, "开始直播");
        Intent started = Shop.started();
        assertEquals(RecorderLetvActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("act31", started.getStringExtra("letvStreamID"));
        RecorderLetvActivity recorder = Robolectric.buildActivity(RecorderLetvActivity.class, started).setup().get();
        Ui.until(recorder, "倒计时:");
        Activity tips = Shop.until(recorder, TsPushLiveActivity.class);
        Ui.tap(tips, "确定");
        assertTrue(tips.isFinishing());
        recorder.onBackPressed();
        Activity shown = Ui.until(recorder, "结束直播");
        int mark = Shop.mark();
        Ui.tap(shown, "结束直播");
        for (int i = 0; i < 40 && !recorder.isFinishing(); i++) StartApp.step(recorder);
        assertEquals("lecloud.cloudlive.activity.stop", Shop.sent(mark, "/lecloud/live/execute").param("method"));
        assertEquals("act31", Shop.sent(mark, "/lecloud/live/execute").param("activityId"));
        assertEquals("直播结束!", ShadowToast.getTextOfLatestToast());
        assertTrue(recorder.isFinishing());
    }

    /** L20: the older full-screen player (nothing opens it: started by intent with the bundle MyZYT.playVedio gives) plays its path; without one it shows the cover; 返回 closes it. */
    @Test
    public void aVideoPlaysFullScreen() throws Exception {
        Activity player = Shop.open(MyPlayVedioActivity.class, "path", "http://127.0.0.1/v/31.mp4", "tid", "5");
        assertEquals(SuperPlayerDef.PlayerState.PLAYING, playerOf(player.getWindow().getDecorView()).getPlayerState());
        assertFalse(Ui.shows(player, "封面"));
        Ui.tap(player, "返回");
        assertTrue(player.isFinishing());
        Activity cover = Shop.open(MyPlayVedioActivity.class, "bg", "http://127.0.0.1/v/31.png");
        assertTrue(Ui.shows(cover, "封面"));
        assertEquals(SuperPlayerDef.PlayerState.END, playerOf(cover.getWindow().getDecorView()).getPlayerState());
    }

    private static SuperPlayerView playerOf(View view) {
        if (view instanceof SuperPlayerView) return (SuperPlayerView) view;
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            SuperPlayerView found = playerOf(((ViewGroup) view).getChildAt(i));
            if (found != null) return found;
        }
        return null;
    }
}
