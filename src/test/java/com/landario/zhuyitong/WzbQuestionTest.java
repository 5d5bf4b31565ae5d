package com.landario.zhuyitong;

import android.app.Activity;
import android.content.Intent;

import com.landario.zhuyitong.kdf.KDFNewQuestionDetailActivity;
import com.landario.zhuyitong.kdf.KangDaiFuActivity;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import zyt.stub.server.Request;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The vet Q&A jobs around questions: the home and its feeds, search, asking, a question's page, answering. */
@RunWith(RobolectricTestRunner.class)
public class WzbQuestionTest {
    /** An order to pay with Alipay, in the shape the pay screens hand to MyZYT.toPay. */
    static final String ORDER = "{\"code\":\"1\",\"data\":{\"pay_url\":\"out_trade_no=\\\"99\\\"\",\"parameter_str\":{\"sign\":\"s1\",\"sign_type\":\"RSA\"}}}";
    static final String FORUM = "bbs_source_plugin_zywx_rpc_forum.php__mod=";
    static final String RPC = "bbs_source_plugin_zywx_rpc_zhuyouquan.php__mod=ask_disease__act=";

    @BeforeClass
    public static void server() throws Exception {
        TestServer.start();
        TestServer.reply("bbs_source_plugin_zywx_rpc_forum.php__mod=misc__action=md5_string.json", "{\"code\":\"1\",\"data\":\"f0rmhash\"}");
        TestServer.reply("bbs_source_plugin_zywx_rpc_forum.php__mod=post__action=newthread.json", "{\"code\":\"1\",\"message\":\"发布成功\",\"data\":\"99\"}");
        TestServer.reply(RPC + "shou_show.json", "{\"code\":\"1\",\"data\":[\"5\",\"10\",\"20\"]}");
        TestServer.reply(RPC + "detail.json", DETAIL);
        TestServer.reply(RPC + "shou_reward.json", "{\"code\":\"1\",\"message\":\"设置成功\",\"data\":\"\"}");
        TestServer.reply("bbs_source_plugin_zywx_rpc_forum.php__mod=post__action=reply.json", "{\"code\":\"1\",\"message\":\"回复成功\",\"data\":{\"pid\":\"330\",\"is_check\":\"0\"}}");
        TestServer.reply(FORUM + "scenario.json", "{\"code\":\"1\",\"total\":1,\"data\":[{\"id\":\"1\",\"scenario_title\":\"仔猪腹泻方案\",\"scenario_content\":\"口服补液盐加黄连素\"},"
                + "{\"id\":\"2\",\"scenario_title\":\"发烧方案\",\"scenario_content\":\"安乃近肌注\"}]}");
        for (String action : new String[]{"save", "update", "delete"}) {
            TestServer.reply(FORUM + "scenario__action=" + action + ".json", "{\"code\":\"1\",\"message\":\"操作成功\",\"data\":\"\"}");
        }
        TestServer.reply(RPC + "shou_inquiry.json", "{\"code\":\"1\",\"post\":{\"first\":{\"author\":\"张兽医\",\"comment\":\"先打退烧针\",\"dateline\":\"今天\"}},"
                + "\"data\":[{\"author\":\"小李\",\"comment\":\"打了还是烧\",\"dateline\":\"今天\"},{\"author\":\"张兽医\",\"comment\":\"再加抗生素\",\"dateline\":\"今天\"}]}");
        TestServer.reply("bbs_source_plugin_zywx_rpc_zhuyouquan.php__mod=ask_reply.json", "{\"code\":\"1\",\"message\":\"回复成功\",\"data\":\"\"}");
        TestServer.reply("bbs_new_api_v1_thread_search.json", "{\"code\":\"1\",\"data\":{\"page\":{\"page_all_count\":2},\"data\":["
                + "{\"tid\":\"41\",\"fid\":\"408\",\"subject\":\"仔猪黄痢怎么预防\",\"author\":\"老张\",\"dateline\":\"前天\",\"attachment\":\"0\",\"money\":\"0\"},"
                + "{\"tid\":\"42\",\"fid\":\"408\",\"subject\":\"黄痢和白痢的区别\",\"author\":\"小赵\",\"dateline\":\"昨天\",\"attachment\":\"0\",\"money\":\"0\"}]}}");
        TestServer.reply(RPC + "my_questions.json", "{\"code\":\"1\",\"pages\":1,\"data\":["
                + "{\"tid\":\"51\",\"fid\":\"408\",\"subject\":\"育肥猪咳嗽\",\"dateline\":\"3天前\",\"replies\":\"4\",\"attachment\":\"0\",\"displayorder\":\"0\"},"
                + "{\"tid\":\"52\",\"fid\":\"408\",\"subject\":\"后备母猪不发情\",\"dateline\":\"刚刚\",\"replies\":\"0\",\"attachment\":\"0\",\"displayorder\":\"-2\"}]}");
        TestServer.reply(RPC + "threadclass.json", "{\"code\":\"1\",\"data\":[{\"name\":\"母猪保健\",\"fid\":\"408\",\"typeid\":\"11\"},{\"name\":\"仔猪保健\",\"fid\":\"408\",\"typeid\":\"12\"}]}");
        TestServer.reply(RPC + "shou_pay.json", ORDER);
        TestServer.reply(RPC + "list.json", "{\"code\":\"1\",\"zywy_totalpage\":1,\"data\":["
                + "{\"tid\":\"31\",\"fid\":\"408\",\"subject\":\"仔猪腹泻怎么治\",\"author\":\"老王\",\"dateline\":\"昨天\",\"replies\":\"3\",\"attachment\":\"0\",\"money\":\"0\"},"
                + "{\"tid\":\"32\",\"fid\":\"408\",\"subject\":\"母猪发烧不吃料\",\"author\":\"小李\",\"dateline\":\"今天\",\"replies\":\"0\",\"attachment\":\"0\",\"money\":\"0\"},"
                + "{\"tid\":\"33\",\"fid\":\"408\",\"subject\":\"别人没付的悬赏\",\"author\":\"老赵\",\"attachment\":\"0\",\"money\":\"10\",\"is_pay\":0},"
                + "{\"tid\":\"34\",\"fid\":\"408\",\"subject\":\"我没付的悬赏\",\"author\":\"养猪人\",\"attachment\":\"0\",\"money\":\"10\",\"is_pay\":0},"
                + "{\"tid\":\"35\",\"fid\":\"408\",\"subject\":\"一对一的提问\",\"author\":\"老钱\",\"attachment\":\"0\",\"money\":\"0\",\"one_doc\":\"1\"}]}");
    }

