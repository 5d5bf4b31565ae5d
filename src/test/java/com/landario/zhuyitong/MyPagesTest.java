package com.landario.zhuyitong;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.landario.zhuyitong.managepigfarm.PigMoneyActivity;
import com.landario.zhuyitong.person.AllRemindActivity;
import com.landario.zhuyitong.person.MyLunTanCenterActivity;
import com.landario.zhuyitong.person.MyQzzpActivity;
import com.landario.zhuyitong.person.MyZYSCKanJiaListActivity;
import com.landario.zhuyitong.person.PersonVIPCenterActivity;
import com.landario.zhuyitong.person.PigMoneyExchangeJFActivity;
import com.landario.zhuyitong.person.PullNewUserActivity;
import com.landario.zhuyitong.person.PullNewUserListActivity;
import com.landario.zhuyitong.person.YZTJRActivity;

import com.landario.zhuyitong.zyh.ZyhApplyActivity;
import com.landario.zhuyitong.zyh.ZyhQyAuth1Activity;
import com.landario.zhuyitong.zyh.ZyhTiaoActivity;

import com.landario.zhuyitong.zyh.ZzxCqListActivity;
import com.landario.zhuyitong.zyh.ZzxListActivity;
import com.landario.zhuyitong.zyh.ZzxPlayActivity;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import zyt.stub.server.Request;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The user's own pages behind the "me" tab: forum homepage, VIP centre, pig coins, invitations, job posts, bargains, reminders, referrer. */
@RunWith(RobolectricTestRunner.class)
public class MyPagesTest {

    @BeforeClass
    public static void server() throws Exception {
        TestServer.start();
        TestServer.reply("bbs_source_plugin_zywx_rpc_forum.php__mod=misc__action=md5_string.json", "{\"code\":\"1\",\"data\":\"f0rmhash\"}");
    }

    @Before
    public void loggedIn() {
        PersonTest.loggedIn();
    }

    /** Another user's homepage shows their name, level, place and counts; following sends their id, then 私信 shows and opens the chat; 拉黑 asks first. */
    @Test
    public void anotherUsersHomepageIsFollowedMessagedAndBlocked() throws Exception {
        TestServer.reply("bbs_source_plugin_zywx_rpc_home.php__mod=space__do=profile.json", "{\"code\":1,\"data\":{\"username\":\"猪场老王\",\"uid\":\"31\","
                + "\"avatarimg\":\"\",\"follower\":\"8\",\"extcredits3\":\"15\",\"grouptitle\":\"养猪能手\",\"icon\":\"\",\"occupation\":\"场长\",\"area\":\"河南南阳\","
                + "\"is_black\":0,\"isfollow\":0,\"medals\":[{\"name\":\"优秀版主\",\"image\":\"\"},{\"name\":\"发帖达人\",\"image\":\"\"}]}}");
        TestServer.reply("zysc_new_api_v1_user_userInfo.json", "{\"code\":1,\"data\":{\"bg_img\":\"\",\"daren\":\"0\",\"intro\":\"\",\"view_count\":\"560\","
                + "\"zan_count\":\"33\",\"is_thread\":\"1\",\"goods_status\":\"0\",\"pig_show_status\":\"0\",\"course_status\":\"0\"}}");
        TestServer.reply("bbs_source_plugin_zywx_rpc_home.php__mod=spacecp__op=add__ac=follow.json", "{\"code\":1,\"message\":\"关注成功\"}");
        TestServer.reply("zysc_new_api_v1_chat_whetherSendMsg.json", "{\"code\":1,\"data\":{\"is_show\":1}}");
        TestServer.reply("bbs_source_plugin_zywx_rpc_forum.php__mod=misc__action=add_black.json", "{\"code\":1,\"message\":\"已加入黑名单\"}");
        Activity page = Ui.until(Shop.open(MyLunTanCenterActivity.class, "uid", "31", "position", "-1"), "猪场老王");
        for (String shown : new String[]{"养猪能手", "场长 | 河南南阳", "8", "15", "33", "560", "优秀版主", "主题帖", "问答"}) assertTrue(shown, Ui.shows(page, shown));
        assertEquals("31", TestServer.last("do", "profile").param("uid"));
        // the two medals lie side by side, the second whole on screen at least 8dp right of the first
        assertTrue(Ui.texts(page).toString(), Ui.shows(page, "发帖达人"));
        int[] first = new int[2], second = new int[2];
        View medal = Ui.find(page, "优秀版主"), next = Ui.find(page, "发帖达人");
        medal.getLocationInWindow(first);
        next.getLocationInWindow(second);
        assertTrue("the medals' names are apart, the second on screen: " + first[0] + "+" + medal.getWidth() + " then " + second[0],
                second[0] - first[0] - medal.getWidth() >= 8 * page.getResources().getDisplayMetrics().density
                && second[0] + next.getWidth() <= page.getWindow().getDecorView().getWidth());
        assertFalse("no message button before following", Ui.shows(page, "私信"));

        Ui.tap(page, "+关注");
        SettingsTest.asked(page, 1, r -> "add".equals(r.param("op")));
        assertEquals("31", TestServer.last("op", "add").param("fuid"));
        Ui.until(page, "私信");
        assertTrue(Ui.shows(page, "已关注"));
        Ui.tap(page, "私信");
        Intent chat = Shop.next();
        assertTrue(chat.getComponent().getClassName(), chat.getComponent().getClassName().endsWith("ZYSCMessageMsgActivity"));

        Ui.tap(page, "更多");
        Ui.tap(page, "拉黑");
        Ui.tap(Ui.until(page, "确定将该用户加入黑名单吗?"), "确定");
        SettingsTest.toast("已加入黑名单");
        assertEquals("31", TestServer.last("action", "add_black").param("blackid"));
        assertFalse("a blocked user gets no message button", Ui.shows(page, "私信"));
    }

