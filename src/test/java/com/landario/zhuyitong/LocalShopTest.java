package com.landario.zhuyitong;

import android.app.Activity;
import android.content.Intent;

import com.landario.zhuyitong.sideofpeople.SBRBsrxDetailActivity;
import com.landario.zhuyitong.sideofpeople.SBRCartActivity;
import com.landario.zhuyitong.sideofpeople.SBRCommentActivity;
import com.landario.zhuyitong.sideofpeople.SBRConfirmActivity;
import com.landario.zhuyitong.sideofpeople.SBRAllOrderActivity;
import com.landario.zhuyitong.sideofpeople.SBROrderDetailActivity;
import com.landario.zhuyitong.sideofpeople.SBRCreateAddressActivity;
import com.landario.zhuyitong.sideofpeople.SBRManageAddressActivity;
import com.landario.zhuyitong.sideofpeople.SBRGoCommentActivity;
import com.landario.zhuyitong.sideofpeople.SBROrderNeedCommentListActivity;
import com.landario.zhuyitong.sideofpeople.SBRMyCollectActivity;
import com.landario.zhuyitong.sideofpeople.SBRPayActivity;
import com.landario.zhuyitong.sideofpeople.SBRWuLiuInfoActivity;
import com.landario.zhuyitong.sideofpeople.SBRShopActivity;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

/** The local service shop (身边人): a shop, a goods detail, the cart, confirming and paying an order. */
@RunWith(RobolectricTestRunner.class)
@org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE)
public class LocalShopTest {

    static final String SHOP = "{\"code\":\"1\",\"data\":{\"store_info\":{\"id\":\"3\",\"name\":\"城关兽医服务站\",\"address\":\"城关镇1号\","
            + "\"dp_count\":\"12\",\"open_time\":\"8:00-18:00\",\"buy_count\":\"30\",\"avg_point\":4.5,\"tel\":\"4001234567\",\"xpoint\":\"113.63\",\"ypoint\":\"34.76\"},"
            + "\"deal_list\":[{\"id\":\"21\",\"sub_name\":\"上门阉割\",\"current_price\":\"20.00\",\"buy_count\":\"9\"},"
            + "{\"id\":\"22\",\"sub_name\":\"仔猪免疫\",\"current_price\":\"15.00\",\"buy_count\":\"4\"}]}}";

    @BeforeClass
    public static void server() throws Exception {
        TestServer.start();
    }

    @Before
    public void login() {
        Shop.login();
        // 定位所得的位置，店铺头部用它算距离
        android.preference.PreferenceManager.getDefaultSharedPreferences(org.robolectric.RuntimeEnvironment.getApplication()).edit()
                .putString("locationLat", "34.75").putString("locationLng", "113.62").commit();
    }

    /** jobs-live-etc P1: a shop shows its header and services; a tapped service opens its detail. */
    @Test
    public void aShopShowsItsServices() throws Exception {
        TestServer.reply("fw_mapi_index.php__act=index.json", SHOP);
        Activity shop = Ui.until(Shop.open(SBRShopActivity.class, "shop_id", "3"), "城关兽医服务站");
        assertEquals("store", Shop.sent("mapi/index.php").param("ctl"));
        assertEquals("3", Shop.sent("mapi/index.php").param("data_id"));
        assertTrue(Ui.shows(shop, "营业时间:8:00-18:00"));
        Ui.until(shop, "仔猪免疫");
        assertFalse(Ui.shows(shop, "暂无商品"));
        Ui.tap(shop, "上门阉割");
        Intent detail = Shop.started();
        assertEquals("com.landario.zhuyitong.sideofpeople.SBRBsrxDetailActivity", detail.getComponent().getClassName());
        assertEquals("21", detail.getStringExtra("goods_id"));
    }

    static final String GOODS = "{\"code\":\"1\",\"data\":{\"id\":\"21\",\"name\":\"上门阉割服务\",\"sub_name\":\"上门阉割\",\"current_price\":20.0,"
            + "\"origin_price\":30.0,\"buy_count\":\"9\",\"dp_count\":\"2\",\"is_collect\":0,\"min_bought\":\"1\",\"max_bought\":\"10\","
            + "\"description\":\"专业兽医上门\",\"oimages\":[],\"images\":[],\"deal_attr\":[],\"deal_tags\":[],\"dp_list\":[],"
            + "\"supplier_location_list\":[],\"deal_attr_stock_json\":[]}}";

