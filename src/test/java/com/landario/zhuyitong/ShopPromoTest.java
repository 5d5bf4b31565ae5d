package com.landario.zhuyitong;

import android.app.Activity;
import android.content.Intent;

import com.landario.zhuyitong.zysc.AppXrzxActivity;
import com.landario.zhuyitong.zysc.DaySaleActivity;
import com.landario.zhuyitong.zysc.GetBonusActivity;
import com.landario.zhuyitong.zysc.GetBonusXrActivity;
import com.landario.zhuyitong.zysc.GoodsDetailsActivity;
import com.landario.zhuyitong.zysc.ZYSCMyYouHuiQuanActivity;
import com.landario.zhuyitong.zysc.ZYSCStoreAllGoodsActivity;
import com.landario.zhuyitong.zysc.YhqGoodsListActivity;
import com.landario.zhuyitong.zysc.ZYSCJfdhActivity;
import com.landario.zhuyitong.zysc.ZYSCJfDhjlListActivity;
import com.landario.zhuyitong.zysc.ZYSCMrcjDetailActivity;
import com.landario.zhuyitong.zysc.ZYSCMrcjListActivity;
import com.landario.zhuyitong.zysc.ZYSCKanJiaDetailActivity;
import com.landario.zhuyitong.zysc.ZYSCKanJiaListActivity;
import com.landario.zhuyitong.zysc.ZYSCJfGoodsDetailActivity;
import com.landario.zhuyitong.zysc.ConfirmActivity;
import com.landario.zhuyitong.zysc.ZYSCZymsDetailActivity;
import com.landario.zhuyitong.zysc.ZYSCZymsListActivity;
import com.landario.zhuyitong.zysc.ZYSCMyPtYhqActivity;
import com.landario.zhuyitong.zysc.ZYSCPtYhqActivity;
import com.landario.zhuyitong.zysc.ZYSCPtYhqDetailActivity;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Promotions: coupons, group coupons, the new-user zone, specials, flash sales, bargains, draws, 猪易豆 and points. */
@RunWith(RobolectricTestRunner.class)
@org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE)
public class ShopPromoTest {

    @BeforeClass
    public static void server() throws Exception {
        TestServer.start();
    }

    @Before
    public void login() {
        Shop.login();
    }

    /** jobs-zysc 36: the coupon centre lists platform coupons and coupons by category; one is claimed, a claimed one lists its goods, a keyword is searched. */
    @Test
    public void couponsAreClaimedInTheCouponCentre() throws Exception {
        TestServer.reply("zysc_app_coupon.php.json", "{\"code\":\"1\",\"data\":{\"page\":{\"page_all_num\":1},"
                + "\"zhue_bonus\":[{\"type_id\":\"21\",\"type_money\":\"20.00\",\"min_goods_amount\":\"199.00\",\"suppliers_name\":\"平台通用\",\"status\":0},"
                + "{\"type_id\":\"22\",\"type_money\":\"8.00\",\"min_goods_amount\":\"88.00\",\"suppliers_name\":\"平台通用\",\"status\":1}],"
                + "\"suppliers_cate\":[{\"cat_id\":\"40\",\"cat_name\":\"兽药\"},{\"cat_id\":\"41\",\"cat_name\":\"饲料\"}],"
                + "\"bonus_list\":[{\"type_id\":\"31\",\"type_name\":\"瑞普满减券\",\"type_money\":\"10.00\",\"min_goods_amount\":\"100.00\",\"use_start_date\":\"05-01\",\"use_end_date\":\"06-30\",\"status\":0},"
                + "{\"type_id\":\"32\",\"type_name\":\"金牧满减券\",\"type_money\":\"5.00\",\"min_goods_amount\":\"50.00\",\"use_start_date\":\"05-01\",\"use_end_date\":\"06-30\",\"status\":1,\"goods_id\":\"11,12\"}]}}");
        TestServer.reply("zysc_app_user.php__act=act_add_bonus.json", "{\"code\":\"1\",\"message\":\"领取成功\"}");
        TestServer.reply("zysc_new_api_v1_goods_goodsList.json", "{\"code\":\"1\",\"data\":{\"page\":{\"page_all_num\":1},\"data\":[" + ShopListTest.GOODS + "]}}");
        Activity centre = Ui.until(Shop.open(GetBonusActivity.class), "瑞普满减券");
        assertTrue(Ui.shows(centre, "饲料"));
        Ui.readable(centre, "立刻领取");
        Ui.tap(centre, "立刻领取");
        Ui.until(centre, "去使用");
        Ui.readable(centre, "去使用");
        assertEquals("31", Shop.sent(centre, 0, "app/user.php", "act", "act_add_bonus").param("id"));

        Shop.started();
        Ui.touch(centre, "去使用");  // the last row's, 金牧满减券
        Activity goods = Ui.until(Shop.until(centre, YhqGoodsListActivity.class), "氟苯尼考粉");
        assertEquals("32", Shop.sent("goods/goodsList").param("type_id"));

        Ui.tap(centre, "搜索");
        Ui.type(centre, "搜索优惠券", "兽药");
        Ui.tap(centre, "搜索");
        for (int i = 0; i < 40 && !"兽药".equals(Shop.sent("app/coupon.php").param("keyword")); i++) StartApp.step(centre);
        assertEquals("兽药", Shop.sent("app/coupon.php").param("keyword"));
    }

