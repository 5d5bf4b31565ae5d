package com.landario.zhuyitong;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.landario.zhuyitong.base.cons.ConstantsUrl;
import com.landario.zhuyitong.gkk.GKKActivity;
import com.landario.zhuyitong.home.HomeZYGBDetailActivity;
import com.landario.zhuyitong.gkk.GKKMsdkListActivity;
import com.landario.zhuyitong.gkk.GKKMyKcListActivity;
import com.landario.zhuyitong.gkk.GKKTeacherDetailActivity;
import com.landario.zhuyitong.gkk.GKKResultActivity;
import com.landario.zhuyitong.gkk.GKKTieDetailActivity;
import com.landario.zhuyitong.gkk.GkkSearchActivity;
import com.landario.zhuyitong.gkk.ZYGBSearchActivity;
import com.landario.zhuyitong.view.leftslideedit.LeftSlideView;
import com.tencent.liteav.demo.superplayer.SuperPlayerDef;
import com.tencent.liteav.demo.superplayer.SuperPlayerView;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;

import zyt.stub.server.Request;

import static com.landario.zhuyitong.TestServer.last;
import static com.landario.zhuyitong.Shop.login;
import static com.landario.zhuyitong.Shop.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** Open-course jobs: browsing and searching courses, a course's page (watch, buy, VIP, rate), teachers, my courses, broadcast search. */
@RunWith(RobolectricTestRunner.class)
public class CourseTest {
    static final String PUBCLASS = "bbs_source_plugin_zywx_rpc_forum.php__mod=pubclass__action=";
    static final String COURSES = "{\"code\":\"1\",\"total\":1,\"is_vip\":0,\"cate_name\":\"养殖技术\",\"share\":{\"title\":\"养殖技术\"},\"data\":["
            + "{\"kid\":\"201\",\"title\":\"仔猪断奶管理\",\"click_nums\":\"50\",\"shop_price\":\"19.9\",\"is_pay\":0,\"labels_name\":[{\"name\":\"仔猪\"}]},"
            + "{\"kid\":\"202\",\"title\":\"育肥猪饲喂\",\"click_nums\":\"40\",\"shop_price\":\"0\",\"is_pay\":0}]}";
    static final String DETAIL = "{\"code\":\"1\",\"data\":{\"kid\":\"201\",\"title\":\"仔猪断奶管理\",\"video_id\":\"v201\",\"u_id\":\"7\","
            + "\"shop_price\":\"19.9\",\"click_nums\":\"50\",\"pingfen\":\"98\",\"bofang_time\":\"0\",\"xieyi\":\"https://app.example/xieyi\","
            + "\"let_time\":60,\"content\":\"<p>断奶前后的饲喂</p>\",\"tec\":{\"content\":\"<p>王老师</p>\"},\"is_pay\":0,\"is_vip\":0}}";

    @BeforeClass
    public static void server() throws Exception {
        TestServer.start();
        TestServer.reply(PUBCLASS + "video_list.json", COURSES);
        TestServer.reply(PUBCLASS + "video_detile.json", DETAIL);
    }

    /** Taps a point of a view (a star of a rating bar) the way a finger does: down and up at that spot. */
    static void touch(View view, float xFraction) {
        long now = SystemClock.uptimeMillis();
        float x = view.getWidth() * xFraction, y = view.getHeight() / 2f;
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
        Ui.idle();
    }

    /** Swipes up until this word can be seen. */
    static void reveal(Activity activity, String word) throws Exception {
        for (int i = 0; i < 6 && !Ui.shows(activity, word); i++) Ui.swipe(activity, 0.8f, 0.2f);
    }

    /** An in-app link to the forum site, as the server writes it (the router compares it in https form). */
    static String bbs(String path) {
        return ConstantsUrl.INSTANCE.getBASE_BBS().replace("http://", "https://") + path;
    }

