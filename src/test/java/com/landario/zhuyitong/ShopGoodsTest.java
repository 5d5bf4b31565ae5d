package com.landario.zhuyitong;

import android.app.Activity;
import android.content.Intent;

import com.landario.zhuyitong.zysc.ConfirmActivity;
import com.landario.zhuyitong.zysc.GoodsDetailCommentActivity;
import com.landario.zhuyitong.zysc.GoodsDetailsActivity;
import com.landario.zhuyitong.zysc.StoreActivity;
import com.landario.zhuyitong.zysc.ZYSCAllMyQuestionListActivity;
import com.landario.zhuyitong.zysc.ZYSCGwzxListActivity;
import com.landario.zhuyitong.zysc.ZYSCJjtzActivity;
import com.landario.zhuyitong.zysc.ZYSCWyzxActivity;
import com.landario.zhuyitong.zysc.ZYSCYHTCActivity;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import zyt.stub.server.Request;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

/** A goods: its details, specs and cart, reviews, questions, price alert, top-up to a promotion, bundles. */
@RunWith(RobolectricTestRunner.class)
@org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE)
public class ShopGoodsTest {

    static final String DETAILS = "{\"code\":\"1\",\"data\":{\"goods\":{\"goods_id\":\"12\",\"goods_name\":\"氟苯尼考粉\",\"shop_price\":\"30.00\","
            + "\"suppliers_id\":\"88\",\"cat_id\":\"284\",\"min_number\":\"1\",\"goods_number\":\"50\",\"sales_count\":\"30\"},\"pictures\":[{\"img_url\":\"\"},{\"img_url\":\"\"}],"
            + "\"spe\":[{\"attr_type\":\"1\",\"name\":\"规格\",\"values\":[{\"id\":\"101\",\"label\":\"100g\"},{\"id\":\"102\",\"label\":\"500g\"}]}],"
            + "\"comment_count\":\"2\",\"comment_list\":[{\"username\":\"老王\",\"rank\":\"5\",\"content\":\"效果不错\"},{\"username\":\"小李\",\"rank\":\"4\",\"content\":\"发货快\"}],"
            + "\"user_tel\":\"13812345678\",\"region_name\":\"山东省\",\"region_id\":\"15\",\"shipping_fee_desc\":\"运费10元\",\"zxcomment_count\":\"1\",\"zxcomment_list\":[{\"content\":\"保育猪能用吗\",\"reply\":\"可以\"}]}}";

    /** A store coupon of the goods, not yet claimed (status 0). */
    static final String COUPON = "{\"id\":\"31\",\"type_name\":\"瑞普满减券\",\"type_money\":\"10.00\",\"min_goods_amount\":\"100.00\",\"end_desc\":\"06-30到期\",\"status\":\"0\"}";

    @BeforeClass
    public static void server() throws Exception {
        TestServer.start();
        TestServer.reply("zysc_new_api_v1_goods_goodsDetails.json", DETAILS.replace("\"comment_count\"", "\"bonus_list\":[" + COUPON + "],\"comment_count\""));
        TestServer.reply("zysc_new_api_v1_suppliers_suppliers.json", "{\"code\":\"1\",\"data\":{\"suppliers_id\":\"88\",\"suppliers_name\":\"瑞普生物旗舰店\"}}");
    }

    @Before
    public void login() {
        Shop.login();
    }

