package com.landario.zhuyitong;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;

import com.landario.zhuyitong.base.bean.ImageItem;
import com.landario.zhuyitong.base.moreimage.AlbumActivity;
import com.landario.zhuyitong.base.ListSelectorActivity;
import com.landario.zhuyitong.sideofpeople.SBROrderDetailActivity;
import com.landario.zhuyitong.sideofpeople.SBROrderNeedCommentListActivity;
import com.landario.zhuyitong.util.Bimp;
import com.landario.zhuyitong.zysc.ZYSCFxscApplyActivity;
import com.landario.zhuyitong.zysc.ZYSCFxscStoreActivity;
import com.landario.zhuyitong.zysc.ZYSCFxscStoreMakeActivity;
import com.landario.zhuyitong.zysc.ZYSCFxscUpImgActivity;
import com.yalantis.ucrop.UCrop;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

import zyt.stub.server.Request;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The shop's jobs left over: applying for a cloud shop with an ID-card photo, its logo and banner, a local-shop order's detail. */
@RunWith(RobolectricTestRunner.class)
@org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE)
public class ShopLeftTest {

    @BeforeClass
    public static void server() throws Exception {
        TestServer.start();
    }

    @Before
    public void login() {
        Shop.login();
        allowCameraAndStorage();
    }

