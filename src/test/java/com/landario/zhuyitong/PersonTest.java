package com.landario.zhuyitong;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;

import com.landario.zhuyitong.home.ChangePasswordActivity;
import com.landario.zhuyitong.home.LoginTXActivity;
import com.landario.zhuyitong.person.LoginActivity;
import com.landario.zhuyitong.person.ModifyPwdActivity;
import com.landario.zhuyitong.person.PersonModifyNameActivity;
import com.landario.zhuyitong.person.PersonMsgActivity;
import com.landario.zhuyitong.person.PersonZhbdActivity;
import com.landario.zhuyitong.person.PhoneAuthActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import zyt.stub.server.Request;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The "me" tab and the account jobs behind it: login header, logging out, passwords, profile, name and phone. */
@RunWith(RobolectricTestRunner.class)
public class PersonTest {

    @BeforeClass
    public static void server() throws Exception {
        TestServer.start();
        TestServer.reply("bbs_source_plugin_zywx_rpc_forum.php__mod=misc__action=md5_string.json", "{\"code\":\"1\",\"data\":\"f0rmhash\"}");
    }

    /** A user who logged in before: what LoginDao stores. */
    static SharedPreferences loggedIn() {
        SharedPreferences login = RuntimeEnvironment.getApplication().getSharedPreferences("login", 0);
        login.edit().putString("uid", "5").putString("uname", "养猪人").putString("photo", "").commit();
        return login;
    }

    /** Scrolls the screen's scrolling views to their end, as a person swipes up to the form's button (whose word the title bar shows too). */
    static void swipeToTheEnd(Activity activity) {
        java.util.ArrayDeque<android.view.View> views = new java.util.ArrayDeque<>();
        views.add(activity.getWindow().getDecorView());
        while (!views.isEmpty()) {
            android.view.View view = views.poll();
            if (view instanceof android.widget.ScrollView && Ui.seen(view)) ((android.widget.ScrollView) view).fullScroll(android.view.View.FOCUS_DOWN);
            for (int i = 0; view instanceof android.view.ViewGroup && i < ((android.view.ViewGroup) view).getChildCount(); i++) views.add(((android.view.ViewGroup) view).getChildAt(i));
        }
    }

    /** Opens the main screen and taps the "me" tab, as a person does. */
    static Activity meTab() throws Exception {
        Activity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Ui.tap(main, "我的");
        for (int i = 0; i < 20; i++) StartApp.step(main);
        return main;
    }

    @Test
    public void loggedOutMeTabOpensLogin() throws Exception {
        Activity current = meTab();
        assertTrue("the login header is shown", Ui.shows(current, "立即登录"));
        Ui.tap(current, "登录/注册");
        current = LoginTest.next(current);
        assertEquals(LoginActivity.class, current.getClass());
    }