    /** jobs-zysc 13: a goods shows its name, price and reviews from the reply; its store coupon is claimed in the coupons' pop-up; its store opens from the bottom bar. */
    @Test
    public void aGoodsShowsItsDetails() throws Exception {
        Activity goods = Ui.until(Shop.open(GoodsDetailsActivity.class, "goods_id", "12"), "氟苯尼考粉");
        assertEquals("12", Shop.sent("goods/goodsDetails").param("goods_id"));
        TestServer.reply("zysc_new_api_v1_goods_goodsPromotion.json", "{\"code\":\"1\",\"data\":{\"bonus_list\":[" + COUPON + "]}}");
        TestServer.reply("zysc_app_user.php__act=act_add_bonus.json", "{\"code\":\"1\",\"message\":\"领取成功\"}");
        Shop.seek(goods, "满100减10");
        Ui.touch(goods, "领券");
        Ui.until(goods, "瑞普满减券");
        assertEquals("12", Shop.sent("goods/goodsPromotion", "is_suppliers", "0").param("goods_id"));
        Ui.readable(goods, "立即领取");
        TestServer.reply("zysc_new_api_v1_goods_goodsPromotion.json", "{\"code\":\"1\",\"data\":{\"bonus_list\":[" + COUPON.replace("\"status\":\"0\"", "\"status\":\"1\"") + "]}}");
        int mark = Shop.mark();
        Ui.touch(goods, "立即领取");
        assertEquals("31", Shop.sent(goods, mark, "app/user.php", "act", "act_add_bonus").param("id"));
        Ui.until(goods, "立即使用");
        Ui.readable(goods, "立即使用");
        assertTrue(Ui.shows(goods, "已领取"));
        Ui.touch(goods, "关闭");
        assertFalse(Ui.shows(goods, "立即使用"));
        Shop.seek(goods, "效果不错");
        Shop.started();
        Ui.tap(goods, "店铺");
        Intent store = Shop.started();
        assertEquals(StoreActivity.class.getName(), store.getComponent().getClassName());
        assertEquals("88", store.getStringExtra("suppliers_id"));
    }

    /**
     * jobs-zysc 14: the popup first claims the goods' coupons, then shows its specs; a spec and quantity picked there go
     * to the cart (its count of two digits shown whole); buy-now checks the picked goods out.
     */
    @Test
    public void aPickedSpecGoesToTheCartOrStraightToCheckout() throws Exception {
        TestServer.reply("zysc_app_flow_new.php__step=add_to_cart.json", "{\"code\":\"1\",\"data\":{\"all_num\":\"11\"}}");
        TestServer.reply("zysc_new_api_v1_goods_receiveBonus.json", "{\"code\":\"1\",\"message\":\"领取成功\"}");
        Activity goods = Ui.until(Shop.open(GoodsDetailsActivity.class, "goods_id", "12"), "氟苯尼考粉");
        Ui.readable(goods, "加入购物车", 4.5);
        int mark = Shop.mark();
        Ui.touch(goods, "加入购物车");
        assertEquals("12", Shop.sent(goods, mark, "goods/receiveBonus").param("goods_id"));
        StartApp.step(goods);  // the claim's reply builds the popup's specs
        Ui.touch(Ui.until(goods, "数量"), "500g");
        assertSame("the popup's 500g", Ui.roots(goods).get(0), Ui.find(goods, "500g").getRootView());
        Ui.readable(goods, "500g");
        Ui.tap(goods, "增加");
        Ui.tap(goods, "加入购物车");
        for (int i = 0; i < 40 && !Ui.texts(goods).contains("11"); i++) StartApp.step(goods);
        Ui.readable(goods, "11");
        assertEquals("the cart count of the reply, on one line", 1, ((android.widget.TextView) Ui.find(goods, "11")).getLineCount());
        org.json.JSONObject added = new org.json.JSONObject(Shop.sent("app/flow_new.php", "step", "add_to_cart").param("goods"));
        assertEquals("12", added.getString("goods_id"));
        assertEquals("2", added.getString("number"));
        assertEquals("500g", added.getJSONArray("spec").getString(0));

        TestServer.reply("zysc_app_flow_new.php__step=add_to_cart.json", "{\"code\":\"1\",\"data\":{\"is_immediate\":\"1\",\"sel_goods\":\"555\"}}");
        TestServer.reply("zysc_app_flow_new.php__act=checkout.json", "{\"code\":\"1\",\"data\":{}}");
        Ui.tap(goods, "立即购买");
        Shop.started();
        Ui.tap(Ui.until(goods, "数量"), "立即购买");
        Intent confirm = Shop.awaitStart();
        assertEquals(ConfirmActivity.class.getName(), confirm.getComponent().getClassName());
        assertEquals("555", confirm.getStringExtra("sel_goods"));
        assertEquals("555", Shop.sent("app/flow_new.php", "act", "checkout").param("sel_goods"));
        assertEquals("1", new org.json.JSONObject(Shop.sent("app/flow_new.php", "step", "add_to_cart").param("goods")).getString("is_immediate"));
    }

