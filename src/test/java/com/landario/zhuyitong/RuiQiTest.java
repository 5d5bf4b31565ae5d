package com.landario.zhuyitong;

import android.app.Activity;
import android.content.Intent;

import com.landario.zhuyitong.home.RuiQiDataListActivity;
import com.landario.zhuyitong.home.PlayPigActivity;
import com.landario.zhuyitong.home.RuiQiActivity;
import com.landario.zhuyitong.home.RuiQiDataListDetailActivity;
import com.landario.zhuyitong.home.RuiQiOpenVIPActivity;
import com.landario.zhuyitong.home.TabARuiQiOfferPriceAActivity;
import com.landario.zhuyitong.home.TabARuiQiOfferPriceActivity;
import com.landario.zhuyitong.home.TabARuiQiOfferPriceBActivity;

import org.robolectric.shadows.ShadowToast;

import zyt.stub.server.Request;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The company and analysis jobs: company quotes and offers, market analysis, industry data and the quote VIP. */
@RunWith(RobolectricTestRunner.class)
public class RuiQiTest {

    @BeforeClass
    public static void server() throws Exception {
        TestServer.start();
    }

    @Test
    public void companyQuotesAreFilteredByTypeAndOpenWithTheirPrices() throws Exception {
        TestServer.reply("bj_app_index.php__act=butcher_type.json",
                "{\"code\":\"1\",\"data\":[{\"name\":\"屠宰场\",\"type_id\":\"1\"},{\"name\":\"饲料厂\",\"type_id\":\"2\"}]}");
        TestServer.reply("bj_app_index.php__act=butcher_list.json", "{\"code\":\"1\",\"pages\":1,\"type\":0,\"data\":["
                + "{\"tid\":\"501\",\"company_name\":\"中原肉联厂\",\"date\":\"06-01\",\"istoday\":\"1\"},"
                + "{\"tid\":\"502\",\"company_name\":\"豫东饲料\",\"date\":\"05-31\",\"istoday\":\"0\"}]}");
        TestServer.reply("bj_app_index.php__act=butcher_show.json", "{\"code\":\"1\",\"message\":\"\",\"data\":{\"type\":1,\"title\":\"中原肉联厂生猪收购价\","
                + "\"time\":\"2024-06-01\",\"company_id\":\"31\",\"type_id\":\"1\",\"weight\":\"120\",\"coat_color\":\"\",\"market_price\":\"0\",\"bid_price\":\"\","
                + "\"call_price\":\"14.70\",\"volume_type\":\"元/公斤\",\"breed\":\"外三元\",\"phone\":\"13812345678\",\"area_price\":\"\",\"volume\":\"300\","
                + "\"remark\":\"\",\"company_name\":\"中原肉联厂\",\"company_type\":\"屠宰场\",\"company_content\":\"\",\"area\":\"河南郑州\",\"fail\":0,"
                + "\"nearby\":[{\"id\":\"503\",\"company_name\":\"郑州食品厂\",\"date\":\"06-01\",\"istoday\":\"1\"}]}}");
        QuoteTest.loggedIn();
        Activity list = Robolectric.buildActivity(RuiQiDataListActivity.class).setup().get();
        Ui.until(list, "豫东饲料");
        assertTrue("a member who is no VIP is offered it", Ui.shows(list, "开通VIP"));
        TestServer.delivered();  // the types (butcher_type) come in a reply of their own
        Ui.tap(list, "类 型");
        PriceAreaTest.pick(list, "饲料厂");
        QuoteTest.answered(list, "butcher_list", 2);
        assertEquals("2", TestServer.last("act", "butcher_list").param("type_id"));
        assertTrue(Ui.shows(list, "饲料厂"));

        Ui.tap(list, "中原肉联厂");
        Activity detail = StartApp.step(list);
        assertTrue(detail instanceof RuiQiDataListDetailActivity);
        assertEquals("501", detail.getIntent().getStringExtra("tid"));
        detail = Robolectric.buildActivity(RuiQiDataListDetailActivity.class, detail.getIntent()).setup().get();
        Ui.until(detail, "中原肉联厂生猪收购价");
        assertEquals("501", TestServer.last("act", "butcher_show").param("tid"));
        assertTrue(Ui.shows(detail, "14.70元/公斤"));
        assertTrue(Ui.shows(detail, "120公斤"));
        assertTrue("the phone is masked", Ui.shows(detail, "1381234xxxx"));
        assertTrue("an empty price hides its row", !Ui.shows(detail, "竞价："));
        Ui.find(detail, "郑州食品厂");
    }

