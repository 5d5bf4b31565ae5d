package com.landario.zhuyitong;

import android.app.Activity;

import android.content.Intent;
import android.webkit.WebView;

import com.landario.zhuyitong.msg.ZYSCMessageActActivity;
import com.landario.zhuyitong.msg.ZYSCMessageInteractionActivity;
import com.landario.zhuyitong.msg.ZYSCMessageOrderActivity;
import com.landario.zhuyitong.zysc.GoodsDetailsActivity;
import com.landario.zhuyitong.zysc.MyWebViewActivity;
import com.landario.zhuyitong.zysc.ZYSCJfdhActivity;
import com.landario.zhuyitong.zysc.ZYSCWszcdaActivity;
import com.landario.zhuyitong.base.ListSelectorActivity;
import com.landario.zhuyitong.zysc.ZYSCUpImgActivity;
import com.landario.zhuyitong.zysc.ZYSCQianDaoActivity;
import com.landario.zhuyitong.zysc.ZYSCAllOrderActivity;
import com.landario.zhuyitong.zysc.ZYSCFxscApplyActivity;
import com.landario.zhuyitong.zysc.ZYSCMyStreetActivity;
import com.landario.zhuyitong.zysc.StoreActivity;
import com.landario.zhuyitong.zysc.ZYSCOrderDetailActivity;
import com.landario.zhuyitong.zysc.ZYSCSuggestActivity;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import zyt.stub.server.Request;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** The shop's own corner of the user: personal centre, my street, messages, profile, feedback, backgrounds, points wheel, sign-in, timed tasks. */
@RunWith(RobolectricTestRunner.class)
@org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE)
public class ShopMeTest {

    @BeforeClass
    public static void server() throws Exception {
        TestServer.start();
    }

    @Before
    public void login() {
        Shop.login();
    }

    /** jobs-zysc 54: feedback goes out with the phone and the message; a wrong phone or an empty message is refused first. 售后服务's call dialog closes by its 关闭. */
    @Test
    public void feedbackIsSent() throws Exception {
        TestServer.reply("zysc_app_user.php__act=act_add_message.json", "{\"code\":\"1\",\"message\":\"感谢您的反馈\"}");
        Activity suggest = Shop.open(ZYSCSuggestActivity.class);
        Ui.tap(suggest, "售后服务");  // the call dialog: its close control shows its word and takes a finger's tap
        Ui.readable(suggest, "拨打");
        Ui.readable(suggest, "关闭");  // a word, not an empty strip
        Ui.touch(suggest, "关闭");
        assertFalse(Ui.shows(suggest, "拨打"));
        Ui.type(suggest, "手机号", "1681234567");
        Ui.tap(suggest, "提交");
        assertEquals("请填写正确的手机号", ShadowToast.getTextOfLatestToast());
        Ui.type(suggest, "1681234567", "13912345678");
        Ui.tap(suggest, "提交");
        assertEquals("意见内容不能为空", ShadowToast.getTextOfLatestToast());
        assertNull(Shop.sent("app/user.php", "act", "act_add_message"));
        Ui.type(suggest, "意见内容", "发货太慢");
        Ui.tap(suggest, "提交");
        for (int i = 0; i < 40 && !suggest.isFinishing(); i++) StartApp.step(suggest);
        Request sent = Shop.sent("app/user.php", "act", "act_add_message");
        assertEquals("13912345678", sent.param("tel"));
        assertEquals("发货太慢", sent.param("msg_content"));
        assertEquals("感谢您的反馈", ShadowToast.getTextOfLatestToast());
        assertTrue(suggest.isFinishing());
    }