    /** jobs-zysc 15: 查看全部 in the details opens the goods' reviews; the pictures filter asks for reviews with pictures. */
    @Test
    public void reviewsListAndFilterByPictures() throws Exception {
        Activity goods = Ui.until(Shop.open(GoodsDetailsActivity.class, "goods_id", "12"), "氟苯尼考粉");
        Shop.seek(goods, "查看全部");
        Shop.started();
        Ui.tap(goods, "查看全部");
        Intent all = Shop.started();
        assertEquals(GoodsDetailCommentActivity.class.getName(), all.getComponent().getClassName());
        assertEquals("12", all.getStringExtra("goods_id"));

        TestServer.reply("zysc_new_api_v1_comment_commentList.json", "{\"code\":\"1\",\"data\":{\"comment_num\":2,\"count_img\":1,\"count_noimg\":1,"
                + "\"rank_pc\":\"98\",\"page\":{\"page_all_num\":1},\"data\":[{\"username\":\"老王\",\"rank\":\"5\",\"content\":\"效果不错\",\"add_time\":\"2024-03-01\"},"
                + "{\"username\":\"小李\",\"rank\":\"4\",\"content\":\"发货快\",\"add_time\":\"2024-03-02\",\"re_username\":\"掌柜\",\"re_content\":\"谢谢\"}]}}");
        Activity reviews = Ui.until(Shop.open(GoodsDetailCommentActivity.class, "goods_id", "12"), "发货快");
        assertTrue(Ui.shows(reviews, "商品评论") && Ui.shows(reviews, "好评98%") && Ui.shows(reviews, "掌柜: 谢谢"));
        assertEquals("12", Shop.sent("comment/commentList").param("goods_id"));
        Ui.tap(reviews, "图/视频(1)");
        for (int i = 0; i < 40 && !"1".equals(Shop.sent("comment/commentList").param("img")); i++) StartApp.step(reviews);
        assertEquals("1", Shop.sent("comment/commentList").param("img"));
    }

    /**
     * jobs-zysc 16: the goods' questions list from the details; a question asked for the goods is sent (an empty one is
     * refused with the code's message); my questions list the questions with their answers.
     */
    @Test
    public void askAboutAGoodsAndSeeMyQuestions() throws Exception {
        Activity goods = Ui.until(Shop.open(GoodsDetailsActivity.class, "goods_id", "12"), "氟苯尼考粉");
        Shop.seek(goods, "全部咨询");
        Shop.started();
        Ui.tap(goods, "全部咨询");
        assertEquals("12", Shop.started().getStringExtra("goodid"));

        TestServer.reply("zysc_app_goods.php__act=zxcomment_list.json", "{\"code\":\"1\",\"data\":{\"page\":{\"page\":1,\"page_all_num\":1},\"comment_lists\":["
                + "{\"username\":\"老王\",\"content\":\"保育猪能用吗\",\"re_content\":\"可以\"},{\"username\":\"小李\",\"content\":\"多久见效\"}]}}");
        Activity questions = Ui.until(Shop.open(ZYSCGwzxListActivity.class, "goodid", "12"), "多久见效");
        assertTrue(Ui.shows(questions, "保育猪能用吗") && Ui.shows(questions, "可以"));
        Ui.tap(questions, "我要咨询");
        assertEquals("12", Shop.started().getStringExtra("goodid"));

        TestServer.reply("zysc_app_goods.php__act=add_zxcomment.json", "{\"code\":\"1\",\"message\":\"\"}");
        Activity ask = Shop.open(ZYSCWyzxActivity.class, "goodid", "12");
        Ui.tap(ask, "提交");
        assertEquals("咨询内容不能为空!", ShadowToast.getTextOfLatestToast());
        Ui.type(ask, "请输入您要咨询的内容", "一次用多少");
        Ui.tap(ask, "提交");
        for (int i = 0; i < 40 && !ask.isFinishing(); i++) StartApp.step(ask);
        assertTrue("closes after sending", ask.isFinishing());
        Request question = Shop.sent("app/goods.php", "act", "add_zxcomment");
        assertEquals("12", question.param("id"));
        assertEquals("一次用多少", question.param("content"));

        TestServer.reply("zysc_app_user.php__act=customer.json", "{\"code\":\"1\",\"data\":{\"page\":{\"page\":1,\"page_all_num\":1},\"goods_list\":["
                + "{\"goods_id\":\"12\",\"goods_name\":\"氟苯尼考粉\",\"content\":\"一次用多少\",\"recontent\":\"每吨水100克\"},{\"goods_id\":\"\",\"content\":\"几天发货\"}]}}");
        Activity mine = Ui.until(Shop.open(ZYSCAllMyQuestionListActivity.class), "每吨水100克");
        assertTrue(Ui.shows(mine, "一次用多少") && Ui.shows(mine, "几天发货"));
    }