    @Test
    public void aCompanyPurchaseOfferIsPostedWithItsAreaBreedAndScope() throws Exception {
        TestServer.reply("pricing_bbs_source_plugin_zywx_rpc_getsetting.php__op=vip_type.json", "{\"code\":\"1\",\"data\":[\"外三元\",\"内三元\",\"土杂猪\"]}");
        TestServer.reply("pricing_bbs_source_plugin_zywx_rpc_getsetting.php__op=vip_service.json", "{\"code\":\"1\",\"data\":[\"生猪收购\",\"屠宰加工\"]}");
        TestServer.reply("pricing_bj_app_index.php__act=company_price.json", "{\"code\":\"1\",\"message\":\"提交成功，审核后显示\"}");
        TestServer.reply("bj_app_index.php__act=getarea.json",
                "{\"code\":\"1\",\"data\":[{\"id\":\"41\",\"name\":\"河南\"},{\"id\":\"4101\",\"name\":\"郑州\"},{\"id\":\"410122\",\"name\":\"中牟\"}]}");
        QuoteTest.loggedIn();
        Activity menu = Robolectric.buildActivity(TabARuiQiOfferPriceActivity.class).setup().get();
        Ui.tap(menu, "收购");
        Activity offer = StartApp.step(menu);
        assertTrue(offer instanceof TabARuiQiOfferPriceAActivity);
        assertTrue(menu.isFinishing());
        for (int i = 0; i < 100 && TestServer.start().requests().stream().noneMatch(r -> "vip_service".equals(r.param("op"))); i++) StartApp.step(offer);
        Ui.tap(offer, "提交报价");
        assertEquals("请选择报价区域", ShadowToast.getTextOfLatestToast());
        Ui.tap(offer, "请选择报价区域");
        QuoteTest.pickIn(offer, 0x12c, "河南", "郑州", "中牟");
        Ui.tap(offer, "提交报价");
        assertEquals("报价不完整，请补充", ShadowToast.getTextOfLatestToast());

        Ui.tap(offer, "外三元");
        QuoteTest.pickIn(offer, 0xc8, "土杂猪");
        Ui.type(offer, "体重（公斤）", "120");
        Ui.type(offer, "数量（头）", "50");
        Ui.type(offer, "毛色", "白");
        Ui.type(offer, "收购价（元/公斤）", "14.5");
        Ui.type(offer, "企业名称", "中原肉联厂");
        Ui.type(offer, "联系人", "王经理");
        Ui.type(offer, "联系电话", "13700000000");
        Ui.tap(offer, "请选择经营范围");
        PriceAreaTest.pick(offer, "生猪收购");
        Ui.tap(offer, "确定");
        Ui.tap(offer, "提交报价");
        Request sent = null;
        for (int i = 0; i < 100 && sent == null; i++) {
            StartApp.step(offer);
            sent = TestServer.last("act", "company_price");
        }
        assertEquals("POST", sent.method);
        assertEquals("1", sent.param("type_id"));
        assertEquals("41", sent.param("province_id"));
        assertEquals("中牟", sent.param("county_name"));
        assertEquals("土杂猪", sent.param("breed"));
        assertEquals("14.5", sent.param("bid_price"));
        assertEquals("50", sent.param("volume"));
        assertEquals("中原肉联厂", sent.param("sourceselect"));
        assertEquals("王经理", sent.param("lxr"));
        assertEquals("生猪收购", sent.param("profession_type"));
        Ui.until(offer, "提交成功，审核后显示");
        Ui.tap(offer, "确定");
        assertTrue(StartApp.step(offer) instanceof RuiQiDataListActivity);

        int mark = Shop.mark();  // 出栏报价 opens with the last quote's area, company, phone and scope
        Activity sale = Robolectric.buildActivity(TabARuiQiOfferPriceBActivity.class).setup().get();
        for (String[] f : new String[][]{{"体重（公斤）", "110"}, {"数量（头）", "30"}, {"毛色", "白"}, {"出栏价（元/公斤）", "15.2"}, {"联系人", "李场长"}}) Ui.type(sale, f[0], f[1]);
        Ui.tap(sale, "提交报价");
        sent = TestServer.sent(sale, mark, "act", "company_price");
        assertEquals("李场长", sent.param("lxr"));
        assertEquals("生猪收购", sent.param("profession_type"));
    }

