package com.landario.zhuyitong;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.landario.zhuyitong.luntan.CreatYZLiveActivity;
import com.landario.zhuyitong.luntan.FindGoodTiesActivity;
import com.landario.zhuyitong.luntan.LiveListActivity;
import com.landario.zhuyitong.luntan.LiveSearchActivity;
import com.landario.zhuyitong.luntan.LunTanActiveListActivity;
import com.landario.zhuyitong.luntan.LunTanMyMoneyActivity;
import com.landario.zhuyitong.luntan.LunTanRemainAllActivity;
import com.landario.zhuyitong.luntan.LunTanSyspApplyActivity;
import com.landario.zhuyitong.luntan.LunTanSyspApplySuccessActivity;
import com.landario.zhuyitong.luntan.LunTanSyspDetailActivity;
import com.landario.zhuyitong.luntan.LunTanTagTieListActivity;
import com.landario.zhuyitong.luntan.LuntanMyTieActivity;
import com.landario.zhuyitong.luntan.LunTanTopicTieListActivity;
import com.landario.zhuyitong.luntan.LunTanWYQZFaTieActivity;
import com.landario.zhuyitong.luntan.MyLunTanSyspDetailActivity;
import com.landario.zhuyitong.luntan.MyLunTanSyspListActivity;
import com.landario.zhuyitong.luntan.TradeListActivity;
import com.landario.zhuyitong.luntan.TradeSubmitActivity;
import com.landario.zhuyitong.luntan.LunTanZTListActivity;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import zyt.stub.server.Request;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The forum's other jobs: topics, specials, activities, messages, wallet, trials, trade and job boards, live lists. */
@RunWith(RobolectricTestRunner.class)
@org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE)
public class ForumMoreTest {
    private static final String TIES = "{\"code\":\"1\",\"data\":{\"page\":{\"page_all_num\":1},\"data\":["
            + "{\"tid\":\"501\",\"fid\":\"2\",\"subject\":\"%s\",\"author\":\"老李\",\"digest\":\"0\",\"replies\":\"3\",\"forumname\":\"养猪技术\"},"
            + "{\"tid\":\"502\",\"fid\":\"2\",\"subject\":\"%s\",\"author\":\"老张\",\"digest\":\"0\",\"replies\":\"1\",\"forumname\":\"养猪技术\",\"displayorder\":\"-2\"}]}}";