    static final String DETAIL = "{\"code\":\"1\",\"zywy_totalpage\":1,\"data\":{\"thread_data\":{\"tid\":\"32\",\"fid\":\"408\",\"pid\":\"320\","
            + "\"subject\":\"母猪发烧不吃料\",\"message\":\"两天了体温41度\",\"author\":\"小李\",\"dateline\":\"今天\",\"replies\":\"2\",\"money\":\"0\",\"is_button\":0,\"is_permission\":1},"
            + "\"post\":[{\"pid\":\"321\",\"tid\":\"32\",\"author\":\"张兽医\",\"authorid\":\"7\",\"message\":\"先打退烧针\",\"dateline\":\"今天\",\"social\":\"执业兽医\",\"is_kangdf\":1,\"comment_nums\":\"2\",\"is_best\":0},"
            + "{\"pid\":\"322\",\"tid\":\"32\",\"author\":\"老王\",\"authorid\":\"8\",\"message\":\"注意补水\",\"dateline\":\"今天\",\"is_kangdf\":0,\"comment_nums\":\"0\",\"is_best\":0}]}}";

    /** Opens a question's page as the feeds do (KDFNewQuestionDetailActivity.goHere). */
    static Activity detail(String tid) throws Exception {
        KDFNewQuestionDetailActivity.Companion.goHere(tid, false, "408", null, false);
        Intent intent = org.robolectric.Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        return org.robolectric.Robolectric.buildActivity(KDFNewQuestionDetailActivity.class, intent).setup().get();
    }

    @Before
    public void login() throws Exception {
        // the last test's screens are gone: none stays in front or on the app's event bus
        AppInstance.setForegroundActivity(null);
        java.lang.reflect.Field bus = io.rong.eventbus.EventBus.class.getDeclaredField("defaultInstance");
        bus.setAccessible(true);
        bus.set(null, null);
        RuntimeEnvironment.getApplication().getSharedPreferences("login", 0).edit()
                .putString("uid", "5").putString("uname", "养猪人").commit();
    }

