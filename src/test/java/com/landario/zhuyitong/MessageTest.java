package com.landario.zhuyitong;

import android.app.Activity;
import android.content.Intent;

import com.landario.zhuyitong.luntan.LunTanDetailActivity;
import com.landario.zhuyitong.luntan.LunTanMyMoneyActivity;
import com.landario.zhuyitong.msg.LuntanMessageActivity;
import com.landario.zhuyitong.msg.ZYSCMessageActActivity;
import com.landario.zhuyitong.msg.ZYSCMessageCareActivity;
import com.landario.zhuyitong.msg.ZYSCMessageInteractionActivity;
import com.landario.zhuyitong.msg.ZYSCMessageOrderActivity;
import com.landario.zhuyitong.msg.ZYSCMessageZanActivity;
import com.landario.zhuyitong.person.MyLunTanCenterActivity;
import com.landario.zhuyitong.msg.ZckfMsgListActivity;

import java.util.List;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import zyt.stub.server.Request;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The message centre (消息 tab) and the notice lists it opens. */
@RunWith(RobolectricTestRunner.class)
public class MessageTest {

    @BeforeClass
    public static void server() throws Exception {
        TestServer.start();
    }

    @Before
    public void loggedIn() {
        PersonTest.loggedIn();
    }

    /** The chat notices of the message centre: a reply to a post and a shop's chat, with these unread counts. */
    private static String notices(String post, String shop) {
        return "{\"code\":1,\"data\":{\"page\":{\"page_all_num\":1},\"data\":["
                + "{\"id\":\"71\",\"from_idtype\":\"post\",\"tid\":\"900\",\"fid\":\"2\",\"sender_name\":\"老李\",\"content\":\"说得对\",\"read_msg_num\":\"" + post + "\",\"dateline\":\"昨天\"},"
                + "{\"id\":\"72\",\"from_idtype\":\"workerman\",\"sender_name\":\"猪易旗舰店\",\"content\":\"您好\",\"read_msg_num\":\"" + shop + "\",\"suppliers_id\":\"9\",\"u_uid\":\"12\"}]}}";
    }

