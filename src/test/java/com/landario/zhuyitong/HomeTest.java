package com.landario.zhuyitong;

import android.Manifest;
import android.app.Activity;
import android.content.ComponentName;
import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.SystemClock;
import android.provider.CalendarContract;
import android.view.MotionEvent;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import com.landario.zhuyitong.home.AppQianDaoActivity;
import com.landario.zhuyitong.home.HomeJgwEditActivity;
import com.landario.zhuyitong.home.HomeZYGBAllListActivity;
import com.landario.zhuyitong.home.HomeZYGBDetailActivity;
import com.landario.zhuyitong.home.TabARuiQiZhiShuActivity;
import com.landario.zhuyitong.home.ZYGBPayActivity;
import com.landario.zhuyitong.home.ZhuYouZhiJia;
import com.landario.zhuyitong.person.LoginActivity;
import com.landario.zhuyitong.service.MusicService;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import zyt.stub.server.Request;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The home jobs: the feed, the shortcut grid, daily sign-in, pig-friend homes and the audio broadcasts. */
@RunWith(RobolectricTestRunner.class)
@org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE)
public class HomeTest {
    private static final String SIGN = "{\"code\":\"1\",\"data\":{\"is_sign\":%d,\"signdays\":%d,\"pay_points\":120,\"bbs_points\":\"35\",\"bj_jifen\":\"8\","
            + "\"sign_day\":[{\"day\":\"1天\",\"integral\":\"5\",\"is_sign\":\"1\"},{\"day\":\"2天\",\"integral\":\"5\",\"is_sign\":\"0\"}],"
            + "\"guize\":{\"list\":[{\"title\":\"浏览商城15秒\",\"mes\":\"得5猪易豆\",\"status\":\"0\",\"url\":\"http://127.0.0.1/a\"},"
            + "{\"title\":\"发一条帖子\",\"mes\":\"得10猪币\",\"status\":\"1\",\"url\":\"http://127.0.0.1/b\"}]}}}";

