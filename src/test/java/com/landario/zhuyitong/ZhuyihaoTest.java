package com.landario.zhuyitong;

import android.app.Activity;
import android.net.Uri;

import com.landario.zhuyitong.base.bean.ImageItem;
import com.landario.zhuyitong.base.moreimage.AlbumActivity;
import com.landario.zhuyitong.util.Bimp;
import com.landario.zhuyitong.zyh.ZyhDrAuthActivity;
import com.landario.zhuyitong.zyh.ZyhPayInfoActivity;
import com.landario.zhuyitong.zyh.ZyhQyAuth0Activity;
import com.landario.zhuyitong.zyh.ZyhQyAuth1Activity;
import com.landario.zhuyitong.zyh.ZyhQyAuth2Activity;
import com.landario.zhuyitong.zyh.ZyhQysmActivity;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;

import zyt.stub.server.Request;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** jobs-person-etc 86, the 猪易号 application steps MeLeftTest leaves: ID-card photos read by the server, and the 企业号/品牌号 steps. */
@RunWith(RobolectricTestRunner.class)
@org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE)
public class ZhuyihaoTest {

    @BeforeClass
    public static void server() throws Exception {
        TestServer.start();
    }

    @Before
    public void loggedIn() {
        PersonTest.loggedIn();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.CAMERA,
                "android.permission.READ_MEDIA_IMAGES", "android.permission.READ_MEDIA_VIDEO", "android.permission.READ_MEDIA_VISUAL_USER_SELECTED",
                "android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE");
    }

    /** The card side tapped opens the album; the photo picked there (the album's only pick) is handed back. */
    static void pickPhoto(Activity step, String side, String name) throws Exception {
        Ui.tap(step, side);
        Ui.tap(step, "从相册选择");
        ShadowActivity.IntentForResult album = shadowOf(step).getNextStartedActivityForResult();
        assertEquals(AlbumActivity.class.getName(), album.intent.getComponent().getClassName());
        File photo = ShopLeftTest.photo(name);
        ImageItem item = new ImageItem();
        item.imagePath = photo.getPath();
        item.imageUrl = Uri.fromFile(photo);
        Bimp.tempSelectBitmap.clear();
        Bimp.tempSelectBitmap.add(item);
        Shop.started();
        shadowOf(step).receiveResult(album.intent, Activity.RESULT_OK, new android.content.Intent());
    }

    /**
     * A first-time applicant picks the card's two sides: each is uploaded, sent to the server's OCR with its side, and the
     * answer fills the form (a side the OCR cannot read is dropped and asked for again); the form is sent with both photos.
     */
    @Test
    public void idCardPhotosAreUploadedAndReadIntoTheForm() throws Exception {
        TestServer.reply("zysc_new_api_v1_zhuecodeapi_subSfz.json", "{\"code\":1,\"message\":\"提交成功\"}");
        TestServer.reply("zysc_new_api_v1_upload_uploadImage.json", "{\"code\":1,\"data\":{\"file\":\"http://127.0.0.1:9/z1.jpg\"}}");
        TestServer.reply("zysc_new_api_v1_zhuecodeapi_ocrIdCard.json", "{\"code\":0,\"message\":\"未识别到身份证\"}");
        Activity step = Shop.open(ZyhDrAuthActivity.class, "zhue_code_type", "1");
        LoginTest.settle(step);
        Ui.tap(step, "同意《服务协议》");
        pickPhoto(step, "身份证人像面", "z0.jpg");
        ShopLeftTest.awaitSent(step, "ocrIdCard");
        SettingsTest.toast("未识别到身份证");
        Ui.tap(step, "提交");
        SettingsTest.toast("请上传身份证人像面照片");

        TestServer.reply("zysc_new_api_v1_zhuecodeapi_ocrIdCard.json", "{\"code\":1,\"data\":{\"face\":{\"name\":\"李四\",\"sex\":\"女\","
                + "\"birthDate\":\"1990-03-04\",\"address\":\"河南周口\",\"idNumber\":\"411600199003041234\"}}}");
        int before = Shop.mark();
        pickPhoto(step, "身份证人像面", "z1.jpg");
        Ui.until(step, "李四");
        for (String shown : new String[]{"女", "1990-03-04", "河南周口"}) assertTrue(shown, Shop.seek(step, shown) != null);
        assertEquals("file", Shop.sent(before, "uploadImage").files.get(0).name);
        Request ocr = Shop.sent(before, "ocrIdCard");
        assertEquals("http://127.0.0.1:9/z1.jpg", ocr.param("id_card"));
        assertEquals("1", ocr.param("id_card_type"));
        Ui.tap(step, "提交");
        SettingsTest.toast("请上传身份证国徽面照片");

        TestServer.reply("zysc_new_api_v1_upload_uploadImage.json", "{\"code\":1,\"data\":{\"file\":\"http://127.0.0.1:9/f1.jpg\"}}");
        TestServer.reply("zysc_new_api_v1_zhuecodeapi_ocrIdCard.json", "{\"code\":1,\"data\":{\"back\":{\"start_time\":\"2016-05-06\",\"end_time\":\"2036-05-06\"}}}");
        before = Shop.mark();
        pickPhoto(step, "身份证国徽面", "f1.jpg");
        Shop.seek(step, "2036-05-06");
        ocr = Shop.sent(before, "ocrIdCard");
        assertEquals("http://127.0.0.1:9/f1.jpg", ocr.param("id_card"));
        assertEquals("2", ocr.param("id_card_type"));
        Ui.tap(step, "提交");
        SettingsTest.toast("提交成功");
        Request sent = Shop.sent("subSfz");
        assertEquals("http://127.0.0.1:9/z1.jpg", sent.param("id_card_z"));
        assertEquals("http://127.0.0.1:9/f1.jpg", sent.param("id_card_f"));
        assertEquals("李四", sent.param("name"));
        assertEquals("1990-03-04", sent.param("birthday"));
        assertEquals("2016-05-06", sent.param("id_card_stime"));
        assertEquals("2036-05-06", sent.param("id_card_etime"));
    }

    /** The terms page gives the kind's terms; a 企业号 only reads them; a 达人号 goes on to its identity step once the agreement is ticked. */
    @Test
    public void theTermsPageLeadsADarenOnToItsIdentityStep() throws Exception {
        TestServer.reply("zysc_new_api_v1_zhuecodeapi_getAgreement.json", "{\"code\":1,\"data\":{"
                + "\"qiye\":{\"article_id\":\"7\",\"title\":\"企业号权益说明\",\"content\":\"<p>企业号可发布招聘</p>\"},"
                + "\"pinpai\":{\"article_id\":\"8\",\"title\":\"品牌号权益说明\",\"content\":\"<p>品牌号</p>\"},"
                + "\"daren\":{\"article_id\":\"9\",\"title\":\"达人号权益说明\",\"content\":\"<p>达人号</p>\"}}}");
        Activity qiye = Ui.until(Shop.open(ZyhQysmActivity.class, "zhue_code_type", "2"), "企业号权益说明");
        assertFalse(Ui.shows(qiye, "下一步"));
        Activity daren = Ui.until(Shop.open(ZyhQysmActivity.class, "zhue_code_type", "1"), "达人号权益说明");
        Ui.tap(daren, "下一步");
        SettingsTest.toast("请先同意《服务协议》");
        Ui.tap(daren, "同意《服务协议》");
        Ui.tap(daren, "下一步");
        android.content.Intent next = Shop.started();
        assertEquals(ZyhDrAuthActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("1", next.getStringExtra("zhue_code_type"));
    }

    /**
     * A 企业号 goes through its three steps: the identity (cards on file), the business licence (photo read by the server's
     * OCR into the company's details) and the letter of authorisation (photo), each asking for its photo when none is
     * given and sending its step with the kind; the last opens the payment page.
     */
    @Test
    public void anEnterpriseSendsItsIdentityLicenceAndLetter() throws Exception {
        TestServer.reply("zysc_new_api_v1_zhuecodeapi_subSfz.json", "{\"code\":1,\"message\":\"提交成功\"}");
        TestServer.reply("zysc_new_api_v1_zhuecodeapi_subBusinessLicense.json", "{\"code\":1,\"message\":\"提交成功\"}");
        TestServer.reply("zysc_new_api_v1_zhuecodeapi_subWts.json", "{\"code\":1,\"message\":\"提交成功\"}");
        Activity empty = Shop.open(ZyhQyAuth0Activity.class, "zhue_code_type", "2");
        LoginTest.settle(empty);
        Ui.tap(empty, "提交");
        SettingsTest.toast("请上传身份证人像面照片");

        TestServer.reply("zysc_new_api_v1_zhuecodeapi_getZhueCodeInfo.json", "{\"code\":1,\"data\":{\"id_card_z\":\"http://127.0.0.1:9/z.png\",\"id_card_f\":\"http://127.0.0.1:9/f.png\","
                + "\"name\":\"张三\",\"sex\":\"男\",\"birthday\":\"1980-01-02\",\"address\":\"河南南阳\",\"id_card_stime\":\"2015-01-01\",\"id_card_etime\":\"2035-01-01\"}}");
        Activity identity = Ui.until(Shop.open(ZyhQyAuth0Activity.class, "zhue_code_type", "2"), "张三");
        Ui.tap(identity, "提交");
        Activity licence = LoginTest.next(identity);
        assertEquals(ZyhQyAuth1Activity.class, licence.getClass());
        Request sent = Shop.sent("subSfz");
        assertEquals("张三", sent.param("name"));
        assertEquals("2", sent.param("zhue_code_type"));

        LoginTest.settle(licence);
        Ui.tap(licence, "提交");
        SettingsTest.toast("请上传营业执照图片");
        TestServer.reply("zysc_new_api_v1_upload_uploadImage.json", "{\"code\":1,\"data\":{\"file\":\"http://127.0.0.1:9/yyzz.jpg\"}}");
        TestServer.reply("zysc_new_api_v1_zhuecodeapi_ocrBusinessLicense.json", "{\"code\":1,\"data\":{\"companyName\":\"南阳某某牧业有限公司\","
                + "\"creditCode\":\"91411300MA000000X\",\"legalPerson\":\"张三\",\"businessAddress\":\"河南南阳卧龙区\","
                + "\"effective_start_time\":\"2018-01-01\",\"effective_end_time\":\"长期\"}}");
        pickPhoto(licence, "营业执照", "yyzz.jpg");
        Shop.seek(licence, "南阳某某牧业有限公司");
        assertEquals("http://127.0.0.1:9/yyzz.jpg", Shop.sent("ocrBusinessLicense").param("business_license_copy"));
        Ui.tap(licence, "提交");
        Activity letter = LoginTest.next(licence);
        assertEquals(ZyhQyAuth2Activity.class, letter.getClass());
        sent = Shop.sent("subBusinessLicense");
        assertEquals("http://127.0.0.1:9/yyzz.jpg", sent.param("business_license"));
        assertEquals("南阳某某牧业有限公司", sent.param("company_name"));
        assertEquals("91411300MA000000X", sent.param("creditCode"));
        assertEquals("2018-01-01", sent.param("qixain_stime"));
        assertEquals("长期", sent.param("qixain_etime"));
        assertEquals("2", sent.param("zhue_code_type"));

        LoginTest.settle(letter);
        Ui.tap(letter, "提交");
        SettingsTest.toast("请上传委托书");
        TestServer.reply("zysc_new_api_v1_upload_uploadImage.json", "{\"code\":1,\"data\":{\"file\":\"http://127.0.0.1:9/wts.jpg\"}}");
        int before = Shop.mark();
        pickPhoto(letter, "委托书", "wts.jpg");
        assertTrue("uploadImage is sent", Shop.sent(letter, before, "uploadImage") != null);
        LoginTest.settle(letter);
        Ui.tap(letter, "提交");
        android.content.Intent pay = Shop.awaitStart();
        assertEquals(ZyhPayInfoActivity.class.getName(), pay.getComponent().getClassName());
        assertEquals("2", pay.getStringExtra("zhue_code_type"));
        sent = Shop.sent("subWts");
        assertEquals("http://127.0.0.1:9/wts.jpg", sent.param("empower"));
        assertEquals("2", sent.param("zhue_code_type"));
    }
}
