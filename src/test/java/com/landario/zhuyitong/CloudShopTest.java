package com.landario.zhuyitong;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.view.View;
import android.widget.HorizontalScrollView;

import com.landario.zhuyitong.zysc.ZYSCFxscActivity;
import com.landario.zhuyitong.zysc.ZYSCFxscCateGoodsListActivity;
import com.landario.zhuyitong.zysc.ZYSCFxscGoodsDetailActivity;
import com.landario.zhuyitong.zysc.ZYSCFxscMyzdActivity;
import com.landario.zhuyitong.zysc.ZYSCFxscStoreGoodsListActivity;
import com.landario.zhuyitong.zysc.GoodsDetailsActivity;
import com.landario.zhuyitong.zysc.ZYSCFxscStoreEwmImgActivity;
import com.landario.zhuyitong.zysc.ZYSCFxscStoreActivity;
import com.landario.zhuyitong.zysc.ZYSCFxscStoreMakeActivity;
import com.landario.zhuyitong.zysc.ZYSCFxscOrderListActivity;
import com.landario.zhuyitong.zysc.ZYSCFxscSearchActivity;
import com.landario.zhuyitong.zysc.ZYSCFxscSearchGoodsListManagerActivity;
import com.landario.zhuyitong.zysc.ZYSCFxscStoreGoodsListManagerActivity;
import com.landario.zhuyitong.zysc.ZYSCFxscZdDetailActivity;
import com.landario.zhuyitong.zysc.ZYSCYHTCActivity;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

/** The distributor's cloud shop (猪易云店): applying, the dashboard, picking and managing goods, decorating, its poster, orders and bills. */
@RunWith(RobolectricTestRunner.class)
@org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE)
public class CloudShopTest {

    @BeforeClass
    public static void server() throws Exception {
        TestServer.start();
    }

    @Before
    public void login() {
        Shop.login();
    }

