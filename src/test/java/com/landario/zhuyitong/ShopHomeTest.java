package com.landario.zhuyitong;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.landario.zhuyitong.person.LoginActivity;
import com.landario.zhuyitong.zysc.CartActivity;
import com.landario.zhuyitong.zysc.GoodsCategoryActivity;
import com.landario.zhuyitong.zysc.GoodsDetailsActivity;
import com.landario.zhuyitong.home.NewSearchAllActivity;
import com.landario.zhuyitong.zysc.ZYSCAllCategoryActivity;
import com.landario.zhuyitong.zysc.ZYSCHomeStoreActivity;
import com.landario.zhuyitong.zysc.ZYSCSearchActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.nio.file.Files;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/** The shop tab: its top bar (categories, search, login, cart), its home page and the channels beside it. */
@RunWith(RobolectricTestRunner.class)
@org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE)
public class ShopHomeTest {

    @BeforeClass
    public static void server() throws Exception {
        TestServer.start();
        TestServer.reply("zysc_new_api_v1_search_searchBackground.json", "{\"code\":\"1\",\"data\":[]}");
        TestServer.reply("zysc_app_shopindex.php__act=shop_index_peeler.json", "{\"code\":\"1\",\"data\":{\"is_open\":0}}");
        TestServer.reply("zysc_app_shopindex.php__act=flash.json", "{\"code\":\"1\",\"data\":[{\"id\":\"1\",\"title\":\"春季备货\"},{\"id\":\"2\",\"title\":\"新品上市\"}]}");
        TestServer.reply("zysc_app_shopindex.php__act=topnav_new.json", "{\"code\":\"1\",\"data\":["
                + "{\"name\":\"兽药专区\",\"url\":\"demo://page/search?keyword=兽药\"},{\"name\":\"领券中心\",\"url\":\"\"}]}");
    }

    /** The shop's ad with its picture, shown beside the category row. */
    private static void ad() throws Exception {
        TestServer.reply("zysc_new_api_v1_block_blockItem.json", "{\"code\":\"1\",\"data\":[{\"id\":\"9\",\"title\":\"春季活动\",\"imageurl\":\""
                + TestServer.picture("nav.png", 60, 40) + "\"}]}");
    }

