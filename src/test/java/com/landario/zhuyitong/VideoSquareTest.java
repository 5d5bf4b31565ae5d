package com.landario.zhuyitong;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.landario.zhuyitong.gkk.GKKMyKcListActivity;
import com.landario.zhuyitong.shortvedio.HomeVideoListActivity;
import com.landario.zhuyitong.shortvedio.VideoDetailActivity;
import com.landario.zhuyitong.shortvedio.VideoSearchActivity;
import com.landario.zhuyitong.shortvedio.VideoTwDetailActivity;
import com.landario.zhuyitong.shortvedio.VideoUserCenterActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import zyt.stub.server.Request;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The video square (视频广场): its feed of videos and lives, the swipe player, image-text posts, comments, search,
 * creators' pages, my liked and collected videos, goods in a video and sharing.
 */
@RunWith(RobolectricTestRunner.class)
public class VideoSquareTest {
    static final String LIST = "{\"code\":\"1\",\"data\":{\"page\":{\"page_all_count\":1},\"data\":["
            + "{\"video_id\":\"31\",\"types\":\"1\",\"video_title\":\"母猪产后护理\",\"video_topic\":\"养猪\",\"views\":\"120\",\"author\":\"老李\",\"user_id\":\"9\",\"video_url\":\"http://127.0.0.1/v31.mp4\"},"
            + "{\"video_id\":\"32\",\"types\":\"2\",\"video_title\":\"仔猪断奶要点\",\"views\":\"80\"},"
            + "{\"video_id\":\"33\",\"types\":\"1\",\"video_title\":\"冬季猪舍保温\",\"author\":\"老张\",\"user_id\":\"8\",\"views\":\"60\"}]}}";

    @BeforeClass
    public static void server() throws Exception {
        TestServer.start();
        TestServer.reply("zysc_new_api_v1_video_videoList.json", LIST);
    }

    @Test
    public void theSquareListsLivesAndVideosAndOpensThem() throws Exception {
        TestServer.reply("zysc_new_api_v1_video_appLive.json", "{\"code\":\"1\",\"data\":[{\"live_id\":\"5\",\"live_name\":\"猪场直播间\",\"status\":1,"
                + "\"suppliers_name\":\"猪易商城\",\"clicks\":33}]}");
        TestServer.reply("bbs_new_api_v1_livestreaming_appIndex.json", "{\"code\":\"1\",\"data\":[{\"live_id\":\"6\",\"live_name\":\"养猪讲堂\",\"status\":4,"
                + "\"user_name\":\"老张\",\"live_start\":\"1700000000\"}]}");
        Activity square = Ui.until(Robolectric.buildActivity(HomeVideoListActivity.class).setup().get(), "养猪讲堂");
        for (String text : new String[]{"直播预告", "老张", "猪场直播间", "33人观看", "母猪产后护理 #养猪", "120次播放", "仔猪断奶要点"}) Ui.find(square, text);
        assertEquals("1", Shop.sent("video/videoList").param("page"));

        Ui.tap(square, "母猪产后护理 #养猪");
        Intent video = Shop.next();
        assertEquals("com.landario.zhuyitong.shortvedio.VideoDetailActivity", video.getComponent().getClassName());
        assertEquals("31", video.getStringExtra("id"));
        assertEquals(2, video.getIntExtra("index", -1));  // after the two lives, each listed once
        assertTrue(video.getStringExtra("requestUrl"), video.getStringExtra("requestUrl").contains("video/videoList"));
        Ui.tap(square, "仔猪断奶要点");
        Intent post = Shop.next();
        assertEquals("com.landario.zhuyitong.shortvedio.VideoTwDetailActivity", post.getComponent().getClassName());
        assertEquals("32", post.getStringExtra("id"));
        Ui.tap(square, "搜：发现更多精彩视频");
        assertEquals("com.landario.zhuyitong.shortvedio.VideoSearchActivity", Shop.next().getComponent().getClassName());
    }