    @BeforeClass
    public static void server() throws Exception {
        TestServer.start();
        TestServer.reply("zysc_new_api_v1_usersign_doSign.json", "{\"code\":\"1\",\"message\":\"签到成功，获得5猪易豆\",\"data\":\"\"}");
        TestServer.reply("zysc_new_api_v1_usersign_changeTask.json", "{\"code\":\"1\",\"data\":{\"guize\":["
                + "{\"title\":\"看一场直播\",\"mes\":\"得3猪易豆\",\"status\":\"0\"},{\"title\":\"分享一篇资讯\",\"mes\":\"得2猪易豆\",\"status\":\"0\"}]}}");
        TestServer.reply("zysc_new_api_v1_usersign_signConfig.json", "{\"code\":\"1\",\"data\":{\"title\":\"签到提醒\",\"content\":\"每日签到\",\"hour\":9,\"end_time\":0}}");
        TestServer.reply("bbs_source_plugin_zywx_rpc_forum.php__mod=misc__action=lanmu_gb.json", "{\"code\":\"1\",\"data\":["
                + "{\"catid\":\"31\",\"catname\":\"养殖技术\"},{\"catid\":\"32\",\"catname\":\"行情解读\"}]}");
        TestServer.reply("bbs_source_plugin_zywx_rpc_portal.php__mod=voice.json", "{\"code\":\"1\",\"pages\":1,\"data\":["
                + "{\"aid\":\"91\",\"title\":\"今日猪价早知道\",\"attachment\":\"http://127.0.0.1/a/91.mp3\"},"
                + "{\"aid\":\"92\",\"title\":\"母猪配种要点\",\"attachment\":\"http://127.0.0.1/a/92.mp3\"}]}");
        TestServer.reply("bbs_source_plugin_zywx_rpc_portal.php__mod=voice__act=detail.json", "{\"code\":\"1\",\"data\":{\"aid\":\"92\","
                + "\"title\":\"母猪配种要点\",\"catid\":\"31\",\"catname\":\"养殖技术\",\"price\":\"9\",\"content\":\"<p>配种前一周</p>\","
                + "\"viewnum\":\"30\",\"from\":\"猪易通\",\"attachment\":\"http://127.0.0.1/a/92.mp3\"}}");
        TestServer.reply("bbs_source_plugin_zywx_rpc_portal.php__mod=voice__act=buy_voice.json", "{\"code\":\"1\",\"data\":{\"order_id\":\"7001\","
                + "\"pay_url\":\"partner=2088&out_trade_no=7001&total_fee=9\",\"parameter_str\":{\"sign\":\"c2lnbg\",\"sign_type\":\"RSA\"}}}");
        TestServer.reply("bj_app_index.php__act=zhuyou_city.json", "{\"code\":\"1\",\"max\":15.2,\"min\":14.6,\"data\":["
                + "{\"name\":\"郑州\",\"money\":\"15.2\",\"compare\":0.1},{\"name\":\"洛阳\",\"money\":\"14.6\",\"compare\":-0.2}]}");
        TestServer.reply("bj_app_index.php__act=butcher_fivelist.json", "{\"code\":\"1\",\"fid\":\"88\",\"data\":["
                + "{\"tid\":\"5\",\"company_name\":\"双汇屠宰场报价\",\"date\":\"06-01\"},{\"tid\":\"6\",\"company_name\":\"雨润屠宰场报价\",\"date\":\"06-01\"}]}");
        TestServer.reply("bbs_new_api_v1_thread_threadindex.json", "{\"code\":\"1\",\"page_count\":1,\"data\":["
                + "{\"type\":0,\"tid\":\"401\",\"fid\":\"2\",\"subject\":\"夏天猪舍怎么降温\",\"author\":\"老李\"},"
                + "{\"type\":0,\"tid\":\"402\",\"fid\":\"2\",\"subject\":\"今天出栏一批肥猪\",\"author\":\"老张\"}]}");
        String tiles = "{\"id\":\"1\",\"name\":\"猪价\",\"is_select\":1},{\"id\":\"2\",\"name\":\"行情\",\"is_select\":1},"
                + "{\"id\":\"3\",\"name\":\"兽药\",\"is_select\":1},{\"id\":\"4\",\"name\":\"饲料\",\"is_select\":1},{\"id\":\"6\",\"name\":\"疫苗\",\"is_select\":1}";
        TestServer.reply("zysc_new_api_v1_buttoncustomization_index.json", "{\"code\":\"1\",\"data\":[" + tiles + "]}");
        TestServer.reply("zysc_new_api_v1_buttoncustomization_lists.json", "{\"code\":\"1\",\"data\":[" + tiles + ",{\"id\":\"5\",\"name\":\"兽医\",\"is_select\":0}]}");
        TestServer.reply("zysc_new_api_v1_usersign_addSignRemind.json", "{\"code\":\"1\",\"message\":\"\",\"data\":\"\"}");
    }

    private static int before;

    @Before
    public void mark() throws Exception {
        before = TestServer.start().requests().size();
    }