    /** jobs-zysc 58 (and 19's entrance): the goods market lists goods with their profit; picked goods go into my shop after the question, and none picked is said; a goods opens its detail, whose bundle opens and whose 上架 adds it. */
    @Test
    public void marketGoodsAreAddedToMyShop() throws Exception {
        TestServer.reply("zysc_app_drp_goods_list.php__act=list.json", "{\"code\":\"1\",\"data\":{\"page\":{\"page_all_num\":1},\"goodslist\":["
                + "{\"goods_id\":\"11\",\"goods_name\":\"氟苯尼考粉\",\"commission\":\"10%\",\"sales_count\":\"30\",\"shop_price\":\"120.00\",\"is_upper\":\"0\"},"
                + "{\"goods_id\":\"12\",\"goods_name\":\"仔猪料\",\"commission\":\"8%\",\"sales_count\":\"12\",\"shop_price\":\"80.00\",\"is_upper\":\"1\"}]}}");
        TestServer.reply("zysc_app_drp_users.php__act=add_goods.json", "{\"code\":\"1\",\"message\":\"上架成功\"}");
        Activity market = Ui.until(Shop.open(ZYSCFxscActivity.class), "氟苯尼考粉");
        // the search box opens the market's search: a keyword's goods show and sort by 人气
        Ui.touch(market, "请输入商品关键字");
        Activity search = Shop.until(market, ZYSCFxscSearchActivity.class);
        Ui.type(search, "请输入商品关键字", "氟苯");
        int mark = Shop.mark();
        Ui.tap(search, "搜索");
        assertEquals("氟苯", Shop.sent(search, mark, "app/drp_goods_list.php", "act", "list").param("keywords"));
        Ui.until(search, "氟苯尼考粉");
        Ui.touch(search, "人气");
        assertEquals("氟苯", Shop.sent(search, mark, "app/drp_goods_list.php", "sort", "sales_count").param("keywords"));
        Ui.type(search, "氟苯", "10%氟苯");  // goods are named with their strength
        mark = Shop.mark();
        Ui.tap(search, "搜索");
        assertEquals("10%氟苯", Shop.sent(search, mark, "app/drp_goods_list.php", "act", "list").param("keywords"));
        Ui.until(search, "氟苯尼考粉");
        Ui.readable(search, "清空", 4.5);
        Ui.touch(search, "清空");
        assertTrue(Ui.texts(search).toString(), Ui.shows(search, "请输入商品关键字") && !Ui.texts(search).contains("清空"));
        // a category's list sorts by price
        Shop.tap(market, "兽药");
        Activity category = Ui.until(Shop.until(market, ZYSCFxscCateGoodsListActivity.class), "氟苯尼考粉");
        Ui.touch(category, "价格");
        assertEquals("284", Shop.sent(category, mark, "app/drp_goods_list.php", "sort", "shop_price").param("cate_id"));
        Shop.seek(market, "利润：10%");
        Ui.tap(market, "一键上架");
        assertEquals("还没有选择产品", ShadowToast.getTextOfLatestToast());
        Ui.tap(market, "选择");
        Ui.tap(market, "一键上架");
        Ui.until(market, "确定要把已经选择的1款产品加入到店铺中?");
        Ui.tap(market, "确定");
        assertEquals("11", Shop.sent(market, 0, "app/drp_users.php", "act", "add_goods").param("goods_id"));
        // a goods touched opens its detail: name, price and profit, its promotion without 满赠 (满减 and points) and what loads after it; its bundle opens, and 上架 puts it in my shop
        TestServer.reply("zysc_app_drp_goods.php__act=info.json", "{\"code\":\"1\",\"data\":{\"is_drp_goods\":0,\"region_name\":\"山东省\",\"sort_fee_sesc\":\"满99包邮\","
                + "\"integral_desc\":\"购买可得12积分\",\"manzeng_manjian\":{\"manjian\":\"满100减10\"},\"spe\":[{\"name\":\"包装\",\"values\":[{\"label\":\"100g/袋\",\"id\":\"31\"}]}],"
                + "\"goods\":{\"goods_id\":\"11\",\"goods_name\":\"氟苯尼考粉\",\"special_remind\":\"妊娠母猪慎用\","
                + "\"shop_price\":\"120.00\",\"promote_price\":\"100.00\",\"commission\":\"10%\",\"shareinfo\":{\"title\":\"氟苯尼考粉特惠\",\"desc\":\"云店好货\",\"appurl\":\"http://127.0.0.1:9/goods-11.html\","
                + "\"img\":\"" + TestServer.picture("share-11.png", 60, 40) + "\"}},\"package_goods_list\":[{\"act_id\":\"5\",\"name\":\"驱虫套餐\",\"goods_id\":\"11\"}]}}");
        Shop.started();
        Shop.tap(market, "氟苯尼考粉");
        Activity detail = Ui.until(Shop.until(market, ZYSCFxscGoodsDetailActivity.class), "利润：10%");
        assertEquals("11", Shop.sent("app/drp_goods.php", "act", "info").param("goods_id"));
        assertTrue(Ui.texts(detail).toString(), Ui.shows(detail, "氟苯尼考粉") && Ui.shows(detail, "100.00"));
        Ui.readable(detail, "满100减10");
        Ui.readable(detail, "购买可得12积分");
        for (String word : new String[]{"100g/袋", "妊娠母猪慎用", "山东省　满99包邮"}) Shop.seek(detail, word);
        assertEquals("11", Shop.sent(detail, 0, "comment/commentList").param("goods_id"));
        Ui.tap(detail, "驱虫套餐");
        Intent bundle = Shop.started();
        assertEquals(ZYSCYHTCActivity.class.getName(), bundle.getComponent().getClassName());
        assertEquals("5", bundle.getStringExtra("act_id"));
        Ui.tap(detail, "更多");
        assertEquals("5", Shop.started().getStringExtra("act_id"));
        mark = Shop.mark();
        Ui.readable(detail, "上架", 4.5);
        Ui.tap(detail, "上架");
        assertEquals("11", Shop.sent(detail, mark, "app/drp_users.php", "act", "add_goods").param("goods_id"));
        Ui.until(detail, "已上架");
        Ui.readable(detail, "已上架");
        // its title bar: 分享 hands the reply's share info, its picture loaded in the background, to the share stand-in, 客服 opens the chat about this goods, the tabs switch, 返回 leaves
        for (String word : new String[]{"返回", "分享", "客服"}) Ui.readable(detail, word);
        Ui.touch(detail, "分享");
        SettingsTest.toast("分享功能暂不可用");
        AppInstance.getInstance().doInitAgree();  // as the app does once the privacy notice is agreed to
        Shop.started();
        Ui.touch(detail, "客服");
        Intent chat = Shop.started();
        assertEquals(MySobotChatActivity.class.getName(), chat.getComponent().getClassName());
        com.sobot.chat.api.model.Information info = (com.sobot.chat.api.model.Information) chat.getBundleExtra("sobot_bundle_information").getSerializable("sobot_bundle_info");
        assertEquals("氟苯尼考粉", info.getVisit_title());
        assertTrue(info.getVisit_url(), info.getVisit_url().contains("goods-11.html"));
        Ui.touch(detail, "须知");
        assertTrue(((android.widget.CompoundButton) Ui.find(detail, "须知")).isChecked());
        Ui.touch(detail, "返回");
        assertTrue(detail.isFinishing());
    }

