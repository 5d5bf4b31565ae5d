package com.landario.zhuyitong;

import android.app.Activity;
import android.content.Intent;

import com.landario.zhuyitong.zysc.LovePigDetailsActivity;
import com.landario.zhuyitong.zysc.ZYSCFxjcActivity;
import com.landario.zhuyitong.zysc.ZYSCFxjcAyzDetailActivity;
import com.landario.zhuyitong.zysc.ZYSCYzxyDetailActivity;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import zyt.stub.server.Request;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Reading in the shop: the Discover feed and its posts, news articles, pig-raising posts. */
@RunWith(RobolectricTestRunner.class)
@org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE)
public class ShopReadTest {

    @BeforeClass
    public static void server() throws Exception {
        TestServer.start();
    }

    @Before
    public void login() {
        Shop.login();
    }

    /** jobs-zysc 10: the Discover feed lists the posts of the reply; following a store is sent and shown; a post opens its detail. */
    @Test
    public void theDiscoverFeedListsPostsAndFollowsAStore() throws Exception {
        TestServer.reply("zysc_app_find_wonderful.php__act=list.json", "{\"code\":\"1\",\"data\":{\"page_all\":1,\"find_wonderful\":["
                + "{\"id\":\"31\",\"type_id\":1,\"type_name\":\"爱养猪\",\"title\":\"冬季保温要点\",\"user_name\":\"瑞普生物\",\"suppliers_id\":\"88\",\"views\":\"120\",\"img_array\":[]},"
                + "{\"id\":\"32\",\"type_id\":3,\"type_name\":\"上新\",\"title\":\"新品氟苯尼考\",\"user_name\":\"猪易自营\",\"suppliers_id\":\"76\",\"views\":\"8\",\"zans\":3,\"is_collect\":1,\"goods_list\":[]}]}}");
        TestServer.reply("zysc_app_user.php__act=collect_suppliers.json", "{\"code\":\"1\",\"message\":\"\"}");
        Activity feed = Ui.until(Shop.open(ZYSCFxjcActivity.class), "瑞普生物");
        assertTrue(Ui.shows(feed, "发现精彩") && Ui.shows(feed, "爱养猪") && Ui.shows(feed, "新品氟苯尼考"));
        assertEquals("0", Shop.sent("app/find_wonderful.php", "act", "list").param("type_id"));

        Ui.tap(feed, "关注");
        for (int i = 0; i < 40 && Ui.texts(feed).indexOf("关注") >= 0; i++) StartApp.step(feed);
        assertEquals("both stores followed", 2, Ui.texts(feed).stream().filter("已关注"::equals).count());
        assertEquals("88", Shop.sent("app/user.php", "act", "collect_suppliers").param("id"));
        // a pull asks for page 1 again, and its header goes back
        TestServer.reply("zysc_app_find_wonderful.php__act=list.json", "{\"code\":\"1\",\"data\":{\"page_all\":1,\"find_wonderful\":["
                + "{\"id\":\"31\",\"type_id\":1,\"type_name\":\"爱养猪\",\"title\":\"冬季保温要点\",\"user_name\":\"瑞普生物\",\"suppliers_id\":\"88\",\"views\":\"120\",\"img_array\":[]},"
                + "{\"id\":\"33\",\"type_id\":1,\"type_name\":\"爱养猪\",\"title\":\"产房消毒\",\"user_name\":\"猪易自营\",\"suppliers_id\":\"76\",\"views\":\"9\",\"img_array\":[]}]}}");
        Ui.swipe(feed, 0.4f, 0.9f);
        Ui.until(feed, "产房消毒");
        assertTrue(Ui.texts(feed).toString(), !Ui.shows(feed, "正在刷新…"));

        Shop.started();
        Ui.tap(feed, "冬季保温要点");
        Intent post = Shop.started();
        assertEquals(ZYSCFxjcAyzDetailActivity.class.getName(), post.getComponent().getClassName());
        assertEquals("31", post.getStringExtra("aid"));
        TestServer.reply("bbs_source_plugin_zywx_rpc_forum.php__mod=misc__action=shai_pubu.json", "{\"code\":\"1\",\"pages\":1,\"data\":[{\"tid\":\"41\",\"subject\":\"母猪产仔晒一晒\","
                + "\"pic\":\"" + TestServer.picture("sd.png", 60, 80) + "\",\"author\":\"老赵\",\"avatar\":\"\",\"recommend\":0,\"recommend_add\":\"5\"}]}");
        Ui.tap(feed, "晒单");
        assertTrue(Ui.shows(Ui.until(feed, "母猪产仔晒一晒"), "老赵"));  // a 晒单 row
        android.view.View author = Ui.find(feed, "老赵"), shaidan = (android.view.View) author.getParent(), avatar = shaidan.findViewById(R.id.iv_sd_photo);
        assertTrue("avatar " + avatar.getWidth() + " wide in a column of " + shaidan.getWidth(), avatar.getWidth() < shaidan.getWidth() / 2);
        for (int action : new int[]{android.view.KeyEvent.ACTION_DOWN, android.view.KeyEvent.ACTION_UP}) feed.dispatchKeyEvent(new android.view.KeyEvent(action, android.view.KeyEvent.KEYCODE_BACK));
        assertTrue("发现精彩 closes on back", feed.isFinishing());

        TestServer.reply("zysc_app_find_wonderful.php__act=find_wonderful_desc.json", "{\"code\":\"1\",\"data\":{\"id\":\"31\",\"type_id\":\"1\","
                + "\"title\":\"冬季保温要点\",\"suppliers_id\":\"88\",\"suppliers_name\":\"瑞普生物\",\"views\":\"120\",\"zans\":\"2\",\"content\":\"<p>保温</p>\"},"
                + "\"goods_list\":[" + ShopListTest.GOODS + "]}");
        Activity detail = Ui.until(Shop.open(ZYSCFxjcAyzDetailActivity.class, "aid", "31"), "冬季保温要点");
        assertEquals("31", Shop.sent("app/find_wonderful.php", "act", "find_wonderful_desc").param("id"));
        Shop.seek(detail, "氟苯尼考粉");
        Ui.tap(detail, "进店");
        assertEquals("88", Shop.started().getStringExtra("suppliers_id"));
    }

