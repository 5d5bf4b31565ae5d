package com.landario.zhuyitong;

import android.app.Activity;
import android.content.Intent;

import com.landario.zhuyitong.zysw.ZyswMainActivity;
import com.landario.zhuyitong.zyh.ZyhApplyActivity;
import com.landario.zhuyitong.zyh.ZyhDrAuthActivity;
import com.landario.zhuyitong.zyh.ZyhJsActivity;
import com.landario.zhuyitong.zyh.ZyhPayInfoActivity;
import com.landario.zhuyitong.zyh.ZyhQyAuth0Activity;
import com.landario.zhuyitong.zyh.ZyhTiaoActivity;
import com.landario.zhuyitong.zyh.ZzxCqListActivity;
import com.landario.zhuyitong.zyh.ZzxCreateCqActivity;
import com.landario.zhuyitong.zyh.ZzxCreateZsActivity;
import com.landario.zhuyitong.zyh.ZzxZsListActivity;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import zyt.stub.server.Request;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** The me tab's remaining jobs: a 猪易号 application, managing one's show farms and pens, the AI assistant's chat and its history. */
@RunWith(RobolectricTestRunner.class)
public class MeLeftTest {

    @BeforeClass
    public static void server() throws Exception {
        TestServer.start();
    }

    @Before
    public void loggedIn() {
        PersonTest.loggedIn();
    }

    /** A user without a 猪易号 is shown the three kinds with their terms; applying needs the agreement, then opens the kind's first step. */
    @Test
    public void aZhuyihaoKindIsChosenToApply() throws Exception {
        TestServer.reply("zysc_new_api_v1_zhuecodeapi_isBind.json", "{\"code\":1,\"data\":{\"zhue_code_type\":\"0\"}}");
        TestServer.reply("zysc_new_api_v1_zhuecodeapi_getZhueCodeInterest.json", "{\"code\":1,\"data\":{"
                + "\"qiye\":{\"img\":[],\"price\":\"980\",\"price_desc\":\"企业号980元/年\"},\"pinpai\":{\"img\":[],\"price\":\"1980\",\"price_desc\":\"品牌号1980元/年\"},"
                + "\"daren\":{\"img\":[],\"price\":\"0\",\"price_desc\":\"达人号免费\"}}}");
        Activity kinds = LoginTest.next(Shop.open(ZyhTiaoActivity.class));
        assertEquals(ZyhJsActivity.class, kinds.getClass());
        Ui.until(kinds, "企业号980元/年");
        LoginTest.settle(kinds);  // the screen turns to its starting kind 200 ms after it opens, over a kind tapped sooner
        for (String shown : new String[]{"企业号", "品牌号", "达人号"}) assertTrue(shown, Ui.shows(kinds, shown));
        Ui.tap(kinds, "立即申请");
        SettingsTest.toast("请先同意《服务协议》");
        Ui.tap(kinds, "同意《服务协议》");
        Ui.tap(kinds, "立即申请");
        Intent first = Shop.started();
        assertEquals(ZyhQyAuth0Activity.class.getName(), first.getComponent().getClassName());
        assertEquals("2", first.getStringExtra("zhue_code_type"));
        Ui.tap(kinds, "达人号");
        Ui.until(kinds, "达人号免费");
        Ui.tap(kinds, "立即申请");
        first = Shop.started();
        assertEquals(ZyhDrAuthActivity.class.getName(), first.getComponent().getClassName());
        assertEquals("1", first.getStringExtra("zhue_code_type"));
    }

