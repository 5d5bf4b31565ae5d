package com.landario.zhuyitong;

import android.app.Activity;
import android.content.Intent;

import com.landario.zhuyitong.managepigfarm.*;
import com.landario.zhuyitong.managepigfarm.bean.JavaMpfMZJDBean;
import com.landario.zhuyitong.managepigfarm.eventbusbean.MpfRefresh;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import zyt.stub.server.Request;

import static com.landario.zhuyitong.TestServer.last;
import static com.landario.zhuyitong.Shop.login;
import static org.junit.Assert.assertEquals;

/** Pig-farm management: the herd (sows, boars, gilts), a pig's registration and its file. */
@RunWith(RobolectricTestRunner.class)
public class FarmHerdTest {

    static final String PIGS = "{\"code\":\"1\",\"total_page\":1,\"data\":["
            + "{\"id\":\"21\",\"eb_sn\":\"A01\",\"brand_name\":\"长白\",\"pigsty_name\":\"一号舍\",\"field\":\"3\",\"yctc\":\"2\",\"cate_name\":\"母猪\",\"status_name\":\"妊娠\",\"cate_id\":\"1\"},"
            + "{\"id\":\"22\",\"eb_sn\":\"A02\",\"brand_name\":\"大白\",\"pigsty_name\":\"二号舍\",\"field\":\"\",\"yctc\":\"0\",\"cate_name\":\"母猪\",\"status_name\":\"空怀\",\"cate_id\":\"1\"}]}";

    @BeforeClass
    public static void server() throws Exception {
        TestServer.start();
    }

    @Before
    public void user() throws Exception {
        fresh();
    }

    /**
     * Signs the user in; the screens of the last test leave the app's refresh events, and their requests still under
     * way are answered first, on the replies they were sent for (not on this test's).
     */
    static void fresh() throws Exception {
        TestServer.delivered();
        login();
        java.lang.reflect.Field bus = io.rong.eventbus.EventBus.class.getDeclaredField("defaultInstance");
        bus.setAccessible(true);
        bus.set(null, null);
    }

    static <T extends Activity> T open(Class<T> screen) {
        return Robolectric.buildActivity(screen).setup().get();
    }

    /** 母猪管理 lists the sows and searches them by ear tag; a sow opens her file, 编辑 her form, 添加 an empty form. */
    @Test
    public void theHerdIsListedSearchedAndOpened() throws Exception {
        TestServer.reply("bj_app_management.php__action=list_swinery.json", PIGS);
        Activity sows = Ui.until(open(MpfMZJDActivity.class), "耳号:A02(大白)");
        assertEquals("1", last("action", "list_swinery").param("cate_id"));
        Ui.until(sows, "一号舍(3)");
        Ui.until(sows, "已产2胎");

        TestServer.reply("bj_app_management.php__action=list_swinery.json", PIGS.substring(0, PIGS.indexOf(",{\"id\":\"22\"")) + "]}");
        Ui.type(sows, "请输入耳号搜索", "A01");
        for (int i = 0; i < 100 && Ui.shows(sows, "A02"); i++) StartApp.step(sows);
        assertEquals("A01", last("action", "list_swinery").param("search"));
        Ui.tap(sows, "取消");
        Ui.until(sows, "耳号:A02(大白)");

        Ui.tap(sows, "耳号:A02(大白)");
        Intent file = Shop.next();
        assertEquals(MpfMZJDDetialActivity.class.getName(), file.getComponent().getClassName());
        assertEquals("22", ((JavaMpfMZJDBean) file.getParcelableExtra("bean")).getId());
        assertEquals(1, file.getIntExtra("type", 0));
        Ui.tap(sows, "编辑");
        Intent edit = Shop.next();
        assertEquals(MpfMZJDEditActivity.class.getName(), edit.getComponent().getClassName());
        assertEquals(4, edit.getIntExtra("type", 0));
        Ui.touch(sows, "添加");
        assertEquals(1, Shop.next().getIntExtra("type", 0));

        // 公猪、后备母猪各按类别列出
        Activity boars = Ui.until(open(MpfGZGLActivity.class), "耳号:A01");
        assertEquals("3", last("action", "list_swinery").param("cate_id"));
        Ui.touch(boars, "添加");
        assertEquals(3, Shop.next().getIntExtra("type", 0));
        Ui.until(open(MpfHBGLActivity.class), "A01");
        assertEquals("2", last("action", "list_swinery").param("cate_id"));
    }

