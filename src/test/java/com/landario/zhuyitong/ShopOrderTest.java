package com.landario.zhuyitong;

import android.app.Activity;
import android.content.Intent;

import com.landario.zhuyitong.zysc.AfterSaleListActivity;
import com.landario.zhuyitong.zysc.AfterSaleRateActivity;
import com.landario.zhuyitong.zysc.CartActivity;
import com.landario.zhuyitong.zysc.GoodsDetailsActivity;
import com.landario.zhuyitong.zysc.ZYSCDdkzActivity;
import com.landario.zhuyitong.zysc.ZYSCDdkzDetailActivity;
import com.landario.zhuyitong.zysc.ZYSCGoCommentActivity;
import com.landario.zhuyitong.zysc.ZYSCOrderCommentSuccessActivity;
import com.landario.zhuyitong.zysc.ZYSCAddCommentActivity;
import com.landario.zhuyitong.zysc.ZYSCAllOrderActivity;
import com.landario.zhuyitong.zysc.ZYSCOrderDetailActivity;
import com.landario.zhuyitong.zysc.ZYSCPaySuccessActivity;
import com.landario.zhuyitong.zysc.ZYSCSearchOrderActivity;
import com.landario.zhuyitong.zysc.ZYSCShSubmitActivity;
import com.landario.zhuyitong.zysc.ZYSCShTypeActivity;
import com.landario.zhuyitong.zysc.ZYSCWuLiuInfoActivity;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** After payment: the order list and one order, its snapshot and shipment, after-sale and reviews. */
@RunWith(RobolectricTestRunner.class)
@org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE)
public class ShopOrderTest {

    static final String ORDERS = "{\"code\":\"1\",\"data\":{\"page\":{\"page_all_num\":1},\"data\":["
            + "{\"order_id\":\"81\",\"order_sn\":\"2024050181\",\"order_time\":\"2024-05-01\",\"order_status\":\"1\",\"pay_status\":\"2\","
            + "\"shipping_status\":\"1\",\"order_status_desc\":\"卖家已发货\",\"money_paid\":\"36.00\",\"order_amount\":\"36.00\","
            + "\"goods\":[{\"goods_id\":\"11\",\"goods_thumb\":\"\",\"goods_number\":\"3\"}]},"
            + "{\"order_id\":\"82\",\"order_sn\":\"2024050282\",\"order_time\":\"2024-05-02\",\"order_status\":\"0\",\"pay_status\":\"0\","
            + "\"shipping_status\":\"0\",\"order_status_desc\":\"等待买家付款\",\"money_paid\":\"0.00\",\"order_amount\":\"30.00\","
            + "\"goods\":[{\"goods_id\":\"12\",\"goods_thumb\":\"\",\"goods_number\":\"1\"}]}]}}";

    /** An order's detail reply (order_detail_new) in the given state. */
    static String detail(String orderStatus, String payStatus, String shippingStatus, String statusDesc, String customerStatus) {
        return "{\"code\":\"1\",\"data\":{\"service_id\":\"\",\"is_snapshot\":\"1\",\"customer_status\":\"" + customerStatus + "\","
                + "\"order_status_desc\":\"" + statusDesc + "\",\"pay_status\":\"" + ("0".equals(payStatus) ? "未付款" : "已付款") + "\","
                + "\"sh_tel\":\"4001234567\",\"pt_tel\":\"4007654321\",\"order_other_desc\":[\"运费: ¥0.00\"],"
                + "\"payment_list\":[{\"pay_id\":\"1\",\"pay_name\":\"银行转账\"},{\"pay_id\":\"2\",\"pay_name\":\"支付宝\"}],"
                + "\"order\":[{\"order_id\":\"82\",\"order_sn\":\"2024050282\",\"formated_add_time\":\"2024-05-02 09:30\",\"order_status\":\"" + orderStatus
                + "\",\"pay_status\":\"" + payStatus + "\",\"shipping_status\":\"" + shippingStatus + "\",\"pay_name\":\"支付宝\",\"pay_type\":\"alipay_app\","
                + "\"consignee\":\"王大力\",\"tel\":\"13800000000\",\"address_desc\":\"河南省郑州市金水区农业路1号\",\"shipping_time\":\"\","
                + "\"formated_goods_amount\":\"¥30.00\",\"formated_order_amount\":\"¥30.00\",\"formated_money_paid\":\"¥0.00\",\"pay_url\":\"out_trade_no=2024050282&total_fee=30.00\",\"parameter_str\":{\"code\":\"not_pay\",\"sign\":\"s1\",\"sign_type\":\"RSA\"}}],"
                + "\"goods_list\":[{\"suppliers_id\":\"7\",\"suppliers_name\":\"瑞普牧业旗舰店\",\"all_amount_goods\":\"¥30.00\",\"goods_list\":["
                + "{\"goods_id\":\"12\",\"goods_name\":\"氟苯尼考粉\",\"goods_price\":\"10.00\",\"goods_number\":\"2\",\"goods_attr\":\"100g\",\"is_gift\":\"0\"},"
                + "{\"goods_id\":\"13\",\"goods_name\":\"多维电解质\",\"goods_price\":\"10.00\",\"goods_number\":\"1\",\"goods_attr\":\"500g\",\"is_gift\":\"0\"}]}]}}";
    }