    /** The 达人号 identity step: without ID photos it asks for them; with the ones on file it shows their details, needs the agreement, then sends them and opens the progress. */
    @Test
    public void theIdentityStepIsSentWithTheCardsDetails() throws Exception {
        Activity empty = Shop.open(ZyhDrAuthActivity.class, "zhue_code_type", "1");
        LoginTest.settle(empty);
        Ui.tap(empty, "同意《服务协议》");
        Ui.tap(empty, "提交");
        SettingsTest.toast("请上传身份证人像面照片");

        TestServer.reply("zysc_new_api_v1_zhuecodeapi_getZhueCodeInfo.json", "{\"code\":1,\"data\":{\"id_card_z\":\"http://127.0.0.1:9/z.png\",\"id_card_f\":\"http://127.0.0.1:9/f.png\","
                + "\"name\":\"张三\",\"sex\":\"男\",\"birthday\":\"1980-01-02\",\"address\":\"河南南阳\",\"id_card_stime\":\"2015-01-01\",\"id_card_etime\":\"2035-01-01\"}}");
        TestServer.reply("zysc_new_api_v1_zhuecodeapi_subSfz.json", "{\"code\":1,\"message\":\"提交成功\"}");
        Activity step = Ui.until(Shop.open(ZyhDrAuthActivity.class, "zhue_code_type", "1"), "张三");
        for (String shown : new String[]{"男", "1980-01-02", "河南南阳", "2035-01-01"}) assertTrue(shown, Shop.seek(step, shown) != null);
        Ui.tap(step, "提交");
        SettingsTest.toast("请先同意《服务协议》");
        Ui.tap(step, "同意《服务协议》");
        Ui.tap(step, "提交");
        SettingsTest.toast("提交成功");
        Request sent = Shop.sent("subSfz");
        assertEquals("张三", sent.param("name"));
        assertEquals("http://127.0.0.1:9/z.png", sent.param("id_card_z"));
        assertEquals("2015-01-01", sent.param("id_card_stime"));
        assertEquals("2035-01-01", sent.param("id_card_etime"));
        assertEquals("1", sent.param("zhue_code_type"));
        Intent progress = Shop.started();
        assertEquals(ZyhApplyActivity.class.getName(), progress.getComponent().getClassName());
    }

    /** The payment page of an enterprise application gives the account to transfer the fee to, and copies the account number. */
    @Test
    public void thePaymentPageGivesTheAccountToTransferTo() throws Exception {
        TestServer.reply("zysc_new_api_v1_zhuecodeapi_zhueCodePayInfo.json", "{\"code\":1,\"data\":{\"company_name\":\"某某科技有限公司\","
                + "\"account_number\":\"6222020000000000\",\"bank\":\"工商银行南阳分行\",\"money\":\"980\"}}");
        Activity pay = Shop.open(ZyhPayInfoActivity.class, "zhue_code_type", "2");
        LoginTest.settle(pay);
        assertEquals("2", Shop.sent("zhueCodePayInfo").param("zhue_code_type"));
        String shown = Ui.texts(pay).toString();
        for (String part : new String[]{"企业名称：某某科技有限公司", "收款账号：6222020000000000", "开  户  行：工商银行南阳分行", "应  付  款：¥980.00"}) assertTrue(shown, shown.contains(part));
        Ui.tap(pay, "复制账号");
        SettingsTest.toast("复制到剪贴板");
        android.content.ClipboardManager clip = (android.content.ClipboardManager) pay.getSystemService(android.content.Context.CLIPBOARD_SERVICE);
        assertEquals("6222020000000000", clip.getPrimaryClip().getItemAt(0).getText().toString());
    }

