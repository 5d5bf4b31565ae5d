package com.landario.zhuyitong;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorManager;
import android.view.View;

import com.landario.zhuyitong.home.TabAMoreActivity;
import com.landario.zhuyitong.home.RuiQiOpenVIPActivity;
import com.landario.zhuyitong.home.TabAMoreDetailActivity;
import com.landario.zhuyitong.home.TabAYaoActivity;
import com.landario.zhuyitong.person.HisOfferActivity;
import com.landario.zhuyitong.person.MyOfferActivity;
import com.landario.zhuyitong.person.SubmitBJActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowToast;

import zyt.stub.server.Request;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The quote jobs: browsing the quotes of an area by category, a quote's detail, marks and report, the quoters' lists, publishing. */
@RunWith(RobolectricTestRunner.class)
public class QuoteTest {

    @BeforeClass
    public static void server() throws Exception {
        TestServer.start();
        // the formhash that a quote synced to the forum is posted with
        TestServer.reply("bbs_source_plugin_zywx_rpc_forum.php__mod=misc__action=md5_string.json", "{\"code\":\"1\",\"data\":\"f0rmhash\"}");
    }

    /** A user who logged in before: the app keeps the name and id in its "login" preferences. */
    static void loggedIn() {
        RuntimeEnvironment.getApplication().getSharedPreferences("login", Context.MODE_PRIVATE).edit()
                .putString("uname", "zhangsan").putString("uid", "500").commit();
    }

    /** Steps the app until the stand-in has answered this many requests of the act. */
    static void answered(Activity activity, String act, int n) throws Exception {
        for (int i = 0; i < 200 && TestServer.start().requests().stream().filter(r -> act.equals(r.param("act"))).count() < n; i++) {
            StartApp.step(activity);
        }
        for (int i = 0; i < 4; i++) StartApp.step(activity);
    }