    /** jobs-zysc 61: the shop's QR poster is fetched and saved to the album. */
    @Test
    public void qrPosterIsSaved() throws Exception {
        TestServer.reply("zysc_app_drp_store.php__act=add_img.json", "{\"code\":\"1\",\"data\":\"http://127.0.0.1:9/code.png\"}");
        Activity poster = Shop.open(ZYSCFxscStoreEwmImgActivity.class, "store_name", "老王的云店", "store_url", "http://127.0.0.1:9/s/5", "store_logo", "");
        Shop.sent(poster, 0, "app/drp_store.php", "act", "add_img");
        for (int i = 0; i < 10; i++) StartApp.step(poster);
        Ui.tap(poster, "保存");
        for (int i = 0; i < 40 && ShadowToast.getTextOfLatestToast() == null; i++) StartApp.step(poster);
        assertEquals("已保存到相册", ShadowToast.getTextOfLatestToast());
    }

    /** jobs-zysc 60 (preview): my shop's new goods list as a buyer sees it; a goods opens its page. */
    @Test
    public void shopIsPreviewedAsABuyer() throws Exception {
        TestServer.reply("zysc_app_drp_store.php.json", "{\"code\":\"1\",\"data\":{\"page_all\":1,\"goodslist\":["
                + "{\"goods_id\":\"11\",\"goods_name\":\"氟苯尼考粉\",\"shop_price\":\"120.00\",\"mshop_price\":\"150.00\"},"
                + "{\"goods_id\":\"12\",\"goods_name\":\"仔猪料\",\"shop_price\":\"80.00\",\"mshop_price\":\"99.00\"}]}}");
        Activity front = Ui.until(Shop.open(ZYSCFxscStoreGoodsListActivity.class, "title", "上新商品", "drp_uid", "77"), "氟苯尼考粉");
        assertTrue(Ui.texts(front).toString(), Ui.shows(front, "上新商品"));
        assertEquals("1", Shop.sent("app/drp_store.php", "drp_uid", "77").param("is_new"));
        Shop.started();
        Shop.tap(front, "氟苯尼考粉");
        Intent goods = Shop.started();
        assertEquals(GoodsDetailsActivity.class.getName(), goods.getComponent().getClassName());
        assertEquals("11", goods.getStringExtra("goods_id"));
    }