    /** jobs-live-etc P2: a goods detail shows the service; it is put into the cart with its quantity and collected. */
    @Test
    public void aServiceIsAddedToTheCartAndCollected() throws Exception {
        TestServer.reply("fw_mapi_index.php__act=index.json", GOODS);
        TestServer.reply("fw_mapi_index.php__act=addcart.json", "{\"code\":\"1\",\"data\":{\"count\":3}}");
        TestServer.reply("fw_mapi_index.php__act=add_collect.json", "{\"code\":\"1\",\"data\":{}}");
        Activity detail = Ui.until(Shop.open(SBRBsrxDetailActivity.class, "goods_id", "21"), "上门阉割");
        assertEquals("deal", Shop.sent("mapi/index.php").param("ctl"));
        assertEquals("21", Shop.sent("mapi/index.php").param("data_id"));
        assertEquals("34.75", Shop.sent("mapi/index.php").param("xpoint"));
        android.view.View page = detail.findViewById(R.id.scrollView_goods_details);
        Ui.swipe(detail, 0.7f, 0.3f);
        assertTrue(page.getScrollY() > 0);
        Ui.touch(detail, "回到顶部");
        assertEquals(0, page.getScrollY());

        Ui.tap(detail, "加入购物车");
        android.graphics.Bitmap pop = Ui.drawn(Ui.roots(detail).get(0));
        int[] px = new int[pop.getWidth() * pop.getHeight()];
        pop.getPixels(px, 0, pop.getWidth(), 0, 0, pop.getWidth(), pop.getHeight());
        assertTrue(java.util.Arrays.stream(px).allMatch(p -> p >>> 24 == 0xFF));
        Ui.readable(detail, "上门阉割", 4.5);
        Ui.readable(detail, "确定", 4.5);
        Ui.tap(detail, "增加");
        Ui.tap(detail, "确定");
        Ui.until(detail, "3");
        assertEquals("{\"spec\":[],\"id\":\"21\",\"number\":\"2\"}", Shop.sent("mapi/index.php", "act", "addcart").param("attr"));
        Shop.started();
        Ui.tap(detail, "购物车");
        assertEquals(SBRCartActivity.class.getName(), Shop.started().getComponent().getClassName());

        Ui.tap(detail, "关注");
        Ui.until(detail, "已关注");
        assertEquals("21", Shop.sent("mapi/index.php", "act", "add_collect").param("id"));

        // a five-star goods with spec groups: the bar shows five stars, and the group names read at 4.5:1 on the page and in the pop-up
        TestServer.reply("fw_mapi_index.php__act=index.json", GOODS.replace("\"deal_attr\":[]", "\"avg_point\":5,\"deal_attr\":["
                + "{\"id\":\"1\",\"name\":\"母猪头数\",\"attr_list\":[{\"id\":\"11\",\"name\":\"10头以下\"}]},{\"id\":\"2\",\"name\":\"上门时段\",\"attr_list\":[{\"id\":\"21\",\"name\":\"上午\"}]}]"));
        Activity specs = Ui.until(Shop.open(SBRBsrxDetailActivity.class, "goods_id", "21"), "上门阉割服务");
        android.widget.RatingBar stars = specs.findViewById(R.id.ratingBar);
        assertEquals("the rating bar is five stars wide", 5 * stars.getProgressDrawable().getIntrinsicWidth(), stars.getWidth());
        Ui.readable(specs, "母猪头数", 4.5);
        Ui.tap(specs, "加入购物车");
        Ui.readable(specs, "上门时段", 4.5);
    }

    static final String CART = "{\"code\":\"1\",\"data\":{\"count\":3,\"total_price\":55.0,\"goods_list\":[{\"supplier_id\":\"3\",\"supplier_name\":\"城关兽医服务站\",\"goods_list\":["
            + "{\"id\":\"91\",\"deal_id\":\"21\",\"sub_name\":\"上门阉割\",\"number\":\"2\",\"unit_price\":20.0,\"attr_str\":\"小猪\",\"max\":10},"
            + "{\"id\":\"92\",\"deal_id\":\"22\",\"sub_name\":\"仔猪免疫\",\"number\":\"1\",\"unit_price\":15.0,\"attr_str\":\"\",\"max\":0}]}]}}";

