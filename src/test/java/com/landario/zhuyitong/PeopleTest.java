package com.landario.zhuyitong;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;

import com.landario.zhuyitong.luntan.LunTanPayListActivity;
import com.landario.zhuyitong.luntan.LunTanZanListActivity;
import com.landario.zhuyitong.person.MyLunTanCenterActivity;
import com.landario.zhuyitong.person.MyFriendActivity;
import com.landario.zhuyitong.rongyun.NearUserActivity;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import zyt.stub.server.Request;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** The pig-friend jobs: likers of a post, the people a user follows, people nearby, the phone's contacts matched, a gift sent. */
@RunWith(RobolectricTestRunner.class)
public class PeopleTest {

    @BeforeClass
    public static void server() throws Exception {
        TestServer.start();
        TestServer.reply("bbs_source_plugin_zywx_rpc_forum.php__mod=misc__action=commend_count.json", "{\"code\":\"1\",\"zywy_totalpage\":1,\"data\":["
                + "{\"recommenduid\":\"21\",\"username\":\"养猪老李\",\"occupation\":\"猪场主\",\"isfollow\":0},"
                + "{\"recommenduid\":\"22\",\"username\":\"兽医小张\",\"occupation\":\"兽医\",\"isfollow\":1}]}");
        TestServer.reply("bbs_source_plugin_zywx_rpc_home.php__mod=spacecp__op=all__ac=follow.json", "{\"code\":\"1\",\"data\":{\"zywy_totalpage\":\"1\",\"0\":["
                + "{\"uid\":\"5\",\"followuid\":\"41\",\"fusername\":\"猪场老孙\",\"isfollow\":1,\"social\":\"猪场主\"},"
                + "{\"uid\":\"5\",\"followuid\":\"42\",\"fusername\":\"饲料小周\",\"isfollow\":1,\"social\":\"经销商\"}]}}");
        TestServer.reply("bbs_source_plugin_zywx_rpc_search.php__mod=nearuser.json", "{\"code\":\"1\",\"data\":{\"zywy_totalpage\":1,\"0\":["
                + "{\"uid\":\"31\",\"username\":\"邻村老赵\",\"juli\":\"1.2km\",\"szprovince\":\"河南\",\"szcity\":\"郑州\"},{\"uid\":\"32\",\"username\":\"镇上老钱\",\"juli\":\"4.5km\",\"szprovince\":\"河南\",\"szcity\":\"郑州\"}]}}");
    }

    private static int before;

    @Before
    public void mark() throws Exception {
        before = TestServer.start().requests().size();
    }

    /** jobs-core 66: the likers of a post are listed with its count; one opens the liker's forum home; its tippers are listed with their amounts. */
    @Test
    public void theLikersOfAPostAreListed() throws Exception {
        ForumUi.signIn();
        Activity likers = Ui.until(Shop.open(LunTanZanListActivity.class, "tid", "301", "all", "2"), "养猪老李");
        Ui.until(likers, "2人赞过该帖");
        assertEquals("301", TestServer.last(before, "action", "commend_count").param("tid"));
        SettingsTest.tapRow(likers, "兽医小张");
        assertEquals("22", Shop.next().getStringExtra("uid"));
        // 赞赏过的人 (the post's tip count): a tip row shows the tipper and the amount
        TestServer.reply("bbs_source_plugin_zywx_rpc_forum.php__mod=reward__act=award_log.json", "{\"code\":\"1\",\"data\":{\"total_page\":1,\"0\":["
                + "{\"uid\":\"23\",\"username\":\"猪场老周\",\"money\":\"5.00\",\"dateline\":\"2024-03-01\"}]}}");
        Activity tippers = Ui.until(Shop.open(LunTanPayListActivity.class, "tid", "301"), "猪场老周");
        assertTrue(Ui.shows(tippers, "5.00"));
        // a pull asks for the tippers again and shows the new rows
        TestServer.reply("bbs_source_plugin_zywx_rpc_forum.php__mod=reward__act=award_log.json", "{\"code\":\"1\",\"data\":{\"total_page\":1,\"0\":["
                + "{\"uid\":\"24\",\"username\":\"猪场老吴\",\"money\":\"8.00\",\"dateline\":\"2024-03-02\"}]}}");
        Ui.swipe(tippers, 0.2f, 0.7f);
        Ui.until(tippers, "猪场老吴");
    }

