package com.landario.zhuyitong;

import android.app.Activity;
import android.content.Intent;

import com.landario.zhuyitong.base.cons.ConstantsUrl;
import com.landario.zhuyitong.base.dao.MyZYT;
import com.landario.zhuyitong.managepigfarm.MpfCreatZCActivity;
import com.landario.zhuyitong.pigtool.PigToolGJFWActivity;
import com.landario.zhuyitong.pigtool.PigToolMztxDetailActivity;
import com.landario.zhuyitong.pigtool.PigToolRSMZActivity;
import com.landario.zhuyitong.pigtool.PigToolRSMZFaTieActivity;
import com.landario.zhuyitong.pigtool.PigToolSypwActivity;
import com.landario.zhuyitong.pigtool.PigToolYFJSQActivity;
import com.landario.zhuyitong.pigtool.PigToolYFJSQResultActivity;
import com.landario.zhuyitong.pigtool.PigToolSypwSearchSelectActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import zyt.stub.server.Request;

import static com.landario.zhuyitong.TradeTest.back;
import static com.landario.zhuyitong.Shop.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The pig-tool jobs left: the tools hub, sow reminders, drug compatibility, the profit calculator and shop chat. */
@RunWith(RobolectricTestRunner.class)
public class ToolsLeftTest {
    @BeforeClass
    public static void server() throws Exception {
        TestServer.start();
    }

    /** Lets a second pass, as a person does between two taps of one button (the app takes one tap a second). */
    private static void second(Activity activity) throws Exception {
        for (int i = 0; i < 21; i++) StartApp.step(activity);
        Thread.sleep(1000);
    }

    /** Picks a drug in the search picker opened from the field with this hint, and hands it back. */
    private static void pickDrug(Activity tool, String hint, String keyword, String drug) throws Exception {
        Ui.tap(tool, hint);
        Activity picker = until(tool, PigToolSypwSearchSelectActivity.class);
        Ui.type(picker, "搜索药品", keyword);
        TestServer.delivered();
        Ui.until(picker, drug);
        assertEquals(keyword, Shop.sent("gspList").param("keyword"));
        Ui.tap(picker, drug);
        back(tool, picker);
        Ui.until(tool, drug);
    }

    /** 兽药配伍禁忌查询 asks for both drugs, each picked by search; the pair goes to the server, whose verdict is shown, and 重置 clears it. */
    @Test
    public void twoDrugsPickedBySearchGetTheServersVerdict() throws Exception {
        TestServer.reply("zysc_new_api_v1_gsp_gspList.json", "{\"code\":\"1\",\"data\":{\"gsp_name\":[\"阿莫西林\",\"氟苯尼考\",\"多西环素\"]}}");
        TestServer.reply("zysc_new_api_v1_gsp_gspSend.json", "{\"code\":\"1\",\"data\":{\"status\":\"0\",\"formula_results\":\"阿莫西林与氟苯尼考不宜配伍\"}}");
        TestServer.reply("zysc_new_api_v1_gsp_goodsList.json", "{\"code\":\"1\",\"data\":[{\"goods_id\":\"31\",\"goods_name\":\"阿莫西林可溶性粉\","
                + "\"shop_price\":\"25.00\"},{\"goods_id\":\"32\",\"goods_name\":\"氟苯尼考预混剂\",\"shop_price\":\"38.00\"}]}");
        ForumUi.signIn();
        Activity tool = Ui.until(Robolectric.buildActivity(PigToolSypwActivity.class).setup().get(), "兽药配伍禁忌查询");
        Ui.tap(tool, "查询");
        Ui.until(tool, "确定");
        assertTrue(Ui.texts(tool).stream().filter("请选择查询药品"::equals).count() > 1);
        assertFalse(TestServer.start().requests().stream().anyMatch(r -> r.path.endsWith("gspSend")));
        Ui.tap(tool, "确定");
        pickDrug(tool, "请选择查询药品", "阿莫", "阿莫西林");
        second(tool);
        Ui.tap(tool, "查询");
        Ui.until(tool, "确定");
        assertTrue(Ui.texts(tool).stream().filter("请选择配伍药品"::equals).count() > 1);
        Ui.tap(tool, "确定");
        pickDrug(tool, "请选择配伍药品", "氟", "氟苯尼考");
        second(tool);
        Ui.tap(tool, "查询");
        Ui.until(tool, "阿莫西林与氟苯尼考不宜配伍");
        Request sent = Shop.sent("gspSend");
        assertEquals("阿莫西林", sent.param("gsp_name"));
        assertEquals("氟苯尼考", sent.param("gsp_name_next"));
        for (int i = 0; i < 10; i++) StartApp.step(tool);
        Ui.find(tool, "氟苯尼考预混剂");
        assertEquals("氟苯尼考", Shop.sent("gsp/goodsList").param("gsp_name_next"));
        Ui.tap(tool, "重置");
        assertFalse(Ui.shows(tool, "阿莫西林与氟苯尼考不宜配伍"));
        assertTrue(Ui.shows(tool, "请选择查询药品"));
    }

