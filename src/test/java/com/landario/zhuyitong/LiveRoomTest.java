package com.landario.zhuyitong;

import android.app.Activity;
import android.content.Intent;

import java.nio.file.Files;

import com.landario.zhuyitong.live.ZYZBLiveRoomActivity;
import com.landario.zhuyitong.live.dao.MLVBLiveRoomImpl;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static com.landario.zhuyitong.Shop.mark;
import static com.landario.zhuyitong.Shop.sent;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/** Store live room jobs: watching a room, its chat, likes, follows, goods, coupons, tips, draws, quizzes, red bags and shares. */
@RunWith(RobolectricTestRunner.class)
public class LiveRoomTest {

    @BeforeClass
    public static void server() throws Exception {
        TestServer.start();
        TestServer.reply("zysc_new_api_v1_live_getsign.json", "{\"code\":1,\"data\":\"sig-5\"}");
        TestServer.reply("zysc_new_api_v1_live_list.json", "{\"code\":1,\"data\":{\"page\":{\"page_all_num\":1},\"data\":["
                + "{\"live_id\":\"6\",\"live_name\":\"母猪饲养\",\"status\":\"3\",\"clicks\":\"300\"},{\"live_id\":\"7\",\"live_name\":\"种猪选购直播\",\"status\":\"1\",\"clicks\":\"120\"},"
                + "{\"live_id\":\"8\",\"live_name\":\"仔猪防疫\",\"status\":\"4\",\"live_start\":\"明天 10:00\",\"live_start_time\":\"" + (System.currentTimeMillis() / 1000 + 86400) + "\"}]}}");
        TestServer.reply("zysc_new_api_v1_liveback_getHistoryMsg.json", "{\"code\":1,\"data\":[]}");
    }

    /** Draws, quizzes and red bags of one test do not show in the next. */
    @Before
    public void noActivities() throws Exception {
        Files.deleteIfExists(TestServer.file("zysc_new_api_v1_livelottery_selectLiv.json"));
        Files.deleteIfExists(TestServer.file("zysc_new_api_v1_redpackage_get.json"));
    }

    /** A room of the given status, its store 中原种猪场 (not followed yet), two goods, a coupon and a share. */
    static void room(String id, String status) throws Exception {
        TestServer.reply("zysc_new_api_v1_live_details.json", "{\"code\":1,\"data\":{\"live_info\":{\"live_id\":\"" + id + "\",\"uid\":\"9\",\"groupid\":\"g" + id + "\","
                + "\"live_name\":\"种猪选购直播\",\"live_tag\":\"长白\",\"live_start\":\"" + (System.currentTimeMillis() / 1000 + 86400) + "\",\"status\":\"" + status + "\","
                + "\"f_url\":\"rtmp://live.example/zyzb/" + id + "\",\"video_url\":\"https://vod.example/zyzb/" + id + ".mp4\",\"clicks\":\"12345\",\"givelike\":3,"
                + "\"is_share\":\"1\",\"is_reward\":\"1\",\"is_redpackage\":1,\"live_welcome_speech\":\"欢迎来到直播间\",\"next_live_id\":\"8\",\"pre_live_id\":\"6\"},"
                + "\"suppliers\":{\"suppliers_id\":\"71\",\"uid\":\"9\",\"user_name\":\"中原种猪场\",\"is_collected\":\"0\",\"collected_number\":\"20\",\"live_num\":\"3\",\"shop_logo\":\"\"},"
                + "\"goods_list\":[{\"goods_id\":\"81\",\"ba_id\":\"1\",\"goods_name\":\"长白种公猪\",\"shop_price\":\"5000\",\"sales_count\":\"12\"},"
                + "{\"goods_id\":\"82\",\"ba_id\":\"2\",\"goods_name\":\"大白后备母猪\",\"shop_price\":\"3000\",\"sales_count\":\"30\"}],"
                + "\"bonus_list\":[{\"type_id\":\"31\",\"type_money\":\"50\",\"min_goods_amount\":\"1000\",\"auser_bonus\":0,\"bonus_suppliers_name\":\"中原种猪场\"}],"
                + "\"relevant_list\":{\"page\":{\"page_all_num\":1},\"data\":[{\"live_id\":\"6\",\"live_name\":\"母猪饲养\",\"status\":\"3\",\"clicks\":\"300\"},"
                + "{\"live_id\":\"8\",\"live_name\":\"仔猪防疫\",\"status\":\"4\",\"is_subscribe\":\"0\",\"live_start\":\"明天 10:00\",\"live_start_time\":\"" + (now() + 86400) + "\"}]},"
                + "\"share\":{\"url\":\"https://m.example/live/" + id + "\",\"title\":\"种猪选购直播\",\"desc\":\"中原种猪场\",\"img\":\"\"}}}");
    }

