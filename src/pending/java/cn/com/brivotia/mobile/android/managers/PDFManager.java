/*
 * Drives PDF signing, seal registration and update, PDF and seal download, signed-PDF verification
 * and random-value lookup. It pairs an IMSPDFAction, which builds each request map and interprets
 * each response, with HTTP posts to paths under "/" plus IMSSdk.APP_NAME. Most operations have a
 * form that returns a Result and a listener form; whenever a request-building step yields a null
 * map, imsPDFAction.getLatestResult() is handed back and nothing is posted. Signing first verifies
 * the PIN through CertManager, then doPDFDigest posts the digest request and doSignPDF picks one
 * of three signing routes from imsPDFAction's collaborative and server-mode flags. Seal
 * registration and update sign the Base64 seal through SignManager before uploading it.
 */
package cn.com.brivotia.mobile.android.managers;

import android.content.Context;
import android.graphics.Rect;
import android.text.TextUtils;

import cn.com.brivotia.mobile.android.IMSPDFAction;
import cn.com.brivotia.mobile.android.IMSSdk;
import cn.com.brivotia.mobile.android.net.NetworkInterface;
import cn.com.brivotia.mobile.android.result.Result;

import java.io.File;
import java.util.Map;
import java.util.logging.Level;

import org.json.JSONObject;

public class PDFManager {

    /**
     * Builds the request map for every server call and turns each reply into a Result; it also
     * supplies the collaborative and server-mode flags that steer doSignPDF, and the latest result
     * returned when a step yields null.
     */
    private IMSPDFAction imsPDFAction;
    /**
     * Signs the Base64 seal text before a seal is registered or updated.
     */
    private SignManager signManager;

    public PDFManager(Context context) {
        imsPDFAction = new IMSPDFAction(context);
        signManager = new SignManager(context);
    }

    /**
     * Starts a PDF signature: digestBegin builds the request from the seal type, random value,
     * file hash, page and rectangle, the request is posted, and the reply is handed to doSignPDF
     * with random as signVal. An exception from digestBegin or the post becomes an IE1015 Result;
     * doSignPDF catches its own.
     */
    private Result doPDFDigest(String userName, String pin, final int sealerType, final String random,
                               String filehash, int pageNo, Rect location, String reason) {
        try {
            Map<String, String> map = imsPDFAction.digestBegin(userName, random,
                    sealerType, filehash, pageNo, location, reason);

            if (map == null) return imsPDFAction.getLatestResult();

            // The mode flags are read after digestBegin has run; only the collaborative
            // server-mode case posts to initPdfData, and every other case goes to getPdfData. With
            // APP_NAME "demo" and both flags true, the path is "/demo/pdf/initPdfData".
            String signPath = imsPDFAction.isCollaborative() && imsPDFAction.isServerPDFMode() ? "/pdf/initPdfData" : "/pdf/getPdfData";

            JSONObject result = IMSSdk.networkInterface.httpPost("/".concat(IMSSdk.APP_NAME).concat(signPath), map);

            return doSignPDF(userName, pin, random, result);

        } catch (Exception e) {
            e.printStackTrace();
            return new Result("IE1015", e);
        }
    }

    /**
     * Last leg of the collaborative client-side route: collaborateSignBegin combines the PIN, the
     * random value and the JSON returned by getSignedValNew into a request, which is posted to
     * getPdfUrl; signFinal then produces the Result.
     */
    private Result doPDFcollaborateSign(String userName, String pin, String random, JSONObject info) {
        try {
            Map<String, String> map = imsPDFAction.collaborateSignBegin(userName, pin, random, info);

            if (map == null) return imsPDFAction.getLatestResult();

            JSONObject result = IMSSdk.networkInterface.httpPost("/".concat(IMSSdk.APP_NAME).concat("/pdf/getPdfUrl"), map);

            return imsPDFAction.signFinal(result);

        } catch (Exception e) {
            e.printStackTrace();
            return new Result("IE1015", e);
        }
    }


