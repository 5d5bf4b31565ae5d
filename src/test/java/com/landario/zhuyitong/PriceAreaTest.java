package com.landario.zhuyitong;

import android.app.Activity;
import android.view.View;
import android.widget.AdapterView;

import com.landario.zhuyitong.base.AreaSelectorOfBjActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;


import com.landario.zhuyitong.base.PigFormActivity;
import com.landario.zhuyitong.home.RuiQiOpenVIPActivity;
import com.landario.zhuyitong.home.TabARuiQiZhiShuActivity;

import zyt.stub.server.Request;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/** The prices-by-region job: the home tab's area label opens the area picker, and the area picked there is asked for. */
@RunWith(RobolectricTestRunner.class)
public class PriceAreaTest {

    @BeforeClass
    public static void server() throws Exception {
        TestServer.start();
    }

    /** The home tab as a user opens it, with today's prices of 河南 郑州 in the reply (the sample's). */
    static MainActivity home() throws Exception {
        TestServer.reply("bj_app_index_test.php__act=val_index.json",
                new String(java.nio.file.Files.readAllBytes(java.nio.file.Paths.get("stubs/server/data/bj_app_index_test.php__act=val_index.json")), "UTF-8"));
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Ui.until(main, "14.60");
        return main;
    }

    /** Taps the row of a list that shows this word (Ui taps clickable views; a list row is tapped through its list). */
    static void pick(Activity activity, String word) {
        View row = Ui.find(activity, word);
        while (!(row.getParent() instanceof AdapterView)) row = (View) row.getParent();
        AdapterView<?> list = (AdapterView<?>) row.getParent();
        int position = list.getPositionForView(row);
        list.performItemClick(row, position, list.getItemIdAtPosition(position));
        Ui.idle();
    }

    @Test
    public void theAreaPickedInThreeLevelsIsAskedForItsPrices() throws Exception {
        // the picker asks for each level by its parent id (reid); this reply answers every level with the same rows
        TestServer.reply("bj_app_index.php__act=getarea.json",
                "{\"code\":\"1\",\"data\":[{\"id\":\"41\",\"name\":\"河南\"},{\"id\":\"4101\",\"name\":\"郑州\"},{\"id\":\"410122\",\"name\":\"中牟\"}]}");
        // a returning user: the area picked last time, kept by the home tab in "cacheA"
        RuntimeEnvironment.getApplication().getSharedPreferences("cacheA", 0).edit()
                .putString("p", "河南").putString("c", "郑州").putString("d", "金水").commit();
        // the server answers with the prices of the area asked for
        TestServer.reply("bj_app_index_test.php__act=val_index.json", "{\"code\":\"1\",\"message\":\"\",\"data\":{\"address\":\"河南 郑州 金水\","
                + "\"showtime\":\"06-01\",\"wsprice\":\"14.60\",\"wsprice_qushi\":\"0.20\",\"ymprice_qushi\":\"-0.02\",\"dpprice_qushi\":\"0\"}}");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Ui.until(main, "14.60");
        // today's prices of the area with their moves: up shows a plus, no move 0.00
        assertTrue(Ui.shows(main, "河南郑州金水 06-01 更新"));
        assertTrue(Ui.shows(main, "+0.20"));
        assertTrue(Ui.shows(main, "-0.02"));
        assertTrue(Ui.shows(main, "0.00"));
        Ui.tap(main, "金水");
        Activity area = Ui.until(main, "返回");
        assertTrue(area instanceof AreaSelectorOfBjActivity);
        String[] levels = {"河南", "郑州", "中牟"};
        for (int level = 0; level < 3; level++) {
            for (int i = 0; i < 100 && TestServer.count("act", "getarea") <= level; i++) StartApp.step(area);
            for (int i = 0; i < 4; i++) StartApp.step(area);
            pick(area, levels[level]);
        }
        assertTrue("the third pick returns the area", area.isFinishing());
        // the server answers with the prices of the area asked for
        TestServer.reply("bj_app_index_test.php__act=val_index.json", "{\"code\":\"1\",\"message\":\"\",\"data\":{\"address\":\"河南 郑州 中牟\","
                + "\"showtime\":\"06-01\",\"wsprice\":\"14.80\",\"wsprice_qushi\":\"0.30\"}}");
        org.robolectric.Shadows.shadowOf(main).receiveResult(
                org.robolectric.Shadows.shadowOf(main).getNextStartedActivityForResult().intent,
                Activity.RESULT_OK, org.robolectric.Shadows.shadowOf(area).getResultIntent());
        Ui.until(main, "14.80");
        assertTrue(Ui.shows(main, "中牟"));

        Request asked = TestServer.start().requests().stream()
                .filter(r -> "val_index".equals(r.param("act")) && "中牟".equals(r.param("county_name"))).findFirst().orElse(null);
        assertNotNull("the prices of the picked county are asked for", asked);
        assertEquals("河南", asked.param("province_name"));
        assertEquals("郑州", asked.param("city_name"));
    }

