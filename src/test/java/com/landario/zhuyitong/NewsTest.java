package com.landario.zhuyitong;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Rect;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import com.landario.zhuyitong.zixun.TabEDetailActivity;
import com.landario.zhuyitong.zixun.TabEFinanceActivity;
import com.landario.zhuyitong.zixun.TabEZTListActivity;
import com.landario.zhuyitong.zixun.VideoDetailsActivity;
import com.landario.zhuyitong.zixun.ZXSearchActivity;

import zyt.stub.server.Request;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The news jobs: the forum tab's 资讯 columns, an article with its comments, a column, a special and news search. */
@RunWith(RobolectricTestRunner.class)
public class NewsTest {

    @BeforeClass
    public static void server() throws Exception {
        TestServer.start();
        TestServer.reply("bbs_new_api_v1_recommend_newdlist.json", "{\"code\":\"1\",\"data\":[]}");
        TestServer.reply("bbs_source_plugin_zywx_rpc_getsetting.php__op=zixun_daohang.json",
                "{\"code\":\"1\",\"data\":[{\"id\":\"3\",\"columnname\":\"猪价\",\"sort\":\"1\"},{\"id\":\"6\",\"columnname\":\"疫病防控\",\"sort\":\"2\"}]}");
        TestServer.reply("bbs_source_plugin_zywx_rpc_portal.php__mod=newlist.json",
                "{\"code\":\"1\",\"data\":{\"zywy_totalpage\":1,\"zywy_curpage\":1,\"0\":["
                        + "{\"aid\":\"51\",\"title\":\"生猪价格连涨三天\",\"type\":1,\"from\":\"猪易通\",\"viewnum\":\"12\"},"
                        + "{\"aid\":\"52\",\"title\":\"仔猪腹泻的防治\",\"type\":1,\"from\":\"猪易通\",\"viewnum\":\"8\"},"
                        + "{\"aid\":\"53\",\"title\":\"视频：猪舍消毒\",\"type\":1,\"isvideo\":1,\"pic\":\"http://127.0.0.1/v.png\"}]}}");
        TestServer.reply("bbs_source_plugin_zywx_rpc_portal.php__mod=subject_list.json", "{\"code\":\"1\",\"data\":{\"pic\":\"\",\"summary\":\"防控非洲猪瘟的要点汇总\","
                + "\"topic_type\":[{\"typename\":\"防控要点\",\"content\":[{\"aid\":\"71\",\"title\":\"进场车辆如何消毒\",\"is_ad\":0}]},"
                + "{\"typename\":\"最新进展\",\"content\":[{\"aid\":\"72\",\"title\":\"疫苗研究新进展\",\"is_ad\":0}]}]}}");
        TestServer.reply("bbs_new_api_v1_portal_search.json", "{\"code\":\"1\",\"data\":{\"page\":{\"page_all_count\":2},\"data\":["
                + "{\"aid\":\"81\",\"title\":\"母猪便秘怎么办\"},{\"aid\":\"82\",\"title\":\"母猪发烧的处理\"}]}}");
        TestServer.reply("bbs_source_plugin_zywx_rpc_portal.php__mod=newlist__op=flash.json", "{\"code\":\"1\",\"data\":[]}");
        TestServer.reply("bbs_source_plugin_zywx_rpc_portal.php__mod=view_new.json", "{\"code\":\"1\",\"data\":{\"title\":\"母猪产后护理要点\","
                + "\"catid\":\"7\",\"catname\":\"养殖技术\",\"logimg\":\"http://127.0.0.1/logo.png\",\"is_ding\":\"0\",\"news_xg_ads\":0,\"lm_ads\":1,"
                + "\"favournum\":4,\"unfavournum\":1,\"viewnum\":\"88\",\"from\":\"猪易通\",\"dateline\":\"2024-05-01\",\"content\":\"<p>产后三天多喂温水</p>\",\"commentnum\":2,"
                + "\"xgarc\":[{\"aid\":\"61\",\"title\":\"仔猪断奶的时机\",\"is_ad\":0},{\"aid\":\"62\",\"title\":\"夏季猪舍降温\",\"is_ad\":0}]}}");
        TestServer.reply("bbs_source_plugin_zywx_rpc_portal.php__mod=comment.json", "{\"code\":\"1\",\"data\":{\"list\":["
                + "{\"cid\":\"1\",\"uid\":\"8\",\"username\":\"老李\",\"message\":\"说得对\",\"zan\":2,\"dateline\":\"昨天\"},"
                + "{\"cid\":\"2\",\"uid\":\"9\",\"username\":\"老张\",\"message\":\"学到了\",\"zan\":0,\"dateline\":\"今天\"}]}}");
        for (String act : new String[]{"favour", "favorite", "dingyue", "postcomment"}) {
            TestServer.reply("bbs_source_plugin_zywx_rpc_portal.php__mod=ajax__act=" + act + ".json", "{\"code\":\"1\",\"message\":\"\",\"data\":\"31\"}");
        }
    }

