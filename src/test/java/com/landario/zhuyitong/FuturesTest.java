package com.landario.zhuyitong;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.landario.zhuyitong.bj.BjQhActivity;
import com.landario.zhuyitong.bj.BjQhCcfxActivity;
import com.landario.zhuyitong.bj.BjQhJcfxActivity;
import com.landario.zhuyitong.bj.BjQhKhListActivity;
import com.landario.zhuyitong.bj.BjQhNearJgcListActivity;
import com.landario.zhuyitong.bj.BjQhTieDetailActivity;
import com.landario.zhuyitong.bj.BjQhTieListActivity;
import com.landario.zhuyitong.bj.BjQhTiebasListActivity;

import com.landario.zhuyitong.util.TimeUtil;

import java.util.Date;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import zyt.stub.server.Request;

import static com.landario.zhuyitong.Shop.next;
import static com.landario.zhuyitong.TestServer.last;
import static com.landario.zhuyitong.Shop.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Live-hog futures jobs: the futures home, news and basics, position and basis analysis, opening an account, delivery warehouses. */
@RunWith(RobolectricTestRunner.class)
public class FuturesTest {
    static final String FUTURES = "bj_app_futures.php__act=";
    static final String NEWS = "{\"code\":\"1\",\"data\":[{\"aid\":\"301\",\"title\":\"生猪期货周评\",\"add_user\":\"猪易研究\",\"clicks\":\"10\","
            + "\"add_time\":\"05-01\",\"keywords\":\"期货,生猪\",\"is_video\":\"0\"},{\"aid\":\"302\",\"title\":\"基差走强\",\"add_user\":\"猪易研究\","
            + "\"clicks\":\"5\",\"add_time\":\"05-02\",\"keywords\":\"\",\"is_video\":\"1\"}]}";

    @BeforeClass
    public static void server() throws Exception {
        TestServer.start();
        TestServer.reply("bj_app_futures.php.json", "{\"code\":\"1\",\"data\":[{\"types\":\"0\",\"type_id\":\"11\",\"type_name\":\"期货资讯\"},"
                + "{\"types\":\"1\",\"type_id\":\"12\",\"type_name\":\"期货基础\"},{\"types\":\"2\",\"type_name\":\"期货开户\"},{\"types\":\"3\",\"type_name\":\"附近交割库\"},"
                + "{\"types\":\"4\",\"type_name\":\"持仓分析\"},{\"types\":\"5\",\"type_name\":\"基差分析\"}]}");
        TestServer.reply("bj_app_block.php.json", "{\"code\":\"1\",\"data\":[{\"id\":\"1\",\"imageurl\":\"\",\"title\":\"开户有礼\",\"url\":\"\"},"
                + "{\"id\":\"2\",\"imageurl\":\"\",\"title\":\"期货课堂\",\"url\":\"\"}]}");
        TestServer.reply(FUTURES + "act_hot_list.json", NEWS);
        TestServer.reply(FUTURES + "archives_list.json", NEWS);
    }

