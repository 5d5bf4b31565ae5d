package com.landario.zhuyitong;

import android.app.Activity;
import android.content.Intent;

import com.landario.zhuyitong.zysc.GoodsCategoryActivity;
import com.landario.zhuyitong.zysc.GoodsDetailsActivity;
import com.landario.zhuyitong.zysc.StoreActivity;
import com.landario.zhuyitong.zysc.ZYSCAllBdActivity;
import com.landario.zhuyitong.zysc.ZYSCGoodsBdActivity;
import com.landario.zhuyitong.zysc.ZYSCHomeStoreActivity;
import com.landario.zhuyitong.zysc.ZYSCKxsActivity;
import com.landario.zhuyitong.zysc.ZYSCSearchActivity;
import com.landario.zhuyitong.zysc.ZYSCSelfActivity;
import com.landario.zhuyitong.zysc.ZYSCStoreAllFlActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import zyt.stub.server.Request;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Finding goods: category lists with sort and filter, search, stores, rankings, similar goods. */
@RunWith(RobolectricTestRunner.class)
@org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE)
public class ShopListTest {

    static final String GOODS = "{\"goods_id\":\"11\",\"goods_name\":\"阿莫西林可溶性粉\",\"shop_price\":\"12.00\",\"sales_count\":\"30\"},"
            + "{\"goods_id\":\"12\",\"goods_name\":\"氟苯尼考粉\",\"shop_price\":\"30.00\",\"sales_count\":\"8\"}";

    @BeforeClass
    public static void server() throws Exception {
        TestServer.start();
    }

    /** jobs-zysc 4: a category's goods, sorted by price, then filtered by a brand picked in the drawer; a goods opens its details. */
    @Test
    public void aCategoryListSortsFiltersAndOpensGoods() throws Exception {
        TestServer.reply("zysc_app_category.php__act=goods_list.json", "{\"code\":\"1\",\"data\":{\"goodslist\":[" + GOODS + "],"
                + "\"page\":{\"page_all_num\":1},\"brands\":[{\"brand_id\":\"0\",\"brand_name\":\"全部\"},{\"brand_id\":\"7\",\"brand_name\":\"瑞普\"}],"
                + "\"all_attr_list\":[{\"filter_attr_id\":\"3\",\"filter_attr_name\":\"剂型\",\"attr_list\":[{\"attr_id\":\"31\",\"attr_value\":\"粉剂\"},{\"attr_id\":\"32\",\"attr_value\":\"针剂\"}]}]}}");
        Activity list = Ui.until(Shop.open(GoodsCategoryActivity.class, "id", "284"), "阿莫西林可溶性粉");
        Request first = Shop.sent("app/category.php");
        assertEquals("284", first.param("id"));

        int mark = Shop.mark();
        Ui.tap(list, "价格");
        Request byPrice = Shop.sent(list, mark, "app/category.php");
        Ui.until(list, "氟苯尼考粉");
        assertEquals("shop_price", byPrice.param("sort"));
        assertEquals("ASC", byPrice.param("order"));

        Ui.tap(list, "筛选");
        Shop.frames(list);
        Ui.tap(list, "瑞普");
        mark = Shop.mark();
        Ui.tap(list, "确定");
        Shop.frames(list);
        assertEquals("7", Shop.sent(list, mark, "app/category.php").param("brand"));

        Shop.started();
        Ui.tap(Ui.until(list, "氟苯尼考粉"), "氟苯尼考粉");
        Intent goods = Shop.started();
        assertEquals(GoodsDetailsActivity.class.getName(), goods.getComponent().getClassName());
        assertEquals("12", goods.getStringExtra("goods_id"));
    }

