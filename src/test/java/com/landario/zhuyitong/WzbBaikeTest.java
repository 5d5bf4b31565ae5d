package com.landario.zhuyitong;

import android.app.Activity;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import zyt.stub.server.Request;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The pig-disease encyclopedia (its tab on the Q&A home, an entry, an attribute page) and vet hospitals (finding one, certifying one). */
@RunWith(RobolectricTestRunner.class)
public class WzbBaikeTest {
    static final String RPC = WzbQuestionTest.RPC;
    static final String BAIKE = "bbs_source_plugin_zywx_rpc_zhuyouquan.php__mod=baike__act=";
    static final String HOSPITALS = "{\"code\":\"1\",\"data\":{\"totalpage\":1,\"0\":["
            + "{\"id\":\"71\",\"hospital_name\":\"金水兽医院\",\"username\":\"赵院长\",\"city\":\"郑州\",\"county\":\"金水区\",\"professional\":\"猪病\",\"juli\":\"3km\"},"
            + "{\"id\":\"72\",\"hospital_name\":\"中原动物医院\",\"username\":\"钱医生\",\"city\":\"郑州\",\"county\":\"中原区\",\"professional\":\"禽病\",\"juli\":\"8km\"}]}}";

    @BeforeClass
    public static void server() throws Exception {
        WzbQuestionTest.server();
        TestServer.reply(BAIKE + "list.json", "{\"code\":\"1\",\"data\":[{\"title\":\"传染病\",\"baike\":["
                + "{\"title\":\"猪瘟\",\"seourl\":\"baike-zhuwen.html\"},{\"title\":\"蓝耳病\",\"seourl\":\"baike-laner.html\"}]},"
                + "{\"title\":\"寄生虫病\",\"baike\":[{\"title\":\"蛔虫病\",\"seourl\":\"baike-huichong.html\"}]}]}");
        TestServer.reply(BAIKE + "detail.json", "{\"code\":\"1\",\"data\":{\"title\":\"蓝耳病\",\"desc\":\"猪繁殖与呼吸综合征\",\"tiwen\":\"40-41度\"}}");
        TestServer.reply(BAIKE + "attr.json", "{\"code\":\"1\",\"data\":{\"desc\":\"高热的病有这些\",\"xg\":[{\"title\":\"猪瘟\",\"content\":\"持续高热，皮肤出血点\"},{\"title\":\"猪丹毒\",\"content\":\"皮肤出现疹块\"}]}}");
        TestServer.reply(RPC + "shou_list.json", HOSPITALS);
        TestServer.reply("bbs_source_plugin_zywx_rpc_getsetting.php__op=dfzc.json", "{\"code\":\"1\",\"data\":[\"猪病\",\"禽病\",\"牛羊病\"]}");
        TestServer.reply(RPC + "shou_detail.json", "{\"code\":\"1\",\"data\":{\"store\":\"\",\"shelf\":\"\",\"license_img\":\"\",\"hospital_name\":\"金水兽医院\","
                + "\"city\":\"郑州\",\"area\":\"金水路1号\",\"legal_person\":\"赵院长\",\"diagnosis\":\"猪病诊疗\",\"services\":\"\",\"introduction\":\"三十年老院\","
                + "\"professional\":\"猪病\",\"username\":\"赵院长\",\"phone\":\"13712345678\"}}");
        TestServer.reply("bbs_source_plugin_zywx_rpc_getsetting.php__op=zldw.json", "{\"code\":\"1\",\"data\":[\"猪病诊疗\",\"禽病诊疗\"]}");
        TestServer.reply("bbs_source_plugin_zywx_rpc_getsetting.php__op=fwfw.json", "{\"code\":\"1\",\"data\":[\"上门出诊\",\"兽药销售\"]}");
        TestServer.reply(RPC + "shou_insert.json", "{\"code\":\"1\",\"message\":\"申请已提交\",\"data\":\"\"}");
        TestServer.reply(BAIKE + "season.json", "{\"code\":\"1\",\"data\":[{\"title\":\"当季高发\",\"baike\":[]}]}");
    }

