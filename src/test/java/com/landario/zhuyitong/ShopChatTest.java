package com.landario.zhuyitong;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import com.landario.zhuyitong.msg.ZYSCMessageMsgActivity;
import com.landario.zhuyitong.zysc.GoodsDetailsActivity;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import zyt.stub.server.ChatServer;
import zyt.stub.server.Request;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Chat with a shop (IM): from the message centre's chat notice to the chat screen, its history and messages over the chat stand-in's WebSocket. */
@RunWith(RobolectricTestRunner.class)
public class ShopChatTest {

    static ChatServer chat;

    @BeforeClass
    public static void server() throws Exception {
        TestServer.start();
        chat = new ChatServer(0);
    }

    @AfterClass
    public static void stop() throws Exception {
        chat.stop();
    }

    @Before
    public void loggedIn() {
        PersonTest.loggedIn();
    }

    /** Lets the app's time pass until the chat stand-in has had this many messages. */
    static void received(int count) throws Exception {
        for (int i = 0; i < 200 && chat.received().size() < count; i++) SettingsTest.idle();
        assertEquals(count, chat.received().size());
    }

    /** jobs-person-etc.md 74: the shop's chat notice opens the chat with its history; an empty message sends nothing, a refused one keeps its text, a typed one goes over the socket and shows. */
    @Test
    public void shopChatShowsHistoryAndSendsATypedMessage() throws Exception {
        TestServer.reply("zysc_new_api_v1_message_bbsshoplist.json", "{\"code\":1,\"data\":[{\"sender_name\":\"商城通知\",\"content\":\"订单已发货\",\"read_msg_num\":\"0\",\"url\":\"https://app.example/message_shop\"}]}");
        TestServer.reply("bbs_new_api_v1_homenotification_indexnotification.json", "{\"code\":1,\"data\":{\"page\":{\"page_all_num\":1},\"data\":["
                + "{\"id\":\"72\",\"from_idtype\":\"workerman\",\"sender_name\":\"猪易旗舰店\",\"content\":\"您好\",\"read_msg_num\":\"1\",\"suppliers_id\":\"9\",\"u_uid\":\"12\"}]}}");
        TestServer.reply("zysc_new_api_v1_chat_getChatConfig.json", "{\"code\":1,\"data\":{\"websocket_address\":\"" + chat.address() + "?uid=5\"}}");
        TestServer.reply("zysc_new_api_v1_chat_getHistoricalMsgMaxPage.json", "{\"code\":1,\"data\":{\"max_page\":1}}");
        TestServer.reply("zysc_new_api_v1_chat_getCustomerMsgDetail.json", "{\"code\":1,\"data\":{\"page\":{\"page_all_num\":1},\"data\":["
                + "{\"chat_msg_id\":\"1\",\"operation_type\":\"say\",\"msg_type\":\"1\",\"sender_id\":\"12\",\"create_time\":\"2026-12-15 09:00:00\",\"content\":{\"text\":\"您好，本店有二元母猪\"}},"
                + "{\"chat_msg_id\":\"2\",\"operation_type\":\"say\",\"msg_type\":\"1\",\"sender_id\":\"5\",\"create_time\":\"2026-12-15 09:01:00\",\"content\":{\"text\":\"请问多少钱一头\"}}]}}");
        TestServer.reply("zysc_new_api_v1_chat_whetherSendMsg.json", "{\"code\":1,\"data\":{\"status\":1}}");

        Activity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Ui.tap(main, "消息");
        Ui.until(main, "猪易旗舰店");
        Ui.tap(main, "猪易旗舰店");
        Activity screen = LoginTest.next(main);
        assertEquals(ZYSCMessageMsgActivity.class, screen.getClass());
        Ui.until(screen, "请问多少钱一头");
        for (String shown : new String[]{"猪易旗舰店", "您好，本店有二元母猪", "2026-12-15 09:00:00"}) assertTrue(shown, Ui.shows(screen, shown));
        Request history = SettingsTest.asked(screen, 1, r -> r.path.endsWith("getCustomerMsgDetail"));
        assertEquals("12", history.param("recipient_id"));
        assertEquals("9", history.param("suppliers_id"));

        // an empty message: the app asks whether it may send, then sends nothing
        Ui.tap(screen, "发送");
        assertEquals("12", SettingsTest.asked(screen, 1, r -> r.path.endsWith("whetherSendMsg")).param("user_id"));
        assertEquals(0, chat.received().size());

        // refused: the shop's reason shows and the text stays for another try
        TestServer.reply("zysc_new_api_v1_chat_whetherSendMsg.json", "{\"code\":1,\"data\":{\"status\":0,\"msg\":\"商家暂不接收消息\"}}");
        EditText field = Ui.type(screen, "请输入消息", "有现货吗");
        Ui.tap(screen, "发送");
        SettingsTest.toast("商家暂不接收消息");
        assertTrue(Ui.shows(screen, "有现货吗"));
        assertEquals(0, chat.received().size());

        TestServer.reply("zysc_new_api_v1_chat_whetherSendMsg.json", "{\"code\":1,\"data\":{\"status\":1}}");
        Ui.tap(screen, "发送");
        received(1);
        String sent = chat.received().get(0);
        for (String part : new String[]{"\"operation_type\":\"say\"", "\"recipient_id\":\"12\"", "\"suppliers_id\":\"9\"", "有现货吗"}) assertTrue(sent, sent.contains(part));
        assertEquals("the field is emptied", "", field.getText().toString());
        Ui.until(screen, "有现货吗");
        int[] own = new int[2], shops = new int[2];
        Ui.find(screen, "有现货吗").getLocationOnScreen(own);
        Ui.find(screen, "您好，本店有二元母猪").getLocationOnScreen(shops);
        assertTrue("the user's own message is on the right", own[0] > shops[0]);
    }