    /**
     * Shared by registration and update: uploadSealerBegin packages the Base64 seal, the signature
     * value from SignManager, the picture type and the comment. update picks the endpoint: true
     * for "/stamper/cert/update", false for "/stamper/cert/register". uploadSealerFinal interprets
     * the reply.
     */
    private Result doSealerUpload(String userName, String eSealerPlain, String eSingerCert, int picType,
                                  String comment, boolean update) {
        try {
            Map<String, String> map = imsPDFAction.uploadSealerBegin(userName, eSealerPlain, eSingerCert, picType, comment);
            if (map == null) return imsPDFAction.getLatestResult();

            JSONObject result = IMSSdk.networkInterface.httpPost("/".concat(IMSSdk.APP_NAME)
                    .concat(update ? "/stamper/cert/update" : "/stamper/cert/register"), map);

            return imsPDFAction.uploadSealerFinal(result);

        } catch (Exception e) {
            e.printStackTrace();
            return new Result("IE1015", e);
        }
    }

    /**
     * Chooses the signing route from two flags on imsPDFAction. Collaborative with server mode
     * posts once, to getXTPdfUrl. Collaborative without server mode takes two round trips:
     * getSignedValNew, then getPdfUrl through doPDFcollaborateSign. Non-collaborative posts once,
     * to getPdfUrl. result is the JSON from the digest post, and every route ends in signFinal.
     */
    private Result doSignPDF(String userName, String pin, String signVal, JSONObject result) {
        try {
            if (imsPDFAction.isCollaborative()) {

                // 服务端完成pdf操作
                if (imsPDFAction.isServerPDFMode()) {

                    Map<String, String> signMap = imsPDFAction.signServerBegin(userName, pin, signVal, result);
                    if (signMap == null) return imsPDFAction.getLatestResult();
                    JSONObject signVerify = IMSSdk.networkInterface.httpPost("/".concat(IMSSdk.APP_NAME).concat("/pdf/getXTPdfUrl"), signMap);
                    return imsPDFAction.signFinal(signVerify);

                } else {
                    Map<String, String> signMap = imsPDFAction.collaborateSignPre(userName, result);

                    if (signMap == null) return imsPDFAction.getLatestResult();

                    // The reply is not inspected here; it is passed whole to doPDFcollaborateSign
                    // as info.
                    JSONObject info = IMSSdk.networkInterface.httpPost("/".concat(IMSSdk.APP_NAME).concat("/user/getSignedValNew"), signMap);

                    return doPDFcollaborateSign(userName, pin, signVal, info);
                }
            } else {
                Map<String, String> signMap = imsPDFAction.signBegin(userName, pin, signVal, result);

                if (signMap == null) return imsPDFAction.getLatestResult();

                JSONObject signVerify = IMSSdk.networkInterface.httpPost("/".concat(IMSSdk.APP_NAME).concat("/pdf/getPdfUrl"), signMap);

                return imsPDFAction.signFinal(signVerify);
            }

        } catch (Exception e) {
            e.printStackTrace();
            return new Result("IE1015", e);
        }

    }

    /**
     * Listener form of the download: fileURLBegin builds the request from the user and the file
     * hash, and the post runs with a callback, so the outcome arrives through resultListener.
     * There is no try/catch here, so an exception thrown by fileURLBegin or by the httpPost call
     * itself reaches the caller.
     */
    public void downloadPDF(String userName, String filehash, final Result.ResultListener resultListener) {

        Map<String, String> map = imsPDFAction.fileURLBegin(userName, filehash);

        if (map == null) {
            resultListener.handleResult(imsPDFAction.getLatestResult());
            return;
        }

        IMSSdk.networkInterface.httpPost("/".concat(IMSSdk.APP_NAME).concat("/stamper/sign/pdf/plain/download"), map, new NetworkInterface.NetworkCallback<JSONObject>() {

            @Override
            public void onFailed(String error) {
                // A transport failure is reported as IE1034 with the error text and is also logged
                // at SEVERE.
                resultListener.handleResult(new Result("IE1034", error));
                IMSSdk.mLogger.log(Level.SEVERE, "PDF下载失败:".concat(error));
            }

            @Override
            public void onSucceed(JSONObject jsonObject) {
                // The raw reply passes through the callback's decodeFilter before fileURLFinal
                // sees it; the blocking form hands httpPost's JSON straight to fileURLFinal.
                JSONObject data = super.decodeFilter(jsonObject);
                resultListener.handleResult(imsPDFAction.fileURLFinal(data));
            }
        });
    }