    /** The VIP centre shows the user's level, points and privileges; 下一级特权 asks for the next level's; 猪币兑换 opens the exchange page. */
    @Test
    public void vipCentreShowsPrivilegesLevelByLevel() throws Exception {
        TestServer.reply("bbs_source_plugin_zywx_rpc_forum.php__mod=usergroup.json", "{\"code\":1,\"data\":{\"member\":{\"type\":\"1\",\"stars\":\"2\","
                + "\"avatar\":\"\",\"username\":\"养猪人\",\"grouptitle\":\"养猪能手\",\"nextgroup\":\"养猪专家\",\"compare\":\"150\",\"jifen\":\"850\",\"zhubi\":\"120\"},"
                + "\"quanxian\":[{\"key\":\"每日发帖\",\"value\":\"20篇\"},{\"key\":\"上传图片\",\"value\":\"9张\"}],\"fingerpost\":\"http://127.0.0.1:9/guide\"}}");
        Activity vip = Ui.until(Shop.open(PersonVIPCenterActivity.class), "每日发帖");
        for (String shown : new String[]{"养猪人", "养猪能手", "850", "120", "升级养猪专家 还差150积分", "20篇", "9张"}) assertTrue(shown, Ui.shows(vip, shown));
        Ui.tap(vip, "下一级特权");
        Request next = SettingsTest.asked(vip, 1, r -> "true".equals(r.param("next")));
        assertEquals("2", next.param("stars"));
        Ui.tap(vip, "猪币兑换");
        Intent web = Shop.next();
        assertTrue(String.valueOf(web.getStringExtra("guanggao")), web.getStringExtra("guanggao").contains("act=exchange"));
    }