    /** Steps the app until the stand-in has answered a request with this act (or mod/action). */
    static Activity untilSent(Activity current, String key, String value) throws Exception {
        for (int i = 0; i < 200 && TestServer.start().requests().stream().noneMatch(r -> value.equals(r.param(key))); i++) {
            current = StartApp.step(current);
        }
        for (int i = 0; i < 5; i++) current = StartApp.step(current);
        return current;
    }

    static Activity untilPosted(Activity current, long before) throws Exception {
        for (int i = 0; i < 200 && TestServer.count("action", "newthread") == before; i++) current = StartApp.step(current);
        return current;
    }

    /** Opens the Q&A home as the router and the shop's header do (KangDaiFuActivity.goHere). */
    static Activity home() throws Exception {
        KangDaiFuActivity.Companion.goHere(null, null, null);
        Intent intent = org.robolectric.Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        return org.robolectric.Robolectric.buildActivity(KangDaiFuActivity.class, intent).setup().get();
    }

    @Test
    public void homeListsTheQuestionsOfEachFeedAndOpensOne() throws Exception {
        Activity home = Ui.until(home(), "仔猪腹泻怎么治");
        assertTrue(Ui.shows(home, "母猪发烧不吃料"));
        assertTrue("the asker's own unpaid bounty question is listed", Ui.shows(home, "10我没付的悬赏"));
        assertTrue("another's unpaid bounty question is not", !Ui.shows(home, "别人没付的悬赏"));
        assertTrue("nor a one-to-one question", !Ui.shows(home, "一对一的提问"));
        Ui.tap(home, "悬赏问答");
        for (int i = 0; i < 40; i++) StartApp.step(home);
        assertTrue("the reward feed asks for reward questions",
                TestServer.start().requests().stream().anyMatch(r -> "reward".equals(r.param("reward"))));
        Ui.tap(home, "猪病问答");
        Ui.tap(home, "母猪发烧不吃料");
        Activity detail = StartApp.step(home);
        assertEquals(KDFNewQuestionDetailActivity.class, detail.getClass());
        assertEquals("32", detail.getIntent().getStringExtra("question_id"));
    }

    @Test
    public void aDiseaseQuestionIsPostedWithItsFieldsThenOpens() throws Exception {
        Activity home = Ui.until(home(), "猪病问答");
        Ui.tap(home, "问");
        Ui.tap(home, "问猪病");
        Activity ask = untilSent(StartApp.step(home), "action", "md5_string");
        Ui.type(ask, "病猪阶段", "保育猪");
        Ui.type(ask, "病猪头数", "12");
        Ui.type(ask, "体温", "40.5");
        Ui.type(ask, "症状描述(不少于10字)", "拉稀");
        Ui.type(ask, "用药情况", "喂过口服补液盐");
        long posts = TestServer.count("action", "newthread");
        Ui.tap(ask, "提交问题");
        assertEquals("症状描述要多于10个字", ShadowToast.getTextOfLatestToast());
        assertEquals(posts, TestServer.count("action", "newthread"));

        Ui.type(ask, "拉稀", "拉稀三天，粪便发黄带泡沫");
        Ui.tap(ask, "提交问题");
        Activity detail = untilPosted(ask, posts);
        Request sent = TestServer.last("action", "newthread");
        assertEquals("408", sent.param("fid"));
        assertEquals("保育猪", sent.param("jieduan"));
        assertEquals("12", sent.param("number"));
        assertEquals("40.5", sent.param("tiwen"));
        assertEquals("拉稀三天，粪便发黄带泡沫", sent.param("message"));
        assertEquals("喂过口服补液盐", sent.param("yongyao"));
        assertEquals("f0rmhash", sent.param("formhash"));
        for (int i = 0; i < 20 && !(detail instanceof KDFNewQuestionDetailActivity); i++) detail = StartApp.step(detail);
        assertEquals("the new question (the reply's tid) opens", "99", detail.getIntent().getStringExtra("question_id"));
    }