    /** jobs-core 49, jobs-zysc 1: the shop tab shows the home of the replies with the cart count and the goods of its 精选 feed; its controls (the category row beside the shop's ad too) open their screens. */
    @Test
    public void shopTabShowsItsHomeAndTopBar() throws Exception {
        Shop.login();
        TestServer.reply("zysc_new_api_v1_cart_cartNumber.json", "{\"code\":\"1\",\"data\":{\"cart_number\":\"3\"}}");
        StringBuilder icons = new StringBuilder("{\"code\":\"1\",\"data\":[{\"name\":\"兽药专区\",\"url\":\"demo://page/search?keyword=兽药\"},{\"name\":\"领券中心\",\"url\":\"\"}");
        for (int i = 1; i <= 8; i++) icons.append(",{\"name\":\"栏目").append(i).append("\",\"url\":\"\"}");
        TestServer.reply("zysc_app_shopindex.php__act=topnav_new.json", icons + "]}");  // a home tall enough to scroll down to its feed
        TestServer.reply("zysc_app_shopindex.php__act=best_goods_list.json", "{\"code\":\"1\",\"page\":{\"page\":1,\"page_all_num\":1},\"data\":["
                + "{\"goods_id\":\"31\",\"goods_name\":\"猪用电解多维\",\"shop_price\":\"18.00\"}"
                + ",{\"goods_id\":\"32\",\"goods_name\":\"高平猪舍除臭剂五公斤装\",\"shop_price\":\"26.00\"}".repeat(7) + "]}");  // goods behind the round button
        ad();
        TestServer.reply("zysc_app_shopindex.php__act=best_suppliers_list.json", "{\"code\":\"1\",\"data\":[{\"suppliers_id\":\"9\",\"suppliers_name\":\"金牧兽药店\",\"goods_list\":[{\"goods_id\":\"12\"}]}]}");
        TestServer.reply("zysc_app_shopindex.php__act=find_wonderful.json", "{\"code\":\"1\",\"data\":{\"find_wonderful\":[{\"type_id\":1,\"title\":\"冬季保温要点\"},"
                + "{\"type_id\":2,\"thumb_img\":\"" + TestServer.picture("fxjc.png", 60, 40) + "\"},{\"type_id\":3,\"thumb_img\":\"\"}],\"live_data\":[]}}");
        Activity main = Ui.until(Shop.tab(), "兽药专区");
        Ui.until(main, "平台活动");
        Files.deleteIfExists(TestServer.file("zysc_new_api_v1_block_blockItem.json"));
        TextView shop = (TextView) Ui.find(main, "店铺");
        assertTrue("the category row keeps its height beside the ad", shop.getHeight() >= shop.getLineHeight());
        Shop.started();
        assertTrue(Ui.shows(main, "领券中心"));
        assertTrue("the cart count of the reply", Ui.shows(main, "3"));
        assertFalse("logged in: no login button", Ui.shows(main, "登录"));

        Ui.tap(main, "兽药专区");
        Intent search = Shop.started();
        assertEquals(NewSearchAllActivity.class.getName(), search.getComponent().getClassName());
        assertEquals("兽药", search.getStringExtra("keyword"));
        Ui.tap(main, "购物车");
        assertEquals(CartActivity.class.getName(), Shop.started().getComponent().getClassName());
        Ui.touch(main, "店铺");
        assertEquals(ZYSCHomeStoreActivity.class.getName(), Shop.started().getComponent().getClassName());
        Ui.tap(main, "分类");
        assertEquals(ZYSCAllCategoryActivity.class.getName(), Shop.started().getComponent().getClassName());
        Ui.tap(main, "搜索商品、品牌、店铺");
        assertEquals(ZYSCSearchActivity.class.getName(), Shop.started().getComponent().getClassName());
        // a little way down (past 200dp, short of the feed at 400dp) the round button leads on to the 精选 feed: its tab row and goods
        for (int i = 0; i < 20 && !Ui.shows(main, "推荐"); i++) {
            Ui.swipe(main, 0.3f, 0.2f);
            for (int j = 0; j < 5; j++) StartApp.step(main);
        }
        assertFalse("short of the feed", Ui.shows(main, "精选"));
        Ui.readable(main, "推荐");
        Ui.touch(main, "推荐");
        Ui.until(main, "猪用电解多维");
        assertTrue("the feed's tab row", Ui.shows(main, "精选"));
        assertEquals("1", Shop.sent("app/shopindex.php", "act", "best_goods_list").param("page"));
        // there it leads back to the top; at 320dp its word lies wholly on its art over the goods behind it
        Ui.readable(main, "回到顶部", 4.5);
        TextView word = (TextView) Ui.find(main, "回到顶部");
        android.graphics.Bitmap screen = Ui.drawn(word.getRootView());
        int[] at = new int[2];
        word.getLocationInWindow(at);
        int x = at[0] + word.getWidth() / 2, y = at[1] + word.getHeight() / 2, half = (int) word.getPaint().measureText("回到顶部") / 2 + 1;
        String art = Integer.toHexString(screen.getPixel(x, at[1] + 1));
        assertEquals("回到顶部 begins on its art", art, Integer.toHexString(screen.getPixel(x - half, y)));
        assertEquals("回到顶部 ends on its art", art, Integer.toHexString(screen.getPixel(x + half, y)));
        Ui.touch(main, "回到顶部");
        assertTrue("back at the top", Ui.shows(main, "平台活动"));
        for (String card : new String[]{"冬季保温要点", "上新"}) Shop.seek(main, card);  // 发现精彩's cards, its video entry between them
        Shop.seek(main, "金牧兽药店");  // 发现好店's one page (no timer tick to lay it out again) shows its store
    }

    /** Logged out, the top bar offers login instead of the cart, and asks for no cart count. */
    @Test
    public void loggedOutTheTopBarOffersLogin() throws Exception {
        RuntimeEnvironment.getApplication().getSharedPreferences("login", 0).edit().clear().commit();
        int mark = Shop.mark();
        Activity main = Ui.until(Shop.tab(), "兽药专区");
        assertFalse(Ui.shows(main, "购物车"));
        assertTrue(Shop.sent(mark, "cart/cartNumber") == null);
        Shop.started();
        Ui.tap(main, "登录");
        assertEquals(LoginActivity.class.getName(), Shop.started().getComponent().getClassName());
    }