    /** 公开课 shows its banner, categories, hot courses and the course lists by price; a category lists its courses newest or hottest first. */
    @Test
    public void openCoursesAreBrowsedByListAndCategory() throws Exception {
        TestServer.reply(PUBCLASS + "banner_ads.json", "{\"code\":\"1\",\"data\":[{\"pic\":\"\",\"url\":\"\"},{\"pic\":\"\",\"url\":\"\"}]}");
        TestServer.reply(PUBCLASS + "index_column.json", "{\"code\":\"1\",\"data\":[{\"catname\":\"养殖技术\",\"cover\":\"\",\"url\":\""
                + bbs("class.php?mod=list&cate_id=3") + "\"},{\"catname\":\"疫病防控\",\"cover\":\"\",\"url\":\""
                + bbs("class.php?mod=list&cate_id=4") + "\"}]}");
        TestServer.reply(PUBCLASS + "best_list.json", "{\"code\":\"1\",\"is_vip\":0,\"data\":[{\"kid\":\"101\",\"title\":\"母猪产后护理\","
                + "\"click_nums\":\"120\",\"shop_price\":\"9.9\",\"is_pay\":0},{\"kid\":\"102\",\"title\":\"非瘟防控要点\",\"click_nums\":\"88\",\"shop_price\":\"0\"}]}");
        Activity home = Ui.until(Robolectric.buildActivity(GKKActivity.class).setup().get(), "疫病防控");
        assertTrue(Ui.shows(home, "1/2") || Ui.shows(home, "2/2"));  // the banner turns on a wall clock
        assertEquals("0", last("action", "video_list").param("money_type"));
        Ui.tap(home, "养殖技术");
        Activity category = Ui.until(until(home, GKKResultActivity.class), "仔猪断奶管理");
        assertEquals("3", last("action", "video_list").param("catid"));
        assertEquals("desc", last("action", "video_list").param("desc_new"));
        Ui.tap(category, "最热");
        for (int i = 0; i < 100 && last("action", "video_list").param("desc_hot") == null; i++) StartApp.step(category);
        Ui.tap(category, "最新");
        Ui.tap(category, "最新");  // 再点一次最新：升序
        for (int i = 0; i < 100 && !"asc".equals(last("action", "video_list").param("desc_new")); i++) StartApp.step(category);
        assertEquals("asc", last("action", "video_list").param("desc_new"));

        Ui.find(home, "非瘟防控要点");
        reveal(home, "免费课程");
        Ui.tap(home, "免费课程");
        for (int i = 0; i < 100 && !"1".equals(last("action", "video_list").param("money_type")); i++) StartApp.step(home);
        Ui.tap(home, "育肥猪饲喂");
        Intent course = Shop.next();
        assertEquals(GKKTieDetailActivity.class.getName(), course.getComponent().getClassName());
        assertEquals("202", course.getStringExtra("tid"));
    }

    /** 搜索公开课 recommends the most watched courses; a keyword lists the matching courses on the 公开课 tab of the results. */
    @Test
    public void coursesAreSearchedByKeyword() throws Exception {
        TestServer.reply(PUBCLASS + "best_list.json", "{\"code\":\"1\",\"is_vip\":0,\"data\":[{\"kid\":\"101\",\"title\":\"母猪产后护理\","
                + "\"click_nums\":\"120\",\"shop_price\":\"9.9\",\"is_pay\":0},{\"kid\":\"102\",\"title\":\"非瘟防控要点\",\"click_nums\":\"88\",\"shop_price\":\"0\"}]}");
        Activity search = Ui.until(Robolectric.buildActivity(GkkSearchActivity.class).setup().get(), "非瘟防控要点");
        assertEquals("clicks", last("action", "best_list").param("sort"));
        Ui.type(search, "请输入课程关键词", "仔猪");
        Ui.tap(search, "搜索");
        Ui.until(search, "仔猪断奶管理");
        assertEquals("仔猪", last("action", "video_list").param("search"));
        assertTrue(Ui.shows(search, "公开课"));
        Ui.tap(search, "育肥猪饲喂");
        Intent course = Shop.next();
        assertEquals(GKKTieDetailActivity.class.getName(), course.getComponent().getClassName());
        assertEquals("202", course.getStringExtra("tid"));

        GkkSearchActivity.Companion.goHere("母猪");  // opened with a word, the search screen searches it at once
        Activity passed = StartApp.step(search);
        assertTrue(passed != search);
        Ui.until(passed, "仔猪断奶管理");
        assertEquals("母猪", last("action", "video_list").param("search"));
    }

    static final String ORDER = "{\"code\":\"1\",\"data\":{\"order_id\":\"9001\",\"pay_url\":\"partner=1&out_trade_no=9001\","
            + "\"parameter_str\":{\"sign\":\"s\",\"sign_type\":\"RSA\",\"package\":\"\"}}}";