    /** The room as ZYZBLiveRoomActivity.goHere opens it for a logged-in user, once the store shows. */
    static Activity open(String id, String status) throws Exception {
        room(id, status);
        Shop.login();
        return Ui.until(Shop.open(ZYZBLiveRoomActivity.class, "zb_id", id, "store_id", "71"), "中原种猪场");
    }

    /** A live room shows its store, audience and goods, starts the stream and joins the chat; the IM stand-in refuses and the room says so. */
    @Test
    public void aLiveRoomIsWatched() throws Exception {
        int mark = mark();
        Activity room = open("7", "1");
        assertTrue(Ui.shows(room, "1.23万人"));
        assertEquals("7", sent(mark, "live/details").param("live_id"));
        assertEquals("71", sent(mark, "live/list").param("suppliers_id"));
        Ui.until(room, "IM初始化失败，请退出重试");
        assertFalse(MLVBLiveRoomImpl.sharedInstance().isPlaying());  // the room stops the stream it can't chat in
    }

    /** A replay plays the recorded video with its own bar: no chat or likes, and the play button pauses and resumes it. */
    @Test
    public void aReplayIsWatchedAndPaused() throws Exception {
        Activity room = open("6", "3");
        Ui.until(room, "回放");
        assertFalse(Ui.shows(room, "说点什么..."));
        assertTrue(MLVBLiveRoomImpl.sharedInstance().isPlaying());
        Ui.tap(room, "播放/暂停");
        assertFalse(MLVBLiveRoomImpl.sharedInstance().isPlaying());
        Ui.tap(room, "播放/暂停");
        assertTrue(MLVBLiveRoomImpl.sharedInstance().isPlaying());
    }

    /** What the user says shows in the room's chat as 我; a text over 160 bytes is refused. */
    @Test
    public void theUserChatsInTheRoom() throws Exception {
        Activity room = open("7", "1");
        Ui.tap(room, "说点什么...");
        Ui.type(room, "说点什么...", "种猪多少钱一头");
        Ui.tap(room, "发送");
        Ui.until(room, "我：种猪多少钱一头");
        StringBuilder longText = new StringBuilder();
        for (int i = 0; i < 54; i++) longText.append('猪');
        Ui.tap(room, "说点什么...");
        Ui.type(room, "说点什么...", longText.toString());
        Ui.tap(room, "发送");
        assertEquals("内容长度过长", ShadowToast.getTextOfLatestToast());
    }

    /** A tap on the heart counts on the screen at once, and goes to the server as the live's like count a moment later. */
    @Test
    public void theUserLikesTheLive() throws Exception {
        Activity room = open("7", "1");
        int mark = mark();
        Ui.tap(room, "点赞");
        assertTrue(Ui.shows(room, "4"));
        for (int i = 0; i < 60 && sent(mark, "live/liveGivelike") == null; i++) StartApp.step(room);
        assertEquals("7", sent(mark, "live/liveGivelike").param("live_id"));
        assertEquals("1", sent(mark, "live/liveGivelike").param("click"));
    }