    @Before
    public void login() throws Exception {
        new WzbQuestionTest().login();
    }

    @Test
    public void theEncyclopediaTabListsDiseasesBySectionAndOpensOne() throws Exception {
        Activity home = Ui.until(WzbQuestionTest.home(), "猪病问答");
        Ui.tap(home, "猪病百科");
        home = Ui.until(home, "蓝耳病");
        assertTrue(Ui.shows(home, "传染病"));
        Ui.tap(home, "蓝耳病");
        Activity entry = Ui.until(StartApp.step(home), "猪繁殖与呼吸综合征");
        assertEquals("com.landario.zhuyitong.kdf.DiseaseNewListToItemListActivity", entry.getClass().getName());
        assertEquals("baike-laner.html", TestServer.last("act", "detail").param("baike_info"));
        assertTrue(Ui.shows(entry, "40-41度"));
        Ui.until(entry, "仔猪腹泻怎么治");
        assertEquals("the entry's related questions", "蓝耳病", TestServer.last("act", "list").param("keywords"));
        Ui.tap(entry, "问猪病");
        assertEquals("com.landario.zhuyitong.kdf.AskDiseaseActivity", StartApp.step(entry).getClass().getName());
    }

    @Test
    public void anEncyclopediaAttributePageOpensItsEntriesOneByOne() throws Exception {
        // nothing in the app opens this page: it is started as its host would, with its title and key
        android.content.Intent intent = new android.content.Intent(RuntimeEnvironment.getApplication(), com.landario.zhuyitong.kdf.DiseaseDetialActivity.class)
                .putExtra("title", "高热").putExtra("url", "gaore");
        Activity page = Ui.until(org.robolectric.Robolectric.buildActivity(com.landario.zhuyitong.kdf.DiseaseDetialActivity.class, intent).setup().get(), "猪丹毒");
        assertEquals("gaore", TestServer.last("act", "attr").param("baike_attr"));
        assertTrue(Ui.shows(page, "高热的病有这些"));
        assertTrue("entries start folded", !Ui.shows(page, "皮肤出现疹块"));
        Ui.tap(page, "猪丹毒");
        assertTrue(Ui.shows(page, "皮肤出现疹块"));
        Ui.tap(page, "猪丹毒");
        assertTrue(!Ui.shows(page, "皮肤出现疹块"));
    }

    @Test
    public void findingAVetHospitalFiltersByAreaSpecialtyAndNearbyAndOpensOne() throws Exception {
        // opened as the pig-friends home's header opens it, with the user's province
        android.content.Intent intent = new android.content.Intent(RuntimeEnvironment.getApplication(), com.landario.zhuyitong.kdf.FindHospitalActivity.class)
                .putExtra("province", "河南省");
        Activity list = Ui.until(org.robolectric.Robolectric.buildActivity(com.landario.zhuyitong.kdf.FindHospitalActivity.class, intent).setup().get(), "中原动物医院");
        assertEquals("河南省", TestServer.last("act", "shou_list").param("province"));
        assertTrue(Ui.shows(list, "3km"));

        Ui.tap(list, "附近");
        for (int i = 0; i < 40 && !"near".equals(TestServer.last("act", "shou_list").param("near")); i++) StartApp.step(list);
        assertEquals("near", TestServer.last("act", "shou_list").param("near"));

        Ui.tap(list, "专业");
        SettingsTest.tapRow(list, "禽病");
        for (int i = 0; i < 40 && !"禽病".equals(TestServer.last("act", "shou_list").param("dfzc")); i++) StartApp.step(list);
        assertEquals("禽病", TestServer.last("act", "shou_list").param("dfzc"));

        Ui.until(list, "金水兽医院");
        SettingsTest.tapRow(list, "金水兽医院");
        Activity detail = Ui.until(StartApp.step(list), "三十年老院");
        assertEquals("71", TestServer.last("act", "shou_detail").param("aid"));
        assertTrue(Ui.shows(detail, "猪病诊疗"));
        assertTrue("a field the hospital left empty is not shown", !Ui.shows(detail, "经营服务范围"));
        assertTrue(Ui.shows(detail, "13712345678"));
    }

