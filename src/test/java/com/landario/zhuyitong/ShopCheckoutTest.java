package com.landario.zhuyitong;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.landario.zhuyitong.zysc.CartActivity;
import com.landario.zhuyitong.zysc.ChooseAddressActivity;
import com.landario.zhuyitong.zysc.ConfirmActivity;
import com.landario.zhuyitong.zysc.CreateAddressActivity;
import com.landario.zhuyitong.zysc.GoodsCategoryActivity;
import com.landario.zhuyitong.zysc.ManageAddressActivity;
import com.landario.zhuyitong.zysc.PayActivity;
import com.landario.zhuyitong.zysc.ZYSCEditCfInfoActivity;
import com.landario.zhuyitong.zysc.ZYSCOrderDetailActivity;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import zyt.stub.server.Request;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** From the cart to payment: cart, checkout, prescriptions, addresses, paying. */
@RunWith(RobolectricTestRunner.class)
@org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE)
public class ShopCheckoutTest {

    static final String CART = "{\"code\":\"1\",\"data\":{\"goods_amount\":\"60.00\",\"goods_list\":[{\"suppliers_id\":\"88\",\"suppliers_name\":\"瑞普生物旗舰店\","
            + "\"manzeng\":[],\"manjian\":[\"满100减10\"],\"goods_list\":["
            + "{\"rec_id\":\"901\",\"goods_id\":\"12\",\"goods_name\":\"氟苯尼考粉\",\"goods_attr\":\"规格:500g\",\"goods_price\":\"30.00\",\"goods_number\":\"2\","
            + "\"min_number\":\"1\",\"is_gift\":\"0\",\"is_select_goods\":\"1\",\"manzeng_desc\":[],\"sales_count\":\"30\",\"mshop_price\":\"35.00\"},"
            + "{\"rec_id\":\"902\",\"goods_id\":\"21\",\"goods_name\":\"泰乐菌素\",\"goods_attr\":\"\",\"goods_price\":\"1234.50\",\"goods_number\":\"1\","
            + "\"min_number\":\"1\",\"is_gift\":\"0\",\"is_select_goods\":\"0\",\"manzeng_desc\":[],\"sales_count\":\"9\",\"mshop_price\":\"50.00\"}]}]}}";

    static final String CHECKOUT = "{\"code\":\"1\",\"data\":{\"consignee\":{\"address_id\":\"3\",\"consignee\":\"张三\",\"tel\":\"13812345678\","
            + "\"address_desc\":\"山东省济南市历下区 文化路1号\"},\"payment_list\":[{\"pay_id\":\"1\",\"pay_name\":\"银行转账\"},{\"pay_id\":\"2\",\"pay_name\":\"支付宝\"},"
            + "{\"pay_id\":\"3\",\"pay_name\":\"微信支付\"}],\"allcart_goods_list\":[{\"data_info\":{\"suppliers_id\":\"88\",\"suppliers_name\":\"瑞普生物旗舰店\","
            + "\"shipping_fee\":\"10.00\",\"all_amount_goods\":\"70.00\",\"manzeng\":[],\"manjian\":[]},\"list\":[{\"goods_list\":[{\"rec_id\":\"901\",\"goods_id\":\"12\","
            + "\"goods_name\":\"氟苯尼考粉\",\"goods_number\":\"2\",\"goods_price\":\"30.00\",\"goods_attr\":\"规格:500g\"}]}]}],"
            + "\"goods_list\":[{\"rec_id\":\"901\",\"goods_id\":\"12\",\"goods_number\":\"2\"}],"
            + "\"order_other_desc\":[\"商品金额：¥60.00\",\"运费：¥10.00\"],\"amount_formated\":\"70.00\",\"total\":{\"exchange_integral\":\"0\"}}}";

    @BeforeClass
    public static void server() throws Exception {
        TestServer.start();
        TestServer.reply("zysc_app_flow_new.php.json", CART);
        TestServer.reply("zysc_app_flow_new.php__step=update_cart.json", "{\"code\":\"1\",\"data\":{}}");
        TestServer.reply("zysc_app_flow_new.php__step=drop_goods.json", "{\"code\":\"1\",\"data\":{}}");
        TestServer.reply("zysc_app_flow_new.php__act=checkout.json", "{\"code\":\"1\",\"data\":{}}");
    }

    @Before
    public void login() {
        Shop.login();
    }

