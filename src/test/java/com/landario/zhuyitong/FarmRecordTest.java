package com.landario.zhuyitong;

import android.app.Activity;
import android.os.Bundle;

import com.landario.zhuyitong.base.ListSelectorActivity;
import com.landario.zhuyitong.managepigfarm.*;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import zyt.stub.server.Request;

import static com.landario.zhuyitong.FarmHerdTest.open;
import static com.landario.zhuyitong.FarmHerdTest.pick;
import static com.landario.zhuyitong.TestServer.last;
import static com.landario.zhuyitong.Shop.until;
import static org.junit.Assert.assertEquals;

/** Pig-farm management: breeding, pregnancy checks, farrowing, immunization, culls and pen moves. */
@RunWith(RobolectricTestRunner.class)
public class FarmRecordTest {

    static final String PIGS = "{\"code\":\"1\",\"total_page\":1,\"data\":["
            + "{\"id\":\"21\",\"eb_sn\":\"A01\",\"pigsty_name\":\"一号舍\",\"yctc\":\"2\",\"taici\":\"2\",\"sow_id\":\"21\"},"
            + "{\"id\":\"31\",\"eb_sn\":\"G01\",\"pigsty_name\":\"公猪舍\",\"yctc\":\"0\",\"taici\":\"0\",\"sow_id\":\"31\"}]}";

    @BeforeClass
    public static void server() throws Exception {
        TestServer.start();
        TestServer.reply("bj_app_management.php__action=list_swinery.json", PIGS);
        TestServer.reply("bj_app_management.php__action=list_staff.json", "{\"code\":\"1\",\"total_page\":1,\"data\":["
                + "{\"id\":\"7\",\"name\":\"张三\",\"status_name\":\"在职\",\"job_name\":\"配种员\"},{\"id\":\"8\",\"name\":\"李四\",\"status_name\":\"在职\",\"job_name\":\"兽医\"}]}");
        TestServer.reply("bj_app_management.php__action=list_pigsty.json", FarmHerdTest.PENS);
    }

    @Before
    public void user() throws Exception {
        FarmHerdTest.fresh();
    }

