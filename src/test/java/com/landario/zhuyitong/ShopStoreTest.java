package com.landario.zhuyitong;

import android.app.Activity;
import android.content.Intent;

import com.landario.zhuyitong.zysc.StoreActivity;
import com.landario.zhuyitong.zysc.StoreSearchActivity;
import com.landario.zhuyitong.zysc.ZYSCQyzzActivity;
import com.landario.zhuyitong.zysc.ZYSCStoreAllFlActivity;
import com.landario.zhuyitong.zysc.ZYSCStoreAllGoodsActivity;
import com.landario.zhuyitong.zysc.ZYSCStoreDetailActivity;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Stores: a store's home, its profile and licences, its lucky draw. */
@RunWith(RobolectricTestRunner.class)
@org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE)
public class ShopStoreTest {

    static final String STORE = "{\"code\":\"1\",\"data\":{\"suppliers_id\":\"7\",\"is_collected\":0,\"is_expert\":\"0\","
            + "\"suppliers\":{\"suppliers_name\":\"瑞普牧业旗舰店\",\"avg_star\":4.8,\"sobot_key\":\"k7\",\"is_open\":%s,\"shop_url\":\"http://127.0.0.1/shop-7.html\"},"
            + "\"shop_list\":[" + ShopListTest.GOODS + "],"
            + "\"bonus_list\":[{\"type_id\":\"31\",\"type_money\":\"10.00\",\"min_goods_amount\":\"100.00\",\"send_type\":\"店铺券\",\"auser_bonus\":0},"
            + "{\"type_id\":\"32\",\"type_money\":\"5.00\",\"min_goods_amount\":\"50.00\",\"send_type\":\"店铺券\",\"auser_bonus\":1}],"
            + "\"cata_categories\":[{\"id\":\"40\",\"name\":\"兽药\"},{\"id\":\"41\",\"name\":\"饲料\"}]}}";

    @BeforeClass
    public static void server() throws Exception {
        TestServer.start();
    }

    @Before
    public void login() {
        Shop.login();
    }

    /** jobs-zysc 33: a store shows its header, coupons, recommended goods and goods by category; it is followed and searched. */
    @Test
    public void aStoreIsBrowsedFollowedAndSearched() throws Exception {
        TestServer.reply("zysc_app_suppliers.php.json", String.format(STORE, "0"));
        TestServer.reply("zysc_new_api_v1_goods_goodsList.json", "{\"code\":\"1\",\"data\":{\"page\":{\"page_all_num\":1},\"data\":[" + ShopListTest.GOODS + "]}}");
        TestServer.reply("zysc_app_user.php__act=collect_suppliers.json", "{\"code\":\"1\"}");
        Activity store = Ui.until(Shop.open(StoreActivity.class, "suppliers_id", "7"), "瑞普牧业旗舰店");
        assertEquals("7", Shop.sent("app/suppliers.php").param("suppliers_id"));
        assertTrue(Ui.shows(store, "满100元可用"));
        Shop.seek(store, "店长推荐");
        Shop.seek(store, "饲料");  // the category bar sits below the header until it is swiped away
        Ui.tap(store, "饲料");
        for (int i = 0; i < 40 && !"41".equals(Shop.sent("goods/goodsList").param("cat_id")); i++) StartApp.step(store);
        assertEquals("7", Shop.sent("goods/goodsList").param("suppliers_id"));

        Ui.tap(store, "+关注");
        Ui.until(store, "已关注");
        assertEquals("7", Shop.sent("app/user.php", "act", "collect_suppliers").param("id"));

        TestServer.reply("zysc_app_search.php.json", "{\"code\":\"1\",\"data\":{\"goodslist\":[" + ShopListTest.GOODS + "],\"page\":{\"page_all_num\":1}}}");
        Ui.tap(store, "搜索店内商品");
        Activity search = Shop.until(store, StoreSearchActivity.class);
        Ui.keyboard(search, "青霉素");
        Ui.readable(search, "清空", 4.5);
        Ui.touch(search, "清空");
        assertTrue(Ui.shows(search, "取消") && !Ui.shows(search, "清空") && Ui.shows(search, "搜索店内商品"));
        Ui.keyboard(search, "阿莫西林");
        Ui.tap(search, "搜索");
        Ui.until(search, "氟苯尼考粉");
        assertEquals("阿莫西林", Shop.sent("app/search.php").param("keywords"));
        assertEquals("7", Shop.sent("app/search.php").param("suppliers"));
        Ui.type(search, "阿莫西林", "阿莫西林+克拉维酸钾");  // a compound is named with its parts
        int mark = Shop.mark();
        Ui.tap(search, "搜索");
        assertEquals("阿莫西林+克拉维酸钾", Shop.sent(search, mark, "app/search.php").param("keywords"));
    }

