package com.landario.zhuyitong;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.webkit.WebView;

import com.landario.zhuyitong.base.AreaSelectorOfBBSActivity;
import com.landario.zhuyitong.base.PigFormActivity;
import com.landario.zhuyitong.home.GoodsConsultActivity;
import com.landario.zhuyitong.home.ShopActivity;
import com.landario.zhuyitong.home.TabBBListDetailActivity;
import com.landario.zhuyitong.home.ZZDGGuangGaoActivity;
import com.landario.zhuyitong.person.ApplyQuoteActivity;
import com.landario.zhuyitong.person.LoginActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import zyt.stub.server.Request;

import static com.landario.zhuyitong.TradeTest.back;
import static com.landario.zhuyitong.TradeTest.call;
import static com.landario.zhuyitong.TestServer.last;
import static com.landario.zhuyitong.Shop.login;
import static com.landario.zhuyitong.Shop.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Store jobs: the breeding-pig showcase, a breeder's store and its goods, asking a store about goods, the quoter page. */
@RunWith(RobolectricTestRunner.class)
public class StoreTest {

    @BeforeClass
    public static void server() throws Exception {
        TestServer.start();
        TestServer.reply("zysc_index.php.json", "{\"code\":1,\"data\":{\"owner_name\":\"刘场长\",\"tel\":\"13600004444\",\"store_name\":\"中原种猪场\","
                + "\"zhizi_id\":\"9\",\"description\":\"<p>原种场</p>\",\"sgrade\":\"三星店铺\",\"goods_count\":\"2\",\"region_name\":\"河南 郑州\",\"address\":\"中牟县\"}}");
        TestServer.reply("zysc_index.php__act=search.json", "{\"code\":1,\"data\":{\"page\":{\"curr_page\":1,\"page_count\":1},\"goods_list\":["
                + "{\"goods_id\":\"81\",\"goods_name\":\"长白种公猪\",\"price\":\"5000\",\"default_image\":\"\"},"
                + "{\"goods_id\":\"82\",\"goods_name\":\"大白后备母猪\",\"price\":\"3000\",\"default_image\":\"\"}]}}");
        TestServer.reply("zysc_index.php__act=contact.json", "{\"code\":1,\"data\":{\"store_name\":\"中原种猪场\",\"region_name\":\"河南 郑州\","
                + "\"address\":\"中牟县官渡镇\",\"owner_name\":\"刘场长\",\"tel\":\"13600004444\"}}");
        TestServer.reply("zysc_index.php__act=goods.json", "{\"code\":\"1\",\"data\":{\"goods_name\":\"长白种公猪\",\"price\":\"5000\",\"views\":\"12\","
                + "\"cate_name\":\"长白\",\"brand\":\"中原\",\"region_name\":\"河南 郑州\",\"store_name\":\"中原种猪场\",\"goods_count\":\"2\",\"address\":\"中牟县\","
                + "\"tel\":\"13600004444\",\"owner_name\":\"刘场长\",\"description\":\"<p>纯种</p>\",\"default_image\":\"\",\"add_time\":\"2024-05-01\"}}");
    }

    /** Lets the app run, drawing its window as the screen does (a pager's smooth scroll moves as it is drawn), until the word shows. */
    static void frames(Activity activity, String word) throws Exception {
        Bitmap screen = Bitmap.createBitmap(320, 470, Bitmap.Config.ARGB_8888);
        for (int i = 0; i < 200 && !Ui.shows(activity, word); i++) {
            StartApp.step(activity);
            activity.getWindow().getDecorView().draw(new Canvas(screen));
        }
        assertTrue("'" + word + "' shows: " + Ui.texts(activity), Ui.shows(activity, word));
    }

    /** 精品种猪 lists the breeders of each type; a breeder opens its store, an advert its page, and the phone calls the breeder. */
    @Test
    public void breedersAreListedByTypeAndOpened() throws Exception {
        TestServer.reply("bbs_source_plugin_zywx_rpc_getsetting.php__op=zhongzhu_type.json", "{\"code\":\"1\",\"data\":[\"长白\",\"大白\"]}");
        TestServer.reply("bbs_source_plugin_zywx_rpc_forum.php__mod=misc__action=ads_quality.json", "{\"code\":\"1\",\"total_page\":1,\"data\":["
                + "{\"ad_url\":\"https://ad.example/zhongzhu\",\"ads_id\":\"72\",\"title\":\"牧原育种\",\"desc\":\"二元母猪\",\"principal\":\"赵经理\",\"phone\":\"\"},"
                + "{\"ad_url\":\"\",\"ads_id\":\"71\",\"title\":\"中原种猪场\",\"desc\":\"长白大白原种\",\"principal\":\"刘场长\",\"phone\":\"13600004444\"}]}");
        Activity list = Ui.until(Robolectric.buildActivity(ZZDGGuangGaoActivity.class).setup().get(), "中原种猪场");
        assertEquals("", last("action", "ads_quality").param("type_name"));
        Ui.tap(list, "长白");
        for (int i = 0; i < 100 && !"长白".equals(last("action", "ads_quality").param("type_name")); i++) StartApp.step(list);
        Ui.until(list, "牧原育种");

        SettingsTest.tapRow(list, "中原种猪场");
        Intent shop = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(ShopActivity.class.getName(), shop.getComponent().getClassName());
        assertEquals("71", shop.getStringExtra("id"));
        SettingsTest.tapRow(list, "牧原育种");
        Intent ad = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(PigFormActivity.class.getName(), ad.getComponent().getClassName());
        assertTrue(ad.getStringExtra("guanggao"), ad.getStringExtra("guanggao").startsWith("https://ad.example/zhongzhu"));

        Ui.tap(list, "电话");  // the lower row's phone, 中原种猪场
        assertEquals("tel:13600004444", call(list));
    }