    static final String PENS = "{\"code\":\"1\",\"total_page\":1,\"data\":[{\"id\":\"5\",\"pigsty_name\":\"一号舍\"},{\"id\":\"6\",\"pigsty_name\":\"二号舍\"}]}";

    /** Starts a screen with these extras, as the app's callers do. */
    static <T extends Activity> T open(Class<T> screen, android.os.Bundle extras) {
        return Robolectric.buildActivity(screen, new Intent(RuntimeEnvironment.getApplication(), screen).putExtras(extras)).setup().get();
    }

    /** Picks a row of a list picker the form opened and hands its result back to the form. */
    static Activity pick(Activity form, Class<?> picker, String row) throws Exception {
        Activity list = Ui.until(Shop.until(form, picker), row);
        Ui.tap(list, row);
        return TradeTest.back(form, list);
    }

    /** A sow is registered with her pen, breed and state; an existing pig is deleted from her form. */
    @Test
    public void aPigIsRegisteredThenDeleted() throws Exception {
        TestServer.reply("bj_app_pig_setting.php__act=cultivation.json", "{\"code\":\"1\",\"data\":[\"长白\",\"大白\"]}");
        TestServer.reply("bj_app_pig_setting.php__act=boar_status.json", "{\"code\":\"1\",\"data\":[{\"id\":\"1\",\"name\":\"妊娠\"},{\"id\":\"2\",\"name\":\"空怀\"}]}");
        TestServer.reply("bj_app_management.php__action=list_pigsty.json", PENS);
        TestServer.reply("bj_app_management.php__action=add_swinery.json", "{\"code\":\"1\",\"message\":\"添加成功\"}");
        android.os.Bundle create = new android.os.Bundle();
        create.putInt("type", 1);
        Activity form = Ui.until(open(MpfMZJDEditActivity.class, create), "种母猪");
        Ui.tap(form, "提交");
        assertEquals("耳号不能为空", ShadowToast.getTextOfLatestToast());
        Ui.type(form, "耳号", "A03");
        Ui.tap(form, "提交");
        assertEquals("圈舍不能为空", ShadowToast.getTextOfLatestToast());
        Ui.tap(form, "圈舍");
        Ui.until(pick(form, MpfQuanSheSelectorActivity.class, "二号舍"), "二号舍");
        Ui.tap(form, "品种");
        Ui.until(pick(form, com.landario.zhuyitong.base.ListSelectorActivity.class, "大白"), "大白");
        Ui.tap(form, "提交");
        assertEquals("状态不能为空", ShadowToast.getTextOfLatestToast());
        Ui.tap(form, "状态");
        Ui.until(pick(form, com.landario.zhuyitong.base.ListSelectorActivity.class, "空怀"), "空怀日期");
        Ui.type(form, "已产胎次", "2");
        Ui.tap(form, "提交");
        for (int i = 0; i < 100 && !form.isFinishing(); i++) StartApp.step(form);
        Request sent = last("action", "add_swinery");
        assertEquals("A03", sent.param("eb_sn"));
        assertEquals("6", sent.param("pigsty"));
        assertEquals("大白", sent.param("brand_name"));
        assertEquals("2", sent.param("status"));
        assertEquals("1", sent.param("cate_id"));
        assertEquals("添加成功", ShadowToast.getTextOfLatestToast());

        TestServer.reply("bj_app_management.php__action=delete_swinery.json", "{\"code\":\"1\",\"message\":\"删除成功\"}");
        JavaMpfMZJDBean pig = new JavaMpfMZJDBean();
        pig.setId("21");
        pig.setEb_sn("A01");
        android.os.Bundle edit = new android.os.Bundle();
        edit.putInt("type", 4);
        edit.putParcelable("bean", pig);
        Activity file = Ui.until(open(MpfMZJDEditActivity.class, edit), "修改种猪档案");
        Ui.tap(file, "删除");
        for (int i = 0; i < 100 && !file.isFinishing(); i++) StartApp.step(file);
        assertEquals("21", last("action", "delete_swinery").param("id"));
    }