    /** jobs-zysc 20: the cart lists its stores and goods with the total; quantities change, goods are removed, the selected goods go to checkout. */
    @Test
    @org.robolectric.annotation.Config(qualifiers = "w320dp-h470dp")
    public void theCartChangesItsGoodsAndChecksOutTheSelected() throws Exception {
        TestServer.reply("zysc_app_flow_new.php.json", CART.replace("\"goods_amount\"", "\"cart_invalid\":[{\"rec_id\":\"903\",\"goods_id\":\"31\",\"cat_id\":\"5\","
                + "\"goods_name\":\"猪瘟活疫苗\",\"goods_attr\":\"规格:10头份\",\"goods_thumb\":\"\"}],\"goods_amount\""));
        Activity cart = Ui.until(Shop.open(CartActivity.class), "泰乐菌素");
        assertTrue(Ui.shows(cart, "瑞普生物旗舰店") && Ui.shows(cart, "氟苯尼考粉") && Ui.shows(cart, "合计: ¥60.00") && Ui.shows(cart, "满100减10"));
        TextView price = (TextView) Ui.find(cart, "1234.50");
        assertTrue(price.getWidth() + "", price.getLayout().getLineCount() == 1 && price.getLayout().getEllipsisCount(0) == 0 && price.getLayout().getLineWidth(0) <= price.getWidth());
        for (String stepper : new String[]{"减少", "增加", "删除"}) {
            View box = (View) Ui.find(cart, stepper).getParent();
            assertTrue(stepper, box.getWidth() == 44 && box.getHeight() == 44);
        }
        Ui.tap(cart, "增加");
        assertEquals("{\"902\":2}", Shop.sent(cart, 0, "app/flow_new.php", "step", "update_cart").param("goods_number"));
        Ui.tap(cart, "2");  // a count opens its dialog, which closes with the field cleared too
        Ui.type(cart, "2", "");
        Ui.tap(cart, "关闭");
        assertFalse("the count dialog closes", org.robolectric.shadows.ShadowDialog.getLatestDialog().isShowing());

        Ui.tap(cart, "删除");
        Ui.tap(Ui.until(cart, "确定将此商品移除购物车？"), "确定");
        assertEquals("902", Shop.sent(cart, 0, "app/flow_new.php", "step", "drop_goods").param("id"));

        Shop.started();
        Ui.tap(cart, "去结算");
        Intent checkout = Shop.awaitStart();
        assertEquals(ConfirmActivity.class.getName(), checkout.getComponent().getClassName());
        assertTrue("the selected goods", checkout.getStringExtra("sel_goods").startsWith("901"));

        for (int i = 0; i < 2 && Ui.texts(cart).contains("去结算(0)") == false; i++) Ui.tap(cart, "全选");
        Ui.tap(cart, "去结算");
        assertEquals("nothing selected", "您还没有选择商品", ShadowToast.getTextOfLatestToast());
        Ui.find(cart, "猪瘟活疫苗");
        Ui.find(cart, "规格:10头份");  // the 失效宝贝 row
        Ui.touch(cart, "找相似");  // its button opens the goods of the same category
        Intent similar = Shop.awaitStart();
        assertEquals(GoodsCategoryActivity.class.getName() + " 5", similar.getComponent().getClassName() + " " + similar.getStringExtra("id"));
    }

