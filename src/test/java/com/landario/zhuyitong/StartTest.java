package com.landario.zhuyitong;

import android.app.Activity;
import android.content.Intent;

import androidx.viewpager.widget.ViewPager;

import com.landario.zhuyitong.base.PigFormActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.nio.file.Files;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The start job: the launcher, through the privacy consent, the start-up config, the first-run guide and the location
 * questions, into the home tab; a later start shows the splash ad of the reply.
 */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @BeforeClass
    public static void server() throws Exception {
        TestServer.start();
        StartApp.answer = false;  // this test answers the start's questions itself
    }

    /** Ui has no swipe: the pager is paged on as a finger swiping it would. */
    private static void swipe(Activity guide) {
        ViewPager pager = guide.findViewById(R.id.viewPager);
        pager.setCurrentItem(pager.getCurrentItem() + 1, false);
        Ui.idle();
    }

    @Test
    public void launcherEndsOnHomeTabShowingThePriceOfTheReply() throws Exception {
        TestServer.reply("zysc_new_api_v1_goods_newUserGoods.json", "{\"code\":\"1\",\"data\":{\"show_position\":\"1\",\"bonus_img_t\":\"" + TestServer.picture("yhq.png", 360, 80) + "\",\"goods_list\":[{\"goods_id\":\"301\",\"goods_name\":\"新人仔猪料\",\"coupon_price\":\"9.9\"}]}}");
        Activity current = Robolectric.buildActivity(InitActivity.class).setup().get();
        Ui.tap(current, "同意");
        current = Ui.until(current, "随时随地查猪价、看行情");
        swipe(current);
        swipe(current);
        Ui.tap(current, "立即体验");
        current = Ui.until(current, "是否允许app获取当前位置？用于展示当地的猪价信息");
        Ui.tap(current, "拒绝");
        current = Ui.until(current, "当前没有定位信息");
        Ui.tap(current, "确定");
        current = Ui.until(current, "14.60");

        assertTrue("ends on MainActivity, not " + current, current instanceof MainActivity);
        assertEquals(2, RuntimeEnvironment.getApplication().getSharedPreferences("count", 0).getInt("change_version", 0));
        assertTrue(TestServer.start().requests().stream().anyMatch(r -> "peizhi".equals(r.param("op"))));
        assertTrue("the home tab shows the pig price of the reply: " + Ui.texts(current), Ui.shows(current, "14.60"));
        assertTrue("the area label shows the area of the reply", Ui.shows(current, "郑州"));
        Ui.swipe(current, 0.8f, 0.3f);  // further down the home, the new-user goods (newUserGoods) show their price
        Ui.swipe(current, 0.8f, 0.3f);
        Ui.swipe(current, 0.8f, 0.5f);  // the coupons and the goods' pictures keep their size, so the goods lie further down
        android.view.View goods = (android.view.View) Ui.find(current, "¥ 9.90").getParent(), coupon = current.findViewById(R.id.iv_xrzx_yhq_t);
        assertTrue("three goods fit across the list and the 360×80 coupon keeps its shape: goods " + goods.getWidth() + " of " + ((android.view.View) goods.getParent()).getWidth() + ", coupon " + coupon.getWidth() + "×" + coupon.getHeight(),
                goods.getWidth() * 3 <= ((android.view.View) goods.getParent()).getWidth() && Math.abs(coupon.getHeight() * 360 - coupon.getWidth() * 80) <= 720);
        assertTrue("the new-user goods show their price: " + Ui.texts(current), Ui.shows(current, "¥ 9.90"));
    }

    @Test
    public void decliningTheNoticeAsksAgainAndLeavingEndsTheApp() throws Exception {
        long asked = TestServer.start().requests().stream().filter(r -> "peizhi".equals(r.param("op"))).count();
        Activity init = Robolectric.buildActivity(InitActivity.class).setup().get();
        Ui.tap(init, "不同意");
        assertTrue(Ui.shows(init, "您需要同意本隐私权政策才能继续使用猪易通"));
        Ui.tap(init, "查看协议");
        assertTrue("the notice shows again", Ui.shows(init, "同意"));
        Ui.tap(init, "不同意");
        Ui.tap(init, "退出应用");
        assertTrue(init.isFinishing());
        assertEquals("nothing is asked before consent", asked, TestServer.start().requests().stream().filter(r -> "peizhi".equals(r.param("op"))).count());
    }

    @Test
    public void aLaterStartShowsTheSplashAdWhoseDetailOpensItsPage() throws Exception {
        AppInstance.getInstance().setAgreeOpen(true);
        RuntimeEnvironment.getApplication().getSharedPreferences("count", 0).edit().putInt("count", 3).commit();
        TestServer.reply("zysc_new_api_v1_block_blockItem.json", "{\"code\":\"1\",\"data\":["
                + "{\"id\":\"7\",\"title\":\"仔猪料促销\",\"imageurl\":\"http://127.0.0.1:9/ad.png\",\"url\":\"http://127.0.0.1:9/zzl.html\"},"
                + "{\"id\":\"8\",\"title\":\"第二条\",\"imageurl\":\"http://127.0.0.1:9/ad2.png\",\"url\":\"http://127.0.0.1:9/b.html\"}]}");
        Activity init = Robolectric.buildActivity(InitActivity.class).setup().get();
        try {
            for (int i = 0; i < 200 && !Ui.shows(init, "开屏广告"); i++) StartApp.step(init);
            assertTrue(TestServer.start().requests().stream().anyMatch(r -> "3009".equals(r.param("block_id"))));
            Ui.tap(init, "查看详情");
            Intent web = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            assertEquals("the ad's page opens, not the main screen", PigFormActivity.class.getName(), web.getComponent().getClassName());
            assertTrue(web.getStringExtra("guanggao"), web.getStringExtra("guanggao").startsWith("http://127.0.0.1:9/zzl.html"));
        } finally {  // the other screens' ad blocks get no reply again
            Files.deleteIfExists(TestServer.file("zysc_new_api_v1_block_blockItem.json"));
        }
    }
}