    /** 关注 follows the store and its owner in the forum; the button then goes. */
    @Test
    public void theUserFollowsTheStore() throws Exception {
        TestServer.reply("zysc_app_user.php__act=collect_suppliers.json", "{\"code\":1,\"message\":\"关注成功\"}");
        Activity room = open("7", "1");
        int mark = mark();
        Ui.tap(room, "关注");
        for (int i = 0; i < 20 && Ui.shows(room, "关注"); i++) StartApp.step(room);
        assertFalse(Ui.shows(room, "关注"));
        assertEquals("71", sent(mark, "app/user.php", "act", "collect_suppliers").param("id"));
        assertEquals("9", sent(mark, "rpc/home.php", "op", "add").param("fuid"));
    }

    /** The goods button lists the live's goods; a finger on 加入购物车 of the first goods as the panel opens, and of the last scrolled to, puts each in the cart. */
    @Test
    @org.robolectric.annotation.Config(qualifiers = "w320dp-h430dp")
    public void goodsOfTheLiveAreAddedToTheCart() throws Exception {
        TestServer.reply("zysc_app_flow_new.php__step=add_to_cart.json", "{\"code\":1,\"data\":{\"all_num\":\"3\"}}");
        room("7", "1");
        String details = "zysc_new_api_v1_live_details.json";
        TestServer.reply(details, Files.readString(TestServer.file(details)).replaceAll("\"bonus_list\":\\[[^\\]]*\\]", "\"bonus_list\":[]"));  // a store with no coupons
        Shop.login();
        Activity room = Ui.until(Shop.open(ZYZBLiveRoomActivity.class, "zb_id", "7", "store_id", "71"), "中原种猪场");
        Ui.tap(room, "商品");
        Ui.until(room, "长白种公猪");
        int mark = mark();
        Ui.touch(room, "加入购物车");  // the first goods, 长白种公猪, as the panel opens
        assertNotNull("the touch opened " + Shop.started(), sent(room, mark, "flow_new.php", "step", "add_to_cart"));
        assertTrue(sent(mark, "flow_new.php").param("goods"), sent(mark, "flow_new.php").param("goods").contains("\"goods_id\":\"81\""));
        Shop.seek(room, "大白后备母猪");
        Shop.seek(room, "3000");  // scrolled on to the last goods' price, beside its 加入购物车
        assertTrue(Ui.shows(room, "销量：30"));
        mark = mark();
        Ui.touch(room, "加入购物车");  // the row scrolled to, 大白后备母猪
        assertNotNull("the touch opened " + Shop.started(), sent(room, mark, "flow_new.php", "step", "add_to_cart"));
        assertTrue(sent(mark, "flow_new.php").param("goods"), sent(mark, "flow_new.php").param("goods").contains("\"goods_id\":\"82\""));
    }

    /** The store's coupon in the goods panel is claimed and shows as claimed. */
    @Test
    public void aStoreCouponIsClaimed() throws Exception {
        TestServer.reply("zysc_app_user.php__act=act_add_bonus.json", "{\"code\":1,\"message\":\"领取成功\"}");
        Activity room = open("7", "1");
        Ui.tap(room, "商品");
        Ui.until(room, "满1000元可用");
        int mark = mark();
        Ui.tap(room, "立即领取");
        Ui.until(room, "已领取");
        assertNotNull(sent(mark, "app/user.php", "act", "act_add_bonus"));
        assertEquals("31", sent(mark, "app/user.php", "act", "act_add_bonus").param("id"));
    }