    /** A tool of the hub, as the server lists it. */
    private static String tool(int id, String name, String url) {
        return "{\"id\":\"" + id + "\",\"name\":\"" + name + "\",\"url\":\"" + url + "\"}";
    }

    /**
     * 工具服务 shows my tools, all tools and the two service sections; in edit mode a tool not yet mine is added, an unsaved
     * edit is dropped on 取消 and a saved one sends the new list; removing stops at 4 tools; a tool opens its page and the
     * banner the farm manager.
     */
    @Test
    public void theToolsHubIsCustomisedAndOpensItsTools() throws Exception {
        String sow = MyZYT.replace2Https(ConstantsUrl.INSTANCE.getBASE_BBS()) + "sow_reminder.php";
        String mine = tool(1, "母猪提醒", sow) + "," + tool(2, "饲料配比", "") + "," + tool(3, "兽药配伍", "") + "," + tool(4, "盈利计算器", "");
        String all = "{\"code\":\"1\",\"data\":[" + mine + "," + tool(6, "找兽医", "").replace("}", ",\"is_select\":%d}") + "]}";
        TestServer.reply("zysc_new_api_v1_buttoncustomization_index.json", "{\"code\":\"1\",\"data\":[" + mine + "]}");
        TestServer.reply("zysc_new_api_v1_buttoncustomization_lists.json", String.format(all, 0));
        TestServer.reply("bbs_source_plugin_zywx_rpc_forum.php__mod=misc__action=tool_back.json", "{\"code\":\"1\",\"data\":{"
                + "\"yingxiao\":{\"arr\":[{\"catname\":\"猪场招聘\",\"url\":\"\"},{\"catname\":\"品牌推广\",\"url\":\"\"}]},"
                + "\"party\":{\"arr\":[{\"catname\":\"猪场保险\",\"url\":\"\"},{\"catname\":\"生猪贷款\",\"url\":\"\"}]}}}");
        TestServer.reply("bj_app_management.php__action=select_piggery.json", "{\"code\":\"1\",\"data\":{\"id\":\"\"}}");
        ForumUi.signIn();
        Activity hub = Ui.until(Robolectric.buildActivity(PigToolGJFWActivity.class).setup().get(), "找兽医");
        TestServer.delivered();
        Ui.find(hub, "营销服务");
        Ui.find(hub, "品牌推广");
        Ui.find(hub, "生猪贷款");

        Ui.tap(hub, "编辑");
        Ui.tap(hub, "添加");
        assertEquals(2, Ui.texts(hub).stream().filter("找兽医"::equals).count());
        Ui.tap(hub, "取消");
        Ui.until(hub, "编辑的内容还未保存，是否要保存");
        Ui.tap(hub, "取消");
        assertEquals(1, Ui.texts(hub).stream().filter("找兽医"::equals).count());
        Ui.tap(hub, "编辑");
        Ui.tap(hub, "添加");
        Ui.tap(hub, "保存");
        TestServer.delivered();
        assertEquals("1,2,3,4,6,", Shop.sent("buttoncustomization/addButton").param("ids"));

        Ui.tap(hub, "母猪提醒");
        assertEquals("0", until(hub, PigToolRSMZActivity.class).getIntent().getStringExtra("index"));
        Ui.tap(hub, "猪易管家");
        until(hub, MpfCreatZCActivity.class);
        assertEquals("select_piggery", Shop.sent("management.php").param("action"));

        TestServer.reply("zysc_new_api_v1_buttoncustomization_lists.json", String.format(all, 1));
        Activity full = Ui.until(Robolectric.buildActivity(PigToolGJFWActivity.class).setup().get(), "找兽医");
        TestServer.delivered();  // the chosen tools (index) come in a reply of their own
        Ui.tap(full, "编辑");
        Ui.tap(full, "删除");
        assertEquals("最少显示4个", ShadowToast.getTextOfLatestToast());
    }