    /**
     * jobs-zysc 37: my coupons by tab (unused, expired); an unused one leads to its goods, a store's to the store's goods;
     * the list's end leads to the coupon centre.
     */
    @Test
    public void myCouponsAreListedByState() throws Exception {
        String storeCoupon = "{\"type_id\":\"33\",\"type_money\":\"3.00\",\"min_goods_amount\":\"30.00\",\"suppliers_name\":\"金牧兽药店\",\"use_end_date\":\"06-30\",\"status\":\"2\",\"suppliers_id\":\"9\"}";
        TestServer.reply("zysc_app_user.php__act=bonus.json", "{\"code\":\"1\",\"data\":{\"page\":{\"page_all_num\":1},\"bonus\":["
                + storeCoupon + ","
                + "{\"type_id\":\"31\",\"type_money\":\"10.00\",\"min_goods_amount\":\"100.00\",\"suppliers_name\":\"瑞普牧业旗舰店\",\"use_end_date\":\"06-30\",\"status\":\"2\",\"goods_id\":\"12\"}]}}");
        Activity mine = Ui.until(Shop.open(ZYSCMyYouHuiQuanActivity.class), "瑞普牧业旗舰店");
        assertEquals("2", Shop.sent("app/user.php", "act", "bonus").param("status"));
        Shop.started();
        Ui.readable(mine, "立即使用");
        Ui.touch(mine, "立即使用");  // the last row's, 瑞普牧业旗舰店
        Intent goods = Shop.started();
        assertEquals(GoodsDetailsActivity.class.getName(), goods.getComponent().getClassName());
        assertEquals("12", goods.getStringExtra("goods_id"));
        Shop.tap(mine, "去领券中心领更多优惠券");
        assertEquals(GetBonusActivity.class.getName(), Shop.started().getComponent().getClassName());

        TestServer.reply("zysc_app_user.php__act=bonus.json", "{\"code\":\"1\",\"data\":{\"page\":{\"page_all_num\":1},\"bonus\":["
                + "{\"type_id\":\"35\",\"type_money\":\"6.00\",\"min_goods_amount\":\"60.00\",\"suppliers_name\":\"老杨饲料店\",\"use_end_date\":\"04-30\",\"status\":\"4\"},"
                + "{\"type_id\":\"36\",\"type_money\":\"2.00\",\"min_goods_amount\":\"20.00\",\"suppliers_name\":\"金牧兽药店\",\"use_end_date\":\"04-01\",\"status\":\"4\"}]}}");
        Ui.tap(mine, "已过期");
        Ui.until(mine, "老杨饲料店");
        assertEquals("4", Shop.sent("app/user.php", "act", "bonus").param("status"));
        Ui.readable(mine, "已过期");

        TestServer.reply("zysc_app_user.php__act=bonus.json", "{\"code\":\"1\",\"data\":{\"page\":{\"page_all_num\":1},\"bonus\":[" + storeCoupon + "]}}");
        TestServer.reply("zysc_new_api_v1_goods_goodsList.json", "{\"code\":\"1\",\"data\":{\"page\":{\"page_all_num\":1},\"data\":[" + ShopListTest.GOODS + "]}}");
        Activity stores = Ui.until(Shop.open(ZYSCMyYouHuiQuanActivity.class), "金牧兽药店");
        int mark = Shop.mark();
        Ui.touch(stores, "立即使用");  // the store coupon's
        Activity storeGoods = Ui.until(Shop.until(stores, ZYSCStoreAllGoodsActivity.class), "氟苯尼考粉");
        assertEquals("9", Shop.sent(storeGoods, mark, "goods/goodsList").param("suppliers_id"));
        assertEquals("33", Shop.sent("goods/goodsList").param("type_id"));
    }