    @Test
    public void anOtherQuestionNeedsTitleAndDescriptionAndGoesToItsBoard() throws Exception {
        Activity home = Ui.until(home(), "猪病问答");
        Ui.tap(home, "问");
        Ui.tap(home, "问其他");
        Activity ask = untilSent(StartApp.step(home), "action", "md5_string");
        Ui.tap(ask, "提交问题");
        assertEquals("问题标题不能为空", ShadowToast.getTextOfLatestToast());
        Ui.type(ask, "问题标题", "猪场用什么消毒液好");
        Ui.type(ask, "问题描述(不少于5字)", "冬天");
        long posts = TestServer.count("action", "newthread");
        Ui.tap(ask, "提交问题");
        assertEquals("问题描述不能少于5字", ShadowToast.getTextOfLatestToast());
        assertEquals(posts, TestServer.count("action", "newthread"));

        Ui.type(ask, "冬天", "冬天带猪消毒用哪种");
        Ui.tap(ask, "提交问题");
        Activity detail = untilPosted(ask, posts);
        Request sent = TestServer.last("action", "newthread");
        assertEquals("the other-questions board", "1408", sent.param("fid"));
        assertEquals("猪场用什么消毒液好", sent.param("subject"));
        assertEquals("冬天带猪消毒用哪种", sent.param("message"));
        for (int i = 0; i < 20 && !(detail instanceof KDFNewQuestionDetailActivity); i++) detail = StartApp.step(detail);
        assertEquals("99", detail.getIntent().getStringExtra("question_id"));
    }

    @Test
    public void aQuestionShowsItsAnswersAndTheAskerPicksTheBest() throws Exception {
        Activity page = Ui.until(detail("32"), "先打退烧针");
        assertEquals("32", TestServer.last("act", "detail").param("tid"));
        assertTrue(Ui.shows(page, "母猪发烧不吃料"));
        assertTrue(Ui.shows(page, "两天了体温41度"));
        assertTrue(Ui.shows(page, "2个答案"));
        assertTrue(Ui.shows(page, "查看3条问诊记录"));
        long details = TestServer.count("act", "detail");
        Ui.tap(page, "设为最佳回答");
        untilSent(page, "act", "shou_reward");
        Request best = TestServer.last("act", "shou_reward");
        assertEquals("32", best.param("tid"));
        assertEquals("321", best.param("pid"));
        for (int i = 0; i < 40 && TestServer.count("act", "detail") == details; i++) StartApp.step(page);
        assertTrue("the page reloads with the best answer first", TestServer.count("act", "detail") > details);
        Ui.tap(page, "提问");  // beside 回答问题: a disease question's page asks a disease question
        assertEquals(com.landario.zhuyitong.kdf.AskDiseaseActivity.class, StartApp.step(page).getClass());
    }

    @Test
    public void anAnswerNeedsDiagnosisAndTreatmentThenJoinsTheQuestion() throws Exception {
        Activity page = Ui.until(detail("32"), "先打退烧针");
        Ui.tap(page, "回答问题");
        Activity reply = StartApp.step(page);
        assertEquals("回答问题", ((android.widget.TextView) reply.findViewById(R.id.tv_title)).getText().toString());
        Ui.tap(reply, "提交");
        assertEquals("初步诊断不能为空", ShadowToast.getTextOfLatestToast());
        Ui.type(reply, "初步诊断", "猪瘟疑似");
        Ui.tap(reply, "提交");
        assertEquals("治疗方案不能为空", ShadowToast.getTextOfLatestToast());
        Ui.type(reply, "治疗方案", "隔离并注射疫苗");
        Ui.tap(reply, "提交");
        untilSent(reply, "action", "reply");
        Request sent = TestServer.start().requests().stream().filter(r -> "reply".equals(r.param("action"))).reduce((a, b) -> b).get();
        assertEquals("32", sent.param("tid"));
        assertEquals("初步诊断：猪瘟疑似\r\n治疗方案：隔离并注射疫苗", sent.param("message"));
        assertTrue("the reply screen closes", reply.isFinishing());
        assertTrue("the new answer heads the list", Ui.shows(page, "猪瘟疑似"));
    }

    static Request lastScenario(String action) throws Exception {
        return TestServer.start().requests().stream().filter(r -> "scenario".equals(r.param("mod")) && action.equals(r.param("action")))
                .reduce((a, b) -> b).orElse(null);
    }