    /** 配种登记 lists the sows waiting and the records; a mating is registered with its sow, boar, mode and staff. */
    @Test
    @org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE)
    public void aMatingIsRegistered() throws Exception {
        TestServer.reply("bj_app_management.php__action=waiting_record.json", "{\"code\":\"1\",\"total_page\":1,\"data\":["
                + "{\"id\":\"21\",\"eb_sn\":\"A01\",\"yctc\":\"2\",\"pigsty_name\":\"一号舍\",\"weaning_date\":\"5\"},{\"id\":\"22\",\"eb_sn\":\"A02\",\"yctc\":\"0\",\"pigsty_name\":\"二号舍\"}]}");
        TestServer.reply("bj_app_management.php__action=list_peizhong.json", "{\"code\":\"1\",\"total_page\":1,\"data\":["
                + "{\"id\":\"41\",\"eb_sn\":\"A03\",\"taici\":\"1\",\"mating_mode_name\":\"本交\",\"status_name\":\"空怀\",\"first_boar\":\"G01\",\"staff_name\":\"张三\",\"mating_date\":\"2026-03-02\"},"
                + "{\"id\":\"42\",\"eb_sn\":\"A04\",\"taici\":\"3\",\"mating_mode_name\":\"人工授精\",\"status_name\":\"返情\",\"first_boar\":\"G02\",\"staff_name\":\"李四\",\"mating_date\":\"2026-03-05\"}]}");
        TestServer.reply("bj_app_pig_setting.php__act=boar_status.json", "{\"code\":\"1\",\"data\":[{\"id\":\"1\",\"name\":\"空怀\"},{\"id\":\"2\",\"name\":\"返情\"}]}");
        TestServer.reply("bj_app_pig_setting.php__act=mating_mode.json", "{\"code\":\"1\",\"data\":[{\"id\":\"1\",\"name\":\"本交\"},{\"id\":\"2\",\"name\":\"人工授精\"}]}");
        TestServer.reply("bj_app_management.php__action=add_peizhong.json", "{\"code\":\"1\",\"message\":\"登记成功\"}");
        Activity screen = Ui.until(open(MpfPZDJActivity.class), "已断奶5天");
        Ui.until(screen, "A02");
        Ui.tap(screen, "配种记录");
        Ui.until(screen, "耳号:A03(第1胎)");
        Ui.readable(screen, "添加", 4.5);
        Ui.touch(screen, "添加");
        Activity form = Ui.until(until(screen, MpfPZDJEditActivity.class), "母猪耳号");
        Ui.tap(form, "提交");
        assertEquals("母猪耳号不能为空", ShadowToast.getTextOfLatestToast());
        Ui.tap(form, "母猪耳号");
        Ui.until(pick(form, MpfPigSelectorActivity.class, "A01"), "A01");
        assertEquals("4", last("action", "list_swinery").param("cate_id"));
        Ui.tap(form, "配种状态");
        Ui.until(pick(form, ListSelectorActivity.class, "返情"), "返情");
        Ui.tap(form, "配种方式");
        Ui.until(pick(form, ListSelectorActivity.class, "本交"), "本交");
        Ui.tap(form, "提交");
        assertEquals("首配公猪不能为空", ShadowToast.getTextOfLatestToast());
        Ui.tap(form, "首配公猪");
        Ui.until(pick(form, MpfPigSelectorActivity.class, "G01"), "G01");
        assertEquals("3", last("action", "list_swinery").param("cate_id"));
        Ui.tap(form, "配种员");
        Ui.until(pick(form, MpfPersonSelectorActivity.class, "张三(在职)"), "张三");
        Ui.tap(form, "提交");
        for (int i = 0; i < 100 && !form.isFinishing(); i++) StartApp.step(form);
        Request sent = last("action", "add_peizhong");
        assertEquals("21", sent.param("sow_id"));
        assertEquals("31", sent.param("first_boar"));
        assertEquals("2", sent.param("status"));
        assertEquals("1", sent.param("mating_mode"));
        assertEquals("7", sent.param("staff_id"));
        assertEquals("登记成功", ShadowToast.getTextOfLatestToast());
    }

    /** 母猪管理提醒 lists the mated sows; a sow's reminders open, and her pregnancy check is recorded with its result. */
    @Test
    public void aPregnancyCheckIsRecorded() throws Exception {
        TestServer.reply("bj_app_management.php__action=list_peizhong.json", "{\"code\":\"1\",\"total_page\":1,\"data\":["
                + "{\"id\":\"51\",\"sow_id\":\"21\",\"eb_sn\":\"A01\",\"brand_name\":\"长白\",\"pigsty_name\":\"一号舍\",\"days\":\"21\",\"mating_date\":\"2026-03-02\",\"expected_boar\":\"2026-06-24\",\"logs\":\"待妊检\",\"taici\":\"1\"},"
                + "{\"id\":\"52\",\"sow_id\":\"22\",\"eb_sn\":\"A02\",\"brand_name\":\"大白\",\"pigsty_name\":\"二号舍\",\"days\":\"40\",\"mating_date\":\"2026-02-10\",\"expected_boar\":\"2026-06-03\",\"logs\":\"已孕\",\"taici\":\"0\"}]}");
        TestServer.reply("bj_app_management.php__action=detail_tixing.json", "{\"code\":\"1\",\"data\":{\"id\":\"51\",\"sow_id\":\"21\",\"eb_sn\":\"A01\",\"taici\":\"1\","
                + "\"mating_date\":\"2026-03-02\",\"expected_boar\":\"2026-06-24\",\"days\":\"21\",\"pigsty_name\":\"一号舍\",\"field\":\"\",\"tixing_data\":["
                + "{\"reminder_name\":\"B超妊检\",\"reminder_remark\":\"21天\",\"date_time\":\"2026-03-23\"},{\"reminder_name\":\"复检\",\"reminder_remark\":\"42天\",\"date_time\":\"2026-04-13\"}]}}");
        TestServer.reply("bj_app_pig_setting.php__act=gestation_status.json", "{\"code\":\"1\",\"data\":[{\"id\":\"1\",\"name\":\"已孕\"},{\"id\":\"2\",\"name\":\"未孕\"}]}");
        TestServer.reply("bj_app_management.php__action=add_gestation.json", "{\"code\":\"1\",\"message\":\"妊检成功\"}");
        Activity list = Ui.until(open(MpfRenShenglActivity.class), "耳号:A01(长白)");
        Ui.until(list, "预产期:2026-06-24");
        SettingsTest.tapRow(list, "耳号:A01(长白)");
        Activity sow = Ui.until(until(list, MpfRSMZDetailActivity.class), "耳号:A01");
        Ui.find(sow, "B超妊检");
        assertEquals("51", last("action", "detail_tixing").param("id"));
        int mark = Shop.mark();
        Ui.tap(sow, "妊检登记");
        Activity form = Ui.until(until(sow, MpfRJDJEditActivity.class), "A01");
        Ui.tap(form, "提交");
        Ui.tap(Ui.until(form, "结束妊娠后，该头母猪管理提醒将失效"), "确定");
        assertEquals("妊娠结果不能为空", ShadowToast.getTextOfLatestToast());
        TestServer.sent(form, mark, "act", "gestation_status");
        StartApp.step(form);  // its reply in: before it, a tap only asks again ("加载列表中,请稍后重试")
        Ui.tap(form, "妊娠结果");
        Ui.until(pick(form, ListSelectorActivity.class, "已孕"), "已孕");
        Ui.type(form, "备注", "B超确认");
        Ui.tap(form, "提交");
        for (int i = 0; i < 100 && !form.isFinishing(); i++) StartApp.step(form);
        Request sent = last("action", "add_gestation");
        assertEquals("21", sent.param("sow_id"));
        assertEquals("1", sent.param("status"));
        assertEquals("1", sent.param("taici"));
        assertEquals("B超确认", sent.param("remark"));
        assertEquals("妊检成功", ShadowToast.getTextOfLatestToast());
    }

    /** A sow is moved to another pen picked from the pens. */
    @Test
    public void aPigIsMovedToAnotherPen() throws Exception {
        TestServer.reply("bj_app_management.php__action=zhuanshe.json", "{\"code\":\"1\",\"message\":\"转舍成功\"}");
        Bundle extras = new Bundle();
        extras.putString("eh", "A01");
        extras.putString("mz_id", "21");
        Activity form = Ui.until(open(MpfZSDJEditActivity.class, extras), "A01");
        Ui.tap(form, "提交");
        assertEquals("转入猪舍不能为空", ShadowToast.getTextOfLatestToast());
        Ui.tap(form, "转入猪舍");
        Ui.until(pick(form, MpfQuanSheSelectorActivity.class, "二号舍"), "二号舍");
        Ui.type(form, "栏位号", "12");
        Ui.tap(form, "提交");
        for (int i = 0; i < 100 && !form.isFinishing(); i++) StartApp.step(form);
        Request sent = last("action", "zhuanshe");
        assertEquals("21", sent.param("sow"));
        assertEquals("6", sent.param("pigsty"));
        assertEquals("12", sent.param("field"));
        assertEquals("转舍成功", ShadowToast.getTextOfLatestToast());
    }

    /** 产仔登记 lists the sows due; a due sow's litter is registered with its counts. */
    @Test
    @org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE)
    public void aLitterIsRegistered() throws Exception {
        TestServer.reply("bj_app_management.php__action=list_peizhong.json", "{\"code\":\"1\",\"total_page\":1,\"data\":["
                + "{\"id\":\"51\",\"sow_id\":\"21\",\"eb_sn\":\"A01\",\"brand_name\":\"长白\",\"taici\":\"2\",\"pigsty_name\":\"产房\",\"field\":\"\",\"days\":\"112\",\"yuchan_date\":\"2026-06-24\"},"
                + "{\"id\":\"52\",\"sow_id\":\"22\",\"eb_sn\":\"A02\",\"brand_name\":\"大白\",\"taici\":\"1\",\"pigsty_name\":\"产房\",\"field\":\"\",\"days\":\"110\",\"yuchan_date\":\"2026-06-26\"}]}");
        TestServer.reply("bj_app_management.php__action=add_giveBirth.json", "{\"code\":\"1\",\"message\":\"登记成功\"}");
        Activity due = Ui.until(open(MpfCZDJActivity.class), "耳号:A01(长白)");
        Ui.tap(due, "产子记录");
        Ui.tap(due, "待产母猪");
        Ui.readable(due, "待产母猪");
        Ui.until(due, "预产:2026-06-24");
        Ui.tap(due, "产仔");
        Activity form = Ui.until(until(due, MpfChanZidjEditActivity.class), "A02");  // the button of the row drawn last
        Ui.tap(form, "提交");
        assertEquals("健仔数不能为空", ShadowToast.getTextOfLatestToast());
        Ui.type(form, "总产仔数", "12");
        Ui.type(form, "有效产仔数", "11");
        Ui.type(form, "健仔数", "10");
        Ui.type(form, "弱仔数", "1");
        Ui.type(form, "畸形数", "0");
        Ui.type(form, "均重(kg)", "1.4");
        Ui.tap(form, "提交");
        assertEquals("产仔难易不能为空", ShadowToast.getTextOfLatestToast());
        Ui.tap(form, "产仔难易");
        Ui.until(pick(form, ListSelectorActivity.class, "难产"), "难产");
        Ui.tap(form, "提交");
        for (int i = 0; i < 100 && !form.isFinishing(); i++) StartApp.step(form);
        Request sent = last("action", "add_giveBirth");
        assertEquals("22", sent.param("sow_id"));
        assertEquals("A02", sent.param("eb_sn"));
        assertEquals("12", sent.param("total_nums"));
        assertEquals("10", sent.param("jz_nums"));
        assertEquals("2", sent.param("czny"));
        assertEquals("登记成功", ShadowToast.getTextOfLatestToast());
    }

    /** 母猪淘汰 lists the sows to cull and the records; a sow is culled with its reason, weight and sale money. */
    @Test
    public void aSowIsCulled() throws Exception {
        TestServer.reply("bj_app_management.php__action=dai_taotai.json", "{\"code\":\"1\",\"total_page\":1,\"data\":["
                + "{\"id\":\"21\",\"eb_sn\":\"A01\",\"brand_name\":\"长白\",\"pigsty_name\":\"一号舍\",\"field\":\"\"},{\"id\":\"22\",\"eb_sn\":\"A02\",\"brand_name\":\"大白\",\"pigsty_name\":\"二号舍\",\"field\":\"\"}]}");
        TestServer.reply("bj_app_pig_setting.php__act=weed_reason.json", "{\"code\":\"1\",\"data\":[{\"id\":\"1\",\"name\":\"年老\"},{\"id\":\"2\",\"name\":\"繁殖障碍\"}]}");
        TestServer.reply("bj_app_management.php__action=add_taotai.json", "{\"code\":\"1\",\"message\":\"淘汰成功\"}");
        Activity screen = Ui.until(open(MpfZZTTActivity.class), "耳号:A01 长白");
        Ui.touch(screen, "添加");
        Activity form = Ui.until(until(screen, MpfZXTTEditActivity.class), "母猪耳号");
        Ui.tap(form, "提交");
        assertEquals("淘汰原因不能为空", ShadowToast.getTextOfLatestToast());
        Ui.tap(form, "母猪耳号");
        Ui.until(pick(form, MpfPigSelectorActivity.class, "A01"), "A01");
        Ui.tap(form, "淘汰原因");
        Ui.until(pick(form, ListSelectorActivity.class, "繁殖障碍"), "繁殖障碍");
        Ui.type(form, "淘汰体重", "180");
        Ui.type(form, "销售金额", "2600");
        Ui.tap(form, "提交");
        for (int i = 0; i < 100 && !form.isFinishing(); i++) StartApp.step(form);
        Request sent = last("action", "add_taotai");
        assertEquals("21", sent.param("sow_id"));
        assertEquals("繁殖障碍", sent.param("eliminated_reason"));
        assertEquals("180", sent.param("weight"));
        assertEquals("2600", sent.param("money"));
        assertEquals("淘汰成功", ShadowToast.getTextOfLatestToast());
    }

    /** 免疫提醒 lists the sows due; a due sow's immunization is recorded with vaccine, type, dose and unit. */
    @Test
    public void anImmunizationIsRecorded() throws Exception {
        TestServer.reply("bj_app_management.php__action=list_peizhong.json", "{\"code\":\"1\",\"total_page\":1,\"data\":["
                + "{\"id\":\"61\",\"sow_id\":\"21\",\"cate_name\":\"猪瘟\",\"logs\":\"待免疫\",\"eb_sn\":\"A01\",\"taici\":\"2\",\"pigsty_name\":\"一号舍\",\"field\":\"\"},"
                + "{\"id\":\"62\",\"sow_id\":\"22\",\"cate_name\":\"蓝耳\",\"logs\":\"待免疫\",\"eb_sn\":\"A02\",\"taici\":\"0\",\"pigsty_name\":\"二号舍\",\"field\":\"\"}]}");
        TestServer.reply("bj_app_pig_setting.php__act=immune_danwei.json", "{\"code\":\"1\",\"data\":[{\"id\":\"1\",\"name\":\"毫升\"},{\"id\":\"2\",\"name\":\"头份\"}]}");
        TestServer.reply("bj_app_pig_setting.php__act=program_project.json", "{\"code\":\"1\",\"data\":[{\"id\":\"5\",\"name\":\"猪瘟\"},{\"id\":\"6\",\"name\":\"蓝耳\"}]}");
        TestServer.reply("bj_app_pig_setting.php__act=program_cate.json", "{\"code\":\"1\",\"data\":[{\"id\":\"1\",\"name\":\"普免\"},{\"id\":\"2\",\"name\":\"跟胎免\"}]}");
        TestServer.reply("bj_app_management.php__action=mianyi_add.json", "{\"code\":\"1\",\"message\":\"免疫已登记\"}");
        Activity screen = Ui.until(open(MpfMYJLActivity.class), "耳号:A01(2胎)");
        Ui.until(screen, "配置免疫程序");
        int mark = Shop.mark();
        Ui.tap(screen, "免疫");
        Activity form = Ui.until(until(screen, MpfMYDJEditActivity.class), "A02");  // the button of the row drawn last
        Ui.tap(form, "提交");
        assertEquals("免疫项目不能为空", ShadowToast.getTextOfLatestToast());
        TestServer.sent(form, mark, "act", "program_project");
        StartApp.step(form);  // its reply in: before it, the picker opens empty
        Ui.tap(form, "免疫项目");
        Ui.until(pick(form, ListSelectorActivity.class, "猪瘟"), "猪瘟");
        Ui.tap(form, "免疫类型");
        Ui.until(pick(form, ListSelectorActivity.class, "跟胎免"), "跟胎免");
        Ui.type(form, "免疫剂量", "2");
        Ui.tap(form, "提交");
        assertEquals("免疫单位不能为空", ShadowToast.getTextOfLatestToast());
        Ui.tap(form, "免疫单位");
        Ui.until(pick(form, ListSelectorActivity.class, "头份"), "头份");
        Ui.tap(form, "提交");
        for (int i = 0; i < 100 && !form.isFinishing(); i++) StartApp.step(form);
        Request sent = last("action", "mianyi_add");
        assertEquals("[{\"sow_id\":\"22\",\"taici\":\"0\"}]", sent.param("sow_arr"));
        assertEquals("5", sent.param("immune_cate"));
        assertEquals("2", sent.param("program_cate"));
        assertEquals("2", sent.param("immune_unit"));
        assertEquals("2", sent.param("immune_dose"));
        assertEquals("免疫已登记", ShadowToast.getTextOfLatestToast());
    }
}