    /**
     * jobs-zysc 38: from the coupon centre's bar, group coupons are listed; one is opened and a team started, which offers
     * following its store and inviting friends; my group coupons list the ones in progress.
     */
    @Test
    public void aTeamIsStartedForAGroupCoupon() throws Exception {
        String end = String.valueOf(System.currentTimeMillis() / 1000 + 7200);
        TestServer.reply("zysc_app_coupon.php.json", "{\"code\":\"1\",\"data\":{}}");
        TestServer.reply("zysc_app_new_help_bonus.php__act=list.json", "{\"code\":\"1\",\"data\":{\"page\":{\"page_all_num\":1},\"bonus_list\":["
                + "{\"type_id\":\"51\",\"type_name\":\"瑞普拼团券\",\"type_money\":\"30.00\",\"min_goods_amount\":\"200.00\",\"is_team\":\"0\",\"invitation_users\":\"3\"},"
                + "{\"type_id\":\"52\",\"type_name\":\"金牧拼团券\",\"type_money\":\"15.00\",\"min_goods_amount\":\"100.00\",\"is_team\":\"2\",\"invitation_users\":\"1\",\"send_end_date\":\"" + end + "\"}]}}");
        TestServer.reply("zysc_app_new_help_bonus.php__act=help_bonus.json", "{\"code\":\"1\",\"data\":{\"bonus_arr\":{\"type_id\":\"51\",\"type_name\":\"瑞普拼团券\","
                + "\"type_money\":\"30\",\"nums\":\"80\",\"number\":\"3\",\"is_team\":\"0\",\"is_collect\":\"0\",\"suppliers_id\":\"7\",\"suppliers_name\":\"瑞普牧业旗舰店\","
                + "\"collect_user\":\"120\",\"send_end_date\":\"" + end + "\"},\"share_data\":{\"title\":\"帮我拼券\"},\"help_list\":[],\"suppliers_goods\":[" + ShopListTest.GOODS + "]}}");
        TestServer.reply("zysc_app_new_help_bonus.php__act=share_insert.json", "{\"code\":\"1\",\"data\":{\"help_id\":\"77\",\"link\":\"http://127.0.0.1/h/77\"}}");
        TestServer.reply("zysc_app_user.php__act=collect_suppliers.json", "{\"code\":\"1\"}");
        Activity centre = Ui.until(Shop.open(GetBonusActivity.class), "拼团券");
        Ui.tap(centre, "拼团券");
        Activity list = Ui.until(Shop.until(centre, ZYSCPtYhqActivity.class), "瑞普拼团券");
        assertTrue(Ui.shows(list, "满100减15"));
        Ui.tap(list, "立即开团");
        Activity detail = Ui.until(Shop.until(list, ZYSCPtYhqDetailActivity.class), "我要开团领券");
        assertEquals("51", Shop.sent("app/new_help_bonus.php", "act", "help_bonus").param("type_id"));
        Ui.tap(detail, "我要开团领券");
        Ui.until(detail, "开团成功");
        assertEquals("51", Shop.sent("app/new_help_bonus.php", "act", "share_insert").param("type_id"));
        Ui.tap(detail, "邀请好友助力");
        assertEquals("7", Shop.sent(detail, 0, "app/user.php", "act", "collect_suppliers").param("id"));

        TestServer.reply("zysc_app_new_help_bonus.php__act=my_help_bonus.json", "{\"code\":\"1\",\"data\":{\"page\":{\"page_all_num\":1},\"bonus_list\":["
                + "{\"type_id\":\"51\",\"type_name\":\"瑞普拼团券\",\"type_money\":\"30.00\",\"min_goods_amount\":\"200.00\",\"is_team\":\"2\",\"invitation_users\":\"3\",\"send_end_date\":\"" + end + "\"},"
                + "{\"type_id\":\"52\",\"type_name\":\"金牧拼团券\",\"type_money\":\"15.00\",\"min_goods_amount\":\"100.00\",\"is_team\":\"1\"}]}}");
        Ui.tap(list, "我的拼券");
        Activity mine = Ui.until(Shop.until(list, ZYSCMyPtYhqActivity.class), "金牧拼团券");
        assertTrue(Ui.shows(mine, "去使用"));

        // a pull shows an ended coupon, the next a formed one in its row: its 去使用 leads to the coupon's goods, and the list stays
        TestServer.reply("zysc_app_new_help_bonus.php__act=my_help_bonus.json", "{\"code\":\"1\",\"data\":{\"page\":{\"page_all_num\":1},\"bonus_list\":["
                + "{\"type_id\":\"53\",\"type_name\":\"老杨拼团券\",\"type_money\":\"5.00\",\"min_goods_amount\":\"50.00\",\"is_team\":\"3\"}]}}");
        for (int i = 0; i < 10 && !Ui.shows(mine, "更多优惠"); i++) Ui.swipe(mine, 0.4f, 0.9f);
        Ui.until(mine, "老杨拼团券");
        TestServer.reply("zysc_app_new_help_bonus.php__act=my_help_bonus.json", "{\"code\":\"1\",\"data\":{\"page\":{\"page_all_num\":1},\"bonus_list\":["
                + "{\"type_id\":\"52\",\"type_name\":\"金牧拼团券\",\"type_money\":\"15.00\",\"min_goods_amount\":\"100.00\",\"is_team\":\"1\",\"goods_id\":\"12\"}]}}");
        for (int i = 0; i < 10 && !Ui.shows(mine, "去使用"); i++) Ui.swipe(mine, 0.4f, 0.9f);
        Ui.until(mine, "金牧拼团券");
        Shop.started();
        Ui.tap(mine, "去使用");
        assertFalse(mine.isFinishing());
        Intent use = Shop.started();
        assertEquals(GoodsDetailsActivity.class.getName(), use.getComponent().getClassName());
        assertEquals("12", use.getStringExtra("goods_id"));
    }