    /**
     * Draws a finger along this view, quickly, from a part of its height by so many pixels (up when negative), as a person
     * rolls a list on; the touches go to the view's own window, a dialog's too (Ui.swipe reaches the activity's alone). On
     * the home tab this rolls the blocks away (after Ui.swipe's slower drag from mid-screen the feed's rows were not seen here).
     */
    static void stroke(View from, float part, float by) {
        int[] at = new int[2];
        from.getLocationInWindow(at);
        float x = at[0] + from.getWidth() / 2f, y = at[1] + from.getHeight() * part;
        View root = from.getRootView();
        long down = SystemClock.uptimeMillis();
        root.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y, 0));
        for (int i = 1; i <= 10; i++) {
            root.dispatchTouchEvent(MotionEvent.obtain(down, down + i * 16, MotionEvent.ACTION_MOVE, x, y + by * i / 10, 0));
        }
        root.dispatchTouchEvent(MotionEvent.obtain(down, down + 200, MotionEvent.ACTION_UP, x, y + by, 0));
        Ui.idle();
    }

    /** H1: the home tab's 综合 feed lists the posts of the reply; a post opens. */
    @Test
    public void theHomeFeedListsPostsAndOneOpens() throws Exception {
        TestServer.reply("bbs_new_api_v1_livestreaming_appIndex.json", "{\"code\":\"1\",\"data\":[{\"live_id\":\"7\",\"status\":1,\"clicks\":12}]}");
        TestServer.reply("zysc_new_api_v1_video_appLive.json", "{\"code\":\"1\",\"data\":[]}");
        TestServer.reply("zysc_new_api_v1_block_blockItem.json", "{\"code\":\"1\",\"data\":\"\"}");  // the live banner waits for the ads, a reply without a list too
        okhttp3.Dispatcher calls = TestServer.calls();
        int most = calls.getMaxRequests();
        calls.setMaxRequests(1);  // answered one by one, in the order asked: the ads after the two live lists
        Activity main;
        try {
            main = Ui.until(Robolectric.buildActivity(MainActivity.class).setup().get(), "点击猜涨跌");
            Ui.until(main, "直播中");  // the label shows before any reply: the banner fills while the limit holds
        } finally {
            calls.setMaxRequests(most);
        }
        if (Ui.shows(main, "去报价")) Ui.tap(main, "取消");
        TestServer.delivered();  // the shortcuts (buttoncustomization/index) come in a reply of their own
        Ui.readable(main, "直播中", 4.5);  // the live banner's state on its cover
        Ui.readable(main, "猪价");  // the shortcut grid's word lies below its icon, its line inside its box
        View word = Ui.find(main, "猪价"), tile = (View) word.getParent();
        assertTrue(word.getTop() >= tile.findViewById(R.id.iv_item_jgw).getBottom() && word.getBottom() <= tile.getHeight()
                && ((TextView) word).getLayout().getLineLeft(0) > 0);
        assertEquals(tile.getBottom(), ((View) Ui.find(main, "全部").getParent()).getTop());  // the grid's second row, right under the first
        Ui.touch(main, "全部");
        assertEquals(LoginActivity.class.getName(), shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());
        Ui.readable(main, "猪易指数", 4.5);  // the index block's row: a finger on it opens 猪易指数 (after the sign-in it asks of a person not signed in)
        Ui.touch(main, "猪易指数");
        assertEquals(LoginActivity.class.getName(), shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());
        assertEquals(TabARuiQiZhiShuActivity.class, MainActivity.backClazz);
        stroke(Ui.find(main, "点击猜涨跌"), 0.5f, -400);
        Ui.until(main, "综合");
        Ui.until(main, "夏天猪舍怎么降温");
        Ui.tap(main, "今天出栏一批肥猪");
        Intent post = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("402", post.getStringExtra("tid"));
    }

    /** H2: the shortcut grid is edited: 编辑 shows the add control of a shortcut not yet chosen, and 保存 sends the new order. */
    @Test
    public void theShortcutGridIsEditedAndSaved() throws Exception {
        ForumUi.signIn();
        Activity grid = Ui.until(Robolectric.buildActivity(HomeJgwEditActivity.class).setup().get(), "兽医");
        TestServer.delivered();  // the chosen shortcuts (index) come in a reply of their own
        Ui.tap(grid, "编辑");
        Ui.tap(grid, "添加");
        Ui.tap(grid, "保存");
        assertEquals("1,2,3,4,6,5,", Shop.sent(grid, before, "buttoncustomization/addButton").param("ids"));
    }

    /** H3 + jobs-core 64: the sign-in page signs an unsigned day, shows the streak, points and tasks, changes the tasks and sets the calendar reminder. */
    @Test
    public void dailySignInSignsShowsTasksAndSetsTheReminder() throws Exception {
        ForumUi.signIn();
        TestServer.reply("zysc_new_api_v1_usersign_newSign.json", String.format(SIGN, 0, 3));
        Activity page = Robolectric.buildActivity(AppQianDaoActivity.class, new Intent().putExtra("is_init", false)).setup().get();
        assertNotNull("an unsigned day is signed", Shop.sent(page, before, "usersign/doSign"));
        TestServer.reply("zysc_new_api_v1_usersign_newSign.json", String.format(SIGN, 1, 3));
        for (int i = 0; i < 50 && !"签到成功，获得5猪易豆".equals(ShadowToast.getTextOfLatestToast()); i++) StartApp.step(page);
        assertEquals("签到成功，获得5猪易豆", ShadowToast.getTextOfLatestToast());
        Ui.until(page, "已连续签到3/7天");
        Ui.until(page, "120");
        Ui.find(page, "浏览商城15秒");
        assertTrue("the next task lies beside the first, in sight", Ui.shows(page, "发一条帖子"));
        Ui.readable(page, "发一条帖子");
        Ui.readable(page, "已完成", 4.5);  // 发一条帖子's status is 1

        for (int i = 0; i < 20; i++) StartApp.step(page);  // 换一换 takes one tap a second (ClickProxy), counted from the clock's start
        Ui.tap(page, "换一换");
        Ui.find(Ui.until(page, "分享一篇资讯"), "看一场直播");  // back along the list from 已完成

        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_CALENDAR, Manifest.permission.WRITE_CALENDAR);
        Robolectric.setupContentProvider(Calendar.class, CalendarContract.AUTHORITY);
        Ui.tap(page, "签到提醒");
        assertNotNull("the reminder is set", Shop.sent(page, before, "usersign/addSignRemind"));
        for (int i = 0; i < 20; i++) StartApp.step(page);
        assertFalse(Ui.shows(page, "签到提醒"));
    }

    /** H24: the broadcasts page lists its categories and a category's broadcasts; one opens its detail, which loads it; at 320dp a paid and a free one keep their comment bar whole, and the free one takes a comment; the free one plays, and a drag, a pause and 播放 go on from the dragged place. */
    @Test
    @org.robolectric.annotation.Config(qualifiers = "w320dp-h470dp")
    public void broadcastsListByCategoryAndOneOpens() throws Exception {
        ForumUi.signIn();
        Activity list = Robolectric.buildActivity(HomeZYGBAllListActivity.class).setup().get();
        Ui.until(list, "行情解读");
        Ui.until(list, "母猪配种要点");
        Ui.tap(list, "母猪配种要点");
        Intent detail = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(HomeZYGBDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("92", detail.getStringExtra("aid"));
        TestServer.reply("bbs_source_plugin_zywx_rpc_portal.php__mod=comment.json", "{\"code\":\"1\",\"data\":{\"zywy_totalpage\":1,\"list\":["
                + "{\"cid\":\"1\",\"uid\":\"7\",\"username\":\"老王\",\"dateline\":\"06-01\",\"message\":\"讲得清楚\"},"
                + "{\"cid\":\"2\",\"uid\":\"8\",\"username\":\"小李\",\"dateline\":\"06-02\",\"message\":\"收藏了\"}]}}");
        // the screen binds the app's MusicService, and Android hands it the service's own binder; the free broadcast lasts 600 s
        MusicService music = Robolectric.buildService(MusicService.class).create().get();
        shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindService(new ComponentName(RuntimeEnvironment.getApplication(), MusicService.class),
                music.onBind(new Intent(RuntimeEnvironment.getApplication(), MusicService.class)));
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("http://127.0.0.1/a/91.mp3"), new ShadowMediaPlayer.MediaInfo(600000, 0));
        Activity page = Ui.until(Robolectric.buildActivity(HomeZYGBDetailActivity.class, detail).setup().get(), "付费9元，才能收听该音频");
        assertEquals("92", TestServer.sent(page, before, "act", "detail").param("aid"));
        Ui.find(page, "母猪配种要点");
        Ui.find(page, "养殖技术");
        commentBar(page, true);
        Ui.readable(page, "购买", 4.5);
        Ui.find(page, "讲得清楚");  // each comment row shows its name, time and words, the next row after it
        assertTrue(Ui.shows(page, "老王") && Ui.shows(page, "06-01"));
        Ui.find(page, "收藏了");
        assertTrue(Ui.shows(page, "小李") && Ui.shows(page, "06-02"));
        page.onBackPressed();  // the person leaves the paid one, and its screen lets the service go
        // a free broadcast (price 0): 购买 is gone, and 下载 and 赞 stay at the bar's end
        String voice = "bbs_source_plugin_zywx_rpc_portal.php__mod=voice__act=detail.json", paid = new String(java.nio.file.Files.readAllBytes(TestServer.file(voice)), "UTF-8");
        TestServer.reply(voice, "{\"code\":\"1\",\"data\":{\"aid\":\"91\",\"title\":\"今日猪价早知道\",\"catid\":\"32\",\"catname\":\"行情解读\",\"price\":\"0\","
                + "\"content\":\"<p>今天的猪价</p>\",\"attachment\":\"http://127.0.0.1/a/91.mp3\"}}");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), HomeZYGBDetailActivity.class).putExtra("aid", "91");
        Activity free = Robolectric.buildActivity(HomeZYGBDetailActivity.class, intent).setup().get();
        assertEquals("91", TestServer.sent(free, before, "act", "detail").param("aid"));
        TestServer.delivered();
        Ui.find(free, "今日猪价早知道");
        TestServer.reply(voice, paid);
        assertFalse(Ui.shows(free, "购买"));
        commentBar(free, false);
        Ui.touch(free, "写评论..");
        Ui.type(free, "写评论..", "今天涨了");
        TestServer.reply("bbs_source_plugin_zywx_rpc_portal.php__mod=ajax.json", "{\"code\":\"1\",\"message\":\"评论成功\"}");
        TestServer.reply("bbs_source_plugin_zywx_rpc_portal.php__mod=comment.json", "{\"code\":\"1\",\"data\":{\"zywy_totalpage\":1,\"list\":["
                + "{\"cid\":\"3\",\"uid\":\"9\",\"username\":\"猪友甲\",\"dateline\":\"刚刚\",\"message\":\"今天涨了\"}]}}");
        Ui.tap(free, "发表");
        Request comment = TestServer.sent(free, before, "act", "postcomment");
        assertEquals("91", comment.param("aid"));
        assertEquals("今天涨了", comment.param("message"));
        for (int i = 0; i < 50 && !"评论成功".equals(ShadowToast.getTextOfLatestToast()); i++) StartApp.step(free);
        TestServer.delivered();  // the list comes again, with the comment sent in its row
        Ui.find(free, "今天涨了");
        assertTrue(Ui.shows(free, "猪友甲") && Ui.shows(free, "刚刚"));
        // the free broadcast plays; a finger drags its bar on, 播放/暂停 pauses and plays again, and it goes on from the dragged place
        Ui.find(free, "播放/暂停");
        Ui.swipe(free, 0.4f, 0.7f);  // the bar stands above 播放/暂停: the finger rolls the page back to it
        SeekBar bar = free.findViewById(R.id.seekbar);
        for (int i = 0; i < 50 && !(MusicService.isPlaying && bar.getMax() == 600000); i++) StartApp.step(free);
        assertTrue("the broadcast plays", MusicService.isPlaying && Ui.seen(bar));
        int[] at = new int[2];
        bar.getLocationInWindow(at);
        float y = at[1] + bar.getHeight() / 2f;
        long down = SystemClock.uptimeMillis();
        bar.getRootView().dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, at[0] + bar.getWidth() * 0.2f, y, 0));
        for (int i = 1; i <= 10; i++) bar.getRootView().dispatchTouchEvent(MotionEvent.obtain(down, down + i * 16, MotionEvent.ACTION_MOVE, at[0] + bar.getWidth() * (0.2f + i * 0.03f), y, 0));
        bar.getRootView().dispatchTouchEvent(MotionEvent.obtain(down, down + 200, MotionEvent.ACTION_UP, at[0] + bar.getWidth() * 0.5f, y, 0));
        Ui.idle();
        int dragged = bar.getProgress();
        assertTrue("the drag moves the broadcast on: " + dragged, dragged > 100000 && Math.abs(music.mMediaPlayer.getCurrentPosition() - dragged) < 1000);
        Ui.tap(free, "播放/暂停");
        assertFalse(MusicService.isPlaying);
        int stopped = music.mMediaPlayer.getCurrentPosition();
        assertTrue("a pause leaves the bar where the broadcast stopped, " + stopped + ": " + bar.getProgress(), Math.abs(bar.getProgress() - stopped) < 1000);
        Ui.tap(free, "播放/暂停");
        assertTrue(MusicService.isPlaying);
        assertTrue("播放 goes on from the dragged place " + dragged + ": the broadcast is at " + music.mMediaPlayer.getCurrentPosition(),
                Math.abs(music.mMediaPlayer.getCurrentPosition() - stopped) < 1000);
        // the broadcast has no next one; it plays to its end, 播放 shows with the bar at 0, and a finger on it plays from the start
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(600000 - music.mMediaPlayer.getCurrentPosition()));
        assertFalse(MusicService.isPlaying);
        android.widget.ImageView art = free.findViewById(R.id.iv_play);
        assertTrue("at the end 播放 shows (" + free.getResources().getResourceEntryName(shadowOf(art.getDrawable()).getCreatedFromResId()) + ") and the bar stands at 0: " + bar.getProgress(),
                shadowOf(art.getDrawable()).getCreatedFromResId() == R.drawable.btn_play_text && bar.getProgress() == 0);
        Ui.tap(free, "播放/暂停");
        for (int i = 0; i < 50 && !MusicService.isPlaying; i++) StartApp.step(free);
        assertTrue("播放 plays the broadcast again from its start: it is at " + music.mMediaPlayer.getCurrentPosition(),
                MusicService.isPlaying && music.mMediaPlayer.getCurrentPosition() < 1000);
        free.onBackPressed();
    }

    /** The broadcast's comment bar in the screen: 写评论.. from the bar's start up to 赞, then 下载, then 购买 when paid, at the screen's end. */
    private static void commentBar(Activity page, boolean paid) {
        android.graphics.Rect input = new android.graphics.Rect(), zan = new android.graphics.Rect(), down = new android.graphics.Rect(), buy = new android.graphics.Rect();
        TextView box = (TextView) Ui.find(page, "写评论..");
        box.getGlobalVisibleRect(input);
        ((View) Ui.find(page, "赞").getParent()).getGlobalVisibleRect(zan);
        Ui.find(page, "下载").getGlobalVisibleRect(down);
        int end = page.getWindow().getDecorView().getWidth();
        if (paid) Ui.find(page, "购买").getGlobalVisibleRect(buy);
        else buy.set(end, 0, end, 0);
        assertTrue("写评论.. is wide: " + input, input.width() > end / 3);
        assertTrue("写评论.. has room for its line: " + box.getHeight(), box.getHeight() - box.getTotalPaddingTop() - box.getTotalPaddingBottom() >= box.getLineHeight());
        assertEquals(input.right, zan.left);
        assertEquals(zan.right, down.left);
        assertEquals(down.right, buy.left);
        assertEquals(end, Math.max(down.right, buy.right));
    }

    /** H25: a paid broadcast's 购买 opens the payment for its price; 支付宝 asks the server for the order and the unpaid answer keeps the page open. */
    @Test
    public void aPaidBroadcastIsBoughtWithAlipayAndTheUnpaidAnswerStays() throws Exception {
        ForumUi.signIn();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), HomeZYGBDetailActivity.class).putExtra("aid", "92").putExtra("auto", false);
        Activity page = Ui.until(Robolectric.buildActivity(HomeZYGBDetailActivity.class, intent).setup().get(), "购买");
        Ui.tap(page, "购买");
        Intent pay = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("9", pay.getStringExtra("price"));
        Activity payPage = Ui.until(Robolectric.buildActivity(ZYGBPayActivity.class, pay).setup().get(), "您将永久拥有《母猪配种要点》观看资格");
        Ui.tap(payPage, "支付宝");
        Ui.tap(payPage, "立即支付");
        Request order = TestServer.sent(payPage, before, "act", "buy_voice");
        assertEquals("92", order.param("aid"));
        assertEquals("1", order.param("pay_type"));
        for (int i = 0; i < 50 && !"支付失败".equals(ShadowToast.getTextOfLatestToast()); i++) StartApp.step(payPage);
        assertEquals("支付失败", ShadowToast.getTextOfLatestToast());
        assertFalse(payPage.isFinishing());
    }

    /** H23: a province's pig-friend home shows its prices by city, opens its brokers, and 发帖 posts into the province's board (the quotes reply's fid). */
    @Test
    public void aProvincePigFriendHomeShowsPricesAndPostsToItsBoard() throws Exception {
        ForumUi.signIn();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ZhuYouZhiJia.class).putExtra("ZYZJ_PRO", "河南省");
        // without a quote today 查看更多 stands in place of the prices and asks for one; with 2 quotes the prices show
        TestServer.reply("bj_app_index.php__act=quote_number.json", "{\"code\":\"1\",\"data\":{\"quote_number\":\"0\"}}");
        Activity home = Ui.until(Robolectric.buildActivity(ZhuYouZhiJia.class, intent).setup().get(), "查看更多");
        Ui.touch(home, "查看更多");
        assertTrue(Ui.shows(home, "报价后可查看所有信息") && Ui.shows(home, "我要报价"));
        TestServer.reply("bj_app_index.php__act=quote_number.json", "{\"code\":\"1\",\"data\":{\"quote_number\":\"2\"}}");
        TestServer.reply("bbs_source_plugin_zywx_rpc_forum.php__mod=forumdisplay.json", "{\"code\":\"1\",\"data\":["
                + "{\"type\":2,\"tid\":\"411\",\"fid\":\"88\",\"subject\":\"冬季猪舍保暖\",\"author\":\"老王\",\"stamp_name\":\"热帖\"},"
                + "{\"type\":1,\"aid\":\"55\",\"title\":\"本周猪价回顾\",\"from\":\"猪易通\",\"isvideo\":1,\"pic\":\"http://127.0.0.1/v.png\"},"
                + "{\"type\":9,\"aid\":\"56\",\"title\":\"内参：下月猪价\",\"add_user\":\"猪易研究院\",\"add_time\":\"06-01\"},"
                + "{\"type\":-2,\"time\":" + System.currentTimeMillis() + "}]}");
        home = Ui.until(Robolectric.buildActivity(ZhuYouZhiJia.class, intent).setup().get(), "河南猪友之家");
        assertEquals("河南", TestServer.sent(home, before, "act", "zhuyou_city").param("province"));
        Ui.until(home, "河南各地猪价");
        Ui.until(home, "15.2");
        assertFalse(Ui.shows(home, "查看更多"));
        assertNotNull("the company quotes are asked for", TestServer.sent(home, before, "act", "butcher_fivelist"));
        Ui.tap(home, "找经纪人");
        assertEquals("com.landario.zhuyitong.home.JjrListActivity",
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());
        Shop.seek(home, "双汇屠宰场报价");  // the company quotes' reply names the board
        Shop.seek(home, "冬季猪舍保暖");  // the board's rows: a post with its stamp, and a news video
        assertTrue(Ui.shows(home, "热帖"));
        View title = Ui.find(home, "冬季猪舍保暖"), row = title, stamp = Ui.find(home, "热帖");  // the post's row is less than half its list high, the stamp at the title's start
        while (!(row.getParent() instanceof androidx.recyclerview.widget.RecyclerView)) row = (View) row.getParent();
        int[] at = new int[2], tag = new int[2];
        title.getLocationInWindow(at);
        stamp.getLocationInWindow(tag);
        assertTrue(row.getHeight() + " in " + ((View) row.getParent()).getHeight() + "; stamp at " + tag[0] + "," + tag[1] + ", title at " + at[0] + "," + at[1],
                row.getHeight() < ((View) row.getParent()).getHeight() / 2 && tag[0] == at[0] && tag[1] >= at[1] && tag[1] < at[1] + ((TextView) title).getLineHeight()
                && stamp.getWidth() <= ((TextView) title).getLayout().getPrimaryHorizontal(3));
        Shop.seek(home, "本周猪价回顾");
        View zj = (View) Shop.seek(home, "内参：下月猪价").getParent();  // a 内参 row (item_zj_list)
        assertTrue("内参 row " + zj.getHeight() + " high in a list of " + ((View) zj.getParent()).getHeight(), zj.getHeight() * 2 < ((View) zj.getParent()).getHeight());
        int asked = TestServer.start().requests().size();  // the marker row after the new rows shows its words, and a touch asks for the board again
        Shop.seek(home, "看到这里  点击刷新");
        Ui.tap(home, "看到这里  点击刷新");
        assertEquals("88", TestServer.sent(home, asked, "mod", "forumdisplay").param("fid"));
        Ui.tap(home, "发帖");
        Intent post = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("com.landario.zhuyitong.luntan.LunTanFaTieActivity", post.getComponent().getClassName());
        assertEquals("88", post.getStringExtra("fid"));
    }

    /** The device's calendar, as far as the reminder uses it: no calendars yet; each row added gets the next id. */
    public static class Calendar extends ContentProvider {
        private long rows;

        @Override public boolean onCreate() { return true; }
        @Override public Cursor query(Uri uri, String[] columns, String selection, String[] args, String order) { return new MatrixCursor(columns == null ? new String[]{"_id"} : columns); }
        @Override public Uri insert(Uri uri, ContentValues values) { return ContentUris.withAppendedId(uri.buildUpon().clearQuery().build(), ++rows); }
        @Override public String getType(Uri uri) { return null; }
        @Override public int delete(Uri uri, String selection, String[] args) { return 0; }
        @Override public int update(Uri uri, ContentValues values, String selection, String[] args) { return 0; }
    }
}
