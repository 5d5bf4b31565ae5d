package com.landario.zhuyitong;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;

import com.landario.zhuyitong.home.GuideActivity;
import com.landario.zhuyitong.person.BangOldUserNumActivity;
import com.landario.zhuyitong.person.CreatUserNumActivity;
import com.landario.zhuyitong.person.ForgetActivity;
import com.landario.zhuyitong.person.LoginActivity;
import com.landario.zhuyitong.person.LoginInitInfoActivity;
import com.landario.zhuyitong.person.LoginInitInfoCateActivity;
import com.landario.zhuyitong.person.NomorlLoginActivity;
import com.landario.zhuyitong.person.PhoneAuthActivity;
import com.landario.zhuyitong.person.PhoneYZMLoginActivity;
import com.landario.zhuyitong.person.RegistActivity;
import com.landario.zhuyitong.person.SetPasswordActivity;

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
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The sign-in jobs: phone and SMS code, one-tap, password, WeChat and QQ (through their stand-ins), registering,
 * a forgotten password, binding the phone and the new user's first choices; the first-run guide's install report.
 */
@RunWith(RobolectricTestRunner.class)
public class LoginTest {
    static final String MEMBER = "bbs_source_plugin_zywx_rpc_member.php";

    @BeforeClass
    public static void server() throws Exception {
        TestServer.start();
        TestServer.reply("bbs_source_plugin_zywx_rpc_forum.php__mod=misc__action=md5_string.json", "{\"code\":\"1\",\"data\":\"f0rmhash\"}");
        TestServer.reply("bbs_sync.json", "{\"code\":\"1\"}");
    }

    /** Steps the app until it starts another screen; returns it (or the same screen when none starts). */
    static Activity next(Activity current) throws Exception {
        Activity next = current;
        for (int i = 0; i < 100 && next == current; i++) next = StartApp.step(current);
        return next;
    }

    /** Steps the app a little (replies, timers) and stays on the screen. */
    static void settle(Activity current) throws Exception {
        for (int i = 0; i < 20; i++) StartApp.step(current);
    }

    /** A logged-in reply in the shape LoginDao parses; the cookie-sync list has two addresses. */
    static String loggedIn(String uid, String name, int type) throws Exception {
        String sync = TestServer.start().baseUrl() + "/bbs/sync";
        return "{\"code\":1,\"message\":\"\",\"data\":{\"uid\":\"" + uid + "\",\"username\":\"" + name + "\",\"avatar\":\"\",\"type\":" + type
                + ",\"mobi_approve\":1,\"is_good\":1,\"tburl\":[\"" + sync + "\",\"" + sync + "\"]}}";
    }

