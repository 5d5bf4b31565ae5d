package com.landario.zhuyitong;

import android.app.Activity;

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

/** Pig-farm management: the base configuration (pens, staff). */
@RunWith(RobolectricTestRunner.class)
public class FarmSetupTest {

    @BeforeClass
    public static void server() throws Exception {
        TestServer.start();
    }

    @Before
    public void user() throws Exception {
        FarmHerdTest.fresh();
    }

    /** 基础配置 lists the pens and adds one with its type; its staff tab adds a member with a role. */
    @Test
    public void pensAndStaffAreSetUp() throws Exception {
        TestServer.reply("bj_app_management.php__action=list_pigsty.json", "{\"code\":\"1\",\"total_page\":1,\"data\":["
                + "{\"id\":\"5\",\"pigsty_name\":\"一号舍\",\"pigsty_volume\":\"40\",\"pigsty_cate_name\":\"妊娠舍\"},{\"id\":\"6\",\"pigsty_name\":\"二号舍\",\"pigsty_volume\":\"20\",\"pigsty_cate_name\":\"产房\"}]}");
        TestServer.reply("bj_app_pig_setting.php__act=housing.json", "{\"code\":\"1\",\"data\":[{\"id\":\"1\",\"name\":\"妊娠舍\"},{\"id\":\"2\",\"name\":\"产房\"}]}");
        TestServer.reply("bj_app_management.php__action=add_pigsty.json", "{\"code\":\"1\",\"message\":\"添加成功\"}");
        TestServer.reply("bj_app_management.php__action=list_staff.json", "{\"code\":\"1\",\"total_page\":1,\"data\":["
                + "{\"id\":\"7\",\"name\":\"张三\",\"add_time\":\"2025-01-01\",\"job_name\":\"配种员\"},{\"id\":\"8\",\"name\":\"李四\",\"add_time\":\"2025-02-01\",\"job_name\":\"兽医\"}]}");
        TestServer.reply("bj_app_pig_setting.php__act=staff.json", "{\"code\":\"1\",\"data\":[{\"id\":\"2\",\"name\":\"配种员\"},{\"id\":\"3\",\"name\":\"兽医\"}]}");
        TestServer.reply("bj_app_management.php__action=add_staff.json", "{\"code\":\"1\",\"message\":\"员工已添加\"}");
        Activity setup = Ui.until(open(MpfJCPZActivity.class), "40头");
        Ui.until(setup, "一号舍");
        int mark = Shop.mark();
        Ui.touch(setup, "添加");
        Activity pen = Ui.until(until(setup, MpfQuanShepzEditActivity.class), "圈舍名称");
        Ui.tap(pen, "提交");
        assertEquals("圈舍分类不能为空", ShadowToast.getTextOfLatestToast());
        TestServer.sent(pen, mark, "act", "housing");
        StartApp.step(pen);  // its reply in: before it, a tap only asks again ("加载列表中,请稍后重试")
        Ui.tap(pen, "圈舍分类");
        Ui.until(pick(pen, ListSelectorActivity.class, "产房"), "产房");
        Ui.type(pen, "圈舍名称", "三号舍");
        Ui.tap(pen, "提交");
        assertEquals("容量不能为空", ShadowToast.getTextOfLatestToast());
        Ui.type(pen, "容量", "30");
        Ui.tap(pen, "提交");
        for (int i = 0; i < 100 && !pen.isFinishing(); i++) StartApp.step(pen);
        Request sent = last("action", "add_pigsty");
        assertEquals("三号舍", sent.param("pigsty_name"));
        assertEquals("30", sent.param("pigsty_volume"));
        assertEquals("2", sent.param("pigsty_cate"));

        Ui.tap(setup, "员工配置");
        Ui.until(setup, "兽医");
        mark = Shop.mark();
        Ui.touch(setup, "添加");
        Activity staff = Ui.until(until(setup, MpfYuanGongpzEditActivity.class), "员工名称");
        Ui.type(staff, "员工名称", "王五");
        Ui.tap(staff, "提交");
        assertEquals("岗位名称不能为空", ShadowToast.getTextOfLatestToast());
        TestServer.sent(staff, mark, "act", "staff");
        StartApp.step(staff);  // its reply in, as for the pen
        Ui.tap(staff, "岗位名称");
        Ui.until(pick(staff, ListSelectorActivity.class, "兽医"), "兽医");
        Ui.tap(staff, "在职");
        Ui.tap(staff, "提交");
        for (int i = 0; i < 100 && !staff.isFinishing(); i++) StartApp.step(staff);
        sent = last("action", "add_staff");
        assertEquals("王五", sent.param("name"));
        assertEquals("3", sent.param("job_id"));
        assertEquals("1", sent.param("status"));
        assertEquals("员工已添加", ShadowToast.getTextOfLatestToast());
    }

