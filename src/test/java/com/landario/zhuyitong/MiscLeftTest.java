package com.landario.zhuyitong;

import android.app.Activity;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.landario.zhuyitong.base.cons.ConstantsUrl;
import com.landario.zhuyitong.home.TabARuiQiZhiShuActivity;

import com.landario.zhuyitong.luntan.LunTanMyMoneyActivity;
import com.landario.zhuyitong.shortvedio.HomeVideoListActivity;
import com.landario.zhuyitong.shortvedio.VideoDetailActivity;
import com.landario.zhuyitong.zysc.GoodsDetailsActivity;
import com.landario.zhuyitong.zysc.ZYSCYzxyDetailActivity;
import com.renromex.lib.view.shortplay.ShortPlayerView;
import com.tencent.rtmp.TXVodPlayer;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The remaining parts: the home ad popup and login red packet, the screenshot share, one-tap share and the short-video player widgets. */
@RunWith(RobolectricTestRunner.class)
public class MiscLeftTest {
    @BeforeClass
    public static void server() throws Exception {
        TestServer.picture("ad.png", 60, 80);
    }

    private static String ad(String id, String goodsId) throws Exception {
        return "{\"id\":\"" + id + "\",\"title\":\"夏季防暑\",\"imageurl\":\"" + TestServer.start().baseUrl() + "/img/ad.png\",\"money_str\":\"\","
                + "\"goods_id\":\"" + goodsId + "\",\"nav_type\":\"goods\",\"url\":\"\"}";
    }

    /** X1: the home tab pops up the big ad of the reply; tapping it opens the ad's goods, closing it shows the small ad. */
    @Test
    public void theHomeAdPopsUpAndOpensItsGoods() throws Exception {
        TestServer.reply("zysc_new_api_v1_block_blockItem.json", "{\"code\":\"1\",\"data\":[" + ad("5", "77") + "," + ad("6", "78") + "]}");
        Activity main = Ui.until(Robolectric.buildActivity(MainActivity.class).setup().get(), "弹窗广告");
        Ui.tap(main, "弹窗广告");
        Intent goods = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(GoodsDetailsActivity.class.getName(), goods.getComponent().getClassName());
        assertEquals("77", goods.getStringExtra("goods_id"));
        for (int i = 0; i < 10; i++) StartApp.step(main);
        assertFalse(Ui.shows(main, "弹窗广告"));
        assertTrue("the small ad shows once the popup is gone", Ui.shows(main, "悬浮广告"));

        // a change of configuration (rotation, night mode) rebuilds the popup at its size
        org.robolectric.android.controller.ActivityController<MainActivity> turning = Robolectric.buildActivity(MainActivity.class).setup();
        Ui.until(turning.get(), "弹窗广告");
        Ui.until(turning.recreate().get(), "弹窗广告");
    }

    /** X1: the popup's 关闭 closes it at once; an ad list with neither image nor money pops up nothing. */
    @Test
    public void theHomeAdClosesAndAnEmptyAdPopsUpNothing() throws Exception {
        TestServer.reply("zysc_new_api_v1_block_blockItem.json", "{\"code\":\"1\",\"data\":[" + ad("5", "77") + "," + ad("6", "78") + "]}");
        Activity main = Ui.until(Robolectric.buildActivity(MainActivity.class).setup().get(), "弹窗广告");
        Ui.tap(main, "关闭");
        assertFalse(Ui.shows(main, "弹窗广告"));
        assertTrue(Ui.shows(main, "悬浮广告"));

        TestServer.reply("zysc_new_api_v1_block_blockItem.json", "{\"code\":\"1\",\"data\":[{\"id\":\"7\",\"imageurl\":\"\",\"money_str\":\"0\"},{\"id\":\"8\",\"imageurl\":\"\"}]}");
        Activity again = Ui.until(Robolectric.buildActivity(MainActivity.class).setup().get(), "点击猜涨跌");
        for (int i = 0; i < 40; i++) StartApp.step(again);
        assertFalse(Ui.shows(again, "弹窗广告"));
        assertFalse(Ui.shows(again, "悬浮广告"));
    }

    /** X1: a logged-in user's login red packet pops up on the shop tab with its amount; tapping it opens my small change. */
    @Test
    public void theLoginRedPacketShowsItsMoneyAndOpensMyChange() throws Exception {
        RuntimeEnvironment.getApplication().getSharedPreferences("login", 0).edit().putString("uname", "老王").putString("uid", "5").commit();
        TestServer.reply("zysc_new_api_v1_block_sendMoney.json", "{\"code\":\"1\",\"data\":{\"money_str\":\"8.88\"}}");
        Activity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Ui.tap(main, "商城");
        Ui.until(main, "8.88");
        assertFalse("the red packet is not the ad", Ui.shows(main, "弹窗广告"));
        Ui.tap(main, "我的零钱");
        Intent change = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(LunTanMyMoneyActivity.class.getName(), change.getComponent().getClassName());
        for (int i = 0; i < 10; i++) StartApp.step(main);
        assertFalse(Ui.shows(main, "8.88"));
    }