    /** 用户已允许相机、录音和存储 */
    static void allowCameraAndStorage() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.CAMERA, android.Manifest.permission.RECORD_AUDIO,
                "android.permission.READ_MEDIA_IMAGES", "android.permission.READ_MEDIA_VIDEO", "android.permission.READ_MEDIA_VISUAL_USER_SELECTED",
                "android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE");
    }

    /** A photo on the device. */
    static File photo(String name) throws Exception {
        File photo = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
        try (FileOutputStream out = new FileOutputStream(photo)) {
            Bitmap.createBitmap(60, 40, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        return photo;
    }

    /** A photo handed back by the album as the album hands its picks back (Bimp.tempSelectBitmap). */
    static void picked(Activity caller, ShadowActivity.IntentForResult album) throws Exception {
        File photo = photo("sfz.jpg");
        ImageItem item = new ImageItem();
        item.imagePath = photo.getPath();
        item.imageUrl = Uri.fromFile(photo);
        Bimp.tempSelectBitmap.add(item);
        Shop.started();
        shadowOf(caller).receiveResult(album.intent, Activity.RESULT_OK, new Intent());
    }

    /** 从相册选择 on the open photo sheet: the album's photo is handed back and the screen uploads it (its toast says so). */
    static void uploaded(Activity screen) throws Exception {
        Ui.tap(screen, "从相册选择");
        picked(screen, shadowOf(screen).getNextStartedActivityForResult());
        for (int i = 0; i < 100 && !"图片上传成功".equals(ShadowToast.getTextOfLatestToast()); i++) StartApp.step(screen);
        assertEquals("图片上传成功", ShadowToast.getTextOfLatestToast());
    }

    static Request awaitSent(Activity activity, String pathEnd, String... keyValue) throws Exception {
        Request sent = Shop.sent(activity, 0, pathEnd, keyValue);
        assertTrue(pathEnd + " is never sent", sent != null);
        return sent;
    }

    /**
     * jobs-zysc 56: the application form takes name, phone, ID number, the ID-card photo picked from the album (uploaded)
     * and the occupation; the agreement and the photo are asked for; a sent application waits for review; an approved one
     * opens my cloud shop.
     */
    @Test
    public void aCloudShopIsAppliedForWithTheIdCardPhoto() throws Exception {
        TestServer.reply("zysc_app_drp_users.php__act=add_drp_store.json", "{\"code\":\"1\",\"data\":{\"drp_store\":null,"
                + "\"top_img\":[\"http://127.0.0.1:9/t1.png\",\"http://127.0.0.1:9/t2.png\"],\"foot_img\":[\"http://127.0.0.1:9/f1.png\",\"http://127.0.0.1:9/f2.png\"]}}");
        TestServer.reply("zysc_app_user.php__act=comment_add_img.json", "{\"code\":\"1\",\"data\":{\"id\":\"77\",\"img_url\":\"http://127.0.0.1:9/sfz77.jpg\"}}");
        TestServer.reply("zysc_app_drp_users.php__act=update.json", "{\"code\":\"1\",\"message\":\"申请已提交\"}");
        Activity apply = Ui.until(Shop.open(ZYSCFxscApplyActivity.class), "姓名");
        assertTrue(Ui.shows(apply, "申请开店"));
        Ui.type(apply, "姓名", "王五");
        Ui.type(apply, "电话", "13812345678");
        Ui.type(apply, "身份证号码", "410100199001011234");
        Ui.tap(apply, "申请开店");
        assertEquals("您还未勾选云店协议", ShadowToast.getTextOfLatestToast());
        Ui.tap(apply, "我已阅读并同意");
        Ui.tap(apply, "申请开店");
        assertEquals("手持身份证照不能为空", ShadowToast.getTextOfLatestToast());

        Ui.tap(apply, "拍照");
        Ui.tap(apply, "从相册选择");
        ShadowActivity.IntentForResult album = shadowOf(apply).getNextStartedActivityForResult();
        assertEquals(AlbumActivity.class.getName(), album.intent.getComponent().getClassName());
        int mark = Shop.mark();
        picked(apply, album);
        assertEquals("headpic", TestServer.sent(apply, mark, "act", "comment_add_img").files.get(0).name);
        for (int i = 0; i < 100 && !"图片上传成功".equals(ShadowToast.getTextOfLatestToast()); i++) StartApp.step(apply);
        assertEquals("图片上传成功", ShadowToast.getTextOfLatestToast());

        Ui.tap(apply, "经销商");
        Ui.tap(apply, "申请开店");
        Request sent = awaitSent(apply, "app/drp_users.php", "act", "update");
        assertEquals("王五", sent.param("consignee"));
        assertEquals("13812345678", sent.param("tel"));
        assertEquals("410100199001011234", sent.param("id_number"));
        assertEquals("http://127.0.0.1:9/sfz77.jpg", sent.param("id_img"));
        assertEquals("经销商", sent.param("occupation"));
        Ui.until(apply, "已申请,正在审核中");
        assertEquals("申请已提交", ShadowToast.getTextOfLatestToast());

        // 审核中的申请带回已填的内容；已通过的直接进我的云店
        TestServer.reply("zysc_app_drp_users.php__act=add_drp_store.json", "{\"code\":\"1\",\"data\":{\"drp_store\":{\"is_check\":\"0\",\"consignee\":\"王五\","
                + "\"tel\":\"13812345678\",\"id_number\":\"410100199001011234\",\"occupation\":\"经销商\",\"id_img\":\"http://127.0.0.1:9/sfz77.jpg\"}}}");
        Activity waiting = Ui.until(Shop.open(ZYSCFxscApplyActivity.class), "已申请,正在审核中");
        assertTrue(Ui.shows(waiting, "王五"));
        TestServer.reply("zysc_app_drp_users.php__act=add_drp_store.json", "{\"code\":\"1\",\"data\":{\"drp_store\":{\"is_check\":\"1\"}}}");
        Activity approved = Shop.open(ZYSCFxscApplyActivity.class);
        Intent shop = Shop.awaitStart();
        assertEquals(ZYSCFxscStoreActivity.class.getName(), shop.getComponent().getClassName());
        assertTrue(approved.isFinishing());
    }

    /** Opens the picture picker the shop front asked for, with the presets of this type. */
    static Activity picker(Activity shop, String change, String type, int requestCode) throws Exception {
        Shop.started();
        Ui.tap(shop, change);
        ShadowActivity.IntentForResult asked = shadowOf(shop).getNextStartedActivityForResult();
        assertEquals(ZYSCFxscUpImgActivity.class.getName(), asked.intent.getComponent().getClassName());
        assertEquals(requestCode, asked.requestCode);
        assertEquals(type, asked.intent.getStringExtra("type"));
        return Robolectric.buildActivity(ZYSCFxscUpImgActivity.class, asked.intent).setup().get();
    }

    /**
     * jobs-zysc 60: the shop front's banner is changed to a preset picture (no own photo for a banner), its logo to the
     * user's own photo from the album, cropped and uploaded; each change is saved with the shop.
     */
    @Test
    public void theCloudShopsBannerAndLogoAreChanged() throws Exception {
        TestServer.reply("zysc_app_drp_store.php.json", "{\"code\":\"1\",\"data\":{\"page_all\":1,\"count\":12,\"new_count\":3,"
                + "\"drp_store\":{\"store_name\":\"养猪人的小店\",\"user_id\":\"5\",\"store_logo\":\"http://127.0.0.1:9/logo0.png\",\"store_banner\":\"http://127.0.0.1:9/banner0.png\"},"
                + "\"goodslist\":[{\"goods_id\":\"11\",\"goods_name\":\"阿莫西林可溶性粉\",\"shop_price\":\"12.00\",\"mshop_price\":\"15.00\"},{\"goods_id\":\"12\",\"goods_name\":\"氟苯尼考粉\",\"shop_price\":\"30.00\",\"mshop_price\":\"36.00\"}]}}");
        TestServer.reply("zysc_app_drp_users.php__act=edit_users.json", "{\"code\":\"1\",\"data\":[\"http://127.0.0.1:9/banner1.png\",\"http://127.0.0.1:9/banner2.png\"]}");
        TestServer.reply("zysc_app_drp_users.php__act=edit_store.json", "{\"code\":\"1\",\"message\":\"保存成功\"}");
        Activity shop = Ui.until(Shop.open(ZYSCFxscStoreMakeActivity.class, "drp_uid", "5"), "养猪人的小店");

        Activity banners = picker(shop, "装修背景图", "drp_banner", 111);
        Ui.until(banners, "更换店铺背景图片");
        assertEquals("drp_banner", awaitSent(banners, "app/drp_users.php", "act", "edit_users").param("type"));
        assertTrue(!Ui.shows(banners, "相册") && !Ui.shows(banners, "拍照"));
        for (int i = 0; i < 10; i++) StartApp.step(banners);
        Ui.tap(banners, "图片");
        assertTrue(banners.isFinishing());
        String banner = shadowOf(banners).getResultIntent().getStringExtra("url");
        assertTrue(banner, banner.matches("http://127\\.0\\.0\\.1:9/banner[12]\\.png"));
        shadowOf(shop).receiveResult(banners.getIntent(), shadowOf(banners).getResultCode(), shadowOf(banners).getResultIntent());
        Ui.tap(shop, "保存装修");
        Request saved = awaitSent(shop, "app/drp_users.php", "act", "edit_store");
        assertEquals(banner, saved.param("store_banner"));
        assertEquals(null, saved.param("store_logo"));
        Ui.until(shop, "修改店铺名称");
        assertEquals("保存成功", ShadowToast.getTextOfLatestToast());

        TestServer.reply("zysc_app_drp_users.php__act=edit_users.json", "{\"code\":\"1\",\"data\":[\"http://127.0.0.1:9/logo1.png\",\"http://127.0.0.1:9/logo2.png\"]}");
        TestServer.reply("zysc_app_user.php__act=comment_add_img.json", "{\"code\":\"1\",\"data\":{\"id\":\"78\",\"img_url\":\"http://127.0.0.1:9/mylogo.jpg\"}}");
        // 同真机：共享的图片文件夹在外部存储里（裁剪结果写到那里）
        org.robolectric.shadows.ShadowEnvironment.setExternalStoragePublicDirectory(android.os.Environment.getExternalStorageDirectory().toPath());
        Activity logos = picker(shop, "修改照片", "drp_head", 110);
        Ui.until(logos, "更换店铺头像");
        Ui.tap(logos, "相册");
        ShadowActivity.IntentForResult album = shadowOf(logos).getNextStartedActivityForResult();
        assertEquals(AlbumActivity.class.getName(), album.intent.getComponent().getClassName());
        picked(logos, album);
        // 选好的照片先裁剪
        ShadowActivity.IntentForResult crop = shadowOf(logos).getNextStartedActivityForResult();
        assertEquals(UCrop.REQUEST_CROP, crop.requestCode);
        Shop.started();
        shadowOf(logos).receiveResult(crop.intent, Activity.RESULT_OK, new Intent().putExtra(UCrop.EXTRA_OUTPUT_URI, Uri.fromFile(photo("crop.jpg"))));
        assertEquals("headpic", awaitSent(logos, "app/user.php", "act", "comment_add_img").files.get(0).name);
        for (int i = 0; i < 100 && !logos.isFinishing(); i++) StartApp.step(logos);
        assertEquals("http://127.0.0.1:9/mylogo.jpg", shadowOf(logos).getResultIntent().getStringExtra("url"));
        int mark = Shop.mark();
        shadowOf(shop).receiveResult(logos.getIntent(), shadowOf(logos).getResultCode(), shadowOf(logos).getResultIntent());
        Ui.tap(shop, "保存装修");
        saved = Shop.sent(shop, mark, "app/drp_users.php", "act", "edit_store");
        assertEquals("http://127.0.0.1:9/mylogo.jpg", saved.param("store_logo"));
        assertEquals(null, saved.param("store_banner"));
    }

    /** A local-shop order's detail in the shape the order request answers: its states, consignee, goods of a store, pay methods. */
    static String order(String id, int orderStatus, int payStatus, int deliveryStatus, int arrival, int dpId) {
        return "{\"code\":\"1\",\"data\":{\"order_id\":\"" + id + "\",\"order_sn\":\"2026121600" + id + "\",\"create_time\":\"2026-12-16 09:30\","
                + "\"order_status\":" + orderStatus + ",\"pay_status\":" + payStatus + ",\"delivery_status\":" + deliveryStatus + ",\"is_arrival\":" + arrival + ","
                + "\"total_price\":63.0,\"deal_total_price\":63.0,\"delivery_fee\":\"8\",\"payment_id\":\"1\","
                + "\"payment_list\":[{\"id\":\"1\",\"name\":\"支付宝支付\"},{\"id\":\"2\",\"name\":\"微信支付\"}],"
                + "\"payment_code\":{\"payment_name\":\"支付宝支付\",\"class_name\":\"Malipay\",\"config\":{\"order_spec\":\"partner=\\\"2088\\\"\",\"sign\":\"S\",\"sign_type\":\"RSA\"}},"
                + "\"consignee_info\":{\"consignee\":\"王五\",\"mobile\":\"13812345678\",\"region_lv2_name\":\"河南\",\"region_lv3_name\":\"郑州\",\"region_lv4_name\":\"中牟\",\"address\":\"城关镇1号\"},"
                + "\"goods_list\":[{\"supplier_id\":\"3\",\"supplier_name\":\"城关兽医服务站\",\"total_price\":55.0,\"goods_list\":["
                + "{\"id\":\"1\",\"deal_id\":\"21\",\"sub_name\":\"上门阉割\",\"number\":\"2\",\"unit_price\":20.0,\"dp_id\":" + dpId + "},"
                + "{\"id\":\"2\",\"deal_id\":\"22\",\"sub_name\":\"仔猪免疫\",\"number\":\"1\",\"unit_price\":15.0,\"dp_id\":" + dpId + "}]}]}}";
    }

    /**
     * jobs-live-etc P9 (an order's detail): an unpaid order shows its state, consignee, goods, fee and pay method; the pay
     * method is changed; paying answers unpaid; it is cancelled after the question. A shipped order's receipt is confirmed
     * and a refusal needs its reason; a finished order with goods not yet reviewed goes to reviewing.
     */
    @Test
    public void anOrdersDetailShowsItAndTakesItsActions() throws Exception {
        TestServer.reply("fw_mapi_index.php__act=order.json", order("301", 0, 0, 0, 0, 0));
        TestServer.reply("fw_mapi_index.php__act=uppayment.json", "{\"code\":\"1\",\"message\":\"支付方式已修改\",\"data\":{}}");
        TestServer.reply("fw_mapi_index.php__act=cancel.json", "{\"code\":\"1\",\"message\":\"订单已取消\",\"data\":{}}");
        Activity detail = Ui.until(Shop.open(SBROrderDetailActivity.class, "order_id", "301"), "订单号:  2026121600301");
        assertEquals("301", Shop.sent("mapi/index.php", "act", "order").param("id"));
        for (String shown : new String[]{"未付款", "下单时间:  2026-12-16 09:30", "王五", "13812345678", "河南郑州中牟城关镇1号", "城关兽医服务站",
                "上门阉割", "仔猪免疫", "x 2", "+运费 : ￥8", "￥63.0", "实付款 ￥", "去支付", "取消订单"}) {
            Ui.find(detail, shown);
        }

        Shop.started();
        Ui.tap(detail, "支付宝支付");
        ShadowActivity.IntentForResult methods = shadowOf(detail).getNextStartedActivityForResult();
        assertEquals(ListSelectorActivity.class.getName(), methods.intent.getComponent().getClassName());
        org.junit.Assert.assertArrayEquals(new String[]{"支付宝支付", "微信支付"}, methods.intent.getStringArrayExtra("data"));
        shadowOf(detail).receiveResult(methods.intent, Activity.RESULT_OK, new Intent().putExtra("index", 1).putExtra("value", "微信支付"));
        Request changed = awaitSent(detail, "mapi/index.php", "act", "uppayment");
        assertEquals("2", changed.param("pay_id"));
        assertEquals("301", changed.param("order_id"));

        Ui.tap(Ui.until(detail, "去支付"), "去支付");
        for (int i = 0; i < 60 && !"支付失败".equals(ShadowToast.getTextOfLatestToast()); i++) StartApp.step(detail);
        assertEquals("支付失败", ShadowToast.getTextOfLatestToast());

        Ui.tap(Ui.until(detail, "取消订单"), "取消订单");
        Ui.tap(Ui.until(detail, "确定要取消订单吗？"), "确定");
        assertEquals("301", awaitSent(detail, "mapi/index.php", "act", "cancel").param("id"));
        for (int i = 0; i < 60 && !detail.isFinishing(); i++) StartApp.step(detail);
        assertTrue(detail.isFinishing());
        assertEquals("订单已取消", ShadowToast.getTextOfLatestToast());

        TestServer.reply("fw_mapi_index.php__act=order.json", order("302", 0, 2, 2, 0, 0));
        TestServer.reply("fw_mapi_index.php__act=verify_delivery.json", "{\"code\":\"1\",\"message\":\"已确认收货\",\"data\":{}}");
        TestServer.reply("fw_mapi_index.php__act=do_refuse_delivery.json", "{\"code\":\"1\",\"message\":\"已提交维权\",\"data\":{}}");
        Activity shipped = Ui.until(Shop.open(SBROrderDetailActivity.class, "order_id", "302"), "订单号:  2026121600302");
        assertTrue(Ui.shows(shipped, "已发货"));
        assertTrue(Ui.shows(shipped, "已付款 ￥"));
        Ui.tap(shipped, "申请维权");
        Ui.tap(shipped, "确定");
        assertEquals("申述原因不能为空", ShadowToast.getTextOfLatestToast());
        Ui.type(shipped, "请填写申述原因", "猪没有阉割");
        Ui.tap(shipped, "确定");
        Request refused = awaitSent(shipped, "mapi/index.php", "act", "do_refuse_delivery");
        assertEquals("302", refused.param("order_id"));
        assertEquals("猪没有阉割", refused.param("content"));
        Ui.tap(Ui.until(shipped, "确认收货"), "确认收货");
        Ui.tap(Ui.until(shipped, "您确认已经收到所有产品？"), "确认收货");
        assertEquals("302", awaitSent(shipped, "mapi/index.php", "act", "verify_delivery").param("item_id"));

        TestServer.reply("fw_mapi_index.php__act=order.json", order("303", 1, 2, 2, 1, 0));
        Activity finished = Ui.until(Shop.open(SBROrderDetailActivity.class, "order_id", "303"), "去评价");
        Shop.started();
        Ui.tap(finished, "去评价");
        Intent review = Shop.started();
        assertEquals(SBROrderNeedCommentListActivity.class.getName(), review.getComponent().getClassName());

        // an unpaid order that came back without its pay code: paying starts nothing and the button stays usable
        TestServer.reply("fw_mapi_index.php__act=order.json", order("304", 0, 0, 0, 0, 0).replaceFirst("\"payment_code\":\\{[^{]*\\{[^}]*\\}\\},", ""));
        Activity noCode = Ui.until(Shop.open(SBROrderDetailActivity.class, "order_id", "304"), "去支付");
        Ui.tap(noCode, "去支付");
        Ui.tap(noCode, "去支付");
    }
}
