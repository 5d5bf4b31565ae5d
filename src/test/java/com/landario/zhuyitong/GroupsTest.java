package com.landario.zhuyitong;

import android.app.Activity;
import android.content.Intent;

import com.galsalio.data.DemoContext;
import com.galsalio.view.GalsaLioCreatGroupActivity;
import com.galsalio.view.GroupDetailActivity;
import com.galsalio.view.GroupListActivity;
import com.galsalio.view.GroupUserActivity;
import com.galsalio.view.InviteFriendToGroupActivity;
import com.landario.zhuyitong.person.MyLunTanCenterActivity;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import zyt.stub.server.Request;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The pig-friend group jobs: browse and join groups, a group's detail, create or edit one, its members, inviting friends. */
@RunWith(RobolectricTestRunner.class)
public class GroupsTest {
    private static final String GROUP = "bbs_source_plugin_zywx_rpc_forum.php__mod=group__action=";

    @BeforeClass
    public static void server() throws Exception {
        TestServer.start();
        TestServer.reply(GROUP + "memberlist.json", "{\"code\":1,\"data\":{\"zywy_totalpage\":1,\"0\":["
                + "{\"uid\":\"21\",\"username\":\"养猪老李\",\"occupation\":\"猪场主\",\"szprovince\":\"河南\",\"szcity\":\"郑州\",\"juli\":\"1.2km\",\"isfriend\":0},"
                + "{\"uid\":\"22\",\"username\":\"兽医小张\",\"occupation\":\"兽医\",\"szprovince\":\"\",\"szcity\":\"\",\"juli\":\"3km\",\"isfriend\":1}]}}");
        TestServer.reply(GROUP + "manage__op=delmember.json", "{\"code\":1,\"message\":\"\"}");
        TestServer.reply(GROUP + "create.json", "{\"code\":1,\"message\":\"创建成功\",\"group_id\":\"9\"}");
        TestServer.reply(GROUP + "manage__op=group.json", "{\"code\":1,\"message\":\"设置成功\",\"data\":"
                + "{\"name\":\"河南猪友群\",\"description\":\"郑州周边养猪户\",\"tel\":\"13800000000\",\"icon\":\"http://img.example/7.jpg\"}}");
        TestServer.reply(GROUP + "mygroup.json", "{\"code\":1,\"pages\":1,\"message\":["
                + "{\"fid\":\"7\",\"name\":\"河南猪友群\",\"icon\":\"\",\"description\":\"郑州周边养猪户\",\"membernum\":\"12\"},"
                + "{\"fid\":\"6\",\"name\":\"兽药交流群\",\"icon\":\"\",\"description\":\"用药问答\",\"membernum\":\"30\"}]}");
        TestServer.reply(GROUP + "near.json", "{\"code\":1,\"pages\":1,\"data\":["
                + "{\"fid\":\"8\",\"name\":\"山东猪友群\",\"icon\":\"\",\"description\":\"临沂猪场\",\"membernum\":\"40\",\"juli\":\"2km\"},"
                + "{\"fid\":\"9\",\"name\":\"饲料团购群\",\"icon\":\"\",\"description\":\"拼单\",\"membernum\":\"8\",\"juli\":\"5km\"}]}");
        TestServer.reply(GROUP + "detail.json", "{\"code\":1,\"data\":{\"fid\":\"8\",\"name\":\"山东猪友群\",\"description\":\"临沂猪场\","
                + "\"foundername\":\"猪场老孙\",\"founderuid\":\"41\",\"icon\":\"\",\"membernum\":\"40\",\"is_setting\":1}}");
        TestServer.reply(GROUP + "join.json", "{\"code\":1,\"message\":\"\"}");
        TestServer.reply(GROUP + "quit.json", "{\"code\":1,\"message\":\"\"}");
        TestServer.reply("bbs_source_plugin_zywx_rpc_zhuyouquan.php__mod=friend__act=friend_list.json", "{\"code\":1,\"data\":["
                + "{\"fuid\":\"41\",\"fusername\":\"猪场老孙\",\"avatar\":\"\"},{\"fuid\":\"42\",\"fusername\":\"饲料小周\",\"avatar\":\"\"}]}");
        Files.createDirectories(TestServer.file("ronghub/group"));
        Files.write(TestServer.file("ronghub/group/quit.json"), "{\"code\":200}".getBytes(StandardCharsets.UTF_8));
    }

    private static int before;

    @Before
    public void mark() throws Exception {
        before = TestServer.start().requests().size();
    }