    /** jobs-core 70: people nearby are listed by distance, asked for with the saved position. */
    @Test
    public void peopleNearbyAreListed() throws Exception {
        RuntimeEnvironment.getApplication().getSharedPreferences("place", 0).edit().putString("lat", "34.7").putString("lon", "113.6").commit();
        Activity near = Ui.until(Shop.open(NearUserActivity.class), "邻村老赵");
        Ui.until(near, "1.2km");
        assertEquals("34.7", TestServer.last(before, "mod", "nearuser").param("latitude"));
    }

    /** jobs-core 69: the people a user follows are listed; 已关注 unfollows one. */
    @Test
    public void theFollowedAreListedAndOneUnfollowed() throws Exception {
        ForumUi.signIn();
        Activity friends = Ui.until(Shop.open(MyFriendActivity.class, "what", "his", "uid", "5"), "猪场老孙");
        Ui.until(friends, "关注的人");
        assertEquals("5", TestServer.last(before, "op", "all").param("user_id"));
        Ui.tap(friends, "已关注");
        assertNotNull("the unfollow is sent", TestServer.sent(friends, before, "op", "del"));
    }

    /** The phone's address book: one contact on the app, one not. */
    public static class Contacts extends ContentProvider {
        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            MatrixCursor cursor = new MatrixCursor(projection);
            cursor.addRow(new Object[]{"王哥", "+86138-0000-0001", 0, 1});
            cursor.addRow(new Object[]{"李姐", "13900000002", 0, 2});
            return cursor;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    private static Request txl() throws Exception {
        return TestServer.start().requests().stream().skip(before).filter(r -> r.path.endsWith("txl.php")).reduce((a, b) -> b).orElse(null);
    }

    /** jobs-core 71: the contacts go out without +86 and dashes; the one on the app shows with its user, the other is invited by SMS; a refusal shows the server's word; without the contacts permission nothing is sent. */
    @Test
    public void phoneContactsAreMatched() throws Exception {
        Robolectric.setupContentProvider(Contacts.class, "com.android.contacts");
        TestServer.reply("bbs_source_plugin_zywx_rpc_txl.php.json", "{\"code\":1,\"data\":["
                + "{\"uid\":\"51\",\"username\":\"猪场王哥\",\"name\":\"王哥\",\"mobile\":\"13800000001\",\"occupation\":\"猪场主\",\"isfriend\":0}]}");
        Activity book = Ui.until(Shop.open(BookListActivity.class), "猪场王哥");
        for (int i = 0; i < 20 && txl() == null; i++) StartApp.step(book);
        String sent = txl().param("tellist");
        assertTrue(sent, sent.contains("\"mobile\":\"13800000001\"") && sent.contains("\"mobile\":\"13900000002\""));
        assertEquals("1", txl().param("page"));
        assertTrue(Ui.shows(book, "猪场主"));
        assertTrue(Ui.shows(book, "李姐"));
        assertTrue(Ui.shows(book, "该朋友尚未加入猪易通,邀请他加入!"));
        Ui.tap(book, "邀请");  // the lower row's, 李姐's
        Intent sms = Shop.next();
        assertEquals("smsto:13900000002", sms.getDataString());
        assertTrue(sms.getStringExtra("sms_body").startsWith("我正在使用猪易通APP"));

        TestServer.reply("bbs_source_plugin_zywx_rpc_txl.php.json", "{\"code\":0,\"message\":\"请先登录\"}");
        Activity refused = Shop.open(BookListActivity.class);
        for (int i = 0; i < 60 && !"请先登录".equals(ShadowToast.getTextOfLatestToast()); i++) StartApp.step(refused);
        assertEquals("请先登录", ShadowToast.getTextOfLatestToast());

        before = TestServer.start().requests().size();
        RuntimeEnvironment.getApplication().getSharedPreferences("phone", 0).edit().putBoolean("phone", false).commit();
        Shop.open(BookListActivity.class);
        assertEquals("您当前没有读取通讯录权限，请去系统设置中设置您的权限...", ShadowToast.getTextOfLatestToast());
        for (int i = 0; i < 10; i++) StartApp.step(refused);
        assertNull(txl());
    }