    /** jobs-live-etc P4: the cart shows its goods and total; a quantity is raised, a goods removed, the cart checked out. */
    @Test
    public void theCartIsChangedAndCheckedOut() throws Exception {
        TestServer.reply("fw_mapi_index.php__act=index.json", CART);
        TestServer.reply("fw_mapi_index.php__act=check_cart.json", "{\"code\":\"1\",\"data\":{}}");
        TestServer.reply("fw_mapi_index.php__act=del.json", "{\"code\":\"1\",\"data\":{}}");
        Activity cart = Ui.until(Shop.open(SBRCartActivity.class), "仔猪免疫");
        assertTrue(Ui.shows(cart, "合计：￥55.0"));
        assertTrue(Ui.shows(cart, "(3)"));

        Ui.tap(cart, "增加");
        assertEquals("92", Shop.sent(cart, 0, "mapi/index.php", "act", "check_cart").param("id"));
        assertEquals("2", Shop.sent("mapi/index.php", "act", "check_cart").param("num"));

        Ui.tap(cart, "删除");
        Ui.tap(cart, "确定");
        assertEquals("92", Shop.sent(cart, 0, "mapi/index.php", "act", "del").param("id"));

        TestServer.reply("fw_mapi_index.php__act=check.json", "{\"code\":\"1\",\"data\":{\"total_price\":55.0}}");
        Ui.tap(cart, "结算");
        Intent confirm = null;
        for (int i = 0; i < 40 && confirm == null; i++) {
            Thread.sleep(50);
            org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idle();
            confirm = Shop.started();
        }
        assertEquals(SBRConfirmActivity.class.getName(), confirm.getComponent().getClassName());
        assertEquals("{\"total_price\":55}", confirm.getStringExtra("cart_to_confirm"));
    }

    static final String CONFIRM = "{\"consignee_info\":{\"id\":\"5\",\"consignee\":\"王大壮\",\"mobile\":\"13800000000\",\"region_lv2_name\":\"河南\","
            + "\"region_lv3_name\":\"郑州\",\"region_lv4_name\":\"中原区\",\"address\":\"城关镇1号\"},\"total_data\":{\"total_price\":55.0},"
            + "\"payment_list\":%s,\"goods_list\":[]}";