    /** The owner's farm list offers 新增场区: a farm needs its name; a 种猪场 also asks for the phone; saving sends what was typed. An existing farm opens filled in and saves by its id. */
    @Test
    public void myShowFarmsAreAddedAndEdited() throws Exception {
        TestServer.reply("zysc_new_api_v1_pigfarm_pigFarmList.json", "{\"code\":1,\"data\":{\"page\":{\"page_all_num\":1},\"data\":["
                + "{\"pig_farm_id\":\"61\",\"farm_name\":\"一号场\",\"scale\":\"存栏500头\",\"farm_address\":\"河南南阳\",\"pre_status\":\"1\",\"mobile\":\"13800000000\"},"
                + "{\"pig_farm_id\":\"62\",\"farm_name\":\"二号场\",\"scale\":\"存栏300头\",\"farm_address\":\"河南驻马店\",\"pre_status\":\"0\"}]}}");
        TestServer.reply("zysc_new_api_v1_pigfarm_insertPigFarm.json", "{\"code\":1,\"message\":\"添加成功\"}");
        Activity list = Ui.until(Shop.open(ZzxCqListActivity.class, "uid", "5"), "二号场");
        Ui.tap(list, "新增场区");
        Activity add = LoginTest.next(list);
        assertEquals(ZzxCreateCqActivity.class, add.getClass());
        assertTrue(Ui.shows(add, "新增种猪场区"));
        assertFalse("a 备种猪场 gives no phone", Ui.shows(add, "联系方式"));
        Ui.tap(add, "保存");
        SettingsTest.toast("场区名称不能为空");
        Ui.type(add, "请输入场区名称", "三号场");
        Ui.type(add, "请输入场区地址", "河南周口");
        Ui.type(add, "请输入养殖规模", "存栏800头");
        Ui.tap(add, "种猪场");
        Ui.tap(add, "保存");
        SettingsTest.toast("联系方式不能为空");
        Ui.type(add, "请输入联系方式", "13900000000");
        Ui.tap(add, "保存");
        SettingsTest.toast("添加成功");
        Request sent = Shop.sent("insertPigFarm");
        assertEquals("三号场", sent.param("farm_name"));
        assertEquals("河南周口", sent.param("farm_address"));
        assertEquals("存栏800头", sent.param("scale"));
        assertEquals("1", sent.param("pre_status"));
        assertEquals("13900000000", sent.param("mobile"));
        assertTrue("the screen closes", add.isFinishing());

        TestServer.reply("zysc_new_api_v1_pigfarm_farmDetail.json", "{\"code\":1,\"data\":{\"farm_name\":\"一号场\",\"farm_address\":\"河南南阳\","
                + "\"pre_status\":\"1\",\"mobile\":\"13800000000\",\"scale\":\"存栏500头\",\"cover\":\"\"}}");
        TestServer.reply("zysc_new_api_v1_pigfarm_editPigFarm.json", "{\"code\":1,\"message\":\"编辑成功\"}");
        Activity edit = Ui.until(Shop.open(ZzxCreateCqActivity.class, "pig_farm_id", "61"), "编辑种猪场区");
        Ui.until(edit, "13800000000");
        assertEquals("61", Shop.sent("farmDetail").param("pig_farm_id"));
        Ui.tap(edit, "备种猪场");
        Ui.tap(edit, "保存");
        SettingsTest.toast("编辑成功");
        sent = Shop.sent("editPigFarm");
        assertEquals("61", sent.param("pig_farm_id"));
        assertEquals("一号场", sent.param("farm_name"));
        assertEquals("0", sent.param("pre_status"));
        assertNull("a 备种猪场 sends no phone", sent.param("mobile"));
    }

    /** A farm's pens list with their state; 新增猪舍 needs a name, asks before making it the main pen and sends the stream link; a pen is deleted and the farm switched on after asking. */
    @Test
    public void myPensAreAddedDeletedAndSwitchedOn() throws Exception {
        TestServer.reply("zysc_new_api_v1_pigfarm_pigstyList.json", "{\"code\":1,\"data\":{\"uid\":\"5\",\"mobile\":\"13800000000\",\"is_start\":\"0\",\"page\":{\"page_all_num\":1},\"data\":["
                + "{\"pigsty_id\":\"71\",\"pig_farm_id\":\"61\",\"title\":\"一号舍\",\"is_start\":\"1\",\"is_push\":\"1\",\"cover\":\"\"},"
                + "{\"pigsty_id\":\"72\",\"pig_farm_id\":\"61\",\"title\":\"二号舍\",\"is_start\":\"0\",\"is_push\":\"0\",\"cover\":\"\"}]}}");
        TestServer.reply("zysc_new_api_v1_pigfarm_insertPigSty.json", "{\"code\":1,\"message\":\"添加成功\"}");
        TestServer.reply("zysc_new_api_v1_pigfarm_delPissty.json", "{\"code\":1,\"message\":\"删除成功\"}");
        TestServer.reply("zysc_new_api_v1_pigfarm_switchFarm.json", "{\"code\":1,\"message\":\"操作成功\"}");
        Activity pens = Ui.until(Shop.open(ZzxZsListActivity.class, "pig_farm_id", "61"), "二号舍");
        for (String shown : new String[]{"场区详情", "是否开启：是", "是否开启：否", "主推", "预览"}) assertTrue(shown, Ui.shows(pens, shown));
        assertEquals("61", Shop.sent("pigstyList").param("pig_farm_id"));

        Ui.tap(pens, "新增猪舍");
        Activity add = LoginTest.next(pens);
        assertEquals(ZzxCreateZsActivity.class, add.getClass());
        assertTrue(Ui.shows(add, "新增猪舍信息"));
        Ui.tap(add, "保存");
        SettingsTest.toast("猪舍名称不能为空");
        Ui.type(add, "请输入猪舍名称", "三号舍");
        Ui.type(add, "请输入直播流地址", "rtmp://127.0.0.1/live/3");
        Ui.tap(add, "设为主推");
        assertTrue(Ui.shows(add, "一个场区仅有一个猪舍可设置为主推，是否设置当前猪舍为主推猪舍？"));
        Ui.tap(add, "确认");
        Ui.tap(add, "保存");
        SettingsTest.toast("添加成功");
        Request sent = Shop.sent("insertPigSty");
        assertEquals("三号舍", sent.param("title"));
        assertEquals("rtmp://127.0.0.1/live/3", sent.param("link"));
        assertEquals("61", sent.param("pig_farm_id"));
        assertEquals("1", sent.param("is_push"));
        assertEquals("1", sent.param("is_start"));

        LoginTest.settle(pens);
        TestServer.reply("zysc_new_api_v1_pigfarm_pisstyDetail.json", "{\"code\":1,\"data\":{\"pigsty_id\":\"72\",\"title\":\"二号舍\",\"link\":\"rtmp://127.0.0.1/live/2\",\"is_start\":\"0\",\"is_push\":\"0\",\"cover\":\"\"}}");
        Ui.tap(pens, "二号舍");  // a pen not pushed is edited and set to be pushed: asked first too
        Activity edit = Ui.until(LoginTest.next(pens), "rtmp://127.0.0.1/live/2");
        Ui.tap(edit, "设为主推");
        assertTrue(Ui.shows(edit, "一个场区仅有一个猪舍可设置为主推，是否设置当前猪舍为主推猪舍？"));
        long rows = Ui.texts(pens).stream().filter("二号舍"::equals).count();
        Ui.tap(pens, "删除");
        Ui.tap(pens, "确认");
        LoginTest.settle(pens);
        assertEquals("72", Shop.sent("delPissty").param("pigsty_id"));
        for (int i = 0; i < 100 && Ui.texts(pens).stream().filter("二号舍"::equals).count() == rows; i++) StartApp.step(pens);
        assertEquals("its row goes", rows - 1, Ui.texts(pens).stream().filter("二号舍"::equals).count());
        Ui.tap(pens, "设置");
        SettingsTest.tapRow(pens, "全部开启");
        assertTrue(Ui.shows(pens, "是否开启当前场区的所有信息"));
        Ui.tap(pens, "确认");
        LoginTest.settle(pens);
        assertEquals("61", Shop.sent("switchFarm").param("pig_farm_id"));
    }