    /** X2: 分享 on the price index takes a shot of the screen, saves it for the share (which the stand-in says is not available). */
    @Test
    public void sharingThePriceIndexSavesAScreenshot() throws Exception {
        RuntimeEnvironment.getApplication().getSharedPreferences("login", 0).edit().putString("uname", "老王").putString("uid", "5").commit();
        TestServer.reply("bj_app_index.php__act=zhishu_list.json", "{\"code\":\"1\",\"data\":{\"is_look\":\"1\",\"price\":\"14.62\","
                + "\"zhishu\":\"1021.5\",\"times\":\"2024-06-01\",\"curve\":[{\"sheng\":\"河南\",\"avg\":\"14.60\"},{\"sheng\":\"山东\",\"avg\":\"14.80\"}],"
                + "\"article_one\":[],\"zizhu\":[]}}");
        File shot = new File(ConstantsUrl.INSTANCE.getCACHE_DIR() + "screenShot/Screen.jpg");
        shot.delete();
        Activity index = Ui.until(Robolectric.buildActivity(TabARuiQiZhiShuActivity.class).setup().get(), "1021.5");
        Ui.tap(index, "分享");
        assertEquals("分享功能暂不可用", ShadowToast.getTextOfLatestToast());
        BitmapFactory.Options size = new BitmapFactory.Options();
        size.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(shot.getPath(), size);
        assertEquals("the screen's width at 70%", Math.round(index.getWindow().getDecorView().getWidth() * 0.7f), size.outWidth);
    }

    /** X3: the one-tap share row of a school article offers 微信 and 朋友圈; without WeChat (the stand-in) each says to install it. */
    @Test
    public void oneTapShareToWeChatAsksToInstallIt() throws Exception {
        TestServer.reply("bbs_source_plugin_zywx_rpc_portal.php__mod=shop_view.json", "{\"code\":\"1\",\"data\":{\"catid\":\"3\",\"favournum\":4,"
                + "\"unfavournum\":0,\"title\":\"母猪产后护理要点\",\"viewnum\":\"120\",\"username\":\"养殖学院\",\"commentnum\":0,\"content\":\"<p>产后三天</p>\","
                + "\"xgarc\":[{\"aid\":\"12\",\"title\":\"仔猪保温\"},{\"aid\":\"13\",\"title\":\"断奶管理\"}]}}");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ZYSCYzxyDetailActivity.class).putExtra("aid", "11").putExtra("pic", "");
        Activity article = Ui.until(Robolectric.buildActivity(ZYSCYzxyDetailActivity.class, intent).setup().get(), "母猪产后护理要点");
        for (String to : new String[]{"微信", "朋友圈"}) {
            ShadowToast.reset();
            Ui.tap(article, to);
            assertEquals(to, "请先安装微信应用", ShadowToast.getTextOfLatestToast());
        }
    }

    /**
     * X5: the square's player of a wide video (display_type 2) plays the video it is handed, goes full screen with its
     * play bar, where a tap pauses and resumes it and a drag on the bar seeks, and returns to the window.
     */
    @Test
    public void theShortVideoPlayerGoesFullScreenAndBack() throws Exception {
        TestServer.reply("zysc_new_api_v1_video_videoList.json", "{\"code\":\"1\",\"data\":{\"page\":{\"page_all_count\":1},\"data\":["
                + "{\"video_id\":\"31\",\"types\":\"1\",\"display_type\":\"2\",\"video_title\":\"母猪产后护理\",\"views\":\"120\",\"author\":\"老李\",\"user_id\":\"9\",\"video_url\":\"http://127.0.0.1/v31.mp4\",\"video_file_id\":\"5285890\"},"
                + "{\"video_id\":\"33\",\"types\":\"1\",\"video_title\":\"冬季猪舍保温\",\"author\":\"老张\",\"user_id\":\"8\",\"views\":\"60\"}]}}");
        Activity square = Ui.until(Robolectric.buildActivity(HomeVideoListActivity.class).setup().get(), "母猪产后护理");
        Ui.tap(square, "母猪产后护理");
        Intent video = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        Activity player = Ui.until(Robolectric.buildActivity(VideoDetailActivity.class, video).setup().get(), "@老李");
        Ui.touch(player, "全屏观看");  // at its middle, as a finger: the bar beside it must not take the touch
        Ui.until(player, "播放/暂停");
        View play = Ui.find(player, "播放/暂停");
        View view = play;
        while (!(view instanceof ShortPlayerView)) view = (View) view.getParent();
        TXVodPlayer vod = ((ShortPlayerView) view).getTXVodPlayer().getVodPlayer();
        assertTrue(vod.isPlaying());
        Ui.tap(player, "播放/暂停");
        assertFalse(vod.isPlaying());
        Ui.tap(player, "播放/暂停");
        assertTrue(vod.isPlaying());
        Ui.tap(player, "播放/暂停");
        vod.seek(12f);  // the stand-in reports no progress: the paused video stands at 12 s as if played
        View bar = ((ViewGroup) play.getParent()).findViewById(com.renromex.lib.R.id.seekbar_progress_f);  // the bar beside 播放/暂停
        assertTrue(Ui.seen(bar));
        long now = SystemClock.uptimeMillis();
        bar.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 1, bar.getHeight() / 2f, 0));
        bar.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, 1, bar.getHeight() / 2f, 0));
        assertEquals(0f, vod.getCurrentPlaybackTime(), 0f);  // dragged to the start of the bar, the video plays from there
        assertTrue(vod.isPlaying());
        Ui.tap(player, "返回");
        Ui.until(player, "全屏观看");
        assertFalse(Ui.shows(player, "播放/暂停"));
    }
}