    @BeforeClass
    public static void server() throws Exception {
        TestServer.start();
        TestServer.reply("bbs_new_api_v1_thread_threadTopic.json", String.format(TIES, "#夏季养猪# 降温妙招", "#夏季养猪# 通风要点"));
        TestServer.reply("bbs_source_plugin_zywx_rpc_forum.php__mod=guide__view=zhuanti_list.json", "{\"code\":\"1\",\"pages\":1,\"data\":["
                + "{\"tid\":\"601\",\"fid\":\"2\",\"subject\":\"非洲猪瘟防控经验\",\"author\":\"老李\",\"replies\":\"5\",\"digest\":\"1\"},"
                + "{\"tid\":\"602\",\"fid\":\"2\",\"subject\":\"猪场消毒怎么做\",\"author\":\"老张\",\"replies\":\"2\",\"digest\":\"0\"}]}");
        TestServer.reply("bbs_source_plugin_zywx_rpc_forum.php__mod=misc__action=ads_action.json", "{\"code\":\"1\",\"data\":["
                + "{\"ad_name\":\"晒猪场赢好礼\",\"img_url\":\"http://127.0.0.1/1.png\",\"ad_url\":\"http://127.0.0.1/hd/1\"},"
                + "{\"ad_name\":\"养猪知识竞赛\",\"img_url\":\"http://127.0.0.1/2.png\",\"ad_url\":\"http://127.0.0.1/hd/2\"}]}");
        TestServer.reply("bbs_source_plugin_zywx_rpc_forum.php__mod=guide__view=original.json", "{\"code\":\"1\",\"total_page\":1,\"data\":["
                + "{\"tid\":\"701\",\"fid\":\"2\",\"subject\":\"我家猪场的防疫流程\",\"author\":\"老李\",\"digest\":\"1\",\"attachment\":\"0\",\"replies\":\"9\"},"
                + "{\"tid\":\"702\",\"fid\":\"2\",\"subject\":\"母猪分娩全记录\",\"author\":\" \",\"digest\":\"0\",\"attachment\":\"2\",\"replies\":\"4\"}]}");
        TestServer.reply("bbs_source_plugin_zywx_rpc_home.php__mod=space__view=mypost__do=notice.json", "{\"code\":\"1\",\"zywy_totalpage\":\"1\",\"list\":["
                + "{\"from_idtype\":\"post\",\"author\":\"老李\",\"comment\":\"回复了\",\"subject\":\"母猪产后护理\",\"chakan\":\"说得对\",\"tid\":\"801\",\"fid\":\"2\"},"
                + "{\"from_idtype\":\"following\",\"author\":\"老张\",\"comment\":\"关注了你\",\"tid\":\"0\"}]}");
        TestServer.reply("bbs_source_plugin_zywx_rpc_home.php__mod=spacecp__ac=follow.json", "{\"code\":\"1\",\"data\":{\"zywy_totalpage\":\"1\",\"0\":["
                + "{\"uid\":\"31\",\"fusername\":\"养猪新手小王\",\"followuid\":\"5\"},{\"uid\":\"32\",\"fusername\":\"猪场老周\",\"followuid\":\"5\"}]}}");
        TestServer.reply("bbs_source_plugin_zywx_rpc_home.php__mod=space__view=me__do=thread.json", "{\"code\":\"1\",\"data\":["
                + "{\"type\":0,\"tid\":\"901\",\"fid\":\"2\",\"subject\":\"我的猪场开张了\"},{\"type\":0,\"tid\":\"902\",\"fid\":\"2\",\"subject\":\"求教仔猪拉稀\"}]}");
        TestServer.reply("bbs_new_api_v1_posts_replyPost.json", "{\"code\":\"1\",\"zywy_totalpage\":\"1\",\"list\":["
                + "{\"tid\":\"911\",\"fid\":\"2\",\"subject\":\"夏天猪舍怎么降温\",\"message\":\"多开风机\",\"replies\":\"6\",\"digest\":\"0\",\"attachment\":\"0\"},"
                + "{\"tid\":\"912\",\"fid\":\"2\",\"subject\":\"母猪不吃料\",\"message\":\"换料试试\",\"replies\":\"3\",\"digest\":\"0\",\"attachment\":\"0\"}]}");
        long now = System.currentTimeMillis() / 1000;
        TestServer.reply("bbs_source_plugin_zywx_rpc_forum.php__mod=probation__action=detail.json", "{\"code\":\"1\",\"data\":{\"goods_id\":\"3\","
                + "\"goods_name\":\"仔猪保育料试用装\",\"goods_price\":\"99\",\"goods_num\":\"20\",\"apply\":\"8\",\"is_apply\":0,"
                + "\"start_time\":" + (now - 3600) + ",\"end_time\":" + (now + 86400) + ",\"goods_desc\":\"<p>好料</p>\",\"activity_desc\":\"<p>说明</p>\"}}");
        TestServer.reply("bbs_source_plugin_zywx_rpc_forum.php__mod=probation__action=write_black.json", "{\"code\":\"1\",\"data\":{\"name\":\"王五\","
                + "\"mobile\":\"13800138000\",\"province_id\":\"16\",\"city_id\":\"160\",\"county_id\":\"1601\",\"province_name\":\"河南\","
                + "\"city_name\":\"郑州\",\"county_name\":\"中牟\",\"address\":\"张庄\",\"scale_nums\":\"100-500头\"}}");
        TestServer.reply("bbs_source_plugin_zywx_rpc_forum.php__mod=probation__action=apply.json", "{\"code\":\"1\",\"message\":\"申请成功\",\"data\":\"\"}");
        TestServer.reply("bbs_source_plugin_zywx_rpc_forum.php__mod=probation__action=my.json", "{\"code\":\"1\",\"pages\":1,\"data\":["
                + "{\"id\":\"41\",\"goods_name\":\"仔猪保育料试用装\",\"status\":\"1\",\"dateline\":\"06-01\"},"
                + "{\"id\":\"42\",\"goods_name\":\"母猪预混料试用装\",\"status\":\"0\",\"dateline\":\"05-20\"}]}");
        TestServer.reply("bbs_source_plugin_zywx_rpc_forum.php__mod=probation__action=my_detail.json", "{\"code\":\"1\",\"data\":{\"id\":\"42\","
                + "\"goods_id\":\"4\",\"goods_name\":\"母猪预混料试用装\",\"name\":\"王五\",\"mobile\":\"13800138000\",\"province_name\":\"河南\","
                + "\"city_name\":\"郑州\",\"county_name\":\"中牟\",\"address\":\"张庄\",\"status\":\"0\",\"dateline\":\"05-20\",\"express\":\"顺丰\",\"expressNumber\":\"SF001\","
                + "\"orders_info\":[{\"AcceptStation\":\"已揽件\",\"AcceptTime\":\"06-02\"},{\"AcceptStation\":\"已签收\",\"AcceptTime\":\"06-04\"}]}}");
        TestServer.reply("bbs_source_plugin_zywx_rpc_forum.php__mod=guide__view=market.json", "{\"code\":\"1\",\"total\":1,\"data\":["
                + "{\"tid\":\"1001\",\"fid\":\"55\",\"subject\":\"出售仔猪200头\",\"type\":\"供应\",\"author\":\"老李\",\"juli\":\"3km\"},"
                + "{\"tid\":\"1002\",\"fid\":\"55\",\"subject\":\"求购二元母猪\",\"type\":\"求购\",\"author\":\"老张\",\"juli\":\"8km\"}]}");
        TestServer.reply("bbs_source_plugin_zywx_rpc_forum.php__mod=guide__view=information.json", "{\"code\":\"1\",\"data\":{"
                + "\"info\":[{\"name\":\"仔猪\",\"fid\":\"55\"},{\"name\":\"种猪\",\"fid\":\"56\"}],\"type\":[\"供应\",\"求购\"],"
                + "\"mobile_info\":{\"mobile\":\"13800138000\",\"username\":\"老王\"}}}");
        TestServer.reply("bbs_source_plugin_zywx_rpc_forum.php__mod=post__action=newthread.json", "{\"code\":\"1\",\"message\":\"发布成功\",\"data\":\"1003\"}");
        TestServer.reply("bbs_source_plugin_zywx_rpc_getsetting.php__op=xueli.json", "{\"code\":\"1\",\"data\":[\"初中\",\"高中\",\"大专\"]}");
        TestServer.reply("bbs_source_plugin_zywx_rpc_aljzp.php__mod=pay.json", "{\"code\":\"1\",\"data\":[\"3000-5000\",\"5000-8000\"]}");
        TestServer.reply("bbs_source_plugin_zywx_rpc_aljzp.php__mod=work_nx.json", "{\"code\":\"1\",\"data\":[\"1-3年\",\"3-5年\"]}");
        TestServer.reply("bbs_source_plugin_zywx_rpc_forum.php__mod=live__action=live_list.json", "{\"code\":\"1\",\"total\":1,\"data\":["
                + "{\"id\":\"77\",\"status\":\"1\",\"activityName\":\"夏季猪价走势直播\",\"is_weizb\":1,\"live_url\":\"http://127.0.0.1/zb/77\"},"
                + "{\"id\":\"78\",\"status\":\"1\",\"activityName\":\"母猪管理公开课\",\"is_weizb\":1,\"live_url\":\"http://127.0.0.1/zb/78\"}]}");
        TestServer.reply("bbs_new_api_v1_thread_threadtag.json", String.format(TIES, "仔猪腹泻用什么药", "仔猪腹泻的护理"));
    }