    private static <T extends Activity> T open(Class<T> screen, Intent extras) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), screen).putExtras(extras);
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    /** R10: a manager sees group 7's members, removes one (forum, then the IM server), opens another's page, searches. */
    @Test
    @org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE)
    public void membersAreListedAndRemoved() throws Exception {
        Activity members = open(GroupUserActivity.class, new Intent().putExtra("fid", "7").putExtra("isManage", true));
        Ui.until(members, "兽医小张");
        assertTrue(Ui.shows(members, "群成员管理"));
        assertEquals("7", TestServer.sent(members, before, "action", "memberlist").param("fid"));

        assertFalse("a manager's button reads what it does", Ui.shows(members, "加好友"));
        Ui.readable(members, "删除", 4.5);
        Ui.tap(members, "删除");
        assertEquals("22", TestServer.sent(members, before, "op", "delmember").param("uid"));
        Request im = TestServer.sent(members, before, "userId", "22");
        assertTrue(im.path, im.path.endsWith("/group/quit.json"));
        assertEquals("7", im.param("groupId"));
        for (int i = 0; i < 100 && Ui.shows(members, "兽医小张"); i++) StartApp.step(members);
        assertFalse(Ui.shows(members, "兽医小张"));
        assertEquals("删除成功", ShadowToast.getTextOfLatestToast());

        Ui.tap(members, "养猪老李");
        Intent page = Shop.next();
        assertEquals(MyLunTanCenterActivity.class.getName(), page.getComponent().getClassName());
        assertEquals("21", page.getStringExtra("uid"));

        // a search the server refuses keeps the whole list, whose rows still open their member
        String all = new String(Files.readAllBytes(TestServer.file(GROUP + "memberlist.json")), StandardCharsets.UTF_8);
        TestServer.reply(GROUP + "memberlist.json", "{\"code\":0,\"message\":\"\"}");
        Ui.type(members, "搜索群成员", "小张");
        Ui.tap(members, "搜索");
        assertEquals("memberlist", TestServer.sent(members, before, "search_name", "小张").param("action"));
        LoginTest.settle(members);
        TestServer.reply(GROUP + "memberlist.json", all);
        Ui.tap(members, "养猪老李");
        assertEquals("21", Shop.next().getStringExtra("uid"));

        // IM 服务端没删掉时提示重试
        Files.write(TestServer.file("ronghub/group/quit.json"), "{\"code\":500}".getBytes(StandardCharsets.UTF_8));
        Ui.tap(members, "返回");
        members = open(GroupUserActivity.class, new Intent().putExtra("fid", "7").putExtra("isManage", true));
        Ui.until(members, "兽医小张");
        Ui.tap(members, "删除");
        for (int i = 0; i < 100 && !"删除失败,请重试".equals(ShadowToast.getTextOfLatestToast()); i++) StartApp.step(members);
        assertEquals("删除失败,请重试", ShadowToast.getTextOfLatestToast());
        assertTrue(Ui.shows(members, "兽医小张"));
    }

    /** R9: a new group needs its name, description and a mobile number, and posts them; an existing group's settings fill the form and post back with fid. */
    @Test
    public void groupIsCreatedAndEdited() throws Exception {
        ForumUi.signIn();
        Activity create = open(GalsaLioCreatGroupActivity.class, new Intent());
        assertTrue(Ui.shows(create, "老王"));
        Ui.tap(create, "创 建");
        assertEquals("带*号选项不能为空", ShadowToast.getTextOfLatestToast());
        Ui.type(create, "*群名", "河南猪友群");
        Ui.type(create, "*群描述", "郑州周边养猪户");
        Ui.type(create, "*电话号码", "12345");
        Ui.tap(create, "创 建");
        assertEquals("请输入正确的手机号", ShadowToast.getTextOfLatestToast());
        assertEquals(null, TestServer.last(before, "action", "create"));
        Ui.type(create, "12345", "13800000000");
        Ui.tap(create, "创 建");
        Request made = TestServer.sent(create, before, "action", "create");
        assertEquals("河南猪友群", made.param("name"));
        assertEquals("13800000000", made.param("tel"));
        assertEquals("郑州周边养猪户", made.param("descriptionnew"));
        SettingsTest.toast("创建成功");

        Activity edit = open(GalsaLioCreatGroupActivity.class, new Intent().putExtra("fid", "7").putExtra("isCreate", true));
        assertTrue(Ui.shows(edit, "设置猪友群"));
        Ui.until(edit, "郑州周边养猪户");
        Ui.type(edit, "河南猪友群", "河南猪友二群");
        Ui.tap(edit, "提 交");
        Request set = TestServer.sent(edit, before, "groupmanage", "1");
        assertEquals("7", set.param("fid"));
        assertEquals("河南猪友二群", set.param("name"));
        assertEquals("http://img.example/7.jpg", set.param("icon"));
        SettingsTest.toast("设置成功");
    }

    /** R7 (nothing opens the group list: started by intent): my groups (kept and joined on the IM side), nearby groups, a search, a group's detail, creating one. */
    @Test
    public void groupsAreBrowsedAndSearched() throws Exception {
        ForumUi.signIn();
        Activity groups = open(GroupListActivity.class, new Intent());
        Ui.until(groups, "兽药交流群");
        assertTrue(Ui.shows(groups, "我的群组"));
        assertTrue(Ui.shows(groups, "12/"));
        assertTrue(RuntimeEnvironment.getApplication().getSharedPreferences("login", 0).getString("mygroups", "").contains("河南猪友群"));
        assertTrue(DemoContext.getInstance().getGroupMap().containsKey("6"));

        Ui.tap(groups, "附近的群");
        Shop.frames(groups);
        Ui.until(groups, "饲料团购群");
        Ui.tap(groups, "山东猪友群");
        Intent detail = Shop.next();
        assertEquals(GroupDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("8", detail.getData().getQueryParameter("targetId"));
        assertTrue(detail.getStringExtra("INTENT_GROUP").contains("临沂猪场"));

        Ui.type(groups, "搜索群", "山东");
        Ui.tap(groups, "搜索");
        assertEquals("山东", TestServer.sent(groups, before, "search", "山东").param("search"));

        Ui.tap(groups, "创建群");
        assertEquals(GalsaLioCreatGroupActivity.class.getName(), Shop.next().getComponent().getClassName());

        // No group joined yet: the server's message, and the kept groups are emptied
        String kept = new String(Files.readAllBytes(TestServer.file(GROUP + "mygroup.json")), StandardCharsets.UTF_8);
        TestServer.reply(GROUP + "mygroup.json", "{\"code\":0,\"message\":\"您还没有加入任何群\"}");
        groups = open(GroupListActivity.class, new Intent());
        SettingsTest.toast("您还没有加入任何群");
        assertEquals("none", RuntimeEnvironment.getApplication().getSharedPreferences("login", 0).getString("mygroups", ""));
        assertTrue(DemoContext.getInstance().getGroupMap().isEmpty());
        TestServer.reply(GROUP + "mygroup.json", kept);

        // leaving while my groups load again (told of a change by a group's detail): the late answer does not crash the app
        org.robolectric.android.controller.ActivityController<GroupListActivity> left = Robolectric.buildActivity(GroupListActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), GroupListActivity.class)).setup();
        Ui.until(left.get(), "兽药交流群");
        Ui.tap(left.get(), "兽药交流群");
        int mark = TestServer.start().requests().size();
        shadowOf(left.get()).receiveResult(Shop.next(), 1004, null);
        left.pause().stop().destroy();
        SettingsTest.idle();
        assertEquals("mygroup", TestServer.last(mark, "action", "mygroup").param("action"));

        // leaving within the second after a pull at the end of my groups: its late "最后一页了" does not crash the app
        org.robolectric.android.controller.ActivityController<GroupListActivity> pulled = Robolectric.buildActivity(GroupListActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), GroupListActivity.class)).setup();
        Ui.until(pulled.get(), "兽药交流群");
        Ui.swipe(pulled.get(), 0.8f, 0.2f);
        assertTrue(Ui.texts(pulled.get()).toString(), Ui.shows(pulled.get(), "正在加载…"));
        pulled.pause().stop().destroy();
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(2));
    }

    /** R8: a nearby group's detail (from the group list), joining it, its members, manager, founder, invite and settings, then quitting it. */
    @Test
    public void groupIsJoinedAndQuit() throws Exception {
        ForumUi.signIn();
        String near = new String(Files.readAllBytes(TestServer.file(GROUP + "near.json")), StandardCharsets.UTF_8);
        TestServer.reply(GROUP + "near.json", near.replace("\"pages\":1", "\"pages\":2"));
        Activity groups = open(GroupListActivity.class, new Intent());
        Ui.until(groups, "兽药交流群");
        Ui.tap(groups, "附近的群");
        Shop.frames(groups);
        Ui.until(groups, "饲料团购群");
        // the nearby groups are read on to their second page
        TestServer.reply(GROUP + "near.json", near.replace("\"pages\":1", "\"pages\":2").replace("山东猪友群", "湖北猪友群").replace("饲料团购群", "仔猪团购群"));
        for (int i = 0; i < 20 && TestServer.last(before, "page", "2") == null; i++) Ui.swipe(groups, 0.8f, 0.2f);
        assertEquals("near", TestServer.last(before, "page", "2").param("action"));
        Ui.until(groups, "仔猪团购群");
        TestServer.reply(GROUP + "near.json", near.replace("\"pages\":1", "\"pages\":2"));
        Ui.tap(groups, "山东猪友群");
        Intent intent = Shop.next();
        Activity detail = Robolectric.buildActivity(GroupDetailActivity.class, intent).setup().get();
        Ui.until(detail, "40/1000");
        assertTrue(Ui.shows(detail, "ID:8"));
        assertTrue(Ui.shows(detail, "临沂猪场"));
        assertFalse(Ui.shows(detail, "退出群"));

        Ui.tap(detail, "加入群");
        assertEquals("8", TestServer.sent(detail, before, "action", "join").param("fid"));
        SettingsTest.toast("进入聊天失败 RC_NET_CHANNEL_INVALID");  // the IM stand-in refuses the group chat's join, and that is told
        assertTrue(ShadowToast.showedToast("加入群组成功 "));
        assertTrue(RuntimeEnvironment.getApplication().getSharedPreferences("login", 0).getString("mygroups", "").contains("山东猪友群"));
        assertTrue(DemoContext.getInstance().getGroupMap().containsKey("8"));
        assertEquals(1004, shadowOf(detail).getResultCode());
        // told of the join, the nearby list is loaded again from its first page
        int mark = TestServer.start().requests().size();
        shadowOf(groups).receiveResult(intent, 1004, null);
        assertEquals("1", TestServer.sent(groups, mark, "action", "near").param("page"));
        Ui.until(groups, "山东猪友群");
        TestServer.reply(GROUP + "near.json", near);

        Ui.tap(detail, "40/1000");
        Intent members = Shop.next();
        assertEquals(GroupUserActivity.class.getName(), members.getComponent().getClassName());
        assertEquals("8", members.getStringExtra("fid"));
        Ui.tap(detail, "群成员管理");
        assertTrue(Shop.next().getBooleanExtra("isManage", false));
        Ui.tap(detail, "猪场老孙");
        assertEquals("41", Shop.next().getStringExtra("uid"));
        Ui.tap(detail, "邀请好友");
        assertEquals("山东猪友群", Shop.next().getStringExtra("groupname"));
        Ui.tap(detail, "设置");
        Intent settings = Shop.next();
        assertEquals(GalsaLioCreatGroupActivity.class.getName(), settings.getComponent().getClassName());
        assertEquals("8", settings.getStringExtra("fid"));

        // A member opening it again can only chat or quit
        detail = Robolectric.buildActivity(GroupDetailActivity.class, intent).setup().get();
        Ui.until(detail, "退出群");
        assertTrue(Ui.shows(detail, "进入聊天"));
        Ui.tap(detail, "退出群");
        assertEquals("8", TestServer.sent(detail, before, "action", "quit").param("fid"));
        Ui.until(detail, "加入群");
        assertFalse(RuntimeEnvironment.getApplication().getSharedPreferences("login", 0).getString("mygroups", "").contains("山东猪友群"));
        assertEquals(1005, shadowOf(detail).getResultCode());

        // A group the server no longer has: its message, and no button
        String kept = new String(Files.readAllBytes(TestServer.file(GROUP + "detail.json")), StandardCharsets.UTF_8);
        TestServer.reply(GROUP + "detail.json", "{\"code\":0,\"message\":\"该群不存在\"}");
        detail = Robolectric.buildActivity(GroupDetailActivity.class, intent).setup().get();
        SettingsTest.toast("该群不存在");
        assertFalse(Ui.shows(detail, "加入群"));
        TestServer.reply(GROUP + "detail.json", kept);
    }

    /** R11: friends are listed, none picked is refused, a picked one gets the invitation through the IM stand-in (which refuses to send). */
    @Test
    public void friendsAreInvited() throws Exception {
        ForumUi.signIn();
        Activity invite = open(InviteFriendToGroupActivity.class, new Intent().putExtra("fid", "8").putExtra("groupname", "山东猪友群"));
        assertTrue(Ui.shows(invite, "邀请好友"));
        Ui.until(invite, "饲料小周");
        Ui.tap(invite, "邀请");
        assertEquals("请选择好友", ShadowToast.getTextOfLatestToast());
        Ui.tap(invite, "猪场老孙");
        Ui.tap(invite, "邀请");
        SettingsTest.toast("邀请发送失败");

        // leaving before the IM server answers: the late answer toasts nothing and does not crash the app
        org.robolectric.android.controller.ActivityController<InviteFriendToGroupActivity> left = Robolectric.buildActivity(InviteFriendToGroupActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), InviteFriendToGroupActivity.class).putExtra("fid", "8").putExtra("groupname", "山东猪友群")).setup();
        Ui.until(left.get(), "饲料小周");
        Ui.tap(left.get(), "猪场老孙");
        ShadowToast.reset();
        Ui.find(left.get(), "邀请").performClick();
        left.pause().stop().destroy();
        SettingsTest.idle();
        assertEquals(null, ShadowToast.getTextOfLatestToast());
    }
}
