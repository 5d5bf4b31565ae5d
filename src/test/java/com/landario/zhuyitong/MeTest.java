package com.landario.zhuyitong;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Rect;
import android.view.View;
import android.widget.TextView;

import com.landario.zhuyitong.person.AboutActivity;
import com.landario.zhuyitong.person.MyCollectActivity;
import com.landario.zhuyitong.person.MyFriendActivity;
import com.landario.zhuyitong.person.MyLunTanCenterActivity;
import com.landario.zhuyitong.person.MyLunTanZhuBiActivity;
import com.landario.zhuyitong.person.MyXianHuaActivity;
import com.landario.zhuyitong.person.PersonModifyNameActivity;
import com.landario.zhuyitong.person.PersonMsgActivity;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import zyt.stub.server.Request;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The "me" tab's dashboard and the lists it opens: fans and following, favourites, balances and their ledgers, flowers. */
@RunWith(RobolectricTestRunner.class)
public class MeTest {

    @BeforeClass
    public static void server() throws Exception {
        TestServer.start();
        TestServer.reply("bbs_source_plugin_zywx_rpc_home.php__mod=space__do=profile.json", "{\"code\":1,\"data\":{\"extcredits6\":\"120\",\"follower\":\"8\","
                + "\"friends\":\"3\",\"extcredits3\":\"15\",\"surplus_reward\":\"6.50\",\"username_up\":0,\"grouptitle\":\"养猪能手\",\"icon\":\"\"}}");
        TestServer.reply("bj_app_index.php__act=get_jifen.json", "{\"code\":1,\"data\":{\"jifen\":\"88\"}}");
        TestServer.reply("bj_app_index_test.php__act=my_allprice.json", "{\"code\":1,\"vip_status\":1,\"end_time\":\"2025-06-30 10:00:00\"}");
        TestServer.reply("zysc_app_user.php.json", "{\"code\":1,\"data\":{\"pay_points\":\"260\",\"watpay_order_count\":\"2\"}}");
        TestServer.reply("zysc_new_api_v1_usersign_integralList.json", "{\"code\":1,\"data\":{\"bbs_pay_points\":\"12\",\"bbs_points\":\"120\","
                + "\"bbs_rule_url\":\"http://127.0.0.1:9/rule\",\"bj_jifen\":\"88\",\"bj_pay_points\":\"0\",\"end_time\":\"2025-12-31\",\"pay_points\":260,"
                + "\"validity_desc\":\"每年年底清零\",\"shop_rule_url\":\"\"}}");
    }

    @Before
    public void loggedIn() {
        PersonTest.loggedIn();
    }