    /** 打赏 offers the preset amounts and one of the user's own; the order is paid through WeChat, which the stand-in leaves unpaid. */
    @Test
    public void theHostIsTipped() throws Exception {
        TestServer.reply("bbs_source_plugin_zywx_rpc_getsetting.php__op=shipin_mind.json", "{\"code\":\"1\",\"data\":{\"desc\":\"打赏金额归主播所有\","
                + "\"price\":[{\"money\":\"2\"},{\"money\":\"5\"},{\"money\":\"10\"}]}}");
        TestServer.reply("bbs_source_plugin_zywx_rpc_zhuyouquan.php__mod=ask_disease__act=zhibo_mind.json", "{\"code\":\"1\",\"data\":{\"order_id\":\"5001\","
                + "\"parameter_str\":{\"appid\":\"wx1\",\"partnerid\":\"p1\",\"prepayid\":\"pp1\",\"noncestr\":\"n1\",\"timestamp\":\"1\",\"package\":\"Sign=WXPay\",\"sign\":\"s1\"}}}");
        Activity room = open("7", "1");
        Ui.tap(room, "打赏");
        Ui.until(room, "10元");
        Ui.tap(room, "服务说明");
        assertTrue(Ui.shows(room, "打赏金额归主播所有"));
        Ui.tap(room, "其他金额");
        Ui.tap(room, "确定");
        assertEquals("打赏金额不能为空", ShadowToast.getTextOfLatestToast());
        int mark = mark();
        Ui.tap(room, "5元");
        for (int i = 0; i < 20 && sent(mark, "rpc/zhuyouquan.php") == null; i++) StartApp.step(room);
        assertEquals("5", sent(mark, "rpc/zhuyouquan.php").param("price"));
        assertEquals("9", sent(mark, "rpc/zhuyouquan.php").param("rewarduid"));
        assertEquals("7", sent(mark, "rpc/zhuyouquan.php").param("live_id"));
        for (int i = 0; i < 20; i++) StartApp.step(room);
        assertFalse(Ui.shows(room, "打赏主播5元"));  // unpaid: no tip is announced
    }

    /** 分享 saves a share record, then offers the share sheet, which the stand-in says is not available. */
    @Test
    public void theLiveIsShared() throws Exception {
        TestServer.reply("zysc_new_api_v1_trendchart_saveShareInfo.json", "{\"code\":1,\"data\":{\"zhue_share_id\":\"77\"}}");
        Activity room = open("7", "1");
        int mark = mark();
        Ui.tap(room, "分享");
        for (int i = 0; i < 20 && !"分享功能暂不可用".equals(ShadowToast.getTextOfLatestToast()); i++) StartApp.step(room);
        assertEquals("9", sent(mark, "trendchart/saveShareInfo").param("type"));
        assertEquals("分享功能暂不可用", ShadowToast.getTextOfLatestToast());
        Ui.tap(room, "邀请卡");  // the panel's own button opens the invite card
        Ui.until(room, "保存图片");
        assertEquals("7", sent(room, mark, "live_streaming.php", "act", "make_img").param("live_id"));
    }