    /** The 消息 tab lists the fixed rows and the chat notices with their unread counts; a notice is marked read and opens its post; 一键已读 asks first. */
    @Test
    public void messageCentreListsNoticesMarksThemReadAndOpensThem() throws Exception {
        TestServer.reply("zysc_new_api_v1_message_bbsshoplist.json", "{\"code\":1,\"data\":[{\"sender_name\":\"论坛助手\",\"content\":\"您的帖子被加精\","
                + "\"read_msg_num\":\"3\",\"url\":\"https://app.example/message_bbs\"},{\"sender_name\":\"商城通知\",\"content\":\"订单已发货\",\"read_msg_num\":\"0\",\"url\":\"https://app.example/message_shop\"}]}");
        TestServer.reply("bbs_new_api_v1_homenotification_indexnotification.json", notices("2", "120"));
        Activity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Ui.tap(main, "消息");
        Ui.until(main, "客服助手");
        SettingsTest.asked(main, 1, r -> r.path.endsWith("indexnotification"));
        Ui.tap(main, "论坛助手");
        assertEquals(LuntanMessageActivity.class.getName(), shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());
        Ui.tap(main, "客服助手");
        assertEquals(ZckfMsgListActivity.class.getName(), shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());
        for (String shown : new String[]{"论坛助手", "您的帖子被加精", "客服助手", "回复了您的帖子：说得对", "昨天", "猪易旗舰店", "99+"}) Ui.find(main, shown);

        Ui.tap(main, "老李");
        Request read = SettingsTest.asked(main, 1, r -> r.path.endsWith("readnotification"));
        assertEquals("71", read.param("id"));
        Intent post = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(LunTanDetailActivity.class.getName(), post.getComponent().getClassName());
        assertEquals("900", post.getStringExtra("tid"));

        TestServer.reply("zysc_new_api_v1_message_readMessage.json", "{\"code\":1}");
        TestServer.reply("bbs_new_api_v1_homenotification_indexnotification.json", notices("0", "0"));
        Ui.tap(main, "一键已读");
        assertTrue(Ui.shows(main, "是否全部标记为已读？"));
        Ui.tap(main, "确认");
        SettingsTest.asked(main, 1, r -> r.path.endsWith("readMessage"));
        for (int i = 0; i < 20 && Ui.shows(main, "99+"); i++) SettingsTest.idle();
        Ui.find(main, "猪易旗舰店");
        assertTrue("the counts are cleared", !Ui.shows(main, "99+"));
        // a pull asks for the fixed rows and the notices again, and its header goes back
        TestServer.reply("zysc_new_api_v1_message_bbsshoplist.json", "{\"code\":1,\"data\":[{\"sender_name\":\"直播助手\",\"content\":\"开播了\",\"read_msg_num\":\"0\"}]}");
        TestServer.reply("bbs_new_api_v1_homenotification_indexnotification.json", notices("0", "120"));
        for (int i = 0; i < 2; i++) Ui.swipe(main, 0.4f, 0.9f);  // back to the list's top (the taps scrolled it), then a pull
        Ui.find(Ui.until(main, "直播助手"), "99+");
        assertTrue(Ui.texts(main).toString(), !Ui.shows(main, "正在刷新…"));
        // a long press on 老李's notice shows 删除 over it; a finger on the word deletes it, and the shop's chat takes its row
        TestServer.reply("zysc_new_api_v1_message_delMessage.json", "{\"code\":1}");
        Ui.longPress(main, "老李");
        Ui.touch(main, "删除");
        assertEquals("71", SettingsTest.asked(main, 1, r -> r.path.endsWith("delMessage")).param("id"));
        List<String> shown = Ui.texts(main);  // the row after 客服助手's: its avatar, then its name
        assertEquals(shown.toString(), "猪易旗舰店", shown.get(shown.indexOf("客服助手") + 2));
        // the customer-service SDK's stand-in has no sessions
        Activity service = Ui.until(Shop.open(ZckfMsgListActivity.class), "客服助手");
        assertTrue(Ui.shows(service, "暂无客服消息"));
    }

    /** 猪易论坛助手 lists the forum notices under their dates; a review notice opens its post, a payout its wallet. */
    @Test
    public void forumAssistantNoticesOpenTheirPages() throws Exception {
        TestServer.reply("bbs_new_api_v1_homenotification_notificationlist.json", "{\"code\":1,\"data\":{\"page\":{\"page_all_num\":1},\"data\":["
                + "{\"from_idtype\":\"post_check\",\"title\":\"审核通知\",\"subject\":\"母猪产后护理\",\"comment\":\"已通过审核\",\"tid\":\"900\",\"fid\":\"2\",\"dateline\":\"2024-05-01\"},"
                + "{\"from_idtype\":\"paymoney\",\"title\":\"打赏到账\",\"comment\":\"您的悬赏\",\"money\":\"5\",\"dateline\":\"2024-05-02\"}]}}");
        Activity notices = Ui.until(Shop.open(LuntanMessageActivity.class), "审核通知");
        for (String shown : new String[]{"猪易论坛助手", "您发表的主题[母猪产后护理]已通过审核", "您的悬赏5元已发放", "2024-05-01", "查看详情"}) assertTrue(shown, Ui.shows(notices, shown));
        Ui.tap(notices, "审核通知");
        Intent post = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(LunTanDetailActivity.class.getName(), post.getComponent().getClassName());
        assertEquals("900", post.getStringExtra("tid"));
        Ui.tap(notices, "打赏到账");
        assertEquals(LunTanMyMoneyActivity.class.getName(), shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());
    }