    @Test
    @org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE)
    public void loggingOutAsksFirstThenForgetsTheUserAndStartsAgain() throws Exception {
        SharedPreferences login = loggedIn();
        Activity main = meTab();
        assertTrue("the login header is hidden", !Ui.shows(main, "立即登录"));
        Ui.readable(main, "退出我的账号");
        Ui.tap(main, "退出我的账号");
        assertTrue(Ui.shows(main, "确认退出吗？"));
        Ui.readable(main, "确定");
        Ui.tap(main, "确定");
        Activity next = LoginTest.next(main);
        assertEquals("", login.getString("uid", ""));
        assertEquals(InitActivity.class, next.getClass());
    }

    @Test
    public void changingThePasswordChecksTheNewOneAndAsksToLogInAgain() throws Exception {
        TestServer.reply("bbs_source_plugin_zywx_rpc_home.php__mod=spacecp__op=password__ac=profile.json", "{\"code\":\"1\",\"message\":\"\"}");
        SharedPreferences login = loggedIn();
        Activity modify = Shop.open(ModifyPwdActivity.class);
        Ui.type(modify, "请输入原密码", "oldpass1");
        Ui.type(modify, "请输入新密码（不少于8位）", "short");
        Ui.tap(modify, "提交");
        assertEquals("密码长度不能少于8位", ShadowToast.getTextOfLatestToast());
        Ui.type(modify, "short", "newpass123");
        Ui.type(modify, "请再次输入新密码", "newpass12");
        Ui.tap(modify, "提交");
        assertEquals("两次密码不一致", ShadowToast.getTextOfLatestToast());
        Ui.type(modify, "newpass12", "newpass123");
        Ui.tap(modify, "提交");
        Activity next = LoginTest.next(modify);
        Request sent = TestServer.last("op", "password");
        assertEquals("oldpass1", sent.param("oldpassword"));
        assertEquals("newpass123", sent.param("newpassword"));
        SettingsTest.toast("修改成功，请重新登录");
        assertEquals(LoginActivity.class, next.getClass());
        assertEquals("the user is logged out", "", login.getString("uname", ""));
    }

    @Test
    public void theRiskNoticeLeadsToSettingAPasswordByCode() throws Exception {
        TestServer.reply("bbs_source_plugin_zywx_rpc_member.php__mod=getcode.json", "{\"code\":\"1\",\"message\":\"\"}");
        TestServer.reply("bbs_source_plugin_zywx_rpc_member.php__mod=logging__action=renzheng.json", "{\"code\":\"1\",\"data\":{\"status\":\"1\",\"mobile\":\"13812345678\"}}");
        TestServer.reply("bbs_source_plugin_zywx_rpc_member.php__mod=encryption__action=update.json", "{\"code\":\"1\",\"data\":\"1\",\"message\":\"密码设置成功\"}");
        loggedIn();
        Activity notice = Shop.open(LoginTXActivity.class);
        Ui.tap(notice, "设置密码");
        Activity change = LoginTest.next(notice);
        assertEquals(ChangePasswordActivity.class, change.getClass());
        LoginTest.settle(change);
        assertTrue("the bound number shows masked", !Ui.shows(change, "请输入手机号"));
        Ui.tap(change, "发验证码");
        LoginTest.settle(change);
        assertEquals("13812345678", TestServer.last("mod", "getcode").param("mobile"));
        Ui.type(change, "请输入验证码", "1357");
        Ui.type(change, "请输入新密码（不少于8位）", "short");
        Ui.tap(change, "提交");
        assertEquals("密码长度不能少于8位", ShadowToast.getTextOfLatestToast());
        Ui.type(change, "short", "newpass123");
        Ui.type(change, "请再次输入新密码", "newpass123");
        Ui.tap(change, "提交");
        Activity next = LoginTest.next(change);
        Request sent = TestServer.last("mod", "encryption");
        assertEquals("13812345678", sent.param("mobile"));
        assertEquals("1357", sent.param("code"));
        assertEquals("newpass123", sent.param("newpasswd"));
        assertEquals("密码设置成功", ShadowToast.getTextOfLatestToast());
        assertEquals(LoginActivity.class, next.getClass());
    }

    @Test
    public void aNewUserNameIsSavedAfterEachReturnedAddressAnswers() throws Exception {
        String sync = TestServer.start().baseUrl() + "/bbs/sync";
        TestServer.reply("bbs_sync.json", "{\"code\":\"1\"}");
        TestServer.reply("bbs_source_plugin_zywx_rpc_member.php__mod=register_mobile__ac=update_name.json",
                "{\"code\":\"1\",\"data\":[\"" + sync + "?n=1\",\"" + sync + "?n=2\"]}");
        loggedIn();
        SharedPreferences saved = RuntimeEnvironment.getApplication().getSharedPreferences("login_pwd", 0);
        saved.edit().putString("user", "养猪人").commit();
        Activity rename = Shop.open(PersonModifyNameActivity.class);
        Ui.type(rename, "养猪人", "123");
        Ui.tap(rename, "保存");
        assertEquals("用户名不能以数字开头", ShadowToast.getTextOfLatestToast());
        Ui.type(rename, "123", "猪场老王");
        Ui.tap(rename, "保存");
        Activity next = LoginTest.next(rename);
        assertEquals("猪场老王", TestServer.last("ac", "update_name").param("new_username"));
        assertEquals(2, TestServer.start().requests().stream().filter(r -> r.path.endsWith("/bbs/sync") && r.param("n") != null).count());
        assertEquals("the saved login name follows", "猪场老王", saved.getString("user", ""));
        assertEquals(LoginActivity.class, next.getClass());
    }

    @Test
    public void weChatAndQqLinksShowTheirStateAndUnlinkAfterAsking() throws Exception {
        String member = "bbs_source_plugin_zywx_rpc_member.php";
        TestServer.reply(member + "__mod=register_mobile__ac=inquire_wq.json", "{\"code\":\"1\",\"data\":{\"is_wx\":1,\"is_qq\":0}}");
        TestServer.reply(member + "__mod=wx_login__op=unbind_wx.json", "{\"code\":\"1\",\"message\":\"解绑成功\"}");
        loggedIn();
        Activity links = Shop.open(PersonZhbdActivity.class);
        Ui.until(links, "已绑定");
        assertTrue(Ui.shows(links, "未绑定"));
        Ui.tap(links, "微信");
        assertTrue(Ui.shows(links, "您是否要解除绑定？"));
        Ui.tap(links, "解除绑定");
        LoginTest.settle(links);
        assertNotNull(TestServer.last("op", "unbind_wx"));
        assertEquals("解绑成功", ShadowToast.getTextOfLatestToast());
        assertTrue("both now unlinked", !Ui.shows(links, "已绑定"));

        Ui.tap(links, "微信");
        assertEquals("WeChat's stand-in is not installed", "请先安装微信应用", ShadowToast.getTextOfLatestToast());
        Ui.tap(links, "QQ");
        LoginTest.settle(links);
        assertTrue("QQ's stand-in cancels: nothing is linked", TestServer.start().requests().stream().noneMatch(r -> "bind_qq".equals(r.param("op"))));
    }

    @Test
    public void theProfileShowsTheIntroAndSavesANewOneOfAtMostFiftyCharacters() throws Exception {
        TestServer.reply("zysc_new_api_v1_user_userInfo.json", "{\"code\":\"1\",\"data\":{\"bg_img\":\"\",\"intro\":\"专业养猪\",\"daren\":\"1\"}}");
        TestServer.reply("zysc_new_api_v1_zhuecodeapi_editIntro.json", "{\"code\":\"1\",\"message\":\"修改成功\"}");
        loggedIn();
        Activity profile = Shop.open(PersonMsgActivity.class, "is_init", "false");
        Ui.until(profile, "专业养猪");
        assertTrue(Ui.shows(profile, "养猪人"));
        assertTrue("no background yet", Ui.shows(profile, "上传"));
        Ui.tap(profile, "个人介绍");
        Ui.type(profile, "专业养猪", "一二三四五六七八九十一二三四五六七八九十一二三四五六七八九十一二三四五六七八九十一二三四五六七八九十多");
        Ui.tap(profile, "确认");
        assertEquals("介绍不能超过50个字", ShadowToast.getTextOfLatestToast());
        Ui.tap(profile, "个人介绍");
        Ui.type(profile, "专业养猪", "十年养猪经验");
        Ui.tap(profile, "确认");
        LoginTest.settle(profile);
        assertEquals("十年养猪经验", TestServer.last("intro", "十年养猪经验").param("intro"));
        assertEquals("修改成功", ShadowToast.getTextOfLatestToast());

        Ui.tap(profile, "修改密码");
        assertEquals(ChangePasswordActivity.class, LoginTest.next(profile).getClass());
        Ui.tap(profile, "用户名");
        assertEquals(PersonModifyNameActivity.class, LoginTest.next(profile).getClass());
    }

    @Test
    @org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE)
    public void profileDetailsAreSavedWithTheOtherGroupThenThePigFarmOne() throws Exception {
        TestServer.reply("bbs_source_plugin_zywx_rpc_home.php__mod=spacecp__ac=profile.json", "{\"code\":\"1\",\"message\":\"资料已保存\"}");
        TestServer.reply("forum_bbs_source_plugin_zywx_rpc_getsetting.php__op=vip_type.json", "{\"code\":\"1\",\"data\":[\"外三元\",\"内三元\"]}");
        String district = "quote_service_bbs_source_plugin_zywx_rpc_getsetting.php__op=district.json";
        TestServer.reply(district, "{\"code\":\"1\",\"data\":[{\"id\":\"41\",\"name\":\"河南\"}]}");
        loggedIn();
        Activity profile = Shop.open(PersonMsgActivity.class, "is_init", "false");
        Ui.type(profile, "真实姓名", "王五");
        Ui.type(profile, "QQ", "12345");
        Ui.tap(profile, "性别");
        Ui.tap(profile, "女");
        Ui.tap(profile, "确定");
        assertTrue(Ui.shows(profile, "女"));
        // the breeds come from the stand-in, asked for as the form opens: once that answer is in, the first tap lists them
        Shop.sent(profile, 0, "getsetting.php", "op", "vip_type");
        for (int i = 0; i < 400 && ((java.util.concurrent.ThreadPoolExecutor) android.os.AsyncTask.THREAD_POOL_EXECUTOR).getActiveCount() > 0; i++) Thread.sleep(5);
        LoginTest.settle(profile);
        Ui.tap(profile, "养殖品种");
        WzbBaikeTest.choose(profile, "内三元");
        assertTrue(Ui.shows(profile, "内三元"));
        // so do the region picker's three levels
        Ui.tap(profile, "所在地区");
        Activity area = Ui.until(Shop.until(profile, AreaSelectorOfBBSActivity.class), "河南");
        TestServer.reply(district, "{\"code\":\"1\",\"data\":[{\"id\":\"4101\",\"name\":\"郑州\"}]}");
        SettingsTest.tapRow(area, "河南");
        Ui.until(area, "郑州");
        TestServer.reply(district, "{\"code\":\"1\",\"data\":[{\"id\":\"410122\",\"name\":\"中牟\"}]}");
        SettingsTest.tapRow(area, "郑州");
        SettingsTest.tapRow(Ui.until(area, "中牟"), "中牟");
        TradeTest.back(profile, area);
        assertTrue(Ui.shows(profile, "河南 郑州 中牟"));
        // the number the groups' checks read is typed into its field
        Ui.swipe(profile, 0.3f, 0.9f);  // back up to the phone row at the form's top (else it may lie under the title bar)
        Shop.frames(profile);
        Ui.touch(profile, "手机号");
        assertTrue("the touch puts the cursor in the field", Ui.find(profile, "手机号").isFocused());
        Ui.keyboard(profile, "13812345678");
        Ui.tap(profile, "其他");
        Ui.type(profile, "公司名", "牧原");
        Ui.type(profile, "详细地址", "郑州市");
        swipeToTheEnd(profile);
        Shop.frames(profile);  // the swipe to the button settles as the screen is drawn (the title also reads 修改资料)
        Ui.tap(profile, "修改资料");
        LoginTest.settle(profile);
        Request sent = TestServer.last("profilesubmit", "1");
        assertEquals("王五", sent.param("realname"));
        assertEquals("2", sent.param("gender"));
        assertEquals("郑州", sent.param("residecity"));
        assertEquals("中牟", sent.param("residedist"));
        assertEquals("12345", sent.param("qq"));
        assertEquals("牧原", sent.param("field7"));
        assertEquals("郑州市", sent.param("address"));
        assertEquals("13812345678", sent.param("mobile"));
        assertEquals("资料已保存", ShadowToast.getTextOfLatestToast());
        // the broker's and the slaughterhouse's 上传证件照片 read as words and open the photo picker, whose 从相册选择 opens the album
        for (String group : new String[]{"经纪人", "屠宰场"}) {
            Ui.tap(profile, group);
            Ui.readable(profile, "上传证件照片", 4.5);
            Ui.touch(profile, "上传证件照片");
            Ui.tap(profile, "从相册选择");
            assertEquals(Intent.ACTION_PICK, shadowOf(profile).getNextStartedActivityForResult().intent.getAction());
        }
        // the pig farm group passes its checks and is sent with its breed
        Ui.tap(profile, "猪场");
        Ui.type(profile, "存栏猪只", "300");
        Ui.type(profile, "年出栏量", "600");
        swipeToTheEnd(profile);
        int mark = Shop.mark();
        Ui.tap(profile, "认证猪场");
        Request farm = TestServer.sent(profile, mark, "op", "verify");
        assertEquals("1", farm.param("vid"));
        assertEquals("内三元", farm.param("field3"));
        assertEquals("13812345678", farm.param("mobile"));
        assertEquals("牧原", farm.param("field7"));
        assertEquals("300", farm.param("icq"));
        // the row's 未认证 still opens the phone check
        Shop.frames(profile);  // the swipe to the button settles as the screen is drawn
        Ui.touch(profile, "未认证");
        assertEquals(PhoneAuthActivity.class, LoginTest.next(profile).getClass());
    }
}
