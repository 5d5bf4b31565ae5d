package com.landario.zhuyitong;

import android.app.Activity;
import android.content.Intent;

import com.landario.zhuyitong.zysc.AuctionDetailsActivity;
import com.landario.zhuyitong.zysc.HandAuctionActivity;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import zyt.stub.server.Request;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The livestock auction (拍卖): the running auctions, an auction's page and a bid. */
@RunWith(RobolectricTestRunner.class)
@org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE)
public class AuctionTest {

    @BeforeClass
    public static void server() throws Exception {
        TestServer.start();
    }

    @Before
    public void login() {
        Shop.login();
    }

    /** jobs-zysc 49: the running auctions list; one opens its page, where a bidder with a checked phone bids the lowest raise. */
    @Test
    public void bidInARunningAuction() throws Exception {
        TestServer.reply("zysc_app_auction.php.json", "{\"code\":\"1\",\"data\":{\"page\":{\"page\":1,\"page_all_num\":1},\"auction_list\":["
                + "{\"act_id\":\"12\",\"act_name\":\"长白母猪\",\"current_price\":\"1000\",\"formated_start_price\":\"800\",\"bid_user_count\":\"6\",\"goods_thumb\":\"http://127.0.0.1:9/a.png\"},"
                + "{\"act_id\":\"13\",\"act_name\":\"杜洛克公猪\",\"current_price\":\"3000\",\"formated_start_price\":\"2000\",\"bid_user_count\":\"2\",\"goods_thumb\":\"http://127.0.0.1:9/b.png\"}]}}");
        Activity list = Ui.until(Shop.open(HandAuctionActivity.class), "长白母猪");
        assertTrue(Ui.shows(list, "6人参与"));
        assertTrue("the tabs show: " + Ui.texts(list), Ui.shows(list, "正在拍卖") && Ui.shows(list, "即将开始"));
        android.view.View line = list.findViewById(R.id.red_line_holder), chosen = Ui.find(list, "正在拍卖"), other = Ui.find(list, "即将开始");  // a red line marks the chosen tab alone
        int[] at = new int[2], chosenAt = new int[2], otherAt = new int[2];
        line.getLocationInWindow(at); chosen.getLocationInWindow(chosenAt); other.getLocationInWindow(otherAt);
        android.graphics.Bitmap tabs = Ui.drawn(list.getWindow().getDecorView());
        assertEquals("under 正在拍卖, under 即将开始", "fff23030, ffffffff", Integer.toHexString(tabs.getPixel(chosenAt[0] + chosen.getWidth() / 2, at[1] + line.getHeight() / 2)) + ", " + Integer.toHexString(tabs.getPixel(otherAt[0] + other.getWidth() / 2, at[1] + line.getHeight() / 2)));
        assertEquals("2", Shop.sent("app/auction.php", "status", "2").param("status"));
        Shop.started();
        Shop.tap(list, "长白母猪");
        Intent open = Shop.started();
        assertEquals(AuctionDetailsActivity.class.getName(), open.getComponent().getClassName());
        assertEquals("12", open.getStringExtra("act_id"));

        TestServer.reply("zysc_app_auction.php__act=view.json", "{\"code\":\"1\",\"data\":{\"act_id\":\"12\",\"act_name\":\"长白母猪\","
                + "\"status_no\":1,\"is_winner\":0,\"is_tel\":\"tel\",\"amplitude\":\"10\",\"formated_amplitude\":\"10元\",\"current_price\":\"1000\",\"goods_id\":\"88\","
                + "\"goods\":{\"goods_brief\":\"健康\",\"spe\":[{\"name\":\"重量\",\"values\":[{\"id\":\"1\",\"label\":\"100kg\"},{\"id\":\"2\",\"label\":\"120kg\"}]}],\"pictures\":[{\"img_url\":\"http://127.0.0.1:9/a.png\"},{\"img_url\":\"http://127.0.0.1:9/b.png\"}]},"
                + "\"auction_log\":[]}}");
        TestServer.reply("zysc_app_auction.php__act=bid.json", "{\"code\":\"1\",\"message\":\"出价成功\"}");
        Activity auction = Ui.until(org.robolectric.Robolectric.buildActivity(AuctionDetailsActivity.class, open).setup().get(), "立即出价");
        Ui.readable(auction, "立即出价", 4.5);  // the bid button's word stands out from its state picture
        Ui.tap(auction, "立即出价");
        Ui.until(auction, "最低加价 10元");
        Ui.readable(auction, "确定", 4.5);
        Ui.readable(auction, "关闭");
        Ui.tap(auction, "确定");
        Request bid = Shop.sent(auction, 0, "app/auction.php", "act", "bid");
        assertEquals("12", bid.param("id"));
        assertEquals("1010.0", bid.param("price"));
    }
}
