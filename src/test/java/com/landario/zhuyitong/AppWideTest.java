package com.landario.zhuyitong;

import android.app.Activity;
import android.content.Intent;
import android.webkit.WebView;

import com.landario.zhuyitong.base.PicVedioBrowserActivity;
import com.landario.zhuyitong.base.PigFormActivity;
import com.landario.zhuyitong.base.dao.MyZYT;
import com.landario.zhuyitong.zysc.bean.GoodsDetailsData;
import com.sobot.chat.api.model.Information;
import com.umeng.message.PushAgent;
import com.umeng.message.entity.UMessage;

import org.json.JSONObject;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.nio.file.Files;
import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** App-wide jobs: push notifications, the in-app web page, the image viewer, customer service and the developer test menu. */
@RunWith(RobolectricTestRunner.class)
public class AppWideTest {

    @BeforeClass
    public static void server() throws Exception {
        TestServer.start();
    }

    private static UMessage push(String extra) throws Exception {
        UMessage message = new UMessage();
        message.title = "猪价提醒";
        message.text = "今日猪价上涨";
        message.activity = "";
        message.raw = new JSONObject("{\"extra\":" + extra + "}");
        return message;
    }

    @Test
    public void tappingAPushOpensTheScreenItNames() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        AppInstance.getInstance().doInitAgree();  // as the app does once the privacy notice is agreed to
        com.umeng.message.UmengNotificationClickHandler handler = PushAgent.getInstance(main).getNotificationClickHandler();
        assertNotNull("the app gives push its click handler", handler);
        Shop.next();

        handler.launchApp(main, push("{\"um_type\":\"7\"}"));
        Intent shop = Shop.next();
        assertEquals(MainActivity.class.getName(), shop.getComponent().getClassName());
        assertEquals("the shop tab", 2, shop.getIntExtra("index", -1));

        handler.launchApp(main, push("{\"um_type\":\"5000\",\"urlstr\":\"http://127.0.0.1:9/hd.html\"}"));
        Intent web = Shop.next();
        assertEquals(PigFormActivity.class.getName(), web.getComponent().getClassName());
        assertEquals("http://127.0.0.1:9/hd.html", web.getStringExtra("guanggao"));

        handler.launchApp(main, push("{\"um_type\":\"6000\",\"activity\":\"com.landario.zhuyitong.person.AboutActivity\","
                + "\"data\":[{\"key\":\"from\",\"vaule\":\"push\"},{\"key\":\"k2\",\"vaule\":\"v2\"}]}"));
        Intent named = Shop.next();
        assertEquals("com.landario.zhuyitong.person.AboutActivity", named.getComponent().getClassName());
        assertEquals("push", named.getStringExtra("from"));
        assertTrue(named.getBooleanExtra("is_init", false));

        // a link in the push's sf_data wins over its type
        handler.launchApp(main, push("{\"um_type\":\"7\",\"sf_data\":\"{\\\"sf_link_url\\\":\\\"http://127.0.0.1:9/sf.html\\\"}\"}"));
        assertEquals("http://127.0.0.1:9/sf.html", Shop.next().getStringExtra("guanggao"));