    static SharedPreferences login() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("login", 0);
    }

    @Test
    public void phoneLoginChecksTheNumberAndAgreementThenSendsTheCode() throws Exception {
        TestServer.reply(MEMBER + "__mod=getcode.json", "{\"code\":\"1\",\"message\":\"\"}");
        Activity login = Shop.open(LoginActivity.class, "tag", "normal");
        Ui.type(login, "请输入手机号", "138 1234");
        Ui.tap(login, "获取验证码");
        assertEquals("请填写正确的11位手机号", ShadowToast.getTextOfLatestToast());

        Ui.type(login, "138 1234", "138 1234 5678");
        Ui.tap(login, "获取验证码");
        assertTrue("the agreement is asked for first", Ui.shows(login, "同意并继续"));
        Ui.tap(login, "同意并继续");
        Activity next = next(login);
        assertEquals(PhoneYZMLoginActivity.class, next.getClass());
        assertEquals("13812345678", next.getIntent().getStringExtra("phone"));
        Request send = TestServer.start().requests().stream().filter(r -> r.path.endsWith("/member.php")).reduce((a, b) -> b).orElse(null);
        assertNotNull("the code request is sent", send);
        assertEquals("13812345678", send.param("mobile"));
        assertEquals("f0rmhash", send.param("formhash"));
    }

    @Test
    public void theFourDigitCodeLogsInAndANewUserGoesOnToPickARole() throws Exception {
        TestServer.reply(MEMBER + "__mod=register_mobile.json", loggedIn("5", "养猪人", 2));
        Activity codeEntry = Shop.open(PhoneYZMLoginActivity.class, "phone", "13812345678");
        assertTrue(Ui.shows(codeEntry, "13812345678"));
        for (String digit : new String[]{"1", "2", "3", "4"}) Ui.keyboard(codeEntry, digit);
        Activity next = next(codeEntry);

        Request sent = TestServer.last("mod", "register_mobile");
        assertNotNull("the code is sent", sent);
        assertEquals("1234", sent.param("code"));
        assertEquals("13812345678", sent.param("mobile"));
        assertEquals("5", login().getString("uid", ""));
        assertEquals("养猪人", login().getString("uname", ""));
        assertEquals(LoginInitInfoActivity.class, next.getClass());
        assertEquals("13812345678", next.getIntent().getStringExtra("phone"));
    }

    @Test
    public void oneTapLoginIsNotAvailableSoThePhoneFormShows() throws Exception {
        // a phone with a SIM card, whose user agrees to the notice: the one-tap SDK's own check passes
        org.robolectric.Shadows.shadowOf(RuntimeEnvironment.getApplication().getSystemService(android.telephony.TelephonyManager.class))
                .setSimState(android.telephony.TelephonyManager.SIM_STATE_READY);
        AppInstance.getInstance().doInitAgree();
        assertTrue(AppInstance.getInstance().phoneNumberAuthSdkAvailable);
        Activity login = Shop.open(LoginActivity.class, "tag", "normal");
        assertTrue("the form waits while one-tap is tried", !Ui.shows(login, "获取验证码"));
        assertSame(login, Ui.until(login, "获取验证码"));
        assertTrue("no one-tap token reaches the server", TestServer.start().requests().stream().noneMatch(r -> r.param("accessToken") != null));
    }

    @Test
    public void passwordLoginSendsNameAndPasswordAndARefusalShowsTheMessage() throws Exception {
        TestServer.reply(MEMBER + "__mod=logging__action=login.json", "{\"code\":\"0\",\"message\":\"密码错误\"}");
        Activity nomorl = Shop.open(NomorlLoginActivity.class);
        Ui.type(nomorl, "请输入用户名/手机号", "养猪人");
        Ui.type(nomorl, "请输入密码", "wrong");
        Ui.tap(nomorl, "同意协议");
        Ui.tap(nomorl, "登录");
        settle(nomorl);
        assertEquals("密码错误", ShadowToast.getTextOfLatestToast());

        TestServer.reply(MEMBER + "__mod=logging__action=login.json", loggedIn("7", "养猪人", 0));
        Ui.type(nomorl, "wrong", "secret123");
        Ui.tap(nomorl, "登录");
        Activity next = next(nomorl);
        Request sent = TestServer.last("password", "secret123");
        assertEquals("养猪人", sent.param("username"));
        assertEquals("f0rmhash", sent.param("formhash"));
        assertEquals("7", login().getString("uid", ""));
        assertEquals("养猪人", RuntimeEnvironment.getApplication().getSharedPreferences("login_pwd", 0).getString("user", ""));
        assertEquals(MainActivity.class, next.getClass());
    }

    @Test
    public void weChatAndQqSignInAreNotAvailableHere() throws Exception {
        TestServer.reply("bbs_source_plugin_zywx_rpc_getsetting.php__op=wx_zhanghao.json", "{\"code\":\"1\",\"data\":{\"AppID\":\"wx5\",\"AppSecret\":\"s\"}}");
        Activity login = Shop.open(LoginActivity.class, "tag", "normal");
        Ui.tap(login, "同意协议");
        Ui.tap(login, "微信登录");
        settle(login);
        assertEquals("请先安装微信应用", ShadowToast.getTextOfLatestToast());
        assertEquals("wx5", android.preference.PreferenceManager.getDefaultSharedPreferences(login).getString("WX_APP_ID", ""));

        Ui.tap(login, "QQ登录");
        assertSame("QQ's stand-in cancels: the user stays on login", login, next(login));
        assertTrue(TestServer.start().requests().stream().noneMatch(r -> "connect_login".equals(r.param("mod"))));
    }

    @Test
    public void aFirstQqLoginCreatesAnAccountOrBindsAnOldOne() throws Exception {
        TestServer.reply(MEMBER + "__mod=getcode.json", "{\"code\":\"1\",\"message\":\"\"}");
        TestServer.reply(MEMBER + "__mod=connect_login__op=bind_account.json", loggedIn("8", "QQ猪友", 2));
        Activity create = Shop.open(CreatUserNumActivity.class, "openid", "oid", "access_token", "tok", "qqname", "QQ猪友");
        assertTrue("the QQ name is offered", Ui.shows(create, "QQ猪友"));
        Ui.type(create, "请输入手机号", "13812345678");
        Ui.tap(create, "发验证码");
        settle(create);
        assertEquals("13812345678", TestServer.last("mobile", "13812345678").param("mobile"));
        Ui.tap(create, "提交");
        assertEquals("验证码不能为空", ShadowToast.getTextOfLatestToast());
        Ui.type(create, "请输入验证码", "2468");
        Ui.tap(create, "提交");
        settle(create);
        Request bind = TestServer.last("op", "bind_account");
        assertEquals("QQ猪友", bind.param("username"));
        assertEquals("2468", bind.param("code"));
        assertEquals("oid", bind.param("conopenid"));
        assertEquals(Activity.RESULT_OK, shadowOf(create).getResultCode());
        assertTrue("the login reply goes back to the QQ login", shadowOf(create).getResultIntent().getStringExtra("json").contains("\"uid\":\"8\""));

        TestServer.reply(MEMBER + "__mod=connect_login__op=account_relating.json", loggedIn("9", "老用户", 0));
        create = Shop.open(CreatUserNumActivity.class, "openid", "oid", "access_token", "tok", "qqname", "QQ猪友");
        Ui.tap(create, "绑定已有账号");
        Activity bang = next(create);
        assertEquals(BangOldUserNumActivity.class, bang.getClass());
        Ui.type(bang, "请输入用户名", "老用户");
        Ui.tap(bang, "提交");
        assertEquals("密码不能为空", ShadowToast.getTextOfLatestToast());
        Ui.type(bang, "请输入密码", "secret123");
        Ui.tap(bang, "提交");
        settle(bang);
        Request relate = TestServer.last("op", "account_relating");
        assertEquals("老用户", relate.param("username"));
        assertEquals("secret123", relate.param("password"));
        assertEquals("tok", relate.param("conuintoken"));
        assertTrue("password and token stay out of the address", relate.query.stream().noneMatch(e -> e.getKey().equals("password") || e.getKey().equals("conuintoken")));
        assertEquals(Activity.RESULT_OK, shadowOf(bang).getResultCode());

        Activity older = Shop.open(com.landario.zhuyitong.newactivity.CreatUserNumActivity.class, "openid", "oid", "access_token", "tok", "qqname", "QQ猪友");
        assertTrue("the older registration screen offers the QQ name too", Ui.shows(older, "QQ猪友"));
    }

    @Test
    public void registeringChecksEachFieldThenCreatesTheAccount() throws Exception {
        TestServer.reply(MEMBER + "__mod=register_new__action=login.json", loggedIn("10", "新猪友", 2));
        Activity regist = Shop.open(RegistActivity.class);
        Ui.tap(regist, "立即注册");
        assertEquals("用户名不能为空", ShadowToast.getTextOfLatestToast());
        Ui.type(regist, "请输入用户名（不能以数字开头）", "123");
        Ui.tap(regist, "立即注册");
        assertEquals("用户名不能以数字开头", ShadowToast.getTextOfLatestToast());
        Ui.type(regist, "123", "新猪友");
        Ui.type(regist, "请输入密码（不少于8位）", "short");
        Ui.tap(regist, "立即注册");
        assertEquals("密码长度不能少于8位", ShadowToast.getTextOfLatestToast());
        Ui.type(regist, "short", "secret123");
        Ui.tap(regist, "立即注册");
        assertEquals("手机号不能为空", ShadowToast.getTextOfLatestToast());
        Ui.type(regist, "请输入手机号", "13812345678");
        Ui.tap(regist, "立即注册");
        assertEquals("验证码错误", ShadowToast.getTextOfLatestToast());
        Ui.type(regist, "请输入验证码", "1357");
        Ui.type(regist, "推荐人手机号（选填）", "13900000000");
        Ui.tap(regist, "立即注册");
        Activity next = next(regist);
        Request sent = TestServer.last("mod", "register_new");
        assertEquals("新猪友", sent.param("username"));
        assertEquals("secret123", sent.param("password"));
        assertEquals("1357", sent.param("code"));
        assertEquals("13900000000", sent.param("re_mobile"));
        assertEquals("f0rmhash", sent.param("formhash"));
        assertEquals("10", login().getString("uid", ""));
        assertEquals("a new account goes on to pick its role", LoginInitInfoActivity.class, next.getClass());
    }

    @Test
    @org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE)
    public void aForgottenPasswordIsResetByCodeAndAskedTwice() throws Exception {
        TestServer.reply(MEMBER + "__mod=getcode.json", "{\"code\":\"1\",\"message\":\"\"}");
        TestServer.reply(MEMBER + "__mod=lostpasswd.json", "{\"code\":\"1\",\"status\":\"2\",\"message\":\"验证通过\",\"data\":{\"uid\":\"5\",\"idstring\":\"ab12\"}}");
        TestServer.reply(MEMBER + "__mod=getpasswd.json", "{\"code\":\"1\",\"message\":\"密码已重置\"}");
        Activity forget = Shop.open(ForgetActivity.class);
        Ui.type(forget, "请输入用户名", "养猪人");
        Ui.type(forget, "请输入手机号", "13812345678");
        Ui.tap(forget, "发验证码");
        settle(forget);
        Ui.type(forget, "请输入验证码", "1357");
        Ui.tap(forget, "下一步");
        Ui.until(forget, "验证通过,是否继续?");
        Ui.tap(forget, "继续");
        Activity set = next(forget);
        assertEquals(SetPasswordActivity.class, set.getClass());
        Request lost = TestServer.last("mod", "lostpasswd");
        assertEquals("养猪人", lost.param("username"));
        assertEquals("1357", lost.param("code"));
        assertEquals("ab12", set.getIntent().getStringExtra("idstring"));

        Ui.type(set, "请输入新密码（不少于8位）", "short");
        Ui.readable(set, "提交");
        Ui.type(set, "请再次输入新密码", "short");
        Ui.tap(set, "提交");
        assertEquals("密码长度不能少于8位", ShadowToast.getTextOfLatestToast());
        Ui.type(set, "short", "newpass123");
        Ui.type(set, "short", "newpass124");
        Ui.tap(set, "提交");
        assertEquals("两次密码不一致", ShadowToast.getTextOfLatestToast());
        Ui.type(set, "newpass124", "newpass123");
        Ui.readable(set, "提交");
        Ui.tap(set, "提交");
        Activity next = next(set);
        Request reset = TestServer.last("mod", "getpasswd");
        assertEquals("5", reset.param("uid"));
        assertEquals("newpass123", reset.param("newpasswd2"));
        assertEquals("密码已重置", ShadowToast.getTextOfLatestToast());
        assertEquals(LoginActivity.class, next.getClass());
    }

    @Test
    public void bindingThePhoneShowsTheStateAndRefusesTheSameNumber() throws Exception {
        TestServer.reply(MEMBER + "__mod=getcode.json", "{\"code\":\"1\",\"message\":\"\"}");
        TestServer.reply(MEMBER + "__mod=logging__action=renzheng.json", "{\"code\":\"1\",\"message\":\"绑定成功\",\"data\":{\"mobile\":\"13800000000\",\"status\":\"1\"}}");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PhoneAuthActivity.class).putExtra("login", false).putExtra("type", PhoneAuthActivity.Companion.getTYPE_NOMORL());
        Activity auth = Robolectric.buildActivity(PhoneAuthActivity.class, intent).setup().get();
        Ui.until(auth, "已认证");
        assertTrue(Ui.shows(auth, "13800000000"));
        Ui.type(auth, "请输入手机号", "13800000000");
        Ui.tap(auth, "重新绑定手机号");
        assertEquals("您绑定的手机号与原手机号相同,无须再次绑定", ShadowToast.getTextOfLatestToast());
        Ui.type(auth, "13800000000", "13900000000");
        Ui.tap(auth, "发验证码");
        settle(auth);
        Ui.tap(auth, "重新绑定手机号");
        assertEquals("验证码不能为空", ShadowToast.getTextOfLatestToast());
        Ui.type(auth, "请输入验证码", "8642");
        Ui.tap(auth, "重新绑定手机号");
        settle(auth);
        Request bind = TestServer.start().requests().stream().filter(r -> "8642".equals(r.param("code"))).findFirst().orElse(null);
        assertEquals("13900000000", bind.param("mobile"));
        assertEquals("no_verify", bind.param("is_mobile"));
        assertEquals("绑定成功", ShadowToast.getTextOfLatestToast());
        assertTrue(login().getBoolean("isphone", false));
        assertTrue(auth.isFinishing());
    }

    @Test
    public void aLoginWithoutABoundPhoneAsksToBindIt() throws Exception {
        TestServer.reply(MEMBER + "__mod=logging__action=login.json", loggedIn("7", "养猪人", 0).replace("\"mobi_approve\":1", "\"mobi_approve\":0"));
        Activity nomorl = Shop.open(NomorlLoginActivity.class);
        Ui.type(nomorl, "请输入用户名/手机号", "养猪人");
        Ui.type(nomorl, "请输入密码", "secret123");
        Ui.tap(nomorl, "同意协议");
        Ui.tap(nomorl, "登录");
        Activity auth = next(nomorl);
        assertEquals(PhoneAuthActivity.class, auth.getClass());
        assertTrue(Ui.shows(auth, "绑定手机号，即可完成登录，验证码10分钟有效。"));
        assertTrue("the current number row is hidden", !Ui.shows(auth, "当前手机号："));
    }

    @Test
    public void aNewUserPicksARoleAndOneOfItsOptions() throws Exception {
        TestServer.reply("bbs_source_plugin_zywx_rpc_getsetting.php__op=register_set.json", "{\"code\":\"1\",\"data\":{\"title\":\"请选择您的身份\","
                + "\"desc\":\"选择后为您推荐内容\",\"data\":[{\"vid\":\"1\",\"title\":\"养殖户\",\"pic\":\"\",\"setting\":{\"title\":\"您的养殖规模\","
                + "\"setting\":[{\"title\":\"500头以下\",\"pic\":\"\"},{\"title\":\"500头以上\",\"pic\":\"\"}]}},"
                + "{\"vid\":\"2\",\"title\":\"经纪人\",\"pic\":\"\",\"setting\":{\"title\":\"经营范围\",\"setting\":[]}},"
                + "{\"vid\":\"3\",\"title\":\"其他\",\"pic\":\"\",\"setting\":{\"title\":\"\",\"setting\":[]}}]}}");
        TestServer.reply(MEMBER + "__mod=register_mobile__ac=profile.json", "{\"code\":\"1\",\"message\":\"\"}");
        Activity roles = Shop.open(LoginInitInfoActivity.class, "phone", "13812345678");
        Ui.until(roles, "请选择您的身份");
        assertTrue(Ui.shows(roles, "选择后为您推荐内容"));
        assertNotNull("the inviter is credited with the new number", TestServer.last("mobile", "13812345678"));
        Ui.tap(roles, "养殖户");
        Activity options = next(roles);
        assertEquals(LoginInitInfoCateActivity.class, options.getClass());
        assertTrue(Ui.shows(options, "您的养殖规模"));
        Ui.tap(options, "提交");
        assertEquals("请选择相应选项", ShadowToast.getTextOfLatestToast());
        Ui.tap(options, "500头以上");
        Ui.tap(options, "提交");
        Activity next = next(options);
        Request submit = TestServer.last("ac", "profile");
        assertEquals("1", submit.param("vid"));
        assertEquals("500头以上", submit.param("setting"));
        assertEquals(MainActivity.class, next.getClass());

        roles = Shop.open(LoginInitInfoActivity.class);
        Ui.until(roles, "其他");
        assertTrue("submit waits for a pick", !Ui.shows(roles, "提交"));
        Ui.tap(roles, "其他");
        Ui.tap(roles, "提交");
        settle(roles);
        assertEquals("3", TestServer.last("ac", "profile").param("vid"));
    }

    @Test
    public void theFirstRunGuideReportsWhereTheInstallCameFrom() throws Exception {
        Activity guide = Shop.open(GuideActivity.class);
        Request byDevice = reported(guide, "info");
        assertNotNull("the install is reported by device", byDevice);
        assertTrue(new String(android.util.Base64.decode(byDevice.param("data"), 0)).contains("#AndroidOs"));

        android.content.ClipboardManager clipboard = (android.content.ClipboardManager) guide.getSystemService(android.content.Context.CLIPBOARD_SERVICE);
        clipboard.setPrimaryClip(android.content.ClipData.newPlainText("邀请", "#zhuetongf#u42"));
        Request byCode = reported(Shop.open(GuideActivity.class), "check");
        assertNotNull("the inviter's code from the clipboard is reported", byCode);
        assertEquals("u42", new String(android.util.Base64.decode(byCode.param("from_code"), 0)));
    }

    /** Lets the guide's time pass (without paging it on) until it sends the install report of this act. */
    private static Request reported(Activity guide, String act) throws Exception {
        for (int i = 0; i < 40 && TestServer.last("act", act) == null; i++) {
            shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(50));
            Thread.sleep(5);
        }
        return TestServer.last("act", act);
    }

    @Test
    public void aRefusedSendShowsTheServerMessageAndStaysOnLogin() throws Exception {
        TestServer.reply(MEMBER + "__mod=getcode.json", "{\"code\":\"0\",\"message\":\"号码有误\"}");
        Activity login = Shop.open(LoginActivity.class, "tag", "normal");
        Ui.tap(login, "同意协议");
        Ui.type(login, "请输入手机号", "138 1234 5678");
        Ui.tap(login, "获取验证码");
        Activity next = next(login);
        assertSame(LoginActivity.class, next.getClass());
        assertEquals("号码有误", ShadowToast.getTextOfLatestToast());
        assertTrue("submit is enabled again", Ui.find(next, "获取验证码").isEnabled());
    }
}