    @Test
    public void savedTreatmentPlansAreAddedEditedDeletedAndPickedIntoTheAnswer() throws Exception {
        Activity page = Ui.until(detail("32"), "先打退烧针");
        Ui.tap(page, "回答问题");
        Activity reply = StartApp.step(page);
        Ui.tap(reply, "常用治疗方案");
        Activity plans = Ui.until(StartApp.step(reply), "仔猪腹泻方案");
        assertTrue(Ui.shows(plans, "发烧方案"));

        Ui.tap(plans, "添加观点");
        Activity add = StartApp.step(plans);
        Ui.tap(add, "保存");
        assertEquals("方案标题不能为空", ShadowToast.getTextOfLatestToast());
        Ui.type(add, "方案标题", "母猪产后方案");
        Ui.type(add, "方案内容", "缩宫素加葡萄糖");
        Ui.tap(add, "保存");
        untilSent(add, "action", "save");
        assertEquals("母猪产后方案", lastScenario("save").param("scenario_title"));
        assertEquals("缩宫素加葡萄糖", lastScenario("save").param("scenario_content"));
        assertTrue(add.isFinishing());

        Ui.tap(plans, "编辑");
        Activity edit = StartApp.step(plans);
        assertTrue(Ui.shows(edit, "安乃近肌注"));
        Ui.type(edit, "安乃近肌注", "安乃近肌注，每天两次");
        Ui.tap(edit, "保存修改");
        untilSent(edit, "action", "update");
        assertEquals("2", lastScenario("update").param("id"));
        assertEquals("安乃近肌注，每天两次", lastScenario("update").param("scenario_content"));

        Ui.tap(plans, "删除");
        Ui.tap(plans, "确定");
        untilSent(plans, "action", "delete");
        assertEquals("2", lastScenario("delete").param("id"));
        assertTrue("the deleted plan leaves the list", !Ui.shows(plans, "发烧方案"));

        SettingsTest.tapRow(plans, "仔猪腹泻方案");
        assertTrue(plans.isFinishing());
        org.robolectric.shadows.ShadowActivity picked = org.robolectric.Shadows.shadowOf(plans);
        org.robolectric.Shadows.shadowOf(reply).receiveResult(
                plans.getIntent(), picked.getResultCode(), picked.getResultIntent());
        assertTrue("the picked plan goes into the treatment", Ui.shows(reply, "口服补液盐加黄连素"));
    }

    @Test
    public void anAnswersConsultationRecordShowsTheThreadAndTakesAFollowUp() throws Exception {
        Activity page = Ui.until(detail("32"), "先打退烧针");
        Ui.tap(page, "查看3条问诊记录");
        Activity record = Ui.until(StartApp.step(page), "再加抗生素");
        Request asked = TestServer.last("act", "shou_inquiry");
        assertEquals("32", asked.param("tid"));
        assertEquals("321", asked.param("pid"));
        assertTrue(Ui.shows(record, "打了还是烧"));

        Ui.tap(record, "追问");
        assertTrue("nothing to send yet", !Ui.find(record, "发送").isEnabled());
        Ui.type(record, "追问", "加哪种抗生素");
        Ui.tap(record, "发送");
        untilSent(record, "mod", "ask_reply");
        Request sent = TestServer.start().requests().stream().filter(r -> "ask_reply".equals(r.param("mod"))).reduce((a, b) -> b).get();
        assertEquals("32", sent.param("tid"));
        assertEquals("321", sent.param("pid"));
        assertEquals("加哪种抗生素", sent.param("message"));
    }

