package com.landario.zhuyitong;

import android.app.Activity;
import android.content.Intent;

import com.landario.zhuyitong.base.AreaSelectorOfBjActivity;
import com.landario.zhuyitong.base.ListSelectorActivity;
import com.landario.zhuyitong.person.AgentActivity;
import com.landario.zhuyitong.person.ApplyQuoteActivity;
import com.landario.zhuyitong.person.AuthPigfarmActivity;
import com.landario.zhuyitong.person.AuthSlaughterhousesActivity;
import com.landario.zhuyitong.person.LoginActivity;
import com.landario.zhuyitong.person.MyOfferActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

import zyt.stub.server.Request;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The user's certifications and applications: pig broker, pig farm, slaughterhouse and price quoter. Each form is
 * filled from the user's last application, checked field by field, and sent.
 */
@RunWith(RobolectricTestRunner.class)
public class AuthTest {
    static final String HOME = "bbs_source_plugin_zywx_rpc_home.php";
    static final String SETTING = "bbs_source_plugin_zywx_rpc_getsetting.php";

    @BeforeClass
    public static void server() throws Exception {
        TestServer.start();
        TestServer.reply(HOME + "__mod=spacecp__op=verify__ac=profile.json", "{\"code\":\"1\",\"message\":\"提交成功，请等待审核\"}");
    }