    /**
     * jobs-zysc 39: the new-user zone shows its coupons, all claimed at once, and exclusive-price goods, one put in the cart;
     * the new-user red packets list claims one.
     */
    @Test
    public void theNewUserZoneGivesCouponsAndGoods() throws Exception {
        TestServer.reply("zysc_new_api_v1_bonustype_bonusTypeList.json", "{\"code\":\"1\",\"data\":{\"gmt_end_time\":\"0\",\"bouns_list\":["
                + "{\"type_id\":\"61\",\"type_money\":\"10.00\",\"min_goods_amount\":\"0\",\"status\":0},"
                + "{\"type_id\":\"62\",\"type_money\":\"20.00\",\"min_goods_amount\":\"99.00\",\"status\":0}]}}");
        TestServer.reply("zysc_new_api_v1_goods_newUserExclusiveGoodsList.json", "{\"code\":\"1\",\"data\":{\"page\":{\"page_all_num\":1},\"data\":["
                + "{\"goods_id\":\"11\",\"goods_name\":\"阿莫西林可溶性粉\",\"coupon_price\":\"1.00\",\"shop_price\":\"12.00\"},"
                + "{\"goods_id\":\"12\",\"goods_name\":\"氟苯尼考粉\",\"coupon_price\":\"9.90\",\"shop_price\":\"30.00\"}]}}");
        TestServer.reply("zysc_new_api_v1_bonustype_sendBonus.json", "{\"code\":\"1\",\"data\":{}}");
        TestServer.reply("zysc_app_flow_new.php__step=add_to_cart.json", "{\"code\":\"1\",\"data\":{\"all_num\":\"3\"}}");
        Activity zone = Ui.until(Shop.open(AppXrzxActivity.class), "满99减20");
        Ui.readable(zone, "一键领取", 4.5);  // the claim button says its word, and 购物车 reads on its icon
        Ui.readable(zone, "购物车", 4.5);
        android.view.View word = Ui.find(zone, "一键领取"), art = ((android.view.ViewGroup) word.getParent()).getChildAt(0);  // the word in the middle of its art
        assertEquals("一键领取 across its art", art.getLeft() + art.getRight(), word.getLeft() + word.getRight(), 2);
        assertEquals("一键领取 down its art", art.getTop() + art.getBottom(), word.getTop() + word.getBottom(), 2);
        assertTrue(Ui.shows(zone, "无门槛"));
        Ui.tap(zone, "一键领取");
        Ui.until(zone, "已领取");
        assertEquals("61,62", Shop.sent("bonustype/sendBonus").param("type_id"));
        Shop.seek(zone, "氟苯尼考粉");
        Ui.tap(zone, "加入购物车");
        assertTrue(Shop.sent(zone, 0, "flow_new.php", "step", "add_to_cart").param("goods").contains("\"goods_id\":\"1"));

        TestServer.reply("zysc_app_coupon.php__act=list.json", "{\"code\":\"1\",\"data\":{\"page\":{\"page\":1,\"page_all_num\":1},\"bonus_list\":["
                + "{\"type_id\":\"71\",\"type_name\":\"新人红包\",\"type_money\":\"5.00\",\"min_goods_amount\":\"50.00\",\"use_start_date\":\"05-01\",\"use_end_date\":\"05-31\",\"status\":0},"
                + "{\"type_id\":\"72\",\"type_name\":\"新人运费券\",\"type_money\":\"8.00\",\"min_goods_amount\":\"80.00\",\"use_start_date\":\"05-01\",\"use_end_date\":\"05-31\",\"status\":0}]}}");
        TestServer.reply("zysc_app_user.php__act=get_bonus.json", "{\"code\":\"1\"}");
        Activity packets = Ui.until(Shop.open(GetBonusXrActivity.class), "新人运费券");
        Ui.tap(packets, "新人运费券");
        Ui.until(packets, "立即使用");
        assertEquals("72", Shop.sent("app/user.php", "act", "get_bonus").param("type_id"));
    }