    /** A breeder's store shows its introduction, contact and goods; a goods item opens with its details. */
    @Test
    public void aStoreShowsItsGoodsAndContact() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ShopActivity.class).putExtra("id", "71");
        Activity shop = Ui.until(Robolectric.buildActivity(ShopActivity.class, intent).setup().get(), "三星店铺");
        assertTrue(Ui.shows(shop, "中原种猪场"));
        Ui.tap(shop, "联系方式");
        frames(shop, "中牟县官渡镇");
        assertEquals("71", last("act", "contact").param("id"));
        Ui.tap(shop, "店铺商品");
        frames(shop, "大白后备母猪");
        assertEquals("71", last("act", "search").param("id"));

        Ui.tap(shop, "商品图片");  // the lower one, 大白后备母猪
        Activity goods = Ui.until(until(shop, TabBBListDetailActivity.class), "¥5000");
        assertEquals("82", last("act", "goods").param("id"));
        assertEquals("进入店铺", goods.getIntent().getStringExtra("shop_tag"));
        Ui.tap(goods, "电话");
        assertEquals("tel:136-0000-4444", call(goods));
    }

    /** 引种咨询 on a goods item sends the buyer's contact, quantity and area to the store; a missing field is named first. */
    @Test
    public void aStoreIsAskedAboutGoods() throws Exception {
        login();
        TestServer.reply("bbs_source_plugin_zywx_rpc_getsetting.php__op=district.json",
                "{\"code\":\"1\",\"data\":[{\"id\":\"41\",\"name\":\"河南\"},{\"id\":\"37\",\"name\":\"山东\"}]}");
        TestServer.reply("zysc_index.php__act=qa.json", "{\"code\":1,\"message\":\"咨询已提交\"}");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TabBBListDetailActivity.class)
                .putExtra("goods_id", "81").putExtra("store_id", "71").putExtra("store_name", "中原种猪场");
        Activity goods = Ui.until(Robolectric.buildActivity(TabBBListDetailActivity.class, intent).setup().get(), "¥5000");
        Ui.tap(goods, "引种咨询");
        Activity ask = until(goods, GoodsConsultActivity.class);

        Ui.tap(ask, "提交");
        assertEquals("联系人不能为空", ShadowToast.getTextOfLatestToast());
        Ui.type(ask, "请输入联系人", "李四");
        Ui.type(ask, "请输入手机号", "1370000");
        Ui.tap(ask, "提交");
        assertEquals("请填写正确的手机号", ShadowToast.getTextOfLatestToast());
        Ui.type(ask, "1370000", "13700003333");
        Ui.tap(ask, "提交");
        assertEquals("请填写引种数量", ShadowToast.getTextOfLatestToast());
        Ui.type(ask, "请输入引种数量", "20");
        Ui.tap(ask, "种母猪");
        Ui.tap(ask, "请选择所在地区");
        Activity area = Ui.until(until(ask, AreaSelectorOfBBSActivity.class), "河南");
        SettingsTest.tapRow(area, "河南");
        Ui.tap(Ui.until(area, "确定"), "确定");
        Ui.until(back(ask, area), "河南");
        Ui.tap(ask, "提交");
        for (int i = 0; i < 100 && !ask.isFinishing(); i++) StartApp.step(ask);

        assertTrue("the form closes once the store has it", ask.isFinishing());
        assertEquals("咨询已提交", ShadowToast.getTextOfLatestToast());
        Request sent = last("act", "qa");
        assertEquals("81", sent.param("id"));
        assertEquals("71", sent.param("store_id"));
        assertEquals("7", sent.param("sort_id"));
        assertEquals("李四", sent.param("lxr"));
        assertEquals("13700003333", sent.param("phonenumber"));
        assertEquals("20", sent.param("buy_number"));
        assertEquals("河南", sent.param("region_name"));
        assertEquals("5", sent.param("user_id"));
    }

    /** The quoter page shows the server's introduction; applying needs a login, and the points mall opens for a user. */
    @Test
    public void theQuoterPageShowsItsIntroduction() throws Exception {
        TestServer.reply("bbs_source_plugin_zywx_rpc_getsetting.php__op=baojiayuan.json", "{\"code\":\"1\",\"data\":[\"<p>报价员招募</p>\",\"<p>其他</p>\"]}");
        RuntimeEnvironment.getApplication().getSharedPreferences("login", 0).edit().clear().commit();
        Activity page = Robolectric.buildActivity(IntegralShopActivity.class).setup().get();
        WebView web = page.findViewById(R.id.wv_content);
        for (int i = 0; i < 100 && shadowOf(web).getLastLoadDataWithBaseURL() == null; i++) StartApp.step(page);
        assertEquals("<p>报价员招募</p>", shadowOf(web).getLastLoadDataWithBaseURL().data);
        Ui.tap(page, "申请报价");
        until(page, LoginActivity.class);

        login();
        page = Robolectric.buildActivity(IntegralShopActivity.class).setup().get();
        Ui.tap(page, "申请报价");
        assertEquals(ApplyQuoteActivity.class.getName(), shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());
        Ui.tap(page, "积分商城");
        Intent mall = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(PigFormActivity.class.getName(), mall.getComponent().getClassName());
        assertEquals(2, mall.getIntExtra("tag", 0));
    }
}