    @Test
    public void aGuessOfTomorrowsPriceIsSentAndOpensTheResults() throws Exception {
        TestServer.reply("bbs_new_apiquote_v1_guess_myday.json", "{\"code\":\"1\",\"data\":{\"is_guess\":\"0\"}}");
        TestServer.reply("bbs_new_apiquote_v1_guess_userGuess.json", "{\"code\":\"1\",\"message\":\"竞猜成功\"}");
        QuoteTest.loggedIn();
        MainActivity main = home();
        Ui.tap(main, "点击猜涨跌");
        Ui.tap(main, "看跌");
        Activity results = main;
        for (int i = 0; i < 100 && !(results instanceof PigFormActivity); i++) results = StartApp.step(results);
        assertEquals("竞猜成功", ShadowToast.getTextOfLatestToast());
        Request vote = TestServer.last("act", "");
        for (Request r : TestServer.start().requests()) if (r.path.endsWith("userGuess")) vote = r;
        assertEquals("down is sent as 2", "2", vote.param("status"));
        assertTrue(results instanceof PigFormActivity);
        assertTrue(results.getIntent().getStringExtra("guanggao").endsWith("name=ups_down"));
    }

    @Test
    public void thePriceIndexShowsItsDayAndAsksForVipWithoutTheRight() throws Exception {
        String day = "{\"code\":\"1\",\"data\":{\"is_look\":\"1\",\"compare_avg\":\"0.12\",\"compare_zhishu\":\"1.5\",\"price\":\"14.62\","
                + "\"zhang_avg\":\"0.12\",\"zhang_zhishu\":\"-1.5\",\"zhishu\":\"1021.5\",\"times\":\"2024-06-01\",\"curve\":["
                + "{\"sheng\":\"河南\",\"minprice\":\"14.2\",\"maxprice\":\"15.0\",\"avg\":\"14.60\",\"zhang_avg\":\"0.10\"},"
                + "{\"sheng\":\"山东\",\"minprice\":\"14.5\",\"maxprice\":\"15.2\",\"avg\":\"14.80\",\"zhang_avg\":\"-0.05\"},"
                + "{\"sheng\":\"河北\",\"minprice\":\"13.8\",\"maxprice\":\"14.4\",\"avg\":\"14.10\"}],"
                + "\"article_one\":[{\"aid\":\"11\",\"title\":\"今日点评\",\"body\":\"猪价小幅上涨\"}],"
                + "\"zizhu\":[{\"sheng\":\"河北\",\"minprice\":\"30\",\"maxprice\":\"35\",\"weight\":\"15\"}]}}";
        TestServer.reply("bj_app_index.php__act=zhishu_list.json", day);
        QuoteTest.loggedIn();
        MainActivity main = home();
        Ui.tap(main, "猪粮比");
        Activity index = Ui.until(main, "1021.5");
        assertTrue(index instanceof TabARuiQiZhiShuActivity);
        assertTrue(Ui.shows(index, "↑0.12%"));
        assertTrue("a fall shows down", Ui.shows(index, "↓1.5%"));
        Ui.find(index, "14.2-15.0");
        Ui.find(index, "13.8-14.4");  // rows without zhang_avg show too
        Ui.find(index, "30-35");
        Ui.find(index, "猪价小幅上涨");
        Ui.tap(index, "前一天");
        QuoteTest.answered(index, "zhishu_list", 2);
        assertEquals("2024-05-31", TestServer.last("act", "zhishu_list").param("datetime"));

        // without the right to look, the index asks to open the VIP
        TestServer.reply("bj_app_index.php__act=zhishu_list.json", "{\"code\":\"1\",\"data\":{\"is_look\":\"0\"}}");
        index = Robolectric.buildActivity(TabARuiQiZhiShuActivity.class).setup().get();
        Ui.until(index, "开通VIP查看");
        assertTrue(!Ui.shows(index, "1021.5"));
        Ui.tap(index, "开通VIP查看");
        Activity vip = StartApp.step(index);
        assertTrue(vip instanceof RuiQiOpenVIPActivity);
        assertEquals(1, vip.getIntent().getIntExtra("index", -1));
    }
}