    private static int before;

    @Before
    public void mark() throws Exception {
        before = TestServer.start().requests().size();
    }

    /** F17: a topic's page lists its posts, a tag's page the posts of the tag; a post opens. */
    @Test
    public void postsByTopicAndByTag() throws Exception {
        // a topic post without its digest mark
        TestServer.reply("bbs_new_api_v1_thread_threadTopic.json", String.format(TIES, "#夏季养猪# 降温妙招", "#夏季养猪# 通风要点").replace("\"digest\":\"0\",\"replies\":\"1\"", "\"replies\":\"1\""));
        Activity topic = Ui.until(Shop.open(LunTanTopicTieListActivity.class, "topic_id", "12", "topic_name", "#夏季养猪#"), "#夏季养猪# 通风要点");
        assertEquals("12", TestServer.last(before, "topic_id", "12").param("topic_id"));
        Ui.until(topic, "#夏季养猪#");
        // the post under review (displayorder -2) reads 审核中 over its title's leading spaces
        Ui.readable(topic, "审核中");
        int[] state = new int[2], subject = new int[2];
        Ui.find(topic, "审核中").getLocationInWindow(state);
        Ui.find(topic, "#夏季养猪# 通风要点").getLocationInWindow(subject);
        assertArrayEquals(subject, state);
        Ui.tap(topic, "#夏季养猪# 通风要点");
        assertEquals("502", Shop.next().getStringExtra("tid"));

        Activity tag = Ui.until(Shop.open(LunTanTagTieListActivity.class, "tags", "仔猪腹泻"), "仔猪腹泻的护理");
        assertEquals("仔猪腹泻", TestServer.last(before, "tags", "仔猪腹泻").param("tags"));
        Ui.readable(tag, "审核中");
    }