    /** jobs-zysc 57: the dashboard shows today's takings and opens its tiles; without WeChat bound it asks to bind, and WeChat being absent is said. */
    @Test
    public void dashboardShowsTakingsAndAsksToBindWeChat() throws Exception {
        TestServer.reply("zysc_app_drp_users.php__act=default.json", "{\"code\":\"1\",\"data\":{\"srore_name\":\"老王的云店\",\"order_number\":\"7\",\"users\":\"4\",\"money\":\"560.00\",\"commission_money\":\"56.00\"}}");
        TestServer.reply("bbs_source_plugin_zywx_rpc_member.php__mod=register_mobile__ac=inquire_wq.json", "{\"code\":\"1\",\"data\":{\"is_wx\":1}}");
        Activity store = Ui.until(Shop.open(ZYSCFxscStoreActivity.class), "老王的云店");
        assertTrue(Ui.texts(store).toString(), Ui.shows(store, "7") && Ui.shows(store, "4"));
        // the title, and each of today's figures beside its word
        assertTrue(Ui.shows(store, "猪易云店") && Ui.shows(store, "今日业绩"));
        assertSame(Ui.find(store, "支付订单数").getParent(), Ui.find(store, "7").getParent());
        assertSame(Ui.find(store, "支付买家数").getParent(), Ui.find(store, "4").getParent());
        assertSame(Ui.find(store, "支付金额").getParent(), Ui.find(store, "560.00").getParent());
        assertSame(Ui.find(store, "佣金").getParent(), Ui.find(store, "56.00").getParent());
        Shop.started();
        Shop.tap(store, "订单列表");
        assertEquals(ZYSCFxscOrderListActivity.class.getName(), Shop.started().getComponent().getClassName());
        Shop.tap(store, "我的账单");
        assertEquals(ZYSCFxscMyzdActivity.class.getName(), Shop.started().getComponent().getClassName());
        Ui.tap(store, "老王的云店");  // the shop's name opens its decoration
        assertEquals(ZYSCFxscStoreMakeActivity.class.getName(), Shop.started().getComponent().getClassName());
        Ui.tap(store, "返回");
        assertTrue(store.isFinishing());

        TestServer.reply("bbs_source_plugin_zywx_rpc_member.php__mod=register_mobile__ac=inquire_wq.json", "{\"code\":\"1\",\"data\":{\"is_wx\":0}}");
        Activity unbound = Ui.until(Shop.open(ZYSCFxscStoreActivity.class), "您必须绑定微信才能使用猪易云店功能，否则我们无法给您发放收益，立即去绑定！");
        Ui.tap(unbound, "确定");
        assertEquals("请先安装微信应用", ShadowToast.getTextOfLatestToast());
    }

    /** jobs-zysc 62: the orders placed through my shop list by status tab with their commission. */
    @Test
    public void distributionOrdersListByStatus() throws Exception {
        TestServer.reply("zysc_app_drp_users.php__act=order_list.json", "{\"code\":\"1\",\"data\":{\"page\":{\"page_all_num\":1},\"orderlist\":["
                + "{\"order_sn\":\"2024050101\",\"goods_name\":\"氟苯尼考粉\",\"user_name\":\"老李\",\"add_time\":\"05-01 10:00\",\"pay_money\":\"120.00\",\"commission_money\":\"12.00\"},"
                + "{\"order_sn\":\"2024050102\",\"goods_name\":\"仔猪料\",\"user_name\":\"老张\",\"add_time\":\"05-02 10:00\",\"pay_money\":\"80.00\",\"commission_money\":\"8.00\"}]}}");
        Activity orders = Ui.until(Shop.open(ZYSCFxscOrderListActivity.class), "氟苯尼考粉");
        assertTrue(Ui.shows(orders, "会员名：老李"));
        Shop.seek(orders, "订单号：2024050102");
        Ui.tap(orders, "已完成");
        for (int i = 0; i < 40 && !"1".equals(Shop.sent("app/drp_users.php", "act", "order_list").param("order_status")); i++) StartApp.step(orders);
        zyt.stub.server.Request done = Shop.sent("app/drp_users.php", "act", "order_list");
        assertEquals("2", done.param("pay_status"));
        assertEquals("2", done.param("shipping_status"));
        assertEquals("1", done.param("order_status"));
    }