    /** jobs-zysc 21: checkout shows the address, goods and total; without a payment method it asks for one; the order goes in with the picked method and opens payment. */
    @Test
    public void checkoutSubmitsTheOrderWithThePickedPayment() throws Exception {
        TestServer.reply("zysc_app_flow_new.php__step=select_payment.json", "{\"code\":\"1\",\"data\":{\"amount_formated\":\"70.00\"}}");
        TestServer.reply("zysc_app_flow_new.php__step=done.json", "{\"code\":\"1\",\"data\":{\"order_id\":\"5001\",\"order_sn\":\"2024030100001\","
                + "\"order_amount\":\"70.00\",\"pay_name\":\"支付宝\"}}");
        Activity confirm = Ui.until(Shop.open(ConfirmActivity.class, "cart_to_confirm", CHECKOUT, "sel_goods", "901"), "张三");
        assertTrue(Ui.shows(confirm, "13812345678") && Ui.shows(confirm, "山东省济南市历下区 文化路1号") && Ui.shows(confirm, "氟苯尼考粉"));
        Ui.tap(confirm, "提交订单");
        assertEquals("请选择支付方式", ShadowToast.getTextOfLatestToast());

        int mark = Shop.mark();
        Ui.tap(confirm, "支付宝");
        assertEquals("2", TestServer.sent(confirm, mark, "step", "select_payment").param("payment"));
        Shop.started();
        Ui.tap(confirm, "提交订单");
        Intent pay = Shop.awaitStart();
        assertEquals(PayActivity.class.getName(), pay.getComponent().getClassName());
        assertTrue(pay.getStringExtra("pay_data").contains("5001"));
        Request order = Shop.sent("app/flow_new.php", "step", "done");
        assertEquals("2", order.param("pay_id"));
        assertEquals("24", order.param("shipping_id"));
        // with a coupon, its row (N张可用) opens the coupon dialog, which lists it; tapped, it is chosen
        TestServer.reply("zysc_app_flow_new.php__step=change_bonus.json", "{\"code\":\"1\",\"data\":{\"bonus_number\":1,\"bonus_formated\":\"5.00\",\"amount_formated\":\"65.00\"}}");
        confirm = Ui.until(Shop.open(ConfirmActivity.class, "cart_to_confirm", CHECKOUT.replace("\"total\":{", "\"bonus_list\":[{\"bonus_id\":\"71\",\"type_name\":\"满50减5\","
                + "\"type_money\":\"5.00\",\"min_goods_amount\":\"50.00\",\"use_end_date\":\"2030-12-31\",\"is_selected\":\"0\"}],\"total\":{"), "sel_goods", "901"), "1张可用");
        Ui.tap(confirm, "1张可用");
        Ui.readable(Ui.until(confirm, "满50减5"), "满50减5");  // the dialog has its own ground, and its button says 确定
        Ui.readable(confirm, "确定", 4.5);
        Ui.tap(confirm, "满50减5");
        assertEquals("71", Shop.sent(confirm, mark, "app/flow_new.php", "step", "change_bonus").param("bonus"));
        Ui.until(confirm, "优惠5.00");
    }

    /** jobs-zysc 22: a prescription medicine is not ordered without its prescription; the prescription note is filled in (its rules checked) and goes with the order. */
    @Test
    public void aPrescriptionMedicineIsOrderedWithItsPrescription() throws Exception {
        TestServer.reply("zysc_app_flow_new.php__step=select_payment.json", "{\"code\":\"1\",\"data\":{\"amount_formated\":\"70.00\"}}");
        TestServer.reply("zysc_app_flow_new.php__step=add_prescription.json", "{\"code\":\"1\",\"data\":{\"animals\":\"猪\",\"examples_img\":\"\","
                + "\"days\":[\"30日龄\",\"60日龄\"],\"gender_arr\":[\"公\",\"母\"],\"weight\":[\"10kg\",\"20kg\"],\"qualifications_illness\":[\"猪瘟\",\"蓝耳病\"]}}");
        TestServer.reply("zysc_app_flow_new.php__step=done.json", "{\"code\":\"1\",\"data\":{\"order_id\":\"5002\",\"order_sn\":\"2024030100002\","
                + "\"order_amount\":\"70.00\",\"pay_name\":\"支付宝\"}}");
        String rx = CHECKOUT.replace("\"amount_formated\"", "\"is_prescription\":\"1\",\"is_required_prescription_open\":\"1\",\"prescription_goodsids\":\"12\",\"amount_formated\"");
        Activity confirm = Ui.until(Shop.open(ConfirmActivity.class, "cart_to_confirm", rx, "sel_goods", "901"), "去完善");
        int mark = Shop.mark();
        Ui.tap(confirm, "支付宝");
        TestServer.sent(confirm, mark, "step", "select_payment");
        mark = Shop.mark();
        Ui.tap(confirm, "提交订单");
        Shop.started();
        Ui.tap(Ui.until(confirm, "该药品需要凭处方购买，请上传处方或填写疾病信息"), "立即填写");
        Intent note = Shop.awaitStart();
        assertEquals(ZYSCEditCfInfoActivity.class.getName(), note.getComponent().getClassName());
        assertEquals(null, Shop.sent(mark, "app/flow_new.php", "step", "done"));

        Activity edit = Ui.until(Robolectric.buildActivity(ZYSCEditCfInfoActivity.class, note).setup().get(), "猪瘟");
        assertTrue(Ui.shows(edit, "完善处方笺") && Ui.shows(edit, "猪") && Ui.shows(edit, "30日龄") && Ui.shows(edit, "公") && Ui.shows(edit, "10kg"));
        assertEquals("12", Shop.sent("app/flow_new.php", "step", "add_prescription").param("prescription_goodsids"));
        Ui.type(edit, "1", "");
        Ui.tap(edit, "确定");
        assertEquals("数量不能为空", ShadowToast.getTextOfLatestToast());
        Ui.type(edit, "请输入数量", "20");
        Ui.tap(edit, "确定");
        assertTrue("the note closes", edit.isFinishing());

        assertEquals("only the first disease is picked at first", "猪瘟", ((android.widget.TextView) Ui.find(confirm, "猪瘟")).getText().toString());
        Ui.find(confirm, "性别：公");
        Ui.tap(confirm, "提交订单");
        Request order = Shop.sent(confirm, mark, "app/flow_new.php", "step", "done");
        assertEquals("猪", order.param("animals"));
        assertEquals("猪瘟", order.param("disease"));
        assertEquals("30日龄", order.param("days"));
    }