    /** F18: a forum special lists its posts; a post opens, and 发帖 opens the post screen. */
    @Test
    public void aForumSpecialListsItsPosts() throws Exception {
        ForumUi.signIn();
        Activity special = Ui.until(Shop.open(LunTanZTListActivity.class, "id", "7", "title", "防疫专题"), "猪场消毒怎么做");
        assertEquals("7", TestServer.last(before, "view", "zhuanti_list").param("id"));
        Ui.until(special, "防疫专题");
        Ui.tap(special, "猪场消毒怎么做");
        assertEquals("602", Shop.next().getStringExtra("tid"));
        Ui.tap(special, "发帖");
        assertEquals("com.landario.zhuyitong.luntan.LunTanFaTieActivity", Shop.next().getComponent().getClassName());
    }

    /** F19: the forum's activities are listed; one opens its page. */
    @Test
    public void forumActivitiesAreListedAndOneOpens() throws Exception {
        Activity list = Ui.until(Shop.open(LunTanActiveListActivity.class), "晒猪场赢好礼");
        Ui.until(list, "热门活动");
        Ui.tap(list, "晒猪场赢好礼");
        Intent page = Shop.next();
        assertNotNull("the activity's page opens", page);
        assertTrue(String.valueOf(page.getExtras()), String.valueOf(page.getExtras()).contains("http://127.0.0.1/hd/1"));
    }

    /** F20: the good-post digest lists the posts (a nameless author shows as 游客); a post opens. */
    @Test
    public void theGoodPostDigestListsPosts() throws Exception {
        Activity digest = Ui.until(Shop.open(FindGoodTiesActivity.class), "我家猪场的防疫流程");
        Ui.until(digest, "游客");
        SettingsTest.tapRow(digest, "母猪分娩全记录");
        assertEquals("702", Shop.next().getStringExtra("tid"));
    }

