package com.landario.zhuyitong;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.landario.zhuyitong.zysc.ConfirmActivity;

import org.json.JSONObject;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;


import static org.junit.Assert.assertEquals;

/**
 * Buying the goods shown in a video.
 */
@RunWith(RobolectricTestRunner.class)
public class VideoGoodsTest {
    @BeforeClass
    public static void server() throws Exception {
        TestServer.start();
    }

    /** jobs-live-etc S8: buy now on the goods of a video opens the spec pop-up; the picked spec is bought and checked out. */
    @Test
    @org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE)
    public void goodsOfAVideoAreBoughtWithTheSpecPicked() throws Exception {
        ForumUi.signIn();
        TestServer.reply("bbs_source_plugin_zywx_rpc_forum.php__mod=shipin__action=detail.json", "{\"code\":\"1\",\"data\":{\"tid\":\"82\",\"video_id\":\"82\","
                + "\"subject\":\"教槽料怎么选\",\"author\":\"老王\",\"authorid\":\"5\",\"video_url\":\"http://127.0.0.1/v82.mp4\"}}");
        TestServer.reply("zysc_new_api_v1_publishpost_getShowcaseGoods.json", "{\"code\":\"1\",\"data\":{\"data\":[{\"goods_id\":\"301\",\"goods_name\":\"乳猪教槽料\","
                + "\"shop_price\":\"168.00\"},{\"goods_id\":\"302\",\"goods_name\":\"保育料\",\"shop_price\":\"120.00\"}]}}");
        TestServer.reply("zysc_new_api_v1_goods_goodsDetails.json", ShopGoodsTest.DETAILS);
        TestServer.reply("zysc_app_flow_new.php__step=add_to_cart.json", "{\"code\":\"1\",\"data\":{\"is_immediate\":\"1\",\"sel_goods\":\"556\"}}");
        TestServer.reply("zysc_app_flow_new.php__act=checkout.json", "{\"code\":\"1\",\"data\":{}}");
        Activity player = Robolectric.buildActivity(com.landario.zhuyitong.shortvedio.VideoDetailLunTanActivity.class, new Intent().putExtra("id", "82")).setup().get();
        Ui.tap(Ui.until(player, "视频同款商品"), "视频同款商品");
        assertEquals("", Shop.sent(player, 0, "goods/goodsDetails").param("live_id"));  // a video's goods come from no live
        for (int i = 0; i < 10; i++) StartApp.step(player);
        Ui.find(player, "运费10元");
        Ui.tap(player, "立即购买");
        Ui.tap(player, "500g");
        Ui.readable(player, "500g");
        ((TextView) Ui.find(player, "1")).setText("0");
        Ui.tap(player, "立即购买");
        SettingsTest.toast("不能少于最小商品数量1");
        ((TextView) Ui.find(player, "0")).setText("1");
        Ui.tap(player, "增加");
        Shop.started();
        Ui.tap(player, "立即购买");
        Intent confirm = Shop.awaitStart();
        assertEquals(ConfirmActivity.class.getName(), confirm.getComponent().getClassName());
        assertEquals("556", confirm.getStringExtra("sel_goods"));
        assertEquals("556", Shop.sent("app/flow_new.php", "act", "checkout").param("sel_goods"));
        JSONObject bought = new JSONObject(Shop.sent("app/flow_new.php", "step", "add_to_cart").param("goods"));
        assertEquals("301", bought.getString("goods_id"));
        assertEquals("102", bought.getJSONArray("spec").getString(0));
        assertEquals("2", bought.getString("number"));
        assertEquals("1", bought.getString("is_immediate"));
    }
}