    /** jobs-zysc 40: hot sale opens on the tab its caller names; daily specials list with their prices and lead to the goods; the 9.9 tab lists its goods. */
    @Test
    public void hotSaleListsDailySpecials() throws Exception {
        TestServer.reply("zysc_app_temai.php__act=module_config.json", "{\"code\":\"1\",\"data\":[\"每日特价\",\"9.9包邮\"]}");
        TestServer.reply("zysc_app_temai.php.json", "{\"code\":\"1\",\"data\":{\"page\":{\"page_all_num\":1},\"list\":["
                + "{\"goods_id\":\"11\",\"goods_name\":\"阿莫西林可溶性粉\",\"goods_price\":\"9.00\",\"mshop_price\":\"12.00\",\"goods_sort_brief\":\"7.5折\"},"
                + "{\"goods_id\":\"12\",\"goods_name\":\"氟苯尼考粉\",\"goods_price\":\"25.00\",\"mshop_price\":\"30.00\"}]}}");
        TestServer.reply("zysc_app_everyday_special.php__act=new_list.json", "{\"code\":\"1\",\"data\":{\"page\":{\"page_all_num\":1},\"list\":["
                + "{\"goods_id\":\"13\",\"goods_name\":\"多维电解质\",\"shop_price\":\"9.90\",\"mshop_price\":\"15.00\"},"
                + "{\"goods_id\":\"14\",\"goods_name\":\"益生菌\",\"shop_price\":\"9.90\",\"mshop_price\":\"19.00\"}]}}");
        Activity sale = Ui.until(Shop.open(DaySaleActivity.class, "index", "0"), "阿莫西林可溶性粉");
        assertTrue(Ui.shows(sale, "7.5折"));
        assertTrue(Ui.shows(sale, "25.00"));
        assertEquals("1", Shop.sent("app/temai.php").param("status"));
        Shop.started();
        Shop.tap(sale, "氟苯尼考粉");
        Intent goods = Shop.started();
        assertEquals(GoodsDetailsActivity.class.getName(), goods.getComponent().getClassName());
        assertEquals("12", goods.getStringExtra("goods_id"));
        Ui.tap(sale, "9.9包邮");
        Ui.until(sale, "益生菌");
        assertTrue(Ui.shows(sale, "去加购"));

        Activity nine = Ui.until(Shop.open(DaySaleActivity.class, "index", "1"), "多维电解质");
        assertTrue(Ui.shows(nine, "9.90"));
    }

    /** jobs-zysc 41: the flash sale lists a time slot's goods (in stock, sold out, not begun); a reminder is set; one in stock opens its sale. */
    @Test
    public void flashSaleListsSlotsAndSetsReminders() throws Exception {
        TestServer.reply("zysc_new_api_v1_goodskill_grouping.json", "{\"code\":\"1\",\"data\":["
                + "{\"name\":\"抢购中\",\"scene_date\":\"10:00\",\"start_time\":\"1715000000\"},{\"name\":\"即将开始\",\"scene_date\":\"20:00\",\"start_time\":\"1715036000\"}]}");
        TestServer.reply("zysc_new_api_v1_goodskill_goodsList.json", "{\"code\":\"1\",\"data\":{\"page\":{\"page_all_num\":1},\"data\":["
                + "{\"act_id\":\"91\",\"goods_id\":\"11\",\"goods_name\":\"阿莫西林可溶性粉\",\"goods_price\":\"6.00\",\"shop_price\":\"12.00\",\"surplus_num\":\"8\",\"max_number\":\"2\",\"goods_number_rate\":45.8,\"status\":1},"
                + "{\"act_id\":\"92\",\"goods_id\":\"12\",\"goods_name\":\"氟苯尼考粉\",\"goods_price\":\"15.00\",\"shop_price\":\"30.00\",\"surplus_num\":\"0\",\"goods_number_rate\":100,\"status\":1},"
                + "{\"act_id\":\"93\",\"goods_id\":\"13\",\"goods_name\":\"多维电解质\",\"goods_price\":\"5.00\",\"shop_price\":\"10.00\",\"surplus_num\":\"20\",\"remind_count\":4,"
                + "\"start_time\":\"1715036000\",\"end_time\":\"1715039600\",\"status\":0}]}}");
        TestServer.reply("zysc_new_api_v1_goodskill_addRemind.json", "{\"code\":\"1\",\"message\":\"设置提醒成功\"}");
        Activity sale = Ui.until(Shop.open(ZYSCZymsListActivity.class), "阿莫西林可溶性粉");
        assertTrue(Ui.shows(sale, "即将开始"));
        assertEquals("1715000000", Shop.sent("goodskill/goodsList").param("start_time"));
        assertTrue(Ui.shows(sale, "剩余8件"));
        assertTrue(Ui.shows(sale, "限购2件"));
        assertTrue(Ui.shows(sale, "45%"));
        Shop.started();
        Ui.tap(sale, "去抢购");
        Intent detail = Shop.started();
        assertEquals(ZYSCZymsDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("91", detail.getStringExtra("act_id"));
        Shop.seek(sale, "已抢完");
        Shop.seek(sale, "4人已设置");

        Shop.seek(sale, "提醒我");
        org.robolectric.Shadows.shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.READ_CALENDAR, android.Manifest.permission.WRITE_CALENDAR);
        org.robolectric.Robolectric.setupContentProvider(HomeTest.Calendar.class, android.provider.CalendarContract.AUTHORITY);
        Ui.tap(sale, "提醒我");
        Ui.until(sale, "5人已设置");
        Long start = null;  // the calendar entry starts when the sale does
        for (org.robolectric.shadows.ShadowContentResolver.InsertStatement row : org.robolectric.Shadows.shadowOf(sale.getContentResolver()).getInsertStatements()) if (row.getContentValues().containsKey(android.provider.CalendarContract.Events.DTSTART)) start = row.getContentValues().getAsLong(android.provider.CalendarContract.Events.DTSTART);
        assertEquals(Long.valueOf(1715036000000L), start);
        assertEquals("93", Shop.sent("goodskill/addRemind").param("act_id"));
        assertEquals("设置提醒成功", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());

    }