    /** F21: the forum messages show the replies to me, and the 粉丝 tab my fans, asked for with my uid. */
    @Test
    public void forumMessagesShowRepliesAndFans() throws Exception {
        ForumUi.signIn();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LunTanRemainAllActivity.class).putExtra("type", LunTanRemainAllActivity.TYPE_TIE);
        Activity messages = Ui.until(Robolectric.buildActivity(LunTanRemainAllActivity.class, intent).setup().get(), "母猪产后护理");
        Ui.tap(messages, "粉丝");
        Shop.frames(messages);
        Ui.until(messages, "猪场老周");
        assertEquals("5", TestServer.last(before, "op", "my_fouck").param("user_id"));
    }

    private static final String WALLET = "{\"code\":\"1\",\"data\":{\"surplus_reward\":\"12.50\",\"price\":\"10\",\"sum_price\":\"30.00\","
            + "\"reward_tips\":\"12.50\",\"tixian_sum\":\"17.50\",\"explain\":\"满10元可提现\",\"wx_bind\":\"%s\",\"url\":\"%s\",\"is_teacher\":\"0\"}}";

    /** F22: the wallet shows the balance and its tabs; with WeChat bound, 提现 asks the server's withdrawal address; unbound, binding needs WeChat, which is not there. */
    @Test
    public void theWalletWithdrawsOrAsksForWeChat() throws Exception {
        ForumUi.signIn();
        String apply = TestServer.start().baseUrl() + "/bbs/source/plugin/zywx/rpc/forum.php?mod=reward&act=apply_tixian";
        TestServer.reply("bbs_source_plugin_zywx_rpc_forum.php__mod=reward__act=app_tixian.json", String.format(WALLET, "1", apply));
        Activity wallet = Ui.until(Shop.open(LunTanMyMoneyActivity.class), "12.50");
        Ui.until(wallet, "我的钱包");
        Ui.until(wallet, "提现记录");
        Ui.tap(wallet, "提现");
        Ui.tap(wallet, "申请");
        assertNotNull("the withdrawal is asked for", TestServer.sent(wallet, before, "act", "apply_tixian"));

        TestServer.reply("bbs_source_plugin_zywx_rpc_forum.php__mod=reward__act=app_tixian.json", String.format(WALLET, "0", apply));
        wallet = Ui.until(Shop.open(LunTanMyMoneyActivity.class), "12.50");
        Ui.tap(wallet, "提现");
        Ui.tap(wallet, "去绑定");
        assertEquals("请先安装微信应用", ShadowToast.getTextOfLatestToast());
        // an empty balance still shows the wallet's sums
        TestServer.reply("bbs_source_plugin_zywx_rpc_forum.php__mod=reward__act=app_tixian.json", String.format(WALLET, "1", apply).replace("\"surplus_reward\":\"12.50\"", "\"surplus_reward\":\"\""));
        Ui.until(Shop.open(LunTanMyMoneyActivity.class), "17.50");
    }

    /** F23: my posts list my threads, and the 回帖 tab the threads I replied to, both asked for by my uid. */
    @Test
    public void myPostsAndReplies() throws Exception {
        ForumUi.signIn();
        Activity mine = Ui.until(Shop.open(LuntanMyTieActivity.class, "uid", "5"), "我的猪场开张了");
        assertEquals("5", TestServer.last(before, "view", "me").param("uid"));
        Ui.tap(mine, "回帖");
        Shop.frames(mine);
        Ui.until(mine, "夏天猪舍怎么降温");
        assertNotNull(TestServer.last(before, "uid", "5"));
    }

    /** F24: a trial product's page opens the application, which comes filled from the server; a missing name is refused, and the application goes out with the typed name, the phone and the area ids, then the success page shows the product. */
    @Test
    public void aTrialIsAppliedFor() throws Exception {
        ForumUi.signIn();
        Activity detail = Ui.until(Shop.open(LunTanSyspDetailActivity.class, "goods_id", "3"), "仔猪保育料试用装");
        Ui.find(detail, "已申请  8人");
        Ui.tap(detail, "申请试用");
        Intent apply = Shop.next();
        assertEquals("3", apply.getStringExtra("goods_id"));
        Activity form = Ui.until(Robolectric.buildActivity(LunTanSyspApplyActivity.class, apply).setup().get(), "王五");
        Ui.type(form, "王五", "");
        Ui.tap(form, "提交");
        assertEquals("收货人不能为空", ShadowToast.getTextOfLatestToast());
        Ui.type(form, "收货人", "赵六");
        TestServer.reply("bbs_source_plugin_zywx_rpc_forum.php__mod=probation__action=more.json", "{\"code\":\"1\",\"data\":{\"goods\":{\"goods_name\":\"仔猪保育料试用装\",\"goods_num\":\"100\",\"goods_price\":\"99\"},\"more_list\":[{\"goods_id\":\"5\",\"goods_name\":\"保育舍消毒液试用装\",\"goods_num\":\"50\",\"apply\":\"3\",\"goods_price\":\"20\"}]}}");
        Ui.tap(form, "提交");
        Activity success = Ui.until(Shop.until(form, LunTanSyspApplySuccessActivity.class), "仔猪保育料试用装");
        android.view.View more = (android.view.View) Ui.find(success, "保育舍消毒液试用装").getParent();
        assertTrue("a trial's row " + more.getHeight() + " high in a list of " + ((android.view.View) more.getParent()).getHeight(), more.getHeight() * 2 < ((android.view.View) more.getParent()).getHeight());
        Request sent = TestServer.sent(form, before, "action", "apply");
        assertEquals("赵六", sent.param("name"));
        assertEquals("13800138000", sent.param("mobile"));
        assertEquals("1601", sent.param("county_id"));
        assertEquals("3", sent.param("goods_id"));
    }

    /** F25: my trial applications are listed; one opens its detail with the address, the courier and the steps; before it ships, 修改 opens the application for editing. */
    @Test
    public void myTrialApplicationsAreTrackedAndEdited() throws Exception {
        ForumUi.signIn();
        Activity list = Ui.until(Shop.open(MyLunTanSyspListActivity.class), "母猪预混料试用装");
        Ui.tap(list, "母猪预混料试用装");
        Intent detail = Shop.next();
        assertEquals("42", detail.getStringExtra("id"));
        Activity page = Ui.until(Robolectric.buildActivity(MyLunTanSyspDetailActivity.class, detail).setup().get(), "王五");
        Ui.until(page, "申请状态：待审核");
        assertFalse("a shipped application is not changed", Ui.shows(page, "修改"));
        Ui.find(page, "快递公司: 顺丰");
        Ui.find(page, "已签收");

        TestServer.reply("bbs_source_plugin_zywx_rpc_forum.php__mod=probation__action=my_detail.json", "{\"code\":\"1\",\"data\":{\"id\":\"42\","
                + "\"goods_id\":\"4\",\"goods_name\":\"母猪预混料试用装\",\"name\":\"王五\",\"mobile\":\"13800138000\",\"status\":\"0\"}}");
        page = Ui.until(Robolectric.buildActivity(MyLunTanSyspDetailActivity.class, detail).setup().get(), "王五");
        Ui.tap(page, "修改");
        Intent edit = Shop.next();
        assertEquals("4", edit.getStringExtra("goods_id"));
        assertEquals("42", edit.getStringExtra("mid"));
    }

    /** F26: the trade market lists its posts with their distance; a post opens, and 发布 opens the listing form. */
    @Test
    public void theTradeMarketListsPosts() throws Exception {
        ForumUi.signIn();
        Activity market = Ui.until(Shop.open(TradeListActivity.class, "tag", TradeListActivity.TAG_ESJY), "出售仔猪200头");
        Ui.until(market, "交易市场");
        Ui.until(market, "3km");
        SettingsTest.tapRow(market, "求购二元母猪");
        assertEquals("1002", Shop.next().getStringExtra("tid"));
        Ui.tap(market, "发布");
        assertEquals(TradeSubmitActivity.class.getName(), Shop.next().getComponent().getClassName());
    }

    /** F27: a trade listing goes to the chosen category with its type, area, contact and description; without a type it is refused. */
    @Test
    public void aTradeListingIsPublished() throws Exception {
        ForumUi.signIn();
        Activity form = Ui.until(Shop.open(TradeSubmitActivity.class), "老王");
        Ui.tap(form, "发布");
        assertEquals("信息类型不能为空", ShadowToast.getTextOfLatestToast());
        Ui.tap(form, "信息类型");
        Intent types = Shop.next();
        assertEquals("信息类型", types.getBundleExtra("b").getString("title"));
        shadowOf(form).receiveResult(types, Activity.RESULT_OK, new Intent().putExtra("pay_name", "供应"));
        Ui.tap(form, "信息分类");
        shadowOf(form).receiveResult(Shop.next(), Activity.RESULT_OK, new Intent().putExtra("pay_name", "仔猪").putExtra("pay_id", "55"));
        Ui.tap(form, "所在地区");
        shadowOf(form).receiveResult(Shop.next(), Activity.RESULT_OK, new Intent().putExtra("valueList", new String[]{"河南", "郑州", "中牟"}));
        Ui.type(form, "信息描述", "出售仔猪200头，15公斤左右");
        Ui.tap(form, "发布");
        Request sent = TestServer.sent(form, before, "action", "newthread");
        assertEquals("55", sent.param("fid"));
        assertEquals("供应", sent.param("information"));
        assertEquals("13800138000", sent.param("mobile"));
        assertEquals("出售仔猪200头，15公斤左右", sent.param("description"));
    }

    /** F28: a job-wanted post goes to the jobs board with the area and wish in its title and the picked pay, experience and schooling in its text; without an area it is refused. */
    @Test
    public void aJobWantedPostIsPublished() throws Exception {
        ForumUi.signIn();
        Activity form = Shop.open(LunTanWYQZFaTieActivity.class);
        Ui.tap(form, "提交");
        assertEquals("所在地区不能为空", ShadowToast.getTextOfLatestToast());
        Ui.tap(form, "所在地区");
        shadowOf(form).receiveResult(Shop.next(), Activity.RESULT_OK, new Intent().putExtra("valueList", new String[]{"河南", "郑州"}));
        Ui.type(form, "求职意向", "饲养员");
        for (String[] pick : new String[][]{{"薪酬", "3000-5000"}, {"工作经验", "1-3年"}, {"学历", "高中"}}) {
            TestServer.delivered();  // each list (pay, work_nx, xueli) comes in a reply of its own: before it, a tap asks again
            Ui.tap(form, pick[0]);
            Intent chooser = Shop.next();
            assertEquals(pick[0], chooser.getBundleExtra("b").getString("title"));
            shadowOf(form).receiveResult(chooser, Activity.RESULT_OK, new Intent().putExtra("pay_name", pick[1]));
        }
        Ui.type(form, "个人简介", "养猪五年");
        Ui.type(form, "联系人", "老王");
        Ui.type(form, "联系电话", "13800138000");
        Ui.tap(form, "提交");
        Request sent = TestServer.sent(form, before, "action", "newthread");
        assertEquals("1409", sent.param("fid"));
        assertEquals("求职", sent.param("information"));
        assertEquals("河南郑州求职饲养员", sent.param("subject"));
        assertTrue(sent.param("message"), sent.param("message").contains("3000-5000") && sent.param("message").contains("高中"));
    }

    /** F29: the live list shows the streams; one is counted and opens its room page. */
    @Test
    public void liveStreamsAreListedAndOneOpens() throws Exception {
        ForumUi.signIn();
        Activity lives = Ui.until(Shop.open(LiveListActivity.class), "夏季猪价走势直播");
        SettingsTest.tapRow(lives, "夏季猪价走势直播");
        assertNotNull("the view is counted", TestServer.sent(lives, before, "mod", "live"));
        Intent room = Shop.next();
        assertNotNull("the live room opens", room);
        assertTrue(String.valueOf(room.getExtras()), String.valueOf(room.getExtras()).contains("zb/77"));
    }

    /** F30: a live search sends the typed word and lists the matching streams; with the field blank the button is 取消. */
    @Test
    public void liveSearchListsStreams() throws Exception {
        Activity search = Shop.open(LiveSearchActivity.class);
        Ui.tap(search, "取消");
        assertTrue(search.isFinishing());
        search = Shop.open(LiveSearchActivity.class);
        Ui.type(search, "搜索直播", "猪价");
        Ui.tap(search, "搜索");
        assertEquals("猪价", TestServer.sent(search, before, "search", "猪价").param("search"));
        Ui.until(search, "夏季猪价走势直播");
        // a signed-in tap counts the view; the count's reply leaves the streams found on the list
        TestServer.reply("bbs_source_plugin_zywx_rpc_forum.php__mod=shipin__action=fx_click__op=click.json", "{\"code\":\"1\",\"message\":\"\"}");
        ForumUi.signIn();
        SettingsTest.tapRow(search, "夏季猪价走势直播");
        assertEquals("77", TestServer.sent(search, before, "action", "fx_click").param("id"));
        TestServer.delivered();
        assertTrue("the streams found stay listed", Ui.shows(search, "夏季猪价走势直播"));
    }

    /** F31: a live session needs its start time, description, speaker and cover: with the first three filled, the missing cover is named. */
    @Test
    public void aLiveSessionAsksForItsCover() throws Exception {
        ForumUi.signIn();
        Activity form = Shop.open(CreatYZLiveActivity.class);
        Ui.tap(form, "创建直播");
        assertEquals("开始时间不能为空", ShadowToast.getTextOfLatestToast());
        Ui.tap(form, "开始时间");
        Ui.tap(form, "OK");
        Ui.tap(form, "OK");
        Ui.type(form, "活动描述", "讲讲夏季猪价");
        Ui.type(form, "主讲人", "王老师");
        Ui.tap(form, "创建直播");
        assertEquals("直播封面不能为空", ShadowToast.getTextOfLatestToast());
    }

    /** The gift list (by intent: nothing opens it) lists the gifts a user got; 送礼物 shows the gifts to pick, the count starting at 1, and 赠送 sends the first gift with the count typed. */
    @Test
    public void aGiftIsSentFromTheGiftList() throws Exception {
        TestServer.reply("bbs_source_plugin_zywx_rpc_forum.php__mod=misc__action=gifts_list.json", "{\"code\":\"1\",\"zywy_totalpage\":1,\"data\":["
                + "{\"sid\":\"33\",\"username\":\"王经纪\",\"name\":\"鲜花\",\"message\":\"谢谢分享\",\"num\":\"3\",\"avatar\":\"\",\"pic\":\"\"}]}");
        TestServer.reply("forum_bbs_source_plugin_zywx_rpc_forum.php__mod=misc__action=gifts_goodslist.json", "{\"code\":\"1\",\"data\":["
                + "{\"id\":\"1\",\"name\":\"鲜花\",\"pic\":\"\",\"price\":\"2\"},{\"id\":\"2\",\"name\":\"猪头\",\"pic\":\"\",\"price\":\"5\"}]}");
        TestServer.reply("bbs_source_plugin_zywx_rpc_forum.php__mod=misc__action=gave_gifts.json", "{\"code\":\"1\",\"message\":\"赠送成功\"}");
        Activity gifts = Ui.until(Shop.open(LunTanGiftListActivity.class, "tid", "31"), "谢谢分享");
        assertEquals("31", TestServer.last(before, "action", "gifts_list").param("userid"));
        Ui.touch(gifts, "送礼物");
        Ui.until(gifts, "猪头");
        Ui.until(gifts, "= 2 猪币");
        Ui.tap(gifts, "鲜花");
        Ui.tap(gifts, "猪头");
        assertFalse(framed(gifts, "鲜花"));
        assertTrue(framed(gifts, "猪头"));
        Ui.type(gifts, "1", "3");
        Ui.until(gifts, "= 15 猪币");
        Ui.tap(gifts, "赠送");
        Request gift = TestServer.sent(gifts, before, "action", "gave_gifts");
        assertEquals("POST /bbs/source/plugin/zywx/rpc/forum.php", gift.method + " " + gift.path);
        assertEquals("2", gift.param("gid"));
        assertEquals("31", gift.param("uid"));
        assertEquals("3", gift.param("nums"));
        assertEquals("15", gift.param("zhubi"));
    }

    /** Whether the gift cell that shows this word, or a view in it around the word, has a frame. */
    private static boolean framed(Activity activity, String word) {
        for (View v = Ui.find(activity, word); !(v instanceof AdapterView); v = (View) v.getParent()) {
            if (v.getBackground() != null) return true;
        }
        return false;
    }
}