    /**
     * Same pattern as the listener downloadPDF, using registedSealerURLBegin, the
     * "/stamper/stamper/get" endpoint, IE1033 on transport failure and registedSealerURLFinal on
     * success.
     */
    public void downloadSealer(String userName, int picType, final Result.ResultListener resultListener) {
        Map<String, String> map = imsPDFAction.registedSealerURLBegin(userName, picType);

        if (map == null) {
            resultListener.handleResult(imsPDFAction.getLatestResult());
            return;
        }

        IMSSdk.networkInterface.httpPost("/".concat(IMSSdk.APP_NAME).concat("/stamper/stamper/get"), map, new NetworkInterface.NetworkCallback<JSONObject>() {

            @Override
            public void onFailed(String error) {
                resultListener.handleResult(new Result("IE1033", error));
                IMSSdk.mLogger.log(Level.SEVERE, "签章下载失败:".concat(error));
            }

            @Override
            public void onSucceed(JSONObject jsonObject) {
                JSONObject data = super.decodeFilter(jsonObject);
                resultListener.handleResult(imsPDFAction.registedSealerURLFinal(data));
            }
        });
    }

    /**
     * Same pattern for a local file: randomFromFileBegin packages the file, the reply from the
     * QR-code image endpoint goes through decodeFilter to randomFromFileFinal, and a transport
     * failure becomes IE1031.
     */
    public void randomFromFile(String userName, File file, final Result.ResultListener resultListener) {
        Map<String, String> map = imsPDFAction.randomFromFileBegin(userName, file);

        if (map == null) {
            resultListener.handleResult(imsPDFAction.getLatestResult());
            return;
        }

        IMSSdk.networkInterface.httpPost("/".concat(IMSSdk.APP_NAME).concat("/stamper/qrcode/image/get/base64"), map, new NetworkInterface.NetworkCallback<JSONObject>() {

            @Override
            public void onFailed(String error) {
                resultListener.handleResult(new Result("IE1031", error));
                IMSSdk.mLogger.log(Level.SEVERE, "上传本地文件失败:".concat(error));
            }

            @Override
            public void onSucceed(JSONObject jsonObject) {
                JSONObject data = super.decodeFilter(jsonObject);
                resultListener.handleResult(imsPDFAction.randomFromFileFinal(data));
            }
        });
    }

    /**
     * Purely local: delegates to imsPDFAction and makes no network call.
     */
    public String randomFromQR(String qrCode) {
        return imsPDFAction.randomFromQR(qrCode);
    }

    /**
     * Listener form of seal registration: formatSealer turns the picture into a Base64 string,
     * which is signed as bytes with sign type 0. A sign result ID of "000000" continues to
     * doSealerUpload with update false; any other result is passed to resultListener unchanged and
     * logged.
     */
    public void registeSealer(final String userName, final String pin, File picture, final int picType,
                              final String comment, final Result.ResultListener resultListener) {
        final String base64Sealer = imsPDFAction.formatSealer(picture);

        // TextUtils.isEmpty treats null and "" alike, so either stops the flow before signing.
        if (TextUtils.isEmpty(base64Sealer)) {
            resultListener.handleResult(imsPDFAction.getLatestResult());
            return;
        }

        // The signed bytes come from getBytes with the platform default charset, while the string
        // itself is what doSealerUpload later sends as the seal plain text.
        signManager.sign(userName, pin, base64Sealer.getBytes(), 0, new Result.ResultListener() {
            @Override
            public void handleResult(Result result) {
                if (TextUtils.equals("000000", result.getResultID())) {
                    // The signature value is taken from the result description.
                    String signValue = result.getResultDesc();
                    // doSealerUpload makes a blocking post, and it runs inside this callback, on
                    // whichever thread SignManager invokes it.
                    resultListener.handleResult(doSealerUpload(userName, base64Sealer, signValue, picType, comment, false));
                } else {
                    resultListener.handleResult(result);
                    IMSSdk.mLogger.log(Level.SEVERE, "签章注册失败:" + result.toString());
                }
            }
        });
    }

