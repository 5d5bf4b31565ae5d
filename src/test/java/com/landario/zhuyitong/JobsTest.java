package com.landario.zhuyitong;

import android.app.Activity;
import android.content.Intent;

import com.landario.zhuyitong.base.AreaSelectorOfBBSActivity;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.function.Predicate;

import zyt.stub.server.Request;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The jobs board: job openings and résumés listed, filtered and opened; a job opening posted; the user's résumé created or edited. */
@RunWith(RobolectricTestRunner.class)
public class JobsTest {
    /** Every list, detail, type list and post of the board goes to aljzp.php?mod=list (its "type" tells them apart), so one file answers them all. */
    static final String BOARD = "bbs_source_plugin_zywx_rpc_aljzp.php__mod=list.json";
    static final String OPENINGS = "{\"code\":1,\"total_page\":1,\"data\":["
            + "{\"id\":\"11\",\"pos\":\"配种员\",\"xueli\":\"中专\",\"zujin_name\":\"5000-8000\",\"piggery_name\":\"牧原三场\",\"city\":\"南阳\"},"
            + "{\"id\":\"12\",\"pos\":\"兽医\",\"xueli\":\"大专\",\"zujin_name\":\"8000以上\",\"piggery_name\":\"温氏二场\",\"city\":\"肇庆\"}]}";
    static final String RESUMES = "{\"code\":1,\"total_page\":1,\"data\":["
            + "{\"uid\":\"21\",\"name\":\"张三\",\"experience\":\"1-3年\",\"pos_name\":\"饲养员\",\"age\":\"28\",\"xueli\":\"高中\",\"school\":\"农校\",\"city\":\"郑州\"},"
            + "{\"uid\":\"22\",\"name\":\"李四\",\"experience\":\"3-5年\",\"pos_name\":\"兽医\",\"age\":\"33\",\"xueli\":\"大专\",\"school\":\"河南牧专\",\"city\":\"洛阳\"}]}";
    static final String TYPES = "{\"code\":1,\"data\":[{\"id\":\"1\",\"subject\":\"生产技术\",\"subid\":\"5,6\",\"gangwei\":[\"配种员\",\"饲养员\"]},"
            + "{\"id\":\"2\",\"subject\":\"管理\",\"subid\":\"7\",\"gangwei\":[\"场长\"]}]}";

    @BeforeClass
    public static void server() throws Exception {
        TestServer.start();
        TestServer.reply("bbs_source_plugin_zywx_rpc_aljzp.php__mod=work_nx.json", "{\"code\":1,\"data\":{\"1\":\"1-3年\",\"2\":\"3-5年\",\"3\":\"5年以上\"}}");
        TestServer.reply("bbs_source_plugin_zywx_rpc_aljzp.php__mod=pay.json", "{\"code\":1,\"data\":{\"1\":\"3000-5000\",\"2\":\"5000-8000\"}}");
        TestServer.reply("bbs_source_plugin_zywx_rpc_getsetting.php__op=xueli.json", "{\"code\":1,\"data\":{\"1\":\"高中\",\"2\":\"大专\",\"3\":\"本科\"}}");
        TestServer.reply("bbs_source_plugin_zywx_rpc_getsetting.php__op=district.json", "{\"code\":\"1\",\"data\":[{\"id\":\"41\",\"name\":\"河南\"},{\"id\":\"37\",\"name\":\"山东\"}]}");
    }

    @Before
    public void loggedIn() {
        RuntimeEnvironment.getApplication().getSharedPreferences("login", 0).edit().putString("uid", "5").putString("uname", "养猪人").commit();
    }

    static Request last(Predicate<Request> which) throws Exception {
        return TestServer.start().requests().stream().filter(which).reduce((a, b) -> b).orElse(null);
    }

    static boolean board(Request r) {
        return r.path.endsWith("/aljzp.php") && "list".equals(r.param("mod"));
    }

    /** Opens a picker by its field, picks the row showing this word and hands the result back. */
    static void pick(Activity form, String field, String word) throws Exception {
        Ui.tap(form, field);
        Activity list = LoginTest.next(form);
        SettingsTest.tapRow(Ui.until(list, word), word);
        TradeTest.back(form, list);
    }