    /** The logged-in header shows the user's counts, balances and VIP state from the replies; its words 修改用户名, 修改资料, 个人主页 and 客服 can be read and open their pages; its tiles open their lists with the user's id. */
    @Test
    @org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE)
    @org.robolectric.annotation.Config(qualifiers = "w320dp-h470dp")
    public void dashboardShowsTheUsersNumbersAndOpensItsLists() throws Exception {
        Activity main = PersonTest.meTab();
        Ui.until(main, "养猪能手");
        if (Ui.shows(main, "跳过")) Ui.tap(main, "跳过");  // the first visit's guide
        assertTrue(Ui.shows(main, "养猪人"));
        for (String shown : new String[]{"120", "260", "88", "6.50", "您的初级VIP\n2025-06-30到期"}) assertTrue(shown, Ui.shows(main, shown));
        // on a 320dp screen, with a name of 3, 5, 6, 8 and 12 characters, the name shows (on one line up to 6) and 修改用户名 shows whole on one line, readable, and opens the rename screen;
        // the level badge under the name stays clear of 粉丝's count
        for (String name : new String[]{"养猪人", "河南养猪人", "河南养猪大户", "河南郑州养猪大户", "河南省郑州市养猪大户老王"}) {
            if (!name.equals("养猪人")) {
                PersonTest.loggedIn().edit().putString("uname", name).commit();
                main = Ui.until(PersonTest.meTab(), "养猪能手");
                if (Ui.shows(main, "跳过")) Ui.tap(main, "跳过");
            }
            assertTrue(name, Ui.shows(main, name));
            if (name.length() <= 6) assertEquals(name, 1, ((TextView) Ui.find(main, name)).getLineCount());
            Rect level = new Rect(), fans = new Rect();
            ((View) Ui.find(main, "养猪能手").getParent()).getGlobalVisibleRect(level);
            Ui.find(main, "8").getGlobalVisibleRect(fans);  // 粉丝's count, the reply's follower
            assertFalse(name + ": the level badge " + level + " over 粉丝's count " + fans, Rect.intersects(level, fans));
            TextView word = (TextView) Ui.find(main, "修改用户名");
            Rect seen = new Rect();
            assertTrue(name, word.getGlobalVisibleRect(seen) && seen.width() == word.getWidth() && seen.height() == word.getHeight());
            assertTrue(name, word.getLayout().getLineCount() == 1 && word.getLayout().getEllipsisCount(0) == 0 && word.getLayout().getLineWidth(0) <= word.getWidth());
            Ui.readable(main, "修改用户名");
            Ui.touch(main, "修改用户名");
            assertEquals(name, PersonModifyNameActivity.class.getName(), shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());
        }
        String[][] header = {{"修改用户名", PersonModifyNameActivity.class.getName()}, {"修改资料", PersonMsgActivity.class.getName()},
                {"个人主页", MyLunTanCenterActivity.class.getName()}, {"客服", AboutActivity.class.getName()}};
        Intent next = null;
        for (String[] control : header) {
            Ui.readable(main, control[0], 4.5);
            Ui.touch(main, control[0]);
            next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            assertEquals(control[0], control[1], next.getComponent().getClassName());
            if (control[0].equals("个人主页")) assertEquals("one's own page", "5", next.getStringExtra("uid"));
        }
        assertEquals("客服's page", 1, next.getIntExtra("tag", 0));
        assertEquals("5", TestServer.last("do", "profile").param("uid"));

        Ui.tap(main, "粉丝");
        Intent fans = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(MyFriendActivity.class.getName(), fans.getComponent().getClassName());
        assertEquals("5", fans.getStringExtra("uid"));
        assertEquals(MyFriendActivity.Companion.getFANS(), fans.getStringExtra("what"));
        Ui.tap(main, "关注");
        assertEquals(MyFriendActivity.Companion.getCARES(), shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getStringExtra("what"));
        Ui.tap(main, "我的收藏");
        assertEquals(MyCollectActivity.class.getName(), shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());
        Ui.tap(main, "猪币");
        assertEquals(MyLunTanZhuBiActivity.class.getName(), shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());
        Ui.tap(main, "鲜花");
        assertEquals(MyXianHuaActivity.class.getName(), shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());
    }

    /** Fans are listed with their state; following one sends its id and the button turns to 已关注. */
    @Test
    @org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE)
    public void fansAreListedAndOneIsFollowed() throws Exception {
        TestServer.reply("bbs_source_plugin_zywx_rpc_home.php__mod=spacecp__op=my_fouck__ac=follow.json", "{\"code\":1,\"data\":{\"zywy_totalpage\":\"1\",\"0\":["
                + "{\"uid\":\"31\",\"followuid\":\"5\",\"fusername\":\"猪场老王\",\"social\":\"养猪能手\",\"today_post\":\"2\",\"sex\":1,\"isfollow\":0,\"avatar\":\"\"},"
                + "{\"uid\":\"32\",\"followuid\":\"5\",\"fusername\":\"兽医小李\",\"social\":\"兽医\",\"today_post\":\"0\",\"sex\":2,\"isfollow\":1,\"avatar\":\"\"}]}}");
        TestServer.reply("bbs_source_plugin_zywx_rpc_home.php__mod=spacecp__op=add__ac=follow.json", "{\"code\":1,\"message\":\"关注成功\"}");
        Activity fans = Ui.until(Shop.open(MyFriendActivity.class, "uid", "5", "what", "fans"), "猪场老王");
        assertTrue(Ui.shows(fans, "粉丝听众"));
        assertTrue(Ui.shows(fans, "今日发帖2　　养猪能手"));
        assertEquals("5", TestServer.last("op", "my_fouck").param("user_id"));
        Ui.readable(fans, "关注");
        Ui.readable(fans, "已关注");
        Ui.touch(fans, "关注");
        SettingsTest.toast("关注成功");
        assertEquals("31", TestServer.last("op", "add").param("fuid"));
        assertFalse("both are followed now", Ui.texts(fans).contains("关注"));
    }

    /** Saved posts and articles are listed on their tabs and open their detail screens. */
    @Test
    public void favouritesAreListedByTabAndOpen() throws Exception {
        TestServer.reply("bbs_source_plugin_zywx_rpc_forum.php__mod=collect__view=favorite_posts.json", "{\"code\":1,\"page_count\":1,\"data\":["
                + "{\"fid\":\"2\",\"tid\":\"101\",\"author\":\"猪场老王\",\"avatar\":\"\",\"dgmdate\":\"3天前\",\"replies\":\"12回帖\",\"subject\":\"母猪产后不吃料怎么办\",\"attachment\":\"0\"},"
                + "{\"fid\":\"2\",\"tid\":\"102\",\"author\":\"兽医小李\",\"avatar\":\"\",\"dgmdate\":\"昨天\",\"replies\":\"5回帖\",\"subject\":\"仔猪腹泻的防治\",\"attachment\":\"2\"}]}");
        TestServer.reply("bbs_source_plugin_zywx_rpc_portal.php__mod=ajax__act=my_favorite.json", "{\"code\":1,\"data\":{\"zywy_totalpage\":1,\"0\":["
                + "{\"id\":\"201\",\"title\":\"生猪价格周报\",\"dgmdate\":\"5月1日\",\"pic\":\"\"},{\"id\":\"202\",\"title\":\"饲料原料行情\",\"dgmdate\":\"5月2日\",\"pic\":\"\"}]}}");
        Activity saved = Ui.until(Shop.open(MyCollectActivity.class), "仔猪腹泻的防治 图");
        assertTrue(Ui.shows(saved, "猪场老王"));
        Ui.tap(saved, "母猪产后不吃料怎么办");
        Intent post = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertTrue(post.getComponent().getClassName(), post.getComponent().getClassName().endsWith("LunTanDetailActivity"));
        assertEquals("101", post.getExtras().get("tid"));

        Ui.tap(saved, "文章");
        Shop.frames(saved);
        Ui.until(saved, "饲料原料行情");
        Ui.tap(saved, "生猪价格周报");
        Intent article = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertTrue(article.getComponent().getClassName(), article.getComponent().getClassName().endsWith("TabEDetailActivity"));
        assertEquals("201", article.getExtras().get("aid"));
    }

    /** The pig-coin page shows the balance, what it converts to and its ledger; converting asks first, then sends the kind and reloads; quote points with nothing to convert cannot be converted. */
    @Test
    public void balancesShowTheirLedgerAndConvertAfterAsking() throws Exception {
        TestServer.reply("bbs_source_plugin_zywx_rpc_forum.php__mod=misc__action=zhubi_aclog.json", "{\"code\":1,\"pages\":1,\"data\":["
                + "{\"type_name\":\"发帖奖励\",\"extcredits6\":\"5\",\"dateline\":\"2024-05-01\"},{\"type_name\":\"打赏\",\"extcredits6\":\"-3\",\"dateline\":\"2024-05-02\"}]}");
        TestServer.reply("zysc_new_api_v1_usersign_integralConversion.json", "{\"code\":1,\"message\":\"兑换成功\"}");
        Activity coins = Ui.until(Shop.open(MyLunTanZhuBiActivity.class), "发帖奖励");
        TestServer.delivered();  // the balance (integralList) comes in a reply of its own
        for (String shown : new String[]{"当前猪币", "120", "猪币有效期2025-12-31", "12", "+5", "-3", "猪币变更"}) assertTrue(shown, Ui.shows(coins, shown));
        long infos = TestServer.start().requests().stream().filter(r -> r.path.endsWith("integralList")).count();
        Ui.tap(coins, "兑换");
        Ui.tap(Ui.until(coins, "您确定将猪币兑换成猪易豆吗？"), "确定");
        Request convert = SettingsTest.asked(coins, 1, r -> r.path.endsWith("integralConversion"));
        assertEquals("2", convert.param("type"));
        SettingsTest.asked(coins, (int) infos + 1, r -> r.path.endsWith("integralList"));

        Ui.tap(coins, "猪币规则");
        Intent rules = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("the rules page of the reply opens", "http://127.0.0.1:9/rule", rules.getStringExtra("guanggao"));

        Activity points = Ui.until(Shop.open(com.landario.zhuyitong.person.MyBaoJiaJfActivity.class), "当前报价积分");
        assertTrue(Ui.shows(points, "88"));
        assertFalse("nothing to convert", Ui.find(points, "兑换").isEnabled());
    }
}