    /** A sow's file shows her card and her records tab by tab; a pregnant sow's card offers no mating but a pen move. */
    @Test
    public void aPigsFileShowsHerRecords() throws Exception {
        TestServer.reply("bj_app_management.php__action=list_peizhong.json", "{\"code\":\"1\",\"total_page\":1,\"data\":["
                + "{\"mating_date\":\"2026-03-02\",\"taici\":\"1\",\"now_status_name\":\"妊娠\",\"first_boar\":\"G01\",\"second_boar\":\"G02\",\"third_boar\":\"\",\"staff_name\":\"张三\",\"mating_mode_name\":\"本交\"},"
                + "{\"mating_date\":\"2025-09-12\",\"taici\":\"0\",\"now_status_name\":\"哺乳\",\"first_boar\":\"G03\",\"second_boar\":\"\",\"third_boar\":\"\",\"staff_name\":\"李四\",\"mating_mode_name\":\"人工授精\"}]}");
        TestServer.reply("bj_app_management.php__action=list_giveBirth.json", "{\"code\":\"1\",\"total_page\":1,\"data\":["
                + "{\"yctc\":\"1\",\"mating_date\":\"2025-09-12\",\"delivery_date\":\"2026-01-05\",\"total_nums\":\"12\",\"litter_weight\":\"1.4\",\"effective_nums\":\"11\"},"
                + "{\"yctc\":\"0\",\"mating_date\":\"2025-01-10\",\"delivery_date\":\"2025-05-04\",\"total_nums\":\"9\",\"litter_weight\":\"1.3\",\"effective_nums\":\"9\"}]}");
        JavaMpfMZJDBean pig = new JavaMpfMZJDBean();
        pig.setId("21");
        pig.setEb_sn("A01");
        pig.setStatus_name("妊娠");
        pig.setBrand_name("长白");
        android.os.Bundle extras = new android.os.Bundle();
        extras.putParcelable("bean", pig);
        extras.putInt("type", 1);
        Activity file = Ui.until(open(MpfMZJDDetialActivity.class, extras), "母猪档案详情页");
        Ui.until(file, "耳号:A01");
        Ui.until(file, "品种:长白");
        Ui.until(file, "首配公猪:G01");
        Ui.until(file, "第2胎");
        assertEquals("21", last("action", "list_peizhong").param("sow_id"));
        Ui.tap(file, "分娩记录");
        Ui.until(file, "总产仔:12");
        assertEquals("21", last("action", "list_giveBirth").param("snow_id"));
        assertEquals(false, Ui.shows(file, "配种登记"));
        assertEquals(false, Ui.shows(file, "添加"));
        TestServer.reply("bj_app_management.php__action=list_gestation.json", "{\"code\":\"1\",\"total_page\":1,\"data\":["
                + "{\"status_name\":\"阴性\",\"taici\":\"2\",\"remark\":\"已复检\",\"gestation_time\":\"2026-03-25\"}]}");
        Ui.tap(file, "妊检记录");
        Ui.until(file, "备注:已复检");
        assertEquals("21", last("action", "list_gestation").param("snow"));
        // A pregnancy check found her empty: the card reloads and offers a mating again.
        TestServer.reply("bj_app_management.php__action=detail_swinery.json", "{\"code\":\"1\",\"data\":"
                + "{\"id\":\"21\",\"eb_sn\":\"A01\",\"brand_name\":\"长白\",\"status_name\":\"空胎\",\"cate_id\":\"1\"}}");
        io.rong.eventbus.EventBus.getDefault().post(new MpfRefresh(MpfRefresh.Companion.getTYPE_RSMZ_GLTX()));
        Ui.until(file, "配种登记");
        Ui.tap(file, "转舍登记");
        Intent move = Shop.next();
        assertEquals(MpfZSDJEditActivity.class.getName(), move.getComponent().getClassName());
    }
}