    @Test
    public void theVipPlanChosenIsOrderedAndAnUnpaidOrderStaysOnThePlans() throws Exception {
        String plan = "{\"goods_id\":\"%s\",\"goods_title\":\"%s\",\"goods_price\":\"%s\",\"title_desc\":\"%s\",\"shop_bonus_money\":\"%s\",\"bonus_money\":\"\"}";
        TestServer.reply("bj_app_user_gj_vip.php__act=app_pay.json", "{\"code\":\"1\",\"data\":{\"content\":\"\",\"service\":\"服务协议\","
                + "\"user\":{\"username\":\"zhangsan\",\"is_vip\":\"0\",\"end_time\":\"\",\"avatar\":\"\"},\"goods\":{\"gaoji\":["
                + String.format(plan, "g12", "12个月", "1200", "每月100元", "998") + "," + String.format(plan, "g3", "3个月", "360", "每月120元", "300")
                + "],\"chuji\":[" + String.format(plan, "c12", "初级12个月", "600", "每月50元", "500") + "],\"shengji\":[]}}}");
        TestServer.reply("bj_app_user_vip.php__act=app_pay.json", "{\"code\":\"1\",\"data\":{\"order_id\":\"9001\",\"order_sn\":\"202406010001\","
                + "\"pay_url\":\"partner=2088&out_trade_no=202406010001\",\"parameter_str\":{\"sign\":\"s1\",\"sign_type\":\"RSA\",\"package\":\"\"}}}");
        QuoteTest.loggedIn();
        Intent open = new Intent(RuntimeEnvironment.getApplication(), RuiQiOpenVIPActivity.class).putExtra("index", 0);
        Activity vip = Robolectric.buildActivity(RuiQiOpenVIPActivity.class, open).setup().get();
        Ui.until(vip, "3个月");
        assertTrue(Ui.shows(vip, "zhangsan"));
        assertTrue(Ui.shows(vip, "售1200元"));
        Ui.tap(vip, "开通会员");
        assertEquals("您还未同意该VIP服务协议！", ShadowToast.getTextOfLatestToast());

        Ui.tap(vip, "3个月");
        assertTrue(Ui.texts(vip).stream().anyMatch(t -> t.contains("300") && t.endsWith("开通会员")));
        Ui.tap(vip, "支付宝支付");
        Ui.tap(vip, "同意协议");
        Ui.tap(vip, "开通会员");
        QuoteTest.answered(vip, "app_pay", 2);
        Request order = null;
        for (Request r : TestServer.start().requests()) if (r.path.endsWith("user_vip.php")) order = r;
        assertEquals("POST", order.method);
        assertEquals("g3", order.param("goods_id"));
        assertEquals("300", order.param("price"));
        assertEquals("2", order.param("type"));
        assertEquals("alipay is pay mode 1", "1", order.param("pay_mode"));
        // the payment stand-in answers unpaid: the code's cancel path tells so and keeps the plans open
        for (int i = 0; i < 100 && !"支付失败".equals(ShadowToast.getTextOfLatestToast()); i++) StartApp.step(vip);
        assertEquals("支付失败", ShadowToast.getTextOfLatestToast());
        assertTrue(!vip.isFinishing());
    }

