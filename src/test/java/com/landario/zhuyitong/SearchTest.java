package com.landario.zhuyitong;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.landario.zhuyitong.home.NewSearchAllActivity;
import com.landario.zhuyitong.home.SearchDoctorActivity;
import com.landario.zhuyitong.luntan.LuntanSearchActivity;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The search jobs: search everything from the home search box, search vets, search the forum. */
@RunWith(RobolectricTestRunner.class)
public class SearchTest {

    @BeforeClass
    public static void server() throws Exception {
        TestServer.start();
        TestServer.reply("bbs_new_api_v1_thread_search.json", "{\"code\":\"1\",\"data\":{\"page\":{\"page_all_count\":2},\"data\":["
                + "{\"tid\":\"301\",\"fid\":\"2\",\"type\":0,\"subject\":\"母猪产后瘫痪怎么治\",\"author\":\"老李\"},"
                + "{\"tid\":\"302\",\"fid\":\"2\",\"type\":0,\"subject\":\"母猪不发情的原因\",\"author\":\"老张\"}]}}");
        TestServer.reply("zysc_new_api_v1_Keyword_keywordsInfo.json", "{\"code\":\"1\",\"data\":{\"keyword_type_ids\":0}}");
        TestServer.reply("bbs_new_api_v1_commonmember_userList.json", "{\"code\":\"1\",\"data\":{\"page\":{\"page_all_count\":2},\"data\":["
                + "{\"uid\":\"11\",\"username\":\"母猪专家王\",\"social\":\"兽医\",\"isfollow\":0},"
                + "{\"uid\":\"12\",\"username\":\"养母猪的老刘\",\"social\":\"猪场主\",\"isfollow\":1}]}}");
        TestServer.reply("bbs_source_plugin_zywx_rpc_zhuyouquan.php__mod=ask_disease__act=kang_list_new.json", "{\"code\":\"1\",\"total_page\":1,\"data\":["
                + "{\"uid\":\"21\",\"realname\":\"张兽医\",\"shanchang\":\"猪病\",\"residecity\":\"郑州\",\"followers\":\"3\",\"answer\":\"9\",\"best_count\":\"2\"},"
                + "{\"uid\":\"22\",\"realname\":\"张大夫\",\"shanchang\":\"母猪\",\"residecity\":\"洛阳\",\"followers\":\"1\",\"answer\":\"4\",\"best_count\":\"1\"}]}");
    }

    private static int before;

    @Before
    public void mark() throws Exception {
        before = TestServer.start().requests().size();
    }