    /** jobs-zysc 52: order, activity and interaction messages list by their status; a tapped message opens its order or store. */
    @Test
    public void shopMessagesAreRead() throws Exception {
        String list = "{\"code\":\"1\",\"data\":{\"page\":{\"page_all_num\":1},\"list\":["
                + "{\"add_time\":\"05-20\",\"message_title\":\"%s\",\"message\":\"订单已发货\",\"type_id\":\"%s\",\"item_id\":\"%s\",\"url\":\"\"},"
                + "{\"add_time\":\"05-21\",\"message_title\":\"%s\",\"message\":\"看看新品\",\"type_id\":\"14\",\"item_id\":\"\",\"url\":\"\"}]}}";
        TestServer.reply("zysc_app_message_list.php__act=list.json", String.format(list, "您的订单已发货", "1", "880", "评价有礼"));
        Activity orders = Ui.until(Shop.open(ZYSCMessageOrderActivity.class), "您的订单已发货");
        assertTrue(Ui.texts(orders).toString(), Ui.shows(orders, "猪易商城助手") && Ui.shows(orders, "评价有礼"));
        assertEquals("1", Shop.sent("app/message_list.php", "act", "list").param("status"));
        Shop.started();
        Ui.tap(orders, "您的订单已发货");
        Intent order = Shop.started();
        assertEquals(ZYSCOrderDetailActivity.class.getName(), order.getComponent().getClassName());
        assertTrue(String.valueOf(order.getExtras()), String.valueOf(order.getExtras()).contains("order_id=880"));

        TestServer.reply("zysc_app_message_list.php__act=list.json", String.format(list, "店铺上新啦", "10", "9", "五一大促"));
        Activity acts = Ui.until(Shop.open(ZYSCMessageActActivity.class), "店铺上新啦");
        assertTrue(Ui.texts(acts).toString(), Ui.shows(acts, "猪易福利官") && Ui.shows(acts, "五一大促"));
        assertEquals("3", Shop.sent("app/message_list.php", "act", "list").param("status"));
        Ui.tap(acts, "店铺上新啦");
        Intent store = Shop.started();
        assertEquals(StoreActivity.class.getName(), store.getComponent().getClassName());

        TestServer.reply("zysc_app_message_list.php__act=list.json", String.format(list, "商家回复了您", "12", "", "有人点赞"));
        Activity talk = Ui.until(Shop.open(ZYSCMessageInteractionActivity.class), "商家回复了您");
        assertTrue(Ui.texts(talk).toString(), Ui.shows(talk, "留言互动") && Ui.shows(talk, "有人点赞"));
        assertEquals("4", Shop.sent("app/message_list.php", "act", "list").param("status"));
    }

    /** jobs-zysc 51: the me tab's shop block shows the order counts and shop shortcuts; they open orders, my street, and the cloud-shop application for a user who is no distributor. */
    @Test
    public void shopBlockOfTheMeTabOpensItsPages() throws Exception {
        TestServer.reply("zysc_app_user.php.json", "{\"code\":1,\"data\":{\"pay_points\":\"260\",\"watpay_order_count\":\"2\",\"send_order_conut\":\"3\"}}");
        TestServer.reply("zysc_app_user.php__act=is_drp_user.json", "{\"code\":1,\"data\":{\"drp_uid\":\"0\"}}");
        TestServer.reply("zysc_new_api_v1_block_blockItem.json", "{\"code\":1,\"data\":[{\"title\":\"猪易云店\",\"imageurl\":\"http://127.0.0.1:9/y.png\"},"
                + "{\"title\":\"新人专享\",\"imageurl\":\"http://127.0.0.1:9/x.png\",\"url\":\"http://127.0.0.1:9/new\"}]}");
        PersonTest.loggedIn();
        int mark = Shop.mark();
        Activity main = PersonTest.meTab();
        Ui.until(main, "260");
        if (Ui.shows(main, "跳过")) Ui.tap(main, "跳过");
        if (Ui.shows(main, "去报价")) Ui.tap(main, "取消");
        Shop.seek(main, "待发货");
        assertTrue("the counts of 待付款 and 待发货 show: " + Ui.texts(main), Ui.texts(main).contains("2") && Ui.texts(main).contains("3"));
        android.view.View icon = ((android.view.ViewGroup) Ui.find(main, "待付款").getParent()).getChildAt(0);  // the icon's badge frame, as wide as its column
        int[] at = new int[2];
        icon.getLocationInWindow(at);
        android.graphics.Bitmap shot = Ui.drawn(main.getWindow().getDecorView());
        assertTrue("each icon is its own shape in its column, not a band", shot.getPixel(at[0] + 1, at[1] + icon.getHeight() / 2) != shot.getPixel(at[0] + icon.getWidth() / 2, at[1] + icon.getHeight() / 2));
        assertEquals("5", TestServer.sent(main, mark, "act", "is_drp_user").param("user_id"));
        Shop.started();
        Shop.tap(main, "待发货");
        Intent orders = Shop.started();
        assertEquals(ZYSCAllOrderActivity.class.getName(), orders.getComponent().getClassName());
        Shop.tap(main, "收藏商品");
        assertEquals(ZYSCMyStreetActivity.class.getName(), Shop.started().getComponent().getClassName());
        Shop.seek(main, "收货地址");
        Shop.tap(main, "猪易云店");
        Shop.until(main, ZYSCFxscApplyActivity.class);
    }