    @Test
    @org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE)
    public void theHomePriceOpensTheAreaQuotesByCategory() throws Exception {
        TestServer.reply("bj_app_index_test.php__act=list_version1.json", "{\"code\":\"1\",\"pagesize\":1,\"data\":["
                + "{\"aid\":\"301\",\"add_time\":\"06-01\",\"city_name\":\"中牟\",\"money\":\"14.80\",\"puote_name\":\"老王\",\"zhang_die\":\"1\",\"isgf\":\"1\"},"
                + "{\"aid\":\"302\",\"add_time\":\"06-01\",\"city_name\":\"新郑\",\"money\":\"14.50\",\"puote_name\":\"小李\",\"zhang_die\":\"-1\",\"isgf\":\"0\"}]}");
        TestServer.reply("bj_app_index.php__act=quote_number.json", "{\"code\":\"1\",\"data\":{\"quote_number\":\"0\"}}");  // no quote today
        loggedIn();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Ui.until(main, "14.60");
        Ui.tap(main, "外三元");
        Activity more = Ui.until(main, "老王");
        assertTrue(more instanceof TabAMoreActivity);
        Request asked = TestServer.last("act", "list_version1");
        assertEquals("19", asked.param("puote_small_id"));
        assertEquals("河南 郑州", asked.param("address"));
        Ui.until(more, "本区域06-01 平均价格:14.60元/公斤");  // the area's price comes in a reply of its own
        assertTrue(Ui.shows(more, "14.50"));
        // without a quote today 查看更多 lies below the list, over none of its words, and asks for a quote (at 360dp too)
        Activity page = more;
        ActivityController<TabAMoreActivity> wide = null;
        for (String screen : new String[]{"w320dp-h470dp", "w360dp-h640dp"}) {
            if (page == null) {
                RuntimeEnvironment.setQualifiers(screen);
                wide = Robolectric.buildActivity(TabAMoreActivity.class, new Intent(RuntimeEnvironment.getApplication(), TabAMoreActivity.class).putExtra("area", "河南 郑州")).setup();
                page = Ui.until(wide.get(), "本区域06-01 平均价格:14.60元/公斤");
            }
            Ui.touch(page, "本区域06-01 平均价格:14.60元/公斤");
            assertFalse("the area's line lies under 查看更多", Ui.shows(page, "报价后可查看所有信息"));
            View word = Ui.find(page, "查看更多");
            Rect seen = new Rect();
            assertTrue("查看更多 shows whole", word.getGlobalVisibleRect(seen) && seen.height() == word.getHeight());
            Rect row = new Rect();
            assertTrue("查看更多 lies below the rows", Ui.find(page, "小李").getGlobalVisibleRect(row) && seen.top >= row.bottom);
            Ui.readable(page, "查看更多");
            Ui.touch(page, "查看更多");
            assertTrue(Ui.shows(page, "报价后可查看所有信息"));
            Ui.tap(page, "我要报价");
            assertEquals(SubmitBJActivity.class.getName(), Shop.next().getComponent().getClassName());
            page = null;
        }
        // back from quoting, with 2 quotes today, the list stands alone
        TestServer.reply("bj_app_index.php__act=quote_number.json", "{\"code\":\"1\",\"data\":{\"quote_number\":\"2\"}}");
        int counted = (int) TestServer.count("act", "quote_number");
        wide.pause().resume();
        answered(wide.get(), "quote_number", counted + 1);
        assertFalse(Ui.shows(wide.get(), "查看更多"));

        Ui.tap(more, "内三元");
        for (int i = 0; i < 20; i++) StartApp.step(more);
        assertEquals("22", TestServer.last("act", "list_version1").param("puote_small_id"));
        Ui.readable(more, "报价", 4.5);
        Ui.touch(more, "报价");
        assertEquals(SubmitBJActivity.class.getName(), Shop.next().getComponent().getClassName());

        Ui.tap(more, "老王");
        Activity detail = StartApp.step(more);
        assertTrue(detail instanceof TabAMoreDetailActivity);
        assertEquals("301", detail.getIntent().getStringExtra("aid"));
    }

    @Test
    public void aQuoteDetailTakesCredibleMarksAndAReportAndOpensTheQuotersPrices() throws Exception {
        TestServer.reply("bj_app_index_test.php__act=quote_user.json", "{\"code\":\"1\",\"data\":{\"contact\":\"13800000000\","
                + "\"type\":\"1\",\"isgf\":\"1\",\"username\":\"老王猪场\",\"puote_user_id\":\"77\",\"score_type\":\"金牌报价员\",\"nums\":\"5\","
                + "\"credible\":\"3\",\"credible_not\":\"1\",\"jubao_count\":\"0\",\"province_name\":\"河南\",\"city_name\":\"郑州\","
                + "\"county_name\":\"中牟\",\"add_time\":\"2024-06-01\",\"money\":\"14.80\",\"qushi\":\"涨0.20\",\"sort\":\"出售\","
                + "\"remark\":\"\",\"puote_name\":\"老王\",\"puote_bname\":\"外三元\",\"puote_sname\":\"100公斤\"}}");
        TestServer.reply("bj_app_index.php__act=is_credible.json", "{\"code\":\"1\",\"message\":\"评价成功\"}");
        TestServer.reply("bj_app_index.php__act=quoter_jubao.json", "{\"code\":\"1\",\"message\":\"举报成功\"}");
        loggedIn();
        Activity detail = Robolectric.buildActivity(TabAMoreDetailActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), TabAMoreDetailActivity.class).putExtra("aid", "301")).setup().get();
        Ui.until(detail, "14.80");
        assertEquals("301", TestServer.last("act", "quote_user").param("id"));
        assertTrue(Ui.shows(detail, "河南郑州中牟"));
        assertTrue(Ui.shows(detail, "外三元100公斤"));
        assertTrue(Ui.shows(detail, "老王猪场"));
        assertTrue("an empty remark hides its row", !Ui.shows(detail, "备注"));

        Ui.tap(detail, "可信");
        answered(detail, "is_credible", 1);
        assertTrue("the count goes up", Ui.texts(detail).contains("4"));
        Request credible = TestServer.last("act", "is_credible");
        assertEquals("301", credible.param("comment_bjid"));
        assertEquals("77", credible.param("comment_uid"));
        assertEquals(null, credible.param("not_credible"));
        Ui.tap(detail, "不可信");
        answered(detail, "is_credible", 2);
        assertTrue(Ui.texts(detail).contains("2"));
        assertEquals("true", TestServer.last("act", "is_credible").param("not_credible"));

        Ui.tap(detail, "举报");
        Ui.tap(detail, "举报");  // the confirming button of the message
        answered(detail, "quoter_jubao", 1);
        assertEquals("举报成功", ShadowToast.getTextOfLatestToast());
        Request report = TestServer.last("act", "quoter_jubao");
        assertEquals("POST", report.method);
        assertEquals("301", report.param("jubao[bjb_tid]"));
        assertEquals("老王", report.param("jubao[bjb_username]"));

        Ui.tap(detail, "他的全部报价");
        Activity his = StartApp.step(detail);
        assertTrue(his instanceof HisOfferActivity);
        assertEquals("77", his.getIntent().getStringExtra("uid"));
    }

    /** Starts the picker the screen asked for with this request code, lets the person pick these rows, and hands the result back. */
    static void pickIn(Activity screen, int requestCode, String... rows) throws Exception {
        org.robolectric.shadows.ShadowActivity.IntentForResult asked = shadowOf(screen).getNextStartedActivityForResult();
        assertEquals(requestCode, asked.requestCode);
        Activity picker = Robolectric.buildActivity(Class.forName(asked.intent.getComponent().getClassName()).asSubclass(Activity.class),
                asked.intent).setup().get();
        for (String row : rows) {
            Ui.until(picker, row);
            PriceAreaTest.pick(picker, row);
            for (int i = 0; i < 6; i++) StartApp.step(picker);
        }
        assertTrue(picker.isFinishing());
        shadowOf(screen).receiveResult(asked.intent, Activity.RESULT_OK, shadowOf(picker).getResultIntent());
        Ui.idle();
    }

    @Test
    public void aQuoteIsPublishedWithItsAreaPricesAndBreedThenSharedAsACard() throws Exception {
        TestServer.reply("bj_app_index.php__act=is_quoter.json", "{\"code\":\"1\",\"data\":\"1\",\"is_vip\":\"1\",\"content\":\"报价可得积分\"}");
        TestServer.reply("bj_app_index.php__act=getarea.json",
                "{\"code\":\"1\",\"data\":[{\"id\":\"41\",\"name\":\"河南\"},{\"id\":\"4101\",\"name\":\"郑州\"},{\"id\":\"410122\",\"name\":\"中牟\"}]}");
        TestServer.reply("bj_app_appprice.php.json", "{\"code\":\"1\",\"message\":\"报价成功\",\"data\":{\"content\":\"\",\"is_tan\":0}}");
        TestServer.reply("bbs_new_apiquote_v1_bjshare_getInfo.json", "{\"code\":\"1\",\"data\":{\"wsy\":\"14.90\",\"wsy_qushi\":\"0.30\","
                + "\"dp\":\"3.60\",\"dp_qushi\":\"0\",\"ym\":\"2.45\",\"ym_qushi\":\"-0.02\",\"zlb\":\"6.08\",\"zlb_qushi\":\"0.10\"}}");
        TestServer.reply("bbs_new_apiquote_v1_bjshare_getShareInfo.json", "{\"code\":\"1\",\"data\":{\"temp\":\"今日中牟猪价小涨\","
                + "\"title\":\"中牟猪价\",\"content\":\"看看今天的猪价\",\"xcx_path\":\"pages/index/index\",\"mini_id\":\"gh_1\"}}");
        TestServer.reply("zysc_new_api_v1_trendchart_saveShareInfo.json", "{\"code\":\"1\",\"data\":{\"zhue_share_id\":\"88\"}}");
        loggedIn();
        Activity submit = Robolectric.buildActivity(SubmitBJActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), SubmitBJActivity.class).putExtra("is_init", false)).setup().get();
        Ui.until(submit, "报价可得积分");
        Ui.tap(submit, "报价");
        assertEquals("请选择报价区域", ShadowToast.getTextOfLatestToast());

        Ui.tap(submit, "请选择报价区域");
        pickIn(submit, 300, "河南", "郑州", "中牟");
        assertTrue(Ui.shows(submit, "河南 郑州 中牟"));
        Ui.tap(submit, "报价");
        assertEquals("至少填写一个报价", ShadowToast.getTextOfLatestToast());

        Ui.type(submit, "外三元（元/公斤）", "14.9");
        Ui.type(submit, "仔猪（元/公斤）", "30");
        Ui.tap(submit, "报价");
        assertEquals("请选择仔猪品种", ShadowToast.getTextOfLatestToast());
        Ui.tap(submit, "请选择仔猪品种");
        pickIn(submit, 400, "15公斤内三元");
        Ui.type(submit, "联系电话", "13900000000");
        Ui.tap(submit, "报价");
        Request sent = null;
        for (int i = 0; i < 100 && sent == null; i++) {
            StartApp.step(submit);
            for (Request r : TestServer.start().requests()) if (r.path.endsWith("appprice.php")) sent = r;
        }
        assertNotNull("the quote is posted", sent);
        assertEquals("41", sent.param("province"));
        assertEquals("4101", sent.param("city"));
        assertEquals("410122", sent.param("county"));
        assertEquals("14.9", sent.param("2_19"));
        assertEquals("30", sent.param("1_18"));
        assertEquals("13900000000", sent.param("tel"));
        assertEquals("zhangsan", sent.param("username"));
        answered(submit, "", 0);
        Request synced = null;
        for (Request r : TestServer.start().requests()) if ("newthread".equals(r.param("action"))) synced = r;
        assertTrue("the quote goes to the forum too", synced.param("message").contains("外三元 14.9元/公斤"));

        // the card to share: the area's prices after the quote
        Ui.until(submit, "14.90");
        assertTrue(Ui.shows(submit, "报价成功"));
        Ui.find(submit, "今日中牟猪价小涨");
        Ui.tap(submit, "直接分享");
        for (int i = 0; i < 40; i++) StartApp.step(submit);
        assertEquals("分享功能暂不可用", ShadowToast.getTextOfLatestToast());
        Request shared = null;
        for (Request r : TestServer.start().requests()) if (r.path.endsWith("addShareLog")) shared = r;
        assertEquals("the share is logged with the quoter", "500", shared.param("user_id"));
        ShadowDialog.getLatestDialog().cancel();
        Activity mine = StartApp.step(submit);
        assertTrue("closing the card goes on to my quotes", mine instanceof MyOfferActivity);
    }

    @Test
    public void aQuotersPricesShowWithHisRank() throws Exception {
        TestServer.reply("bj_app_index.php__act=her_price.json", "{\"code\":\"1\",\"message\":\"\",\"pagenum\":\"1\",\"username\":\"老王\","
                + "\"rank_type\":\"金牌报价员\",\"scores\":\"120\",\"num\":\"35\",\"face\":\"\",\"isgf\":\"1\",\"moon\":1,\"icon\":0,\"sun\":2,\"data\":["
                + "{\"add_time\":\"06-01\",\"county_name\":\"中牟\",\"puote_bname\":\"外三元\",\"puote_sname\":\"100公斤\",\"money\":\"14.80\"},"
                + "{\"add_time\":\"05-31\",\"county_name\":\"中牟\",\"puote_bname\":\"玉米\",\"puote_sname\":\"14%水分\",\"money\":\"2.40\"}]}");
        Intent open = new Intent(RuntimeEnvironment.getApplication(), HisOfferActivity.class).putExtra("uid", "77");
        Activity his = Robolectric.buildActivity(HisOfferActivity.class, open).setup().get();
        Ui.until(his, "玉米_14%水分");
        assertEquals("77", TestServer.last("act", "her_price").param("user_id"));
        assertTrue(Ui.shows(his, "老王"));
        assertTrue(Ui.shows(his, "金牌报价员"));
        assertTrue(Ui.shows(his, "35次"));
        assertTrue(Ui.shows(his, "官方"));
        assertTrue(Ui.shows(his, "外三元_100公斤"));

        TestServer.reply("bj_app_index.php__act=her_price.json", "{\"code\":\"1\",\"message\":\"\",\"pagenum\":\"\",\"username\":\"老李\","
                + "\"rank_type\":\"报价员\",\"num\":\"0\",\"face\":\"\",\"data\":[]}");
        his = Robolectric.buildActivity(HisOfferActivity.class, open).setup().get();
        Ui.until(his, "老李");  // a quoter with no page count still shows his header
    }

    @Test
    public void myQuotesShowWithTheirReviewAndTheVipOffer() throws Exception {
        TestServer.reply("bj_app_index_test.php__act=my_allprice.json", "{\"code\":\"1\",\"pagenum\":1,\"username\":\"zhangsan\",\"scores\":\"88\","
                + "\"guan\":1,\"vip_status\":0,\"is_quote\":\"1\",\"moon\":0,\"icon\":1,\"sun\":0,\"data\":["
                + "{\"add_time\":\"06-01\",\"puote_bname\":\"外三元\",\"puote_sname\":\"100公斤\",\"money\":\"14.90\",\"is_delete\":\"0\"},"
                + "{\"add_time\":\"05-30\",\"puote_bname\":\"豆粕\",\"puote_sname\":\"43%蛋白\",\"money\":\"3.10\",\"is_delete\":\"1\",\"delete_reason\":\"价格偏差过大\"}]}");
        loggedIn();
        Activity mine = Robolectric.buildActivity(MyOfferActivity.class).setup().get();
        Ui.until(mine, "豆粕_43%蛋白");
        assertTrue(Ui.shows(mine, "外三元_100公斤"));
        assertTrue(Ui.shows(mine, "88"));
        assertTrue("a rejected quote is marked", Ui.shows(mine, "未通过"));
        Ui.tap(mine, "豆粕_43%蛋白");
        assertTrue(Ui.shows(mine, "价格偏差过大"));
        ShadowDialog.getLatestDialog().dismiss();

        assertTrue(Ui.shows(mine, "开通VIP猪价信息早知道"));
        Ui.tap(mine, "去开通");
        Activity vip = StartApp.step(mine);
        assertTrue(vip instanceof RuiQiOpenVIPActivity);
        assertEquals(0, vip.getIntent().getIntExtra("index", -1));
    }

    @Test
    public void shakingThePhoneFindsTheNearestQuote() throws Exception {
        TestServer.reply("bj_app_index.php__act=yaoyao.json", "{\"code\":\"1\",\"data\":{\"puote_name\":\"老王\",\"city_name\":\"郑州\","
                + "\"county_name\":\"中牟\",\"uid\":\"9\",\"puote_user_id\":\"77\",\"juli\":\"1.2公里\",\"avatar\":\"\",\"add_time\":\"06-01\","
                + "\"pricedata\":[{\"puote_sname\":\"外三元\",\"money\":\"14.80\"},{\"puote_sname\":\"内三元\",\"money\":\"14.50\"}]}}");
        loggedIn();
        SensorManager sensors = (SensorManager) RuntimeEnvironment.getApplication().getSystemService(Context.SENSOR_SERVICE);
        shadowOf(sensors).addSensor(ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER));
        Activity shake = Robolectric.buildActivity(TabAYaoActivity.class).setup().get();
        assertTrue(Ui.shows(shake, "摇一摇，找附近的报价"));
        SensorEvent jolt = SensorEventBuilder.newBuilder(sensors.getDefaultSensor(Sensor.TYPE_ACCELEROMETER), new float[]{18f, 9.8f, 0f}).build();
        shadowOf(sensors).sendSensorEventToListeners(jolt);
        Ui.until(shake, "外三元：14.80元/公斤");
        assertEquals("1", TestServer.last("act", "yaoyao").param("start"));
        assertTrue(Ui.shows(shake, "内三元：14.50元/公斤"));
        assertTrue(Ui.shows(shake, "郑州中牟"));
        assertTrue(Ui.shows(shake, "1.2公里"));
        TestServer.reply("bj_app_index.php__act=yaoyao.json", "{\"code\":\"1\",\"data\":{\"puote_name\":\"老李\",\"puote_user_id\":\"77\",\"add_time\":\"06-02\"}}");
        shadowOf(sensors).sendSensorEventToListeners(jolt);
        Ui.until(shake, "06-02");  // a quote without its prices still shows

        Ui.tap(shake, "他的全部报价");
        Activity his = StartApp.step(shake);
        assertTrue(his instanceof HisOfferActivity);
        assertEquals("77", his.getIntent().getStringExtra("uid"));
    }
}