    /** jobs-zysc 17: 降价通知 opens with the user's phone; the alert is sent with the phone and the switches (an empty phone is refused). */
    @Test
    public void aPriceDropAlertIsSetForTheGoods() throws Exception {
        Activity goods = Ui.until(Shop.open(GoodsDetailsActivity.class, "goods_id", "12"), "氟苯尼考粉");
        Shop.started();
        Ui.tap(goods, "降价通知");
        Intent alertScreen = Shop.started();
        assertEquals("12", alertScreen.getStringExtra("goodsid"));
        assertEquals("13812345678", alertScreen.getStringExtra("phone"));

        TestServer.reply("zysc_app_pricecut.php.json", "{\"code\":\"1\",\"message\":\"设置成功\"}");
        Activity alert = Shop.open(ZYSCJjtzActivity.class, "goodsid", "12", "phone", "");
        Ui.type(alert, "请输入手机号", " ");
        Ui.tap(alert, "提交");
        assertEquals("手机号不能为空", ShadowToast.getTextOfLatestToast());
        Ui.type(alert, "请输入手机号", "13912345678");
        Ui.tap(alert, "客服电话通知");
        Ui.tap(alert, "提交");
        for (int i = 0; i < 40 && !alert.isFinishing(); i++) StartApp.step(alert);
        assertEquals("设置成功", ShadowToast.getTextOfLatestToast());
        Request sent = Shop.sent("app/pricecut.php");
        assertEquals("12", sent.param("goods_id"));
        assertEquals("13912345678", sent.param("mobile"));
        assertEquals("1", sent.param("is_message"));
        assertEquals("1", sent.param("is_tel"));
    }