    /**
     * Listener form of signing: the PIN is checked by a new CertManager built on IMSSdk.mContext
     * rather than on the constructor's context. Only result ID "000000" goes on to doPDFDigest,
     * whose whole blocking chain runs inside this callback; any other verification result is
     * passed through as is, without logging.
     */
    public void signPDF(final String userName, final String PIN, final int sealerType, final String random,
                        final String filehash, final int pageNo, final Rect location, final String reason,
                        final Result.ResultListener resultListener) {

        new CertManager(IMSSdk.mContext).verifyPIN(userName, PIN, new Result.ResultListener() {
            @Override
            public void handleResult(Result result) {
                if (TextUtils.equals("000000", result.getResultID())) {
                    resultListener.handleResult(doPDFDigest(userName, PIN, sealerType, random, filehash, pageNo, location, reason));
                } else {
                    resultListener.handleResult(result);
                }
            }
        });

    }

    /**
     * Listener form of seal update; it matches registeSealer except that doSealerUpload gets
     * update true, so the upload goes to "/stamper/cert/update", and failures are logged with the
     * update message.
     */
    public void updateSealer(final String userName, final String pin, File picture, final int picType, final String comment, final Result.ResultListener resultListener) {
        final String base64Sealer = imsPDFAction.formatSealer(picture);

        if (TextUtils.isEmpty(base64Sealer)) {
            resultListener.handleResult(imsPDFAction.getLatestResult());
            return;
        }

        signManager.sign(userName, pin, base64Sealer.getBytes(), 0, new Result.ResultListener() {
            @Override
            public void handleResult(Result result) {
                if (TextUtils.equals("000000", result.getResultID())) {
                    String signValue = result.getResultDesc();
                    resultListener.handleResult(doSealerUpload(userName, base64Sealer, signValue, picType, comment, true));
                } else {
                    resultListener.handleResult(result);
                    IMSSdk.mLogger.log(Level.SEVERE, "签章更新失败:" + result.toString());
                }
            }
        });

    }

    /**
     * Listener form of verification: verifyPDFBegin packages the file, the reply from
     * "/sign/pdfSignedVerifyContent" goes through decodeFilter to verifyPDFFinal, and a transport
     * failure becomes IE1035.
     */
    public void verifyPDFFile(String userName, File file, final Result.ResultListener resultListener) {

        Map<String, String> map = imsPDFAction.verifyPDFBegin(userName, file);

        if (map == null) {
            resultListener.handleResult(imsPDFAction.getLatestResult());
            return;
        }

        IMSSdk.networkInterface.httpPost("/".concat(IMSSdk.APP_NAME).concat("/sign/pdfSignedVerifyContent"), map, new NetworkInterface.NetworkCallback<JSONObject>() {

            @Override
            public void onFailed(String error) {
                resultListener.handleResult(new Result("IE1035", error));
                IMSSdk.mLogger.log(Level.SEVERE, "PDF验签失败:".concat(error));
            }

            @Override
            public void onSucceed(JSONObject jsonObject) {

                JSONObject data = super.decodeFilter(jsonObject);

                resultListener.handleResult(imsPDFAction.verifyPDFFinal(data));
            }
        });

    }

    /**
     * Blocking twin of the listener signPDF: verifyPIN returns its Result directly and, on
     * "000000", doPDFDigest runs the whole signing chain on the calling thread.
     */
    public Result signPDF(final String userName, final String pin, final int sealerType, final String random,
                          final String filehash, final int pageNo, final Rect location, final String reason) {
        Result result = new CertManager(IMSSdk.mContext).verifyPIN(userName, pin);
        if (TextUtils.equals("000000", result.getResultID())) {
            return doPDFDigest(userName, pin, sealerType, random, filehash, pageNo, location, reason);
        } else {
            return result;
        }
    }