    /** jobs-live-etc P6: the confirm screen shows the address and pay methods; the order goes with the chosen method and the note, then paying opens. */
    @Test
    public void anOrderIsConfirmedAndSubmitted() throws Exception {
        String pays = "[{\"id\":\"4\",\"name\":\"支付宝支付\"},{\"id\":\"7\",\"name\":\"微信支付\"}]";
        TestServer.reply("fw_mapi_index.php__act=done.json", "{\"code\":\"1\",\"data\":{\"order_id\":\"301\"}}");
        Activity confirm = Ui.until(Shop.open(SBRConfirmActivity.class, "cart_to_confirm", String.format(CONFIRM, pays)), "王大壮");
        assertTrue(Ui.shows(confirm, "河南郑州中原区城关镇1号"));
        // the title, and each amount beside its word
        assertTrue(Ui.shows(confirm, "确认订单") && Ui.shows(confirm, "返回") && Ui.shows(confirm, "实付款："));
        assertSame(Ui.find(confirm, "运费").getParent(), Ui.find(confirm, "0.0").getParent());
        assertSame(Ui.find(confirm, "商品金额").getParent(), Ui.find(confirm, "55.0").getParent());
        Ui.tap(confirm, "微信支付");
        Ui.type(confirm, "备注", "下午上门");
        Ui.tap(confirm, "提交订单");
        Intent pay = null;
        for (int i = 0; i < 40 && pay == null; i++) {
            Thread.sleep(50);
            org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idle();
            pay = Shop.started();
        }
        assertEquals("com.landario.zhuyitong.sideofpeople.SBRPayActivity", pay.getComponent().getClassName());
        assertEquals("301", pay.getStringExtra("order_id"));
        assertEquals("7", Shop.sent("mapi/index.php", "act", "done").param("payment"));
        assertEquals("下午上门", Shop.sent("mapi/index.php", "act", "done").param("content"));
        assertEquals("8", Shop.sent("mapi/index.php", "act", "done").param("delivery_id"));

        // 没有支付方式时不提交
        confirm = Ui.until(Shop.open(SBRConfirmActivity.class, "cart_to_confirm", String.format(CONFIRM, "[]")), "王大壮");
        Ui.tap(confirm, "提交订单");
        assertEquals("请选择支付方式", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        // the back key asks before leaving and the page stays until it is answered
        confirm.dispatchKeyEvent(new android.view.KeyEvent(android.view.KeyEvent.ACTION_DOWN, android.view.KeyEvent.KEYCODE_BACK));
        confirm.dispatchKeyEvent(new android.view.KeyEvent(android.view.KeyEvent.ACTION_UP, android.view.KeyEvent.KEYCODE_BACK));
        assertTrue(Ui.shows(confirm, "确定离开订单页吗？"));
        assertFalse(confirm.isFinishing());
    }

    /** jobs-live-etc P8: the pay screen shows the order and its method; Alipay answers unpaid, so the order's detail opens instead. */
    @Test
    public void anUnpaidOrderGoesToItsDetail() throws Exception {
        TestServer.reply("fw_mapi_index.php__act=done.json", "{\"code\":\"1\",\"data\":{\"order_id\":\"301\",\"order_sn\":\"2026121600301\",\"pay_status\":0,"
                + "\"payment_code\":{\"payment_name\":\"支付宝支付\",\"pay_money\":55.0,\"config\":{\"order_spec\":\"partner=\\\"2088\\\"\",\"sign\":\"S\"}}}}");
        Activity pay = Ui.until(Shop.open(SBRPayActivity.class, "order_id", "301"), "2026121600301");
        assertEquals("payment", Shop.sent("mapi/index.php", "act", "done").param("ctl"));
        assertEquals("301", Shop.sent("mapi/index.php", "act", "done").param("id"));
        assertTrue(Ui.shows(pay, "￥55.0"));
        Ui.tap(pay, "立即使用支付宝支付");
        Intent detail = null;
        for (int i = 0; i < 60 && detail == null; i++) {
            Thread.sleep(50);
            org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idle();
            detail = Shop.started();
        }
        assertEquals("支付失败", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        assertEquals("com.landario.zhuyitong.sideofpeople.SBROrderDetailActivity", detail.getComponent().getClassName());
        assertEquals("301", detail.getStringExtra("order_id"));
    }

    /** jobs-live-etc P11: a delivery's carrier, number, state and its trace. */
    @Test
    public void aDeliveryIsTracked() throws Exception {
        TestServer.reply("zysc_app_user.php__act=order_tracking_new.json", "{\"code\":\"1\",\"shipping_name\":\"顺丰速运\",\"nu\":\"SF1001\",\"state\":3,"
                + "\"tel\":\"4001234567\",\"data\":[{\"context\":\"已签收\",\"time\":\"05-04 10:00\"},{\"context\":\"郑州转运中心已发出\",\"time\":\"05-03 08:00\"}]}");
        Activity track = Ui.until(Shop.open(SBRWuLiuInfoActivity.class, "order_id", "301", "goods_thumb", ""), "郑州转运中心已发出");
        assertEquals("301", Shop.sent("app/user.php", "act", "order_tracking_new").param("order_id"));
        assertTrue(Ui.shows(track, "顺丰速运"));
        assertTrue(Ui.shows(track, "物流单号: SF1001"));
        assertTrue(Ui.shows(track, "已签收"));
        // not yet traced: no data array, the carrier and number still show
        TestServer.reply("zysc_app_user.php__act=order_tracking_new.json", "{\"code\":\"1\",\"shipping_name\":\"中通快递\",\"nu\":\"ZT2002\",\"state\":0,\"tel\":\"4001234567\"}");
        track = Ui.until(Shop.open(SBRWuLiuInfoActivity.class, "order_id", "302", "goods_thumb", ""), "物流单号: ZT2002");
        assertTrue(Ui.shows(track, "中通快递"));
    }

    /** jobs-live-etc P5: my collected goods show; a tapped one opens its detail. */
    @Test
    public void collectedGoodsOpenTheirDetail() throws Exception {
        TestServer.reply("fw_mapi_index.php__act=get_collect.json", "{\"code\":\"1\",\"count\":2,\"data\":["
                + "{\"id\":\"21\",\"name\":\"上门阉割服务\",\"current_price\":\"20.00\",\"buy_count\":\"9\"},"
                + "{\"id\":\"22\",\"name\":\"仔猪免疫服务\",\"current_price\":\"15.00\",\"buy_count\":\"4\"}]}");
        Activity collect = Ui.until(Shop.open(SBRMyCollectActivity.class), "仔猪免疫服务");
        assertEquals("1", Shop.sent("mapi/index.php", "act", "get_collect").param("page"));
        assertTrue(Ui.shows(collect, "收藏商品"));
        assertTrue(Ui.shows(collect, "销量: 9"));
        Ui.tap(collect, "仔猪免疫服务");
        Intent detail = Shop.started();
        assertEquals("com.landario.zhuyitong.sideofpeople.SBRBsrxDetailActivity", detail.getComponent().getClassName());
        assertEquals("22", detail.getStringExtra("goods_id"));
    }

    /** jobs-live-etc P3: a goods' reviews show with the shop's replies. */
    @Test
    public void aGoodsReviewsShow() throws Exception {
        TestServer.reply("fw_mapi_index.php__act=get_dp.json", "{\"code\":\"1\",\"pages\":1,\"data\":{\"item\":["
                + "{\"user_name\":\"养猪老王\",\"create_time\":\"2026-12-01\",\"content\":\"来得快，手艺好\",\"point\":5,\"reply_content\":\"谢谢惠顾\",\"images\":[],\"oimages\":[]},"
                + "{\"user_name\":\"猪场小李\",\"create_time\":\"2026-12-02\",\"content\":\"价格实惠\",\"point\":4,\"reply_content\":\"\",\"images\":[],\"oimages\":[]}]}}");
        Activity comments = Ui.until(Shop.open(SBRCommentActivity.class, "goods_id", "21"), "价格实惠");
        assertEquals("21", Shop.sent("mapi/index.php", "act", "get_dp").param("deal_id"));
        assertEquals("1", Shop.sent("mapi/index.php", "act", "get_dp").param("page"));
        assertTrue(Ui.shows(comments, "来得快，手艺好"));
        assertTrue(Ui.shows(comments, "商家回复: 谢谢惠顾"));
    }

    /** jobs-live-etc P10: an order's goods to review show; one is rated and reviewed, and the review goes with its stars and text. */
    @Test
    public void aPurchasedGoodsIsReviewed() throws Exception {
        TestServer.reply("fw_mapi_index.php__act=dp_dai.json", "{\"code\":\"1\",\"data\":["
                + "{\"deal_id\":\"21\",\"sub_name\":\"上门阉割\",\"deal_icon\":\"\"},{\"deal_id\":\"22\",\"sub_name\":\"仔猪免疫\",\"deal_icon\":\"\"}]}");
        Activity list = Ui.until(Shop.open(SBROrderNeedCommentListActivity.class, "order_id", "77"), "仔猪免疫");
        assertEquals("77", Shop.sent("mapi/index.php", "act", "dp_dai").param("item_id"));
        assertTrue(Ui.shows(list, "待评价"));
        Ui.tap(list, "去评价");  // 末行的按钮（Ui 先找上层的）
        Intent go = Shop.started();
        assertEquals(SBRGoCommentActivity.class.getName(), go.getComponent().getClassName());
        assertEquals("22", go.getStringExtra("goods_id"));

        TestServer.reply("fw_mapi_index.php__act=add_dp.json", "{\"code\":\"1\",\"message\":\"评价成功\",\"data\":{}}");
        Activity comment = Ui.until(Shop.open(SBRGoCommentActivity.class, "goods_id", "21", "goods_thumb", ""), "评分");
        // 没评分、字太少都不提交
        Ui.tap(comment, "提交");
        assertEquals("亲,请评分", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        android.view.View stars = Ui.find(comment, "评分");
        long now = android.os.SystemClock.uptimeMillis();
        float x = stars.getWidth() * 0.7f, y = stars.getHeight() / 2f;
        stars.dispatchTouchEvent(android.view.MotionEvent.obtain(now, now, android.view.MotionEvent.ACTION_DOWN, x, y, 0));
        stars.dispatchTouchEvent(android.view.MotionEvent.obtain(now, now + 50, android.view.MotionEvent.ACTION_UP, x, y, 0));
        Ui.type(comment, "写下你的评价(5-500字)", "好");
        Ui.tap(comment, "提交");
        assertEquals("评论长度在5-500个字之间", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        Ui.type(comment, "好", "来得快，手艺好");
        assertTrue(Ui.shows(comment, "7/500"));
        Ui.tap(comment, "提交");
        assertEquals("deal", Shop.sent(comment, 0, "mapi/index.php", "act", "add_dp").param("type"));
        assertEquals("21", Shop.sent("mapi/index.php", "act", "add_dp").param("deal_id"));
        assertEquals("来得快，手艺好", Shop.sent("mapi/index.php", "act", "add_dp").param("content"));
        assertEquals("4", Shop.sent("mapi/index.php", "act", "add_dp").param("point"));
        for (int i = 0; i < 40 && !comment.isFinishing(); i++) StartApp.step(comment);
        assertEquals("评价成功", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
    }

    /** jobs-live-etc P7: my addresses show; one is made the default, one deleted; chosen from the confirm screen it becomes the default and closes. */
    @Test
    public void deliveryAddressesAreManaged() throws Exception {
        TestServer.reply("fw_zhuapp_index.php__act=receipt.json", "{\"code\":\"1\",\"data\":["
                + "{\"id\":\"5\",\"consignee\":\"王大壮\",\"mobile\":\"13800000000\",\"region_name\":\"河南郑州中原区\",\"address\":\"城关镇1号\",\"region_lv2\":\"2\",\"region_lv3\":\"3\",\"region_lv4\":\"4\",\"is_default\":\"1\"},"
                + "{\"id\":\"6\",\"consignee\":\"李小花\",\"mobile\":\"13900000000\",\"region_name\":\"河南洛阳西工区\",\"address\":\"王城路2号\",\"region_lv2\":\"2\",\"region_lv3\":\"7\",\"region_lv4\":\"8\",\"is_default\":\"0\"}]}");
        TestServer.reply("fw_zhuapp_index.php__act=update.json", "{\"code\":\"1\",\"data\":{}}");
        TestServer.reply("fw_zhuapp_index.php__act=del.json", "{\"code\":\"1\",\"data\":{}}");
        Activity manage = Ui.until(Shop.open(SBRManageAddressActivity.class), "李小花");
        assertTrue(Ui.shows(manage, "河南洛阳西工区王城路2号"));
        assertTrue(Ui.shows(manage, "默认地址"));
        Ui.tap(manage, "设为默认");
        assertEquals("6", Shop.sent(manage, 0, "zhuapp/index.php", "act", "update").param("id"));
        assertEquals("7", Shop.sent("zhuapp/index.php", "act", "update").param("city"));
        assertEquals("1", Shop.sent("zhuapp/index.php", "act", "update").param("is_default"));

        Ui.tap(manage, "删除");
        Ui.tap(manage, "确定");
        assertEquals("6", Shop.sent(manage, 0, "zhuapp/index.php", "act", "del").param("id"));
        Ui.readable(manage, "新建收货地址", 4.5);
        Ui.tap(manage, "新建收货地址");
        assertEquals(SBRCreateAddressActivity.class.getName(), Shop.started().getComponent().getClassName());
        // new: the region row opens the chooser and shows the chosen region; a missing field is refused, a full form sends act=add
        Activity create = Shop.open(SBRCreateAddressActivity.class);
        Ui.readable(create, "新建收货地址", 4.5);
        Ui.tap(create, "所在地区");
        Intent region = Shop.started();
        assertEquals("com.landario.zhuyitong.sideofpeople.SBRChooseAddressActivity", region.getComponent().getClassName());
        org.robolectric.Shadows.shadowOf(create).receiveResult(region, 0, new Intent().putExtra("province", "2").putExtra("city", "3").putExtra("county", "4").putExtra("address", "河南郑州中原区"));
        assertTrue(Ui.shows(create, "河南郑州中原区"));
        Ui.type(create, "收货人", "赵三");
        Ui.type(create, "手机号码", "13700000000");
        Ui.tap(create, "保存");
        assertEquals("请完整填写信息", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        Ui.type(create, "详细地址", "人民路3号");
        Ui.readable(create, "保存", 4.5);
        Ui.tap(create, "保存");
        zyt.stub.server.Request add = Shop.sent(create, 0, "zhuapp/index.php", "act", "add");
        assertEquals("赵三 13700000000 2 3 4 人民路3号", add.param("consignee") + " " + add.param("mobile") + " " + add.param("province") + " " + add.param("city") + " " + add.param("county") + " " + add.param("address"));

        // 从确认订单来（to_manageAddress=1）：点一条即设为默认，回去
        int mark = Shop.mark();
        Intent choose = new Intent(org.robolectric.RuntimeEnvironment.getApplication(), SBRManageAddressActivity.class).putExtra("to_manageAddress", 1);
        manage = Ui.until(org.robolectric.Robolectric.buildActivity(SBRManageAddressActivity.class, choose).setup().get(), "李小花");
        Ui.tap(manage, "李小花");
        for (int i = 0; i < 40 && !manage.isFinishing(); i++) StartApp.step(manage);
        assertEquals("6", Shop.sent(mark, "zhuapp/index.php", "act", "update").param("id"));
        assertEquals(Activity.RESULT_OK, org.robolectric.Shadows.shadowOf(manage).getResultCode());
    }

    /** jobs-live-etc P9: my orders show each in its state; receipt is confirmed, a refusal goes with its reason, an unpaid order opens its detail. */
    @Test
    public void myOrdersAreManaged() throws Exception {
        TestServer.reply("fw_mapi_index.php.json", "{\"code\":\"1\",\"data\":{\"user_login_status\":1,\"page\":{\"page\":1,\"page_total\":1},\"item\":["
                + "{\"id\":\"301\",\"order_sn\":\"2026121600301\",\"total_price\":\"55.00\",\"order_status\":0,\"pay_status\":2,\"delivery_status\":1,\"is_arrival\":0,"
                + "\"deal_order_item\":[{\"deal_id\":\"21\",\"deal_icon\":\"\",\"dp_id\":0}]},"
                + "{\"id\":\"302\",\"order_sn\":\"2026121600302\",\"total_price\":\"15.00\",\"order_status\":0,\"pay_status\":0,\"delivery_status\":0,\"is_arrival\":0,"
                + "\"deal_order_item\":[{\"deal_id\":\"22\",\"deal_icon\":\"\",\"dp_id\":0}]}]}}");
        TestServer.reply("fw_mapi_index.php__act=verify_delivery.json", "{\"code\":\"1\",\"message\":\"已确认收货\",\"data\":{}}");
        TestServer.reply("fw_mapi_index.php__act=do_refuse_delivery.json", "{\"code\":\"1\",\"message\":\"已提交维权\",\"data\":{}}");
        Activity orders = Ui.until(Shop.open(SBRAllOrderActivity.class), "订单号: 2026121600302");
        assertEquals("1", Shop.sent("mapi/index.php", "ctl", "uc_order").param("page"));
        assertTrue(Ui.shows(orders, "我的订单"));
        assertTrue(Ui.shows(orders, "去支付"));

        Ui.tap(orders, "确认收货");
        assertEquals("301", Shop.sent(orders, 0, "mapi/index.php", "act", "verify_delivery").param("item_id"));
        Ui.until(orders, "订单号: 2026121600301");

        // 维权要填原因
        Ui.tap(orders, "申请维权");
        Ui.tap(orders, "确定");
        assertEquals("申述原因不能为空", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        Ui.type(orders, "请填写申述原因", "猪没有阉割");
        Ui.tap(orders, "确定");
        assertEquals("301", Shop.sent(orders, 0, "mapi/index.php", "act", "do_refuse_delivery").param("order_id"));
        assertEquals("猪没有阉割", Shop.sent("mapi/index.php", "act", "do_refuse_delivery").param("content"));

        Shop.started();
        Ui.tap(orders, "去支付");
        Intent detail = Shop.started();
        assertEquals(SBROrderDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("302", detail.getStringExtra("order_id"));
    }
}
