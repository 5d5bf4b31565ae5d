package com.landario.zhuyitong;

import android.app.Activity;
import android.content.Intent;
import android.content.ComponentName;
import android.content.IntentFilter;
import android.os.Bundle;

import com.landario.zhuyitong.base.AreaSelectorOfBBSActivity;
import com.landario.zhuyitong.base.AreaSelectorOfBjActivity;
import com.landario.zhuyitong.base.ListSelectorActivity;
import com.landario.zhuyitong.base.ListSelectorWithIDActivity;
import com.landario.zhuyitong.base.dao.MyZYT;
import com.landario.zhuyitong.home.JjrListActivity;
import com.landario.zhuyitong.home.TabAListDetailActivity;
import com.landario.zhuyitong.home.TabBADetailActivity;
import com.landario.zhuyitong.home.TabBAListActivity;
import com.landario.zhuyitong.person.LoginActivity;
import com.landario.zhuyitong.person.MyReleaseActivity;
import com.landario.zhuyitong.person.SubmitGQActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import zyt.stub.server.Request;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Trade jobs: brokers, supply and demand listings, posting, reservations and leads. */
@RunWith(RobolectricTestRunner.class)
public class TradeTest {

    @BeforeClass
    public static void server() throws Exception {
        TestServer.start();
    }

    /** Confirms the call dialog the way a person does; returns the number the phone's dialer opens with. */
    static String call(Activity activity) {
        ComponentName dialer = new ComponentName("phone", "phone.Dialer");
        IntentFilter tel = new IntentFilter(Intent.ACTION_VIEW);
        tel.addDataScheme("tel");
        tel.addCategory(Intent.CATEGORY_DEFAULT);
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addActivityIfNotPresent(dialer);
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addIntentFilterForActivity(dialer, tel);
        Ui.tap(activity, "拨打");
        Intent call = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertNotNull("the dialer opens", call);
        return call.getDataString();
    }

