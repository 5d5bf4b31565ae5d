package com.landario.zhuyitong;

import android.app.Activity;
import android.content.Intent;

import com.landario.zhuyitong.zysc.ConfirmActivity;
import com.landario.zhuyitong.zysc.ZYSCFxscStoreMakeActivity;
import com.landario.zhuyitong.zysc.ZYSCKanJiaDetailActivity;
import com.landario.zhuyitong.zysc.ZYSCZymsDetailActivity;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Sales of one goods: a flash sale's detail and buying, a bargain started and bought. */
@RunWith(RobolectricTestRunner.class)
@org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE)
public class ShopSaleTest {

    @BeforeClass
    public static void server() throws Exception {
        TestServer.start();
    }

    @Before
    public void login() {
        Shop.login();
    }

    private static String flashSale(long start, long end, String left) {
        return "{\"code\":\"1\",\"data\":{\"goods_id\":\"11\",\"goods_name\":\"阿莫西林可溶性粉\",\"goods_price\":\"6.00\",\"shop_price\":\"12.00\","
                + "\"start_time\":" + start + ",\"end_time\":" + end + ",\"sales_count\":\"30\",\"surplus_num\":\"" + left + "\",\"max_number\":\"2\",\"purchase_restric\":\"限购2件\","
                + "\"remind_count\":4,\"is_fee\":1,\"region_name\":\"河南省\",\"collect\":\"0\",\"suppliers_id\":\"88\","
                + "\"spe\":[{\"name\":\"规格\",\"values\":[{\"id\":\"501\",\"label\":\"100g\"},{\"id\":\"502\",\"label\":\"500g\"}]},"
                + "{\"name\":\"包装\",\"values\":[{\"id\":\"601\",\"label\":\"袋装\"}]}]}}";
    }

    /** The buy button after the countdown's next tick (once a second, on its own timer). */
    private static android.view.View ticked(Activity sale) throws Exception {
        for (int i = 0; i < 30; i++) {
            Thread.sleep(50);
            StartApp.step(sale);
        }
        return sale.findViewById(R.id.tv_buy_now);
    }

    /** jobs-zysc 41: a running flash sale shows its price, stock and countdown; bought in the popup with a quantity it goes to checkout; before the start a reminder is set; sold out or ended it can't be bought. */
    @Test
    public void flashSaleIsBoughtOrReminded() throws Exception {
        long now = System.currentTimeMillis() / 1000;
        TestServer.reply("zysc_new_api_v1_goodskill_details.json", flashSale(now - 600, now + 3600, "5"));
        Activity sale = Ui.until(Shop.open(ZYSCZymsDetailActivity.class, "act_id", "91"), "阿莫西林可溶性粉");
        Ui.until(sale, "立即抢购");
        assertTrue(Ui.shows(sale, "剩余5件"));
        assertTrue(Ui.shows(sale, "距结束还剩"));
        TestServer.reply("zysc_new_api_v1_goodskill_buy.json", "{\"code\":\"1\",\"data\":{\"cart_id\":\"701\",\"flow_type\":\"7\"}}");
        TestServer.reply("zysc_app_flow_new.php__act=checkout.json", "{\"code\":\"1\",\"data\":{}}");
        Shop.started();
        Ui.tap(sale, "立即抢购");
        Ui.readable(sale, "100g");
        Ui.tap(sale, "立即抢购");
        Intent confirm = Shop.awaitStart();
        assertEquals(ConfirmActivity.class.getName(), confirm.getComponent().getClassName());
        assertEquals("701", confirm.getStringExtra("sel_goods"));
        zyt.stub.server.Request buy = Shop.sent("goodskill/buy");
        assertEquals("91", buy.param("act_id"));
        assertEquals("11", buy.param("goods_id"));
        assertEquals("1", buy.param("number"));
        assertEquals("[\"501\",\"601\"]", buy.param("spec"));
        assertEquals("701", Shop.sent("app/flow_new.php").param("sel_goods"));

        TestServer.reply("zysc_new_api_v1_goodskill_details.json", flashSale(now + 600, now + 3600, "5"));
        TestServer.reply("zysc_new_api_v1_goodskill_addRemind.json", "{\"code\":\"1\",\"message\":\"设置提醒成功\"}");
        Activity soon = Ui.until(Shop.open(ZYSCZymsDetailActivity.class, "act_id", "92"), "提醒我");
        assertTrue(Ui.shows(soon, "距开始还剩"));
        org.robolectric.Shadows.shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.READ_CALENDAR, android.Manifest.permission.WRITE_CALENDAR);
        org.robolectric.Robolectric.setupContentProvider(HomeTest.Calendar.class, android.provider.CalendarContract.AUTHORITY);
        Ui.tap(soon, "提醒我");
        Ui.until(soon, "5人\n已提醒");
        Long start = null;  // the calendar entry starts when the sale does
        for (org.robolectric.shadows.ShadowContentResolver.InsertStatement row : org.robolectric.Shadows.shadowOf(soon.getContentResolver()).getInsertStatements()) if (row.getContentValues().containsKey(android.provider.CalendarContract.Events.DTSTART)) start = row.getContentValues().getAsLong(android.provider.CalendarContract.Events.DTSTART);
        assertEquals(Long.valueOf((now + 600) * 1000), start);
        assertEquals("92", Shop.sent("goodskill/addRemind").param("act_id"));
        assertEquals("设置提醒成功", ShadowToast.getTextOfLatestToast());