    /** H4: the home search box's page sends the typed word, lists the matching posts and, on the 用户 tab, users; a post opens. */
    @Test
    public void searchEverythingListsPostsAndUsers() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), NewSearchAllActivity.class).putExtra("id", 0);
        TestServer.reply("bbs_new_api_v1_Rank_rankList.json", "{\"code\":\"1\",\"data\":[{\"id\":\"1\",\"title\":\"河南猪价涨了\"},{\"id\":\"2\",\"title\":\"山东猪价稳\"}]}");
        Activity search = Robolectric.buildActivity(NewSearchAllActivity.class, intent).setup().get();
        Ui.find(search, "商品榜");
        android.view.ViewGroup board = (android.view.ViewGroup) Ui.find(search, "猪价榜").getParent(), rows = board.findViewById(R.id.rv);
        android.view.View row = rows.getChildAt(0), title = board.findViewById(R.id.tv_hotbd_cate_name), rank = row.findViewById(R.id.tv_item_bd_num);
        assertTrue("猪价榜 stands above its two rows, each a line with its rank beside its title: title " + title.getTop() + ", list " + board.findViewById(R.id.fl_hotbd_list).getTop() + ", row " + row.getHeight() + " of " + rows.getHeight() + ", rank ends " + rank.getRight() + ", title starts " + row.findViewById(R.id.tv_item_bd_name).getLeft(),
                title.getTop() < board.findViewById(R.id.fl_hotbd_list).getTop() && row.getHeight() * 2 <= rows.getHeight() && rank.getRight() <= row.findViewById(R.id.tv_item_bd_name).getLeft());
        Ui.type(search, "搜:各地猪价/猪病/资讯/商品", "母猪");
        Ui.tap(search, "搜索");
        Ui.until(search, "母猪产后瘫痪怎么治");
        assertEquals("母猪", Shop.sent(search, before, "thread/search").param("keyword"));
        Ui.tap(search, "母猪不发情的原因");
        Intent post = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("302", post.getStringExtra("tid"));
        Ui.tap(search, "用户");
        Ui.until(search, "母猪专家王");
        Ui.find(search, "养母猪的老刘");
        assertEquals("母猪", Shop.sent(search, before, "userList").param("keyword"));
        TestServer.reply("zysc_new_api_v1_Keyword_keywordsInfo.json", "{\"code\":\"1\",\"data\":{\"keyword_type_ids\":2}}");  // a price word: 综合 heads its posts with the prices
        TestServer.reply("bj_app_index.php__act=search.json", "{\"code\":\"1\",\"data\":{\"address\":\"全国\",\"showtime\":\"12月16日\",\"wsprice\":\"15.20\",\"nsprice\":\"14.80\"}}");
        search = Robolectric.buildActivity(NewSearchAllActivity.class, intent).setup().get();
        Ui.type(search, "搜:各地猪价/猪病/资讯/商品", "猪价");
        Ui.tap(search, "搜索");
        Ui.tap(Ui.until(search, "14.80"), "内三元");
        assertEquals("22", shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getStringExtra("typeId"));
    }

    /** H5: a vet search sends the typed name and lists the vets; with the field blank its button is 取消 and closes the page. */
    @Test
    public void vetSearchListsVets() throws Exception {
        Activity search = Robolectric.buildActivity(SearchDoctorActivity.class).setup().get();
        Ui.type(search, "请输入专家名称", " ");
        Ui.tap(search, "取消");
        assertTrue(search.isFinishing());
        assertNull(Shop.sent(before, "zhuyouquan.php"));
        search = Robolectric.buildActivity(SearchDoctorActivity.class).setup().get();
        Ui.type(search, "请输入专家名称", "张");
        Ui.tap(search, "搜索");
        Ui.until(search, "张大夫");
        assertEquals("张", Shop.sent(search, before, "zhuyouquan.php").param("keywords"));
        Ui.until(search, "擅长:猪病");
    }

    /** F32: the forum search sends the typed word and lists the matching posts; a post opens. */
    @Test
    public void forumSearchListsPosts() throws Exception {
        Activity search = Robolectric.buildActivity(LuntanSearchActivity.class).setup().get();
        Ui.type(search, "搜索帖子", "母猪");
        Ui.tap(search, "搜索");
        Ui.until(search, "母猪产后瘫痪怎么治");
        assertEquals("母猪", Shop.sent(search, before, "thread/search").param("keyword"));
        Ui.tap(search, "母猪产后瘫痪怎么治");
        assertEquals("301", shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getStringExtra("tid"));
        TestServer.reply("bbs_new_api_v1_portal_search.json", "{\"code\":\"1\",\"data\":{\"page\":{\"page_all_count\":1},\"data\":["
                + "{\"aid\":\"81\",\"title\":\"母猪便秘怎么办\",\"is_ad\":0,\"pic\":\"http://127.0.0.1/wz.png\",\"from\":\"猪易通\"},"
                + "{\"aid\":\"82\",\"title\":\"母猪保健料特惠\",\"is_ad\":1,\"pic\":\"http://127.0.0.1/ad.png\",\"ad_name\":\"饲料厂\"}]}}");
        Ui.tap(search, "文章");
        assertTrue(Ui.shows(Ui.until(search, "母猪便秘怎么办"), "猪易通"));  // an article with a picture
        assertTrue("an ad row shows its picture", Ui.seen(((View) Ui.find(search, "母猪保健料特惠").getParent().getParent()).findViewById(R.id.iv_imageItem)));
        String rows = "";
        for (int i = 1; i <= 12; i++) rows += "{\"aid\":\"9" + i + "\",\"title\":\"母猪无图文章" + i + "\",\"is_ad\":0,\"from\":\"猪易通\"},";
        TestServer.reply("bbs_new_api_v1_portal_search.json", "{\"code\":\"1\",\"data\":{\"page\":{\"page_all_count\":1},\"data\":[" + rows
                + "{\"aid\":\"83\",\"title\":\"母猪预混料直销\",\"is_ad\":1,\"pic\":\"http://127.0.0.1/ad.png\",\"ad_name\":\"饲料厂\"}]}}");
        Ui.type(search, "母猪", "母猪料");
        Ui.tap(search, "搜索");
        Ui.until(search, "母猪无图文章1");
        assertTrue("an ad row drawn further down, in a row a picture-less article used, shows its picture", Ui.seen(((View) Ui.find(search, "母猪预混料直销").getParent().getParent()).findViewById(R.id.iv_imageItem)));
    }
}
