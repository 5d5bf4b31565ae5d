package com.landario.zhuyitong;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.landario.zhuyitong.home.BigDataDetailsActivity;
import com.landario.zhuyitong.home.BigPigDataActivity;
import com.landario.zhuyitong.home.TabAMoreActivity;
import com.landario.zhuyitong.person.SubmitBJActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The price chart jobs: the trend chart and the ranking of an area's prices, the price lookup history, the industry data. */
@RunWith(RobolectricTestRunner.class)
public class PriceChartTest {

    @BeforeClass
    public static void server() throws Exception {
        TestServer.start();
    }

    /** The screen as its callers open it: the area's prices, chart or ranking (TabAMoreActivity.goHere). */
    private static Activity prices(int page) {
        Intent open = new Intent(RuntimeEnvironment.getApplication(), TabAMoreActivity.class)
                .putExtra("area", "河南 郑州").putExtra("main_index", page);
        return Robolectric.buildActivity(TabAMoreActivity.class, open).setup().get();
    }

    /** The address of the chart page the web view on screen loaded last. */
    private static String chart(Activity activity) {
        WebView shown = find(activity.getWindow().getDecorView());
        assertNotNull("a chart shows", shown);
        return shadowOf(shown).getLastLoadedUrl();
    }

    private static WebView find(View view) {
        if (view instanceof WebView && view.isShown()) return (WebView) view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                WebView found = find(((ViewGroup) view).getChildAt(i));
                if (found != null) return found;
            }
        }
        return null;
    }

    @Test
    public void theTrendChartFollowsTheAreaCategoryAndPeriod() throws Exception {
        TestServer.reply("bj_app_index.php__act=province_name_quyu.json", "{\"code\":\"1\",\"data\":{\"quyu\":\"华中\"}}");
        TestServer.reply("bj_app_index.php__act=zhishu_quyu.json", "{\"code\":\"1\",\"data\":[{\"name\":\"湖北\"},{\"name\":\"河南\"}]}");
        // the ranking page beside the chart loads too: a refusal another test left there would close the screen
        java.nio.file.Files.deleteIfExists(TestServer.file("bj_app_index.php__act=phb_kou.json"));
        Activity more = prices(TabAMoreActivity.MAIN_INDEX_ZST);
        Ui.until(more, "湖北");
        assertEquals("河南", TestServer.last("act", "province_name_quyu").param("province_name"));
        assertEquals("华中", TestServer.last("act", "zhishu_quyu").param("quyu"));
        for (int i = 0; i < 10; i++) StartApp.step(more);
        String url = chart(more);
        assertTrue(url, url.contains("act=curve_version2&puote_small_id=19&province_name=%E6%B2%B3%E5%8D%97&day=30"));

        Ui.tap(more, "玉米");
        assertTrue(chart(more).contains("puote_small_id=8&"));
        assertTrue(Ui.shows(more, "单位:元/吨"));

        // a longer period is for users who logged in
        Ui.tap(more, "一年");
        assertTrue(Ui.shows(more, "您需要登录后才能查看更长时间的走势图"));
        ShadowDialog.getLatestDialog().dismiss();
        QuoteTest.loggedIn();
        Ui.tap(more, "三年");
        assertTrue(chart(more).contains("day=1095"));

        // a region reply that names no region asks for the provinces of the whole country
        TestServer.reply("bj_app_index.php__act=province_name_quyu.json", "{\"code\":\"1\",\"data\":{}}");
        int mark = TestServer.start().requests().size();
        Activity again = prices(TabAMoreActivity.MAIN_INDEX_ZST);
        assertEquals("全国", TestServer.sent(again, mark, "act", "zhishu_quyu").param("quyu"));
    }

    @Test
    public void theRankingListsTheProvincesOfEachCategory() throws Exception {
        TestServer.reply("bj_app_index.php__act=phb_kou.json", "{\"code\":\"1\",\"message\":\"\",\"data\":{\"ybs\":\"120\",\"dw\":\"元/公斤\","
                + "\"qgprice\":\"14.6\",\"yqgprice\":\"14.5\",\"date\":\"06-01\",\"ydate\":\"05-31\",\"ph\":["
                + "{\"province_name\":\"河南\",\"price\":\"14.8\",\"yprice\":\"14.6\",\"qushi\":0.2},"
                + "{\"province_name\":\"山东\",\"price\":\"14.4\",\"yprice\":\"14.6\",\"qushi\":-0.2}]}}");
        QuoteTest.loggedIn();
        Activity more = prices(TabAMoreActivity.MAIN_INDEX_PHB);
        Ui.until(more, "山东");
        assertEquals("19", TestServer.last("act", "phb_kou").param("typeid"));
        assertTrue(Ui.shows(more, "全国共有120名报价员参与报价，外三元今日均价14.6元/公斤，昨日均价14.5元/公斤。"));
        assertTrue(Ui.shows(more, "-0.2"));
        assertTrue(Ui.shows(more, "05-31"));

        Ui.tap(more, "豆粕");
        QuoteTest.answered(more, "phb_kou", 2);
        assertEquals("9,25,29", TestServer.last("act", "phb_kou").param("typeid"));

        // without quote points the ranking sends the user to quote first
        TestServer.reply("bj_app_index.php__act=phb_kou.json", "{\"code\":\"0\",\"message\":\"积分不足，请先报价\"}");
        more = prices(TabAMoreActivity.MAIN_INDEX_PHB);
        Activity next = more;
        for (int i = 0; i < 100 && !(next instanceof SubmitBJActivity); i++) next = StartApp.step(next);
        assertTrue(next instanceof SubmitBJActivity);
        assertTrue(more.isFinishing());
    }

    @Test
    public void theIndustryDataListsItsGroupsAndOpensAChart() throws Exception {
        TestServer.reply("bj_app_index.php__act=rqsj_charts.json", "{\"code\":\"1\",\"data\":["
                + "{\"cate_id\":\"1\",\"cate_name\":\"生猪存栏\",\"par_id\":\"10\",\"curve\":\"1\",\"big_name\":\"生猪生产\"},"
                + "{\"cate_id\":\"2\",\"cate_name\":\"能繁母猪存栏\",\"par_id\":\"10\",\"curve\":\"1\",\"big_name\":\"生猪生产\"},"
                + "{\"cate_id\":\"3\",\"cate_name\":\"玉米产量\",\"par_id\":\"20\",\"curve\":\"2\",\"big_name\":\"饲料原料\"}]}");
        Activity data = Robolectric.buildActivity(BigPigDataActivity.class).setup().get();
        Ui.until(data, "能繁母猪存栏");
        assertTrue(Ui.shows(data, "饲料原料"));
        assertTrue(Ui.shows(data, "生猪生产"));
        Ui.tap(data, "能繁母猪存栏");
        Activity chart = StartApp.step(data);
        assertTrue(chart instanceof BigDataDetailsActivity);
        chart = Robolectric.buildActivity(BigDataDetailsActivity.class, chart.getIntent()).setup().get();
        assertTrue(chart(chart), chart(chart).endsWith("app/apprqsj.php?cate_id=2&big_cate_id=10&curve=1"));
    }
}