    /** A page of ten hospitals named for it, of a list of three pages, under the keys the list screen reads. */
    static String hospitals(String page, String listKey, String totalKey) {
        StringBuilder rows = new StringBuilder();
        for (int i = 1; i <= 10; i++) rows.append(i > 1 ? "," : "").append("{\"id\":\"").append(i).append("\",\"hospital_name\":\"第").append(page).append("页医院").append(i).append("\"}");
        return "{\"code\":1,\"message\":\"\",\"data\":{\"" + totalKey + "\":\"3\",\"" + listKey + "\":[" + rows + "]}}";
    }

    /** Swipes the hospital list on, as a person reading down it does, until it has asked for more hospitals after the marked requests. */
    static Request more(Activity list, int after) throws Exception {
        for (int i = 0; i < 20 && TestServer.last(after, "act", "shou_list") == null; i++) Ui.swipe(list, 0.8f, 0.2f);
        return TestServer.last(after, "act", "shou_list");
    }

    @Test
    public void aFilterLeftUnpickedKeepsTheHospitalListPagingOn() throws Exception {
        try {
            TestServer.reply(RPC + "shou_list.json", hospitals("1", "0", "totalpage"));
            android.content.Intent intent = new android.content.Intent(RuntimeEnvironment.getApplication(), com.landario.zhuyitong.kdf.FindHospitalActivity.class)
                    .putExtra("province", "河南省");
            Activity list = Ui.until(org.robolectric.Robolectric.buildActivity(com.landario.zhuyitong.kdf.FindHospitalActivity.class, intent).setup().get(), "第1页医院1");
            TestServer.reply(RPC + "shou_list.json", hospitals("2", "0", "totalpage"));
            assertEquals("2", more(list, TestServer.start().requests().size()).param("page"));
            for (int i = 0; i < 10; i++) StartApp.step(list);  // page 2's rows come

            // the area picker is left with no area picked: the list, and the pages it goes on with, stay as they were
            Ui.tap(list, "地区");
            android.content.Intent area = org.robolectric.Shadows.shadowOf(list).getNextStartedActivityForResult().intent;
            org.robolectric.Shadows.shadowOf(list).receiveResult(area, Activity.RESULT_CANCELED, null);
            TestServer.reply(RPC + "shou_list.json", hospitals("3", "0", "totalpage"));
            Request next = more(list, TestServer.start().requests().size());
            assertEquals("3", next.param("page"));
            assertEquals("河南省", next.param("province"));

            // so is the specialty chooser closed with no specialty picked
            Ui.tap(list, "附近");
            for (int i = 0; i < 40 && !"near".equals(TestServer.last("act", "shou_list").param("near")); i++) StartApp.step(list);
            for (int i = 0; i < 10; i++) StartApp.step(list);
            Ui.tap(list, "专业");
            Ui.tap(list, "收起");
            next = more(list, TestServer.start().requests().size());
            assertEquals("2", next.param("page"));
            assertEquals("near", next.param("near"));
        } finally {
            TestServer.reply(RPC + "shou_list.json", HOSPITALS);
        }
    }

    /** Pulls the hospital list's footer up until it has asked for this page, or said it has none; true when it asked. */
    static boolean pulled(Activity list, String page) throws Exception {
        for (int i = 0; i < 10; i++) {
            Ui.swipe(list, 0.8f, 0.2f);
            for (int j = 0; j < 40; j++) {
                if (TestServer.start().requests().stream().anyMatch(r -> r.toString().contains("find_hospital/page-" + page + "__"))) return true;
                if ("最后一页了".equals(org.robolectric.shadows.ShadowToast.getTextOfLatestToast())) return false;
                StartApp.step(list);
            }
        }
        return false;
    }