    /**
     * A paid course plays its free minute when opened; buying it asks for the agreement and goes to Alipay, whose
     * stand-in answers unpaid (支付失败, the course stays unbought); 开通VIP lists the plans and pays for the one picked.
     */
    @Test
    public void aCourseIsWatchedBoughtOrOpenedByVip() throws Exception {
        login();
        TestServer.reply(PUBCLASS + "class_pay.json", ORDER);
        TestServer.reply(PUBCLASS + "vipclass_pay.json", ORDER);
        TestServer.reply(PUBCLASS + "vip_getting.json", "{\"code\":\"1\",\"xieyi\":\"https://app.example/vip\",\"data\":["
                + "{\"type\":1,\"name\":\"1个月\",\"price\":\"30\"},{\"type\":12,\"name\":\"12个月\",\"price\":\"298\"}]}");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GKKTieDetailActivity.class).putExtra("tid", "201");
        Activity detail = Ui.until(Robolectric.buildActivity(GKKTieDetailActivity.class, intent).setup().get(), "好评 98%");
        assertEquals("201", last("action", "video_detile").param("kid"));
        Ui.until(detail, "可试看01:00，公开课VIP可免费观看");  // 未购买：自动播放，只能试看
        SuperPlayerView player = detail.findViewById(R.id.spv);
        assertEquals(SuperPlayerDef.PlayerState.PLAYING, player.getPlayerState());

        Ui.tap(detail, "单课程购买¥19.90");
        assertTrue(Ui.shows(detail, "19.90"));
        Ui.tap(detail, "立即支付");
        assertEquals("请先同意示例公开课观看协议后,再支付", ShadowToast.getTextOfLatestToast());
        Ui.tap(detail, "同意协议");
        Ui.tap(detail, "立即支付");
        for (int i = 0; i < 100 && !"支付失败".equals(ShadowToast.getTextOfLatestToast()); i++) StartApp.step(detail);
        assertEquals("支付失败", ShadowToast.getTextOfLatestToast());
        Request order = last("action", "class_pay");
        assertEquals("201", order.param("kid"));
        assertEquals("1", order.param("is_type"));
        assertEquals("1", order.param("pay_type"));
        assertTrue(Ui.shows(detail, "单课程购买¥19.90"));
        Ui.tap(detail, "关闭");