    /**
     * 育肥效益计算器 fills in the server's defaults for the tab picked; an emptied field is refused with its message, a guest is
     * asked to log in, and the fields go to the server, whose result (cost, loss, cost lines) the result screen shows.
     */
    @Test
    public void fatteningProfitIsComputedByTheServer() throws Exception {
        String defaults = "{\"code\":\"1\",\"data\":{\"type\":\"%s\",\"pig_avg_weight\":\"120\",\"pig_avg_price\":\"16.5\","
                + "\"piglet_pay_cost\":\"600\",\"dn_piglet_weight\":\"7\",\"feed_price\":\"3.2\",\"meat_radio\":\"2.7\",\"drugs\":\"50\","
                + "\"labor_sd_price\":\"40\",\"plant_price\":\"30\",\"other_price\":\"20\",\"die_num\":\"5\"}}";
        TestServer.reply("zysc_new_api_v1_toolbox_getDefaultValue.json", String.format(defaults, "2"));
        TestServer.reply("zysc_new_api_v1_toolbox_profitCalculate.json", "{\"code\":\"1\",\"data\":{\"id\":\"88\"}}");
        TestServer.reply("zysc_new_api_v1_toolbox_getComputedResult.json", "{\"code\":\"1\",\"data\":{\"type\":\"4\",\"pig_avg_weight\":\"120\","
                + "\"sell_cost\":\"15.8\",\"sell_cost_radio\":\"60%\",\"rise_fall\":\"-84\",\"rise_fall_percentage\":\"30%\","
                + "\"piglet_pay_cost\":\"600\",\"feed_cost\":\"850\",\"other_cost\":\"140\"}}");
        Activity calc = Ui.until(Robolectric.buildActivity(PigToolYFJSQActivity.class).setup().get(), "好的，我知道了");
        Ui.tap(calc, "好的，我知道了");
        Ui.until(calc, "120");
        assertEquals("2", Shop.sent("getDefaultValue").param("type"));
        TestServer.reply("zysc_new_api_v1_toolbox_getDefaultValue.json", String.format(defaults, "4"));
        int before = Shop.mark();
        Ui.tap(calc, "专业育肥");
        Shop.sent(calc, before, "getDefaultValue");
        TestServer.delivered();  // its defaults fill only empty fields and set the type: they come in before a field is emptied
        Ui.until(calc, "600");
        assertEquals("4", Shop.sent("getDefaultValue").param("type"));
        assertFalse(Ui.shows(calc, "窝均断奶仔猪数"));

        Ui.type(calc, "16.5", "");
        Ui.tap(calc, "一键计算");
        Ui.until(calc, "肥猪出栏均价不能为空");
        Ui.tap(calc, "好的，我知道了");
        Ui.keyboard(calc, "17");
        Ui.tap(calc, "一键计算");
        Ui.until(calc, "您需要登录后才能使用本工具");
        Ui.tap(calc, "取消");
        ForumUi.signIn();
        Ui.tap(calc, "一键计算");
        Activity result = until(calc, PigToolYFJSQResultActivity.class);
        Request sent = Shop.sent("profitCalculate");
        assertEquals("4", sent.param("type"));
        assertEquals("17", sent.param("pig_avg_price"));
        assertEquals("600", sent.param("piglet_pay_cost"));
        assertEquals("2.7", sent.param("meat_radio"));
        assertEquals("88", result.getIntent().getStringExtra("id"));
        Ui.until(result, "亏损");
        assertTrue(Ui.shows(result, "84"));
        assertTrue(Ui.shows(result, "商品猪出售成本（按120公斤出栏计算）"));
        assertEquals("88", Shop.sent("getComputedResult").param("id"));
        Ui.find(result, "仔猪成本：600 元/头\n每头商品猪饲料成本：850 元/头\n每头商品猪其他成本：140元/头");
    }