    /** jobs-zysc 50: my street lists my footprints, then my favourites by tab; a goods opens its page. */
    @Test
    public void myStreetListsFootprintsAndFavourites() throws Exception {
        TestServer.reply("zysc_app_user.php__act=user_views.json", "{\"code\":\"1\",\"data\":{\"page\":{\"page_all_num\":1},\"goods_list\":[" + ShopListTest.GOODS + "]}}");
        TestServer.reply("zysc_app_user.php__act=collection_list.json", "{\"code\":\"1\",\"data\":{\"page\":{\"page_all_num\":1},\"goods_list\":["
                + "{\"goods_id\":\"21\",\"goods_name\":\"仔猪教槽料\",\"shop_price\":\"99.00\"},{\"goods_id\":\"22\",\"goods_name\":\"母猪预混料\",\"shop_price\":\"150.00\"}]}}");
        Activity street = Ui.until(Shop.open(ZYSCMyStreetActivity.class), "阿莫西林可溶性粉");
        assertTrue(Ui.texts(street).toString(), Ui.shows(street, "氟苯尼考粉"));
        Ui.tap(street, "收藏");
        Ui.until(street, "仔猪教槽料");
        assertNotNull(Shop.sent("app/user.php", "act", "collection_list"));
        Shop.started();
        Ui.tap(street, "母猪预混料");
        Intent goods = Shop.started();
        assertEquals(GoodsDetailsActivity.class.getName(), goods.getComponent().getClassName());
        assertEquals("22", goods.getStringExtra("goods_id"));
    }

    /** jobs-zysc 47: the points page of a user not signed in today offers the day's points; signing in sends the sign-in and says the reward. */
    @Test
    public void dailySignInGivesPoints() throws Exception {
        TestServer.reply("zysc_app_exchange.php__act=list.json", "{\"code\":\"1\",\"data\":{\"is_sign\":\"0\",\"sign_points\":\"5\",\"pay_points\":\"260\",\"guize\":[{\"name\":\"浏览商品\",\"points\":\"10\",\"rank_points\":\"5\"}],\"page\":{\"page_all_num\":\"1\"},\"goodslist\":["
                + "{\"goods_id\":\"31\",\"goods_name\":\"保温灯\",\"exchange_integral\":\"300\",\"market_price\":\"30.00\"},"
                + "{\"goods_id\":\"32\",\"goods_name\":\"注射器\",\"exchange_integral\":\"100\",\"market_price\":\"10.00\"}]}}");
        TestServer.reply("zysc_app_user.php__act=do_sign.json", "{\"code\":\"1\",\"data\":{\"info\":\"签到成功，获得5积分\"}}");
        Activity page = Ui.until(Shop.open(ZYSCQianDaoActivity.class), "领取5个购物积分");
        Ui.readable(page, "去完成", 4.5);  // the task's button and its icon
        android.view.ViewGroup task = (android.view.ViewGroup) Ui.find(page, "浏览商品").getParent();
        assertTrue("task icon " + task.getChildAt(0).getWidth() + " wide in a row of " + task.getWidth(), task.getChildAt(0).getWidth() < task.getWidth() / 2);
        Ui.tap(page, "签到");
        assertNotNull(Shop.sent(page, 0, "app/user.php", "act", "do_sign"));
        for (int i = 0; i < 40 && !"签到成功，获得5积分".equals(ShadowToast.getTextOfLatestToast()); i++) StartApp.step(page);
        assertEquals("签到成功，获得5积分", ShadowToast.getTextOfLatestToast());
        assertTrue(Ui.shows(page, "积分：10"));
    }

    /** jobs-zysc 55: the background picker offers the preset pictures and the user's own photo; a picked picture goes back to the caller. */
    @Test
    public void backgroundPictureIsPicked() throws Exception {
        TestServer.reply("zysc_new_api_v1_zhuecodeapi_getDefaultBackImg.json", "{\"code\":\"1\",\"data\":[\"http://127.0.0.1:9/bg1.png\",\"http://127.0.0.1:9/bg2.png\"]}");
        Activity picker = Shop.open(ZYSCUpImgActivity.class);
        for (int i = 0; i < 40 && !(Ui.find(picker, "背景图片") instanceof android.widget.ImageView); i++) StartApp.step(picker);  // the title (更换背景图片) shows the word from the start: wait for a picture of the reply
        assertTrue(Ui.texts(picker).toString(), Ui.shows(picker, "相册") && Ui.shows(picker, "拍照"));
        Ui.tap(picker, "背景图片");
        assertTrue(picker.isFinishing());
        org.robolectric.shadows.ShadowActivity shadow = org.robolectric.Shadows.shadowOf(picker);
        assertEquals(Activity.RESULT_OK, shadow.getResultCode());
        String picked = shadow.getResultIntent().getStringExtra("request_code");
        assertTrue(picked, picked.matches("http://127\\.0\\.0\\.1:9/bg[12]\\.png"));
    }

