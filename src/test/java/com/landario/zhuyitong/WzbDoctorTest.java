package com.landario.zhuyitong;

import android.app.Activity;
import android.content.Intent;

import com.landario.zhuyitong.kdf.DoctorCenterActivity;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.annotation.GraphicsMode;

import zyt.stub.server.Request;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/** The vet jobs: finding a vet, a vet's page, tips, paid phone consultations, paid consultations, vet certification. */
@RunWith(RobolectricTestRunner.class)
public class WzbDoctorTest {
    static final String RPC = WzbQuestionTest.RPC;

    @BeforeClass
    public static void server() throws Exception {
        WzbQuestionTest.server();
        TestServer.reply(RPC + "kang_list_new.json", "{\"code\":\"1\",\"total_page\":1,\"data\":["
                + "{\"uid\":\"7\",\"realname\":\"张兽医\",\"residecity\":\"郑州\",\"occupation\":\"执业兽医\",\"shanchang\":\"猪呼吸道病\",\"followers\":\"12\",\"answer\":\"30\",\"best_count\":\"8\",\"is_follow\":0},"
                + "{\"uid\":\"9\",\"realname\":\"李专家\",\"residecity\":\"武汉\",\"residedist\":\"洪山\",\"occupation\":\"教授\",\"shanchang\":\"繁殖障碍\",\"followers\":\"40\",\"answer\":\"90\",\"best_count\":\"33\",\"is_follow\":1}]}");
        TestServer.reply(RPC + "kang_detail.json", "{\"code\":\"1\",\"data\":{\"realname\":\"李专家\",\"occupation\":\"教授\",\"resideprovince\":\"湖北\",\"residecity\":\"武汉\",\"residedist\":\"洪山\","
                + "\"bio\":\"从事猪病研究二十年\",\"money\":\"20\",\"mobileprice\":\"50\",\"mobile_nums\":\"3\",\"asker_nums\":\"15\",\"follower\":\"40\",\"best_count\":\"33\","
                + "\"answer\":\"90\",\"mind\":\"6\",\"isfollow\":\"0\",\"is_kangdf\":1}}");
        TestServer.reply(RPC + "zixun_list.json", "{\"code\":\"1\",\"data\":[{\"tid\":\"61\",\"subject\":\"母猪流产原因\",\"dateline\":\"昨天\",\"replies\":\"2\",\"attachment\":\"0\"},"
                + "{\"tid\":\"62\",\"subject\":\"公猪精液品质差\",\"dateline\":\"前天\",\"replies\":\"1\",\"attachment\":\"0\"}]}");
        TestServer.reply("bbs_source_plugin_zywx_rpc_getsetting.php__op=reward_df.json", "{\"code\":\"1\",\"data\":{\"message\":\"感谢专家的耐心解答\","
                + "\"userinfo\":{\"username\":\"李专家\"},\"setting\":[{\"name\":\"一杯茶\",\"money\":\"5\"},{\"name\":\"一顿饭\",\"money\":\"20\"}]}}");
        TestServer.reply(RPC + "tomind_log.json", "{\"code\":\"1\",\"total_page\":1,\"data\":[{\"uid\":\"21\",\"username\":\"养猪大户\",\"money\":\"5\",\"message\":\"谢谢\"},"
                + "{\"uid\":\"22\",\"username\":\"老刘\",\"money\":\"20\",\"message\":\"猪好了\"}]}");
        TestServer.reply(RPC + "to_mind.json", WzbQuestionTest.ORDER);
        TestServer.reply(RPC + "yuyue_mobile.json", "{\"code\":\"1\",\"data\":{\"username\":\"李专家\",\"mobile\":\"13800000000\",\"mobileprice\":\"50\","
                + "\"timequantum\":\"9:00-17:00\",\"description\":\"预约后专家会在服务时间内回电\",\"url\":\"" + TestServer.start().baseUrl()
                + "/bbs/source/plugin/zywx/rpc/zhuyouquan.php?mod=ask_disease&act=mobile_pay&docuid=9\"}}");
        TestServer.reply(RPC + "mobile_pay.json", WzbQuestionTest.ORDER.replace("{\"pay_url\"", "{\"order_id\":\"501\",\"pay_url\""));
        TestServer.reply(RPC + "success_mobile.json", "{\"code\":\"1\",\"data\":{\"username\":\"李专家\",\"mobile\":\"13900000000\",\"price\":\"50\",\"occupation\":\"教授\",\"timequantum\":\"9:00-17:00\"}}");
        TestServer.reply(RPC + "consulting.json", "{\"code\":\"1\",\"data\":[{\"realname\":\"李专家\",\"occupation\":\"教授\",\"timequantum\":\"9:00-17:00\",\"mobile\":\"13900000000\"},"
                + "{\"realname\":\"张兽医\",\"occupation\":\"执业兽医\",\"timequantum\":\"全天\",\"mobile\":\"13700000000\"}]}");
        TestServer.reply(RPC + "kang_daifu.json", "{\"code\":\"1\",\"data\":{\"status\":0,\"check_status\":\"审核中\",\"realname\":\"王兽医\",\"bloodtype\":\"0\",\"residesuite\":\"0\","
                + "\"ismobile\":\"0\",\"timequantum\":\"\",\"mobileprice\":\"0\",\"resideprovince\":\"河南\",\"residecity\":\"郑州\",\"residedist\":\"金水\",\"occupation\":\"执业兽医\","
                + "\"affectivestatus\":\"猪病科\",\"education\":\"大专\",\"mobile\":\"13800000000\",\"bio\":\"十年猪场经验\",\"field4\":\"\",\"pursuemobile\":\"0\"}}");
        TestServer.reply(RPC + "shou_one.json", "{\"code\":\"1\",\"data\":[\"10\",\"30\",\"50\"]}");
        TestServer.reply("bbs_source_plugin_zywx_rpc_getsetting.php__op=xueli.json", "{\"code\":\"1\",\"data\":[\"大专\",\"本科\",\"硕士\"]}");
        TestServer.reply("bbs_source_plugin_zywx_rpc_home.php__mod=spacecp__op=verify__ac=profile.json", "{\"code\":\"1\",\"message\":\"提交成功，等待审核\",\"data\":\"\"}");
        TestServer.reply(RPC + "service_my.json", "{\"code\":\"1\",\"total_page\":1,\"data\":[]}");
        TestServer.reply("bbs_source_plugin_zywx_rpc_getsetting.php__op=kang_zhiye.json", "{\"code\":\"1\",\"data\":[\"执业兽医\",\"教授\"]}");
        TestServer.reply("bbs_source_plugin_zywx_rpc_home.php__mod=spacecp__op=add__ac=follow.json", "{\"code\":\"1\",\"message\":\"关注成功\",\"data\":\"\"}");
    }

