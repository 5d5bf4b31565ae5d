package com.landario.zhuyitong;

import android.app.Activity;
import android.content.Intent;

import com.landario.zhuyitong.base.AreaSelectorOfBjActivity;
import com.landario.zhuyitong.managepigfarm.*;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import zyt.stub.server.Request;

import static com.landario.zhuyitong.TradeTest.back;
import static com.landario.zhuyitong.TestServer.count;
import static com.landario.zhuyitong.TestServer.last;
import static com.landario.zhuyitong.Shop.login;
import static com.landario.zhuyitong.Shop.until;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** Pig-farm management: the farm profile and the hub of its modules. */
@RunWith(RobolectricTestRunner.class)
public class FarmTest {

    @BeforeClass
    public static void server() throws Exception {
        TestServer.start();
        TestServer.reply("bj_app_pig_setting.php__act=cultivation.json", "{\"code\":\"1\",\"data\":[\"长白\",\"大白\",\"杜洛克\"]}");
    }

    /** A user with no farm gets an empty form; the farm is created with its area and breeds, then the hub opens. */
    @Test
    public void aFarmIsCreatedThenEdited() throws Exception {
        login();
        TestServer.reply("bj_app_management.php__action=select_piggery.json", "{\"code\":\"1\",\"data\":{}}");
        TestServer.reply("bj_app_index.php__act=getarea.json",
                "{\"code\":\"1\",\"data\":[{\"id\":\"41\",\"name\":\"河南\"},{\"id\":\"4101\",\"name\":\"郑州\"},{\"id\":\"410122\",\"name\":\"中牟\"}]}");
        TestServer.reply("bj_app_management.php__action=create_piggery.json", "{\"code\":\"1\",\"message\":\"创建成功\"}");
        Activity form = Robolectric.buildActivity(MpfCreatZCActivity.class).setup().get();

        Ui.tap(Ui.until(form, "创建猪场管理服务"), "创建猪场管理服务");
        assertEquals("所在地区不能为空", ShadowToast.getTextOfLatestToast());
        Ui.tap(form, "所在地区");
        Activity area = until(form, AreaSelectorOfBjActivity.class);
        long asked = count("act", "getarea");
        for (String name : new String[]{"河南", "郑州", "中牟"}) {
            for (int i = 0; i < 100 && count("act", "getarea") == asked; i++) StartApp.step(area);
            for (int i = 0; i < 4; i++) StartApp.step(area);
            asked++;
            SettingsTest.tapRow(Ui.until(area, name), name);
        }
        Ui.until(back(form, area), "河南郑州中牟");
        Ui.type(form, "详细地址", "中牟县官渡镇");
        Ui.type(form, "猪场名称", "中原猪场");
        Ui.type(form, "猪场老板", "刘场长");
        Ui.tap(form, "创建猪场管理服务");
        assertEquals("联系电话不能为空", ShadowToast.getTextOfLatestToast());
        Ui.type(form, "联系电话", "13600004444");
        Ui.type(form, "年出栏商品猪", "5000");
        Ui.type(form, "存栏母猪", "300");
        Ui.type(form, "员工人数", "12");
        Ui.tap(form, "养猪品种");
        Ui.tap(form, "长白");
        Ui.tap(form, "杜洛克");
        Ui.tap(form, "确定");
        Ui.until(form, "长白+杜洛克");
        Ui.tap(form, "创建猪场管理服务");
        Activity hub = until(form, MpfHomeActivity.class);
        Request sent = last("action", "create_piggery");
        assertEquals("中原猪场", sent.param("piggery_name"));
        assertEquals("4101", sent.param("city_id"));
        assertEquals("长白+杜洛克", sent.param("pig_breeds"));
        assertEquals("300", sent.param("stock_sows"));
        assertEquals("创建成功", ShadowToast.getTextOfLatestToast());

        // 已有猪场：编辑猪场打开同一表单，填好原资料，改后提交为修改
        TestServer.reply("bj_app_management.php__action=select_piggery.json", "{\"code\":\"1\",\"data\":{\"id\":\"3\",\"piggery_name\":\"中原猪场\","
                + "\"piggery_farm\":\"刘场长\",\"address\":\"官渡镇\",\"mobile\":\"13600004444\",\"slaughter_pigs\":\"5000\",\"stock_sows\":\"300\","
                + "\"staff_nums\":\"12\",\"pig_breeds\":\"长白\",\"province_id\":\"41\",\"city_id\":\"4101\",\"county_id\":\"410122\","
                + "\"province_name\":\"河南\",\"city_name\":\"郑州\",\"county_name\":\"中牟\"}}");
        TestServer.reply("bj_app_management.php__action=edit_piggery.json", "{\"code\":\"1\",\"message\":\"修改成功\"}");
        Ui.tap(hub, "编辑猪场");
        Activity edit = Ui.until(until(hub, MpfCreatZCActivity.class), "修改猪场管理服务信息");
        assertEquals("中原猪场", ((android.widget.EditText) Ui.find(edit, "中原猪场")).getText().toString());
        Ui.type(edit, "中原猪场", "中原二场");
        Ui.tap(edit, "修改猪场管理服务信息");
        until(edit, MpfHomeActivity.class);
        assertEquals("中原二场", last("action", "edit_piggery").param("piggery_name"));
        assertEquals("410122", last("action", "edit_piggery").param("county_id"));
    }

    /** Each module of the hub opens its screen; statistics is not there yet. */
    @Test
    public void theHubOpensEachModule() throws Exception {
        Activity hub = Robolectric.buildActivity(MpfHomeActivity.class).setup().get();
        Object[][] modules = {{"基础配置", MpfJCPZActivity.class}, {"母猪档案", MpfMZJDActivity.class}, {"妊娠管理", MpfRenShenglActivity.class},
                {"配种登记", MpfPZDJActivity.class}, {"产仔登记", MpfCZDJActivity.class}, {"免疫记录", MpfMYJLActivity.class},
                {"公猪管理", MpfGZGLActivity.class}, {"后备母猪管理", MpfHBGLActivity.class}, {"母猪淘汰", MpfZZTTActivity.class}};
        for (Object[] module : modules) {
            Ui.tap(hub, (String) module[0]);
            Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            assertEquals(module[0] + " opens", ((Class<?>) module[1]).getName(), next.getComponent().getClassName());
        }
        Ui.tap(hub, "统计分析");
        assertEquals("正在开发中,敬请期待!", ShadowToast.getTextOfLatestToast());
    }

    /** The statistics and reminder pages open as empty pages with a way back. */
    @Test
    public void statisticsAndRemindersPagesOpenEmpty() throws Exception {
        Activity reminders = Ui.until(Robolectric.buildActivity(MpfGLTXActivity.class).setup().get(), "管理提醒");
        Ui.tap(reminders, "返回");
        assertEquals(true, reminders.isFinishing());
        Activity statistics = Robolectric.buildActivity(MpfTJFXActivity.class).setup().get();
        Ui.tap(statistics, "返回");
        assertEquals(true, statistics.isFinishing());
    }
}