    /** 点赞 lists who liked which post (the post opens from its line, the person from the row); 关注 lists new followers. */
    @Test
    public void likesAndNewFollowersOpenThePostOrThePerson() throws Exception {
        TestServer.reply("bbs_new_api_v1_homenotification_zanfollow.json", "{\"code\":1,\"data\":{\"page\":{\"page_all_num\":1},\"data\":["
                + "{\"u_name\":\"猪场老王\",\"u_uid\":\"31\",\"comment\":\"母猪产后护理\",\"tid\":\"900\",\"fid\":\"2\",\"dateline\":\"今天\"},"
                + "{\"u_name\":\"小刘\",\"u_uid\":\"32\",\"comment\":\"仔猪断奶\",\"tid\":\"901\",\"fid\":\"2\",\"dateline\":\"昨天\"}]}}");
        Activity likes = Ui.until(Shop.open(ZYSCMessageZanActivity.class), "小刘");
        assertEquals("zan", TestServer.last("message_type", "zan").param("message_type"));
        assertTrue(Ui.shows(likes, "点赞了您的帖子[母猪产后护理]"));
        Ui.tap(likes, "点赞了您的帖子[仔猪断奶]");
        Intent post = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(LunTanDetailActivity.class.getName(), post.getComponent().getClassName());
        assertEquals("901", post.getStringExtra("tid"));
        Ui.tap(likes, "猪场老王");
        Intent person = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(MyLunTanCenterActivity.class.getName(), person.getComponent().getClassName());
        assertEquals("31", person.getStringExtra("uid"));

        Activity followers = Ui.until(Shop.open(ZYSCMessageCareActivity.class), "小刘");
        assertTrue(TestServer.last("message_type", "follower") != null);
        assertTrue(Ui.shows(followers, "关注了您"));
        Ui.tap(followers, "小刘");
        assertEquals("32", shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getStringExtra("uid"));
    }

    /** The shop's notices come from one list by kind (订单 1, 活动 3, 留言 4); an order notice opens the order, a coupon notice the coupons. */
    @Test
    public void shopNoticesListByKindAndOpenTheirPages() throws Exception {
        TestServer.reply("zysc_app_message_list.php__act=list.json", "{\"code\":1,\"data\":{\"page\":{\"page_all_num\":1},\"list\":["
                + "{\"message_title\":\"订单已发货\",\"message\":\"您的猪饲料已发货\",\"add_time\":\"05-01\",\"type_id\":\"1\",\"item_id\":\"3001\"},"
                + "{\"message_title\":\"优惠券到账\",\"message\":\"满100减10\",\"add_time\":\"05-02\",\"type_id\":\"7\",\"comment_info\":{\"content\":\"饲料好用吗\",\"recontent\":\"好用\"}}]}}");
        Activity orders = Ui.until(Shop.open(ZYSCMessageOrderActivity.class), "订单已发货");
        assertEquals("1", TestServer.last("act", "list").param("status"));
        assertTrue(Ui.shows(orders, "猪易商城助手"));
        assertTrue(Ui.shows(orders, "您的猪饲料已发货"));
        Ui.tap(orders, "订单已发货");
        Intent order = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertTrue(order.getComponent().getClassName(), order.getComponent().getClassName().endsWith("ZYSCOrderDetailActivity"));
        assertEquals("3001", order.getStringExtra("order_id"));

        Activity offers = Ui.until(Shop.open(ZYSCMessageActActivity.class), "优惠券到账");
        assertEquals("3", TestServer.last("act", "list").param("status"));
        assertTrue(Ui.shows(offers, "猪易福利官"));
        Ui.tap(offers, "优惠券到账");
        Intent coupons = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertTrue(coupons.getComponent().getClassName(), coupons.getComponent().getClassName().endsWith("ZYSCMyYouHuiQuanActivity"));

        Activity talks = Ui.until(Shop.open(ZYSCMessageInteractionActivity.class), "留言互动");
        SettingsTest.asked(talks, 1, r -> "4".equals(r.param("status")));
        assertTrue(Ui.shows(Ui.until(talks, "饲料好用吗"), "好用"));
    }
}