    /** jobs-zysc 53: the farm profile is filled from the saved one, the breeding mode is picked from the list, and the profile goes out; no mode picked is said. */
    @Test
    public void farmProfileIsSaved() throws Exception {
        TestServer.reply("zysc_app_user.php__act=profile.json", "{\"code\":\"1\",\"data\":{\"user_info\":{\"sex\":\"2\",\"birthday\":\"1980-5-1\",\"mobile_phone\":\"13912345678\",\"farms_number\":\"0\"},"
                + "\"industry_category_arr\":[{\"name\":\"自繁自养\",\"val\":1},{\"name\":\"专业育肥\",\"val\":2}]}}");
        TestServer.reply("zysc_app_user.php__act=act_edit_profile.json", "{\"code\":\"1\",\"message\":\"保存成功\"}");
        Intent open = new Intent(org.robolectric.RuntimeEnvironment.getApplication(), ZYSCWszcdaActivity.class).putExtra("hasWs", true);
        Activity profile = org.robolectric.Robolectric.buildActivity(ZYSCWszcdaActivity.class, open).setup().get();
        Ui.until(profile, "13912345678");
        assertTrue(Ui.texts(profile).toString(), Ui.shows(profile, "修改实名认证") && Ui.shows(profile, "1980-5-1"));
        Ui.tap(profile, "提交");
        assertEquals("养殖模式不能为空", ShadowToast.getTextOfLatestToast());
        Shop.started();
        Ui.tap(profile, "养殖模式");
        Intent modes = Shop.started();
        assertEquals(ListSelectorActivity.class.getName(), modes.getComponent().getClassName());
        assertEquals("专业育肥", modes.getStringArrayExtra("data")[1]);
        org.robolectric.Shadows.shadowOf(profile).receiveResult(modes, Activity.RESULT_OK, new Intent().putExtra("index", 1));
        Ui.type(profile, "验证码", "2468");
        Ui.type(profile, "存栏母猪数", "50");
        Ui.type(profile, "年出栏商品猪数", "900");
        Ui.type(profile, "从业年数", "8");
        Ui.tap(profile, "提交");
        Request sent = Shop.sent(profile, 0, "app/user.php", "act", "act_edit_profile");
        assertEquals("2", sent.param("industry_category"));
        assertEquals("2", sent.param("sex"));
        assertEquals("13912345678", sent.param("mobile_phone"));
        assertEquals("50", sent.param("farms_number"));
        assertEquals("900", sent.param("farms_out_number"));
        assertEquals("1980-5-1", sent.param("birthday"));
    }