    /**
     * jobs-zysc 5: a keyword typed into the shop search is searched and its goods are listed; a hot word searches itself;
     * the hot word of the shop tab's search box is the search field's hint, which an empty search searches.
     */
    @Test
    public void searchListsTheGoodsOfTheKeyword() throws Exception {
        TestServer.reply("zysc_new_api_v1_search_searchBackground.json", "{\"code\":\"1\",\"data\":[{\"title\":\"驱虫药\"},{\"title\":\"保育料\"}]}");
        TestServer.reply("zysc_new_api_v1_Keyword_keywordsInfo.json", "{\"code\":\"1\",\"data\":{\"keyword\":\"阿莫西林\",\"keyword_id\":\"6\"}}");
        TestServer.reply("zysc_app_search.php.json", "{\"code\":\"1\",\"data\":{\"goodslist\":[" + GOODS + "],\"page\":{\"page_all_num\":1}}}");
        Activity search = Ui.until(Shop.open(ZYSCSearchActivity.class), "驱虫药");
        Ui.tap(search, "驱虫药");
        Ui.until(search, "氟苯尼考粉");
        assertEquals("驱虫药", Shop.sent("app/search.php").param("keywords"));

        Ui.type(search, "驱虫药", "阿莫西林");
        Ui.tap(search, "搜索");
        for (int i = 0; i < 40 && !"阿莫西林".equals(Shop.sent("app/search.php").param("keywords")); i++) StartApp.step(search);
        assertEquals("阿莫西林", Shop.sent("app/search.php").param("keywords"));
        Ui.until(search, "氟苯尼考粉");

        Activity main = Ui.until(Shop.tab(), "保育料");  // the shop tab's search box shows the hot word
        Shop.started();
        Ui.tap(main, "保育料");
        Activity hot = Shop.until(main, ZYSCSearchActivity.class);
        assertTrue("the hot word is the field's hint", Ui.shows(hot, "\u3000\u3000保育料"));
        int mark = Shop.mark();
        Ui.tap(hot, "搜索");
        assertEquals("保育料", Shop.sent(hot, mark, "app/search.php").param("keywords"));
    }

    /** jobs-zysc 6: the self-operated store lists its categories as tabs; a tab lists that category's goods of the store. */
    @Test
    public void theSelfOperatedStoreListsGoodsByCategory() throws Exception {
        TestServer.reply("zysc_new_api_v1_selfsupport_getCateList.json", "{\"code\":\"1\",\"data\":{\"cat_list\":["
                + "{\"cat_id\":\"284\",\"cat_name\":\"兽药\"},{\"cat_id\":\"121\",\"cat_name\":\"饲料\"}]}}");
        TestServer.reply("zysc_new_api_v1_goods_goodsList.json", "{\"code\":\"1\",\"data\":{\"data\":[" + GOODS + "],\"page\":{\"page_all_num\":1}}}");
        Activity self = Shop.open(ZYSCSelfActivity.class);
        Ui.readable(self, "搜索");
        Ui.readable(self, "分类");
        Ui.touch(self, "分类");
        Intent category = Shop.started();
        assertEquals(ZYSCStoreAllFlActivity.class.getName(), category.getComponent().getClassName());
        assertEquals("76,511", category.getStringExtra("store_id"));
        Shop.seek(self, "全部");
        Shop.seek(self, "阿莫西林可溶性粉");
        Ui.tap(self, "饲料");
        for (int i = 0; i < 40 && !"121".equals(Shop.sent("goods/goodsList").param("cat_id")); i++) StartApp.step(self);
        Request feed = Shop.sent("goods/goodsList");
        assertEquals("121", feed.param("cat_id"));
        assertEquals("76,511", feed.param("suppliers_id"));
    }

    /** jobs-zysc 7: the store directory lists stores with their goods, by category tab; a store opens; the self-run one opens its own page. */
    @Test
    public void theStoreDirectoryListsStoresByCategory() throws Exception {
        TestServer.reply("zysc_app_suppliers_list.php__act=list.json", "{\"code\":\"1\",\"data\":{\"page\":{\"page_all_num\":1},\"goodslist\":["
                + "{\"suppliers_id\":\"88\",\"suppliers_name\":\"瑞普生物旗舰店\",\"avg_star\":\"4.9\",\"goods_list\":[{\"goods_id\":\"11\",\"shop_price\":\"12.00\"}]},"
                + "{\"suppliers_id\":\"76,511\",\"suppliers_name\":\"猪易自营店\",\"avg_star\":\"5.0\",\"goods_list\":[]}]}}");
        Activity stores = Ui.until(Shop.open(ZYSCHomeStoreActivity.class), "瑞普生物旗舰店");
        assertEquals("", Shop.sent("app/suppliers_list.php").param("cat_id"));
        Ui.tap(stores, "饲料");
        for (int i = 0; i < 40 && !"121".equals(Shop.sent("app/suppliers_list.php").param("cat_id")); i++) StartApp.step(stores);
        assertEquals("121", Shop.sent("app/suppliers_list.php").param("cat_id"));

        Shop.started();
        Ui.tap(Ui.until(stores, "瑞普生物旗舰店"), "瑞普生物旗舰店");
        Intent store = Shop.started();
        assertEquals(StoreActivity.class.getName(), store.getComponent().getClassName());
        assertEquals("88", store.getStringExtra("suppliers_id"));
        Ui.tap(stores, "猪易自营店");
        assertEquals(ZYSCSelfActivity.class.getName(), Shop.started().getComponent().getClassName());
    }