    @BeforeClass
    public static void server() throws Exception {
        TestServer.start();
    }

    @Before
    public void login() {
        Shop.login();
    }

    /** jobs-zysc 26: the order list by status tab; receipt confirmed on a card; an order searched for; a card opens its order. */
    @Test
    public void myOrdersListedByStatusAndActedOn() throws Exception {
        TestServer.reply("zysc_new_api_v1_order_orderList.json", ORDERS);
        TestServer.reply("zysc_app_user.php__act=affirm_received.json", "{\"code\":\"1\",\"message\":\"已确认收货\"}");
        Activity orders = Ui.until(Shop.open(ZYSCAllOrderActivity.class, "item", "0"), "订单号: 2024050181");
        assertEquals("1", Shop.sent("order/orderList").param("status"));
        Ui.tap(orders, "待收货");
        Ui.until(orders, "订单号: 2024050282");
        assertEquals("4", Shop.sent("order/orderList").param("status"));

        Ui.tap(orders, "确认收货");
        Ui.tap(orders, "确认收货");
        for (int i = 0; i < 40 && !"已确认收货".equals(ShadowToast.getTextOfLatestToast()); i++) StartApp.step(orders);
        assertEquals("已确认收货", ShadowToast.getTextOfLatestToast());
        assertEquals("81", Shop.sent("app/user.php", "act", "affirm_received").param("order_id"));

        Shop.started();
        Ui.tap(orders, "订单号: 2024050282");
        Intent detail = Shop.started();
        assertEquals(ZYSCOrderDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("82", detail.getStringExtra("order_id"));

        Ui.tap(orders, "搜索");
        Activity search = Shop.until(orders, ZYSCSearchOrderActivity.class);
        Ui.type(search, "搜索订单", "阿莫西林");
        Ui.tap(search, "搜索");
        Ui.until(search, "订单号: 2024050282");
        assertEquals("阿莫西林", Shop.sent("order/orderList").param("keyword"));
    }

    /**
     * jobs-zysc 27: an unpaid order shows its goods, address and amounts; paying it reaches the payment stand-in, whose unpaid
     * answer reopens the order; cancelled, it offers buying again, which fills the cart.
     */
    @Test
    public void oneOrderIsShownCancelledAndBoughtAgain() throws Exception {
        TestServer.reply("zysc_app_user.php__act=order_detail_new.json", detail("0", "0", "0", "待付款", "0"));
        Activity order = Ui.until(Shop.open(ZYSCOrderDetailActivity.class, "order_id", "82"), "订单号:  2024050282");
        for (String shown : new String[]{"王大力", "河南省郑州市金水区农业路1号", "瑞普牧业旗舰店", "氟苯尼考粉", "多维电解质", "去支付"}) {
            assertTrue(shown, Ui.shows(order, shown));
        }
        assertEquals("82", Shop.sent("app/user.php", "act", "order_detail_new").param("order_id"));
        Ui.readable(order, "去支付", 4.5);  // its word reads on the red art (black, as it also takes the grey art)

        int mark = Shop.mark();
        Ui.tap(order, "去支付");
        Activity again = order;
        for (int i = 0; i < 60 && again == order; i++) again = StartApp.step(again);
        assertEquals("支付失败", ShadowToast.getTextOfLatestToast());
        assertEquals("82", again.getIntent().getStringExtra("order_id"));
        assertEquals("82", TestServer.sent(again, mark, "act", "order_detail_new").param("order_id"));
        order = Ui.until(again, "去支付");

        TestServer.reply("zysc_app_user.php__act=cancel_order.json", "{\"code\":\"1\",\"message\":\"订单已取消\",\"cate_id\":\"284\"}");
        Ui.tap(order, "取消订单");
        TestServer.reply("zysc_app_user.php__act=order_detail_new.json", detail("2", "0", "0", "已取消", "0"));
        Ui.tap(order, "确定");
        Ui.until(order, "再次购买");
        assertEquals("82", Shop.sent("app/user.php", "act", "cancel_order").param("order_id"));
        assertFalse(Ui.shows(order, "去支付"));

        TestServer.reply("zysc_app_flow_new.php__step=add_to_cart.json", "{\"code\":\"1\"}");
        Shop.started();
        Ui.tap(order, "再次购买");
        assertEquals(CartActivity.class.getName(), Shop.until(order, CartActivity.class).getClass().getName());
        assertTrue(Shop.sent("flow_new.php", "step", "add_to_cart").param("goods").contains("\"goods_id\":\"13\""));
    }

    /** jobs-zysc 28: the order's snapshot entry lists its goods as bought; one opens as it was, and leads to the goods as it is now. */
    @Test
    public void tradeSnapshotShowsTheGoodsAsBought() throws Exception {
        TestServer.reply("zysc_app_user.php__act=order_detail_new.json", detail("1", "2", "2", "已完成", "2"));
        TestServer.reply("zysc_new_api_v1_order_snapshotGoodsList.json", "{\"code\":\"1\",\"data\":["
                + "{\"goods_id\":\"12\",\"goods_name\":\"氟苯尼考粉\",\"order_son_id\":\"821\",\"goods_number\":\"2\",\"goods_price\":\"10.00\"},"
                + "{\"goods_id\":\"13\",\"goods_name\":\"多维电解质\",\"order_son_id\":\"822\",\"goods_number\":\"1\",\"goods_price\":\"10.00\"}]}");
        TestServer.reply("zysc_new_api_v1_order_snapshotGoodsDetails.json", "{\"code\":\"1\",\"data\":{\"goods_id\":\"13\","
                + "\"goods_name\":\"多维电解质\",\"goods_price\":\"¥10.00\",\"sales_count\":\"120\",\"goods_describe\":\"补充维生素\","
                + "\"goods_attr\":[{\"name\":\"规格\",\"value\":\"500g\"},{\"name\":\"产地\",\"value\":\"河南\"}],\"goods_desc\":\"<p>说明</p>\"}}");
        Activity order = Ui.until(Shop.open(ZYSCOrderDetailActivity.class, "order_id", "82"), "交易快照");
        Ui.tap(order, "交易快照");
        Activity list = Ui.until(Shop.until(order, ZYSCDdkzActivity.class), "多维电解质");
        assertEquals("82", Shop.sent("order/snapshotGoodsList").param("order_id"));
        Ui.tap(list, "多维电解质");
        Activity snapshot = Ui.until(Shop.until(list, ZYSCDdkzDetailActivity.class), "补充维生素");
        assertEquals("822", Shop.sent("order/snapshotGoodsDetails").param("order_id"));
        assertEquals("13", Shop.sent("order/snapshotGoodsDetails").param("goods_id"));
        assertTrue(Ui.shows(snapshot, "河南"));
        Shop.started();
        Ui.tap(snapshot, "查看商品最新详情");
        Intent goods = Shop.started();
        assertEquals(GoodsDetailsActivity.class.getName(), goods.getComponent().getClassName());
        assertEquals("13", goods.getStringExtra("goods_id"));
    }

    /** jobs-zysc 29: a shipped order's packages and the trace of the one picked; the after-sale phone is offered for a call; a prize's shipment is asked for by its draw record. */
    @Test
    public void aShipmentIsTrackedPackageByPackage() throws Exception {
        TestServer.reply("zysc_new_api_v1_order_orderList.json", ORDERS);
        TestServer.reply("zysc_app_user.php__act=order_tracking_new.json", "{\"code\":\"1\",\"tel\":\"4001234567\",\"data\":["
                + "{\"info\":{\"nu\":\"SF1001\",\"shipping_name\":\"顺丰速运\"},\"list\":[{\"context\":\"已签收\",\"time\":\"05-04 10:00\"},"
                + "{\"context\":\"郑州转运中心已发出\",\"time\":\"05-03 08:00\"}]},"
                + "{\"info\":{\"nu\":\"YT2002\",\"shipping_name\":\"圆通速递\"},\"list\":[{\"context\":\"派送中\",\"time\":\"05-04 09:00\"},"
                + "{\"context\":\"卖家已发货\",\"time\":\"05-03 07:00\"}]}]}");
        Activity orders = Ui.until(Shop.open(ZYSCAllOrderActivity.class, "item", "3"), "查看物流");
        Ui.tap(orders, "查看物流");
        Activity track = Ui.until(Shop.until(orders, ZYSCWuLiuInfoActivity.class), "郑州转运中心已发出");
        assertEquals("81", Shop.sent("app/user.php", "act", "order_tracking_new").param("order_id"));
        assertTrue(Ui.shows(track, "物流单号: SF1001"));
        assertFalse(Ui.shows(track, "派送中"));
        Ui.tap(track, "圆通速递");
        Ui.until(track, "派送中");
        assertFalse(Ui.shows(track, "郑州转运中心已发出"));
        Ui.tap(track, "售后电话");
        assertTrue(Ui.shows(track, "4001234567"));

        TestServer.reply("zysc_new_api_v1_lottery_lotteryLogistics.json", "{\"code\":\"1\",\"data\":[{\"info\":{\"nu\":\"JD3003\",\"shipping_name\":\"京东物流\"},"
                + "\"list\":[{\"context\":\"奖品已出库\",\"time\":\"05-05 09:00\"},{\"context\":\"奖品已打包\",\"time\":\"05-05 08:00\"}]}]}");
        Intent prize = new Intent(RuntimeEnvironment.getApplication(), ZYSCWuLiuInfoActivity.class).putExtra("order_id", "601").putExtra("type", 1);
        Ui.until(Robolectric.buildActivity(ZYSCWuLiuInfoActivity.class, prize).setup().get(), "奖品已出库");
        assertEquals("601", Shop.sent("lottery/lotteryLogistics").param("lottery_log_id"));
    }

    /**
     * jobs-zysc 25: an order paid (the payment stand-in told to answer paid) opens the result: the amount paid, the coupons
     * won (one claimed), goods to buy on, the ad of the page; from there the order opens.
     */
    @Test
    public void aPaidOrderShowsItsResultAndOffers() throws Exception {
        TestServer.reply("zysc_app_user.php__act=order_detail_new.json", detail("0", "0", "0", "待付款", "0"));
        TestServer.reply("zysc_app_pay_order_bonus.php.json", "{\"code\":\"1\",\"goods_list\":[" + ShopListTest.GOODS + "],\"bonus_list\":["
                + "{\"type_id\":\"31\",\"type_name\":\"满100减10\",\"type_money\":\"10\",\"send_type\":\"店铺券\",\"suppliers_name\":\"瑞普牧业旗舰店\",\"use_end_date\":\"2024-06-30\"},"
                + "{\"type_id\":\"32\",\"type_name\":\"满50减5\",\"type_money\":\"5\",\"send_type\":\"店铺券\",\"suppliers_name\":\"金牧兽药店\",\"use_end_date\":\"2024-06-30\"}]}");
        TestServer.reply("zysc_app_user.php__act=order_status.json", "{\"code\":\"1\",\"data\":{\"formated_order_amount\":\"30.00\",\"pay_status\":\"2\"}}");
        TestServer.reply("zysc_app_user.php__act=act_add_bonus.json", "{\"code\":\"1\",\"message\":\"领取成功\"}");
        TestServer.reply("zysc_new_api_v1_block_blockItem.json", "{\"code\":\"1\",\"data\":[{\"id\":\"5\",\"title\":\"夏季防暑\",\"imageurl\":\""
                + TestServer.picture("ad.png", 60, 40) + "\"},{\"id\":\"6\",\"title\":\"秋季防疫\",\"imageurl\":\"\"}]}");
        Activity order = Ui.until(Shop.open(ZYSCOrderDetailActivity.class, "order_id", "82"), "去支付");
        com.alipay.sdk.app.PayTask.setResultForTest("9000", "");
        Activity result;
        try {
            Ui.tap(order, "去支付");
            result = Shop.until(order, ZYSCPaySuccessActivity.class);
        } finally {
            com.alipay.sdk.app.PayTask.setResultForTest(null, null);
        }
        Ui.until(result, "恭喜您获得2张优惠券!");
        assertEquals("82", Shop.sent("app/pay_order_bonus.php").param("order_id"));
        Ui.until(result, "关闭");
        Ui.tap(result, "关闭");
        Ui.until(result, "¥30.00");
        assertEquals("82", Shop.sent("app/user.php", "act", "order_status").param("order_id"));
        Ui.tap(result, "金牧兽药店");
        Ui.until(result, "已领取");
        assertEquals("32", Shop.sent("app/user.php", "act", "act_add_bonus").param("id"));
        Shop.seek(result, "氟苯尼考粉");

        Shop.started();
        Ui.tap(result, "查看订单");
        Intent detail = Shop.started();
        assertEquals(ZYSCOrderDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("82", detail.getStringExtra("order_id"));
        assertTrue(detail.getBooleanExtra("is_from_pay", false));
    }

    /**
     * jobs-zysc 30: a received order asks for after-sale: the type picked, the goods to return counted (none is refused),
     * goods state and reason picked, the request sent; its progress opens.
     */
    @Test
    public void afterSaleIsRequestedForAnOrder() throws Exception {
        // an order with no after-sale record may come without service_id at all
        TestServer.reply("zysc_app_user.php__act=order_detail_new.json", detail("1", "2", "2", "已完成", "2").replace("\"service_id\":\"\",", ""));
        Ui.until(Shop.open(ZYSCOrderDetailActivity.class, "order_id", "82"), "售后/退款");
        TestServer.reply("zysc_app_user.php__act=order_detail_new.json", detail("1", "2", "2", "已完成", "2"));
        TestServer.reply("zysc_app_user.php__act=customer_type.json", "{\"code\":\"1\",\"data\":{\"service_type\":["
                + "{\"id\":\"1\",\"type_name\":\"全部退款\",\"dec\":\"整单退回\"},{\"id\":\"2\",\"type_name\":\"部分退款\",\"dec\":\"选择要退的商品\"}]}}");
        TestServer.reply("zysc_app_user.php__act=customer_run.json", "{\"code\":\"1\",\"data\":{\"parent_type_name\":\"部分退款\",\"randomstr\":\"r42\","
                + "\"consignee\":\"王大力\",\"order\":{\"money_paid\":\"30.00\"},"
                + "\"ostatus\":[{\"id\":\"1\",\"name\":\"未收到货\"},{\"id\":\"2\",\"name\":\"已收到货\"}],"
                + "\"service_type\":[{\"id\":\"11\",\"type_name\":\"质量问题\"},{\"id\":\"12\",\"type_name\":\"发错货\"}],"
                + "\"goods_list\":[{\"goods_id\":\"12\",\"goods_name\":\"氟苯尼考粉\",\"goods_number\":2,\"edit_goods_number\":0,\"goods_price\":\"10.00\",\"rec_id\":\"7\"},"
                + "{\"goods_id\":\"13\",\"goods_name\":\"多维电解质\",\"goods_number\":1,\"edit_goods_number\":0,\"goods_price\":\"10.00\",\"rec_id\":\"8\"}]}}");
        TestServer.reply("zysc_app_user.php__act=edit_customer.json", "{\"code\":\"1\",\"data\":{\"money_paid\":\"10.00\"}}");
        TestServer.reply("zysc_app_user.php__act=new_customer_run.json", "{\"code\":\"1\",\"data\":{\"service_id\":\"55\"}}");
        Activity order = Ui.until(Shop.open(ZYSCOrderDetailActivity.class, "order_id", "82"), "售后/退款");
        Ui.tap(order, "售后/退款");
        Activity types = Ui.until(Shop.until(order, ZYSCShTypeActivity.class), "部分退款");
        assertEquals("82", Shop.sent("app/user.php", "act", "customer_type").param("order_id"));
        Ui.tap(types, "部分退款");
        Activity form = Ui.until(Shop.until(types, ZYSCShSubmitActivity.class), "货物状态");
        Shop.seek(form, "多维电解质");
        assertEquals("2", Shop.sent(form, 0, "app/user.php", "act", "customer_run").param("id"));
        Ui.tap(form, "提交");
        assertEquals("退货商品数量不能为0", ShadowToast.getTextOfLatestToast());

        int mark = Shop.mark();
        Ui.tap(form, "增加");
        assertEquals("{\"goods_id\":[\"12\",\"13\"],\"number\":[0,1]}", TestServer.sent(form, mark, "act", "edit_customer").param("goods"));
        for (int i = 0; i < 40 && !(Shop.seek(form, "10.00") instanceof android.widget.EditText); i++) StartApp.step(form);  // the goods' price shows 10.00 from the start: wait for the refund amount of the reply
        Ui.tap(form, "货物状态");
        Ui.tap(form, "已收到货");
        Ui.tap(form, "确定");
        Ui.tap(form, "退款原因");
        Ui.tap(form, "发错货");
        Ui.tap(form, "确定");
        Ui.type(form, "退款说明", "少发了一袋");
        Ui.tap(form, "提交");
        Activity progress = Shop.until(form, AfterSaleRateActivity.class);
        assertEquals("55", progress.getIntent().getStringExtra("sh_id"));
        zyt.stub.server.Request sent = Shop.sent("app/user.php", "act", "new_customer_run");
        assertEquals("2", sent.param("ostatus"));
        assertEquals("12", sent.param("service_type"));
        assertEquals("10.00", sent.param("return_goods_money"));
        assertEquals("少发了一袋", sent.param("content"));
        assertEquals("r42", sent.param("randomstr"));
        assertEquals("82", sent.param("order_id"));
    }

    static String service(String auditStatus, String ostatus, String score) {
        return "{\"code\":\"1\",\"data\":{\"tel\":\"4007654321\",\"suppiers_tel\":\"4001234567\",\"info\":{\"id\":\"55\",\"order_id\":\"82\","
                + "\"audit_status\":\"" + auditStatus + "\",\"ostatus\":\"" + ostatus + "\",\"is_refuse\":\"0\",\"is_pingtai\":\"0\",\"score\":\"" + score + "\","
                + "\"describe_title\":\"退款申请已提交\",\"describe\":\"商家同意后请寄回商品\",\"re_type\":\"发错货\",\"return_goods_money\":\"10.00\","
                + "\"add_time\":\"2024-05-06 10:00\",\"content\":\"少发了一袋\",\"service_addr\":\"河南省新乡市牧野区1号 瑞普仓库\"},"
                + "\"goods_list\":[{\"goods_id\":\"12\",\"goods_name\":\"氟苯尼考粉\",\"goods_number\":1,\"goods_price\":\"10.00\"},"
                + "{\"goods_id\":\"13\",\"goods_name\":\"多维电解质\",\"goods_number\":1,\"goods_price\":\"10.00\"}]}}";
    }

    /**
     * jobs-zysc 31: the after-sale list opens a request waiting for the seller, which asks the platform in; an approved one
     * takes the return courier and number (courier picked from the suggestions); a finished one is rated (a short text is refused).
     */
    @Test
    public void afterSaleRequestsAreTrackedAndRated() throws Exception {
        TestServer.reply("zysc_app_user.php__act=customer_service_list.json", "{\"code\":\"1\",\"data\":{\"page\":{\"page_all_num\":1},\"service_list\":["
                + "{\"id\":\"55\",\"order_sn\":\"2024050282\",\"parent_type_name\":\"部分退款\",\"pro_status\":\"待商家处理\",\"return_goods_money\":\"10.00\",\"audit_status\":\"2\","
                + "\"goods\":[{\"goods_id\":\"13\",\"goods_name\":\"多维电解质\",\"goods_number\":1}]},"
                + "{\"id\":\"56\",\"order_sn\":\"2024050181\",\"parent_type_name\":\"全部退款\",\"pro_status\":\"退款成功\",\"return_goods_money\":\"36.00\",\"audit_status\":\"7\"}]}}");
        TestServer.reply("zysc_app_user.php__act=new_customer_service_info.json", service("2", "1", "0"));
        TestServer.reply("zysc_app_user.php__act=is_pingtai.json", "{\"code\":\"1\"}");
        Activity list = Ui.until(Shop.open(AfterSaleListActivity.class), "订单号：2024050282");
        Ui.tap(list, "订单号：2024050282");
        Activity detail = Ui.until(Shop.until(list, AfterSaleRateActivity.class), "请等待商家处理");
        assertEquals("55", Shop.sent("app/user.php", "act", "new_customer_service_info").param("id"));
        Shop.seek(detail, "发错货");
        Ui.tap(detail, "撤销申请");
        assertTrue(Ui.shows(detail, "确定要撤销申请吗？"));
        Ui.tap(detail, "取消");

        TestServer.reply("zysc_app_user.php__act=new_customer_service_info.json", service("3", "2", "0"));
        TestServer.reply("zysc_app_user.php__act=shipping_list.json", "{\"code\":\"1\",\"data\":{\"list\":[{\"shipping_name\":\"顺丰速运\"},{\"shipping_name\":\"顺心捷达\"}]}}");
        TestServer.reply("zysc_app_user.php__act=add_customer_shipping.json", "{\"code\":\"1\",\"message\":\"提交成功\"}");
        Activity approved = Ui.until(Shop.open(AfterSaleRateActivity.class, "sh_id", "55"), "河南省新乡市牧野区1号 瑞普仓库");
        Ui.tap(approved, "提交物流");
        assertEquals("物流名称不能为空", ShadowToast.getTextOfLatestToast());
        Ui.type(approved, "请输入物流公司", "顺");
        Ui.tap(Ui.until(approved, "顺心捷达"), "顺心捷达");
        Ui.type(approved, "请输入物流单号", "SX123");
        Ui.tap(approved, "提交物流");
        for (int i = 0; i < 40 && !"提交成功".equals(ShadowToast.getTextOfLatestToast()); i++) StartApp.step(approved);
        zyt.stub.server.Request shipping = Shop.sent("app/user.php", "act", "add_customer_shipping");
        assertEquals("顺心捷达", shipping.param("shipping_name"));
        assertEquals("SX123", shipping.param("shipping_number"));

        TestServer.reply("zysc_app_user.php__act=new_customer_service_info.json", service("7", "2", "0"));
        TestServer.reply("zysc_app_user.php__act=referee_star.json", "{\"code\":\"1\",\"message\":\"评价成功\"}");
        Activity done = Ui.until(Shop.open(AfterSaleRateActivity.class, "sh_id", "55"), "售后完成");
        Shop.seek(done, "提交评价");
        Ui.type(done, "说说这次售后服务吧", "很好");
        Ui.tap(done, "提交评价");
        assertEquals("亲,评价内容不能少于5个字哦", ShadowToast.getTextOfLatestToast());
        Ui.type(done, "很好", "处理得很及时");
        Ui.tap(done, "提交评价");
        zyt.stub.server.Request rate = Shop.sent(done, 0, "app/user.php", "act", "referee_star");
        assertEquals("55", rate.param("id"));
        assertEquals("5.0", rate.param("score"));
        assertEquals("处理得很及时", rate.param("score_desc"));
    }

    /**
     * Touches the control showing this word at the given share of its width, as a finger does on star ratings (Ui has no
     * touch at a point yet).
     */
    static void touch(Activity activity, String word, float share) {
        android.view.View view = Ui.find(activity, word);
        float x = view.getWidth() * share - 1, y = view.getHeight() / 2f;
        long now = android.os.SystemClock.uptimeMillis();
        view.dispatchTouchEvent(android.view.MotionEvent.obtain(now, now, android.view.MotionEvent.ACTION_DOWN, x, y, 0));
        view.dispatchTouchEvent(android.view.MotionEvent.obtain(now, now + 50, android.view.MotionEvent.ACTION_UP, x, y, 0));
        Ui.idle();
    }

    static final String COMMENTS = "{\"code\":\"1\",\"data\":{\"not_comment_num\":\"2\",\"commented_num\":\"1\",\"page\":{\"page_all_num\":1},\"orders\":["
            + "{\"order_id\":\"82\",\"order_sn\":\"2024050282\",\"order_time\":\"2024-05-02\",\"comment_id\":\"91\",\"goods\":["
            + "{\"goods_id\":\"12\",\"goods_name\":\"氟苯尼考粉\",\"comment_status\":\"%s\"},{\"goods_id\":\"13\",\"goods_name\":\"多维电解质\",\"comment_status\":\"%s\"}]}]}}";

    /**
     * jobs-zysc 32: the orders' review tab lists goods to review; a review is rated, written (too short is refused), sent,
     * copied to the forum as a show-off thread and leads to the success page; a reviewed goods takes a follow-up.
     */
    @Test
    public void boughtGoodsAreReviewedAndFollowedUp() throws Exception {
        TestServer.reply("zysc_app_user.php__act=order_comment_new.json", String.format(COMMENTS, "0", "0"));
        TestServer.reply("zysc_app_user.php__act=comment_run.json", "{\"code\":\"1\",\"data\":{\"randomstr\":\"c77\",\"is_tongbu\":1,\"is_suppliers_service\":0}}");
        TestServer.reply("zysc_app_sdcomment.php.json", "{\"code\":\"1\",\"message\":\"评价成功\",\"data\":{\"comment_id\":\"91\"}}");
        TestServer.reply("bbs_source_plugin_zywx_rpc_forum.php__mod=misc__action=md5_string.json", "{\"code\":\"1\",\"data\":\"fh88\"}");
        TestServer.reply("bbs_source_plugin_zywx_rpc_forum.php__mod=post__action=newthread.json", "{\"code\":\"1\",\"data\":{\"tid\":\"5\"}}");
        TestServer.reply("zysc_app_user.php__act=comment_result.json", "{\"code\":\"1\",\"data\":{\"cate_id\":\"284\"}}");
        Activity orders = Ui.until(Shop.open(ZYSCAllOrderActivity.class, "item", "4"), "多维电解质");
        assertEquals("0", Shop.sent("app/user.php", "act", "order_comment_new").param("status"));
        Ui.tap(orders, "多维电解质");
        Activity review = Ui.until(Shop.until(orders, ZYSCGoCommentActivity.class), "同步到论坛晒单");
        assertEquals("13", Shop.sent("app/user.php", "act", "comment_run").param("goods_id"));
        Ui.type(review, "评价内容（10-500字）", "很好用");
        Ui.tap(review, "提交");
        assertEquals("亲,请评分", ShadowToast.getTextOfLatestToast());
        touch(review, "商品评分", 1f);
        Ui.tap(review, "提交");
        assertEquals("长度在10-500个字之间", ShadowToast.getTextOfLatestToast());
        String text = "猪吃了三天就好转了，拉稀止住了，精神头也足了，价格也实在，发货很快，包装完好，下次还来买。";
        Ui.type(review, "很好用", text);
        touch(review, "服务态度评分", 0.7f);
        Ui.tap(review, "提交");
        Activity done = Shop.until(review, ZYSCOrderCommentSuccessActivity.class);
        zyt.stub.server.Request sent = Shop.sent("app/sdcomment.php");
        assertEquals("5", sent.param("comment_rank"));
        assertEquals(text, sent.param("content"));
        assertEquals("c77", sent.param("randomstr"));
        assertEquals("4.0", sent.param("service_star"));
        zyt.stub.server.Request thread = Shop.sent("rpc/forum.php", "action", "newthread");
        assertEquals(text.substring(0, 30), thread.param("subject"));
        assertEquals("fh88", thread.param("formhash"));
        assertEquals("91", done.getIntent().getStringExtra("comment_id"));
        Ui.until(done, "评价成功");

        TestServer.reply("zysc_app_user.php__act=order_comment_new.json", String.format(COMMENTS, "1", "1"));
        TestServer.reply("zysc_app_user.php__act=after_run.json", "{\"code\":\"1\",\"data\":{\"randomstr\":\"a55\",\"comment_rank\":5,\"content\":\"" + text + "\"}}");
        TestServer.reply("zysc_app_user.php__act=add_after_run.json", "{\"code\":\"1\",\"message\":\"追评成功\"}");
        Activity again = Ui.until(Shop.open(ZYSCAllOrderActivity.class, "item", "4"), "可追评(1)");
        Ui.tap(again, "可追评(1)");
        Ui.tap(Ui.until(again, "追加评价"), "追加评价");
        assertEquals("1", Shop.sent("app/user.php", "act", "order_comment_new").param("status"));
        Activity follow = Ui.until(Shop.until(again, ZYSCAddCommentActivity.class), text);
        assertEquals("91", Shop.sent("app/user.php", "act", "after_run").param("comment_id"));
        Ui.type(follow, "追评内容（10-500字）", "用了一个月，猪群一直很健康");
        Ui.tap(follow, "提交");
        for (int i = 0; i < 40 && !"追评成功".equals(ShadowToast.getTextOfLatestToast()); i++) StartApp.step(follow);
        zyt.stub.server.Request added = Shop.sent("app/user.php", "act", "add_after_run");
        assertEquals("91", added.param("comment_id"));
        assertEquals("a55", added.param("randomstr"));
        assertEquals("用了一个月，猪群一直很健康", added.param("content"));

        TestServer.reply("zysc_app_user.php__act=order_comment_new.json", "{\"code\":\"1\",\"data\":{\"orders\":[{\"comment_id\":\"91\",\"content\":\"" + text + "\",\"is_show\":\"1\",\"goods\":[{\"goods_id\":\"13\",\"goods_name\":\"多维电解质\"}]}]}}");
        TestServer.reply("zysc_app_user.php__act=show_status.json", "{\"code\":\"1\",\"message\":\"已隐藏\"}");
        Activity rated = Ui.until(Shop.open(ZYSCAllOrderActivity.class, "item", "4"), "已评价");
        Ui.tap(rated, "已评价");
        Ui.tap(Ui.until(rated, "公开"), "公开");
        Ui.readable(rated, "隐藏", 4.5);
        assertEquals("隐藏 whole, on one line", 1, ((android.widget.TextView) Ui.find(rated, "隐藏")).getLineCount());
        Ui.touch(rated, "隐藏");
        Ui.tap(rated, "确认");
        assertEquals("91", Shop.sent(rated, 0, "app/user.php", "act", "show_status").param("comment_id"));
        assertFalse(Ui.shows(Ui.until(rated, "隐藏"), "公开"));
    }
}