    private static int before;

    @Before
    public void mark() throws Exception {
        before = TestServer.start().requests().size();
    }

    private static Activity article() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TabEDetailActivity.class).putExtra("aid", "52");
        return Ui.until(Robolectric.buildActivity(TabEDetailActivity.class, intent).setup().get(), "母猪产后护理要点");
    }

    /** N2 + jobs-core 74: an article shows its text, related articles and comments; like, subscribe and collect reach the server. */
    @Test
    @org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE)
    public void anArticleShowsItsCommentsAndTakesLikeSubscribeAndCollect() throws Exception {
        ForumUi.signIn();
        Activity detail = article();
        assertEquals("52", TestServer.last(before, "mod", "view_new").param("aid"));
        Ui.until(detail, "仔猪断奶的时机");
        Ui.readable(detail, "分享", 4.5);

        Ui.tap(detail, "点赞");
        assertEquals("52", TestServer.sent(detail, before, "act", "favour").param("aid"));
        for (int i = 0; i < 50 && !Ui.texts(detail).contains("5"); i++) StartApp.step(detail);
        assertTrue("the like is counted", Ui.texts(detail).contains("5"));

        Ui.tap(detail, "订阅");
        assertEquals("7", TestServer.sent(detail, before, "act", "dingyue").param("catid"));
        Ui.until(detail, "已订阅");

        Ui.tap(detail, "收藏");
        assertEquals("52", TestServer.sent(detail, before, "act", "favorite").param("aid"));
        Ui.find(detail, "说得对");
        Ui.find(detail, "学到了");
        // a related ad row with a long title shows its picture whole inside the window
        String view = "bbs_source_plugin_zywx_rpc_portal.php__mod=view_new.json", was = java.nio.file.Files.readString(TestServer.file(view));
        TestServer.reply(view, was.replace("\"xgarc\":[", "\"xgarc\":[{\"is_ad\":1,\"title\":\"春季猪用疫苗限时优惠，订满十箱即送一箱消毒液和喷雾器\",\"ad_name\":\"晋中某某牧业设备有限公司\",\"dgmdate\":\"2026-12-16 18:45\",\"pic\":\"" + TestServer.picture("xg-ad.png", 150, 100) + "\"},"));
        View pic = ((View) Ui.find(article(), "春季猪用疫苗限时优惠，订满十箱即送一箱消毒液和喷雾器").getParent().getParent()).findViewById(R.id.iv_imageItem);
        TestServer.reply(view, was);
        Rect seen = new Rect();
        assertTrue("a related ad row with a long title shows its picture whole inside the window", Ui.seen(pic) && pic.getGlobalVisibleRect(seen) && seen.width() == pic.getWidth() && seen.height() == pic.getHeight());
        // its 12-character advertiser name leaves its date whole on one line
        TextView date = ((View) pic.getParent().getParent()).findViewById(R.id.tv_date);
        assertTrue("a related ad row with a 12-character advertiser name shows its date whole on one line: " + date.getLineCount() + " lines, " + date.getWidth() + "px",
                Ui.seen(date) && date.getLineCount() == 1);
    }

    /** N3: a comment goes out with the article and its text; an empty one is not sent; without a login the comment field opens login. */
    @Test
    public void aCommentIsSentWithItsText() throws Exception {
        Activity detail = article();
        Ui.tap(detail, "写评论..");
        assertEquals("com.landario.zhuyitong.person.LoginActivity",
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());

        ForumUi.signIn();
        Ui.tap(detail, "写评论..");
        Ui.tap(detail, "发表");
        assertNull("an empty comment is not sent", TestServer.last(before, "act", "postcomment"));
        Ui.tap(detail, "写评论..");
        Ui.type(detail, "写评论..", "讲得很清楚");
        Ui.tap(detail, "发表");
        Request sent = TestServer.sent(detail, before, "act", "postcomment");
        assertEquals("52", sent.param("aid"));
        assertEquals("讲得很清楚", sent.param("message"));
        for (int i = 0; i < 50 && !"评论成功".equals(ShadowToast.getTextOfLatestToast()); i++) StartApp.step(detail);
        assertEquals("评论成功", ShadowToast.getTextOfLatestToast());
    }

    /** N3 + N4: the news video page, with the extras its column list passes, takes a comment: a finger on the field opens the panel, 表情 and 收起 work, the text is sent. */
    @Test
    public void aNewsVideoTakesAComment() throws Exception {
        ForumUi.signIn();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), VideoDetailsActivity.class).putExtra("aid", "53").putExtra("isVedio", true);
        Activity video = Ui.until(Robolectric.buildActivity(VideoDetailsActivity.class, intent).setup().get(), "母猪产后护理要点");
        // Robolectric's activity reports only the focus a test gives it, and has no keyboard: as on Android, the focus is
        // the window's focused view, and the window is laid out again when the keyboard comes or goes
        video.getWindow().getDecorView().getViewTreeObserver().addOnGlobalFocusChangeListener((was, now) -> shadowOf(video).setCurrentFocus(now));
        shadowOf(video.getSystemService(InputMethodManager.class)).setSoftInputVisibilityHandler(up -> video.getWindow().getDecorView().requestLayout());
        Ui.touch(video, "写评论..");
        Ui.tap(video, "表情");
        Ui.until(video, "键盘");
        assertEquals("写评论..", ((TextView) video.getCurrentFocus()).getHint().toString());
        Ui.tap(video, "收起");
        assertTrue("the panel is put away", Ui.shows(video, "写评论..") && !Ui.shows(video, "发送"));
        Ui.touch(video, "写评论..");
        Ui.keyboard(video, "拍得清楚吧");  // the emoji panel is open again, as it was left
        Ui.tap(video, "⌫");
        Ui.tap(video, ":D");
        Ui.until(video, "拍得清楚:D");
        Ui.tap(video, "发送");
        Request sent = TestServer.sent(video, before, "act", "postcomment");
        assertEquals("53", sent.param("aid"));
        assertEquals("拍得清楚:D", sent.param("message"));
    }

    /** N1 + jobs-core 73: the forum tab's 资讯 shows the server's columns and a column's articles; one opens. */
    @Test
    public void newsColumnsListArticlesAndOneOpens() throws Exception {
        // a forum post among a column's articles shows with them
        String list = "bbs_source_plugin_zywx_rpc_portal.php__mod=newlist.json", was = java.nio.file.Files.readString(TestServer.file(list));
        TestServer.reply(list, was.replace("]}}", ",{\"ty_value\":2,\"tid\":\"431\",\"fid\":\"2\",\"subject\":\"育肥猪咳嗽求助\",\"author\":\"老孙\"}]}}"));
        Activity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Ui.tap(main, "论坛");
        Ui.tap(main, "资讯");
        Ui.until(main, "疫病防控");
        Ui.tap(main, "猪价");
        Ui.until(main, "生猪价格连涨三天");
        Ui.find(main, "育肥猪咳嗽求助");
        TestServer.reply(list, was);
        Ui.tap(main, "仔猪腹泻的防治");
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("com.landario.zhuyitong.zixun.TabEDetailActivity", next.getComponent().getClassName());
        assertEquals("52", next.getStringExtra("aid"));
        // at 320dp, with 头条 first of three columns: the column tabs lie side by side, whole, in the window, and 头条 lists a post with its stamp; then the columns are as before
        TestServer.reply("bbs_source_plugin_zywx_rpc_getsetting.php__op=zixun_daohang.json", "{\"code\":\"1\",\"data\":["
                + "{\"id\":\"1\",\"columnname\":\"头条\",\"sort\":\"0\"},{\"id\":\"6\",\"columnname\":\"疫病防控\",\"sort\":\"2\"},{\"id\":\"7\",\"columnname\":\"养殖技术\",\"sort\":\"3\"}]}");
        TestServer.reply("bbs_source_plugin_zywx_rpc_portal.php__mod=newlist_zonghe.json", "{\"code\":\"1\",\"page_count\":\"1\",\"data\":["
                + "{\"type\":2,\"tid\":\"421\",\"fid\":\"2\",\"subject\":\"母猪产前不吃料\",\"author\":\"老赵\",\"stamp_name\":\"热帖\"},"
                + "{\"type\":0,\"tid\":\"422\",\"fid\":\"2\",\"subject\":\"仔猪黄痢怎么治\",\"author\":\"老钱\"}]}");
        RuntimeEnvironment.setQualifiers("w320dp-h470dp");
        Activity narrow = Robolectric.buildActivity(MainActivity.class).setup().get();
        Ui.tap(narrow, "论坛");
        Ui.tap(narrow, "资讯");
        assertTrue(Ui.shows(Ui.until(narrow, "母猪产前不吃料"), "热帖"));
        Ui.find(narrow, "仔猪黄痢怎么治");
        for (String column : new String[]{"头条", "疫病防控", "养殖技术"}) {
            View tab = Ui.find(narrow, column);
            Rect seen = new Rect();
            assertTrue(column + "'s tab lies whole in the window", tab.getGlobalVisibleRect(seen) && seen.width() == tab.getWidth());
        }
        TestServer.reply("bbs_source_plugin_zywx_rpc_getsetting.php__op=zixun_daohang.json",
                "{\"code\":\"1\",\"data\":[{\"id\":\"3\",\"columnname\":\"猪价\",\"sort\":\"1\"},{\"id\":\"6\",\"columnname\":\"疫病防控\",\"sort\":\"2\"}]}");
    }

    /** N5: the article's column opens its page, which lists the column's articles and subscribes to it. */
    @Test
    public void aColumnListsItsArticlesAndIsSubscribed() throws Exception {
        ForumUi.signIn();
        Activity detail = article();
        Ui.tap(detail, "养殖技术");
        Intent column = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(TabEFinanceActivity.class.getName(), column.getComponent().getClassName());
        assertEquals("7", column.getStringExtra("catid"));
        Activity page = Ui.until(Robolectric.buildActivity(TabEFinanceActivity.class, column).setup().get(), "生猪价格连涨三天");
        Ui.tap(page, "订阅");
        assertEquals("7", TestServer.sent(page, before, "act", "dingyue").param("catid"));
        Ui.until(page, "已订阅");
        Ui.touch(page, "仔猪腹泻的防治");  // a finger on a row: the list opens it once the press has shown
        for (int i = 0; i < 20; i++) Ui.idle();
        Intent row = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertTrue("a finger on a row opens its article", row != null && TabEDetailActivity.class.getName().equals(row.getComponent().getClassName()));
        assertEquals("52", row.getStringExtra("aid"));
        // further down, an ad row drawn in a row that a no-picture article used shows its picture
        String list = "bbs_source_plugin_zywx_rpc_portal.php__mod=newlist.json", was = java.nio.file.Files.readString(TestServer.file(list));
        StringBuilder rows = new StringBuilder();
        for (int aid = 54; aid < 64; aid++) rows.append("{\"aid\":\"" + aid + "\",\"title\":\"猪场日记第" + aid + "篇\",\"type\":1},");
        TestServer.reply(list, "{\"code\":\"1\",\"data\":{\"zywy_totalpage\":1,\"zywy_curpage\":1,\"0\":[" + rows
                + "{\"is_ad\":1,\"title\":\"猪用疫苗限时优惠\",\"ad_name\":\"瑞普牧业\",\"pic\":\"" + TestServer.picture("zx-ad.png", 150, 100) + "\"}]}}");
        Activity again = Ui.until(Robolectric.buildActivity(TabEFinanceActivity.class, column).setup().get(), "猪场日记第54篇");
        assertTrue("an ad row drawn further down, in a row a no-picture article used, shows its picture", Ui.seen(((View) Ui.find(again, "猪用疫苗限时优惠").getParent().getParent()).findViewById(R.id.imageView)));
        TestServer.reply(list, was);
    }

    /** N4: a video article of a column opens the article page as a video, which loads that article. */
    @Test
    public void aNewsVideoOpensAsVideo() throws Exception {
        Activity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Ui.tap(main, "论坛");
        Ui.tap(main, "资讯");
        Ui.tap(Ui.until(main, "猪价"), "猪价");
        Ui.tap(Ui.until(main, "仔猪腹泻的防治"), "视频：猪舍消毒");
        Intent video = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("53", video.getStringExtra("aid"));
        assertTrue(video.getBooleanExtra("isVedio", false));
        Ui.until(Robolectric.buildActivity(TabEDetailActivity.class, video).setup().get(), "母猪产后护理要点");
        assertEquals("53", TestServer.last(before, "mod", "view_new").param("aid"));
    }

    /** N6: a news special lists its sections and their articles; an article opens. */
    @Test
    public void aSpecialListsItsSectionsAndArticles() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TabEZTListActivity.class).putExtra("cid", "9").putExtra("title", "非洲猪瘟专题");
        Activity special = Ui.until(Robolectric.buildActivity(TabEZTListActivity.class, intent).setup().get(), "防控非洲猪瘟的要点汇总");
        assertEquals("9", TestServer.last(before, "mod", "subject_list").param("cid"));
        Ui.until(special, "非洲猪瘟专题");
        Ui.until(special, "最新进展");
        SettingsTest.tapRow(special, "疫苗研究新进展");
        assertEquals("72", shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getStringExtra("aid"));
    }

    /** N7: a news search sends the typed word and lists the matching articles; an empty search sends nothing. */
    @Test
    public void newsSearchListsMatchingArticles() throws Exception {
        Activity search = Robolectric.buildActivity(ZXSearchActivity.class).setup().get();
        Ui.tap(search, "搜索");
        assertNull(TestServer.last(before, "keyword", ""));
        Ui.type(search, "搜索资讯", "母猪");
        Ui.tap(search, "搜索");
        Ui.until(search, "母猪便秘怎么办");
        Ui.find(search, "母猪发烧的处理");
        assertEquals("母猪", TestServer.last(before, "keyword", "母猪").param("keyword"));
        Ui.tap(search, "母猪便秘怎么办");
        assertEquals("81", shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getStringExtra("aid"));
    }
}