    /** A shop's goods card opens the goods; its coupon card's 立即领取 claims the coupon by its code and then reads 去使用. */
    @Test
    public void goodsAndCouponCardsOpenTheGoodsAndClaimTheCoupon() throws Exception {
        TestServer.reply("zysc_new_api_v1_chat_getChatConfig.json", "{\"code\":1,\"data\":{\"websocket_address\":\"" + chat.address() + "?uid=5\"}}");
        TestServer.reply("zysc_new_api_v1_chat_getHistoricalMsgMaxPage.json", "{\"code\":1,\"data\":{\"max_page\":1}}");
        TestServer.reply("zysc_new_api_v1_chat_getCustomerMsgDetail.json", "{\"code\":1,\"data\":{\"page\":{\"page_all_num\":1},\"data\":["
                + "{\"operation_type\":\"say\",\"msg_type\":\"4\",\"sender_id\":\"12\",\"create_time\":\"2026-12-15 09:00:00\",\"content\":{\"text\":\"为您推荐\","
                + "\"goods_info\":[{\"goods_id\":\"301\",\"goods_name\":\"二元母猪\",\"shop_price\":\"2600.00\",\"market_price\":\"2800.00\"}]}},"
                + "{\"operation_type\":\"say\",\"msg_type\":\"5\",\"sender_id\":\"12\",\"bonus_str\":\"b7x\",\"create_time\":\"2026-12-15 09:02:00\",\"content\":{\"text\":\"送您一张优惠券\","
                + "\"bonus_info\":[{\"type_money\":\"50.00\",\"type_name\":\"店铺券\",\"min_goods_amount_txt\":\"满500可用\",\"use_date\":\"2026-12-31\",\"use_range\":\"全店\",\"is_receive\":\"0\"}]}}]}}");
        TestServer.reply("zysc_new_api_v1_chat_receiveCoupon.json", "{\"code\":1,\"message\":\"领取成功\"}");
        Activity screen = Ui.until(Shop.open(ZYSCMessageMsgActivity.class, "store_id", "9", "recipient_id", "12", "recipient_name", "猪易旗舰店"), "送您一张优惠券");
        for (String shown : new String[]{"50元", "店铺券", "满500可用", "有效期至：2026-12-31\n可用范围：全店", "为您推荐", "¥2600.00", "¥2800.00"}) Ui.find(screen, shown);

        Ui.tap(screen, "二元母猪");
        Intent goods = Shop.next();
        assertEquals(GoodsDetailsActivity.class.getName(), goods.getComponent().getClassName());
        assertEquals("301", goods.getStringExtra("goods_id"));

        Ui.tap(screen, "立即领取");
        assertEquals("b7x", SettingsTest.asked(screen, 1, r -> r.path.endsWith("receiveCoupon")).param("bonus_str"));
        Ui.until(screen, "去使用");
    }
}