    @Test
    @org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE)
    public void marketAnalysisListsArticlesByTypeAndOpensOneToLikeAndPageOn() throws Exception {
        TestServer.reply("bj_app_index.php__act=archives_type.json", "{\"code\":\"1\",\"arc_type\":["
                + "{\"type_name\":\"行情分析\",\"type_id\":\"8\"},{\"type_name\":\"猪价内参\",\"type_id\":\"9\"}]}");
        TestServer.reply("bj_app_index.php__act=bjbaobao_list.json", "{\"code\":\"1\",\"pages\":1,\"data\":["
                + "{\"aid\":\"71\",\"title\":\"六月猪价走势分析\",\"add_user\":\"猪易研究院\",\"add_time\":\"06-01\",\"small_img\":\"\",\"type_img\":\"\"},"
                + "{\"aid\":\"72\",\"title\":\"玉米价格展望\",\"add_user\":\"猪易研究院\",\"add_time\":\"05-31\",\"small_img\":\"\",\"type_img\":\"\"}]}");
        TestServer.reply("bj_app_index.php__act=bjbobao.json", "{\"code\":\"1\",\"message\":\"\",\"data\":{\"type\":1,\"arc\":{\"aid\":\"71\","
                + "\"center\":\"<p>猪价小幅上涨</p>\",\"is_fabulous\":\"0\",\"fabulous\":\"12\",\"user_img\":\"\",\"title\":\"六月猪价走势分析\","
                + "\"add_time\":\"2024-06-01\",\"from_where\":\"猪易研究院\",\"body\":\"猪价小幅上涨\",\"type_id\":\"8\"},\"like_arc\":[{\"aid\":\"73\",\"title\":\"猪价周报\",\"small_img\":\"\",\"add_time\":\"06-02\",\"fabulous\":\"5\"},{\"aid\":\"74\",\"title\":\"饲料价格\",\"add_time\":\"06-03\",\"fabulous\":\"3\"}],\"next\":{\"aid\":\"72\"}}}");
        TestServer.reply("bj_app_futures.php__act=fabulous.json", "{\"code\":\"1\",\"message\":\"\"}");
        QuoteTest.loggedIn();
        Activity list = Robolectric.buildActivity(RuiQiActivity.class).setup().get();
        Ui.until(list, "玉米价格展望");
        assertTrue(Ui.shows(list, "猪价内参"));
        assertEquals("8", TestServer.last("act", "bjbaobao_list").param("type_id"));
        Ui.tap(list, "猪价内参");
        QuoteTest.answered(list, "bjbaobao_list", 2);
        assertEquals("9", TestServer.last("act", "bjbaobao_list").param("type_id"));

        PriceAreaTest.pick(list, "六月猪价走势分析");
        Activity article = StartApp.step(list);
        assertTrue(article instanceof PlayPigActivity);
        article = Robolectric.buildActivity(PlayPigActivity.class, article.getIntent()).setup().get();
        Ui.until(article, "喜欢这篇文章，赞一个");
        Ui.readable(article, "分享", 4.5);
        assertEquals("71", TestServer.last("act", "bjbobao").param("aid"));
        assertTrue(Ui.shows(article, "猪易研究院"));
        assertTrue(Ui.shows(article, "猪价周报"));
        android.view.View bare = (android.view.View) Ui.find(article, "饲料价格").getParent(), pictured = (android.view.View) Ui.find(article, "猪价周报").getParent();
        assertTrue("a row with no picture is " + bare.getHeight() + " high, one with a picture " + pictured.getHeight(), bare.getHeight() < pictured.getHeight());
        Ui.tap(article, "点赞");
        Ui.until(article, "赞13");
        assertEquals("71", TestServer.last("act", "fabulous").param("aid"));
        Ui.tap(article, "下一篇");
        QuoteTest.answered(article, "bjbobao", 2);
        assertEquals("72", TestServer.last("act", "bjbobao").param("aid"));
    }
}