    /** jobs-core 67: 更多 → 送礼 on another user's forum home lists the gifts, the first picked; a picked gift times the number is the total, and 赠送 sends it with its message; a cleared number goes back to 1. */
    @Test
    public void aGiftIsSent() throws Exception {
        ForumUi.signIn();
        TestServer.reply("bbs_source_plugin_zywx_rpc_home.php__mod=space__do=profile.json", "{\"code\":1,\"data\":{\"username\":\"猪场老王\",\"uid\":\"31\","
                + "\"avatarimg\":\"\",\"follower\":\"8\",\"extcredits3\":\"15\",\"grouptitle\":\"养猪能手\",\"icon\":\"\",\"occupation\":\"场长\",\"area\":\"河南南阳\","
                + "\"is_black\":0,\"isfollow\":0,\"medals\":[]}}");
        TestServer.reply("zysc_new_api_v1_user_userInfo.json", "{\"code\":1,\"data\":{\"bg_img\":\"\",\"daren\":\"0\",\"intro\":\"\",\"view_count\":\"560\","
                + "\"zan_count\":\"33\",\"is_thread\":\"1\",\"goods_status\":\"0\",\"pig_show_status\":\"0\",\"course_status\":\"0\"}}");
        TestServer.reply("bbs_source_plugin_zywx_rpc_forum.php__mod=misc__action=gifts_goodslist.json", "{\"code\":\"1\",\"data\":["
                + "{\"id\":\"1\",\"name\":\"鲜花\",\"pic\":\"\",\"price\":\"2\",\"asking\":\"送你一朵花\"},"
                + "{\"id\":\"2\",\"name\":\"猪头\",\"pic\":\"\",\"price\":\"5\",\"asking\":\"好文章\"}]}");
        TestServer.reply("bbs_source_plugin_zywx_rpc_forum.php__mod=misc__action=gave_gifts.json", "{\"code\":\"1\",\"message\":\"赠送成功\"}");
        Activity home = Ui.until(Shop.open(MyLunTanCenterActivity.class, "uid", "31", "position", "-1"), "猪场老王");
        Ui.tap(home, "更多");
        Ui.tap(home, "送礼");
        Ui.until(home, "送给猪场老王");
        Ui.until(home, "送你一朵花");
        assertTrue(Ui.shows(home, "鲜花"));
        Ui.tap(home, "猪头");
        Ui.until(home, "好文章");
        assertEquals("a cleared number goes back to 1", "1", Ui.type(home, "1", "").getText().toString());
        Ui.type(home, "1", "3");
        assertTrue(Ui.shows(home, "15"));
        Ui.tap(home, "赠送");
        Request gift = TestServer.sent(home, before, "action", "gave_gifts");
        assertEquals("2", gift.param("gid"));
        assertEquals("31", gift.param("uid"));
        assertEquals("15", gift.param("zhubi"));
        assertEquals("3", gift.param("nums"));
        assertEquals("好文章", gift.param("message"));
        for (int i = 0; i < 40 && !"赠送成功".equals(ShadowToast.getTextOfLatestToast()); i++) StartApp.step(home);
        assertEquals("赠送成功", ShadowToast.getTextOfLatestToast());
    }
}
