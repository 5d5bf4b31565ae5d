package com.landario.zhuyitong;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.AdapterView;
import android.webkit.WebView;
import android.widget.CheckBox;

import com.landario.zhuyitong.base.BaseListSelectorActivity;
import com.landario.zhuyitong.home.ScreenShotActivity;
import com.landario.zhuyitong.person.AboutActivity;
import com.landario.zhuyitong.person.ContackUsActivity;
import com.landario.zhuyitong.person.SystemSettingActivity;
import com.landario.zhuyitong.person.SystemSettingMsgActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.function.Predicate;

import zyt.stub.server.Request;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The settings jobs of the "me" tab: the settings menu, the privacy switches, closing the account, the update check, about and share. */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

    @BeforeClass
    public static void server() throws Exception {
        TestServer.start();
    }

    private static SharedPreferences prefs(String name) {
        return RuntimeEnvironment.getApplication().getSharedPreferences(name, 0);
    }

    /** Lets 50 ms of the app's time pass (and the stand-in answer), leaving the screens it starts unstarted. */
    static void idle() throws Exception {
        TestServer.delivered();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        Thread.sleep(5);
    }

    /** Ui taps no list row: a finger on the row showing this word makes its list take the tap. */
    static void tapRow(Activity activity, String word) {
        View row = Ui.find(activity, word);
        while (!(row.getParent() instanceof AdapterView)) row = (View) row.getParent();
        AdapterView<?> list = (AdapterView<?>) row.getParent();
        int position = list.getPositionForView(row);
        list.performItemClick(row, position, list.getItemIdAtPosition(position));
        Ui.idle();
    }

    /** Lets the app's time pass until this toast shows. */
    static void toast(String text) throws Exception {
        for (int i = 0; i < 200 && !text.equals(ShadowToast.getTextOfLatestToast()); i++) idle();
        assertEquals(text, ShadowToast.getTextOfLatestToast());
    }

    /** Steps the app until the stand-in has had as many requests matching this as given; returns the last. */
    static Request asked(Activity activity, int count, Predicate<Request> which) throws Exception {
        for (int i = 0; i < 200; i++) {
            Object[] found = TestServer.start().requests().stream().filter(which).toArray();
            if (found.length >= count) {
                for (int j = 0; j < 4; j++) idle();
                return (Request) found[count - 1];
            }
            idle();
        }
        throw new AssertionError("the app never sent the request");
    }

    @Test
    public void privacySwitchesAreSavedAndThePrivateNumberSettingGoesToTheServer() throws Exception {
        TestServer.reply("zysc_new_api_v1_user_userInfo.json",
                "{\"code\":\"1\",\"data\":{\"is_open_phone_privacy\":\"1\",\"is_user_open_phone_privacy\":\"0\"}}");
        TestServer.reply("zysc_new_api_v1_user_editPhonePrivacy.json", "{\"code\":\"1\",\"message\":\"\"}");
        Activity settings = Robolectric.buildActivity(SystemSettingActivity.class).setup().get();
        Ui.until(settings, "隐私号码");

        Ui.tap(settings, "位置信息");
        Ui.tap(settings, "个性化推荐");
        Ui.tap(settings, "消息推送");
        Ui.tap(settings, "隐私号码");
        Request privacy = asked(settings, 1, r -> r.path.endsWith("editPhonePrivacy"));
        assertEquals("1", privacy.param("is_user_open_phone_privacy"));
        assertFalse(prefs("setting").getBoolean("place", true));
        assertFalse(prefs("setting").getBoolean("person_msg", true));
        assertFalse("push can't be switched here, so the switch is not saved", prefs("setting").contains("msg"));
        assertTrue("and it goes back on", ((CheckBox) Ui.find(settings, "消息推送")).isChecked());

        // a refused change puts the switch back
        TestServer.reply("zysc_new_api_v1_user_editPhonePrivacy.json", "{\"code\":\"0\",\"message\":\"设置失败\"}");
        Ui.tap(settings, "隐私号码");
        assertEquals("0", asked(settings, 2, r -> r.path.endsWith("editPhonePrivacy")).param("is_user_open_phone_privacy"));
        toast("设置失败");
        assertTrue(((CheckBox) Ui.find(settings, "隐私号码")).isChecked());
    }

    @Test
    public void closingTheAccountAsksTheServerAndLogsOut() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Ui.tap(main, "我的");
        for (int i = 0; i < 10; i++) StartApp.step(main);
        prefs("login").edit().putString("uname", "老王").commit();
        Activity settings = Robolectric.buildActivity(SystemSettingActivity.class).setup().get();

        TestServer.reply("bbs_source_plugin_zywx_rpc_member.php__mod=logging__action=delete_user.json",
                "{\"code\":\"0\",\"message\":\"账户有未完成的订单\"}");
        Ui.tap(settings, "注销账户");
        assertTrue(Ui.shows(settings, "注销后我们将无法恢复您的账户！"));
        Ui.tap(settings, "确认");
        asked(settings, 1, r -> "delete_user".equals(r.param("action")));
        toast("账户有未完成的订单");
        assertFalse("a refused close keeps the account", settings.isFinishing());
        assertEquals("老王", prefs("login").getString("uname", ""));

        TestServer.reply("bbs_source_plugin_zywx_rpc_member.php__mod=logging__action=delete_user.json",
                "{\"code\":\"1\",\"message\":\"注销成功\"}");
        Ui.tap(settings, "注销账户");
        Ui.tap(settings, "确认");
        asked(settings, 2, r -> "delete_user".equals(r.param("action")));
        toast("注销成功");
        assertTrue(settings.isFinishing());
        assertEquals("", prefs("login").getString("uname", ""));
        Intent restart = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        while (restart != null && !InitActivity.class.getName().equals(restart.getComponent().getClassName())) {
            restart = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        }
        assertNotNull("the app starts again from its launcher", restart);
    }

    @Test
    public void settingsMenuSetsFontSizeAndNightModeClearsTheCacheAndOpensPrivacySettings() throws Exception {
        prefs("cache").edit().putString("old", "1").commit();
        Activity settings = Robolectric.buildActivity(SystemSettingMsgActivity.class).setup().get();
        assertTrue("the font size shows as medium", Ui.shows(settings, "中"));

        Ui.tap(settings, "文章字体大小");
        ShadowActivity.IntentForResult pick = shadowOf(settings).getNextStartedActivityForResult();
        assertEquals(BaseListSelectorActivity.class.getName(), pick.intent.getComponent().getClassName());
        Activity list = Robolectric.buildActivity(BaseListSelectorActivity.class, pick.intent).setup().get();
        tapRow(list, "大");
        assertTrue(list.isFinishing());
        shadowOf(settings).receiveResult(pick.intent, Activity.RESULT_OK, shadowOf(list).getResultIntent());
        assertTrue(Ui.shows(settings, "大"));
        assertEquals(125, prefs("ZytSetting").getInt("textSettingSize", 0));
        assertEquals(125, MainActivity.textSettingSize);

        Ui.tap(settings, "夜间模式");
        assertEquals(1, prefs("ZytSetting").getInt("day_night_kg", 0));
        assertTrue(AppInstance.getInstance().isDayOrNight());

        Ui.tap(settings, "清除缓存");
        toast("清除成功");
        assertFalse(prefs("cache").contains("old"));

        Ui.tap(settings, "隐私设置");
        assertEquals(SystemSettingActivity.class.getName(), shadowOf(settings).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void updateCheckShowsTheNewVersionAndDownloadsIt() throws Exception {
        Activity settings = Robolectric.buildActivity(SystemSettingMsgActivity.class).setup().get();
        TestServer.reply("bj_app_index.php__act=anzhuo_versions.json", "{\"code\":\"0\",\"message\":\"已是最新版本\"}");
        Ui.tap(settings, "检查更新");
        asked(settings, 1, r -> "anzhuo_versions".equals(r.param("act")));
        toast("已是最新版本");

        Files.createDirectories(TestServer.file("bj"));
        Files.write(TestServer.file("bj/zhuyitong.apk"), new byte[2048]);
        TestServer.reply("bj_app_index.php__act=anzhuo_versions.json", "{\"code\":\"1\",\"data\":{\"version\":\"9.9.9\","
                + "\"description\":\"报价更快\\\\n修复闪退\",\"url\":\"" + TestServer.start().baseUrl() + "/bj/zhuyitong.apk\"}}");
        Ui.tap(settings, "检查更新");
        Ui.until(settings, "发现新版本");
        assertTrue(Ui.shows(settings, "版本号:9.9.9"));
        Ui.tap(settings, "暂不升级");
        assertFalse(Ui.shows(settings, "发现新版本"));

        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);  // as on a phone
        Ui.tap(settings, "检查更新");
        Ui.until(settings, "立即升级");
        Ui.tap(settings, "立即升级");
        asked(settings, 1, r -> r.path.equals("/bj/zhuyitong.apk"));
        // the package is kept in the app's own files and goes to the installer through the file provider
        Intent install = null;
        for (int i = 0; i < 200 && install == null; i++) {
            idle();
            install = shadowOf(settings).getNextStartedActivity();
        }
        assertNotNull("the installer is started", install);
        assertEquals("application/vnd.android.package-archive", install.getType());
        assertEquals("content", install.getData().getScheme());
        assertEquals(2048, new File(settings.getFilesDir(), "zhuetong.apk").length());
    }

    @Test
    public void contactPageOpensAboutUsContactUsAndTheAgreements() throws Exception {
        TestServer.reply("zysc_new_api_v1_block_blockItem.json", "{\"code\":\"1\",\"data\":["
                + "{\"id\":\"31\",\"title\":\"王经理\",\"url\":\"http://127.0.0.1:9/wx.html\"},{\"id\":\"32\",\"title\":\"李经理\"}]}");
        TestServer.reply("bbs_source_plugin_zywx_rpc_getsetting.php__op=aboutus.json", "{\"code\":\"1\",\"data\":[\"<p>猪易通，养猪人的好帮手</p>\"]}");
        Activity us;
        try {
            us = Robolectric.buildActivity(ContackUsActivity.class).setup().get();
            Ui.until(us, "王经理");
        } finally {
            Files.deleteIfExists(TestServer.file("zysc_new_api_v1_block_blockItem.json"));
        }
        assertTrue(TestServer.start().requests().stream().anyMatch(r -> "3147".equals(r.param("block_id"))));

        Ui.tap(us, "关于我们");
        Intent about = shadowOf(us).getNextStartedActivity();
        assertEquals(AboutActivity.ABOUT_US, about.getIntExtra("tag", -1));
        Activity aboutUs = Robolectric.buildActivity(AboutActivity.class, about).setup().get();
        asked(aboutUs, 1, r -> "aboutus".equals(r.param("op")));
        WebView page = aboutUs.findViewById(R.id.webView);
        for (int i = 0; i < 100 && shadowOf(page).getLastLoadDataWithBaseURL() == null; i++) idle();
        assertTrue(shadowOf(page).getLastLoadDataWithBaseURL().data.contains("养猪人的好帮手"));
        assertTrue(Ui.shows(aboutUs, "关于我们"));

        Ui.tap(us, "联系我们");
        assertEquals(AboutActivity.FIND_US, shadowOf(us).getNextStartedActivity().getIntExtra("tag", -1));
        Ui.tap(us, "用户协议");
        assertTrue(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getStringExtra("guanggao").contains("xieyi.htm"));
        Ui.tap(us, "隐私政策");
        assertTrue(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getStringExtra("guanggao").contains("privacy.htm"));
    }

    @Test
    public void sharingTheAppOrAScreenshotSaysSharingIsNotAvailable() throws Exception {
        Activity us = Robolectric.buildActivity(ContackUsActivity.class).setup().get();
        Ui.tap(us, "分享猪易通");
        toast("分享功能暂不可用");

        Intent chart = new Intent(RuntimeEnvironment.getApplication(), ScreenShotActivity.class).putExtra("title", "全国猪价走势图");
        Activity shot = Robolectric.buildActivity(ScreenShotActivity.class, chart).setup().get();
        ShadowToast.reset();
        Ui.tap(shot, "分享");
        toast("分享功能暂不可用");
    }
}