    /**
     * jobs-zysc 33: the store's bottom bar (its words readable, 客服 clear of its icon) leads to the store's goods
     * categories; one lists the store's goods of that category, sorted again by sales and by price.
     */
    @Test
    public void aStoreCategoryListsItsGoodsBySalesAndPrice() throws Exception {
        TestServer.reply("zysc_app_suppliers.php.json", String.format(STORE, "0"));
        TestServer.reply("zysc_new_api_v1_goods_goodsList.json", "{\"code\":\"1\",\"data\":{\"page\":{\"page_all_num\":1},\"data\":[" + ShopListTest.GOODS + "]}}");
        Activity store = Ui.until(Shop.open(StoreActivity.class, "suppliers_id", "7"), "瑞普牧业旗舰店");
        Ui.readable(store, "客服");  // the bottom bar's 客服 lies below its icon, inside the bar
        android.view.View word = Ui.find(store, "客服"), icon = store.findViewById(R.id.main_menu_c);
        int[] wordAt = new int[2], iconAt = new int[2];
        word.getLocationInWindow(wordAt);
        icon.getLocationInWindow(iconAt);
        assertTrue(wordAt[1] >= iconAt[1] + icon.getHeight() && word.getBottom() <= ((android.view.View) word.getParent()).getHeight());
        TestServer.reply("zysc_app_suppliers.php.json", "{\"code\":\"1\",\"data\":{\"suppliers_name\":\"瑞普牧业旗舰店\","
                + "\"cate_date\":[{\"cat_id\":\"40\",\"cat_name\":\"兽药\"},{\"cat_id\":\"41\",\"cat_name\":\"饲料\"}]}}");
        Ui.touch(store, "商品分类");
        Activity categories = Ui.until(Shop.until(store, ZYSCStoreAllFlActivity.class), "饲料");
        assertEquals("sup_cat_all", Shop.sent("app/suppliers.php").param("sact"));
        Ui.readable(categories, "商品分类");
        Ui.readable(categories, "搜索", 4.5);
        Shop.started();
        Ui.touch(categories, "搜索");
        Intent opened = Shop.started();
        assertEquals(StoreSearchActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals("7", opened.getStringExtra("suppliers_id"));
        int mark = Shop.mark();
        Ui.touch(categories, "饲料");
        Activity goods = Ui.until(Shop.until(categories, ZYSCStoreAllGoodsActivity.class), "氟苯尼考粉");
        assertEquals("41", Shop.sent(goods, mark, "goods/goodsList").param("cat_id"));
        assertEquals("7", Shop.sent("goods/goodsList").param("suppliers_id"));
        for (String shown : new String[]{"分类", "综合排序", "销量", "价格", "客服"}) Ui.readable(goods, shown);
        Ui.find(goods, "搜索店内商品");
        mark = Shop.mark();
        Ui.touch(goods, "销量");
        assertEquals("sales_count", Shop.sent(goods, mark, "goods/goodsList").param("sort"));
        mark = Shop.mark();
        Ui.touch(goods, "价格");
        assertEquals("shop_price", Shop.sent(goods, mark, "goods/goodsList").param("sort"));
        assertEquals("asc", Shop.sent("goods/goodsList").param("order"));
    }

    /** jobs-zysc 34: from the store's bottom bar its profile shows scores, company and deposit; its licence and card open as images. */
    @Test
    public void aStoreProfileShowsItsLicences() throws Exception {
        TestServer.reply("zysc_app_suppliers.php.json", String.format(STORE, "0"));
        Activity store = Ui.until(Shop.open(StoreActivity.class, "suppliers_id", "7"), "瑞普牧业旗舰店");
        TestServer.reply("zysc_app_suppliers.php.json", "{\"code\":\"1\",\"data\":{\"suppliers_date\":{\"suppliers_name\":\"瑞普牧业旗舰店\","
                + "\"collect_user\":\"120\",\"is_collected\":0,\"avg_star\":\"4.8\",\"goods_star\":\"4.9\",\"service_star\":\"4.7\",\"send_star\":\"4.6\","
                + "\"company_name\":\"瑞普生物科技有限公司\",\"address\":\"天津市\",\"add_time\":\"2018-03-01\",\"phone\":\"4001234567\",\"bond\":\"5000.00\"}}}");
        Ui.tap(store, "店铺详情");
        Activity profile = Ui.until(Shop.until(store, ZYSCStoreDetailActivity.class), "瑞普生物科技有限公司");
        assertEquals("sup_info", Shop.sent("app/suppliers.php").param("sact"));
        assertEquals("7", Shop.sent("app/suppliers.php").param("suppliers_id"));
        for (String shown : new String[]{"120人关注", "4.9分", "已缴纳保证金"}) Shop.seek(profile, shown);

        TestServer.reply("zysc_app_suppliers.php.json", "{\"code\":\"1\",\"data\":{\"img\":\"\"}}");
        int mark = Shop.mark();
        Ui.tap(profile, "企业资质");
        Activity licence = Ui.until(Shop.until(profile, ZYSCQyzzActivity.class), "企业资质");
        assertEquals("show_img", Shop.sent(licence, mark, "app/suppliers.php").param("sact"));
        assertEquals("1", Shop.sent("app/suppliers.php").param("type"));
        assertFalse(Ui.shows(licence, "保存"));
        mark = Shop.mark();
        Ui.tap(profile, "店铺名片");
        Activity card = Ui.until(Shop.until(profile, ZYSCQyzzActivity.class), "店铺名片");
        assertEquals("2", Shop.sent(card, mark, "app/suppliers.php").param("type"));
        assertTrue(Ui.shows(card, "保存"));
    }

    /**
     * jobs-zysc 35: the store's draw tab shows its notice, prize grid, rules and the user's wins; a spin lands on a goods
     * prize, whose address is asked for (an empty name is refused) and sent.
     */
    @Test
    public void aStoreDrawIsPlayedAndItsPrizeAddressed() throws Exception {
        TestServer.reply("zysc_app_suppliers.php.json", String.format(STORE, "1"));
        TestServer.reply("zysc_app_lottery.php__act=list.json", "{\"code\":\"1\",\"data\":{\"page_all\":1,\"suppliers_desc\":\"每天可抽一次\","
                + "\"lottery_info\":[\"1.每人每天一次\",\"2.实物奖品七天内发货\"],\"lottery_list\":[{\"id\":\"1\",\"goods_name\":\"猪饲料一袋\"},{\"id\":\"2\",\"goods_name\":\"谢谢参与\"},{\"id\":\"3\",\"goods_name\":\"10元券\"},{\"id\":\"4\",\"goods_name\":\"消毒液\"},{\"id\":\"5\",\"goods_name\":\"谢谢参与\"},{\"id\":\"6\",\"goods_name\":\"兽药箱\"},{\"id\":\"7\",\"goods_name\":\"5元券\"},{\"id\":\"8\",\"goods_name\":\"保温灯\"}],"
                + "\"mylottuser\":[{\"id\":\"1\",\"goods_name\":\"消毒液\",\"goods_type\":\"1\",\"status\":\"0\",\"wintime\":\"05-01\",\"address\":\"\"},"
                + "{\"id\":\"2\",\"goods_name\":\"10元券\",\"goods_type\":\"4\",\"status\":\"1\",\"wintime\":\"04-20\"}]}}");
        TestServer.reply("zysc_app_lottery.php__act=getcur.json", "{\"code\":\"1\",\"data\":{\"id\":\"6\",\"goods_name\":\"兽药箱\",\"goods_type\":\"1\",\"lottery_id\":\"900\"}}");
        TestServer.reply("zysc_app_lottery.php__act=update_addr.json", "{\"code\":\"1\",\"message\":\"保存成功\"}");
        Activity store = Ui.until(Shop.open(StoreActivity.class, "suppliers_id", "7"), "抽奖");
        Ui.tap(store, "抽奖");
        Ui.until(store, "每天可抽一次");
        assertEquals("7", Shop.sent("app/lottery.php", "act", "list").param("suppliers_id"));
        Shop.seek(store, "保温灯");
        Shop.seek(store, "2.实物奖品七天内发货");
        Shop.seek(store, "未填写");
        Shop.seek(store, "开始抽奖");
        int mark = Shop.mark();
        Ui.tap(store, "开始抽奖");
        assertEquals("7", TestServer.sent(store, mark, "act", "getcur").param("suppliers_id"));
        for (int i = 0; i < 100 && !Ui.shows(store, "真实姓名"); i++) {
            Thread.sleep(40);
            StartApp.step(store);
        }
        assertTrue(Ui.shows(store, "兽药箱"));
        Ui.tap(store, "保存");
        assertEquals("真实姓名不能为空", ShadowToast.getTextOfLatestToast());
        Ui.type(store, "真实姓名", "王大力");
        Ui.type(store, "联络方式", "13800000000");
        Ui.type(store, "详细地址", "河南省郑州市金水区农业路1号");
        Ui.tap(store, "保存");
        zyt.stub.server.Request address = Shop.sent(store, 0, "app/lottery.php", "act", "update_addr");
        assertEquals("900", address.param("id"));
        assertEquals("王大力", address.param("consignee"));
        assertEquals("13800000000", address.param("tel"));
        assertEquals("河南省郑州市金水区农业路1号", address.param("address"));
    }
}