    /** jobs-zysc 2: the vet-drug tab shows its channel (icons, sub-categories and their goods) for id 284; a goods opens its details. */
    @Test
    public void aChannelTabShowsItsCategoriesAndGoods() throws Exception {
        TestServer.reply("zysc_app_channelindex.php.json", "{\"code\":\"1\",\"data\":{\"flash_banner\":[{\"id\":\"1\"},{\"id\":\"2\"}],"
                + "\"nav_middle_list\":[{\"title\":\"抗菌消炎\",\"url\":\"demo://page/search?keyword=抗菌\"},{\"title\":\"驱虫药\",\"url\":\"\"}],"
                + "\"suppliers_list\":[{\"suppliers_id\":\"88\",\"suppliers_name\":\"瑞普生物旗舰店\",\"goods_list\":[{\"goods_id\":\"12\",\"goods_sort_brief\":\"限时八折\"}]}],\"category_list\":[{\"id\":\"285\",\"name\":\"抗生素\",\"goods_num\":\"5\"},{\"id\":\"286\",\"name\":\"中兽药\",\"goods_num\":\"3\"}]}}");
        TestServer.reply("zysc_app_channelindex.php__act=list.json", "{\"code\":\"1\",\"page\":{\"page\":1,\"page_all_num\":2},\"data\":["
                + "{\"goods_id\":\"11\",\"goods_name\":\"阿莫西林可溶性粉\",\"shop_price\":\"12.00\"},{\"goods_id\":\"12\",\"goods_name\":\"氟苯尼考粉\",\"shop_price\":\"30.00\"}]}");
        ad();
        TestServer.reply("zysc_app_channelindex.php__act=find_wonderful.json", "{\"code\":\"1\",\"data\":[{\"type_id\":2,\"thumb_img\":\"\"},{\"type_id\":1,\"thumb_img\":\"\"},{\"type_id\":3,\"thumb_img\":\"\"}]}");
        Activity main = null;
        for (String screen : new String[]{"w320dp-h470dp", "w360dp-h640dp"}) {  // with the ad's picture, a channel shows under a row of 40dp
            RuntimeEnvironment.setQualifiers(screen);
            main = Ui.until(Shop.tab(), "平台活动");
            Ui.touch(main, "兽药");
            Ui.until(main, "抗菌消炎");
            Ui.until(main, "平台活动");  // the row, once moved onto the channel page
            assertEquals(screen, 40 * main.getResources().getDisplayMetrics().density, Ui.find(main, "平台活动").getHeight(), 1);
        }
        Files.deleteIfExists(TestServer.file("zysc_new_api_v1_block_blockItem.json"));
        assertTrue(Ui.shows(main, "驱虫药"));
        for (String tab : new String[]{"全部", "抗生素", "中兽药"}) Ui.find(main, tab);
        for (String card : new String[]{"爱养猪", "瑞普生物旗舰店", "限时八折"}) Shop.seek(main, card);  // the channel's 发现精彩 (its video entry first) and 发现好店 cards
        assertNotNull(Shop.sent("app/channelindex.php", "id", "284"));  // the channel's other requests (best_cat_lists, find_wonderful...) may come later
        Shop.seek(main, "阿莫西林可溶性粉");
        Shop.started();
        Shop.tap(main, "氟苯尼考粉");
        Intent goods = Shop.started();
        assertEquals(GoodsDetailsActivity.class.getName(), goods.getComponent().getClassName());
        assertEquals("12", goods.getStringExtra("goods_id"));
    }

    /** jobs-zysc 3: all categories: a category on the left shows its sub-categories on the right, which open their goods lists. */
    @Test
    public void allCategoriesOpenTheGoodsOfASubCategory() throws Exception {
        TestServer.reply("zysc_app_cat_all.php.json", "{\"code\":\"1\",\"data\":["
                + "{\"id\":\"284\",\"name\":\"兽药\",\"brands\":[],\"cat_id\":[{\"id\":\"285\",\"name\":\"抗生素\",\"cat_id\":[{\"id\":\"290\",\"name\":\"青霉素类\"},{\"id\":\"291\",\"name\":\"头孢类\"}]}]},"
                + "{\"id\":\"121\",\"name\":\"饲料\",\"brands\":[],\"cat_id\":[{\"id\":\"122\",\"name\":\"预混料\"},{\"id\":\"123\",\"name\":\"浓缩料\"}]}]}");
        Activity categories = Ui.until(Shop.open(ZYSCAllCategoryActivity.class), "青霉素类");
        assertTrue(Ui.shows(categories, "抗生素") && Ui.shows(categories, "头孢类"));
        Shop.started();
        Ui.tap(categories, "青霉素类");
        assertEquals("290", Shop.started().getStringExtra("id"));

        Ui.tap(categories, "饲料");
        Ui.tap(Ui.until(categories, "预混料"), "预混料");
        Intent list = Shop.started();
        assertEquals(GoodsCategoryActivity.class.getName(), list.getComponent().getClassName());
        assertEquals("122", list.getStringExtra("id"));
    }
}