    /** The reminders tab adds a management reminder, the programs tab an immunization program, each with its categories. */
    @Test
    public void remindersAndProgramsAreSetUp() throws Exception {
        TestServer.reply("bj_app_pig_setting.php__act=program_cate.json", "{\"code\":\"1\",\"data\":[{\"id\":\"1\",\"name\":\"配种后\"},{\"id\":\"2\",\"name\":\"分娩后\"}]}");
        TestServer.reply("bj_app_management.php__action=list_reminder.json", "{\"code\":\"1\",\"total_page\":1,\"data\":["
                + "{\"id\":\"1\",\"reminder_name\":\"B超妊检\",\"reminder_time_cate_name\":\"配种后\",\"reminder_days\":\"21\",\"reminder_remark\":\"\"},"
                + "{\"id\":\"2\",\"reminder_name\":\"断奶\",\"reminder_time_cate_name\":\"分娩后\",\"reminder_days\":\"25\",\"reminder_remark\":\"\"}]}");
        TestServer.reply("bj_app_pig_setting.php__act=reminder_cate.json", "{\"code\":\"1\",\"data\":[{\"id\":\"3\",\"name\":\"妊检\"},{\"id\":\"4\",\"name\":\"断奶\"}]}");
        TestServer.reply("bj_app_management.php__action=add_reminder.json", "{\"code\":\"1\",\"message\":\"提醒已添加\"}");
        TestServer.reply("bj_app_management.php__action=list_immune.json", "{\"code\":\"1\",\"total_page\":1,\"data\":["
                + "{\"id\":\"1\",\"program_name\":\"猪瘟疫苗\",\"program_cate_name\":\"分娩后\"},{\"id\":\"2\",\"program_name\":\"伪狂犬疫苗\",\"program_cate_name\":\"配种后\"}]}");
        TestServer.reply("bj_app_pig_setting.php__act=program_project.json", "{\"code\":\"1\",\"data\":[{\"id\":\"5\",\"name\":\"猪瘟\"},{\"id\":\"6\",\"name\":\"蓝耳\"}]}");
        TestServer.reply("bj_app_management.php__action=add_immune.json", "{\"code\":\"1\",\"message\":\"程序已添加\"}");
        Activity setup = open(MpfJCPZActivity.class);
        Ui.tap(Ui.until(setup, "管理提醒"), "管理提醒");
        Ui.until(setup, "B超妊检(配种后)");
        int mark = Shop.mark();
        Ui.touch(setup, "添加");
        Activity reminder = Ui.until(until(setup, MpfGuanLitxEditActivity.class), "提醒名称");
        Ui.tap(reminder, "提交");
        assertEquals("时间类型不能为空", ShadowToast.getTextOfLatestToast());
        TestServer.sent(reminder, mark, "act", "program_cate");
        StartApp.step(reminder);  // its reply in: before it, a tap only asks again ("加载列表中,请稍后重试")
        Ui.tap(reminder, "时间类型");
        Ui.until(pick(reminder, ListSelectorActivity.class, "分娩后"), "分娩后");
        Ui.tap(reminder, "提醒分类");
        Ui.until(pick(reminder, ListSelectorActivity.class, "断奶"), "断奶");
        Ui.type(reminder, "提醒名称", "断奶提醒");
        Ui.type(reminder, "提醒时间", "25");
        Ui.tap(reminder, "开启提醒");
        Ui.tap(reminder, "提交");
        for (int i = 0; i < 100 && !reminder.isFinishing(); i++) StartApp.step(reminder);
        Request sent = last("action", "add_reminder");
        assertEquals("断奶提醒", sent.param("reminder_name"));
        assertEquals("2", sent.param("reminder_time_cate_id"));
        assertEquals("4", sent.param("reminder_cate_id"));
        assertEquals("1", sent.param("status"));

        Ui.tap(setup, "免疫程序");
        Ui.until(setup, "猪瘟疫苗");
        mark = Shop.mark();
        Ui.touch(setup, "添加");
        Activity program = Ui.until(until(setup, MpfMianYicxEditActivity.class), "免疫项目");
        TestServer.sent(program, mark, "act", "program_cate");
        StartApp.step(program);  // its reply in, as for the reminder
        Ui.tap(program, "时间类型");
        Ui.until(pick(program, ListSelectorActivity.class, "配种后"), "配种后");
        Ui.tap(program, "提交");
        assertEquals("免疫项目不能为空", ShadowToast.getTextOfLatestToast());
        Ui.tap(program, "免疫项目");
        Ui.until(pick(program, ListSelectorActivity.class, "蓝耳"), "蓝耳");
        Ui.type(program, "免疫时间", "30");
        Ui.tap(program, "启用");
        Ui.tap(program, "提交");
        for (int i = 0; i < 100 && !program.isFinishing(); i++) StartApp.step(program);
        sent = last("action", "add_immune");
        assertEquals("蓝耳", sent.param("program_name"));
        assertEquals("6", sent.param("program_illness"));
        assertEquals("1", sent.param("program_time_cate"));
        assertEquals("30", sent.param("program_days"));
        assertEquals("1", sent.param("status"));
        assertEquals("0", sent.param("is_add"));
        assertEquals("程序已添加", ShadowToast.getTextOfLatestToast());
    }
}
