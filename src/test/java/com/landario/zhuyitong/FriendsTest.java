package com.landario.zhuyitong;

import android.app.Activity;
import android.content.Intent;

import com.galsalio.view.NewFriendListActivity;
import com.landario.zhuyitong.luntan.LunTanRemainAllActivity;
import com.landario.zhuyitong.rongyun.NearUserActivity;
import com.landario.zhuyitong.rongyun.fragment.RonYunMsgFragment;
import com.landario.zhuyitong.person.MyLunTanCenterActivity;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import io.rong.imkit.fragment.ConversationListFragment;
import zyt.stub.server.Request;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/** The IM friend jobs (R1-R6): conversations, finding and adding a friend, friend requests, people nearby, notices. */
@RunWith(RobolectricTestRunner.class)
@org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE)
public class FriendsTest {

    private static final String NOTICES = "bbs_source_plugin_zywx_rpc_home.php__mod=space__view=interactive__do=notice.json";
    private static final String AGREE = "bbs_source_plugin_zywx_rpc_home.php__mod=spacecp__op=add__ac=friend.json";

    @BeforeClass
    public static void server() throws Exception {
        TestServer.start();
        TestServer.reply(NOTICES, "{\"code\":\"1\",\"zywy_totalpage\":\"1\",\"list\":["
                + "{\"authorid\":\"51\",\"author\":\"养猪老李\",\"note\":\"请求添加您为好友\",\"avatar\":\"\",\"status\":\"1\"},"
                + "{\"authorid\":\"52\",\"author\":\"兽医小张\",\"note\":\"和您成为了好友\",\"avatar\":\"\",\"isfriend\":1,\"status\":\"0\"}]}");
    }

    private static int before;

    @Before
    public void mark() throws Exception {
        before = TestServer.start().requests().size();
        RuntimeEnvironment.getApplication().getSharedPreferences("login", 0).edit().putString("uname", "老王").putString("uid", "5").commit();
    }

    /** R3: the friend requests are listed; 接受 agrees to one, which then shows as added and is kept as a friend; a row opens its user. */
    @Test
    public void aFriendRequestIsAccepted() throws Exception {
        Activity requests = Ui.until(Shop.open(NewFriendListActivity.class), "养猪老李");
        assertEquals("1", TestServer.last(before, "do", "notice").param("page"));
        TestServer.reply(AGREE, "{\"code\":\"1\"}");
        Ui.tap(requests, "接受");
        assertEquals("51", TestServer.sent(requests, before, "op", "add").param("uid"));
        for (int i = 0; i < 20 && Ui.texts(requests).stream().filter("已添加"::equals).count() < 2; i++) StartApp.step(requests);
        assertEquals(2, Ui.texts(requests).stream().filter("已添加"::equals).count());
        assertTrue(RuntimeEnvironment.getApplication().getSharedPreferences("login", 0).getString("friends", "").contains("\"51\""));
        SettingsTest.tapRow(requests, "兽医小张");
        Intent user = Shop.next();
        assertEquals(MyLunTanCenterActivity.class.getName(), user.getComponent().getClassName());
        assertEquals("52", user.getStringExtra("uid"));
        // 服务器拒绝时显示它的话
        TestServer.reply(AGREE, "{\"code\":\"0\",\"message\":\"对方已撤回请求\"}");
        TestServer.reply(NOTICES, "{\"code\":\"1\",\"zywy_totalpage\":\"1\",\"list\":[{\"authorid\":\"53\",\"author\":\"饲料小周\",\"note\":\"请求添加您为好友\",\"status\":\"1\"}]}");
        Activity again = Ui.until(Shop.open(NewFriendListActivity.class), "饲料小周");
        Ui.tap(again, "接受");
        for (int i = 0; i < 40 && !"对方已撤回请求".equals(ShadowToast.getTextOfLatestToast()); i++) StartApp.step(again);
        assertEquals("对方已撤回请求", ShadowToast.getTextOfLatestToast());
    }

