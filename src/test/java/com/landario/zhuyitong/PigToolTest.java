package com.landario.zhuyitong;

import android.app.Activity;

import com.landario.zhuyitong.bj.BjQhNearJgcDetailActivity;
import com.landario.zhuyitong.bj.BjQhNearJgcListActivity;
import com.landario.zhuyitong.kdf.KDFNewQuestionDetailActivity;
import com.landario.zhuyitong.pigtool.PigToolMztxCjwtActivity;
import com.landario.zhuyitong.pigtool.PigToolSLPBActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import zyt.stub.server.Request;

import static com.landario.zhuyitong.Shop.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Pig-tool jobs: nearby delivery warehouses, the tools hub, shop chat, sow reminders and FAQ, drug compatibility, profit and feed calculators. */
@RunWith(RobolectricTestRunner.class)
public class PigToolTest {
    @BeforeClass
    public static void server() throws Exception {
        TestServer.start();
    }

    /** 附近交割仓 lists the warehouses by distance; one opens its details, with its tag and lines, and 拨打电话 offers its numbers. */
    @Test
    public void nearbyWarehousesAreListedAndOneIsCalled() throws Exception {
        TestServer.reply("bj_app_futures.php__act=clearing_house.json", "{\"code\":\"1\",\"data\":[{\"id\":\"7\",\"clearing_house_name\":\"牧原交割库\","
                + "\"juli\":\"12.5km\",\"lang\":\"113.6,34.7\"},{\"id\":\"8\",\"clearing_house_name\":\"温氏交割库\",\"juli\":\"40km\"}]}");
        TestServer.reply("bj_app_futures.php__act=clearing_house_desc.json", "{\"code\":\"1\",\"data\":{\"clearing_house_name\":\"牧原交割库\","
                + "\"is_cart\":\"1\",\"lang\":\"113.6,34.7\",\"farm_addr\":\"河南南阳\",\"basic_money\":\"-200\",\"tels\":\"13800000000,13900000000\"}}");
        Activity list = Ui.until(Robolectric.buildActivity(BjQhNearJgcListActivity.class).setup().get(), "温氏交割库");
        assertTrue(Ui.shows(list, "12.5km"));
        assertEquals("clearing_house", Shop.sent("futures.php").param("act"));
        Ui.tap(list, "牧原交割库");
        Activity detail = until(list, BjQhNearJgcDetailActivity.class);
        assertEquals("7", detail.getIntent().getStringExtra("some_id"));
        Ui.until(detail, "地址：河南南阳");
        assertTrue(Ui.shows(detail, "车板"));
        assertTrue(Ui.shows(detail, "与基准库升贴水（元/吨）：-200"));
        assertEquals("7", Shop.sent("futures.php").param("id"));
        Ui.tap(detail, "拨打电话");
        Ui.tap(Ui.until(detail, "13900000000"), "13900000000");
        Ui.until(detail, "拨打");
    }

    /** 饲料配比 fills in the default prices and the phases; an empty price is refused with its message, a guest is asked to log in, and the prices and phase picked go to the server, whose ratio, cost, protein and energy are shown. */
    @Test
    public void feedRatioIsComputedFromThePricesAndPhase() throws Exception {
        TestServer.reply("bj_app_index.php__act=sl_material.json", "{\"code\":\"1\",\"data\":{\"yumi\":\"2400\",\"doupo\":\"3600\",\"fupi\":\"1800\","
                + "\"use_phase\":[\"保育\",\"育肥\"]}}");
        TestServer.reply("bj_app_index.php__act=post_material.json", "{\"code\":\"1\",\"data\":{\"sl_520_name\":\"520预混料\",\"sl_520\":\"4.5\","
                + "\"chengben\":\"2.85元/kg\",\"crude_protein\":\"16.5%\",\"energy\":\"3250\"}}");
        Activity calc = Ui.until(Robolectric.buildActivity(PigToolSLPBActivity.class).setup().get(), "育肥");
        assertTrue(Ui.shows(calc, "2400"));
        Ui.type(calc, "1800", "");
        Ui.tap(calc, "开始计算");
        Ui.until(calc, "请填写麸皮价格");
        Ui.tap(calc, "好的，我知道了");
        Ui.keyboard(calc, "1900");
        Ui.tap(calc, "开始计算");
        Ui.until(calc, "您需要登录后才能使用本工具");
        Ui.tap(calc, "取消");
        ForumUi.signIn();
        Ui.tap(calc, "育肥");
        Ui.tap(calc, "开始计算");
        for (int i = 0; i < 40; i++) StartApp.step(calc);
        Ui.find(calc, "520预混料：4.5%");
        Ui.find(calc, "成本：2.85元/kg");
        Ui.find(calc, "能量：3250");
        Request sent = Shop.sent("index.php");
        assertEquals("post_material", sent.param("act"));
        assertEquals("1900", sent.param("fupi"));
        assertEquals("2400", sent.param("yumi"));
        assertEquals("育肥", sent.param("use_phase"));
    }

    /** 常见问题 lists the sow-care questions, searches them by keyword and opens one. */
    @Test
    public void sowCareQuestionsAreSearchedAndOpened() throws Exception {
        TestServer.reply("bbs_source_plugin_zywx_rpc_zhuyouquan.php__mod=ask_disease__act=list.json", "{\"code\":\"1\",\"zywy_totalpage\":1,"
                + "\"data\":[{\"tid\":\"51\",\"fid\":\"2\",\"subject\":\"母猪产后不吃料\"},{\"tid\":\"52\",\"fid\":\"2\",\"subject\":\"母猪发情不明显\"}]}");
        Activity faq = Ui.until(Robolectric.buildActivity(PigToolMztxCjwtActivity.class).setup().get(), "母猪发情不明显");
        assertTrue(Ui.shows(faq, "分娩提醒"));
        assertEquals("9", Shop.sent("zhuyouquan.php").param("stamp"));
        Ui.type(faq, "搜索常见问题", "产后");
        int before = Shop.mark();
        Ui.tap(faq, "搜索");
        Shop.sent(faq, before, "zhuyouquan.php");
        Ui.until(faq, "母猪产后不吃料");
        assertEquals("产后", Shop.sent("zhuyouquan.php").param("keywords"));
        Ui.type(faq, "产后", "死淘率10%");
        before = Shop.mark();
        Ui.tap(faq, "搜索");
        assertEquals("死淘率10%", Shop.sent(faq, before, "zhuyouquan.php").param("keywords"));
        Ui.tap(faq, "母猪产后不吃料");
        Activity question = until(faq, KDFNewQuestionDetailActivity.class);
        assertEquals("51", question.getIntent().getStringExtra("question_id"));
    }
}