    /** jobs-zysc 11: a news article shows its title, author and comments; a comment typed in the panel is sent for the article. */
    @Test
    public void anArticleShowsItsCommentsAndTakesOne() throws Exception {
        TestServer.reply("bbs_source_plugin_zywx_rpc_portal.php__mod=shop_view.json", "{\"code\":\"1\",\"data\":{\"title\":\"猪场冬季消毒\","
                + "\"favournum\":1,\"unfavournum\":0,\"viewnum\":\"300\",\"content\":\"<p>消毒</p>\",\"uid\":\"9\",\"username\":\"猪病专家\",\"commentnum\":2,\"isfollow\":1,"
                + "\"xgarc\":[{\"aid\":\"52\",\"title\":\"母猪产后护理\"},{\"aid\":\"53\",\"title\":\"仔猪腹泻防治\"}]}}");
        TestServer.reply("bbs_source_plugin_zywx_rpc_portal.php__mod=comment.json", "{\"code\":\"1\",\"data\":{\"list\":["
                + "{\"cid\":\"1\",\"uid\":\"7\",\"username\":\"老王\",\"message\":\"很实用\"},{\"cid\":\"2\",\"uid\":\"8\",\"username\":\"小李\",\"message\":\"收藏了\"}]}}");
        TestServer.reply("bbs_source_plugin_zywx_rpc_portal.php__mod=ajax.json", "{\"code\":\"1\",\"message\":\"\",\"data\":{}}");
        Activity article = Ui.until(Shop.open(ZYSCYzxyDetailActivity.class, "aid", "51"), "猪场冬季消毒");
        assertTrue(Ui.shows(article, "猪病专家"));
        Ui.readable(article, "已关注");
        Shop.seek(article, "母猪产后护理");
        Shop.seek(article, "很实用");
        Shop.seek(article, "收藏了");
        Shop.started();
        Shop.tap(article, "母猪产后护理");
        Intent related = Shop.started();
        assertEquals(ZYSCYzxyDetailActivity.class.getName(), related.getComponent().getClassName());
        assertEquals("52", related.getStringExtra("aid"));

        Ui.tap(article, "写评论..");
        Ui.type(article, "写评论..", "讲得好");
        Ui.tap(article, "发送");
        Request comment = Shop.sent(article, 0, "rpc/portal.php", "act", "postcomment");
        assertEquals("51", comment.param("aid"));
        assertEquals("讲得好", comment.param("message"));

    }

    /** jobs-zysc 12: a pig-raising post shows its title, source and comments; a like is sent for it and counted. */
    @Test
    public void aPigRaisingPostShowsCommentsAndTakesALike() throws Exception {
        TestServer.reply("bbs_source_plugin_zywx_rpc_portal.php__mod=view_new.json", "{\"code\":\"1\",\"data\":{\"title\":\"母猪产后护理要点\","
                + "\"from\":\"爱养猪\",\"dateline\":\"2024-01-02\",\"content\":\"<p>护理</p>\",\"favournum\":\"3\",\"unfavournum\":\"0\",\"commentnum\":\"2\","
                + "\"xgarc\":[{\"aid\":\"62\",\"title\":\"断奶仔猪饲养\"},{\"aid\":\"63\",\"title\":\"公猪管理\"}]}}");
        TestServer.reply("bbs_source_plugin_zywx_rpc_portal.php__mod=comment.json", "{\"code\":\"1\",\"data\":{\"zywy_curpage\":1,\"zywy_totalpage\":1,\"list\":["
                + "{\"cid\":\"1\",\"uid\":\"7\",\"username\":\"老王\",\"message\":\"很实用\"},{\"cid\":\"2\",\"uid\":\"8\",\"username\":\"小李\",\"message\":\"收藏了\"}]}}");
        TestServer.reply("bbs_source_plugin_zywx_rpc_portal.php__mod=ajax.json", "{\"code\":\"1\",\"message\":\"\",\"data\":{}}");
        Activity post = Ui.until(Shop.open(LovePigDetailsActivity.class, "aid", "61"), "母猪产后护理要点");
        assertTrue(Ui.shows(post, "2024-01-02"));
        assertEquals("61", Shop.sent("rpc/portal.php", "mod", "view_new").param("aid"));
        Shop.seek(post, "很实用");
        Shop.seek(post, "断奶仔猪饲养");

        assertTrue(Ui.texts(post).contains("3"));
        Ui.tap(post, "赞");
        for (int i = 0; i < 40 && !Ui.texts(post).contains("4"); i++) StartApp.step(post);
        assertTrue("one more like", Ui.texts(post).contains("4"));
        Request like = Shop.sent("rpc/portal.php", "act", "favour");
        assertEquals("61", like.param("aid"));
        assertEquals("1", like.param("favour"));
    }
}