    @Before
    public void login() throws Exception {
        new WzbQuestionTest().login();
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void findingAVetListsVetsByAreaJobAndAdviserFollowsAndOpensOne() throws Exception {
        Activity home = Ui.until(WzbQuestionTest.home(), "猪病问答");
        Ui.tap(home, "问专家");
        Activity find = Ui.until(StartApp.step(home), "张兽医");
        assertTrue(Ui.shows(find, "擅长:繁殖障碍"));
        assertTrue(Ui.shows(find, "12人关注"));

        Ui.tap(find, "服务顾问");
        WzbQuestionTest.untilSent(find, "act", "service_my");

        Ui.tap(find, "服务地区");
        Intent picker = Shadows.shadowOf(find).getNextStartedActivityForResult().intent;
        assertEquals("com.landario.zhuyitong.base.AreaSelectorOfBBSActivity", picker.getComponent().getClassName());
        long lists = TestServer.count("act", "kang_list_new");
        Shadows.shadowOf(find).receiveResult(picker, Activity.RESULT_OK, new Intent().putExtra("valueList", new String[]{"河南", "郑州"}));
        for (int i = 0; i < 40 && TestServer.count("act", "kang_list_new") == lists; i++) StartApp.step(find);
        Request byArea = TestServer.last("act", "kang_list_new");
        assertEquals("河南", byArea.param("province"));
        assertEquals("郑州", byArea.param("city"));
        assertTrue(Ui.shows(find, "河南郑州"));

        // the area picker closed with no area picked keeps the area, which a job picked then still asks with
        Ui.tap(find, "河南郑州");
        Shadows.shadowOf(find).receiveResult(Shadows.shadowOf(find).getNextStartedActivityForResult().intent, Activity.RESULT_CANCELED, null);
        Ui.tap(find, "职 业");
        lists = TestServer.count("act", "kang_list_new");
        SettingsTest.tapRow(find, "执业兽医");
        for (int i = 0; i < 40 && TestServer.count("act", "kang_list_new") == lists; i++) StartApp.step(find);
        Request byJob = TestServer.last("act", "kang_list_new");
        assertEquals("河南", byJob.param("province"));
        assertEquals("郑州", byJob.param("city"));
        assertTrue(byJob.toString(), byJob.query.stream().anyMatch(p -> "执业兽医".equals(p.getValue())));
        assertTrue(Ui.shows(find, "河南郑州"));

        long follows = TestServer.count("ac", "follow");
        Ui.readable(find, "关注", 4.5);
        Ui.touch(find, "关注");
        for (int i = 0; i < 40 && TestServer.count("ac", "follow") == follows; i++) StartApp.step(find);
        Request follow = TestServer.start().requests().stream().filter(r -> "follow".equals(r.param("ac"))).reduce((a, b) -> b).get();
        assertTrue(follow.param("fuid").equals("7") || follow.param("fuid").equals("9"));

        Ui.tap(find, "李专家");
        Activity vet = StartApp.step(find);
        assertEquals(DoctorCenterActivity.class, vet.getClass());
        assertEquals("9", vet.getIntent().getStringExtra("uid"));
    }

    /** Opens a vet's page as the vet list does (DoctorCenterActivity.goHere). */
    static Activity vet(String uid) throws Exception {
        DoctorCenterActivity.Companion.goHere(uid);
        Intent intent = Shadows.shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getNextStartedActivity();
        return Ui.until(org.robolectric.Robolectric.buildActivity(DoctorCenterActivity.class, intent).setup().get(), "从事猪病研究二十年");
    }

    @Test
    public void aVetsPageShowsTheProfileAndAnswersAndLeadsToFollowAskAndCall() throws Exception {
        Activity page = vet("9");
        assertEquals("9", TestServer.last("act", "kang_detail").param("uid"));
        assertTrue(Ui.shows(page, "¥20/次"));
        assertTrue(Ui.shows(page, "已有3人购买"));
        assertTrue(Ui.shows(page, "40"));
        for (int i = 0; i < 20; i++) StartApp.step(page);
        assertNotNull(Ui.find(page, "母猪流产原因"));
        assertEquals("9", TestServer.last("act", "zixun_list").param("uid"));

        long follows = TestServer.count("ac", "follow");
        Ui.tap(page, "关注");
        for (int i = 0; i < 40 && TestServer.count("ac", "follow") == follows; i++) StartApp.step(page);
        for (int i = 0; i < 5; i++) StartApp.step(page);
        assertEquals("9", TestServer.start().requests().stream().filter(r -> "follow".equals(r.param("ac"))).reduce((a, b) -> b).get().param("fuid"));
        assertTrue("the page shows the follow", Ui.shows(page, "取消关注"));

        Ui.tap(page, "电话咨询");
        Activity call = StartApp.step(page);
        assertEquals("com.landario.zhuyitong.kdf.KdfDoctorYYCallActivity", call.getClass().getName());
        assertEquals("9", call.getIntent().getStringExtra("uid"));

        Ui.tap(page, "图文咨询");
        Activity ask = StartApp.step(page);
        assertEquals("com.landario.zhuyitong.kdf.AskDiseaseActivity", ask.getClass().getName());
        assertTrue(Ui.shows(ask, "向李专家提问"));
        assertNotNull("a one-to-one question is paid", Ui.find(ask, "本次提问需要支付20元"));
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void aThankYouTipNeedsAnAmountAndEndsUnpaidAtThePaymentStandIn() throws Exception {
        Activity page = vet("9");
        Ui.tap(page, "送心意");
        Activity tip = Ui.until(StartApp.step(page), "感谢专家的耐心解答");
        assertEquals("9", TestServer.last("act", "tomind_log").param("docid"));
        assertTrue(Ui.shows(tip, "一顿饭"));

        Ui.tap(tip, "送心意");
        assertEquals("请选择答谢金额!", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        Ui.tap(tip, "20元");
        Ui.readable(tip, "20元");
        Ui.readable(tip, "5元");
        Ui.tap(tip, "送心意");
        WzbQuestionTest.untilSent(tip, "act", "to_mind");
        Request order = TestServer.last("act", "to_mind");
        assertEquals("9", order.param("rewarduid"));
        assertEquals("20", order.param("price"));
        assertEquals("1", order.param("pay_type"));
        assertEquals("一顿饭", order.param("message"));
        for (int i = 0; i < 20 && !"支付失败".equals(org.robolectric.shadows.ShadowToast.getTextOfLatestToast()); i++) StartApp.step(tip);
        assertEquals("the payment stand-in answers unpaid", "支付失败", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        Ui.type(tip, "一顿饭", "一顿饭&一杯茶");  // the whole message goes, ampersand and all
        long orders = TestServer.count("act", "to_mind");
        Ui.tap(tip, "送心意");
        for (int i = 0; i < 40 && TestServer.count("act", "to_mind") == orders; i++) StartApp.step(tip);
        assertEquals("一顿饭&一杯茶", TestServer.last("act", "to_mind").param("message"));
    }

    /** Opens the phone consultation of vet 9 from the vet's page. */
    static Activity call() throws Exception {
        Activity page = vet("9");
        Ui.tap(page, "电话咨询");
        return Ui.until(StartApp.step(page), "预约后专家会在服务时间内回电");
    }

    static String toast() {
        return org.robolectric.shadows.ShadowToast.getTextOfLatestToast();
    }

    @Test
    public void aPhoneConsultationNeedsTheAgreementAndAPhoneAndEndsUnpaid() throws Exception {
        Activity call = call();
        assertEquals("9", TestServer.last("act", "yuyue_mobile").param("docuid"));
        assertTrue(Ui.shows(call, "50元/次"));
        assertTrue(Ui.shows(call, "13800000000"));
        Ui.tap(call, "立即支付");
        assertEquals("还未勾选同意《猪易论坛用户购买协议》", toast());
        Ui.tap(call, "同意");
        long orders = TestServer.count("act", "mobile_pay");
        Ui.type(call, "13800000000", "1380000");
        Ui.tap(call, "立即支付");
        assertEquals("请输入正确的手机号", toast());
        assertEquals(orders, TestServer.count("act", "mobile_pay"));
        Ui.type(call, "1380000", "13811112222");
        Ui.tap(call, "立即支付");
        for (int i = 0; i < 40 && TestServer.count("act", "mobile_pay") == orders; i++) StartApp.step(call);
        Request order = TestServer.last("act", "mobile_pay");
        assertEquals("9", order.param("docuid"));
        assertEquals("Alipay", "1", order.param("pay_type"));
        assertEquals("13811112222", order.param("mobile"));
        for (int i = 0; i < 20 && !"支付失败".equals(toast()); i++) StartApp.step(call);
        assertEquals("the payment stand-in answers unpaid", "支付失败", toast());
        assertTrue("the booking stays for another try", !call.isFinishing());
    }

    @Test
    public void aPaidPhoneConsultationShowsTheVetsNumberAndListsThePaidConsultations() throws Exception {
        Activity call = call();
        Ui.tap(call, "同意");
        com.alipay.sdk.app.PayTask.setResultForTest("9000", "");  // this test's own call: the payment goes through
        try {
            Ui.tap(call, "立即支付");
            Activity done = StartApp.step(call);
            for (int i = 0; i < 40 && !(done instanceof com.landario.zhuyitong.kdf.KDFPaySuccessActivity); i++) done = StartApp.step(done);
            assertEquals("501", done.getIntent().getStringExtra("order_id"));
            done = Ui.until(done, "13900000000");
            assertEquals("501", TestServer.last("act", "success_mobile").param("order"));
            assertTrue(Ui.shows(done, "¥50"));
            Ui.tap(done, "完成");
            Activity paid = Ui.until(StartApp.step(done), "张兽医");
            assertEquals("com.landario.zhuyitong.person.FFZXListActivity", paid.getClass().getName());
            assertTrue(Ui.shows(paid, "付费咨询"));
            assertTrue(Ui.shows(paid, "李专家"));
        } finally {
            com.alipay.sdk.app.PayTask.setResultForTest(null, null);
        }
    }

    @Test
    public void vetCertificationChecksTheFieldsAndSendsTheDataAndServices() throws Exception {
        Activity home = Ui.until(WzbQuestionTest.home(), "猪病问答");
        Ui.tap(home, "问专家");
        Activity find = Ui.until(StartApp.step(home), "张兽医");
        int mark = Shop.mark();
        Ui.tap(find, "兽医认证");
        Activity auth = Ui.until(StartApp.step(find), "审核中");
        assertEquals("com.landario.zhuyitong.kdf.AuthDoctorActivity", auth.getClass().getName());
        assertNotNull("the saved application is shown", Ui.find(auth, "十年猪场经验"));
        assertNotNull(Ui.find(auth, "河南 郑州 金水"));

        Ui.type(auth, "王兽医", "");
        Ui.tap(auth, "修改");
        assertEquals("姓名不能为空", toast());
        Ui.type(auth, "姓名", "王建国");

        TestServer.sent(auth, mark, "op", "xueli");  // the school levels' list, which 大专 opens
        StartApp.step(auth);
        Ui.tap(auth, "大专");
        Intent picker = Shadows.shadowOf(auth).getNextStartedActivityForResult().intent;
        assertEquals("com.landario.zhuyitong.base.ListSelectorActivity", picker.getComponent().getClassName());
        Shadows.shadowOf(auth).receiveResult(picker, Activity.RESULT_OK, new Intent().putExtra("value", "本科"));

        Ui.tap(auth, "图文咨询");
        Ui.tap(auth, "图文咨询金额");
        SettingsTest.tapRow(auth, "30");
        Ui.tap(auth, "确定");
        assertNotNull(Ui.find(auth, "30元"));

        Ui.tap(auth, "修改");
        WzbQuestionTest.untilSent(auth, "op", "verify");
        Request sent = TestServer.start().requests().stream().filter(r -> "verify".equals(r.param("op"))).reduce((a, b) -> b).get();
        assertEquals("王建国", sent.param("realname"));
        assertEquals("本科", sent.param("education"));
        assertEquals("河南", sent.param("resideprovince"));
        assertEquals("猪病科", sent.param("affectivestatus"));
        assertEquals("13800000000", sent.param("mobile"));
        assertEquals("the text consultation with its price", "1", sent.param("bloodtype"));
        assertEquals("30", sent.param("residesuite"));
        assertEquals("no phone consultation", "0", sent.param("ismobile"));
        for (int i = 0; i < 20 && !auth.isFinishing(); i++) StartApp.step(auth);
        assertEquals("提交成功，等待审核", toast());
        assertTrue(auth.isFinishing());
    }
}