    /** Openings are listed; 我的 asks for the user's own; one opens, shows its details and calls the number after asking; a refused list shows the server's word; 职位 lists the openings of the type picked. */
    @Test
    public void jobOpeningsAreListedFilteredOpenedAndCalled() throws Exception {
        TestServer.reply(BOARD, OPENINGS);
        Activity board = Ui.until(Shop.open(QZZPSuperMainActivity.class), "配种员");
        assertTrue(Ui.shows(board, "温氏二场"));
        assertEquals("1", last(r -> board(r) && "find_works".equals(r.param("type"))).param("page"));

        Ui.tap(board, "我的");
        Request mine = SettingsTest.asked(board, 1, r -> board(r) && "5".equals(r.param("uid")));
        assertEquals("find_works", mine.param("type"));

        TestServer.reply(BOARD, "{\"code\":1,\"data\":{\"title\":\"兽医\",\"updatetime\":\"2024-05-01\",\"pay\":\"8000以上\",\"renshu\":\"2\",\"xueli\":\"大专\","
                + "\"experience\":\"3年\",\"content\":\"负责猪群保健\",\"gongsi\":\"温氏二场\",\"livestock\":\"5000头\",\"city\":\"肇庆\",\"condition\":\"包食宿\","
                + "\"uid\":\"30\",\"phone\":\"13812345678 0758-1234567\"}}");
        Ui.tap(board, "兽医");
        Activity detail = LoginTest.next(board);
        assertEquals(FindJobListDetailActivity.class, detail.getClass());
        assertEquals("12", detail.getIntent().getStringExtra("id"));
        Ui.until(detail, "温氏二场");
        assertTrue(Ui.shows(detail, "发布时间 : 2024-05-01"));
        assertTrue(Ui.shows(detail, "大专 , 3年"));
        Ui.find(detail, "负责猪群保健");
        assertEquals("12", last(r -> "detail_works".equals(r.param("type"))).param("id"));
        Ui.tap(detail, "电话");
        Ui.tap(Ui.until(detail, "确定给：13812345678打电话?"), "确定");
        Intent call = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:13812345678", call.getDataString());

        TestServer.reply(BOARD, "{\"code\":0,\"message\":\"附近暂无招聘\"}");
        Ui.tap(board, "附近");
        SettingsTest.toast("附近暂无招聘");

        TestServer.reply(BOARD, TYPES);
        Ui.tap(board, "职位");
        Activity types = LoginTest.next(board);
        Ui.tap(Ui.until(types, "管理"), "管理");
        TestServer.reply(BOARD, "{\"code\":1,\"total_page\":1,\"data\":[{\"id\":\"13\",\"pos\":\"场长\",\"xueli\":\"本科\",\"zujin_name\":\"8000以上\",\"piggery_name\":\"新希望一场\",\"city\":\"成都\"}]}");
        SettingsTest.tapRow(types, "场长");
        TradeTest.back(board, types);
        Request byType = SettingsTest.asked(board, 1, r -> board(r) && r.param("pos_name") != null);
        assertEquals("管理", byType.param("pos_name"));
        assertEquals("场长", byType.param("pos1_name"));
        Ui.until(board, "新希望一场");
        assertFalse(Ui.shows(board, "温氏二场"));
    }