    /** jobs-zysc 63: the settlement centre lists monthly bills; a bill opens its orders for its period. */
    @Test
    public void billsOpenTheirPeriod() throws Exception {
        TestServer.reply("zysc_app_drp_users.php__act=drp_statement_list.json", "{\"code\":\"1\",\"data\":{\"page\":{\"page_all_num\":1},\"heji_money\":\"30.00\","
                + "\"to_month\":{\"commission\":\"10.00\",\"order_number\":\"2\"},\"drp_statement_list\":["
                + "{\"time\":\"2024年4月\",\"order_number\":\"5\",\"commission\":\"50.00\",\"received_start_time\":\"1711900800\",\"received_end_time\":\"1714492799\"},"
                + "{\"time\":\"2024年3月\",\"order_number\":\"3\",\"commission\":\"30.00\",\"received_start_time\":\"1709222400\",\"received_end_time\":\"1711900799\"}]}}");
        Activity bills = Ui.until(Shop.open(ZYSCFxscMyzdActivity.class), "2024年4月");
        assertTrue(Ui.texts(bills).toString(), Ui.shows(bills, "2024年3月") && Ui.shows(bills, "5笔 >"));
        Shop.started();
        Shop.tap(bills, "2024年3月");
        Intent detail = Shop.started();
        assertEquals(ZYSCFxscZdDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertTrue(String.valueOf(detail.getExtras()), String.valueOf(detail.getExtras()).contains("1709222400"));
    }

    /** jobs-zysc 59: my shop's goods list by shelf; one on sale is taken off after the question. */
    @Test
    public void shopGoodsAreTakenOffTheShelf() throws Exception {
        TestServer.reply("zysc_app_drp_users.php__act=goods_list.json", "{\"code\":\"1\",\"data\":{\"page\":{\"page_all_num\":1},\"goodslist\":["
                + "{\"goods_id\":\"11\",\"goods_name\":\"氟苯尼考粉\",\"commission\":\"10%\",\"sales_count\":\"30\",\"status\":\"1\",\"shop_price\":\"120.00\"},"
                + "{\"goods_id\":\"12\",\"goods_name\":\"仔猪料\",\"commission\":\"8%\",\"sales_count\":\"12\",\"status\":\"1\",\"shop_price\":\"80.00\"}]}}");
        TestServer.reply("zysc_app_drp_users.php__act=change_status.json", "{\"code\":\"1\",\"message\":\"下架成功\"}");
        Activity goods = Ui.until(Shop.open(ZYSCFxscStoreGoodsListManagerActivity.class), "氟苯尼考粉");
        assertTrue(Ui.shows(goods, "利润：10%"));
        Ui.touch(goods, "请输入商品关键字");  // the search box opens the goods search
        assertEquals(ZYSCFxscSearchGoodsListManagerActivity.class.getName(), Shop.started().getComponent().getClassName());
        Activity search = Shop.open(ZYSCFxscSearchGoodsListManagerActivity.class);
        Ui.type(search, "请输入商品关键字", "仔猪");
        int mark = Shop.mark();
        Ui.tap(search, "搜索");
        assertEquals("仔猪", Shop.sent(search, mark, "app/drp_users.php", "act", "goods_list").param("keywords"));
        Ui.until(search, "仔猪料");
        Ui.type(search, "仔猪", "10%氟苯");  // goods are named with their strength
        mark = Shop.mark();
        Ui.tap(search, "搜索");
        assertEquals("10%氟苯", Shop.sent(search, mark, "app/drp_users.php", "act", "goods_list").param("keywords"));
        Ui.until(search, "仔猪料");
        Ui.readable(search, "清空", 4.5);
        Ui.touch(search, "清空");
        assertTrue(Ui.texts(search).toString(), Ui.shows(search, "请输入商品关键字") && !Ui.texts(search).contains("清空"));
        View bar = Ui.find(goods, "全部");
        while (!(bar instanceof HorizontalScrollView)) bar = (View) bar.getParent();
        Rect line = new Rect(), tabs = new Rect();
        bar.findViewById(R.id.cv_line).getGlobalVisibleRect(line);
        bar.getGlobalVisibleRect(tabs);
        Bitmap window = Ui.drawn(goods.getWindow().getDecorView());
        assertNotEquals("the selected category's underline shows on its bar", window.getPixel(tabs.left + 1, tabs.top + 1), window.getPixel(line.centerX(), line.centerY()));
        Shop.seek(goods, "仔猪料");
        assertEquals("goods_list", Shop.sent("app/drp_users.php", "status", "1").param("act"));
        View row = Ui.find(goods, "¥ 120.00");  // 氟苯尼考粉's own 删除 (the next row's shows too)
        while (!(row.getParent() instanceof androidx.recyclerview.widget.RecyclerView)) row = (View) row.getParent();
        row.findViewById(R.id.ll_del).performClick();
        Ui.until(goods, "确定下架该商品？");
        Ui.tap(goods, "确定");
        assertEquals("11", Shop.sent(goods, 0, "app/drp_users.php", "act", "change_status").param("goods_id"));
        // only the goods taken off leaves the on-sale list
        for (int i = 0; i < 40 && Ui.shows(goods, "氟苯尼考粉"); i++) StartApp.step(goods);
        assertTrue(Ui.texts(goods).toString(), !Ui.shows(goods, "氟苯尼考粉") && Ui.shows(goods, "仔猪料"));
    }
}
