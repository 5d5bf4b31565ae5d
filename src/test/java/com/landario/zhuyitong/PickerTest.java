package com.landario.zhuyitong;

import android.app.Activity;
import android.content.Intent;

import com.landario.zhuyitong.base.AreaSelectorOfBBSActivity;
import com.landario.zhuyitong.base.BaseEditActivity;
import com.landario.zhuyitong.base.ListSelectorActivity;
import com.landario.zhuyitong.base.eventbean.ZytEditInfo;
import com.landario.zhuyitong.zysc.AuctionDetailsActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import io.rong.eventbus.EventBus;
import zyt.stub.server.Request;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The pickers other screens open (a region, an item of a list, a text) and the phone check before a bid. */
@RunWith(RobolectricTestRunner.class)
public class PickerTest {

    @BeforeClass
    public static void server() throws Exception {
        TestServer.start();
    }

    /** Taps the row showing this word once the next level of regions has come. */
    private static void pick(Activity area, long asked, String word) throws Exception {
        SettingsTest.asked(area, (int) asked, r -> "district".equals(r.param("op")));
        Ui.until(area, word);
        SettingsTest.tapRow(area, word);
    }

    @Test
    public void regionIsPickedLevelByLevelAndReturned() throws Exception {
        TestServer.reply("bbs_source_plugin_zywx_rpc_getsetting.php__op=district.json",
                "{\"code\":\"1\",\"data\":[{\"id\":\"0\",\"name\":\"不限\"},{\"id\":\"41\",\"name\":\"河南\"},{\"id\":\"37\",\"name\":\"山东\"}]}");
        // a caller that does not allow "any region" (noFree) gets no 不限 row
        Intent open = new Intent(RuntimeEnvironment.getApplication(), AreaSelectorOfBBSActivity.class).putExtra("noFree", true);
        long before = TestServer.count("op", "district");
        Activity area = Robolectric.buildActivity(AreaSelectorOfBBSActivity.class, open).setup().get();
        pick(area, before + 1, "河南");
        assertFalse(Ui.shows(area, "不限"));
        pick(area, before + 2, "山东");
        pick(area, before + 3, "河南");
        assertTrue(area.isFinishing());
        Intent result = shadowOf(area).getResultIntent();
        assertArrayEquals(new String[]{"河南", "山东", "河南"}, result.getStringArrayExtra("valueList"));
        List<Request> asked = new ArrayList<>();
        TestServer.start().requests().stream().filter(r -> "district".equals(r.param("op"))).forEach(asked::add);
        assertEquals("the second level is asked for by the first pick", "41", asked.get((int) before + 1).param("upid"));

        // "不限" ends the choice at once; its 确定 returns it
        Activity any = Robolectric.buildActivity(AreaSelectorOfBBSActivity.class).setup().get();
        pick(any, TestServer.count("op", "district"), "不限");
        Ui.tap(any, "确定");
        assertArrayEquals(new String[]{"不限"}, shadowOf(any).getResultIntent().getStringArrayExtra("valueList"));
    }

    @Test
    public void listItemOrTextIsReturnedToTheCaller() throws Exception {
        Intent open = new Intent(RuntimeEnvironment.getApplication(), ListSelectorActivity.class)
                .putExtra("data", new String[]{"猪场", "屠宰场", "饲料厂"});
        Activity list = Robolectric.buildActivity(ListSelectorActivity.class, open).setup().get();
        SettingsTest.tapRow(list, "屠宰场");
        assertEquals("屠宰场", shadowOf(list).getResultIntent().getStringExtra("value"));
        assertEquals(1, shadowOf(list).getResultIntent().getIntExtra("index", -1));

        Sent listener = new Sent();
        List<ZytEditInfo> sent = listener.sent;
        EventBus.getDefault().register(listener);
        try {
            Intent edit = new Intent(RuntimeEnvironment.getApplication(), BaseEditActivity.class)
                    .putExtra("from", "LunTanDetailActivity").putExtra("type", BaseEditActivity.Companion.getPL_FROM_HF());
            Activity editor = Robolectric.buildActivity(BaseEditActivity.class, edit).setup().get();
            assertFalse("nothing to send yet", Ui.find(editor, "发送").isEnabled());
            Ui.type(editor, "写回复..", "母猪不吃料怎么办");
            assertTrue(Ui.find(editor, "发送").isEnabled());
            Ui.tap(editor, "发送");
            assertEquals(1, sent.size());
            assertEquals("母猪不吃料怎么办", sent.get(0).getContent());
            assertEquals("LunTanDetailActivity", sent.get(0).getFrom());
            assertTrue(editor.isFinishing());
        } finally {
            EventBus.getDefault().unregister(listener);
        }
    }

    /** Takes the texts the editor sends, as the page that opened it does. */
    public static class Sent {
        final List<ZytEditInfo> sent = new ArrayList<>();

        public void onEvent(ZytEditInfo info) {
            sent.add(info);
        }
    }

    @Test
    public void bidAsksForThePhoneFirstThenReloadsTheAuction() throws Exception {
        RuntimeEnvironment.getApplication().getSharedPreferences("login", 0).edit().putString("uname", "老王").commit();
        TestServer.reply("zysc_app_auction.php__act=view.json", "{\"code\":\"1\",\"data\":{\"act_id\":\"12\",\"act_name\":\"长白母猪\","
                + "\"status_no\":1,\"is_winner\":0,\"is_tel\":\"\",\"amplitude\":\"10\",\"current_price\":\"1000\",\"goods_id\":\"88\","
                + "\"goods\":{\"goods_brief\":\"健康\",\"spe\":[{\"name\":\"重量\",\"values\":[{\"id\":\"1\",\"label\":\"100kg\"},{\"id\":\"2\",\"label\":\"120kg\"}]}],\"pictures\":[{\"img_url\":\"http://127.0.0.1:9/a.png\"},{\"img_url\":\"http://127.0.0.1:9/b.png\"}]},"
                + "\"auction_log\":[]}}");
        TestServer.reply("bbs_source_plugin_zywx_rpc_member.php__mod=logging__action=renzheng.json", "{\"code\":\"1\",\"message\":\"认证成功\"}");
        TestServer.reply("zysc_app_user.php__act=update_user_mobile.json", "{\"code\":\"1\",\"message\":\"\"}");
        Intent open = new Intent(RuntimeEnvironment.getApplication(), AuctionDetailsActivity.class).putExtra("act_id", "12");
        Activity auction = Robolectric.buildActivity(AuctionDetailsActivity.class, open).setup().get();
        Ui.until(auction, "立即出价");

        Ui.tap(auction, "立即出价");
        assertTrue("a bidder without a checked phone is asked for it: " + Ui.texts(auction), Ui.shows(auction, "获取验证码"));
        Ui.tap(auction, "提交");
        SettingsTest.toast("手机号不能为空");
        Ui.type(auction, "手机号", "13812345678");
        Ui.type(auction, "验证码", "2468");
        Ui.tap(auction, "提交");
        Request check = SettingsTest.asked(auction, 1, r -> "renzheng".equals(r.param("action")));
        assertEquals("13812345678", check.param("mobie"));
        assertEquals("2468", check.param("code"));
        SettingsTest.asked(auction, 1, r -> "update_user_mobile".equals(r.param("act")));
        SettingsTest.asked(auction, 2, r -> "view".equals(r.param("act")) && "12".equals(r.param("id")));
    }
}