    /** Hands the result of a picker that has finished back to the screen that opened it, as Android does. */
    static Activity back(Activity caller, Activity picker) throws Exception {
        assertTrue(picker.getClass().getSimpleName() + " is done", picker.isFinishing());
        shadowOf(caller).receiveResult(picker.getIntent(), shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        return caller;
    }

    /** The home page's 收猪经纪人 link lists the brokers near the user, filters them by job and calls one. */
    @Test
    public void brokersAreListedFilteredByJobAndCalled() throws Exception {
        String brokers = "{\"code\":\"1\",\"data\":{\"zywy_totalpage\":1,\"0\":[{\"uid\":\"11\",\"realname\":\"王经纪\",\"occupation\":\"收猪经纪人\","
                + "\"bio\":\"收购生猪十年\",\"szprovince\":\"河南\",\"szcity\":\"郑州\",\"szdist\":\"\"},{\"uid\":\"12\",\"realname\":\"李经纪\","
                + "\"occupation\":\"贩运户\",\"bio\":\"长期收猪\",\"szprovince\":\"山东\",\"szcity\":\"潍坊\",\"szdist\":\"\"}]}}";
        TestServer.reply("bbs_source_plugin_zywx_rpc_agent.php__mod=getnear.json", brokers);
        TestServer.reply("bbs_source_plugin_zywx_rpc_getsetting.php__op=jjrjob.json", "{\"code\":\"1\",\"data\":[\"收猪经纪人\",\"贩运户\"]}");
        TestServer.reply("bbs_source_plugin_zywx_rpc_agent.php__mod=view.json", "{\"code\":\"1\",\"data\":{\"realname\":\"王经纪\","
                + "\"mobile\":\"13800001111\",\"szprovince\":\"河南\",\"szcity\":\"郑州\",\"szdist\":\"中原区\",\"field7\":\"中原养殖\",\"bio\":\"收购生猪十年\"}}");

        Activity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        MyZYT.isToGood(main, "https://app.example/szjy", null, false);
        Activity list = Ui.until(Shop.until(main, JjrListActivity.class), "李经纪");
        assertNotNull("nearby brokers are asked for", TestServer.last("mod", "getnear"));

        Ui.tap(list, "职 业");
        Activity jobs = Ui.until(Shop.until(list, ListSelectorActivity.class), "贩运户");
        TestServer.reply("bbs_source_plugin_zywx_rpc_agent.php__mod=getnear.json", brokers.replace("王经纪", "赵经纪"));
        SettingsTest.tapRow(jobs, "贩运户");
        list = Ui.until(back(list, jobs), "赵经纪");
        assertEquals("贩运户", TestServer.last("mod", "getnear").param("field5"));

        Ui.tap(list, "赵经纪");
        Activity detail = Ui.until(Shop.until(list, TabAListDetailActivity.class), "中原养殖");
        assertEquals("11", TestServer.last("mod", "view").param("uid"));
        Ui.tap(detail, "电话");
        assertEquals("tel:138-0000-1111", call(detail));
    }

    static final String LISTINGS = "{\"code\":\"1\",\"data\":{\"zywy_totalpage\":1,\"0\":["
            + "{\"goods_id\":\"31\",\"goods_title\":\"出售外三元肥猪\",\"goods_type\":\"1\",\"goods_time\":\"1700000000\",\"goods_number\":\"200\",\"goods_price\":\"7.5\",\"goods_unit\":\"元/斤\"},"
            + "{\"goods_id\":\"32\",\"goods_title\":\"求购二元母猪\",\"goods_type\":\"2\",\"goods_time\":\"1700000000\",\"goods_number\":\"50\",\"goods_price\":\"1800\",\"goods_unit\":\"元/头\"}]}}";

    static final String LISTING = "{\"code\":\"1\",\"data\":{\"goods_id\":\"31\",\"goods_title\":\"出售外三元肥猪\",\"goods_time\":\"1700000000\","
            + "\"goods_view\":\"9\",\"member_phone\":\"13900002222\",\"lxr\":\"张场长\",\"goods_type\":\"供应\",\"province\":\"河南\",\"city\":\"郑州\","
            + "\"dist\":\"\",\"community\":\"\",\"member_company\":\"\",\"cat_title\":\"生猪\",\"subcat_title\":\"外三元\",\"goods_ms\":\"\","
            + "\"goods_howtopay\":\"现款\",\"goods_price\":\"7.5\",\"goods_unit\":\"元/斤\",\"goods_weight\":\"120\",\"goods_number\":\"200\","
            + "\"goods_suchdate\":\"\",\"member_address\":\"\",\"goods_text\":\"\",\"member_username\":\"zhang\",\"goods_zctype\":\"\","
            + "\"occupation\":\"\",\"star\":\"2\",\"jbmessage\":\"\",\"goods_upload_file_1\":\"\",\"goods_upload_file_2\":\"\","
            + "\"goods_upload_file_3\":\"\",\"goods_upload_file_4\":\"\"}}";

    /** The 生猪供求 tab lists the listings and opens one, whose seller is reported; the full list is filtered to 求购. */
    @Test
    public void listingsAreFilteredOpenedAndReported() throws Exception {
        TestServer.reply("bbs_source_plugin_zywx_rpc_gongqiu.php__mod=index.json", LISTINGS);
        TestServer.reply("bbs_source_plugin_zywx_rpc_gongqiu.php__mod=view.json", LISTING);
        TestServer.reply("bbs_source_plugin_zywx_rpc_gongqiu.php__mod=jubao.json", "{\"code\":\"1\",\"message\":\"举报成功\"}");
        Shop.login();
        Activity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        MyZYT.isToGood(main, "https://app.example/szjy", null, false);
        Activity tabs = Shop.until(main, JjrListActivity.class);
        Ui.tap(tabs, "生猪供求");
        Ui.tap(Ui.until(tabs, "出售外三元肥猪"), "出售外三元肥猪");
        assertEquals("2", TestServer.last("mod", "index").param("cat_pid"));
        Activity detail = Ui.until(Shop.until(tabs, TabBADetailActivity.class), "外三元");
        assertEquals("31", TestServer.last("mod", "view").param("goods_id"));
        Ui.find(detail, "张场长");

        Ui.tap(detail, "举报");
        Ui.tap(detail, "提交");
        assertEquals("请检查内容是否为空或格式是否正确", ShadowToast.getTextOfLatestToast());
        Ui.type(detail, "您的姓名", "李四");
        Ui.type(detail, "您的电话", "13700003333");
        Ui.type(detail, "举报原因", "价格不实");
        Ui.tap(detail, "提交");
        Request report = TestServer.sent(detail, 0, "mod", "jubao");
        assertEquals("31", report.param("goods_id"));
        assertEquals("李四", report.param("jbname"));
        assertEquals("价格不实", report.param("jbreason"));
        assertEquals("13900002222", report.param("bjb_mobile"));
        TestServer.reply("bbs_source_plugin_zywx_rpc_gongqiu.php__mod=view.json", LISTING.replace("\"star\":\"2\",\"jbmessage\":\"\"", "\"star\":\"\",\"jbmessage\":\"该信息被举报1次\""));
        Intent unrated = new Intent(RuntimeEnvironment.getApplication(), TabBADetailActivity.class).putExtra("id", "31");  // a seller without stars
        Ui.find(Ui.until(Robolectric.buildActivity(TabBADetailActivity.class, unrated).setup().get(), "外三元"), "该信息被举报1次");
        TestServer.reply("bbs_source_plugin_zywx_rpc_gongqiu.php__mod=view.json", LISTING.replace("\"star\":\"2\",\"jbmessage\":\"\"", "\"star\":null,\"jbmessage\":\"该信息被举报2次\""));
        Intent unset = new Intent(RuntimeEnvironment.getApplication(), TabBADetailActivity.class).putExtra("id", "31");  // a seller whose stars are null
        Ui.find(Ui.until(Robolectric.buildActivity(TabBADetailActivity.class, unset).setup().get(), "外三元"), "该信息被举报2次");

        Activity list = Ui.until(Robolectric.buildActivity(TabBAListActivity.class).setup().get(), "求购二元母猪");
        Ui.tap(list, "供应/求购");
        int mark = Shop.mark();
        SettingsTest.tapRow(list, "求购");
        Ui.until(list, "求购二元母猪");
        assertEquals("2", TestServer.sent(list, mark, "mod", "index").param("goods_type"));
    }

    /** 发布 on the listings opens the form; the ad typed and picked there is posted, and the user's own posts open. */
    @Test
    public void aSupplyOrDemandAdIsPosted() throws Exception {
        TestServer.reply("bbs_source_plugin_zywx_rpc_gongqiu.php__mod=index.json", LISTINGS);
        TestServer.reply("bbs_source_plugin_zywx_rpc_getsetting.php__op=zctype.json", "{\"code\":\"1\",\"data\":[\"猪场\",\"经纪人\"]}");
        TestServer.reply("bbs_source_plugin_zywx_rpc_getsetting.php__op=gongqiu_type.json", "{\"code\":\"1\",\"data\":["
                + "{\"id\":\"1\",\"cat_title\":\"生猪\",\"value\":[{\"id\":\"3\",\"cat_title\":\"外三元\"},{\"id\":\"4\",\"cat_title\":\"内三元\"}]},"
                + "{\"id\":\"2\",\"cat_title\":\"仔猪\",\"value\":[{\"id\":\"9\",\"cat_title\":\"10~15kg\"}]}]}");
        TestServer.reply("bbs_source_plugin_zywx_rpc_getsetting.php__op=district.json",
                "{\"code\":\"1\",\"data\":[{\"id\":\"41\",\"name\":\"河南\"},{\"id\":\"37\",\"name\":\"山东\"}]}");
        TestServer.reply("bbs_source_plugin_zywx_rpc_gongqiu.php__mod=post.json", "{\"code\":\"1\",\"message\":\"发布成功\"}");
        TestServer.reply("bbs_source_plugin_zywx_rpc_gongqiu.php__mod=mygq.json", LISTINGS);
        Activity list = Ui.until(Robolectric.buildActivity(TabBAListActivity.class).setup().get(), "求购二元母猪");
        Ui.tap(list, "发布");
        Activity form = Shop.until(list, SubmitGQActivity.class);

        Ui.tap(form, "供应");
        Ui.tap(form, "请选择分类品种");
        Activity cate = Ui.until(Shop.until(form, ListSelectorWithIDActivity.class), "仔猪");
        SettingsTest.tapRow(cate, "生猪");
        SettingsTest.tapRow(Ui.until(cate, "外三元"), "外三元");
        Ui.until(back(form, cate), "元/公斤");
        Ui.tap(form, "请选择所属类型");
        Activity kind = Ui.until(Shop.until(form, ListSelectorActivity.class), "猪场");
        SettingsTest.tapRow(kind, "猪场");
        back(form, kind);
        Ui.type(form, "请输入估重（公斤）", "120");
        Ui.type(form, "请输入价格", "7.5");
        Ui.type(form, "请输入数量（头）", "200");
        Ui.type(form, "请输入联系人", "张场长");
        Ui.type(form, "请输入联系电话", "1390000");
        Ui.tap(form, "发布");
        assertEquals("带*为必填项，请检查是否填写或格式是否正确", ShadowToast.getTextOfLatestToast());
        Ui.tap(form, "请选择区域");
        Activity area = Ui.until(Shop.until(form, AreaSelectorOfBBSActivity.class), "河南");
        SettingsTest.tapRow(area, "河南");
        Ui.tap(Ui.until(area, "确定"), "确定");
        back(form, area);
        Ui.tap(form, "发布");
        assertEquals("请输入正确的手机号", ShadowToast.getTextOfLatestToast());
        Ui.type(form, "1390000", "13900002222");
        Ui.tap(form, "发布");
        Activity mine = Ui.until(Shop.until(form, MyReleaseActivity.class), "求购二元母猪");

        Request post = TestServer.last("mod", "post");
        assertEquals("1", post.param("goods_type"));
        assertEquals("1-生猪", post.param("cat"));
        assertEquals("3-外三元", post.param("subcat"));
        assertEquals("猪场", post.param("goods_zctype"));
        assertEquals("河南", post.param("province"));
        assertEquals("120", post.param("goods_weight"));
        assertEquals("7.5", post.param("goods_price"));
        assertEquals("元/公斤", post.param("goods_unit"));
        assertEquals("200", post.param("goods_number"));
        assertEquals("13900002222", post.param("member_phone"));
        assertEquals("发布成功", ShadowToast.getTextOfLatestToast());
    }

    /** A listing is reserved through its purchase form; a refused reservation sends the user to login, a taken one opens my orders. */
    @Test
    public void aListingIsReserved() throws Exception {
        Shop.login();
        TestServer.reply("bj_app_index.php__act=getarea.json",
                "{\"code\":\"1\",\"data\":[{\"id\":\"41\",\"name\":\"河南\"},{\"id\":\"4101\",\"name\":\"郑州\"},{\"id\":\"410122\",\"name\":\"中牟\"}]}");
        TestServer.reply("bbs_source_plugin_zywx_rpc_gongqiu.php__mod=yuyue.json", "{\"code\":\"0\",\"message\":\"请先认证\"}");
        Bundle listing = new Bundle();
        listing.putString("goodId", "31");
        listing.putString("userId", "7");
        listing.putString("type", "1");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TabBOrderFormActivity.class).putExtra("value", listing);
        Activity form = Robolectric.buildActivity(TabBOrderFormActivity.class, intent).setup().get();

        Ui.tap(form, "提交");
        assertEquals("采购信息不完整,请补充完整。。。", ShadowToast.getTextOfLatestToast());
        Ui.type(form, "请输入期望价", "7.2");
        Ui.type(form, "请输入数量（头）", "100");
        Ui.type(form, "请输入重量（公斤）", "115");
        Ui.tap(form, "请选择所在地区");
        Activity area = Shop.until(form, AreaSelectorOfBjActivity.class);
        long asked = TestServer.count("act", "getarea");
        for (String name : new String[]{"河南", "郑州", "中牟"}) {  // each level is asked for before it is shown
            for (int i = 0; i < 100 && TestServer.count("act", "getarea") == asked; i++) StartApp.step(area);
            for (int i = 0; i < 4; i++) StartApp.step(area);
            asked++;
            SettingsTest.tapRow(Ui.until(area, name), name);
        }
        Ui.until(back(form, area), "河南 郑州 中牟");
        Ui.type(form, "请输入联系人", "李四");
        Ui.type(form, "请输入联系电话", "13700003333");
        Ui.tap(form, "提交");
        Ui.tap(Ui.until(form, "请先认证"), "确定");
        Shop.until(form, LoginActivity.class);

        TestServer.reply("bbs_source_plugin_zywx_rpc_gongqiu.php__mod=yuyue.json", "{\"code\":\"1\",\"message\":\"预订成功\"}");
        Ui.tap(form, "提交");
        Shop.until(form, TabBOrderFormListActivity.class);
        Request sent = TestServer.last("ygoods", "31");
        assertNotNull("the reservation is sent", sent);
        assertEquals("7", sent.param("ysend_id"));
        assertEquals("7.2", sent.param("yprice"));
        assertEquals("100", sent.param("ynums"));
        assertEquals("115", sent.param("yweight"));
        assertEquals("河南 郑州 中牟", sent.param("yarea"));
        assertEquals("李四", sent.param("yrealname"));
        assertEquals("1", sent.param("ygqtype"));
    }