    /**
     * Blocking download: the JSON from httpPost goes straight to fileURLFinal without
     * decodeFilter, and any exception becomes IE1015.
     */
    public Result downloadPDF(String userName, String filehash) {
        try {
            Map<String, String> map = imsPDFAction.fileURLBegin(userName, filehash);

            if (map == null) return imsPDFAction.getLatestResult();

            JSONObject result = IMSSdk.networkInterface.httpPost("/".concat(IMSSdk.APP_NAME).concat("/stamper/sign/pdf/plain/download"), map);

            return imsPDFAction.fileURLFinal(result);

        } catch (Exception e) {
            e.printStackTrace();
            return new Result("IE1015", e);
        }
    }

    /**
     * Blocking seal download with the same shape as the blocking downloadPDF.
     */
    public Result downloadSealer(String userName, int picType) {
        try {
            Map<String, String> map = imsPDFAction.registedSealerURLBegin(userName, picType);

            if (map == null) return imsPDFAction.getLatestResult();

            JSONObject result = IMSSdk.networkInterface.httpPost("/".concat(IMSSdk.APP_NAME).concat("/stamper/stamper/get"), map);

            return imsPDFAction.registedSealerURLFinal(result);

        } catch (Exception e) {
            e.printStackTrace();
            return new Result("IE1015", e);
        }
    }

    /**
     * Blocking randomFromFile with the same shape, posting to the QR-code image endpoint.
     */
    public Result randomFromFile(String userName, File file) {
        try {
            Map<String, String> map = imsPDFAction.randomFromFileBegin(userName, file);

            if (map == null) return imsPDFAction.getLatestResult();

            JSONObject result = IMSSdk.networkInterface.httpPost("/".concat(IMSSdk.APP_NAME).concat("/stamper/qrcode/image/get/base64"), map);

            return imsPDFAction.randomFromFileFinal(result);

        } catch (Exception e) {
            e.printStackTrace();
            return new Result("IE1015", e);
        }
    }

    /**
     * Blocking seal registration; it mirrors the listener form but returns the Result instead of
     * notifying a listener.
     */
    public Result registeSealer(String userName, String pin, File picture, int picType, String comment) {

        String base64Sealer = imsPDFAction.formatSealer(picture);

        if (TextUtils.isEmpty(base64Sealer)) {
            return imsPDFAction.getLatestResult();
        }

        Result result = signManager.sign(userName, pin, base64Sealer.getBytes(), 0);

        if (TextUtils.equals("000000", result.getResultID())) {
            String signValue = result.getResultDesc();
            return doSealerUpload(userName, base64Sealer, signValue, picType, comment, false);
        } else {
            IMSSdk.mLogger.log(Level.SEVERE, "签章注册失败:" + result.toString());
            return result;
        }
    }

    /**
     * Blocking seal update; like blocking registration but with update true, and a failed sign
     * result is returned without logging.
     */
    public Result updateSealer(String userName, String pin, File picture, int picType, String comment) {

        String base64Sealer = imsPDFAction.formatSealer(picture);

        if (TextUtils.isEmpty(base64Sealer)) {
            return imsPDFAction.getLatestResult();
        }

        Result result = signManager.sign(userName, pin, base64Sealer.getBytes(), 0);

        if (TextUtils.equals("000000", result.getResultID())) {
            String signValue = result.getResultDesc();
            return doSealerUpload(userName, base64Sealer, signValue, picType, comment, true);
        } else {
            return result;
        }
    }

    /**
     * Blocking verification with the same build, post and interpret shape, turning any exception
     * into IE1015.
     */
    public Result verifyPDFFile(String userName, File file) {
        try {
            Map<String, String> map = imsPDFAction.verifyPDFBegin(userName, file);

            if (map == null) return imsPDFAction.getLatestResult();

            JSONObject result = IMSSdk.networkInterface.httpPost("/".concat(IMSSdk.APP_NAME).concat("/sign/pdfSignedVerifyContent"), map);

            return imsPDFAction.verifyPDFFinal(result);

        } catch (Exception e) {
            e.printStackTrace();
            return new Result("IE1015", e);
        }
    }

}