    /** Résumés are listed on their tab, filtered by the experience picked, and one opens with its details. */
    @Test
    public void resumesAreListedFilteredAndOpened() throws Exception {
        TestServer.reply(BOARD, RESUMES);
        Activity board = Shop.open(QZZPSuperMainActivity.class);
        Ui.tap(board, "看简历");
        Shop.frames(board);  // the pager slides to its page as frames are drawn
        Ui.until(board, "李四");
        assertTrue(Ui.shows(board, "河南牧专"));
        LoginTest.settle(board);

        pick(board, "工作经验", "3-5年");
        Request filtered = SettingsTest.asked(board, 1, r -> board(r) && r.param("work_nx") != null);
        assertEquals("find_people", filtered.param("type"));
        assertEquals("2", filtered.param("work_nx"));

        TestServer.reply(BOARD, "{\"code\":1,\"data\":{\"name\":\"李四\",\"updatetime\":\"2024-04-02\",\"gangwei\":\"兽医\",\"xueli\":\"大专\",\"sex\":\"男\","
                + "\"school\":\"河南牧专\",\"major\":\"动物医学\",\"enterprise\":\"正大猪场\",\"enterprise_major\":\"技术员\",\"my_introduction\":\"吃苦耐劳\","
                + "\"start_stoptime\":\"2015-2020\",\"area\":\"河南洛阳\",\"ymd\":\"1990-5-1\",\"work_nx\":\"3-5年\",\"uid\":\"22\",\"tel\":\"13912345678\"}}");
        Ui.until(board, "李四");
        Ui.tap(board, "李四");
        Activity detail = LoginTest.next(board);
        assertEquals(ResumeListDetailActivity.class, detail.getClass());
        assertEquals("the résumé is asked for by its owner", "22", detail.getIntent().getStringExtra("id"));
        Ui.until(detail, "动物医学");
        assertTrue(Ui.shows(detail, "( 男　1990-5-1　3-5年 )"));
        assertEquals("22", last(r -> "detail_people".equals(r.param("type"))).param("userid"));
    }

    /** 发布 → 招人才 opens the form; it refuses empty fields and a bad number, then posts the picks by their ids and the board reloads the user's own openings. */
    @Test
    public void aJobOpeningIsPostedFromTheBoard() throws Exception {
        TestServer.reply(BOARD, OPENINGS);
        Activity board = Ui.until(Shop.open(QZZPSuperMainActivity.class), "配种员");
        Ui.tap(board, "发布");
        Ui.tap(board, "招人才");
        Activity form = LoginTest.next(board);
        assertEquals(SubmitZhaoPinActivity.class, form.getClass());
        LoginTest.settle(form);
        Ui.tap(form, "提交");
        SettingsTest.toast("请检查是否有未填写或格式是否正确");

        Ui.type(form, "招聘标题", "招聘配种员两名");
        TestServer.reply(BOARD, TYPES);
        Ui.tap(form, "求职类型");
        Activity types = LoginTest.next(form);
        Ui.tap(Ui.until(types, "生产技术"), "生产技术");
        SettingsTest.tapRow(types, "饲养员");
        TradeTest.back(form, types);
        assertTrue(Ui.shows(form, "生产技术 饲养员"));
        Ui.tap(form, "所在城市");
        Activity area = LoginTest.next(form);
        assertEquals(AreaSelectorOfBBSActivity.class, area.getClass());
        for (int level = 1; level <= 3; level++) {
            SettingsTest.asked(area, level, r -> "district".equals(r.param("op")));
            SettingsTest.tapRow(Ui.until(area, "河南"), "河南");
        }
        TradeTest.back(form, area);
        pick(form, "学历要求", "大专");
        pick(form, "工作经验", "5年以上");
        pick(form, "预算薪资", "5000-8000");
        Ui.type(form, "招聘人数", "2");
        Ui.type(form, "工作描述", "负责配种");
        Ui.type(form, "猪场名称", "牧原三场");
        Ui.type(form, "饲养规模", "3000头");
        Ui.tap(form, "食宿情况");
        Ui.tap(form, "空调");
        Ui.tap(form, "节日福利");
        Ui.tap(form, "确定");
        assertTrue(Ui.shows(form, "空调 , 节日福利"));
        Ui.type(form, "联系方式", "1381234");
        Ui.tap(form, "提交");
        SettingsTest.toast("手机号码不合法");

        TestServer.reply(BOARD, "{\"code\":1,\"message\":\"发布成功\"}");
        Ui.type(form, "1381234", "13812345678");
        Ui.tap(form, "提交");
        Request post = SettingsTest.asked(form, 1, r -> "post_job".equals(r.param("type")));
        assertEquals("招聘配种员两名", post.param("job[title]"));
        assertEquals("1", post.param("job[pos]"));
        assertEquals("6", post.param("job[pos1]"));
        assertEquals("饲养员", post.param("job[pos1_name]"));
        assertEquals("41", post.param("job[province]"));
        assertEquals("河南", post.param("job[county_name]"));
        assertEquals("2", post.param("job[xueli]"));
        assertEquals("3", post.param("job[work_nx]"));
        assertEquals("2", post.param("job[zujin]"));
        assertEquals("空调 , 节日福利", post.param("job[condition]"));
        assertEquals("13812345678", post.param("job[phone]"));
        SettingsTest.toast("发布成功");

        long before = TestServer.start().requests().stream().filter(r -> board(r) && "5".equals(r.param("uid"))).count();
        TradeTest.back(board, form);
        SettingsTest.asked(board, (int) before + 1, r -> board(r) && "5".equals(r.param("uid")));
    }