    static final String PIGLETS = "{\"code\":1,\"data\":{\"zywy_totalpage\":1,\"0\":["
            + "{\"goods_id\":\"41\",\"goods_title\":\"出售仔猪\",\"goods_type\":\"1\",\"goods_time\":\"1700000000\",\"goods_number\":\"300\","
            + "\"subcat_title\":\"15---20kg\",\"goods_price\":\"600\",\"goods_unit\":\"元/头\",\"goods_upload_file_1\":\"\"},"
            + "{\"goods_id\":\"42\",\"goods_title\":\"求购仔猪\",\"goods_type\":\"2\",\"goods_time\":\"1700000000\",\"goods_number\":\"80\","
            + "\"subcat_title\":\"10---15kg\",\"goods_price\":\"500\",\"goods_unit\":\"元/头\",\"goods_upload_file_1\":\"\"}]}}";

    /** Opens one of the piglet list's menu entries; returns the screen it opens. */
    static Activity pigletMenu(String entry) throws Exception {
        TestServer.reply("bbs_source_plugin_zywx_rpc_gongqiu.php__mod=index.json", PIGLETS);
        Activity list = Ui.until(Robolectric.buildActivity(TabBCListActivity.class).setup().get(), "求购仔猪");
        Ui.tap(list, "菜单");
        Ui.tap(list, entry);
        return list;
    }