    /** A long press on a row of the AI chat history deletes it after asking; tapping another reopens its conversation from the chat service on the 猪易AI tab. */
    @Test
    public void aiChatHistoryIsDeletedOrReopened() throws Exception {
        TestServer.reply("bbs_new_api_v1_ai_aiToken.json", "{\"code\":1,\"data\":{\"cz_token\":\"tok5\",\"cz_bot\":\"bot1\"}}");
        TestServer.reply("bbs_new_api_v1_ai_aiHistoryList.json", "{\"code\":1,\"data\":{\"page\":{\"page_all_num\":1},\"data\":["
                + "{\"id\":\"9\",\"content\":\"母猪不吃料怎么办\",\"add_time\":\"2025-05-01 10:00\",\"conversation_id\":\"c1\"},"
                + "{\"id\":\"8\",\"content\":\"仔猪腹泻\",\"add_time\":\"2025-04-30 09:00\",\"conversation_id\":\"c2\"}]}}");
        TestServer.reply("bbs_new_api_v1_ai_aiHistoryDel.json", "{\"code\":1,\"message\":\"删除成功\"}");
        TestServer.reply("v1_conversation_message_list.json", "{\"code\":0,\"msg\":\"\",\"has_more\":false,\"first_id\":\"m2\",\"last_id\":\"m1\",\"data\":["
                + "{\"id\":\"m2\",\"conversation_id\":\"c1\",\"bot_id\":\"bot1\",\"chat_id\":\"h1\",\"role\":\"assistant\",\"type\":\"answer\",\"content\":\"先查体温，再看粪便\",\"content_type\":\"text\",\"created_at\":1714528800},"
                + "{\"id\":\"m1\",\"conversation_id\":\"c1\",\"bot_id\":\"bot1\",\"chat_id\":\"h1\",\"role\":\"user\",\"type\":\"question\",\"content\":\"母猪不吃料怎么办\",\"content_type\":\"text\",\"created_at\":1714528790}]}");
        Activity ai = Shop.open(ZyswMainActivity.class);
        Ui.tap(ai, "历史");
        Ui.until(ai, "仔猪腹泻");
        assertTrue(Ui.shows(ai, "2025-05-01 10:00"));
        Ui.longPress(ai, "仔猪腹泻");
        assertTrue(Ui.shows(ai, "确认删除这条对话记录吗?"));
        Ui.tap(ai, "确认");
        LoginTest.settle(ai);
        assertEquals("8", Shop.sent("aiHistoryDel").param("id"));
        assertFalse("its row goes", Ui.shows(ai, "仔猪腹泻"));

        Ui.tap(ai, "母猪不吃料怎么办");
        Ui.until(ai, "先查体温，再看粪便");
        assertEquals("c1", Shop.sent("message/list").param("conversation_id"));
        assertTrue("the token is asked first", Shop.sent("aiToken") != null);
    }