        Ui.tap(detail, "开通VIP免费看");
        Ui.until(detail, "售298元");
        assertTrue(Ui.shows(detail, "开通公开课VIP"));
        Ui.tap(detail, "售298元");
        Ui.tap(detail, "微信");
        Ui.tap(detail, "同意协议");
        Ui.tap(detail, "立即开通");
        for (int i = 0; i < 100 && last("action", "vipclass_pay") == null; i++) StartApp.step(detail);
        Request vip = last("action", "vipclass_pay");
        assertEquals("12", vip.param("type"));
        assertEquals("2", vip.param("pay_type"));
        assertEquals("201", vip.param("product_id"));
    }

    /** 学员评价 lists the reviews and their count; 我要评价 sends the stars and a text of at least ten characters, then lists again. */
    @Test
    public void aCourseIsRatedAndReviewed() throws Exception {
        login();
        TestServer.reply(PUBCLASS + "video_appraise.json", "{\"code\":\"1\",\"count\":2,\"total\":1,\"data\":["
                + "{\"username\":\"张三\",\"comment\":\"讲得很实用\",\"score\":\"5\",\"dateline\":\"05-01\",\"hf\":{\"username\":\"王老师\",\"comment\":\"谢谢\"}},"
                + "{\"username\":\"李四\",\"comment\":\"还想再听\",\"score\":\"4\",\"dateline\":\"05-02\"}]}");
        TestServer.reply(PUBCLASS + "dianping.json", "{\"code\":\"1\",\"message\":\"评价成功\"}");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GKKTieDetailActivity.class).putExtra("tid", "201");
        Activity detail = Ui.until(Robolectric.buildActivity(GKKTieDetailActivity.class, intent).setup().get(), "好评 98%");
        Ui.tap(detail, "学员评价");
        Ui.until(detail, "(2)");
        Ui.find(detail, "讲得很实用");
        Ui.find(detail, "王老师 回复");
        long lists = TestServer.start().requests().stream().filter(r -> "video_appraise".equals(r.param("action"))).count();

        Ui.tap(detail, "我要评价");
        Ui.type(detail, "请输入评价内容，不少于10个字", "讲得好");
        Ui.tap(detail, "提交");
        assertEquals("评论不得少于10个文字", ShadowToast.getTextOfLatestToast());
        assertNull(last("action", "dianping"));
        Ui.type(detail, "讲得好", "断奶讲得清楚，照着做仔猪不拉稀了");
        touch(Ui.find(detail, "评分"), 0.7f);  // 第四颗星
        int before = Shop.mark();
        Ui.tap(detail, "提交");
        for (int i = 0; i < 100 && !"评价成功".equals(ShadowToast.getTextOfLatestToast()); i++) StartApp.step(detail);
        TestServer.sent(detail, before, "action", "video_appraise");  // 评价成功后重新拉取评价列表
        Request review = last("action", "dianping");
        assertEquals("201", review.param("kid"));
        assertEquals("断奶讲得清楚，照着做仔猪不拉稀了", review.param("comment"));
        assertEquals("4.0", review.param("score"));
        assertTrue(TestServer.start().requests().stream().filter(r -> "video_appraise".equals(r.param("action"))).count() > lists);
    }

    /** 名师/专题 and 知名机构 list teachers and institutions; a teacher's page shows the intro and hot courses, its catalogue lists a category's courses. */
    @Test
    public void teachersAndInstitutionsAreListedAndOpened() throws Exception {
        TestServer.reply(PUBCLASS + "teacher_list.json", "{\"code\":\"1\",\"total\":1,\"share\":{\"title\":\"名师\"},\"data\":["
                + "{\"u_id\":\"7\",\"teacher_name\":\"王老师\",\"user_name\":\"兽医博士\",\"summary\":\"仔猪保育专家\",\"click_nums\":\"300\"},"
                + "{\"u_id\":\"8\",\"teacher_name\":\"牧原学院\",\"user_name\":\"\",\"summary\":\"养殖培训\",\"click_nums\":\"500\"}]}");
        TestServer.reply(PUBCLASS + "teacher_detile.json", "{\"code\":\"1\",\"total\":1,\"data\":{\"teacher_name\":\"王老师\",\"pic\":\"\","
                + "\"content\":\"<p>二十年经验</p>\",\"mcatid_list\":[{\"cat_name\":\"保育\",\"mcatid\":\"31\"},{\"cat_name\":\"育肥\",\"mcatid\":\"32\"}]}}");
        TestServer.reply(PUBCLASS + "teacher_detile_class_list.json", COURSES);
        Activity list = Ui.until(Robolectric.buildActivity(GKKMsdkListActivity.class).setup().get(), "仔猪保育专家");
        assertTrue(Ui.shows(list, "300人最近在学"));
        Ui.tap(list, "知名机构");
        for (int i = 0; i < 100 && !"school".equals(last("action", "teacher_list").param("type")); i++) StartApp.step(list);
        Ui.tap(list, "名师/专题");
        Ui.tap(list, "王老师");
        Activity teacher = Ui.until(until(list, GKKTeacherDetailActivity.class), "王老师");
        assertEquals("7", last("action", "teacher_detile").param("u_id"));
        Shop.seek(teacher, "仔猪断奶管理");  // the courses come in a reply of their own, asked for after the teacher's
        assertEquals("clicks", last("action", "teacher_detile_class_list").param("order"));
        Ui.tap(teacher, "目录");
        Ui.tap(teacher, "保育");
        for (int i = 0; i < 100 && !"31".equals(last("action", "teacher_detile_class_list").param("mcatid")); i++) StartApp.step(teacher);
        assertEquals("dateline", last("action", "teacher_detile_class_list").param("order"));
        assertEquals("7", last("action", "teacher_detile_class_list").param("u_id"));
    }

    /** Slides a list row left with a finger, as a person does to bring out its delete button. */
    static void slideLeft(View row) {
        long now = SystemClock.uptimeMillis();
        float y = row.getHeight() / 2f, x = row.getWidth() * 0.9f, step = -row.getWidth() * 0.07f;
        row.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        for (int i = 1; i <= 10; i++) row.dispatchTouchEvent(MotionEvent.obtain(now, now + i * 10, MotionEvent.ACTION_MOVE, x + i * step, y, 0));
        row.dispatchTouchEvent(MotionEvent.obtain(now, now + 120, MotionEvent.ACTION_UP, x + 10 * step, y, 0));
        for (int i = 0; i < 20; i++) Ui.idle();
    }

    /** 我的课程 shows the user's VIP state, the watched and bought courses with their progress; a row slid left is deleted, a row tapped opens the course. */
    @Test
    public void myCoursesAreListedDeletedAndOpened() throws Exception {
        login();
        TestServer.reply(PUBCLASS + "my_class.json", "{\"code\":\"1\",\"total\":1,\"data\":{\"user\":{\"username\":\"养猪人\",\"is_vip\":0},"
                + "\"my_class\":[{\"kid\":\"201\",\"title\":\"仔猪断奶管理\",\"jindu\":\"40\"},{\"kid\":\"202\",\"title\":\"育肥猪饲喂\",\"jindu\":\"100\"}]}}");
        TestServer.reply(PUBCLASS + "del_class.json", "{\"code\":\"1\",\"message\":\"删除成功\"}");
        TestServer.reply(PUBCLASS + "vip_getting.json", "{\"code\":\"1\",\"data\":[{\"type\":1,\"name\":\"1个月\",\"price\":\"30\"}]}");
        Activity mine = Ui.until(Robolectric.buildActivity(GKKMyKcListActivity.class).setup().get(), "当前学习进度40%");
        assertTrue(Ui.shows(mine, "您还不是公开课VIP"));
        assertTrue(Ui.shows(mine, "已学完"));
        assertEquals("2", last("action", "my_class").param("type"));

        View row = Ui.find(mine, "仔猪断奶管理");
        while (!(row instanceof LeftSlideView)) row = (View) row.getParent();
        slideLeft(row);
        Ui.tap(mine, "删除");
        for (int i = 0; i < 100 && Ui.shows(mine, "仔猪断奶管理"); i++) StartApp.step(mine);
        assertEquals("201", last("action", "del_class").param("kid"));
        assertTrue(Ui.shows(mine, "育肥猪饲喂"));

        Ui.tap(mine, "我的课程");
        for (int i = 0; i < 100 && !"1".equals(last("action", "my_class").param("type")); i++) StartApp.step(mine);
        Ui.until(mine, "仔猪断奶管理");
        Ui.tap(mine, "仔猪断奶管理");
        Intent course = Shop.next();
        assertEquals(GKKTieDetailActivity.class.getName(), course.getComponent().getClassName());
        assertEquals("201", course.getStringExtra("tid"));

        Ui.tap(mine, "开通VIP");
        Ui.until(mine, "售30元");
        assertTrue(Ui.shows(mine, "开通公开课VIP"));
    }

    /** 广播搜索 lists the broadcasts that match the keyword, marks the ones already downloaded, keeps the keyword in its history and opens a broadcast. */
    @Test
    public void broadcastsAreSearchedAndOpened() throws Exception {
        login();
        File downloads = new File(ConstantsUrl.INSTANCE.getCACHE_DIR_ZYGB_DOWNLOAD());
        downloads.mkdirs();
        Files.write(new File(downloads, "52.mp3").toPath(), new byte[]{1});
        TestServer.reply("bbs_source_plugin_zywx_rpc_portal.php__mod=voice.json", "{\"code\":\"1\",\"pages\":1,\"data\":["
                + "{\"aid\":\"51\",\"title\":\"今日猪价播报\",\"viewnum\":\"120\",\"dateline\":\"05-01\",\"attachment\":\"https://f.example/a/51.mp3\"},"
                + "{\"aid\":\"52\",\"title\":\"仔猪价格走势\",\"viewnum\":\"80\",\"dateline\":\"05-02\",\"attachment\":\"https://f.example/a/52.mp3\"}]}");
        Activity search = Ui.until(Robolectric.buildActivity(ZYGBSearchActivity.class).setup().get(), "取消");
        Ui.type(search, "搜索广播", "猪价");
        Ui.tap(search, "搜索");
        Ui.until(search, "仔猪价格走势");
        Request sent = last("mod", "voice");
        assertEquals("猪价", sent.param("keyword"));
        assertEquals("20", sent.param("limit"));
        assertTrue(Ui.shows(search, "已下载"));  // 52.mp3 已在下载目录里
        org.robolectric.Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("android.permission.READ_MEDIA_IMAGES",
                "android.permission.READ_MEDIA_VIDEO", "android.permission.READ_MEDIA_AUDIO", "android.permission.READ_MEDIA_VISUAL_USER_SELECTED");
        Ui.tap(search, "下载");  // the other one is downloaded from the search page too
        Ui.until(search, "下载中");

        Ui.tap(search, "清除");
        Ui.until(search, "猪价");  // 搜索历史
        Ui.tap(search, "猪价");
        Ui.until(search, "今日猪价播报");
        Ui.tap(search, "今日猪价播报");
        Intent broadcast = Shop.next();
        assertEquals(HomeZYGBDetailActivity.class.getName(), broadcast.getComponent().getClassName());
        assertEquals("51", broadcast.getStringExtra("aid"));
    }
}