    /** 分享榜 lists who brought most viewers, with the user's own place and the share rules; 打赏榜 beside it lists the tippers. */
    @Test
    public void theShareAndTipBoardsAreShown() throws Exception {
        TestServer.reply("zysc_new_api_v1_live_shareList.json", "{\"code\":1,\"data\":{\"live_desc\":\"邀请好友观看可得奖励\","
                + "\"mydata\":{\"uid\":\"5\",\"user_name\":\"养猪人\",\"ranking\":\"0\",\"users\":\"0\"},"
                + "\"share\":{\"url\":\"https://m.example/live/7\",\"title\":\"种猪选购直播\",\"desc\":\"中原种猪场\"},"
                + "\"share_list\":{\"page\":{\"page_all_num\":1},\"data\":[{\"uid\":\"11\",\"user_name\":\"王猪倌\",\"ranking\":\"1\",\"users\":\"8\"},"
                + "{\"uid\":\"12\",\"user_name\":\"李场长\",\"ranking\":\"4\",\"users\":\"3\"}]}}}");
        TestServer.reply("bbs_source_plugin_zywx_rpc_zhuyouquan.php__mod=ask_disease__act=zhibo_mind_log.json", "{\"code\":\"1\",\"page\":1,\"data\":{"
                + "\"mydata\":{\"uid\":\"5\",\"username\":\"养猪人\",\"ranking\":\"2\",\"total_fee\":\"20\"},"
                + "\"list\":[{\"uid\":\"13\",\"username\":\"赵老板\",\"ranking\":\"1\",\"total_fee\":\"100\"},{\"uid\":\"5\",\"username\":\"养猪人\",\"ranking\":\"2\",\"total_fee\":\"20\"}]}}");
        Activity room = open("7", "1");
        Ui.tap(room, "分享榜");
        Activity board = Ui.until(Shop.until(room, com.landario.zhuyitong.live.ZYZBFxbdActivity.class), "李场长");
        assertEquals("7", board.getIntent().getStringExtra("live_id"));
        assertTrue(Ui.shows(board, "已邀请8人"));
        assertTrue(Ui.shows(board, "未上榜"));
        Ui.tap(board, "分享规则");
        assertTrue(Ui.shows(board, "邀请好友观看可得奖励"));
        Ui.tap(board, "关闭");
        Ui.tap(board, "打赏榜");
        Activity tips = Ui.until(Shop.until(board, com.landario.zhuyitong.live.ZYZBDsbdActivity.class), "赵老板");
        assertTrue(Ui.shows(tips, "¥100"));
        assertTrue(Ui.shows(tips, "已打赏20元"));
        assertEquals("7", sent("rpc/zhuyouquan.php", "act", "zhibo_mind_log").param("live_id"));
    }

    static long now() {
        return System.currentTimeMillis() / 1000;
    }

    /** The room's draw icon opens the running draw; a drawn prize asks for the winner's address, which must be filled in, and sends it. */
    @Test
    public void theUserJoinsTheDraw() throws Exception {
        TestServer.reply("zysc_new_api_v1_livelottery_selectLiv.json", "{\"code\":1,\"data\":{\"live_lottery\":{\"id\":\"41\",\"live_id\":\"7\","
                + "\"end_time\":\"" + (now() + 3600) + "\",\"lottery_list\":{\"user_name\":\"中原种猪场\",\"lottery_name\":\"仔猪一头\"}}}}");
        TestServer.reply("zysc_new_api_v1_livelottery_getCur.json", "{\"code\":1,\"data\":{\"goods_type\":\"1\",\"goods_name\":\"仔猪一头\",\"lottery_id\":\"41\"}}");
        TestServer.reply("zysc_app_lottery.php__act=update_addr.json", "{\"code\":1,\"message\":\"提交成功\"}");
        Activity room = Ui.until(open("7", "1"), "抽奖");
        Ui.tap(room, "抽奖");
        Ui.until(room, "仔猪一头");
        int mark = mark();
        Ui.tap(room, "立即抽奖");
        Ui.until(room, "恭喜您，中奖了！");
        assertEquals("41", sent(mark, "livelottery/getCur").param("id"));
        Ui.tap(room, "填写收货信息");
        Ui.tap(room, "提交");
        assertEquals("您的姓名不能为空", ShadowToast.getTextOfLatestToast());
        Ui.type(room, "您的姓名", "王五");
        Ui.type(room, "您的电话", "13900001111");
        Ui.type(room, "详细地址", "河南郑州中牟县");
        Ui.tap(room, "提交");
        for (int i = 0; i < 20 && !"提交成功".equals(ShadowToast.getTextOfLatestToast()); i++) StartApp.step(room);
        assertEquals("提交成功", ShadowToast.getTextOfLatestToast());
        assertEquals("41", sent(mark, "app/lottery.php").param("id"));
        assertEquals("王五", sent(mark, "app/lottery.php").param("consignee"));
        assertEquals("河南郑州中牟县", sent(mark, "app/lottery.php").param("address"));
    }