    @Test
    public void theOlderHospitalListPagesOnToItsLastPage() throws Exception {
        // nothing in the app opens this older list now: it is started as its caller would, on a server list of three pages
        TestServer.reply("hospital_.json", hospitals("1", "list", "zywy_totalpage"));
        TestServer.reply("forum_bbs_source_plugin_zywx_rpc_getsetting.php__op=dfzc.json", "{\"code\":\"1\",\"data\":[\"猪病\",\"禽病\"]}");
        Activity list = Ui.until(org.robolectric.Robolectric.buildActivity(HospitalListActivity.class).setup().get(), "第1页医院1");
        for (String page : new String[]{"2", "3"}) {
            TestServer.reply("hospital_.json", hospitals(page, "list", "zywy_totalpage"));
            assertTrue("page " + page + " is asked for", pulled(list, page));
            Ui.until(list, "第" + page + "页医院1");
        }
        assertTrue("no page after the third", !pulled(list, "4"));

        // a specialty picked, then the list pulled down afresh: its first page comes as at the start, and so does the page after it
        TestServer.reply("hospital_.json", hospitals("1", "list", "zywy_totalpage"));
        int before = TestServer.start().requests().size();
        Ui.tap(list, "专业");
        SettingsTest.tapRow(list, "猪病");
        for (int i = 0; i < 40 && TestServer.start().requests().size() == before; i++) StartApp.step(list);
        assertTrue(TestServer.start().requests().get(before).toString().contains("__professional-猪病"));
        for (int i = 0; i < 10; i++) StartApp.step(list);  // its rows come
        Ui.until(list, "第1页医院1");
        before = TestServer.start().requests().size();
        for (int i = 0; i < 10 && TestServer.start().requests().size() == before; i++) {
            Ui.swipe(list, 0.2f, 0.8f);
            for (int j = 0; j < 40 && TestServer.start().requests().size() == before; j++) StartApp.step(list);
        }
        assertTrue(TestServer.start().requests().get(before).toString().contains("find_hospital/page-1__latx-"));
        for (int i = 0; i < 10; i++) StartApp.step(list);  // its rows come
        Ui.until(list, "第1页医院1");
        TestServer.reply("hospital_.json", hospitals("2", "list", "zywy_totalpage"));
        before = TestServer.start().requests().size();
        for (int i = 0; i < 10 && TestServer.start().requests().size() == before; i++) {
            Ui.swipe(list, 0.8f, 0.2f);
            for (int j = 0; j < 40 && TestServer.start().requests().size() == before; j++) StartApp.step(list);
        }
        String next = TestServer.start().requests().get(before).toString();
        assertTrue(next, next.contains("find_hospital/page-2__") && !next.contains("professional"));
        Ui.until(list, "第2页医院1");

        // nearest, an area or a specialty picked, and no hospital comes back or the reply fails: the rows go, and the list still moves
        String none = "{\"code\":1,\"message\":\"\",\"data\":{\"zywy_totalpage\":\"0\",\"list\":[]}}";
        String[][] sorts = {{"附近", none}, {"地区", "{\"code\":0,\"message\":\"暂无分院\"}"}, {"专业", none}};
        for (String[] sort : sorts) {
            sort(list, sort[0].equals("专业") ? "地区" : "专业", hospitals("1", "list", "zywy_totalpage"));
            Ui.until(list, "第1页医院1");
            sort(list, sort[0], sort[1]);
            Ui.swipe(list, 0.8f, 0.2f);
            assertTrue(sort[0], !Ui.shows(list, "页医院"));
        }
    }

