package com.landario.zhuyitong;

import android.app.Activity;
import android.content.Intent;

import com.landario.zhuyitong.base.cons.ConstantsUrl;
import com.landario.zhuyitong.home.TabBADetailActivity;
import com.landario.zhuyitong.person.PersonMyCBActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;

import zyt.stub.server.Request;

import static com.landario.zhuyitong.TradeTest.LISTINGS;
import static com.landario.zhuyitong.TestServer.count;
import static com.landario.zhuyitong.TestServer.last;
import static com.landario.zhuyitong.Shop.login;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The user's own supply and demand posts, downloaded files and gifts (the "me" tab's 供求 and its sister pages). */
@RunWith(RobolectricTestRunner.class)
public class MyPostsTest {

    @BeforeClass
    public static void server() throws Exception {
        TestServer.start();
    }

    static Activity page(int id) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PersonMyCBActivity.class).putExtra("id", id);
        return Robolectric.buildActivity(PersonMyCBActivity.class, intent).setup().get();
    }

    /** 我的供求 lists the user's posts; one opens, and one is deleted after the user confirms, which reloads the list. */
    @Test
    public void myPostsAreListedOpenedAndDeleted() throws Exception {
        login();
        TestServer.reply("bbs_source_plugin_zywx_rpc_gongqiu.php__mod=mygq.json", LISTINGS);
        TestServer.reply("bbs_source_plugin_zywx_rpc_gongqiu.php__mod=mygq__op=del.json", "{\"code\":\"1\",\"message\":\"删除成功\"}");
        Activity mine = Ui.until(page(0), "求购二元母猪");
        assertTrue(Ui.shows(mine, "我的供求"));

        SettingsTest.tapRow(mine, "出售外三元肥猪");
        Intent detail = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(TabBADetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("31", detail.getStringExtra("id"));

        long loads = count("mod", "mygq");
        Ui.tap(mine, "删除");  // the lower row's, 求购二元母猪
        Ui.tap(Ui.until(mine, "确认删除/退出吗？"), "确定");
        for (int i = 0; i < 100 && count("mod", "mygq") < loads + 2; i++) StartApp.step(mine);
        Request deleted = last("op", "del");
        assertEquals("32", deleted.param("goods_id"));
        assertEquals("the list is asked for again", loads + 2, count("mod", "mygq"));
    }

    /** 我的资料 lists the files downloaded to the phone, and says so when there are none; 我的礼物 lists the gifts received. */
    @Test
    public void downloadsAndGiftsAreListed() throws Exception {
        login();
        File folder = new File(ConstantsUrl.INSTANCE.getCACHE_DIR_DOWNLOAD());
        folder.mkdirs();
        for (File old : folder.listFiles()) old.delete();
        folder.delete();
        folder.createNewFile();  // a plain file where the folder should be: it has nothing to list
        Ui.until(page(1), "您暂无下载养猪资料，点击此处马上下载学习");
        Robolectric.buildActivity(com.landario.zhuyitong.luntan.DownloadFileListActivity.class).setup();  // the thread's 已下载 list opens too
        folder.delete();
        folder.mkdirs();
        Ui.until(page(1), "您暂无下载养猪资料，点击此处马上下载学习");
        new File(folder, "母猪饲养手册.pdf").createNewFile();
        new File(folder, "仔猪保健.doc").createNewFile();
        Activity files = Ui.until(page(1), "母猪饲养手册.pdf");
        assertTrue(Ui.shows(files, "仔猪保健.doc"));

        TestServer.reply("bbs_source_plugin_zywx_rpc_forum.php__mod=misc__action=gifts_list.json", "{\"code\":\"1\",\"zywy_totalpage\":1,\"data\":["
                + "{\"username\":\"王经纪\",\"name\":\"鲜花\",\"message\":\"谢谢分享\",\"num\":\"3\",\"avatar\":\"\",\"pic\":\"\"},"
                + "{\"username\":\"李经纪\",\"name\":\"猪头\",\"message\":\"好文\",\"num\":\"1\",\"avatar\":\"\",\"pic\":\"\"}]}");
        Activity gifts = Ui.until(page(2), "送您猪头");
        assertTrue(Ui.shows(gifts, "X3"));
        assertEquals("1", last("action", "gifts_list").param("page"));

        StringBuilder rows = new StringBuilder();  // 礼物中心: a first page of ten gifts, of three pages
        for (int i = 1; i <= 10; i++) rows.append(i > 1 ? "," : "").append("{\"username\":\"猪友").append(i).append("\",\"name\":\"鲜花\",\"message\":\"\",\"num\":\"1\",\"avatar\":\"\",\"pic\":\"\"}");
        TestServer.reply("bbs_source_plugin_zywx_rpc_forum.php__mod=misc__action=gifts_list.json", "{\"code\":\"1\",\"zywy_totalpage\":3,\"data\":[" + rows + "]}");
        Activity centre = Ui.until(Robolectric.buildActivity(com.landario.zhuyitong.person.GiftCenterActivity.class).setup().get(), "猪友1");
        int after = TestServer.start().requests().size();
        for (int i = 0; i < 20 && last(after, "action", "gifts_list") == null; i++) Ui.swipe(centre, 0.8f, 0.2f);
        assertEquals("reading down the list asks for the second page", "2", last(after, "action", "gifts_list").param("page"));
    }
}