    /** jobs-zysc 46: the points wheel asks before spending 猪易豆, then draws with its activity. */
    @Test
    public void pointsWheelDraws() throws Exception {
        TestServer.reply("zysc_new_api_v1_lottery_getPrizeList.json", "{\"code\":\"1\",\"data\":{\"activity\":{\"is_show\":\"1\",\"consume\":10,\"activity_desc\":\"每次10猪易豆\"},\"list\":[{\"id\":\"1\",\"goods_name\":\"奖品1\",\"imageurl\":\"http://127.0.0.1:9/p1.png\"},{\"id\":\"2\",\"goods_name\":\"奖品2\",\"imageurl\":\"http://127.0.0.1:9/p2.png\"},{\"id\":\"3\",\"goods_name\":\"奖品3\",\"imageurl\":\"http://127.0.0.1:9/p3.png\"},{\"id\":\"4\",\"goods_name\":\"奖品4\",\"imageurl\":\"http://127.0.0.1:9/p4.png\"},{\"id\":\"5\",\"goods_name\":\"奖品5\",\"imageurl\":\"http://127.0.0.1:9/p5.png\"},{\"id\":\"6\",\"goods_name\":\"奖品6\",\"imageurl\":\"http://127.0.0.1:9/p6.png\"},{\"id\":\"7\",\"goods_name\":\"奖品7\",\"imageurl\":\"http://127.0.0.1:9/p7.png\"},{\"id\":\"8\",\"goods_name\":\"奖品8\",\"imageurl\":\"http://127.0.0.1:9/p8.png\"}]}}");
        TestServer.reply("zysc_new_api_v1_lottery_lotteryDraw.json", "{\"code\":\"1\",\"data\":{\"id\":\"3\",\"lottery_log_id\":\"77\",\"goods_name\":\"奖品3\",\"goods_type\":\"1\",\"user_pay_points\":\"90\"}}");
        TestServer.reply("zysc_new_api_v1_lottery_getLastLotteryAddress.json", "{\"code\":\"1\",\"data\":{\"province_code\":\"37\",\"city_code\":\"3701\",\"area_code\":\"370102\",\"province\":\"山东省\",\"city\":\"济南市\",\"area\":\"历下区\"}}");
        Activity wheel = Shop.open(ZYSCJfdhActivity.class);
        Shop.seek(wheel, "参与1次");
        Ui.tap(wheel, "参与1次");
        Ui.until(wheel, "本次抽奖将消耗10个猪易豆");
        Ui.tap(wheel, "立即抽奖");
        assertEquals("1", Shop.sent(wheel, 0, "lottery/lotteryDraw").param("activity_id"));
        assertEquals("1", Shop.sent("lottery/getPrizeList").param("activity_id"));
        for (int i = 0; i < 40 && !Ui.texts(wheel).toString().contains("猪易豆：90"); i++) StartApp.step(wheel);
        assertTrue("the balance after the draw shows: " + Ui.texts(wheel), Ui.texts(wheel).toString().contains("猪易豆：90"));
        // a goods prize: the wheel stops on a timer of real time, then 去领取 opens the address form, whose 提交 posts the typed address
        for (int i = 0; i < 80 && !Ui.shows(wheel, "去领取"); i++) { Thread.sleep(50); StartApp.step(wheel); }
        Ui.readable(wheel, "去领取", 4.5);
        Ui.tap(wheel, "去领取");
        Ui.tap(wheel, "提交");
        assertEquals("真实姓名不能为空", ShadowToast.getTextOfLatestToast());
        Ui.type(wheel, "收货人", "张三");
        Ui.type(wheel, "手机号", "13800000000");
        Ui.type(wheel, "地址", "一号路");
        Ui.tap(wheel, "提交");
        zyt.stub.server.Request address = Shop.sent(wheel, 0, "lottery/lotteryAddress");
        assertEquals("张三 13800000000 37 一号路 77 3", address.param("consignee") + " " + address.param("tel") + " " + address.param("province_code") + " " + address.param("address") + " " + address.param("lottery_log_id") + " " + address.param("lottery_id"));
    }

    /** jobs-zysc 48: a goods page opened for a timed task counts the seconds down, then reports the task done at its address. */
    @Test
    public void timedBrowsingTaskIsReported() throws Exception {
        TestServer.reply("zysc_app_task.php__act=browse_done.json", "{\"code\":\"1\",\"message\":\"任务完成\"}");
        String done = com.landario.zhuyitong.zysc.data.URLData.INSTANCE.getBASE_URL() + "app/task.php?act=browse_done&task_id=7";
        Activity goods = Shop.open(GoodsDetailsActivity.class, "goods_id", "12", "times", "2", "time_gourl", done);
        for (int i = 0; i < 200 && Shop.sent("app/task.php", "act", "browse_done") == null; i++) {
            Thread.sleep(50);  // the countdown ticks on a timer of real seconds
            StartApp.step(goods);
        }
        assertEquals("7", Shop.sent("app/task.php", "act", "browse_done").param("task_id"));
        for (int i = 0; i < 20 && Ui.shows(goods, "1"); i++) StartApp.step(goods);
        assertTrue(Ui.shows(goods, "浏览任务"));
    }

    /** jobs-zysc 64: a web link opens in the app's own web view. */
    @Test
    public void webLinkOpensInApp() throws Exception {
        Activity web = Shop.open(MyWebViewActivity.class, "link_url", "https://m.example.com/act/5");
        WebView view = find(web.getWindow().getDecorView(), WebView.class);
        assertEquals("https://m.example.com/act/5", org.robolectric.Shadows.shadowOf(view).getLastLoadedUrl());
        assertTrue(view.getSettings().getUserAgentString().contains("app/zhuyitong"));
    }

    private static <T> T find(android.view.View view, Class<T> type) {
        if (type.isInstance(view)) return type.cast(view);
        if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                T found = find(((android.view.ViewGroup) view).getChildAt(i), type);
                if (found != null) return found;
            }
        }
        return null;
    }
}