    /** R1: the forum messages' 私信 tab shows the IM conversation list; a new-friend message syncs the friends who accepted into the kept friend list. */
    @Test
    public void theConversationListSyncsNewFriends() throws Exception {
        TestServer.reply(NOTICES, "{\"code\":\"1\",\"zywy_totalpage\":\"1\",\"list\":["
                + "{\"authorid\":\"61\",\"author\":\"猪场老孙\",\"note\":\"和您成为了好友 \",\"avatar\":\"\",\"isfriend\":1},"
                + "{\"authorid\":\"62\",\"author\":\"兽医老吴\",\"note\":\"请求添加您为好友\",\"avatar\":\"\",\"isfriend\":0}]}");
        LunTanRemainAllActivity messages = Shop.open(LunTanRemainAllActivity.class);
        Ui.tap(messages, "私信");
        for (int i = 0; i < 20 && messages.getSupportFragmentManager().findFragmentById(R.id.fl_search) == null; i++) StartApp.step(messages);
        assertTrue(messages.getSupportFragmentManager().findFragmentById(R.id.fl_search) instanceof ConversationListFragment);
        // 融云收到加好友的消息时发的广播
        MainActivity.redPoint = true;
        messages.sendBroadcast(new Intent(RonYunMsgFragment.ACTION_DMEO_RECEIVE_MESSAGE));
        assertNotNull("the new-friend notices are asked for", TestServer.sent(messages, before, "do", "notice"));
        String friends = "";
        for (int i = 0; i < 40 && !friends.contains("\"61\""); i++) {
            StartApp.step(messages);
            friends = RuntimeEnvironment.getApplication().getSharedPreferences("login", 0).getString("friends", "");
        }
        assertTrue(friends.contains("\"61\""));
        assertTrue("a request not yet accepted is not a friend", !friends.contains("\"62\""));
    }

    /** R4: the friend API's request to be friends, as the contacts list uses it: 关注 asks for a greeting, 确定 sends it to that user and shows the server's word. */
    @Test
    public void aFriendRequestIsSentWithItsGreeting() throws Exception {
        Robolectric.setupContentProvider(PeopleTest.Contacts.class, "com.android.contacts");
        TestServer.reply("bbs_source_plugin_zywx_rpc_txl.php.json", "{\"code\":1,\"data\":["
                + "{\"uid\":\"71\",\"username\":\"猪场王哥\",\"name\":\"王哥\",\"mobile\":\"13800000001\",\"occupation\":\"猪场主\",\"isfriend\":1},"
                + "{\"uid\":\"72\",\"username\":\"饲料李姐\",\"name\":\"李姐\",\"mobile\":\"13900000002\",\"occupation\":\"经销商\",\"isfriend\":0}]}");
        TestServer.reply("bbs_source_plugin_zywx_rpc_zhuyouquan.php__mod=friend__act=apply.json", "{\"code\":\"1\",\"message\":\"好友申请已发送\"}");
        Activity book = Ui.until(Shop.open(BookListActivity.class), "饲料李姐");
        Ui.tap(book, "关注");  // the lower row's, 李姐's
        Ui.until(book, "请输入好友验证信息");
        Ui.readable(book, "我是老王，请求添加好友");
        Ui.touch(book, "确定");
        Request apply = TestServer.sent(book, before, "act", "apply");
        assertEquals("72", apply.param("fuid"));
        assertEquals("我是老王，请求添加好友", apply.param("note"));
        for (int i = 0; i < 40 && !"好友申请已发送".equals(ShadowToast.getTextOfLatestToast()); i++) StartApp.step(book);
        assertEquals("好友申请已发送", ShadowToast.getTextOfLatestToast());
        Ui.readable(book, "等待通过");  // 李姐's button, her request sent
        Ui.readable(book, "取消关注");  // 王哥's, a friend already
    }

    /** R5 (its listing is PeopleTest's jobs-core 70): a person nearby opens that user's forum home. */
    @Test
    public void aPersonNearbyOpensTheirHome() throws Exception {
        TestServer.reply("bbs_source_plugin_zywx_rpc_search.php__mod=nearuser.json", "{\"code\":\"1\",\"data\":{\"zywy_totalpage\":1,\"0\":["
                + "{\"uid\":\"81\",\"username\":\"邻村老赵\",\"juli\":\"1.2km\"},{\"uid\":\"82\",\"username\":\"镇上老钱\",\"juli\":\"4.5km\"}]}}");
        Activity near = Ui.until(Shop.open(NearUserActivity.class), "镇上老钱");
        SettingsTest.tapRow(near, "镇上老钱");
        Intent user = Shop.next();
        assertEquals(MyLunTanCenterActivity.class.getName(), user.getComponent().getClassName());
        assertEquals("82", user.getStringExtra("uid"));
    }
}