    /** jobs-zysc 44: the 猪易豆 page shows the balances; pig coins are converted after the question is confirmed and the balances come again; quote points with nothing to convert can't be. */
    @Test
    public void pigCoinsAreConvertedIntoBeans() throws Exception {
        TestServer.reply("zysc_new_api_v1_usersign_integralList.json", "{\"code\":\"1\",\"data\":{\"pay_points\":120,\"end_time\":\"2024-12-31\","
                + "\"bbs_points\":\"300\",\"bbs_pay_points\":\"30\",\"bj_jifen\":\"5\",\"bj_pay_points\":\"0\"}}");
        TestServer.reply("zysc_new_api_v1_usersign_integralConversion.json", "{\"code\":\"1\",\"message\":\"兑换成功\"}");
        Activity beans = Ui.until(Shop.open(ZYSCJfdhActivity.class), "猪易豆：120    有效期：2024-12-31");
        assertTrue(Ui.shows(beans, "300"));
        assertTrue(Ui.shows(beans, "30"));
        int mark = Shop.mark();
        assertFalse(Ui.find(beans, "报价积分兑换").isEnabled());
        TestServer.reply("zysc_new_api_v1_usersign_integralList.json", "{\"code\":\"1\",\"data\":{\"pay_points\":150,\"end_time\":\"2024-12-31\","
                + "\"bbs_points\":\"0\",\"bbs_pay_points\":\"0\",\"bj_jifen\":\"5\",\"bj_pay_points\":\"0\"}}");
        Ui.tap(beans, "猪币兑换");
        Ui.until(beans, "您确定将猪币兑换成猪易豆吗？");
        Ui.tap(beans, "确定");
        Ui.until(beans, "猪易豆：150    有效期：2024-12-31");
        assertEquals("2", Shop.sent(mark, "usersign/integralConversion").param("type"));
        assertEquals(1, TestServer.start().requests().subList(mark, Shop.mark()).stream().filter(r -> r.path.endsWith("integralConversion")).count());
    }

    /** jobs-zysc 45: the exchange zone lists goods for 猪易豆; one opens, a count of none is refused, two are exchanged and the order confirmation opens. */
    @Test
    public void beansAreRedeemedForGoods() throws Exception {
        TestServer.reply("zysc_new_api_v1_usersign_integralList.json", "{\"code\":\"1\",\"data\":{\"pay_points\":120,\"end_time\":\"2024-12-31\"}}");
        TestServer.reply("zysc_new_api_v1_usersign_exchange.json", "{\"code\":\"1\",\"data\":{\"page\":{\"page_all_num\":1},\"tapIndex_array\":[\"全部\",\"兽药\"],\"data\":["
                + "{\"goods_id\":\"51\",\"goods_name\":\"保温灯\",\"integral\":\"80\",\"shop_price\":\"20.00\"},"
                + "{\"goods_id\":\"52\",\"goods_name\":\"耳标钳\",\"integral\":\"60\",\"shop_price\":\"15.00\"}]}}");
        Activity beans = Shop.open(ZYSCJfdhActivity.class);
        String thumb = TestServer.picture("dh.png", 60, 60);
        TestServer.reply("zysc_app_user.php__act=order_list.json", "{\"code\":\"1\",\"data\":{\"page\":{\"page_all_num\":1},\"order_list\":["
                + "{\"order_id\":\"91\",\"order_sn\":\"2024050801\",\"order_status\":\"待收货\",\"shipping_status\":\"1\",\"goods\":[{\"goods_thumb\":\"" + thumb + "\"},{\"goods_thumb\":\"" + thumb + "\"}]},"
                + "{\"order_id\":\"92\",\"order_sn\":\"2024050702\",\"order_status\":\"已完成\",\"shipping_status\":\"2\",\"goods\":[{\"goods_thumb\":\"" + thumb + "\"}]}]}}");
        Shop.tap(beans, "兑换记录");
        Activity records = Ui.until(Shop.until(beans, ZYSCJfDhjlListActivity.class), "订单号: 2024050702");
        Ui.tap(Ui.until(records, "订单号: 2024050801"), "确认收货");
        assertTrue(Ui.shows(records, "您确认已经收到所有产品？"));
        Shop.seek(beans, "耳标钳");
        assertTrue(Ui.shows(beans, "市场价 ¥15.00") || Ui.shows(beans, "市场价 15.00"));
        Shop.started();
        Shop.tap(beans, "耳标钳");
        Intent goods = Shop.started();
        assertEquals(ZYSCJfGoodsDetailActivity.class.getName(), goods.getComponent().getClassName());
        assertEquals("52", goods.getStringExtra("goods_id"));

        TestServer.reply("zysc_app_exchange.php__act=view.json", "{\"code\":\"1\",\"data\":{\"goods\":{\"goods_name\":\"耳标钳\",\"exchange_integral\":\"60\",\"market_price\":\"15.00\",\"goods_number\":\"9\"}}}");
        TestServer.reply("zysc_app_exchange.php__act=buy.json", "{\"code\":\"1\",\"data\":{\"sel_goods\":\"701\"}}");
        TestServer.reply("zysc_app_flow_new.php__act=checkout.json", "{\"code\":\"1\",\"data\":{\"total\":{\"amount\":\"0.00\"}}}");
        Activity detail = Ui.until(Shop.open(ZYSCJfGoodsDetailActivity.class, "goods_id", "52"), "耳标钳");
        assertEquals("52", Shop.sent("app/exchange.php", "act", "view").param("goods_id"));
        Ui.type(detail, "1", "");
        Ui.tap(detail, "立即兑换");
        assertEquals("兑换商品数量要大于0", ShadowToast.getTextOfLatestToast());
        Ui.type(detail, "数量", "1");
        Ui.tap(detail, "增加");
        Shop.started();
        Ui.tap(detail, "立即兑换");
        Intent confirm = Shop.awaitStart();
        assertEquals(ConfirmActivity.class.getName(), confirm.getComponent().getClassName());
        assertEquals("701", confirm.getStringExtra("sel_goods"));
        assertTrue(Shop.sent("app/exchange.php", "act", "buy").param("goods").contains("\"number\":\"2\""));
        assertEquals("701", Shop.sent("flow_new.php", "act", "checkout").param("sel_goods"));

        // two received orders: buying the first again puts its own goods in the cart
        TestServer.reply("zysc_app_user.php__act=order_list.json", "{\"code\":\"1\",\"data\":{\"page\":{\"page_all_num\":1},\"order_list\":["
                + "{\"order_id\":\"93\",\"order_sn\":\"2024050603\",\"order_status\":\"已完成\",\"shipping_status\":\"2\",\"goods\":[{\"goods_id\":\"51\",\"goods_number\":\"1\",\"goods_thumb\":\"" + thumb + "\"}]},"
                + "{\"order_id\":\"94\",\"order_sn\":\"2024050504\",\"order_status\":\"已完成\",\"shipping_status\":\"2\",\"goods\":[{\"goods_id\":\"52\",\"goods_number\":\"1\",\"goods_thumb\":\"" + thumb + "\"}]}]}}");
        TestServer.reply("zysc_app_flow_new.php__step=add_to_cart.json", "{\"code\":\"1\"}");
        records = Ui.until(Shop.open(ZYSCJfDhjlListActivity.class), "订单号: 2024050603");
        android.view.View first = Ui.find(records, "订单号: 2024050603");
        while (!(first.getParent() instanceof androidx.recyclerview.widget.RecyclerView)) first = (android.view.View) first.getParent();
        int mark = Shop.mark();
        Ui.touch(first.findViewById(R.id.tv_buy_again));  // the first order's 再次购买
        assertTrue(Shop.sent(records, mark, "flow_new.php", "step", "add_to_cart").param("goods").contains("\"goods_id\":\"51\""));
    }