    /**
     * 母猪提醒 lists the mating records with their due dates; a row opens its detail, 编辑 loads a record and sends the change,
     * and 新增提醒 on the bar below opens the form, whose 新增 refuses a record without ear number or mating date.
     */
    @Test
    @org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE)
    public void sowRemindersAreListedEditedAndChecked() throws Exception {
        TestServer.reply("bbs_new_api_v1_sowremind_lists.json", "{\"code\":\"1\",\"data\":{\"page\":{\"page_all_num\":1},\"data\":["
                + "{\"id\":\"31\",\"bid\":\"A001\",\"pinzhong\":\"长白\",\"quanshe\":\"3号舍\",\"pei_time\":\"2026-11-01\",\"yipei\":\"45天\","
                + "\"fenmian\":\"2027-02-24\",\"feeder_user\":\"老李\",\"status\":\"0\"},"
                + "{\"id\":\"32\",\"bid\":\"A002\",\"pinzhong\":\"大白\",\"pei_time\":\"2026-10-01\",\"fenmian\":\"2027-01-23\",\"status\":\"1\"}],\"sta_pei\":[{\"name\":\"已分娩\",\"status\":\"1\"}]}}");
        TestServer.reply("bbs_new_api_v1_sowremind_pigBreed.json", "{\"code\":\"1\",\"data\":{\"sow_breed\":[\"长白\",\"大白\"],\"boar_breed\":[\"杜洛克\"]}}");
        TestServer.reply("bbs_new_api_v1_sowremind_detail.json", "{\"code\":\"1\",\"data\":{\"bid\":\"A001\",\"pei_time\":\"2026-11-01\","
                + "\"pinzhong\":\"长白\",\"quanshe\":\"3号舍\",\"feeder_user\":\"老李\",\"gid\":\"G9\",\"gpinzhong\":\"杜洛克\",\"status\":\"0\","
                + "\"yipei\":\"45天\",\"fenmian\":\"2027-02-24\",\"button_text\":\"结束分娩\",\"log\":[{\"time\":\"2026-11-01\",\"first\":\"配种\","
                + "\"days\":\"0\",\"beizhu\":\"首配\"},{\"time\":\"2026-11-22\",\"first\":\"返情检查\",\"days\":\"21\",\"beizhu\":\"未返情\"}],"
                + "\"sta_pei\":[{\"name\":\"分娩完成\",\"status\":\"1\"},{\"name\":\"返情\",\"status\":\"4\"}]}}");
        TestServer.reply("bbs_new_api_v1_sowremind_endLabor.json", "{\"code\":\"1\",\"message\":\"已结束分娩\"}");
        TestServer.reply("bbs_new_api_v1_sowremind_edit.json", "{\"code\":\"1\",\"message\":\"修改成功\"}");
        ForumUi.signIn();
        Activity list = Ui.until(Robolectric.buildActivity(PigToolRSMZActivity.class, new Intent().putExtra("index", "0")).setup().get(), "A001");
        assertTrue(Ui.shows(list, "分娩期:2027-02-24"));
        assertTrue(Ui.shows(list, "已配种:45天"));
        assertTrue(Ui.shows(list, "配种记录"));
        assertEquals("1", Shop.sent("sowremind/lists").param("type"));
        Ui.find(list, "A002");

        Ui.tap(list, "A002");
        Intent detail = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(PigToolMztxDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("32", detail.getStringExtra("id"));

        Activity shown = Ui.until(Robolectric.buildActivity(PigToolMztxDetailActivity.class, detail).setup().get(), "结束分娩");
        assertTrue(Ui.shows(shown, "待填写"));
        assertTrue(Ui.shows(shown, "母猪品种  长白"));
        assertTrue(Ui.shows(shown, "2027-02-24"));
        Ui.find(shown, "返情检查");
        assertTrue(Ui.shows(shown, "21天"));
        Ui.tap(shown, "结束分娩");
        Ui.until(shown, "分娩完成");
        Ui.tap(shown, "提交");
        Ui.type(shown, "请输入活仔数", "25");
        Ui.tap(shown, "提交");
        assertEquals("活仔数不能大于20头", ShadowToast.getTextOfLatestToast());
        assertFalse(TestServer.start().requests().stream().anyMatch(r -> r.path.endsWith("sowremind/endLabor")));
        Ui.tap(shown, "结束分娩");
        Ui.tap(shown, "提交");
        Ui.type(shown, "请输入活仔数", "12");
        Ui.tap(shown, "提交");
        TestServer.delivered();
        Ui.idle();
        Request over = Shop.sent("sowremind/endLabor");
        assertEquals("1", over.param("status"));
        assertEquals("12", over.param("birth_h"));
        assertEquals("32", over.param("id"));
        assertEquals("已结束分娩", ShadowToast.getTextOfLatestToast());

        Ui.tap(list, "编辑");
        Activity form = until(list, PigToolRSMZFaTieActivity.class);
        Ui.until(form, "修改配种母猪");
        Ui.until(form, "杜洛克");
        Ui.type(form, "3号舍", "5号舍");
        Ui.tap(form, "修改");
        TestServer.delivered();
        for (int i = 0; i < 10 && !form.isFinishing(); i++) StartApp.step(form);
        assertTrue(form.isFinishing());
        Request sent = Shop.sent("sowremind/edit");
        assertEquals("31", sent.param("id"));
        assertEquals("A001", sent.param("bid"));
        assertEquals("2026-11-01", sent.param("pei_time"));
        assertEquals("5号舍", sent.param("quanshe"));
        assertEquals("G9", sent.param("gid"));

        Ui.readable(list, "新增提醒", 4.5);
        Ui.touch(list, "新增提醒");
        Activity add = until(list, PigToolRSMZFaTieActivity.class);
        Ui.until(add, "新增配种母猪");
        Ui.tap(add, "新增");
        assertEquals("母猪耳号不能为空", ShadowToast.getTextOfLatestToast());
        Ui.type(add, "请输入母猪耳号", "A003");
        Ui.tap(add, "新增");
        assertEquals("配种日期不能为空", ShadowToast.getTextOfLatestToast());
        assertFalse(TestServer.start().requests().stream().anyMatch(r -> r.path.endsWith("sowremind/insert")));

        Ui.tap(list, "分娩记录");  // the 分娩状态 filter's options stand on its own ground
        Ui.tap(Ui.until(list, "删除"), "配种日期");  // the time filter's words and its picker's lie inside the window (320dp wide)
        Ui.readable(list, "确定", 4.5);
        Ui.tap(list, "开始时间");
        Ui.readable(list, "年");  // the picker's wheels lie inside the window, in the room below 配种日期
        Ui.readable(list, "取消");
        Ui.tap(list, "取消");
        Ui.tap(list, "确定");
        Ui.tap(Ui.until(list, "删除"), "分娩状态");  // 删除 shows on the 分娩记录 rows alone, once their reply (with its filter's options) is read
        Ui.readable(Ui.until(list, "已分娩"), "已分娩");
    }
}