    /** The résumé form loads the user's résumé into its fields (编辑简历) and saves changes to the edit address; without one it creates (创建简历). */
    @Test
    public void myResumeIsLoadedEditedOrCreated() throws Exception {
        TestServer.reply(BOARD, "{\"code\":1,\"data\":{\"name\":\"王五\",\"pos\":\"1\",\"pos_name\":\"生产技术\",\"pos1\":\"5\",\"pos1_name\":\"配种员\","
                + "\"province\":\"41\",\"province_name\":\"河南\",\"city\":\"4101\",\"city_name\":\"郑州\",\"county\":\"\",\"county_name\":\"\","
                + "\"experience\":\"1-3年\",\"work_nx_id\":\"1\",\"xueli\":\"高中\",\"xueli_id\":\"1\",\"sex\":\"男\",\"ymd\":\"1995-3-8\",\"tel\":\"13712345678\","
                + "\"school\":\"农校\",\"major\":\"畜牧\",\"enterprise\":\"\",\"enterprise_major\":\"\",\"start_stoptime\":\"\",\"my_introduction\":\"\"}}");
        Activity form = Shop.open(SubmitResumeActivity.class);
        Ui.until(form, "王五");
        assertTrue(Ui.shows(form, "编辑简历"));
        assertTrue(Ui.shows(form, "生产技术 配种员"));
        assertTrue(Ui.shows(form, "河南 郑州"));
        Ui.type(form, "13712345678", "");
        Ui.tap(form, "编辑简历");
        SettingsTest.toast("带*为必填选项,请检查是否有未填写或格式是否正确");
        Ui.type(form, "联系电话*", "13712340000");
        TestServer.delivered();  // the schooling list comes in a reply of its own: before it, 学历 only says it failed
        pick(form, "高中", "本科");
        TestServer.reply(BOARD, "{\"code\":1,\"message\":\"修改成功\"}");
        Ui.tap(form, "编辑简历");
        Request saved = SettingsTest.asked(form, 1, r -> "1".equals(r.param("submit")) && "edit".equals(r.param("type")));
        assertEquals("王五", saved.param("job[name]"));
        assertEquals("13712340000", saved.param("job[tel]"));
        assertEquals("3", saved.param("job[xueli]"));
        assertEquals("5", saved.param("job[pos1]"));
        assertEquals("4101", saved.param("job[city]"));
        SettingsTest.toast("修改成功");
        assertTrue(form.isFinishing());

        TestServer.reply(BOARD, "{\"code\":0,\"message\":\"暂无简历\"}");
        Activity fresh = Ui.until(Shop.open(SubmitResumeActivity.class), "创建简历");
        Ui.type(fresh, "真实姓名*", "赵六");
        TestServer.reply(BOARD, TYPES);
        Ui.tap(fresh, "求职岗位*");
        Activity types = LoginTest.next(fresh);
        Ui.tap(Ui.until(types, "管理"), "管理");
        SettingsTest.tapRow(types, "场长");
        TradeTest.back(fresh, types);
        Ui.tap(fresh, "性别*");
        Ui.tap(fresh, "女");
        Ui.tap(fresh, "确定");
        assertTrue(Ui.shows(fresh, "女"));
        Ui.tap(fresh, "创建简历");
        SettingsTest.toast("带*为必填选项,请检查是否有未填写或格式是否正确");
        assertTrue("nothing is sent while fields are missing", last(r -> "create_resume".equals(r.param("type"))) == null);
    }
}