    /** The room's quiz icon opens the running quiz with its options; the answer picked goes to the server, and a right answer with a prize asks for the address. */
    @Test
    public void theUserAnswersTheQuiz() throws Exception {
        TestServer.reply("zysc_new_api_v1_livelottery_selectLiv.json", "{\"code\":1,\"data\":{\"live_guess\":{\"id\":\"51\",\"live_id\":\"7\","
                + "\"end_time\":\"" + (now() + 3600) + "\",\"guess_name\":\"今天能卖出多少头种猪？\",\"guess_info\":[\"100头\",\"200头\"]}}}");
        TestServer.reply("zysc_new_api_v1_liveguess_liveGuessAnswer.json", "{\"code\":1,\"data\":{\"live_guess\":{\"is_correct\":1,\"is_send\":1,"
                + "\"prize_type\":\"1\",\"prize_name\":\"饲料一袋\",\"winning_number_users\":\"12\",\"r_id\":\"61\"}}}");
        TestServer.reply("zysc_new_api_v1_liveguess_editAddrGuess.json", "{\"code\":1,\"message\":\"提交成功\"}");
        TestServer.reply("zysc_new_api_v1_liveguess_myGuess.json", "{\"code\":1,\"data\":[{\"id\":\"60\",\"is_correct\":\"1\",\"prize_name\":\"猪饲料两袋\",\"prize_type\":\"1\"}]}");
        TestServer.reply("zysc_app_user.php__act=collect_suppliers.json", "{\"code\":1,\"message\":\"关注成功\"}");
        Activity room = Ui.until(open("7", "1\",\"display_type\":\"2"), "竞猜");  // status 1, the video in a 16:9 box (display_type 2)
        Ui.tap(room, "关注");  // the follow shows the box's controls again (the IM stand-in's refusal hid them)
        Ui.touch(Ui.until(room, "全屏"), "全屏");  // a finger on 全屏 reaches it, not the 竞猜 icon of the column beside it
        assertEquals(android.content.pm.ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, room.getRequestedOrientation());
        Ui.tap(room, "竞猜");
        Ui.until(room, "今天能卖出多少头种猪？");
        int mark = mark();
        Ui.tap(room, "我的竞猜");
        Ui.until(room, "猪饲料两袋");  // the user's guesses, asked for this live
        assertEquals("7", sent(mark, "liveguess/myGuess").param("live_id"));
        Ui.tap(room, "关闭");
        Ui.tap(room, "B：200头");
        Ui.until(room, "恭喜你竞猜正确");
        assertTrue(Ui.shows(room, "共有12网友回答正确"));
        assertEquals("51", sent(mark, "liveguess/liveGuessAnswer").param("id"));
        assertEquals("2", sent(mark, "liveguess/liveGuessAnswer").param("right_answer"));
        Ui.tap(room, "填写收货信息");
        Ui.type(room, "您的姓名", "王五");
        Ui.type(room, "您的电话", "13900001111");
        Ui.type(room, "详细地址", "河南郑州中牟县");
        Ui.tap(room, "提交");
        for (int i = 0; i < 20 && sent(mark, "liveguess/editAddrGuess") == null; i++) StartApp.step(room);
        assertEquals("61", sent(mark, "liveguess/editAddrGuess").param("id"));
        assertEquals("13900001111", sent(mark, "liveguess/editAddrGuess").param("tel"));
    }