    /** jobs-zysc 42: the bargain list shows each bargain's people, stock left, lowest and old price and state; one opens its bargain. */
    @Test
    public void bargainsAreListed() throws Exception {
        TestServer.reply("zysc_app_kanjia.php.json", "{\"code\":\"1\",\"data\":{\"page_all\":1,\"goodslist\":["
                + "{\"id\":\"81\",\"goods_id\":\"11\",\"activity_name\":\"阿莫西林砍到1元\",\"counts\":\"36\",\"goods_number\":\"5\",\"min_price\":\"1.00\",\"shop_price\":\"12.00\",\"status_name\":\"去砍价\"},"
                + "{\"id\":\"82\",\"goods_id\":\"12\",\"activity_name\":\"氟苯尼考粉砍价\",\"counts\":\"8\",\"goods_number\":\"2\",\"min_price\":\"9.90\",\"shop_price\":\"30.00\",\"status_name\":\"砍价中\"}]}}");
        Activity bargains = Ui.until(Shop.open(ZYSCKanJiaListActivity.class), "氟苯尼考粉砍价");
        assertTrue(Ui.shows(bargains, "36人正在参与"));
        assertTrue(Ui.shows(bargains, "仅剩2份"));
        assertTrue(Ui.shows(bargains, "砍价中"));
        assertEquals("1", Shop.sent("app/kanjia.php").param("page"));
        Shop.started();
        Shop.tap(bargains, "阿莫西林砍到1元");
        Intent bargain = Shop.started();
        assertEquals(ZYSCKanJiaDetailActivity.class.getName(), bargain.getComponent().getClassName());
        assertEquals("11", bargain.getStringExtra("goods_id"));
        assertEquals("81", bargain.getStringExtra("kj_id"));
    }