    /** Exchanging coins sends the points the typed coins buy; too few coins offers 猪币充值, whose order goes to the payment stand-in, which answers unpaid. */
    @Test
    public void coinsAreExchangedOrBoughtWhenTooFew() throws Exception {
        TestServer.reply("bbs_source_plugin_zywx_rpc_forum.php__mod=misc__action=zhubi_info.json", "{\"code\":1,\"data\":{\"avatar\":\"\",\"username\":\"养猪人\","
                + "\"zhubi\":10,\"my_zhubi\":\"120\",\"log\":\"10猪币=1积分\"}}");
        TestServer.reply("bbs_source_plugin_zywx_rpc_forum.php__mod=misc__action=duijifen.json", "{\"code\":0,\"message\":\"猪币不够，请先充值\"}");
        Activity exchange = Ui.until(Shop.open(PigMoneyExchangeJFActivity.class), "猪币：120枚");
        Ui.type(exchange, "10", "12345678901");
        Ui.type(exchange, "12345678901", "250");
        assertTrue(Ui.shows(exchange, "25"));
        Ui.tap(exchange, "兑换");
        assertEquals("25", SettingsTest.asked(exchange, 1, r -> "duijifen".equals(r.param("action"))).param("zhubi"));
        Ui.tap(Ui.until(exchange, "猪币不够，请先充值"), "猪币充值");
        Activity buy = LoginTest.next(exchange);
        assertEquals(PigMoneyActivity.class, buy.getClass());

        TestServer.reply("bbs_source_plugin_zywx_rpc_forum.php__mod=misc__action=buy_zhubi.json", "{\"code\":1,\"data\":{\"order_id\":\"9001\","
                + "\"pay_url\":\"partner=1&out_trade_no=9001\",\"parameter_str\":{\"sign\":\"s\",\"sign_type\":\"RSA\",\"package\":\"\"}}}");
        Ui.until(buy, "猪币：120枚");
        Ui.type(buy, "10", "12345678901");
        Ui.type(buy, "12345678901", "50");
        assertTrue(Ui.shows(buy, "5.0"));
        Ui.tap(buy, "充值");
        Request order = SettingsTest.asked(buy, 1, r -> "buy_zhubi".equals(r.param("action")));
        assertEquals("5.0", order.param("price"));
        assertEquals("1", order.param("pay_type"));
        SettingsTest.toast("支付失败");
        assertFalse("an unpaid order leaves the page open", buy.isFinishing());
    }

    /** The invitation page shows the reward; 立即邀请 records the share and hands the card, with its share id, to the share stand-in; the invitees list their state. */
    @Test
    public void inviteesAreInvitedByShareAndListed() throws Exception {
        TestServer.reply("zysc_new_api_v1_usershare_getShareInfo.json", "{\"code\":1,\"data\":{\"content\":\"邀请新用户注册下单，双方各得红包\",\"red_luck\":\"20\","
                + "\"add_up\":\"60\",\"rules\":\"被邀请人需首次下单，红包可在积分商城使用\",\"share\":{\"title\":\"送你20元红包\",\"url\":\"http://127.0.0.1:9/invite\","
                + "\"link\":\"/pages/invite\",\"img\":\"\",\"mini_ys_appid\":\"gh_1\"}}}");
        TestServer.reply("zysc_new_api_v1_trendchart_saveShareInfo.json", "{\"code\":1,\"data\":{\"zhue_share_id\":\"42\"}}");
        TestServer.reply("zysc_new_api_v1_usershare_getShareList.json", "{\"code\":1,\"data\":{\"data\":[{\"mobile\":\"13812345678\",\"pay_status\":\"2\","
                + "\"is_send\":\"1\",\"share_time\":\"2024-05-01\"},{\"mobile\":\"13987654321\",\"pay_status\":\"1\",\"is_send\":\"0\",\"share_time\":\"2024-05-03\"}],"
                + "\"page\":{\"page_all_count\":1}}}");
        Activity invite = Ui.until(Shop.open(PullNewUserActivity.class), "累计已获得60元红包");
        assertTrue(Ui.shows(invite, "20"));
        Ui.tap(invite, "立即邀请");
        Request saved = SettingsTest.asked(invite, 1, r -> r.path.endsWith("saveShareInfo"));
        assertEquals("7", saved.param("type"));
        SettingsTest.toast("分享功能暂不可用");

        Ui.tap(invite, "查看邀请明细");
        Activity list = LoginTest.next(invite);
        assertEquals(PullNewUserListActivity.class, list.getClass());
        assertTrue("the card carries the share id", list.getIntent().getExtras().getString("share").contains("zhue_share_id"));
        Ui.until(list, "138****5678");
        for (String shown : new String[]{"已下单", "已发放", "139****4321", "未下单", "未发放"}) assertTrue(shown, Ui.shows(list, shown));
    }