    @Test
    public void searchingTheQAndAListsTheQuestionsOfTheKeyword() throws Exception {
        Activity home = Ui.until(home(), "猪病问答");
        Ui.tap(home, "搜索相关猪病信息");
        Activity search = StartApp.step(home);
        Ui.type(search, "搜索相关猪病信息", "黄痢");
        Ui.tap(search, "搜索");
        search = Ui.until(search, "黄痢和白痢的区别");
        assertTrue(Ui.shows(search, "仔猪黄痢怎么预防"));
        Request sent = TestServer.start().requests().stream().filter(r -> r.path.endsWith("thread/search")).reduce((a, b) -> b).get();
        assertEquals("黄痢", sent.param("keyword"));
        assertEquals("408", sent.param("fid"));
        Ui.tap(search, "仔猪黄痢怎么预防");
        Activity detail = StartApp.step(search);
        assertEquals(KDFNewQuestionDetailActivity.class, detail.getClass());
        assertEquals("41", detail.getIntent().getStringExtra("question_id"));
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void myQuestionsListsTheUsersQuestionsAndOpensOne() throws Exception {
        Activity home = Ui.until(home(), "猪病问答");
        Ui.tap(home, "我的问题");
        Activity mine = Ui.until(StartApp.step(home), "育肥猪咳嗽");
        assertTrue(Ui.shows(mine, "我的问题"));
        Ui.readable(mine, "审核中");  // a question under review is marked
        assertEquals("the signed-in user's questions", "5", TestServer.last("act", "my_questions").param("uid"));
        Ui.tap(mine, "育肥猪咳嗽");
        Activity detail = StartApp.step(mine);
        assertEquals(KDFNewQuestionDetailActivity.class, detail.getClass());
        assertEquals("51", detail.getIntent().getStringExtra("question_id"));
    }

    @Test
    public void healthCareQAndAIsListedByCategory() throws Exception {
        // nothing in the app opens this screen: it is started as its host would, by intent
        Activity care = Ui.until(org.robolectric.Robolectric.buildActivity(com.landario.zhuyitong.kdf.WzbKyListActivity.class).setup().get(), "母猪保健");
        assertTrue(Ui.shows(care, "全部"));
        assertTrue(Ui.shows(care, "仔猪保健"));
        Ui.until(care, "仔猪腹泻怎么治");
        assertTrue("all care questions", TestServer.start().requests().stream().anyMatch(r -> "4".equals(r.param("rewardtype")) && r.param("typeid") == null));
        Ui.tap(care, "母猪保健");
        for (int i = 0; i < 40 && TestServer.start().requests().stream().noneMatch(r -> "11".equals(r.param("typeid"))); i++) StartApp.step(care);
        assertTrue("the picked category's questions", TestServer.start().requests().stream().anyMatch(r -> "4".equals(r.param("rewardtype")) && "11".equals(r.param("typeid"))));
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void aBountyQuestionIsPostedThenPaidAndAnUnpaidPaymentKeepsThePayScreen() throws Exception {
        Activity home = Ui.until(home(), "猪病问答");
        Ui.tap(home, "问");
        Ui.tap(home, "问其他");
        Activity ask = untilSent(StartApp.step(home), "act", "shou_show");
        Ui.type(ask, "问题标题", "猪场用什么消毒液好");
        Ui.type(ask, "问题描述(不少于5字)", "冬天带猪消毒用哪种");
        Ui.tap(ask, "悬赏");
        SettingsTest.tapRow(ask, "10");
        Ui.readable(ask, "10");
        Ui.readable(ask, "5");
        Ui.tap(ask, "确定");
        assertTrue(Ui.shows(ask, "本次提问需要支付10元赏金"));
        long posts = TestServer.count("action", "newthread");
        Ui.tap(ask, "提交问题");
        assertEquals("还未勾选同意《猪易论坛用户购买协议》", ShadowToast.getTextOfLatestToast());
        assertEquals(posts, TestServer.count("action", "newthread"));
        Ui.tap(ask, "同意");
        Ui.tap(ask, "提交问题");
        Activity pay = untilPosted(ask, posts);
        assertEquals("10", TestServer.last("action", "newthread").param("money"));
        for (int i = 0; i < 20 && !(pay instanceof com.landario.zhuyitong.kdf.LunTanPayUIActivity); i++) pay = StartApp.step(pay);
        assertTrue(Ui.shows(pay, "10元"));
        Ui.tap(pay, "立即支付");
        untilSent(pay, "act", "shou_pay");
        Request order = TestServer.last("act", "shou_pay");
        assertEquals("Alipay", "1", order.param("pay_type"));
        assertEquals("99", order.param("tid"));
        assertEquals("10", order.param("price"));
        for (int i = 0; i < 20 && !"支付失败".equals(ShadowToast.getTextOfLatestToast()); i++) StartApp.step(pay);
        assertEquals("the payment stand-in answers unpaid", "支付失败", ShadowToast.getTextOfLatestToast());
        assertTrue("the pay screen stays for another try", !pay.isFinishing());
    }
}