    /** Sorts the hospital list by 附近, by 专业 (猪病) or by 地区 (河南省 郑州市) with this reply, and steps until it is in. */
    static void sort(Activity list, String by, String reply) throws Exception {
        TestServer.reply("hospital_.json", reply);
        int before = TestServer.start().requests().size();
        Ui.tap(list, by);
        if (by.equals("专业")) SettingsTest.tapRow(list, "猪病");
        if (by.equals("地区")) {
            android.content.Intent area = org.robolectric.Shadows.shadowOf(list).getNextStartedActivityForResult().intent;
            org.robolectric.Shadows.shadowOf(list).receiveResult(area, Activity.RESULT_OK, new android.content.Intent().putExtra("area", "河南省 郑州市"));
        }
        for (int i = 0; i < 40 && TestServer.start().requests().size() == before; i++) StartApp.step(list);
        for (int i = 0; i < 10; i++) StartApp.step(list);
    }

    /** Picks the items with these words in the multi-choice dialog on screen, then confirms. */
    static void choose(Activity activity, String... words) {
        for (String word : words) SettingsTest.tapRow(activity, word);
        Ui.tap(activity, "确定");
    }

    @Test
    public void certifyingAVetHospitalNeedsTheStarredFieldsAndSendsThem() throws Exception {
        android.content.Intent intent = new android.content.Intent(RuntimeEnvironment.getApplication(), com.landario.zhuyitong.kdf.FindHospitalActivity.class);
        Activity list = Ui.until(org.robolectric.Robolectric.buildActivity(com.landario.zhuyitong.kdf.FindHospitalActivity.class, intent).setup().get(), "金水兽医院");
        Ui.tap(list, "认证兽医院");
        Activity apply = StartApp.step(list);
        assertEquals("com.landario.zhuyitong.kdf.ApplyHospitalActivity", apply.getClass().getName());
        for (int i = 0; i < 20; i++) StartApp.step(apply);
        Ui.tap(apply, "提交");
        assertEquals("请选择带*选项", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());

        Ui.type(apply, "联系人", "赵院长");
        Ui.type(apply, "医院名称", "金水兽医院");
        Ui.type(apply, "地址", "金水路1号");
        Ui.type(apply, "手机号", "13712345678");
        Ui.tap(apply, "兽医职称");
        android.content.Intent picker = org.robolectric.Shadows.shadowOf(apply).getNextStartedActivityForResult().intent;
        assertEquals("兽医职称", picker.getBundleExtra("b").getString("title"));
        org.robolectric.Shadows.shadowOf(apply).receiveResult(picker, Activity.RESULT_OK, new android.content.Intent().putExtra("pay_name", "执业兽医师"));
        Ui.tap(apply, "所属区域");
        android.content.Intent area = org.robolectric.Shadows.shadowOf(apply).getNextStartedActivityForResult().intent;
        org.robolectric.Shadows.shadowOf(apply).receiveResult(area, Activity.RESULT_OK, new android.content.Intent().putExtra("valueList", new String[]{"河南", "郑州", "金水区"}));
        Ui.tap(apply, "诊疗范围");
        choose(apply, "猪病诊疗", "禽病诊疗");
        Ui.tap(apply, "经营服务范围");
        choose(apply, "上门出诊");

        Ui.tap(apply, "提交");
        WzbQuestionTest.untilSent(apply, "act", "shou_insert");
        zyt.stub.server.Request sent = TestServer.last("act", "shou_insert");
        assertEquals("赵院长", sent.param("username"));
        assertEquals("金水兽医院", sent.param("hospital_name"));
        assertEquals("执业兽医师", sent.param("professional"));
        assertEquals("郑州", sent.param("city"));
        assertEquals("金水区", sent.param("county"));
        assertEquals("猪病诊疗 + 禽病诊疗", sent.param("diagnosis"));
        assertEquals("上门出诊", sent.param("services"));
        assertEquals("13712345678", sent.param("phone"));
        assertEquals("申请已提交", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        assertTrue(apply.isFinishing());
    }
}