    /** jobs-zysc 18: the top-up hint opens the goods of its promotion; one added there is checked out with 去结算 (none added: refused). */
    @Test
    public void goodsAddedToReachAPromotionAreCheckedOut() throws Exception {
        TestServer.reply("zysc_new_api_v1_goods_favourable.json", "{\"code\":\"1\",\"data\":{\"desc\":[{\"title\":\"再买20元可减10元\",\"act_id\":\"7\"}]}}");
        TestServer.reply("zysc_new_api_v1_goods_favourableGoods.json", "{\"code\":\"1\",\"data\":{\"page\":{\"page_all_num\":1},\"data\":["
                + "{\"goods_id\":\"21\",\"goods_name\":\"泰乐菌素\",\"shop_price\":\"45.00\",\"sales_count\":\"9\",\"cart_number\":0},"
                + "{\"goods_id\":\"22\",\"goods_name\":\"维生素C粉\",\"shop_price\":\"15.00\",\"sales_count\":\"3\",\"cart_number\":0}]}}");
        TestServer.reply("zysc_app_flow_new.php__step=add_to_cart.json", "{\"code\":\"1\",\"data\":{\"rec_id\":\"901\",\"all_num\":\"6\"}}");
        Activity goods = Ui.until(Shop.open(GoodsDetailsActivity.class, "goods_id", "12"), "再买20元可减10元");
        Ui.tap(goods, "去凑单");
        Ui.until(goods, "维生素C粉");
        assertEquals("7", Shop.sent("goods/favourableGoods").param("act_id"));
        Ui.tap(goods, "去结算");
        assertEquals("您还没有选择商品", ShadowToast.getTextOfLatestToast());
        int cut = Shop.mark();
        Ui.tap(goods, "减少");  // a goods not in the cart: its greyed minus takes nothing out of the cart
        for (int i = 0; i < 10; i++) StartApp.step(goods);
        assertTrue(Shop.sent(cut, "app/flow_new.php", "step", "drop_goods") == null);

        Ui.tap(goods, "增加");
        for (int i = 0; i < 40 && !Ui.texts(goods).contains("1"); i++) StartApp.step(goods);
        assertEquals("one of the listed goods", "22", new org.json.JSONObject(Shop.sent("app/flow_new.php", "step", "add_to_cart").param("goods")).getString("goods_id"));
        Shop.started();
        Ui.tap(goods, "去结算");
        Intent checkout = Shop.awaitStart();
        assertEquals(ConfirmActivity.class.getName(), checkout.getComponent().getClassName());
        assertEquals("901", checkout.getStringExtra("sel_goods"));
    }

    /** jobs-zysc 19: a bundle of the goods opens with its goods and price; bought with a quantity it goes to checkout; another bundle opens on a tap. */
    @Test
    public void aBundleIsBoughtWithItsQuantity() throws Exception {
        TestServer.reply("zysc_app_goods.php__act=package_goods.json", "{\"code\":\"1\",\"data\":{\"package_goods_list\":["
                + "{\"act_id\":\"5\",\"act_name\":\"驱虫套餐\",\"act_desc\":\"两件组合\",\"package_price\":\"80.00\",\"saving\":\"10.00\","
                + "\"goods_list\":[{\"goods_id\":\"12\",\"goods_name\":\"氟苯尼考粉\"},{\"goods_id\":\"21\",\"goods_name\":\"泰乐菌素\"}]},"
                + "{\"act_id\":\"6\",\"act_name\":\"保健套餐\",\"act_desc\":\"三件组合\",\"package_price\":\"60.00\",\"saving\":\"5.00\","
                + "\"goods_list\":[{\"goods_id\":\"22\",\"goods_name\":\"维生素C粉\"}]}]}}");
        TestServer.reply("zysc_app_flow_new.php__act=add_package_to_cart.json", "{\"code\":\"1\",\"data\":{}}");
        TestServer.reply("zysc_app_flow_new.php__act=checkout.json", "{\"code\":\"1\",\"data\":{}}");
        Activity bundles = Ui.until(Shop.open(ZYSCYHTCActivity.class, "act_id", "5", "good_id", "12"), "泰乐菌素");
        assertTrue(Ui.shows(bundles, "优惠套餐") && Ui.shows(bundles, "立省¥10.00"));
        assertEquals("5", Shop.sent("app/goods.php", "act", "package_goods").param("id"));
        Ui.tap(bundles, "增加");
        Shop.started();
        Ui.tap(bundles, "立即购买");
        Intent checkout = Shop.awaitStart();
        assertEquals(ConfirmActivity.class.getName(), checkout.getComponent().getClassName());
        Request added = Shop.sent("app/flow_new.php", "act", "add_package_to_cart");
        assertEquals("5", added.param("package_id"));
        assertEquals("2", added.param("number"));
        Ui.type(bundles, "2", "2147483647");
        assertTrue(Ui.shows(bundles, "2147483647"));

        Ui.tap(bundles, "保健套餐");
        Shop.seek(bundles, "维生素C粉");
    }
}