    /** jobs-zysc 23: from checkout the addresses are listed, one is deleted, another picked for the order; a new one is filled in (empty fields refused) with its region picked level by level. */
    @Test
    public void addressesAreDeletedPickedAndAdded() throws Exception {
        String address = "{\"address_id\":\"%s\",\"consignee\":\"%s\",\"tel\":\"%s\",\"country\":\"1\",\"province\":\"15\",\"city\":\"%s\","
                + "\"district\":\"%s\",\"address\":\"%s\",\"address_desc\":\"%s\",\"default_address\":\"%s\"}";
        TestServer.reply("zysc_app_flow_new.php__step=consignee.json", "{\"code\":\"1\",\"data\":{\"consignee_list\":["
                + String.format(address, "3", "张三", "13812345678", "150", "1501", "文化路1号", "山东省济南市历下区 文化路1号", "1") + ","
                + String.format(address, "4", "李四", "13900001111", "151", "1511", "香港路8号", "山东省青岛市市南区 香港路8号", "0") + "]}}");
        TestServer.reply("zysc_app_user.php__act=drop_consignee.json", "{\"code\":\"1\",\"data\":{}}");
        Activity confirm = Ui.until(Shop.open(ConfirmActivity.class, "cart_to_confirm", CHECKOUT, "sel_goods", "901"), "张三");
        Shop.started();
        Ui.tap(confirm, "张三");
        Intent manageIntent = Shop.awaitStart();
        Activity manage = Ui.until(Robolectric.buildActivity(ManageAddressActivity.class, manageIntent).setup().get(), "李四");
        assertTrue(Ui.shows(manage, "山东省青岛市市南区 香港路8号") && Ui.shows(manage, "默认地址") && Ui.shows(manage, "设为默认"));

        Ui.tap(manage, "删除");  // the lower row's
        Ui.tap(Ui.until(manage, "确定删除该收货地址吗?"), "确定");
        assertEquals("4", Shop.sent(manage, 0, "app/user.php", "act", "drop_consignee").param("id"));

        int mark = Shop.mark();
        Ui.tap(manage, "张三");
        for (int i = 0; i < 40 && !manage.isFinishing(); i++) StartApp.step(manage);
        assertTrue("back to checkout", manage.isFinishing());
        Request picked = Shop.sent(mark, "app/flow_new.php", "step", "consignee");
        assertEquals("3", picked.param("address_id"));
        assertEquals("张三", picked.param("consignee"));
        assertEquals("文化路1号", picked.param("address"));

        Shop.started();
        Activity list = Robolectric.buildActivity(ManageAddressActivity.class).setup().get();
        Ui.tap(list, "新建收货地址");
        Activity create = Robolectric.buildActivity(CreateAddressActivity.class, Shop.awaitStart()).setup().get();
        Ui.tap(create, "保存");
        assertEquals("请完整填写信息", ShadowToast.getTextOfLatestToast());
        Ui.type(create, "收货人", "王五");
        Ui.type(create, "手机号码", "13700002222");
        Ui.type(create, "详细地址", "经十路9号");

        String region = "{\"region_id\":\"%s\",\"region_name\":\"%s\",\"region_type\":%s}";
        TestServer.reply("zysc_new_api_v1_regions_getRegions.json", "{\"code\":\"1\",\"data\":[" + String.format(region, "14", "山西省", 1) + ","
                + String.format(region, "15", "山东省", 1) + "]}");
        Ui.tap(create, "所在地区");
        Intent chooseIntent = Shop.awaitStart();
        Activity choose = Ui.until(Robolectric.buildActivity(ChooseAddressActivity.class, chooseIntent).setup().get(), "山东省");
        TestServer.reply("zysc_new_api_v1_regions_getRegions.json", "{\"code\":\"1\",\"data\":[" + String.format(region, "150", "济南市", 2) + ","
                + String.format(region, "151", "青岛市", 2) + "]}");
        Ui.tap(choose, "山东省");
        Ui.until(choose, "济南市");
        TestServer.reply("zysc_new_api_v1_regions_getRegions.json", "{\"code\":\"1\",\"data\":[" + String.format(region, "1501", "历下区", 3) + ","
                + String.format(region, "1502", "市中区", 3) + "]}");
        Ui.tap(choose, "济南市");
        Ui.tap(Ui.until(choose, "历下区"), "历下区");
        assertTrue("the region is handed back", choose.isFinishing());
        shadowOf(create).receiveResult(chooseIntent, shadowOf(choose).getResultCode(), shadowOf(choose).getResultIntent());
        assertTrue(Ui.shows(create, "山东省济南市历下区"));

        Ui.tap(create, "保存");
        for (int i = 0; i < 40 && !create.isFinishing(); i++) StartApp.step(create);
        assertEquals("收货地址新建成功", ShadowToast.getTextOfLatestToast());
        Request added = Shop.sent("app/flow_new.php", "step", "consignee");
        assertEquals("王五", added.param("consignee"));
        assertEquals("13700002222", added.param("tel"));
        assertEquals("15", added.param("province"));
        assertEquals("1501", added.param("district"));
        assertEquals("经十路9号", added.param("address"));
    }