    /** 我的求职招聘 lists the user's posts and opens one; 我的砍价 lists the bargains with what is left to cut and opens one. */
    @Test
    @org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE)
    public void myJobPostsAndBargainsAreListedAndOpen() throws Exception {
        TestServer.reply("bbs_source_plugin_zywx_rpc_forum.php__mod=guide__view=my_qiuzhi.json", "{\"code\":1,\"total\":1,\"data\":["
                + "{\"fid\":\"66\",\"tid\":\"301\",\"subject\":\"招聘饲养员\",\"type\":\"招聘\",\"dateline\":\"2024-05-01\",\"isZd\":1,\"attachment\":\"0\"},"
                + "{\"fid\":\"66\",\"tid\":\"302\",\"subject\":\"求职兽医\",\"type\":\"求职\",\"dateline\":\"2024-05-02\",\"isZd\":0,\"attachment\":\"0\"}]}");
        Activity posts = Ui.until(Shop.open(MyQzzpActivity.class), "求职兽医");
        assertTrue(Ui.shows(posts, "置顶"));
        Ui.tap(posts, "求职兽医");
        Intent post = Shop.next();
        assertTrue(post.getComponent().getClassName(), post.getComponent().getClassName().endsWith("LunTanDetailActivity"));
        assertEquals("302", post.getExtras().get("tid"));

        TestServer.reply("zysc_app_kanjia.php__act=my_list.json", "{\"code\":1,\"data\":{\"page_all\":1,\"kanjia_list\":["
                + "{\"id\":\"7\",\"goods_id\":\"88\",\"activity_name\":\"猪饲料砍价\",\"activity_desc\":\"全价料\",\"deal_money\":\"120\",\"activity_money\":\"150\","
                + "\"kanjia_min_price\":\"10\",\"kanjia_min_number\":\"2\",\"min_price\":\"100\",\"status_name1\":\"砍价中\",\"status_name\":\"继续砍价\","
                + "\"add_time\":\"2024-05-01\",\"gmt_end_time\":\"4102444800\",\"goods_thumb\":\"\"},"
                + "{\"id\":\"8\",\"goods_id\":\"89\",\"activity_name\":\"兽药砍价\",\"activity_desc\":\"驱虫药\",\"deal_money\":\"50\",\"activity_money\":\"60\","
                + "\"kanjia_min_price\":\"5\",\"kanjia_min_number\":\"1\",\"min_price\":\"45\",\"status_name1\":\"已结束\",\"status_name\":\"砍价失败\","
                + "\"add_time\":\"2024-04-01\",\"gmt_end_time\":\"1\",\"goods_thumb\":\"\"}]}}");
        Activity bargains = Ui.until(Shop.open(MyZYSCKanJiaListActivity.class), "兽药砍价");
        assertTrue(Ui.shows(bargains, "还差10元,再邀请2人砍到底价100元"));
        Ui.readable(bargains, "砍价失败");
        Ui.readable(bargains, "继续砍价");
        Ui.touch(bargains, "继续砍价");
        Intent bargain = Shop.next();
        assertTrue(bargain.getComponent().getClassName(), bargain.getComponent().getClassName().endsWith("ZYSCKanJiaDetailActivity"));
        assertTrue(String.valueOf(bargain.getExtras()), String.valueOf(bargain.getExtras()).contains("88"));
    }

    /** The reminders hub shows the counts on its tabs, the forum reminders first, and the push history on 推送, whose rows open their pages. */
    @Test
    public void remindersAreGroupedOnTheirTabs() throws Exception {
        TestServer.reply("zysc_app_message_list.php__act=count.json", "{\"code\":1,\"data\":{\"count\":\"2\"}}");
        TestServer.reply("bbs_source_plugin_zywx_rpc_forum.php__mod=misc__action=new_information.json", "{\"code\":1,\"data\":{\"push_num\":{\"nums\":\"3\"},\"post_num\":{\"nums\":\"1\"}}}");
        TestServer.reply("bbs_source_plugin_zywx_rpc_home.php__mod=space__view=mypost__do=notice.json", "{\"code\":1,\"zywy_totalpage\":\"1\",\"list\":["
                + "{\"from_idtype\":\"post\",\"author\":\"猪场老王\",\"comment\":\"回复了您的帖子\",\"subject\":\"母猪不吃料\",\"chakan\":\"查看\",\"tid\":\"101\",\"fid\":\"2\",\"authorid\":\"31\"},"
                + "{\"from_idtype\":\"following\",\"author\":\"兽医小李\",\"comment\":\"关注了您\",\"authorid\":\"32\"}]}");
        TestServer.reply("bbs_source_plugin_zywx_rpc_forum.php__mod=misc__action=my_push.json", "{\"code\":1,\"pages\":1,\"data\":["
                + "{\"title\":\"猪价上涨\",\"message\":\"今日全国猪价普涨\",\"url\":\"http://127.0.0.1:9/p1\",\"icon\":\"\"},"
                + "{\"title\":\"新功能上线\",\"message\":\"AI助手可以用了\",\"url\":\"http://127.0.0.1:9/p2\",\"icon\":\"\"}]}");
        Activity remind = Ui.until(Shop.open(AllRemindActivity.class, "index", "0"), "兽医小李关注了您");
        assertTrue(Ui.shows(remind, "猪场老王 回复了您的帖子 母猪不吃料 查看"));
        assertTrue("the shop and push counts", Ui.shows(remind, "2") && Ui.shows(remind, "3"));
        Ui.tap(remind, "推送");
        Ui.until(remind, "新功能上线");
        Ui.tap(remind, "猪价上涨");
        assertEquals("http://127.0.0.1:9/p1", Shop.next().getStringExtra("guanggao"));
    }

    /** The referrer form needs the phone's code, the referrer and the referral code, then sends them with the device and closes. */
    @Test
    public void referrerIsVerifiedWithTheCode() throws Exception {
        TestServer.reply("bbs_source_plugin_zywx_rpc_member.php__mod=logging__action=renzheng.json", "{\"code\":\"1\",\"data\":{\"status\":\"0\"}}");
        TestServer.reply("bbs_source_plugin_zywx_rpc_member.php__mod=getcode.json", "{\"code\":\"1\",\"message\":\"\"}");
        TestServer.reply("bbs_source_plugin_zywx_rpc_forum.php__mod=misc__action=verification.json", "{\"code\":\"1\",\"message\":\"验证成功\"}");
        Activity form = Shop.open(YZTJRActivity.class);
        LoginTest.settle(form);
        Ui.type(form, "手机号", "13812345678");
        Ui.tap(form, "获取验证码");
        Request code = SettingsTest.asked(form, 1, r -> "getcode".equals(r.param("mod")));
        assertEquals("13812345678", code.param("mobile"));
        assertEquals("f0rmhash", code.param("formhash"));
        Ui.type(form, "推荐人", "王经纪");
        Ui.tap(form, "提交");
        SettingsTest.toast("验证码不能为空");
        Ui.type(form, "验证码", "2468");
        Ui.tap(form, "提交");
        SettingsTest.toast("推荐码不能为空");
        Ui.type(form, "推荐码", "A1B2");
        Ui.tap(form, "提交");
        Request sent = SettingsTest.asked(form, 1, r -> "verification".equals(r.param("action")));
        assertEquals("2468", sent.param("code"));
        assertEquals("13812345678", sent.param("mobile"));
        assertEquals("王经纪", sent.param("referrer"));
        assertEquals("A1B2", sent.param("tui_mobie"));
        assertTrue("the device is named", sent.param("device") != null && !sent.param("device").isEmpty());
        SettingsTest.toast("验证成功");
        assertTrue(form.isFinishing());
    }

    /** A user who applied for a 猪易号 is taken to its progress: each document's state and the reason one was refused; a refused one opens again; 客服 offers the service number. */
    @Test
    public void zhuyihaoApplicationShowsItsProgress() throws Exception {
        TestServer.reply("zysc_new_api_v1_zhuecodeapi_isBind.json", "{\"code\":1,\"data\":{\"zhue_code_type\":\"2\"}}");
        TestServer.reply("zysc_new_api_v1_zhuecodeapi_getEmpowerInfo.json", "{\"code\":1,\"data\":{\"service_phone\":\"4001234567\"}}");
        TestServer.reply("zysc_new_api_v1_zhuecodeapi_getCheckInfo.json", "{\"code\":1,\"data\":{\"id_card_refuse\":\"0\",\"license_refuse\":\"1\","
                + "\"license_refuse_reason\":\"执照不清晰\",\"empower_refuse\":\"0\",\"id_card_tips\":\"已通过\",\"license_tips\":\"未通过\",\"empower_tips\":\"审核中\"}}");
        Activity progress = Ui.until(LoginTest.next(Shop.open(ZyhTiaoActivity.class)), "原因：执照不清晰");
        assertEquals(ZyhApplyActivity.class, progress.getClass());
        for (String shown : new String[]{"实名认证", "已通过", "资质认证", "未通过", "委托授权", "审核中", "查看权益介绍"}) assertTrue(shown, Ui.shows(progress, shown));
        assertFalse("a refused document hides the payment", Ui.shows(progress, "查看支付信息"));
        Ui.tap(progress, "资质认证");
        Intent again = Shop.next();
        assertEquals(ZyhQyAuth1Activity.class.getName(), again.getComponent().getClassName());
        assertEquals("2", again.getStringExtra("zhue_code_type"));
        assertTrue("it opens to be sent again", again.getBooleanExtra("onlyShow", false));
        TestServer.delivered();  // 客服 does nothing until the service number (getEmpowerInfo, a request of its own) has come in
        Ui.tap(progress, "客服");
        assertTrue(Ui.shows(progress, "拨打"));
    }

    /** 种猪秀 lists the breeders; one lists its farms with their scale and place; a farm with a pen opens its live view, one without says so; 预约参观 offers the farm's number. */
    @Test
    public void showFarmsAreBrowsedFromBreederToPen() throws Exception {
        TestServer.reply("zysc_new_api_v1_pigfarm_pigShowList.json", "{\"code\":1,\"data\":{\"page\":{\"page_all_num\":1},\"data\":["
                + "{\"user_id\":\"31\",\"user_name\":\"牧原种猪场\",\"intro\":\"二元母猪\"},{\"user_id\":\"32\",\"user_name\":\"温氏种猪\",\"intro\":\"杜洛克\"}]}}");
        TestServer.reply("zysc_new_api_v1_pigfarm_pigFarmList.json", "{\"code\":1,\"data\":{\"page\":{\"page_all_num\":1},\"data\":["
                + "{\"farm_name\":\"一号场\",\"scale\":\"存栏500头\",\"farm_address\":\"河南南阳\",\"pre_status\":\"1\",\"mobile\":\"13800000000\",\"pigsty_id\":\"71\"},"
                + "{\"farm_name\":\"二号场\",\"scale\":\"存栏300头\",\"farm_address\":\"河南驻马店\",\"pre_status\":\"0\",\"pigsty_id\":\"\"}]}}");
        Activity breeders = Ui.until(Shop.open(ZzxListActivity.class), "温氏种猪");
        assertTrue(Ui.shows(breeders, "种猪秀达人"));
        assertTrue(Ui.shows(breeders, "二元母猪"));
        Ui.tap(breeders, "牧原种猪场");
        Intent farms = Shop.next();
        assertEquals(ZzxCqListActivity.class.getName(), farms.getComponent().getClassName());
        assertEquals("31", farms.getStringExtra("uid"));

        Activity list = Ui.until(Shop.open(ZzxCqListActivity.class, "uid", "31"), "二号场");
        assertEquals("31", TestServer.last("user_id", "31").param("user_id"));
        for (String shown : new String[]{"种猪秀-场区列表", "存栏500头", "河南驻马店", "预约参观"}) assertTrue(shown, Ui.shows(list, shown));
        Ui.tap(list, "二号场");
        SettingsTest.toast("当前场区无猪舍信息");
        Ui.tap(list, "一号场");
        Intent pen = Shop.next();
        assertEquals(ZzxPlayActivity.class.getName(), pen.getComponent().getClassName());
        assertEquals("71", pen.getStringExtra("pigsty_id"));
        Ui.tap(list, "预约参观");
        assertTrue(Ui.shows(list, "拨打"));
    }
}