    /** The buyer's orders, from the piglet list's menu: each shows its state, and one opens with the seller to call. */
    @Test
    public void myReservationsAreListedAndOpened() throws Exception {
        Shop.login();
        TestServer.reply("bbs_source_plugin_zywx_rpc_gongqiu.php__mod=yuyue__action=xiadan_mybusiness.json", "{\"code\":\"1\",\"data\":{\"data\":["
                + "{\"id\":\"51\",\"goods_title\":\"出售外三元肥猪\",\"ynums\":\"100\",\"yweight\":\"115\",\"yprice\":\"7.2\",\"status\":\"未确认\"},"
                + "{\"id\":\"52\",\"goods_title\":\"出售仔猪\",\"ynums\":\"20\",\"yweight\":\"15\",\"yprice\":\"600\",\"status\":\"已确认\"}]}}");
        TestServer.reply("bbs_source_plugin_zywx_rpc_gongqiu.php__mod=yuyue__action=xiadan_details.json", "{\"code\":\"1\",\"data\":{"
                + "\"goods_id\":\"41\",\"goods_title\":\"出售仔猪\",\"ysend_id\":\"7\",\"ynums\":\"20\",\"yweight\":\"15\",\"yprice\":\"600\","
                + "\"ydatetime\":\"2024-05-01\",\"status\":\"已确认\",\"yask\":\"\",\"shang\":{\"member_username\":\"zhang\",\"realname\":\"张场长\","
                + "\"member_phone\":\"13900002222\"}}}");
        Activity list = pigletMenu("我的订单");
        Activity orders = Ui.until(Shop.until(list, TabBOrderFormListActivity.class), "出售外三元肥猪");
        Ui.find(orders, "订单状态：已确认");

        SettingsTest.tapRow(orders, "出售仔猪");
        Activity order = Ui.until(Shop.until(orders, TabBOrderDetailActivity.class), "已确认");
        assertEquals("52", TestServer.last("action", "xiadan_details").param("tid"));
        Ui.find(order, "张场长");
        Ui.tap(order, "电话");
        Ui.tap(order, "确定");
        Intent call = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("tel:13900002222", call.getDataString());

        // an order the server no longer knows, and a buyer without orders: each page opens and stays
        TestServer.reply("bbs_source_plugin_zywx_rpc_gongqiu.php__mod=yuyue__action=xiadan_details.json", "{\"code\":\"0\",\"message\":\"订单不存在\"}");
        SettingsTest.tapRow(orders, "出售外三元肥猪");
        Activity unknown = Shop.until(orders, TabBOrderDetailActivity.class);
        SettingsTest.asked(unknown, 1, r -> "51".equals(r.param("tid")));
        assertTrue("the unknown order's page stays open", !unknown.isFinishing());
        TestServer.reply("bbs_source_plugin_zywx_rpc_gongqiu.php__mod=yuyue__action=xiadan_mybusiness.json", "{\"code\":\"1\",\"data\":{}}");
        Activity none = Shop.until(pigletMenu("我的订单"), TabBOrderFormListActivity.class);
        SettingsTest.asked(none, 2, r -> "xiadan_mybusiness".equals(r.param("action")));
        assertTrue("no order is listed", !Ui.shows(none, "订单状态"));
    }