    /** jobs-zysc 24 and jobs-core 50: paying reloads the order and hands it to Alipay, whose stand-in answers unpaid: the order opens; leaving asks first; a bank transfer shows its instructions. */
    @Test
    public void payingAnOrderLeftUnpaidOpensTheOrder() throws Exception {
        TestServer.reply("zysc_app_user.php__act=order_detail_new.json", "{\"code\":\"1\",\"data\":{\"order\":[{\"order_id\":\"5001\","
                + "\"order_sn\":\"2024030100001\",\"pay_type\":\"alipay_app\",\"pay_url\":\"out_trade_no=2024030100001&total_fee=70.00\","
                + "\"parameter_str\":{\"sign\":\"abc\",\"sign_type\":\"RSA\",\"package\":\"\"}}]}}");
        String payData = "{\"code\":\"1\",\"data\":{\"order_id\":\"5001\",\"order_sn\":\"2024030100001\",\"order_amount\":\"70.00\",\"pay_name\":\"支付宝\"}}";
        Activity pay = Ui.until(Shop.open(PayActivity.class, "pay_data", payData), "立即使用支付宝支付");
        assertTrue(Ui.shows(pay, "2024030100001") && Ui.shows(pay, "¥70.00"));
        Shop.started();
        Ui.tap(pay, "立即使用支付宝支付");
        Intent order = Shop.awaitStart();
        assertEquals("5001", Shop.sent("app/user.php", "act", "order_detail_new").param("order_id"));
        assertEquals("支付失败", ShadowToast.getTextOfLatestToast());
        assertEquals(ZYSCOrderDetailActivity.class.getName(), order.getComponent().getClassName());
        assertEquals("5001", order.getStringExtra("order_id"));

        Activity leave = Shop.open(PayActivity.class, "pay_data", payData);
        Ui.tap(leave, "返回");
        Ui.tap(Ui.until(leave, "您的订单在24小时内未支付，将被取消，请尽快完成支付。"), "确定离开");
        assertEquals("5001", Shop.awaitStart().getStringExtra("order_id"));

        Activity bank = Shop.open(PayActivity.class, "pay_data", payData.replace("支付宝", "银行汇款")
                .replace("}}", ",\"pay_desc\":\"户名：猪易通|账号：6222 0000|注意事项：转账时请备注订单号\"}}"));
        assertTrue(Ui.shows(bank, "注意事项：转账时请备注订单号") && Ui.shows(bank, "银行汇款"));
        assertFalse("no pay button for a transfer", Ui.shows(bank, "立即使用支付宝支付"));
    }
}