    /** 生猪期货 shows the banner, live quotes of hogs, corn and soybean meal, the navigation tiles and hot news; each tile opens its page. */
    @Test
    @org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE)
    public void futuresHomeShowsQuotesTilesAndNews() throws Exception {
        TestServer.reply(FUTURES + "hangqing.json", "{\"code\":\"1\",\"data\":{\"zhu\":[{\"code\":\"LH2409\",\"max_new\":\"17500\",\"ymax_new\":\"17300\","
                + "\"turnover\":\"12000\"},{\"code\":\"LH2411\",\"max_new\":\"17800\",\"ymax_new\":\"17900\",\"turnover\":\"8000\"}],"
                + "\"yumi\":[{\"code\":\"C2409\",\"max_new\":\"2400\",\"ymax_new\":\"2390\",\"turnover\":\"5000\"}],"
                + "\"doupo\":[{\"code\":\"M2409\",\"max_new\":\"3300\",\"ymax_new\":\"3310\",\"turnover\":\"7000\"}]}}");
        Activity home = Ui.until(Robolectric.buildActivity(BjQhActivity.class).setup().get(), "LH2411");
        assertTrue(Ui.shows(home, "17500"));
        Ui.readable(home, "17800");
        assertEquals("1", Shop.sent("block.php").param("block_id"));
        Ui.tap(home, "玉米");
        Ui.until(home, "C2409");
        Shop.seek(home, "生猪期货周评");  // the news come in a reply of their own
        Ui.tap(home, "基差走强");
        Intent news = next();
        assertEquals(BjQhTieDetailActivity.class.getName(), news.getComponent().getClassName());
        assertEquals("302", news.getStringExtra("some_id"));

        Ui.tap(home, "期货资讯");
        Intent list = next();
        assertEquals(BjQhTieListActivity.class.getName(), list.getComponent().getClassName());
        assertEquals("11", list.getStringExtra("some_id"));
        assertEquals("期货资讯", list.getStringExtra("some_name"));
        Ui.tap(home, "期货基础");
        assertEquals("12", next().getStringExtra("some_id"));
        Class<?>[] screens = {BjQhKhListActivity.class, BjQhNearJgcListActivity.class, BjQhCcfxActivity.class, BjQhJcfxActivity.class};
        String[] tiles = {"期货开户", "附近交割库", "持仓分析", "基差分析"};
        for (int i = 0; i < tiles.length; i++) {
            Ui.tap(home, tiles[i]);
            assertEquals(screens[i].getName(), next().getComponent().getClassName());
        }
    }

    /** A news column lists its articles, the basics page its video and text courses; an article shows its text and is liked once. */
    @Test
    public void futuresNewsAndBasicsAreReadAndLiked() throws Exception {
        TestServer.reply(FUTURES + "archives.json", "{\"code\":\"1\",\"data\":{\"aid\":\"301\",\"title\":\"生猪期货周评\",\"add_user\":\"猪易研究\","
                + "\"add_time\":\"05-01\",\"clicks\":\"10\",\"body\":\"<p>本周生猪期货上涨</p>\",\"keywords\":\"期货,生猪\",\"is_video\":\"0\","
                + "\"is_fabulous\":\"0\",\"fabulous\":\"12\",\"type_id\":\"11\"}}");
        TestServer.reply(FUTURES + "fabulous.json", "{\"code\":\"1\",\"message\":\"\"}");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BjQhTieListActivity.class).putExtra("some_id", "11").putExtra("some_name", "期货资讯");
        Activity list = Ui.until(Robolectric.buildActivity(BjQhTieListActivity.class, intent).setup().get(), "生猪期货周评");
        assertEquals("11", last("act", "archives_list").param("type_id"));
        assertEquals("0", last("act", "archives_list").param("is_video"));

        intent = new Intent(RuntimeEnvironment.getApplication(), BjQhTiebasListActivity.class).putExtra("some_id", "12");
        Activity basics = Ui.until(Robolectric.buildActivity(BjQhTiebasListActivity.class, intent).setup().get(), "基差走强");
        assertEquals("1", last("act", "archives_list").param("is_video"));
        Ui.tap(basics, "图文课程");
        for (int i = 0; i < 100 && !"0".equals(last("act", "archives_list").param("is_video")); i++) StartApp.step(basics);
        assertEquals("12", last("act", "archives_list").param("type_id"));

        Ui.tap(list, "生猪期货周评");
        Activity article = Ui.until(until(list, BjQhTieDetailActivity.class), "喜欢这篇文章，赞一个");
        assertEquals("301", last("act", "archives").param("aid"));
        assertTrue(Ui.shows(article, "猪易研究"));
        Ui.tap(article, "点赞");
        Ui.until(article, "赞13");
        assertEquals("301", last("act", "fabulous").param("aid"));
        Ui.tap(article, "点赞");
        assertEquals("您已经点过赞啦！", ShadowToast.getTextOfLatestToast());

        // the article's HTML asking for the login is handed no token: only the app's own pages are
        WebView body = article.findViewById(R.id.wv_bjqh_tie_detail);
        askLogin(article, body);
        assertFalse(String.valueOf(shadowOf(body).getLastLoadedUrl()).startsWith("javascript:"));
    }

    /** The page in this web view asks the app for the login through appLoginJs, as the app's own pages do. */
    static void askLogin(Activity activity, WebView web) throws Exception {
        Object bridge = shadowOf(web).getJavascriptInterface("appLoginJs");
        bridge.getClass().getMethod("initAppLogin").invoke(bridge);
        StartApp.step(activity);
    }

    static final String POSITIONS = "{\"code\":\"1\",\"data\":{\"stime\":\"2024-05-10\",\"contract_name\":\"LH2409\","
            + "\"cate_list\":[{\"contract_name\":\"LH2409\"},{\"contract_name\":\"LH2411\"}],"
            + "\"zchar\":[{\"name\":\"中信期货\",\"turnover\":1200,\"increase_decrease\":30},{\"name\":\"国泰君安\",\"turnover\":900,\"increase_decrease\":-20}],"
            + "\"list_data\":[{\"name\":\"中信期货\",\"turnover\":\"1200\",\"increase_decrease\":30},{\"name\":\"国泰君安\",\"turnover\":\"900\",\"increase_decrease\":-20},"
            + "{\"name\":\"合计\",\"turnover\":\"2100\",\"increase_decrease\":10}]}}";

    static View rankRow(Activity activity, String member) {
        return (View) Ui.find(activity, member).getParent();
    }

    /** The rank a member's row shows. */
    static String rank(Activity activity, String member) {
        return ((TextView) ((ViewGroup) rankRow(activity, member)).getChildAt(0)).getText().toString();
    }

    /** 持仓分析 ranks the members by volume, long or short positions for a date and contract; the volume column reverses the order, the total stays last. */
    @Test
    public void positionsAreRankedByTypeDateAndContract() throws Exception {
        TestServer.reply(FUTURES + "futures_position.json", POSITIONS);
        Activity ranks = Ui.until(Robolectric.buildActivity(BjQhCcfxActivity.class).setup().get(), "2024-05-10 LH2409 成交量排行");
        Request first = last("act", "futures_position");
        assertEquals("1", first.param("type"));
        assertEquals("", first.param("stime"));
        assertEquals("1", rank(ranks, "中信期货"));
        assertEquals("2", rank(ranks, "国泰君安"));

        Ui.tap(ranks, "数量");  // 倒过来排，合计仍在最后
        assertEquals("1", rank(ranks, "国泰君安"));
        assertEquals("2", rank(ranks, "中信期货"));
        assertEquals(2, ((RecyclerView) rankRow(ranks, "合计").getParent()).getChildAdapterPosition(rankRow(ranks, "合计")));

        Ui.tap(ranks, "多单持仓");
        Ui.until(ranks, "2024-05-10 LH2409 多单持仓排行");
        assertEquals("2", last("act", "futures_position").param("type"));
        Ui.tap(ranks, "合约：");
        Ui.until(ranks, "选择合约");
        Ui.tap(ranks, "LH2411");
        for (int i = 0; i < 100 && !"LH2411".equals(last("act", "futures_position").param("contract_name")); i++) StartApp.step(ranks);
        assertEquals("2", last("act", "futures_position").param("type"));

        TestServer.reply(FUTURES + "futures_position.json", "{\"code\":\"1\",\"data\":{\"stime\":\"2024-05-11\",\"contract_name\":\"LH2411\",\"list_data\":[]}}");
        Ui.tap(ranks, "日期：");
        Ui.tap(ranks, "确定");
        Ui.until(ranks, "暂无数据");
        assertEquals(TimeUtil.getChinaDateTime(new Date()), last("act", "futures_position").param("stime"));

        // 只有合计一行时倒过来排，合计照样显示
        TestServer.reply(FUTURES + "futures_position.json", "{\"code\":\"1\",\"data\":{\"stime\":\"2024-05-11\",\"contract_name\":\"LH2411\","
                + "\"list_data\":[{\"name\":\"合计\",\"turnover\":\"0\",\"increase_decrease\":0}]}}");
        Ui.tap(ranks, "日期：");
        Ui.tap(ranks, "确定");
        Ui.until(ranks, "合计");
        Ui.tap(ranks, "数量");
        assertEquals(0, ((RecyclerView) rankRow(ranks, "合计").getParent()).getChildAdapterPosition(rankRow(ranks, "合计")));
    }

    /** 基差分析 loads the basis chart page and shows the basis, its rate (signed percent), the base place, prices and update time. */
    @Test
    public void basisIsShownWithItsChart() throws Exception {
        TestServer.reply(FUTURES + "futures_basis.json", "{\"code\":\"1\",\"data\":{\"base_addr\":\"河南\",\"basis_lv\":-0.0123,\"basis_price\":-215,"
                + "\"collect_price\":\"17500\",\"now_folding_price\":\"17285\",\"now_price\":\"17.3\",\"disclaimers\":\"数据仅供参考\",\"times\":\"2024-05-10 15:00\"}}");
        Activity basis = Ui.until(Robolectric.buildActivity(BjQhJcfxActivity.class).setup().get(), "2024-05-10 15:00更新");
        assertTrue(Ui.shows(basis, "-1.23%"));
        Ui.find(basis, "河南");
        Ui.find(basis, "17285");
        Ui.find(basis, "数据仅供参考");
        WebView chart = basis.findViewById(R.id.wv_bjqh_jcfx);
        assertTrue(shadowOf(chart).getLastLoadedUrl(), shadowOf(chart).getLastLoadedUrl().endsWith("/bj/app/futures.php?act=futures_chart"));
        // the chart is the app's own page: asking for the login hands it the login and the statistics details
        askLogin(basis, chart);
        assertTrue(shadowOf(chart).getLastLoadedUrl(), shadowOf(chart).getLastLoadedUrl().startsWith("javascript:sensorsBaseInfo("));
    }

    /** 期货开户 lists the brokers; picking one asks the account-opening service for its address, whose stand-in is not reachable: the page says so. */
    @Test
    public void aFuturesAccountIsOpenedThroughABroker() throws Exception {
        TestServer.reply("bj_app_block.php.json", "{\"code\":\"1\",\"data\":[{\"title\":\"中信期货\",\"content\":\"线上开户\",\"brokerid\":\"0018\","
                + "\"url\":\"https://kh.example/0018\",\"channel\":\"zyt\"},{\"title\":\"国泰君安\",\"content\":\"专业服务\",\"brokerid\":\"0019\"}]}");
        Activity brokers = Ui.until(Robolectric.buildActivity(BjQhKhListActivity.class).setup().get(), "中信期货");
        assertEquals("2", Shop.sent("block.php").param("block_id"));
        assertTrue(Ui.shows(brokers, "专业服务"));
        Ui.tap(brokers, "中信期货");
        for (int i = 0; i < 100 && ShadowToast.getTextOfLatestToast() == null; i++) StartApp.step(brokers);
        assertTrue(ShadowToast.getTextOfLatestToast(), ShadowToast.getTextOfLatestToast().endsWith(",获取访问地址失败"));
    }
}