    /** The seller's leads, from the piglet list's menu: an unconfirmed one is accepted, and its buttons go. */
    @Test
    public void aBusinessLeadIsAccepted() throws Exception {
        Shop.login();
        TestServer.reply("bbs_source_plugin_zywx_rpc_gongqiu.php__mod=yuyue__action=mybusiness.json", "{\"code\":\"1\",\"data\":{\"data\":["
                + "{\"id\":\"61\",\"ygqtype\":\"求购\",\"yrealname\":\"李四\",\"status\":\"未确认\",\"ynums\":\"100\",\"yweight\":\"115\",\"yprice\":\"7.2\"},"
                + "{\"id\":\"62\",\"ygqtype\":\"求购\",\"yrealname\":\"王五\",\"status\":\"已拒绝\",\"ynums\":\"10\",\"yweight\":\"15\",\"yprice\":\"500\"}]}}");
        TestServer.reply("bbs_source_plugin_zywx_rpc_gongqiu.php__mod=yuyue__action=details.json", "{\"code\":\"1\",\"data\":{"
                + "\"goods_title\":\"出售外三元肥猪\",\"goods_id\":\"31\",\"yphone\":\"13700003333\",\"yrealname\":\"李四\",\"yuname\":\"lisi\","
                + "\"yuid\":\"8\",\"yarea\":\"河南 郑州 中牟\",\"juli\":\"\",\"goods_type\":\"供应\",\"yprice\":\"7.2\",\"ynums\":\"100\","
                + "\"ycompany\":\"\",\"status\":\"0\"}}");
        TestServer.reply("bbs_source_plugin_zywx_rpc_gongqiu.php__mod=yuyue__action=status.json", "{\"code\":\"1\",\"message\":\"已确认订单\"}");
        Activity list = pigletMenu("我的商机");
        Activity leads = Ui.until(Shop.until(list, MyBusinessListActivity.class), "王五");
        SettingsTest.tapRow(leads, "李四");
        Activity lead = Ui.until(Shop.until(leads, MyBusinessDetailActivity.class), "未确认");
        assertEquals("61", TestServer.last("action", "details").param("tid"));

        Ui.tap(lead, "确认");
        TestServer.sent(lead, 0, "action", "status");
        Ui.until(lead, "出售外三元肥猪");
        Request answer = TestServer.last("action", "status");
        assertEquals("agree", answer.param("sta"));
        assertEquals("61", answer.param("tid"));
        for (int i = 0; i < 100 && Ui.shows(lead, "拒绝"); i++) StartApp.step(lead);
        assertEquals("已确认订单", ShadowToast.getTextOfLatestToast());

        // a lead the server no longer has: its reply without data is told
        TestServer.reply("bbs_source_plugin_zywx_rpc_gongqiu.php__mod=yuyue__action=details.json", "{\"code\":\"0\",\"message\":\"\"}");
        SettingsTest.tapRow(leads, "王五");
        Shop.until(leads, MyBusinessDetailActivity.class);
        SettingsTest.toast("数据获取失败，请稍后重试");
    }
}