    /** jobs-zysc 43: the daily draws list with their state; one opens; its tasks and rules show, the user joins and the joined state shows. */
    @Test
    public void theDailyDrawIsJoined() throws Exception {
        TestServer.reply("zysc_new_api_v1_luck_luckList.json", "{\"code\":\"1\",\"data\":{\"page\":{\"page_all_num\":1},\"data\":["
                + "{\"luck_id\":\"61\",\"luck_name\":\"保温灯一台\",\"open_time_date\":\"05-08 20:00\",\"number\":\"3\",\"is_open\":0,\"is_participate\":0},"
                + "{\"luck_id\":\"62\",\"luck_name\":\"兽药礼包\",\"open_time_date\":\"05-06 20:00\",\"number\":\"5\",\"is_open\":1,\"is_participate\":1}]}}");
        Activity draws = Ui.until(Shop.open(ZYSCMrcjListActivity.class), "兽药礼包");
        assertTrue(Ui.shows(draws, "05-08 20:00 自动开奖"));
        assertTrue(Ui.shows(draws, "奖品数量: 3份"));
        assertTrue(Ui.shows(draws, "进行中"));
        assertTrue(Ui.shows(draws, "已结束"));
        assertTrue(Ui.shows(draws, "已参与"));
        Shop.started();
        Shop.tap(draws, "保温灯一台");
        Intent draw = Shop.started();
        assertEquals(ZYSCMrcjDetailActivity.class.getName(), draw.getComponent().getClassName());
        assertEquals("61", draw.getStringExtra("luck_id"));
        assertFalse(draw.getBooleanExtra("is_open", true));

        TestServer.reply("zysc_new_api_v1_luck_details.json", "{\"code\":\"1\",\"data\":{\"luck_id\":\"61\",\"luck_name\":\"保温灯一台\",\"is_open\":0,\"is_participate\":0,"
                + "\"open_time_date\":\"05-08 20:00\",\"participate_number\":\"12\",\"invitation_info\":\"邀请好友\",\"invitation_num\":\"1\",\"invitation_desc\":\"每邀请一人多一次机会\","
                + "\"view_info\":\"逛店铺\",\"view_num\":\"2\",\"view_desc\":\"浏览店铺15秒\",\"winning_rules\":\"每日20点开奖\",\"suppliers_id\":\"9\"}}");
        TestServer.reply("zysc_new_api_v1_luck_add.json", "{\"code\":\"1\",\"message\":\"参与成功\"}");
        Activity detail = Ui.until(Shop.open(ZYSCMrcjDetailActivity.class, "luck_id", "61"), "已有12人参与，查看全部 >");
        assertEquals("61", Shop.sent("luck/details").param("luck_id"));
        assertTrue(Ui.shows(detail, "已邀请1人"));
        assertTrue(Ui.shows(detail, "剩余2次"));
        TestServer.reply("zysc_new_api_v1_luck_luckUser.json", "{\"code\":\"1\",\"data\":{\"user\":{\"page\":{\"page_all_count\":12,\"page_all_num\":1},\"data\":[{\"user_name\":\"老李\",\"add_date\":\"05-07\"}]}}}");
        Ui.tap(detail, "已有12人参与，查看全部 >");
        Activity members = Ui.until(org.robolectric.Robolectric.buildActivity(com.landario.zhuyitong.zysc.ZYSCMrcjCyListActivity.class, Shop.started()).setup().get(), "共12人参与，好友助力浏览店铺越多越容易中奖");
        android.view.View member = (android.view.View) Ui.find(members, "老李").getParent();
        assertTrue("a member's row " + member.getHeight() + " high in a list of " + ((android.view.View) member.getParent()).getHeight(), member.getHeight() * 2 < ((android.view.View) member.getParent()).getHeight());
        Shop.seek(detail, "每日20点开奖");
        Ui.tap(detail, "参与抽奖");
        Ui.until(detail, "已参与，等待开奖");
        zyt.stub.server.Request join = Shop.sent("luck/add");
        assertEquals("61", join.param("luck_id"));
        assertEquals("1", join.param("types"));
        assertFalse(Ui.shows(detail, "参与抽奖"));

        TestServer.reply("zysc_new_api_v1_luck_details.json", "{\"code\":\"1\",\"data\":{\"luck_id\":\"61\",\"luck_name\":\"保温灯一台\",\"is_open\":1,\"status\":1,\"record_id\":\"8\",\"participate_number\":\"12\","
                + "\"address\":{\"consignee\":\"老李\",\"tel\":\"13800000000\",\"province\":\"16\",\"city\":\"160\",\"district\":\"1601\",\"province_name\":\"河南\",\"city_name\":\"郑州\",\"district_name\":\"中原区\",\"address\":\"建设路1号\"}}}");
        TestServer.reply("zysc_new_api_v1_luck_updateAddress.json", "{\"code\":\"1\"}");
        Shop.started();
        Shop.open(ZYSCMrcjDetailActivity.class, "luck_id", "61");
        Activity won = Ui.until(org.robolectric.Robolectric.buildActivity(ZYSCMrcjDetailActivity.class, Shop.awaitStart()).setup().get(), "保温灯一台");
        Shop.tap(won, "修改当前地址>");
        int mark = Shop.mark();
        Ui.tap(won, "保存");
        zyt.stub.server.Request address = Shop.sent(won, mark, "luck/updateAddress");
        assertTrue("the saved address with its region is sent", address != null);
        assertEquals("16", address.param("province"));
        assertEquals("老李", address.param("consignee"));
    }

}