    /** A red bag that has begun pops up; the user opens it, sees the amount won and who else got what. */
    @Test
    public void theUserGrabsARedBag() throws Exception {
        TestServer.reply("zysc_new_api_v1_redpackage_get.json", "{\"code\":1,\"data\":{\"id\":\"91\",\"live_id\":\"7\",\"time\":" + now()
                + ",\"start_time\":" + (now() - 10) + ",\"end_time\":" + (now() + 600) + "}}");
        TestServer.reply("zysc_new_api_v1_redpackage_receiveRedpackage.json", "{\"code\":1,\"data\":{\"get_money\":\"1.88\",\"live_id\":\"7\",\"redpackage_id\":\"91\"}}");
        TestServer.reply("zysc_new_api_v1_redpackage_receiveList.json", "{\"code\":1,\"data\":[{\"user_name\":\"王猪倌\",\"money\":\"2.00\"},{\"user_name\":\"养猪人\",\"money\":\"1.88\"}]}");
        Activity room = Ui.until(open("7", "1"), "领取");
        int mark = mark();
        Ui.tap(room, "领取");
        Ui.until(room, "1.88");
        assertEquals("91", sent(mark, "redpackage/receiveRedpackage").param("id"));
        assertEquals("7", sent(mark, "redpackage/receiveRedpackage").param("live_id"));
        Ui.tap(room, "查看大家领到的红包");
        Ui.until(room, "王猪倌");
        assertTrue(Ui.shows(room, "2.00元"));
        assertEquals("91", sent(mark, "redpackage/receiveList").param("id"));
    }

    /** The host's 管理 panel opens 发红包: count and sum are sent with the pay method picked, and the Alipay stand-in leaves it unpaid. */
    @Test
    public void theHostSendsRedBags() throws Exception {
        TestServer.reply("zysc_new_api_v1_redpackage_sendRed.json", "{\"code\":1,\"data\":{\"pay_type\":\"2\",\"alipay\":\"app_id=1&biz_content=redbag\"}}");
        Activity room = open("7", "1");
        Ui.tap(room, "管理");
        Ui.tap(room, "发红包");
        Activity send = Ui.until(Shop.until(room, com.landario.zhuyitong.live.ZYZBSendRedbagActivity.class), "红包数量");
        Ui.tap(send, "发红包");  // nothing to send yet
        assertEquals(null, sent("redpackage/sendRed"));
        Ui.type(send, "红包数量", "5");
        Ui.type(send, "红包金额", "100");
        assertTrue(Ui.shows(send, "100.0"));
        Ui.tap(send, "支付宝支付");
        Ui.type(send, "5", "");  // a count cleared again sends nothing
        Ui.tap(send, "发红包");
        for (int i = 0; i < 20 && sent("redpackage/sendRed") == null; i++) StartApp.step(send);
        assertEquals(null, sent("redpackage/sendRed"));
        Ui.type(send, "红包数量", "5");
        Ui.tap(send, "发红包");
        for (int i = 0; i < 100 && !"支付失败".equals(ShadowToast.getTextOfLatestToast()); i++) StartApp.step(send);
        assertEquals("7", sent("redpackage/sendRed").param("live_id"));
        assertEquals("5", sent("redpackage/sendRed").param("total_num"));
        assertEquals("100.0", sent("redpackage/sendRed").param("total_money"));
        assertEquals("2", sent("redpackage/sendRed").param("pay_type"));
        assertEquals("0", sent("redpackage/sendRed").param("send_type"));
        assertEquals("支付失败", ShadowToast.getTextOfLatestToast());
        assertFalse(send.isFinishing());
    }