    /** The player of the square, opened from the feed's first video. */
    static Activity player() throws Exception {
        // the lives of another test's replies may fill the first screen: the video is then below the fold, and tap scrolls to it
        Request before = Shop.sent("video/videoList");
        Activity square = Robolectric.buildActivity(HomeVideoListActivity.class).setup().get();
        for (int i = 0; i < 100 && Shop.sent("video/videoList") == before; i++) StartApp.step(square);
        for (int i = 0; i < 10; i++) StartApp.step(square);
        Ui.tap(square, "母猪产后护理 #养猪");
        Intent video = Shop.next();
        return Ui.until(Robolectric.buildActivity(VideoDetailActivity.class, video).setup().get(), "@老李");
    }

    @Test
    @org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE)
    public void thePlayerShowsAVideoTakesLikesCollectsAndFollowsAndSwipesToTheNext() throws Exception {
        TestServer.reply("zysc_new_api_v1_video_videoInteractInfo.json", "{\"code\":\"1\",\"data\":{\"video_id\":\"31\",\"is_fabulous\":0,"
                + "\"video_fabulous_count\":12,\"video_comment_count\":3,\"video_collection_count\":0,\"video_share_count\":2,\"is_follow\":0}}");
        TestServer.reply("zysc_new_api_v1_video_videoFabulous.json", "{\"code\":\"1\",\"message\":\"点赞成功\"}");
        TestServer.reply("zysc_new_api_v1_video_videoCollection.json", "{\"code\":\"1\",\"message\":\"收藏成功\"}");
        TestServer.reply("zysc_new_api_v1_video_createUserFollow.json", "{\"code\":\"1\",\"message\":\"关注成功\"}");
        Activity player = Ui.until(player(), "12");
        Ui.readable(player, "搜索", 4.5);
        assertEquals("31", Shop.sent("video/videoInteractInfo").param("video_id"));
        for (String text : new String[]{"母猪产后护理  #养猪", "3", "收藏", "2"}) Ui.find(player, text);

        android.view.ViewGroup hearts = player.findViewById(com.landario.zhuyitong.R.id.dzv_short_video);
        int layers = hearts.getChildCount();
        Ui.tap(player, "点赞");
        Ui.until(player, "13");
        for (int i = 0; i < 40; i++) StartApp.step(player);  // the like's hearts float off
        assertEquals("the like's hearts leave nothing behind", layers, hearts.getChildCount());
        assertEquals("31", Shop.sent("video/videoFabulous").param("video_id"));
        assertEquals("1", Shop.sent("video/videoFabulous").param("is_fabulous"));
        Ui.tap(player, "收藏");
        SettingsTest.toast("收藏成功");
        assertEquals("1", Shop.sent("video/videoCollection").param("is_collection"));
        int before = Shop.mark();
        Ui.tap(player, "关注");
        Shop.sent(player, before, "video/createUserFollow");
        assertEquals("9", Shop.sent("video/createUserFollow").param("user_id"));
        assertEquals("1", Shop.sent("video/createUserFollow").param("is_follow"));

        // the next video (the image-text post between them is left out of the player)
        Ui.swipe(player, 0.8f, 0.2f);  // as a person turns to the next video
        for (int i = 0; i < 20; i++) StartApp.step(player);
        Ui.until(player, "@老张");
        for (int i = 0; i < 400 && !"33".equals(Shop.sent("video/videoInteractInfo").param("video_id")); i++) StartApp.step(player);
        assertEquals("33", Shop.sent("video/videoInteractInfo").param("video_id"));
    }

    /** The image-text post 32, opened as the square opens it. */
    static Activity post() throws Exception {
        TestServer.reply("zysc_new_api_v1_video_videoInfo.json", "{\"code\":\"1\",\"data\":{\"video_id\":\"32\",\"types\":\"2\",\"video_title\":\"仔猪断奶要点\","
                + "\"video_topic\":\"养猪,仔猪\",\"user_id\":\"9\",\"user_name\":\"老李\",\"video_url\":\"http://127.0.0.1/a.jpg,http://127.0.0.1/b.jpg\",\"show_time\":\"2天前\","
                + "\"share_list\":{\"title\":\"仔猪断奶要点\",\"link\":\"http://127.0.0.1/v/32\"}}}");
        return Ui.until(Robolectric.buildActivity(VideoTwDetailActivity.class, new Intent().putExtra("id", "32")).setup().get(), "老李");
    }

    @Test
    public void anImageTextPostShowsItsImagesTextAndCommentsAndTakesALikeAndAComment() throws Exception {
        ForumUi.signIn();
        TestServer.reply("zysc_new_api_v1_video_videoInteractInfo.json", "{\"code\":\"1\",\"data\":{\"video_id\":\"32\",\"is_fabulous\":0,"
                + "\"video_fabulous_count\":12,\"video_comment_count\":2,\"video_collection_count\":0,\"is_follow\":0}}");
        TestServer.reply("zysc_new_api_v1_video_videoCommentList.json", "{\"code\":\"1\",\"data\":{\"data\":[{\"id\":\"71\",\"video_id\":\"32\",\"user_id\":\"6\","
                + "\"user_name\":\"王五\",\"comment_desc\":\"讲得好\",\"fabulous_count\":\"3\",\"create_time\":\"1小时前\"},{\"id\":\"72\",\"video_id\":\"32\","
                + "\"user_id\":\"7\",\"user_name\":\"赵六\",\"comment_desc\":\"学到了\",\"create_time\":\"2小时前\"}]}}");
        TestServer.reply("zysc_new_api_v1_video_videoFabulous.json", "{\"code\":\"1\",\"message\":\"点赞成功\"}");
        TestServer.reply("zysc_new_api_v1_video_commentAdd.json", "{\"code\":\"1\",\"message\":\"评论成功\"}");
        Activity post = Ui.until(post(), "12");
        for (String text : new String[]{"仔猪断奶要点", "老李", "关注", "#养猪 #仔猪", "2天前", "12", "2", "收藏", "1/2", "讲得好", "王五", "学到了"}) Shop.seek(post, text);  // the comments come in a reply of their own
        assertEquals("32", Shop.sent("video/videoInfo").param("video_id"));
        assertEquals("32", Shop.sent("video/videoCommentList").param("video_id"));

        Ui.tap(post, "点赞");
        Ui.until(post, "13");
        assertEquals("32", Shop.sent("video/videoFabulous").param("video_id"));

        // a comment: the send stays off while the field is empty
        Ui.tap(post, "说点好听的~");
        assertTrue(!Ui.find(post, "发布").isEnabled());
        Ui.type(post, "说点好听的~", "断奶后要补铁");
        TestServer.reply("zysc_new_api_v1_video_videoCommentList.json", "{\"code\":\"1\",\"data\":{\"data\":[{\"id\":\"71\",\"video_id\":\"32\",\"user_id\":\"6\","
                + "\"user_name\":\"王五\",\"comment_desc\":\"讲得好\",\"fabulous_count\":\"3\"}"
                + ",{\"id\":\"73\",\"video_id\":\"32\",\"user_name\":\"路人\",\"comment_desc\":\"顶\"}".repeat(14)
                + ",{\"id\":\"74\",\"video_id\":\"32\",\"user_name\":\"路人\",\"comment_desc\":\"最后一条\"}]}}");
        int reloaded = Shop.mark();
        Ui.tap(post, "发布");
        SettingsTest.toast("评论成功");
        Request comment = Shop.sent("video/commentAdd");
        assertEquals("32", comment.param("video_id"));
        assertEquals("0", comment.param("parent_id"));
        assertEquals("断奶后要补铁", comment.param("comment_desc"));

        // the list reloads; 王五's comment has 3 likes: a tap likes it, and his row keeps the new count after it has left the list and come back
        Shop.sent(post, reloaded, "video/videoCommentList");
        for (int i = 0; i < 10; i++) StartApp.step(post);
        TestServer.reply("zysc_new_api_v1_video_commentFabulous.json", "{\"code\":\"1\",\"message\":\"点赞成功\"}");
        Ui.tap(post, "3");
        Ui.until(post, "4");
        assertEquals("71", Shop.sent("video/commentFabulous").param("comment_id"));
        TestServer.reply("zysc_new_api_v1_video_videoCommentList.json", "{\"code\":\"1\",\"data\":{\"data\":[]}}");
        awayAndBack(post, "王五");
        View row = Ui.find(post, "王五");
        while (!(row.getParent() instanceof RecyclerView)) row = (View) row.getParent();
        assertEquals("4", ((android.widget.TextView) row.findViewById(R.id.tv_good_num)).getText().toString());
    }

    @Test
    public void aSearchShowsHotVideosThenTheVideosOfItsWords() throws Exception {
        TestServer.reply("zysc_new_api_v1_video_videoHotList.json", "{\"code\":\"1\",\"data\":{\"data\":[{\"video_id\":\"41\",\"types\":\"1\","
                + "\"video_title\":\"猪瘟防控\",\"views\":\"300\"},{\"video_id\":\"42\",\"types\":\"1\",\"video_title\":\"饲料配比\",\"views\":\"200\"}]}}");
        Activity search = Ui.until(Robolectric.buildActivity(VideoSearchActivity.class).setup().get(), "猪瘟防控");
        for (String text : new String[]{"搜索发现", "300次播放", "饲料配比"}) Ui.find(search, text);

        // a blank search stays on what is found before a search
        Request before = Shop.sent("video/videoList");
        Ui.tap(search, "搜索");
        StartApp.step(search);
        assertTrue(Shop.sent("video/videoList") == before && Ui.shows(search, "猪瘟防控"));

        TestServer.reply("zysc_new_api_v1_video_videoList.json", LIST.replace("}]}}", "}" + ",{\"video_id\":\"34\",\"video_title\":\"猪舍通风\"}".repeat(7) + "]}}"));
        Ui.type(search, "搜：发现更多精彩视频", "护理");
        Ui.tap(search, "搜索");
        Ui.until(search, "120次播放");
        Ui.find(search, "母猪产后护理 #养猪");
        assertEquals("护理", Shop.sent("video/videoList").param("video_title"));
        Ui.tap(search, "母猪产后护理 #养猪");
        Intent video = Shop.next();
        assertEquals("com.landario.zhuyitong.shortvedio.VideoDetailActivity", video.getComponent().getClassName());
        assertEquals("31", video.getStringExtra("id"));
        // page 1 held ten, page 2 is empty: the list ends with its footer's words and no spinner, the footer about as high as they are (not a blank page)
        TestServer.reply("zysc_new_api_v1_video_videoList.json", "{\"code\":\"1\",\"data\":{\"data\":[]}}");
        for (int i = 0; i < 4; i++) Ui.swipe(search, 0.8f, 0.2f);
        android.view.View end = Ui.find(Ui.until(search, "没有更多了..."), "没有更多了..."), footer = (android.view.View) end.getParent().getParent();
        boolean spinner = footer.findViewById(R.id.loading_progress).isShown();
        assertTrue("footer " + footer.getHeight() + " for words " + end.getHeight() + ", spinner " + spinner, footer.getHeight() < end.getHeight() * 2 && !spinner);
        assertEquals("the words under the spinner while page 2 loaded", "正在加载…", ((android.widget.TextView) footer.findViewById(R.id.loading_text)).getText().toString());
        TestServer.reply("zysc_new_api_v1_video_videoList.json", LIST);
    }

    @Test
    public void myLikedAndCollectedVideosListAndOpenInThePlayer() throws Exception {
        ForumUi.signIn();
        TestServer.reply("zysc_new_api_v1_video_mineFabulousList.json", "{\"code\":\"1\",\"data\":{\"data\":[{\"video_id\":\"51\",\"video_title\":\"母猪配种\","
                + "\"fabulous_count\":\"90\"},{\"video_id\":\"52\",\"video_title\":\"猪舍消毒\",\"fabulous_count\":\"70\"}]}}");
        TestServer.reply("zysc_new_api_v1_video_mineCollectionList.json", "{\"code\":\"1\",\"data\":{\"data\":[{\"video_id\":\"61\",\"video_title\":\"育肥猪管理\","
                + "\"collect_count\":\"15\"},{\"video_id\":\"62\",\"video_title\":\"猪病用药\",\"collect_count\":\"8\"}]}}");
        org.robolectric.android.controller.ActivityController<GKKMyKcListActivity> list = Robolectric.buildActivity(GKKMyKcListActivity.class).setup();
        Activity mine = Ui.until(list.get(), "我的点赞");
        Ui.tap(mine, "我的点赞");
        Ui.until(mine, "90");
        Ui.find(mine, "70");
        assertTrue(TestServer.start().requests().stream().anyMatch(r -> r.path.endsWith("video/mineFabulousList") && "1".equals(r.param("page"))));
        Ui.tap(mine, "90");
        Intent liked = Shop.next();
        assertEquals("com.landario.zhuyitong.shortvedio.VideoDetailActivity", liked.getComponent().getClassName());
        assertEquals("51", liked.getStringExtra("id"));
        assertTrue(liked.getStringExtra("requestUrl").contains("video/mineFabulousList"));
        list.pause();  // the player is in front; Android hands the list the player's result before the list resumes
        shadowOf(mine).receiveResult(liked, Activity.RESULT_OK, new Intent().putExtra("result_data_detail", new Intent().putExtra("index", 2).putExtra("page", 1).getExtras()));
        list.resume();
        assertTrue(Ui.shows(mine, "70") && mine.findViewById(R.id.appBarLayout).getTop() < 0);  // back from the player on a later video, the header scrolls away

        Ui.tap(mine, "我的收藏");
        Ui.until(mine, "15");
        Ui.find(mine, "8");
        Ui.tap(mine, "8");
        Intent collected = Shop.next();
        assertEquals("62", collected.getStringExtra("id"));
        assertTrue(collected.getStringExtra("requestUrl").contains("video/mineCollectionList"));
    }

    @Test
    @org.robolectric.annotation.Config(qualifiers = "w320dp-h470dp")
    public void aCreatorsPageShowsTheProfileAndVideosAndTakesAFollow() throws Exception {
        ForumUi.signIn();
        TestServer.reply("zysc_new_api_v1_video_createUserInfo.json", "{\"code\":\"1\",\"data\":{\"user_id\":\"9\",\"user_name\":\"老李\",\"description\":\"养猪二十年\","
                + "\"views\":1200,\"fabulous\":300,\"follows\":45,\"is_follow\":0,\"users_type_name\":\"养殖达人\"}}");
        TestServer.reply("zysc_new_api_v1_video_createUserFollow.json", "{\"code\":\"1\",\"message\":\"关注成功\"}");
        Request before = Shop.sent("video/videoList");
        Intent intent = new Intent().putExtra("create_user_id", "9").putExtra("fromVideoId", "31");
        Activity creator = Ui.until(Robolectric.buildActivity(VideoUserCenterActivity.class, intent).setup().get(), "养猪二十年");
        for (String text : new String[]{"老李", "养殖达人", "300", "获赞", "45", "粉丝", "全部", "视频", "商品"}) Ui.find(creator, text);
        assertEquals("9", Shop.sent("video/createUserInfo").param("user_id"));
        for (int i = 0; i < 40 && Shop.sent("video/videoList") == before; i++) StartApp.step(creator);
        assertEquals("9", Shop.sent("video/videoList").param("create_user_id"));
        for (int i = 0; i < 10; i++) StartApp.step(creator);
        Ui.find(creator, "母猪产后护理 #养猪");

        int followed = Shop.mark();
        Ui.tap(creator, "关注");
        Shop.sent(creator, followed, "video/createUserFollow");
        assertEquals("9", Shop.sent("video/createUserFollow").param("user_id"));
        assertEquals("1", Shop.sent("video/createUserFollow").param("is_follow"));

        // scrolled to the list, the tabs lie whole below the title bar, and a finger on 视频 shows that tab's list
        for (int i = 0; i < 3; i++) Ui.swipe(creator, 0.8f, 0.2f);
        int[] tab = new int[2], bar = new int[2];
        Ui.find(creator, "视频").getLocationInWindow(tab);
        creator.findViewById(R.id.layoutTop).getLocationInWindow(bar);
        assertTrue("the tabs lie under the title bar: " + tab[1], tab[1] >= bar[1] + creator.findViewById(R.id.layoutTop).getHeight());
        TestServer.reply("zysc_new_api_v1_video_videoList.json", LIST.replace("仔猪断奶要点", "种猪选育"));
        int tapped = Shop.mark();
        Ui.touch(creator, "视频");
        assertEquals("1", Shop.sent(creator, tapped, "video/videoList").param("types"));
        Ui.until(creator, "种猪选育");
        TestServer.reply("zysc_new_api_v1_video_videoList.json", LIST);
    }

    @Test
    public void sharingAPostMeetsTheShareServiceNotAvailableAndEarnsNoReward() throws Exception {
        Activity post = post();
        Ui.tap(post, "分享");
        SettingsTest.toast("分享功能暂不可用");
        for (int i = 0; i < 10; i++) StartApp.step(post);
        assertTrue(Shop.sent("video/videoShare") == null);
    }

    static final String COMMENTS = "{\"code\":\"1\",\"data\":{\"data\":[{\"id\":\"71\",\"video_id\":\"31\",\"user_id\":\"6\","
            + "\"user_name\":\"王五\",\"comment_desc\":\"讲得好\",\"fabulous_count\":\"3\",\"create_time\":\"1小时前\"},{\"id\":\"72\",\"video_id\":\"31\","
            + "\"user_id\":\"7\",\"user_name\":\"赵六\",\"comment_desc\":\"学到了\",\"create_time\":\"2小时前\"}]}}";

    @Test
    public void thePlayersCommentListShowsCommentsAndTakesALikeAndANewComment() throws Exception {
        ForumUi.signIn();
        TestServer.reply("zysc_new_api_v1_video_videoInteractInfo.json", "{\"code\":\"1\",\"data\":{\"video_id\":\"31\",\"is_fabulous\":0,"
                + "\"video_fabulous_count\":12,\"video_comment_count\":2,\"video_collection_count\":0,\"is_follow\":0}}");
        TestServer.reply("zysc_new_api_v1_video_videoCommentList.json", COMMENTS);
        TestServer.reply("zysc_new_api_v1_video_commentFabulous.json", "{\"code\":\"1\",\"message\":\"点赞成功\"}");
        TestServer.reply("zysc_new_api_v1_video_commentAdd.json", "{\"code\":\"1\",\"message\":\"评论成功\"}");
        Activity player = Ui.until(player(), "12");
        Ui.tap(player, "2");
        Ui.until(player, "讲得好");
        assertEquals("31", Shop.sent("video/videoCommentList").param("video_id"));

        // 王五's comment has 3 likes: a tap on them likes it
        Ui.tap(player, "3");
        Ui.until(player, "4");
        assertEquals("71", Shop.sent("video/commentFabulous").param("comment_id"));
        assertEquals("1", Shop.sent("video/commentFabulous").param("is_fabulous"));
        for (String text : new String[]{"评论", "王五", "1小时前", "赵六", "学到了"}) Ui.find(player, text);

        Ui.tap(player, "说点好听的~");
        Ui.type(player, "说点好听的~", "冬天要保温");
        TestServer.reply("zysc_new_api_v1_video_videoCommentList.json", "{\"code\":\"1\",\"data\":{\"data\":[{\"id\":\"71\",\"video_id\":\"31\",\"user_id\":\"6\","
                + "\"user_name\":\"王五\",\"comment_desc\":\"讲得好\",\"fabulous_count\":\"35\",\"child_list\":[{\"id\":\"75\",\"video_id\":\"31\",\"user_name\":\"孙七\",\"comment_desc\":\"多穿点\"}]}"
                + ",{\"id\":\"73\",\"video_id\":\"31\",\"user_name\":\"路人\",\"comment_desc\":\"顶\"}".repeat(14)
                + ",{\"id\":\"74\",\"video_id\":\"31\",\"user_name\":\"路人\",\"comment_desc\":\"最后一条\"}]}}");
        Ui.tap(player, "发布");
        SettingsTest.toast("评论成功");
        Request comment = Shop.sent("video/commentAdd");
        assertEquals("31", comment.param("video_id"));
        assertEquals("0", comment.param("parent_id"));
        assertEquals("冬天要保温", comment.param("comment_desc"));

        // the sheet reloads; 王五's reply, folded or unfolded, stays so after his row has left the sheet and come back
        Ui.until(player, "多穿点");
        TestServer.reply("zysc_new_api_v1_video_videoCommentList.json", "{\"code\":\"1\",\"data\":{\"data\":[]}}");
        foldedStaysFolded(player, "王五", "多穿点");

        // his comment now has 35 likes: a tap likes it, and his row keeps the new count after it has left the sheet and come back
        Ui.tap(player, "35");
        Ui.until(player, "36");
        awayAndBack(player, "王五");
        assertEquals("36", likes(player, "王五"));
    }

    /** The like count shown on the comment row of this name. */
    static String likes(Activity player, String name) {
        View row = Ui.find(player, name);
        while (!(row.getParent() instanceof RecyclerView)) row = (View) row.getParent();
        return ((android.widget.TextView) row.findViewById(R.id.tv_good_num)).getText().toString();
    }

    /** Folds the replies of this name's comment, then unfolds them, each time moving the row out of the sheet and back. */
    static void foldedStaysFolded(Activity player, String name, String reply) throws Exception {
        Ui.tap(player, "收起");
        awayAndBack(player, name);
        Ui.find(player, "展开1条回复");
        assertTrue(!Ui.shows(player, reply));
        Ui.tap(player, "展开1条回复");
        awayAndBack(player, name);
        Ui.find(player, reply);
    }

    /** A finger draws the comment sheet on to its last comment, then back until the row of this name shows again. */
    static void awayAndBack(Activity player, String name) throws Exception {
        View list = Ui.find(player, name);
        while (!(list instanceof RecyclerView)) list = (View) list.getParent();
        for (int i = 0; i < 30 && !Ui.shows(player, "最后一条"); i++) {
            HomeTest.stroke(list, 0.75f, -list.getHeight() / 2f);
            StartApp.step(player);
        }
        assertTrue(!Ui.shows(player, name));
        for (int i = 0; i < 30 && !Ui.shows(player, name); i++) {
            HomeTest.stroke(list, 0.25f, list.getHeight() / 2f);
            StartApp.step(player);
        }
    }

    @Test
    public void aForumShortVideoPlaysWithItsCountsAndItsCommentsTakeANewComment() throws Exception {
        ForumUi.signIn();
        TestServer.reply("bbs_source_plugin_zywx_rpc_forum.php__mod=shipin__action=detail.json", "{\"code\":\"1\",\"data\":{\"tid\":\"81\",\"video_id\":\"81\","
                + "\"subject\":\"产房消毒流程\",\"author\":\"老王\",\"authorid\":\"5\",\"video_url\":\"http://127.0.0.1/v81.mp4\",\"views\":\"66\",\"replies\":2,\"is_zan\":0,\"recommend_add\":9}}");
        TestServer.reply("bbs_new_api_v1_thread_threadShipin.json", "{\"code\":\"1\",\"data\":{\"tid\":\"81\",\"views\":\"66\",\"is_zan\":0,\"recommend_add\":9,\"replies\":2,\"sharetimes\":1,\"isfollow\":0,\"authorid\":\"5\"}}");
        int before = Shop.mark();
        Activity player = Robolectric.buildActivity(com.landario.zhuyitong.shortvedio.VideoDetailLunTanActivity.class, new Intent().putExtra("id", "81")).setup().get();
        Ui.until(player, "产房消毒流程");
        for (String text : new String[]{"@老王", "9", "2", "66", "说点好听的~"}) Ui.find(player, text);
        assertEquals("81", Shop.sent(player, before, "thread/threadShipin").param("tid"));

        // the comment sheet lists the post's comments; a comment typed in the box is sent with the post's tid
        TestServer.reply("bbs_source_plugin_zywx_rpc_forum.php__mod=shipin__action=pinglun.json", "{\"code\":\"1\",\"data\":[{\"tid\":\"81\",\"pid\":\"91\","
                + "\"author\":\"小刘\",\"authorid\":\"6\",\"comment\":\"消毒液用哪种\",\"dateline\":\"1小时前\",\"zan\":\"2\"},{\"tid\":\"81\",\"pid\":\"92\","
                + "\"author\":\"小陈\",\"authorid\":\"7\",\"comment\":\"收藏了\",\"dateline\":\"2小时前\"}]}");
        TestServer.reply("bbs_source_plugin_zywx_rpc_forum.php__mod=post__action=reply.json", "{\"code\":\"1\",\"message\":\"回复成功\"}");
        Ui.tap(player, "评论");
        Ui.until(player, "消毒液用哪种");
        for (String text : new String[]{"小刘", "小陈", "收藏了"}) Ui.find(player, text);
        assertEquals("81", Shop.sent("rpc/forum.php").param("tid"));
        assertTrue(!Ui.find(player, "发送").isEnabled());
        Ui.tap(player, "说点好听的~");
        Ui.type(player, "说点好听的~", "用过氧乙酸");
        TestServer.reply("bbs_source_plugin_zywx_rpc_forum.php__mod=shipin__action=pinglun.json", "{\"code\":\"1\",\"data\":[{\"tid\":\"81\",\"pid\":\"91\","
                + "\"author\":\"小刘\",\"authorid\":\"6\",\"comment\":\"消毒液用哪种\",\"zan\":\"35\",\"list\":[{\"rpid\":\"95\",\"author\":\"小赵\",\"comment\":\"先清粪再消毒\"}]}"
                + ",{\"tid\":\"81\",\"pid\":\"93\",\"author\":\"路人\",\"comment\":\"顶\"}".repeat(14)
                + ",{\"tid\":\"81\",\"pid\":\"94\",\"author\":\"路人\",\"comment\":\"最后一条\"}]}");
        Ui.tap(player, "发布");
        SettingsTest.toast("回复成功");
        Request comment = TestServer.start().requests().stream().filter(r -> "reply".equals(r.param("action"))).reduce((a, b) -> b).orElse(null);
        assertEquals("81", comment.param("tid"));
        assertEquals("用过氧乙酸", comment.param("message"));

        // the sheet reloads; 小刘's reply, folded or unfolded, stays so after the row has left the sheet and come back
        Ui.until(player, "先清粪再消毒");
        TestServer.reply("bbs_source_plugin_zywx_rpc_forum.php__mod=shipin__action=pinglun.json", "{\"code\":\"1\",\"data\":[]}");
        foldedStaysFolded(player, "小刘", "先清粪再消毒");

        // 小刘's comment now has 35 likes: a tap likes it, and the row keeps the new count after it has left the sheet and come back
        TestServer.reply("bbs_source_plugin_zywx_rpc_forum.php__mod=shipin__action=dianzan.json", "{\"code\":\"1\",\"message\":\"点赞成功\"}");
        Ui.tap(player, "35");
        Ui.until(player, "36");
        awayAndBack(player, "小刘");
        assertEquals("36", likes(player, "小刘"));
    }

    @Test
    public void goodsShownInAForumVideoOpenWithTheirPriceAndTakeASpec() throws Exception {
        ForumUi.signIn();
        TestServer.reply("bbs_source_plugin_zywx_rpc_forum.php__mod=shipin__action=detail.json", "{\"code\":\"1\",\"data\":{\"tid\":\"82\",\"video_id\":\"82\","
                + "\"subject\":\"教槽料怎么选\",\"author\":\"老王\",\"authorid\":\"5\",\"video_url\":\"http://127.0.0.1/v82.mp4\"}}");
        TestServer.reply("zysc_new_api_v1_publishpost_getShowcaseGoods.json", "{\"code\":\"1\",\"data\":{\"data\":[{\"goods_id\":\"301\",\"goods_name\":\"乳猪教槽料\","
                + "\"shop_price\":\"168.00\"},{\"goods_id\":\"302\",\"goods_name\":\"保育料\",\"shop_price\":\"120.00\"}]}}");
        Activity player = Robolectric.buildActivity(com.landario.zhuyitong.shortvedio.VideoDetailLunTanActivity.class, new Intent().putExtra("id", "82")).setup().get();
        TestServer.reply("zysc_new_api_v1_goods_goodsDetails.json", ShopGoodsTest.DETAILS);
        Ui.until(player, "视频同款商品");
        Ui.tap(player, "视频同款商品");
        Shop.sent(player, 0, "goods/goodsDetails");
        for (int i = 0; i < 10; i++) StartApp.step(player);
        Ui.find(player, "运费10元");
        for (String text : new String[]{"氟苯尼考粉", "30.00", "山东省", "100g", "立即购买"}) Ui.find(player, text);
        Request details = Shop.sent("goods/goodsDetails");
        assertEquals("301", details.param("goods_id"));
        assertEquals("1", details.param("is_video"));
        assertEquals("82", details.param("tid"));
        Ui.tap(player, "500g");
        for (int i = 0; i < 20 && !"102".equals(Shop.sent("goods/price").param("attr")); i++) StartApp.step(player);
        assertEquals("301", Shop.sent("goods/price").param("goods_id"));
        assertEquals("102", Shop.sent("goods/price").param("attr"));
    }
}