    /**
     * jobs-zysc 8: the best-seller ranking of a goods' category lists its goods in order, each rank readable; one opens its
     * details. The rankings of all categories (no caller; by intent) list the goods of the first sub-category, and of
     * another one picked.
     */
    @Test
    public void theRankingListsGoodsInOrder() throws Exception {
        TestServer.reply("zysc_new_api_v1_goods_cateGoodsRanking.json", "{\"code\":\"1\",\"data\":{\"title\":\"兽药热卖榜\",\"desc\":\"按近30天销量排名\","
                + "\"share\":{\"title\":\"兽药热卖榜\",\"url\":\"http://127.0.0.1/rank-284.html\"},"
                + "\"page\":{\"page_all_num\":1},\"data\":[{\"goods_id\":\"12\",\"goods_name\":\"氟苯尼考粉\",\"shop_price\":\"30.00\",\"sales_count_name\":\"月销\",\"sales_volume\":\"300\"},"
                + "{\"goods_id\":\"11\",\"goods_name\":\"阿莫西林可溶性粉\",\"shop_price\":\"12.00\",\"sales_count_name\":\"月销\",\"sales_volume\":\"120\",\"current\":\"1\"}]}}");
        Activity ranking = Ui.until(Shop.open(ZYSCGoodsBdActivity.class, "some_id", "11", "cat_id", "284"), "阿莫西林可溶性粉");
        assertTrue(Ui.shows(ranking, "兽药热卖榜") && Ui.shows(ranking, "月销｜300") && Ui.shows(ranking, "当前商品"));
        Request sent = Shop.sent("goods/cateGoodsRanking");
        assertEquals("11", sent.param("goods_id"));
        assertEquals("284", sent.param("cat_id"));
        Ui.readable(ranking, "1");
        Ui.readable(ranking, "2");
        Ui.readable(ranking, "分享", 4.5);
        Ui.touch(ranking, "分享");
        assertEquals("分享功能暂不可用", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());  // the share stand-in
        Shop.started();
        Ui.tap(ranking, "氟苯尼考粉");
        assertEquals("12", Shop.started().getStringExtra("goods_id"));

        TestServer.reply("zysc_new_api_v1_goods_recommendCategoryRanking.json", "{\"code\":\"1\",\"data\":[{\"cat_id\":\"285\",\"cat_name\":\"抗生素\"},{\"cat_id\":\"286\",\"cat_name\":\"中兽药\"}]}");
        Activity all = Ui.until(Shop.open(ZYSCAllBdActivity.class), "阿莫西林可溶性粉");
        assertEquals("285", Shop.sent("goods/cateGoodsRanking").param("cat_id"));
        Ui.readable(all, "推荐");
        int mark = Shop.mark();
        Ui.tap(all, "中兽药");
        assertEquals("286", Shop.sent(all, mark, "goods/cateGoodsRanking").param("cat_id"));
        Shop.started();
        Ui.tap(Ui.until(all, "氟苯尼考粉"), "氟苯尼考粉");
        assertEquals("12", Shop.started().getStringExtra("goods_id"));
    }

    /** jobs-zysc 9: 看相似 shows the goods it starts from above the similar goods of the reply; the head opens that goods. */
    @Test
    public void similarGoodsFollowTheirSourceGoods() throws Exception {
        TestServer.reply("zysc_app_similar_list.php__act=list.json", "{\"code\":\"1\",\"data\":{\"page\":{\"page_all_num\":1},"
                + "\"goods_info\":{\"goods_name\":\"泰乐菌素\",\"shop_price\":\"45.00\"},\"list\":[" + GOODS + "]}}");
        Activity similar = Ui.until(Shop.open(ZYSCKxsActivity.class, "goods_id", "15"), "氟苯尼考粉");
        assertTrue(Ui.shows(similar, "看相似") && Ui.shows(similar, "泰乐菌素") && Ui.shows(similar, "阿莫西林可溶性粉"));
        assertEquals("15", Shop.sent("app/similar_list.php").param("goods_id"));
        Shop.started();
        Ui.tap(similar, "泰乐菌素");
        assertEquals("15", Shop.started().getStringExtra("goods_id"));
    }
}