    /** The store panel (the store's name in the room) has 举报: at least one reason is ticked, and the reasons and note are sent. */
    @Test
    public void theLiveIsReported() throws Exception {
        TestServer.reply("zysc_new_api_v1_live_liveReport.json", "{\"code\":1,\"data\":[\"虚假宣传\",\"低俗内容\"]}");
        TestServer.reply("zysc_new_api_v1_live_insertLiveReport.json", "{\"code\":1,\"message\":\"举报成功\"}");
        Activity room = open("7", "1");
        Ui.tap(room, "中原种猪场");
        Ui.tap(room, "举报");
        Activity report = Ui.until(Shop.until(room, com.landario.zhuyitong.live.ZYZBJubaoActivity.class), "低俗内容");
        assertTrue(Ui.shows(report, "我要举报"));
        Ui.tap(report, "提交");
        assertEquals("请至少选择一条原因", ShadowToast.getTextOfLatestToast());
        Ui.tap(report, "虚假宣传");
        Ui.type(report, "其他原因（选填）", "夸大猪的体重");
        Ui.tap(report, "提交");
        for (int i = 0; i < 20 && !report.isFinishing(); i++) StartApp.step(report);
        assertEquals("举报成功", ShadowToast.getTextOfLatestToast());
        assertEquals("7", sent("live/insertLiveReport").param("live_id"));
        assertEquals("虚假宣传", sent("live/insertLiveReport").param("report_list"));
        assertEquals("夸大猪的体重", sent("live/insertLiveReport").param("conten"));
    }

    /** The store panel lists the store's related lives; one opens in the room, an upcoming one can be subscribed to. */
    @Test
    public void relatedLivesAreOpenedAndSubscribed() throws Exception {
        TestServer.reply("zysc_new_api_v1_live_liveSubscribe.json", "{\"code\":1,\"message\":\"预约成功\"}");
        Activity room = open("7", "1");
        Ui.tap(room, "中原种猪场");
        Ui.until(room, "相关直播");
        Shop.seek(room, "开播提醒我");
        Ui.tap(room, "开播提醒我");
        Ui.until(room, "开播已提醒");
        assertEquals("8", sent("live/liveSubscribe").param("live_id"));
        Ui.tap(room, "母猪饲养");
        Shop.until(room, com.landario.zhuyitong.live.ZYZBStoreLiveRoomActivity.class);
        Intent next = Shop.started();
        assertEquals(ZYZBLiveRoomActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("6", next.getStringExtra("zb_id"));
        assertEquals("71", next.getStringExtra("store_id"));
    }

    /** An upcoming live shows its start and 开播提醒我; the reminder is set once. */
    @Test
    public void anUpcomingLiveIsSubscribed() throws Exception {
        TestServer.reply("zysc_new_api_v1_live_liveSubscribe.json", "{\"code\":1,\"message\":\"预约成功\"}");
        Activity room = Ui.until(open("8", "4"), "开播提醒我");
        assertTrue(Ui.shows(room, "预告"));
        assertTrue(Ui.shows(room, "种猪选购直播"));
        int mark = mark();
        Ui.tap(room, "开播提醒我");
        Ui.until(room, "开播已提醒");
        assertEquals("8", sent(mark, "live/liveSubscribe").param("live_id"));
        Ui.tap(room, "开播已提醒");
        StartApp.step(room);
        assertEquals(1, TestServer.start().requests().subList(mark, TestServer.start().requests().size()).stream().filter(r -> r.path.endsWith("liveSubscribe")).count());
    }

    /** The store's 直播 tab lists its lives; a live opens in the room with its store and page. */
    @Test
    public void aStoresLivesAreListedAndOpened() throws Exception {
        Shop.login();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), com.landario.zhuyitong.zysc.ZYSCFxjcActivity.class)
                .putExtra("type_id", -1).putExtra("store_id", "71");  // ZYSCFxjcActivity.goHere(TYPE_ZB, store_id)
        Activity lives = Ui.until(Robolectric.buildActivity(com.landario.zhuyitong.zysc.ZYSCFxjcActivity.class, intent).setup().get(), "母猪饲养");
        assertEquals("71", sent("live/list").param("suppliers_id"));
        assertTrue(Ui.shows(lives, "300人观看"));
        Shop.seek(lives, "仔猪防疫");
        assertTrue(Ui.shows(lives, "直播预告"));
        Ui.tap(lives, "种猪选购直播");
        Intent next = Shop.started();
        assertEquals(ZYZBLiveRoomActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("7", next.getStringExtra("zb_id"));
        assertEquals("71", next.getStringExtra("store_id"));
    }
}