        // a push with no extra is tapped without a crash
        UMessage bare = push("{}");
        bare.raw = new JSONObject("{}");
        handler.launchApp(main, bare);
        // a notification whose content names no type is tapped without a crash
        new com.landario.zhuyitong.receiver.MyPushMessageReceiver().onNotificationClicked(main, "猪价提醒", "今日猪价上涨", "{\"pushurl\":\"1\"}");
    }

    @Test
    public void webPageLoadsItsLinkAndItsMenuSharesOrOpensTheBrowser() throws Exception {
        Intent link = new Intent(RuntimeEnvironment.getApplication(), PigFormActivity.class)
                .putExtra("tag", 5).putExtra("guanggao", "http://127.0.0.1:9/jc.html");
        Activity page = Robolectric.buildActivity(PigFormActivity.class, link).setup().get();
        WebView web = page.findViewById(R.id.wv_content);
        assertTrue(shadowOf(web).getLastLoadedUrl(), shadowOf(web).getLastLoadedUrl().startsWith("http://127.0.0.1:9/jc.html"));
        FuturesTest.askLogin(page, web);  // not one of the app's own pages, so it is handed no login token
        assertTrue(shadowOf(web).getLastLoadedUrl(), shadowOf(web).getLastLoadedUrl().startsWith("http://127.0.0.1:9/jc.html"));
        shadowOf(web).getWebViewClient().onPageFinished(web, "http://127.0.0.1:9/jc.html");  // the page has loaded

        Ui.tap(page, "更多");
        SettingsTest.tapRow(page, "分享");
        SettingsTest.toast("分享功能暂不可用");
        Ui.tap(page, "更多");
        SettingsTest.tapRow(page, "浏览器");
        Intent browser = Shop.next();
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        assertTrue(browser.getDataString().startsWith("https://127.0.0.1:9/jc.html"));

        Ui.tap(page, "关闭");
        assertTrue(page.isFinishing());

        // turned sideways, the page is made again from its saved state and stays on its link
        Activity turned = Robolectric.buildActivity(PigFormActivity.class, link).setup().recreate().get();
        assertFalse("the page made again from its saved state stays open", turned.isFinishing());
        WebView again = turned.findViewById(R.id.wv_content);
        assertTrue(shadowOf(again).getLastLoadedUrl(), shadowOf(again).getLastLoadedUrl().startsWith("http://127.0.0.1:9/jc.html"));
    }

    @Test
    public void imageViewerPagesThroughThePicturesAndSavesOne() throws Exception {
        Files.createDirectories(TestServer.file("img"));
        Files.write(TestServer.file("img/b.png"), new byte[]{1, 2, 3});
        String base = TestServer.start().baseUrl() + "/img/";
        GoodsDetailsData.PicturesGoodsDetails[] pictures = new GoodsDetailsData.PicturesGoodsDetails[3];
        for (int i = 0; i < 3; i++) {
            pictures[i] = new GoodsDetailsData.PicturesGoodsDetails();
            pictures[i].setImg_url(base + "abc".charAt(i) + ".png");
        }
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        PicVedioBrowserActivity.Companion.goHere(Arrays.asList((Object[]) pictures), 1);
        Activity viewer = Robolectric.buildActivity(PicVedioBrowserActivity.class, Shop.next()).setup().get();
        assertTrue(Ui.shows(viewer, "2"));
        assertTrue(Ui.shows(viewer, "/3"));

        Ui.tap(viewer, "保存");
        SettingsTest.asked(viewer, 1, r -> r.path.equals("/img/b.png"));
        SettingsTest.toast("已保存到相册");
        assertFalse(main.isFinishing());
    }

    @Test
    public void testMenuLeavesTestModeForOthersAndSetsTheIconSwitch() throws Exception {
        Activity menu = Robolectric.buildActivity(TestDemoActivity.class, new Intent().putExtra("tag_login", "go")).setup().get();
        assertTrue(Ui.shows(menu, "测试页面"));
        RuntimeEnvironment.getApplication().getSharedPreferences("ZytSetting", 0).edit().putBoolean("enableTest", true).commit();

        Ui.tap(menu, "版本更新信息");  // only test_admin may change the update; anyone else leaves test mode
        assertFalse(RuntimeEnvironment.getApplication().getSharedPreferences("ZytSetting", 0).getBoolean("enableTest", true));

        long now = System.currentTimeMillis();
        Ui.tap(menu, "切换App图标测试");
        assertTrue(RuntimeEnvironment.getApplication().getSharedPreferences("count", 0).getLong("resetTime", 0) > now);
        assertTrue(menu.isFinishing());

        Activity again = Robolectric.buildActivity(TestDemoActivity.class, new Intent().putExtra("tag_login", "go")).setup().get();
        long before = TestServer.start().requests().stream().filter(r -> r.path.equals("/zysc_new/api/v1/buttoncustomization/lists")).count();
        Ui.tap(again, "API测试Get");  // an empty address asks the written default, through the setting
        SettingsTest.asked(again, (int) before + 1, r -> r.path.equals("/zysc_new/api/v1/buttoncustomization/lists"));
        Ui.until(again, "urldata=" + System.getProperty("zyt.server") + "/zysc_new/api/v1/buttoncustomization/lists");  // the request, as the log window lists it
    }

    @Test
    public void customerServiceOpensTheChatWithTheUsersDetailsOnceAgreed() throws Exception {
        RuntimeEnvironment.getApplication().getSharedPreferences("login", 0).edit().putString("uname", "老王").putString("uid", "77").commit();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Shop.next();
        MyZYT.openZCKF(main, null, true);  // the shop's customer-service entry
        assertEquals("no chat before the privacy notice is agreed to", null, Shop.next());

        AppInstance.getInstance().doInitAgree();
        MyZYT.openZCKF(main, null, true);
        Intent chat = Shop.next();
        assertEquals(MySobotChatActivity.class.getName(), chat.getComponent().getClassName());
        Information info = (Information) chat.getBundleExtra("sobot_bundle_information").getSerializable("sobot_bundle_info");
        assertEquals("老王", info.getUser_nick());
        assertEquals("77", info.getPartnerid());
        assertEquals("商城首页", info.getVisit_title());
        assertFalse(Robolectric.buildActivity(MySobotChatActivity.class, chat).setup().get().isFinishing());
    }
}