        TestServer.reply("zysc_new_api_v1_goodskill_details.json", flashSale(now - 600, now + 3600, "0"));
        Activity soldOut = Ui.until(Shop.open(ZYSCZymsDetailActivity.class, "act_id", "93"), "已抢完");
        assertFalse("sold out can't be bought", ticked(soldOut).isEnabled());
        TestServer.reply("zysc_new_api_v1_goodskill_details.json", flashSale(now - 3600, now - 600, "5"));
        Activity ended = Ui.until(Shop.open(ZYSCZymsDetailActivity.class, "act_id", "94"), "活动已结束");
        assertEquals("活动已结束", ((android.widget.TextView) ended.findViewById(R.id.tv_buy_now)).getText().toString());
        assertFalse("the countdown is hidden", Ui.shows(ended, "距结束还剩"));
    }

    private static String bargain(String isStatus, String mine) {
        return "{\"code\":\"1\",\"my_kanjia\":\"" + mine + "\",\"data\":{\"goods\":{\"goods_name\":\"阿莫西林可溶性粉\",\"suppliers_id\":\"88\",\"activity_name\":\"阿莫西林砍到1元\","
                + "\"is_status\":\"" + isStatus + "\",\"open_number\":1,\"min_number\":\"5\",\"max_number\":\"2\",\"surplus_number\":\"3\",\"deal_money\":\"8.50\",\"min_price\":\"1.00\","
                + "\"bfb\":40,\"start_time\":\"" + (System.currentTimeMillis() / 1000 - 600) + "\",\"gmt_end_time\":\"" + (System.currentTimeMillis() / 1000 + 86400) + "\"},"
                + "\"activity_bargain_list\":{\"count\":2,\"data\":[{\"user_name\":\"张三\",\"bargain_money\":\"2.00\"},{\"user_name\":\"李四\",\"bargain_money\":\"1.50\"}]},"
                + "\"pictures\":[{\"type\":0,\"img_url\":\"\"}],\"shop_info\":{\"suppliers_id\":\"88\",\"shop_name\":\"瑞普旗舰店\"},\"zxcomment_count\":\"0\"}}";
    }

    /** jobs-zysc 42: a bargain is started and the cut shows; a running one shows its helpers and asks for more; bought at the current price in the popup it goes to checkout; an ended one can't be bargained or bought. */
    @Test
    public void bargainIsStartedAndBought() throws Exception {
        TestServer.reply("zysc_app_goods_kanjia.php__act=info.json", bargain("0", "1"));
        Activity bargain = Ui.until(Shop.open(ZYSCKanJiaDetailActivity.class, "goods_id", "11", "kj_id", "81"), "发起砍价");
        Shop.seek(bargain, "当前价¥8.50");
        TestServer.reply("zysc_app_goods_kanjia.php__act=help_kanjia.json", "{\"code\":\"1\",\"data\":{\"money\":\"2.50\"}}");
        TestServer.reply("zysc_app_goods_kanjia.php__act=info.json", bargain("0", "0"));
        Ui.tap(bargain, "发起砍价");
        Ui.until(bargain, "2.50");
        assertEquals("5", Shop.sent("goods_kanjia.php", "act", "help_kanjia").param("share_user_id"));
        assertEquals("81", Shop.sent("goods_kanjia.php", "act", "help_kanjia").param("activity_bargain_id"));
        Ui.tap(bargain, "关闭");
        Ui.until(bargain, "(还差3人)");
        assertTrue(Ui.shows(bargain, "找人帮砍"));
        Shop.seek(bargain, "张三");

        TestServer.reply("zysc_app_goods_kanjia.php__act=buy.json", "{\"code\":\"1\",\"data\":{\"sel_goods\":\"702\"}}");
        TestServer.reply("zysc_app_flow_new.php__act=checkout.json", "{\"code\":\"1\",\"data\":{}}");
        Shop.started();
        Ui.tap(bargain, "当前价购买");
        Ui.tap(bargain, "立即购买");
        Intent confirm = Shop.awaitStart();
        assertEquals(ConfirmActivity.class.getName(), confirm.getComponent().getClassName());
        assertEquals("702", confirm.getStringExtra("sel_goods"));
        org.json.JSONObject bought = new org.json.JSONObject(Shop.sent("goods_kanjia.php", "act", "buy").param("goods"));
        assertEquals("11", bought.getString("id"));
        assertEquals("81", bought.getString("activity_bargain_id"));
        assertEquals(1, bought.getInt("number"));

        TestServer.reply("zysc_app_goods_kanjia.php__act=info.json", bargain("2", "0"));
        Activity ended = Ui.until(Shop.open(ZYSCKanJiaDetailActivity.class, "goods_id", "11", "kj_id", "82"), "活动结束");
        assertFalse(Ui.shows(ended, "当前价购买"));
        assertFalse(Ui.shows(ended, "发起砍价"));
    }

    /** jobs-zysc 60: my cloud shop shows its name, counts and goods; a new name is saved; the preview hides the decorating controls. */
    @Test
    public void myCloudShopIsRenamed() throws Exception {
        TestServer.reply("zysc_app_drp_store.php.json", "{\"code\":\"1\",\"data\":{\"page_all\":1,\"count\":12,\"new_count\":3,"
                + "\"drp_store\":{\"store_name\":\"养猪人的小店\",\"user_id\":\"5\"},\"goodslist\":["
                + "{\"goods_id\":\"11\",\"goods_name\":\"阿莫西林可溶性粉\",\"shop_price\":\"12.00\",\"mshop_price\":\"15.00\"},{\"goods_id\":\"12\",\"goods_name\":\"氟苯尼考粉\",\"shop_price\":\"30.00\",\"mshop_price\":\"36.00\"}]}}");
        Activity shop = Ui.until(Shop.open(ZYSCFxscStoreMakeActivity.class, "drp_uid", "5"), "养猪人的小店");
        assertTrue(Ui.shows(shop, "12"));
        assertTrue(Ui.shows(shop, "3"));
        TestServer.reply("zysc_app_drp_users.php__act=edit_store.json", "{\"code\":\"1\",\"message\":\"保存成功\"}");
        Ui.tap(shop, "修改店铺名称");
        Ui.type(shop, "养猪人的小店", "老李兽药云店");
        Ui.tap(shop, "保存装修");
        Ui.until(shop, "修改店铺名称");
        assertEquals("老李兽药云店", Shop.sent("drp_users.php", "act", "edit_store").param("store_name"));
        assertEquals("保存成功", ShadowToast.getTextOfLatestToast());
        assertFalse(Ui.shows(shop, "保存装修"));
        assertTrue(Ui.shows(shop, "老李兽药云店"));  // the saved name stays in the field

        Ui.tap(shop, "预览店铺");
        Ui.until(shop, "店铺预览");
        assertFalse(Ui.shows(shop, "修改店铺名称"));
        assertFalse(Ui.shows(shop, "装修背景图"));
        shop.onBackPressed();
        Ui.until(shop, "修改店铺名称");
        Shop.seek(shop, "氟苯尼考粉");
    }
}
