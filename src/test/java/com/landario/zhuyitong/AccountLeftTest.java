package com.landario.zhuyitong;

import android.app.Activity;
import android.content.Intent;

import com.landario.zhuyitong.base.AreaSelectorOfBBSActivity;
import com.landario.zhuyitong.base.ListSelectorActivity;
import com.landario.zhuyitong.home.NewSearchAllActivity;
import com.landario.zhuyitong.person.PersonMsgActivity;

import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.junit.runners.MethodSorters;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import zyt.stub.server.Request;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The account jobs left over: the avatar, the personal archive and the price lookup history. The avatar's test runs first (tests
 * sort by name): the app takes its picture folder once per run, and Robolectric gives each test a folder of its own.
 */
@RunWith(RobolectricTestRunner.class)
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class AccountLeftTest {

    @BeforeClass
    public static void server() throws Exception {
        TestServer.start();
    }

    /** A camera or crop app writes a picture to the file that the intent's output names. */
    static void picture(Intent intent) throws Exception {
        android.net.Uri out = intent.getParcelableExtra(android.provider.MediaStore.EXTRA_OUTPUT);
        android.graphics.Bitmap bitmap = android.graphics.Bitmap.createBitmap(300, 300, android.graphics.Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(android.graphics.Color.RED);
        // the app's FileProvider folders (res/xml/file_paths.xml), by the name that begins the shared path
        android.content.Context app = org.robolectric.RuntimeEnvironment.getApplication();
        String[] named = out.getPath().split("/", 3);
        java.io.File root = named[1].equals("app_cache") ? app.getCacheDir() : named[1].equals("app_files") ? app.getFilesDir()
                : named[1].equals("app_external_cache") ? app.getExternalCacheDir() : named[1].equals("app_external_files") ? app.getExternalFilesDir(null)
                : android.os.Environment.getExternalStorageDirectory();
        try (java.io.OutputStream stream = new java.io.FileOutputStream(new java.io.File(root, named[2]))) {
            bitmap.compress(android.graphics.Bitmap.CompressFormat.JPEG, 90, stream);
        }
    }

    /** jobs-core 16: the avatar is tapped, a photo is taken and cropped, uploaded as Filedata, then shown and kept; a cancelled camera sends nothing. */
    @Test
    public void aNewAvatarIsUploadedAndShown() throws Exception {
        android.content.SharedPreferences login = PersonTest.loggedIn();
        // the person has let the app use the camera and pictures
        shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.CAMERA, "android.permission.READ_MEDIA_IMAGES",
                "android.permission.READ_MEDIA_VIDEO", "android.permission.READ_MEDIA_VISUAL_USER_SELECTED", "android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE");
        TestServer.reply("bbs_source_plugin_zywx_rpc_uc.php.json", "{\"code\":\"1\",\"message\":\"头像修改成功\",\"data\":{\"avatar\":\"http://127.0.0.1:9/avatar5.jpg\"}}");
        Activity profile = Shop.open(PersonMsgActivity.class, "is_init", "false");
        android.widget.ImageView avatar = profile.findViewById(R.id.ivPhoto);
        android.graphics.drawable.Drawable before = avatar.getDrawable();

        Ui.tap(profile, "头像");
        Ui.tap(profile, "拍照");
        Intent camera = shadowOf(profile).getNextStartedActivityForResult().intent;
        shadowOf(profile).receiveResult(camera, Activity.RESULT_CANCELED, null);
        LoginTest.settle(profile);
        assertNull("a cancelled camera crops nothing", shadowOf(profile).getNextStartedActivityForResult());

        Ui.tap(profile, "头像");
        Ui.tap(profile, "拍照");
        camera = shadowOf(profile).getNextStartedActivityForResult().intent;
        assertEquals(android.provider.MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        picture(camera);
        shadowOf(profile).receiveResult(camera, Activity.RESULT_OK, null);
        Intent crop = shadowOf(profile).getNextStartedActivityForResult().intent;
        assertEquals("com.android.camera.action.CROP", crop.getAction());
        assertEquals(150, crop.getIntExtra("outputX", 0));
        picture(crop);
        shadowOf(profile).receiveResult(crop, Activity.RESULT_OK, null);
        for (int i = 0; i < 100 && !"头像修改成功".equals(ShadowToast.getTextOfLatestToast()); i++) StartApp.step(profile);

        Request sent = TestServer.start().requests().stream().filter(r -> r.path.endsWith("/rpc/uc.php")).reduce((a, b) -> b).orElse(null);
        assertEquals("POST", sent.method);
        assertEquals("Filedata", sent.files.get(0).name);
        assertTrue(sent.files.get(0).size > 0);
        assertEquals(1, TestServer.start().requests().stream().filter(r -> r.path.endsWith("/rpc/uc.php")).count());
        assertEquals("头像修改成功", ShadowToast.getTextOfLatestToast());
        assertEquals("http://127.0.0.1:9/avatar5.jpg", login.getString("photo", ""));
        assertNotSame("the new picture shows", before, avatar.getDrawable());
        assertNotNull(avatar.getDrawable());
    }

    /** jobs-person-etc 17: the me tab's 完善档案 form checks each field, takes the area and breeding type from their pickers and saves the archive. */
    @Test
    public void personalArchiveIsFilledAndSaved() throws Exception {
        PersonTest.loggedIn();
        TestServer.reply("bbs_source_plugin_zywx_rpc_getsetting.php__op=choices.json", "{\"code\":\"1\",\"data\":[\"自繁自养\",\"专业育肥\"]}");
        TestServer.reply("bbs_source_plugin_zywx_rpc_home.php__mod=spacecp__op=verify__ac=profile.json", "{\"code\":\"1\",\"message\":\"档案已保存\"}");
        Activity main = PersonTest.meTab();
        Ui.tap(main, "完善档案");
        Ui.tap(main, "提交");
        assertEquals("真实姓名不能为空", ShadowToast.getTextOfLatestToast());
        Ui.type(main, "真实姓名", "王五");
        Ui.tap(main, "性别");
        Ui.tap(main, "女");
        Ui.tap(main, "确定");
        Ui.tap(main, "提交");
        assertEquals("出生日期不能为空", ShadowToast.getTextOfLatestToast());
        Ui.tap(main, "出生日期");
        ((android.app.DatePickerDialog) org.robolectric.shadows.ShadowDialog.getLatestDialog()).updateDate(1980, 4, 1);
        Ui.tap(main, "OK");
        assertTrue(Ui.shows(main, "1980-5-1"));

        // the area picker answers a province and city only, then all three
        Ui.tap(main, "所在地区");
        Intent area = shadowOf(main).getNextStartedActivityForResult().intent;
        assertEquals(AreaSelectorOfBBSActivity.class.getName(), area.getComponent().getClassName());
        shadowOf(main).receiveResult(area, Activity.RESULT_OK, new Intent().putExtra("valueList", new String[]{"河南", "郑州"}));
        Ui.type(main, "出栏母猪", "50");
        Ui.tap(main, "提交");
        assertEquals("所在地区不能为空且必须包含省市县", ShadowToast.getTextOfLatestToast());
        Ui.tap(main, "河南郑州");
        shadowOf(main).receiveResult(shadowOf(main).getNextStartedActivityForResult().intent, Activity.RESULT_OK,
                new Intent().putExtra("valueList", new String[]{"河南", "郑州", "中牟"}));
        assertTrue(Ui.shows(main, "河南郑州中牟"));
        Ui.type(main, "50", "0");
        Ui.tap(main, "提交");
        assertEquals("出栏母猪数不能为0", ShadowToast.getTextOfLatestToast());
        Ui.type(main, "0", "50");
        Ui.tap(main, "提交");
        assertEquals("养猪类型不能为空", ShadowToast.getTextOfLatestToast());

        Ui.tap(main, "养猪类型");
        Intent types = null;
        for (int i = 0; i < 40 && types == null; i++) {
            StartApp.step(main);
            org.robolectric.shadows.ShadowActivity.IntentForResult next = shadowOf(main).getNextStartedActivityForResult();
            types = next == null ? null : next.intent;
        }
        assertEquals(ListSelectorActivity.class.getName(), types.getComponent().getClassName());
        assertEquals("专业育肥", types.getStringArrayExtra("data")[1]);
        shadowOf(main).receiveResult(types, Activity.RESULT_OK, new Intent().putExtra("value", "专业育肥"));
        Ui.tap(main, "提交");
        LoginTest.settle(main);
        Request sent = TestServer.last("profilesubmit", "1");
        assertEquals("王五", sent.param("realname"));
        assertEquals("2", sent.param("gender"));
        assertEquals("1980", sent.param("birthyear"));
        assertEquals("5", sent.param("birthmonth"));
        assertEquals("1", sent.param("birthday"));
        assertEquals("中牟", sent.param("residedist"));
        assertEquals("50", sent.param("icq"));
        assertEquals("专业育肥", sent.param("field8"));
        assertEquals("档案已保存", ShadowToast.getTextOfLatestToast());
        assertFalse("the form closes once saved", Ui.shows(main, "出栏母猪"));
    }

    /**
     * jobs-core 34: the price lookup by place, with its history, as the build's home tab holds it (its search box; the old home's
     * SearchLogActivity waits in src/pending): a place typed asks for its prices (act=search&address=) and shows them, and the
     * past search, listed when the search page opens again, asks again when tapped.
     */
    @Test
    public void priceLookupHistoryAsksForThePlaceAgain() throws Exception {
        TestServer.reply("bj_app_index.php__act=search.json", "{\"code\":\"1\",\"area_list\":[{\"addr_id\":\"41\",\"name\":\"郑州\",\"search_name\":\"郑州\"},{\"addr_id\":\"42\",\"name\":\"开封\",\"search_name\":\"开封\"}],\"data\":{\"address\":\"河南 郑州\",\"showtime\":\"12月16日\",\"is_area\":1,\"wsprice\":\"15.20\",\"ymprice\":\"17.80\"}}");
        TestServer.reply("zysc_new_api_v1_Keyword_keywordsInfo.json", "{\"code\":\"1\",\"data\":{\"keyword_type_ids\":2}}");
        Intent intent = new Intent(org.robolectric.RuntimeEnvironment.getApplication(), NewSearchAllActivity.class).putExtra("id", 0);
        Activity search = org.robolectric.Robolectric.buildActivity(NewSearchAllActivity.class, intent).setup().get();
        Ui.type(search, "搜:各地猪价/猪病/资讯/商品", "郑州");
        Ui.tap(search, "搜索");
        Ui.until(search, "12月16日报价");
        assertTrue(Ui.texts(search).toString(), Ui.shows(search, "15.20") && Ui.shows(search, "17.80"));
        assertEquals(1, lookups("郑州"));

        search = org.robolectric.Robolectric.buildActivity(NewSearchAllActivity.class, intent).setup().get();
        Ui.until(search, "历史搜索");
        Ui.tap(search, "郑州");
        Ui.until(search, "12月16日报价");
        assertEquals(2, lookups("郑州"));
        Ui.tap(search, "河南 郑州");  // the area row opens the picker: every area of the reply a row of its own, a finger high
        assertTrue("the picker shows 开封 as a row: " + Ui.texts(search), Ui.shows(search, "开封") && Ui.find(search, "开封").getHeight() >= 40 * search.getResources().getDisplayMetrics().density);
        Ui.tap(search, "开封");
        assertEquals("42", TestServer.sent(search, 0, "address", "开封").param("addr_id"));
    }

    /** How many price lookups by place the app has sent for this place. */
    static long lookups(String place) throws Exception {
        return TestServer.start().requests().stream().filter(r -> r.path.endsWith("/app/index.php") && "search".equals(r.param("act")) && place.equals(r.param("address"))).count();
    }
}