    /** An empty question is refused; a question opens a conversation with the chat service, its streamed answer is typed out under it with follow-up suggestions; a 去搜索 one opens the search, another is asked in the same conversation, and when the service fails the answer says so. */
    @Test
    public void theAiAssistantAnswersAQuestion() throws Exception {
        TestServer.reply("bbs_new_api_v1_ai_aiToken.json", "{\"code\":1,\"data\":{\"cz_token\":\"tok5\",\"cz_bot\":\"bot1\"}}");
        TestServer.reply("v1_conversation_create.json", "{\"code\":0,\"msg\":\"\",\"data\":{\"id\":\"c9\",\"created_at\":1714528800,\"meta_data\":{}}}");
        String delta = "event:conversation.message.delta\ndata:{\"id\":\"%s\",\"conversation_id\":\"c9\",\"bot_id\":\"bot1\",\"chat_id\":\"h9\",\"role\":\"assistant\","
                + "\"type\":\"answer\",\"content_type\":\"text\",\"content\":\"%s\"}\n\n";
        java.nio.file.Files.createDirectories(TestServer.file("v3"));
        java.nio.file.Files.write(TestServer.file("v3/chat"), (String.format(delta, "m9", "先查体温，") + String.format(delta, "m9", "再看粪便")
                + String.format(delta, "m10", "[大模型相关问题]:[\\\"去搜索:母猪饲料\\\",\\\"仔猪腹泻怎么办\\\"]")
                + "event:conversation.chat.completed\ndata:{\"id\":\"h9\",\"conversation_id\":\"c9\",\"bot_id\":\"bot1\",\"status\":\"completed\","
                + "\"usage\":{\"token_count\":9,\"output_count\":4,\"input_count\":5}}\n\nevent:done\ndata:\"[DONE]\"\n\n").getBytes("UTF-8"));
        Activity ai = Shop.open(ZyswMainActivity.class, "from_type", "1");
        Ui.tap(ai, "发送");
        SettingsTest.toast("请输入内容");
        Ui.type(ai, "请输入内容", "母猪不吃料怎么办");
        Ui.tap(ai, "发送");
        Ui.until(ai, "仔猪腹泻怎么办");
        Ui.swipe(ai, 0.2f, 0.7f);  // down, as a person pulls a list back to its earlier rows
        assertTrue(Ui.shows(ai, "先查体温，再看粪便"));
        assertTrue(Ui.shows(ai, "母猪不吃料怎么办"));
        assertEquals("c9", Shop.sent("/v3/chat").param("conversation_id"));
        assertTrue("a new conversation is opened first", Shop.sent("/v1/conversation/create") != null);
        assertFalse("the answer has ended", Ui.shows(ai, "停止回答"));

        Ui.tap(ai, "去搜索:母猪饲料");
        Intent search = Shop.started();
        assertTrue(search.getComponent().getClassName().endsWith("NewSearchAllActivity"));
        assertTrue(String.valueOf(search.getExtras()), String.valueOf(search.getExtras()).contains("母猪饲料"));

        java.nio.file.Files.delete(TestServer.file("v3/chat"));
        TestServer.reply("v3_chat.json", "{\"code\":4100,\"msg\":\"认证失败\"}");
        int before = Shop.mark();
        Ui.tap(ai, "仔猪腹泻怎么办");
        assertTrue(Shop.seek(ai, "请求失败") != null);
        assertFalse("asking again is allowed", Ui.shows(ai, "停止回答"));
        assertEquals("the same conversation goes on", "c9", Shop.sent(before, "/v3/chat").param("conversation_id"));
    }
}