    /** Taps the form's submit and checks the message of the code's own check. */
    private static void refused(Activity form, String submit, String message) {
        Ui.tap(form, submit);
        assertEquals(message, ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aBrokerResubmitsARefusedApplication() throws Exception {
        TestServer.reply(HOME + "__mod=spacecp__ac=profile.json", "{\"code\":\"1\",\"data\":{\"verify\":-1,\"verify_info\":{\"szprovince\":\"河南省\","
                + "\"szcity\":\"郑州市\",\"szdist\":\"中牟县\",\"occupation\":\"收猪经纪人\",\"mobile\":\"13812345678\",\"realname\":\"王五\","
                + "\"bio\":\"收猪十年\",\"idcard\":\"410100199001011234\",\"field4\":\"" + TestServer.start().baseUrl() + "/bbs/logo.png\"}}}");
        TestServer.reply(SETTING + "__op=jjrjob.json", "{\"code\":\"1\",\"data\":[\"收猪经纪人\",\"贩运户\"]}");
        PersonTest.loggedIn();
        Activity agent = Shop.open(AgentActivity.class);
        Ui.until(agent, "拒绝通过");
        assertTrue(Ui.shows(agent, "河南省 郑州市 中牟县"));
        Ui.type(agent, "13812345678", "");
        refused(agent, "修改", "手机号不能为空");
        Ui.type(agent, "*请输入手机号", "1381234");
        refused(agent, "修改", "请输入正确的手机号");
        Ui.type(agent, "1381234", "13900000000");
        Ui.tap(agent, "修改");
        LoginTest.settle(agent);
        Request sent = TestServer.last("vid", "3");
        assertEquals("王五", sent.param("realname"));
        assertEquals("13900000000", sent.param("mobile"));
        assertEquals("中牟县", sent.param("szdist"));
        assertEquals("收猪经纪人", sent.param("field5"));
        assertEquals("提交成功，请等待审核", ShadowToast.getTextOfLatestToast());

        Ui.tap(agent, "收猪经纪人");
        Activity jobs = LoginTest.next(agent);
        assertEquals(ListSelectorActivity.class, jobs.getClass());
        assertArrayEquals(new String[]{"收猪经纪人", "贩运户"}, jobs.getIntent().getStringArrayExtra("data"));
    }

    @Test
    public void aPigFarmIsCertifiedWithItsStockAndContact() throws Exception {
        TestServer.reply(HOME + "__mod=spahome.json", "{\"code\":\"1\",\"data\":{\"check_status\":\"认证失败\",\"resideprovince\":\"河南省\","
                + "\"residecity\":\"南阳市\",\"residedist\":\"内乡县\",\"field8\":\"种猪场\",\"field3\":\"外三元\",\"field7\":\"\",\"field2\":\"灌涨镇\","
                + "\"icq\":\"500\",\"taobao\":\"10000\",\"mobile\":\"13812345678\",\"realname\":\"张三\"}}");
        TestServer.reply(SETTING + "__op=vip_type.json", "{\"code\":\"1\",\"data\":[\"外三元\",\"内三元\"]}");
        TestServer.reply(SETTING + "__op=choices.json", "{\"code\":\"1\",\"data\":[\"种猪场\",\"商品猪场\"]}");
        PersonTest.loggedIn();
        Activity farm = Shop.open(AuthPigfarmActivity.class);
        Ui.until(farm, "认证失败");
        Ui.type(farm, "张三", "");
        refused(farm, "提交认证", "联系人不能为空");
        Ui.type(farm, "*请输入联系人", "李四");
        Ui.type(farm, "500", "800");
        Ui.tap(farm, "提交认证");
        LoginTest.settle(farm);
        Request sent = TestServer.last("vid", "1");
        assertEquals("李四", sent.param("realname"));
        assertEquals("800", sent.param("icq"));
        assertEquals("外三元", sent.param("field3"));
        assertEquals("内乡县", sent.param("residedist"));
        assertEquals("提交成功，请等待审核", ShadowToast.getTextOfLatestToast());

        Ui.tap(farm, "种猪场");
        Activity types = LoginTest.next(farm);
        assertEquals(ListSelectorActivity.class, types.getClass());
        assertEquals(Arrays.asList("种猪场", "商品猪场"), Arrays.asList(types.getIntent().getStringArrayExtra("data")));
    }

    @Test
    @org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE)
    public void aSlaughterhouseNeedsALoginAndEveryStarredField() throws Exception {
        Activity house = Shop.open(AuthSlaughterhousesActivity.class);
        assertEquals("a logged-out user is sent to log in", LoginActivity.class, LoginTest.next(house).getClass());

        TestServer.reply(HOME + "__mod=spacecp__ac=profile.json", "{\"code\":\"1\",\"data\":{\"verify\":3,\"verify_info\":{\"resideprovince\":\"山东省\","
                + "\"field5\":\"屠宰加工\",\"field7\":\"临沂肉联厂\",\"alipay\":\"2000\",\"mobile\":\"13812345678\",\"realname\":\"赵六\","
                + "\"field2\":\"临沂市\",\"bio\":\"三元猪\",\"qq\":\"12345\",\"field6\":\"\"}}}");
        PersonTest.loggedIn();
        house = Shop.open(AuthSlaughterhousesActivity.class);
        Ui.until(house, "认证失败");
        Ui.readable(house, "上传证件照片", 4.5);
        assertTrue("a refused application is changed, not submitted anew", !Ui.shows(house, "提交认证"));
        Ui.type(house, "12345", "");
        refused(house, "修改", "QQ号不能为空");
        Ui.type(house, "*请输入QQ号", "54321");
        Ui.tap(house, "修改");
        LoginTest.settle(house);
        Request sent = TestServer.last("vid", "4");
        assertEquals("54321", sent.param("qq"));
        assertEquals("临沂肉联厂", sent.param("field7"));
        assertEquals("2000", sent.param("alipay"));
        assertEquals("提交成功，请等待审核", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aPriceQuoterApplicationNeedsTheCountyThenOpensMyQuotes() throws Exception {
        String info = "{\"code\":\"1\",\"message\":\"您的申请正在审核\",\"data\":{\"area\":\"文化路1号\",\"province_name\":\"河南省\",\"city_name\":\"郑州市\","
                + "\"county_name\":\"\",\"name\":\"王五\",\"phone\":\"13812345678\",\"profession\":\"经纪人\",\"qq\":\"12345\",\"description\":\"报价员每日报价\"}}";
        TestServer.reply("bj_app_index_test.php__act=qupter_info.json", info);
        TestServer.reply("bj_app_index_test.php__act=qupte_apply.json", "{\"code\":\"1\",\"message\":\"申请已提交\"}");
        PersonTest.loggedIn();
        Activity apply = Shop.open(ApplyQuoteActivity.class);
        Ui.until(apply, "您的申请正在审核");
        assertTrue(Ui.shows(apply, "养猪人"));
        assertTrue(Ui.shows(apply, "报价员每日报价"));
        refused(apply, "提交", "所在区域请具体到区/县");
        Ui.type(apply, "12345", "");
        refused(apply, "提交", "带*是必填选项,请填写");
        Ui.tap(apply, "河南省郑州市");
        Intent pick = shadowOf(apply).getNextStartedActivityForResult().intent;
        assertEquals(AreaSelectorOfBjActivity.class.getName(), pick.getComponent().getClassName());
        Shop.started();  // the picker stays unopened: the steps below would open it

        TestServer.reply("bj_app_index_test.php__act=qupter_info.json", info.replace("\"county_name\":\"\"", "\"county_name\":\"金水区\""));
        apply = Shop.open(ApplyQuoteActivity.class);
        Ui.until(apply, "河南省郑州市金水区");
        Ui.type(apply, "王五", "王小五");
        Ui.tap(apply, "提交");
        Ui.until(apply, "申请已提交");
        Request sent = TestServer.last("act", "qupte_apply");
        assertEquals("养猪人", sent.param("username"));
        assertEquals("王小五", sent.param("name"));
        assertEquals("金水区", sent.param("county_name"));
        assertEquals("文化路1号", sent.param("area"));
        Ui.tap(apply, "确定");
        assertEquals(MyOfferActivity.class, LoginTest.next(apply).getClass());
    }
}
