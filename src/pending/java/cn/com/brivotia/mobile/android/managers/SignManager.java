/*
 * Exposes signing and signature-verification entry points that wrap IMSSignAction, IMSCertAction
 * and CertManager, most of them in both a listener-callback form and a blocking form that returns
 * a Result. Online verification builds a request map with a *Begin call, posts it through
 * IMSSdk.networkInterface to a path under IMSSdk.APP_NAME, and hands the JSON reply to
 * verifyFinal. Signing checks the inputs, then that the user has a certificate, then the PIN, and
 * only then signs. The signature is made either locally or collaboratively, through a begin call,
 * a post to getSignedValNew and a final call that share one Jointer. Results built here use
 * "000000" for success and an IE-prefixed code for failure.
 */
package cn.com.brivotia.mobile.android.managers;

import android.content.Context;
import android.text.TextUtils;

import cn.com.brivotia.mobile.android.IMSCertAction;
import cn.com.brivotia.mobile.android.IMSError;
import cn.com.brivotia.mobile.android.IMSSdk;
import cn.com.brivotia.mobile.android.IMSSignAction;
import cn.com.brivotia.mobile.android.Jointer;
import cn.com.brivotia.mobile.android.net.NetworkInterface;
import cn.com.brivotia.mobile.android.result.Result;

import java.util.Map;
import java.util.logging.Level;

import org.json.JSONObject;

public class SignManager {
    /**
     * Kept so that each signing call can build its own CertManager and IMSSignAction.
     */
    private Context mContext;
    /**
     * Shared instance used by every verification method; getLatestResult is read from this same
     * object right after a failed *Begin call.
     */
    private IMSSignAction imsSignAction;
    /**
     * Used only for the certExist check that runs before any PIN check.
     */
    private IMSCertAction imsCertAction;

    public SignManager(Context context) {
        mContext = context;
        imsSignAction = new IMSSignAction(mContext);
        imsCertAction = new IMSCertAction(mContext);
    }

    /**
     * Offline check with no network call; the signed data carries its content, unlike the detached
     * form, which takes originData separately.
     */
    public boolean attachVerifyLocal(String signedData) {
        return imsSignAction.attachVerifyLocal(signedData);
    }

    public void attachVerifyOnLine(String signedData, final Result.ResultListener resultListener) {
        // A null map means the request could not be built; the failure is then taken from the same
        // action's latest result, and no request is sent.
        Map<String, String> inputMap = imsSignAction.attachVerifyBegin(signedData);
        if (inputMap == null) {
            resultListener.handleResult(imsSignAction.getLatestResult());
            return;
        }

        // The path is the app name between slashes plus the endpoint, so with APP_NAME "demo" the
        // post goes to "/demo/sign/attachedVerify".
        IMSSdk.networkInterface.httpPost("/" + IMSSdk.APP_NAME + "/sign/attachedVerify", inputMap, new NetworkInterface.NetworkCallback<JSONObject>() {
            @Override
            public void onFailed(String errMsg) {
                // Network failures in the verification flows are reported as IE1042, and the
                // listener is called before the error is logged.
                Result result = new Result("IE1042", errMsg);
                resultListener.handleResult(result);
                IMSSdk.mLogger.log(Level.SEVERE, "attach验签失败:" + errMsg);
            }

            @Override
            public void onSucceed(JSONObject jsonObject) {
                // The reply goes through the callback base class's decodeFilter first, so
                // verifyFinal sees the filtered object, not the raw response.
                jsonObject = super.decodeFilter(jsonObject);

                Result result = imsSignAction.verifyFinal(jsonObject);
                resultListener.handleResult(result);
            }
        });
    }

    public boolean detachVerifyLocal(String signedData, byte[] originData) {
        return imsSignAction.detachVerifyLocal(signedData, originData);
    }

    /**
     * Same flow as attachVerifyOnLine, but the original content travels as Base64 next to the
     * detached signature and goes to the detachedVerify endpoint.
     */
    public void detachVerifyOnLine(String signedData, String originDataBase64, final Result.ResultListener resultListener) {
        Map<String, String> inputMap = imsSignAction.detachVerifyBegin(signedData, originDataBase64);
        if (inputMap == null) {
            resultListener.handleResult(imsSignAction.getLatestResult());
            return;
        }

        IMSSdk.networkInterface.httpPost("/" + IMSSdk.APP_NAME + "/sign/detachedVerify", inputMap, new NetworkInterface.NetworkCallback<JSONObject>() {
            @Override
            public void onFailed(String errMsg) {
                Result result = new Result("IE1042", errMsg);
                resultListener.handleResult(result);
                IMSSdk.mLogger.log(Level.SEVERE, "detach验签失败:" + errMsg);
            }

            @Override
            public void onSucceed(JSONObject jsonObject) {
                jsonObject = super.decodeFilter(jsonObject);

                Result result = imsSignAction.verifyFinal(jsonObject);
                resultListener.handleResult(result);
            }
        });
    }

    public boolean rawVerifyLocal(String signedDataBase64, byte[] originData, String signCertBase64) {
        return imsSignAction.rawVerifyLocal(signedDataBase64, originData, signCertBase64);
    }

    /**
     * Raw verification needs the signer's certificate as well, because the signature value alone
     * does not carry it; the request goes to the rawVerify endpoint.
     */
    public void rawVerifyOnLine(String signedDataBase64, String originDataBase64, String signCertBase64, final Result.ResultListener resultListener) {
        Map<String, String> inputMap = imsSignAction.rawVerifyBegin(signedDataBase64, originDataBase64, signCertBase64);
        if (inputMap == null) {
            resultListener.handleResult(imsSignAction.getLatestResult());
            return;
        }

        IMSSdk.networkInterface.httpPost("/" + IMSSdk.APP_NAME + "/sign/rawVerify", inputMap, new NetworkInterface.NetworkCallback<JSONObject>() {
            @Override
            public void onFailed(String errMsg) {
                Result result = new Result("IE1042", errMsg);
                resultListener.handleResult(result);
                IMSSdk.mLogger.log(Level.SEVERE, "raw验签失败:" + errMsg);
            }

            @Override
            public void onSucceed(JSONObject jsonObject) {
                jsonObject = super.decodeFilter(jsonObject);

                Result result = imsSignAction.verifyFinal(jsonObject);
                resultListener.handleResult(result);
            }
        });
    }

    /**
     * Blocking overload. The callback-free httpPost returns the JSON directly and no decodeFilter
     * step runs, so verifyFinal gets the reply as returned. Any exception from the begin call, the
     * network or verifyFinal becomes IE1015 carrying the exception.
     */
    public Result attachVerifyOnLine(String signedData) {
        try {
            Map<String, String> inputMap = imsSignAction.attachVerifyBegin(signedData);
            if (inputMap == null) {
                return imsSignAction.getLatestResult();
            }
            JSONObject jsonObject = IMSSdk.networkInterface.httpPost("/" + IMSSdk.APP_NAME + "/sign/attachedVerify", inputMap);
            Result result = imsSignAction.verifyFinal(jsonObject);
            return result;
        } catch (Exception e) {
            e.printStackTrace();
            return new Result("IE1015",e);
        }
    }

    /**
     * Blocking twin of the callback detach verification; its error handling matches the blocking
     * attach form.
     */
    public Result detachVerifyOnLine(String signedData, String originDataBase64){
        try {
            Map<String, String> inputMap = imsSignAction.detachVerifyBegin(signedData, originDataBase64);
            if (inputMap == null) {
                return imsSignAction.getLatestResult();
            }
            JSONObject jsonObject = IMSSdk.networkInterface.httpPost("/" + IMSSdk.APP_NAME + "/sign/detachedVerify", inputMap);
            Result result = imsSignAction.verifyFinal(jsonObject);
            return result;
        } catch (Exception e) {
            e.printStackTrace();
            return new Result("IE1015",e);
        }
    }

    /**
     * Blocking twin of the callback raw verification; a null request map still returns the
     * action's latest result rather than IE1015.
     */
    public Result rawVerifyOnLine(String signedDataBase64, String originDataBase64, String signCertBase64){
        try {
            Map<String, String> inputMap = imsSignAction.rawVerifyBegin(signedDataBase64, originDataBase64, signCertBase64);
            if (inputMap == null) {
                return imsSignAction.getLatestResult();
            }
            JSONObject jsonObject = IMSSdk.networkInterface.httpPost("/" + IMSSdk.APP_NAME + "/sign/rawVerify", inputMap);
            Result result = imsSignAction.verifyFinal(jsonObject);
            return result;
        } catch (Exception e) {
            e.printStackTrace();
            return new Result("IE1015",e);
        }
    }

    /**
     * Checks run cheapest first: for example, an empty originData array gets IE1013 before any
     * certificate lookup, and a user without a certificate gets IE1005 before the PIN is touched.
     */
    public void sign(final String userName, final String PIN, final byte[] originData, final int signType, final Result.ResultListener resultListener) {
        if (TextUtils.isEmpty(userName) || TextUtils.isEmpty(PIN) || originData == null || originData.length <= 0) {
            resultListener.handleResult(new Result("IE1013"));
            return;
        }
        if (!imsCertAction.certExist(userName)) {
            resultListener.handleResult(new Result("IE1005"));
            return;
        }
        // A fresh CertManager is made per call. Signing continues only when verifyPIN reports
        // "000000"; any other PIN result is passed to the caller unchanged.
        final CertManager certManager = new CertManager(mContext);
        certManager.verifyPIN(userName, PIN, new Result.ResultListener() {
            @Override
            public void handleResult(Result result) {//校验密码
                if (TextUtils.equals("000000", result.getResultID())) {//密码校验成功
                    doSign(userName, PIN, originData, signType, resultListener);//签名
                } else {
                    resultListener.handleResult(result);
                }
            }
        });
    }

    /**
     * Same gating as sign, but the input is a hash computed beforehand. signAlgID and dataProvided
     * are passed through untouched to the signing step.
     */
    public void signHash(final String userName, final String PIN, final byte[] hashValue, final int signAlgID, final String dataProvided, final Result.ResultListener resultListener) {
        if (TextUtils.isEmpty(userName) || TextUtils.isEmpty(PIN) || hashValue == null || hashValue.length <= 0) {
            resultListener.handleResult(new Result("IE1013"));
            return;
        }
        if (!imsCertAction.certExist(userName)) {
            resultListener.handleResult(new Result("IE1005"));
            return;
        }

        final CertManager certManager = new CertManager(mContext);
        certManager.verifyPIN(userName, PIN, new Result.ResultListener() {
            @Override
            public void handleResult(Result result) {//校验密码
                if (TextUtils.equals("000000", result.getResultID())) {//校验码校验成功
                    doHashSign(userName, PIN, hashValue, signAlgID, dataProvided, resultListener);//签名
                } else {
                    resultListener.handleResult(result);
                }
            }
        });
    }

    /***
     *
     * @param userName 用户名
     * @param signData 签名源数据
     * @param signAlg 签名算法
     * @param providerID 证书ID
     * @param tokenID 双因子业务ID
     */
    public Result signWithToken(String userName, String PIN, byte[] signData, int signAlg, long providerID, String tokenID){
        // Unlike sign and signHash, a providerID of 0 is also rejected with IE1013; tokenID is not
        // checked here.
        if (TextUtils.isEmpty(userName) || TextUtils.isEmpty(PIN) || signData == null || signData.length <= 0 || 0 == providerID) {
            return new Result("IE1013");
        }
        if (!imsCertAction.certExist(userName)) {
            return new Result("IE1005");
        }

        CertManager certManager = new CertManager(mContext);
        // Blocking PIN check; signing starts only after it returns "000000".
        Result result = certManager.verifyPIN(userName, PIN);
        if (TextUtils.equals("000000", result.getResultID())) {//校验码校验成功
            return doSignWithToken(userName, PIN, signData, signAlg, providerID, tokenID);//签名
        } else {
            return result;
        }
    }

    /***
     *
     * @param PIN 该算法下用户的PIN码
     * @param userName 用户名
     * @param businessInfoContent 双因子业务对应的模板数据
     * @param sign 双因子业务数据签名值
     * @param signCert 签名证书
     * @param signCertSerialNumber 签名证书序列号
     */
    public Result verifyWithTokenOnLine(String userName, String PIN, String businessInfoContent, String sign, String signCert, String signCertSerialNumber){
        // The request is built from the PIN, the business template data, its signature and the
        // signing certificate with its serial number. It is posted to verifyTokenAndSign, and the
        // reply is read by verifyFinal, as in the other verify flows.
        try {
            Map<String, String> inputMap = imsSignAction.verifyWithTokenBegin(userName, PIN, businessInfoContent, sign, signCert, signCertSerialNumber);
            if (inputMap == null) {
                return imsSignAction.getLatestResult();
            }
            JSONObject jsonObject = IMSSdk.networkInterface.httpPost("/" + IMSSdk.APP_NAME + "/sign/verifyTokenAndSign", inputMap);
            Result result = imsSignAction.verifyFinal(jsonObject);
            return result;
        } catch (Exception e) {
            e.printStackTrace();
            return new Result("IE1015",e);
        }
    }

    /**
     * Callback form of hash signing; runs only after the PIN has been confirmed by signHash.
     */
    private void doHashSign(final String userName, final String PIN, final byte[] hashValue, final int signAlgID, final String dataProvided, final Result.ResultListener resultListener) {
        // This local action hides the field, so the begin call, the failure lookup and the final
        // call inside the callback all use this one instance.
        final IMSSignAction imsSignAction = new IMSSignAction(mContext);
        if (imsSignAction.isCollaborative()) {//协同签名方式
            // One Jointer per signing operation is handed to both collaborateSignBegin and
            // collaborateSignFinal, linking the two halves of the exchange.
            Jointer jointer = new Jointer();
            // The flag is true here, where the input is a hash, and false in doSign, where it is
            // the original data; otherwise the two collaborative begin calls match.
            Map<String, String> inputMap = imsSignAction.collaborateSignBegin(userName, hashValue, true, jointer);
            if (inputMap == null) {
                resultListener.handleResult(imsSignAction.getLatestResult());
                return;
            }

            IMSSdk.networkInterface.httpPost("/" + IMSSdk.APP_NAME + "/user/getSignedValNew", inputMap, new NetworkInterface.NetworkCallback<JSONObject>() {
                @Override
                public void onFailed(String errMsg) {
                    // Network failures while signing are reported as IE1007, whereas the
                    // verification flows use IE1042.
                    Result result = new Result("IE1007", errMsg);
                    resultListener.handleResult(result);
                    IMSSdk.mLogger.log(Level.SEVERE, "签名失败:" + errMsg);
                }

                @Override
                public void onSucceed(JSONObject jsonObject) {
                    // The final step needs the user, PIN, input and algorithm again, together with
                    // the filtered server reply.
                    jsonObject = super.decodeFilter(jsonObject);

                    Result result = imsSignAction.collaborateSignFinal(userName, PIN, hashValue, signAlgID, jsonObject, jointer);
                    resultListener.handleResult(result);
                }
            });
        } else {
            // Local signing signals failure with a null or empty string; the error text is then
            // taken from a new IMSError.
            String dataSigned = imsSignAction.signHash(userName, PIN, hashValue, signAlgID, dataProvided);
            if (TextUtils.isEmpty(dataSigned)) {
                String errMsg = new IMSError().toString();
                IMSSdk.mLogger.log(Level.SEVERE, "签名失败:" + errMsg);
                resultListener.handleResult(new Result("IE1007", errMsg));
            } else {
                resultListener.handleResult(new Result("000000", dataSigned));
            }
        }
    }

    /**
     * Callback form of full-data signing, with the same collaborative and local branches as
     * doHashSign.
     */
    private void doSign(final String userName, final String PIN, final byte[] originData, int signType, final Result.ResultListener resultListener) {
        final IMSSignAction imsSignAction = new IMSSignAction(mContext);
        if (imsSignAction.isCollaborative()) {//协同签名方式
            Jointer jointer = new Jointer();
            final Map<String, String> inputMap = imsSignAction.collaborateSignBegin(userName, originData, false, jointer);
            if (inputMap == null) {
                resultListener.handleResult(imsSignAction.getLatestResult());
                return;
            }

            IMSSdk.networkInterface.httpPost("/" + IMSSdk.APP_NAME + "/user/getSignedValNew", inputMap, new NetworkInterface.NetworkCallback<JSONObject>() {
                @Override
                public void onFailed(String errMsg) {
                    Result result = new Result("IE1007", errMsg);
                    resultListener.handleResult(result);
                    IMSSdk.mLogger.log(Level.SEVERE, "签名失败:" + errMsg);
                }

                @Override
                public void onSucceed(JSONObject jsonObject) {
                    jsonObject = super.decodeFilter(jsonObject);

                    // signType is passed as the algorithm argument of collaborateSignFinal, in the
                    // slot that doHashSign fills with signAlgID.
                    Result result = imsSignAction.collaborateSignFinal(userName, PIN, originData, signType, jsonObject, jointer);
                    resultListener.handleResult(result);
                }
            });
        } else {
            // The local path signs the original bytes directly with signType.
            String dataSigned = imsSignAction.sign(userName, PIN, originData, signType);
            if (TextUtils.isEmpty(dataSigned)) {
                String errMsg = new IMSError().toString();
                IMSSdk.mLogger.log(Level.SEVERE, "签名失败:" + errMsg);
                resultListener.handleResult(new Result("IE1007", errMsg));
            } else {
                resultListener.handleResult(new Result("000000", dataSigned));
            }
        }
    }

    /**
     * Blocking signing for the two-factor flow. Any exception from the begin call, the post or the
     * final call is turned into IE1015.
     */
    private Result doSignWithToken(String userName, String PIN, byte[] signData, int signAlg, long providerID, String tokenID) {
        try {
            final IMSSignAction imsSignAction = new IMSSignAction(mContext);
            if (imsSignAction.isCollaborative()) {//协同签名方式
                Jointer jointer = new Jointer();
                // Unlike plain collaborative signing, the begin call also receives the PIN,
                // providerID and tokenID, and always passes false for the hash flag.
                Map<String, String> inputMap = imsSignAction.collaborateSignWithTokenBegin(userName, PIN, signData, providerID, tokenID, false, jointer);
                if (inputMap == null) {
                    return imsSignAction.getLatestResult();
                }

                // The blocking post returns the reply directly, and it is passed to the
                // token-aware final call without a decodeFilter step.
                JSONObject jsonObject = IMSSdk.networkInterface.httpPost("/" + IMSSdk.APP_NAME + "/user/getSignedValNew", inputMap);
                Result result = imsSignAction.collaborateSignWithTokenFinal(userName, PIN, signData, signAlg,  providerID, tokenID, jsonObject, jointer);
                return result;
            } else {
                // Without collaboration, signing goes through the plain sign call with signAlg;
                // providerID and tokenID take part only in the collaborative branch.
                String signValueBase64 = imsSignAction.sign(userName, PIN, signData, signAlg);
                if (TextUtils.isEmpty(signValueBase64)) {
                    String errMsg = new IMSError().toString();
                    IMSSdk.mLogger.log(Level.SEVERE, "签名失败:" + errMsg);
                    return new Result("IE1007", errMsg);
                }
                return new Result("000000", signValueBase64);
            }
        } catch (Exception e) {
            e.printStackTrace();
            return new Result("IE1015",e);
        }
    }

    /**
     * Blocking counterpart of the callback sign, with the same order of checks and the same IE1013
     * and IE1005 early returns.
     */
    public Result sign(final String userName, final String PIN, final byte[] originData, final int signType) {
        if (TextUtils.isEmpty(userName) || TextUtils.isEmpty(PIN) || originData == null || originData.length <= 0) {
            return new Result("IE1013");
        }
        if (!imsCertAction.certExist(userName)) {
            return new Result("IE1005");
        }

        CertManager certManager = new CertManager(mContext);
        Result result = certManager.verifyPIN(userName, PIN);
        if (TextUtils.equals("000000", result.getResultID())) {//校验码校验成功
            return doSign(userName, PIN, originData, signType);//签名
        } else {
            return result;
        }
    }

    /**
     * Blocking counterpart of the callback signHash; the signing result, or the failed PIN result,
     * is returned directly.
     */
    public Result signHash(final String userName, final String PIN, final byte[] hashValue, final int signAlgID, final String dataProvided) {
        if (TextUtils.isEmpty(userName) || TextUtils.isEmpty(PIN) || hashValue == null || hashValue.length <= 0) {
            return new Result("IE1013");
        }
        if (!imsCertAction.certExist(userName)) {
            return new Result("IE1005");
        }

        CertManager certManager = new CertManager(mContext);
        Result result = certManager.verifyPIN(userName, PIN);
        if (TextUtils.equals("000000", result.getResultID())) {//校验码校验成功
            return doHashSign(userName, PIN, hashValue, signAlgID, dataProvided);//签名
        } else {
            return result;
        }
    }

    /**
     * Blocking hash signing. The whole body sits in a try, so any exception in either branch
     * yields IE1015.
     */
    private Result doHashSign(final String userName, final String PIN, final byte[] hashValue, final int signAlgID, final String dataProvided) {
        try {
            final IMSSignAction imsSignAction = new IMSSignAction(mContext);
            if (imsSignAction.isCollaborative()) {//协同签名方式
                Jointer jointer = new Jointer();
                // As in the callback form, true marks the input as a hash for the collaborative
                // begin step.
                Map<String, String> inputMap = imsSignAction.collaborateSignBegin(userName, hashValue, true, jointer);
                if (inputMap == null) {
                    return imsSignAction.getLatestResult();
                }

                JSONObject jsonObject = IMSSdk.networkInterface.httpPost("/" + IMSSdk.APP_NAME + "/user/getSignedValNew", inputMap);
                Result result = imsSignAction.collaborateSignFinal(userName, PIN, hashValue, signAlgID, jsonObject, jointer);
                return result;
            } else {
                String dataSigned = imsSignAction.signHash(userName, PIN, hashValue, signAlgID, dataProvided);
                if (TextUtils.isEmpty(dataSigned)) {
                    String errMsg = new IMSError().toString();
                    IMSSdk.mLogger.log(Level.SEVERE, "签名失败:" + errMsg);
                    return new Result("IE1007", errMsg);
                }
                return new Result("000000", dataSigned);
            }
        } catch (Exception e) {
            e.printStackTrace();
            return new Result("IE1015",e);
        }
    }

    /**
     * Blocking full-data signing. Only the post and the final call are wrapped in try, so an
     * exception there yields IE1015.
     */
    private Result doSign(final String userName, final String PIN, final byte[] originData, final int signType) {
        IMSSignAction imsSignAction = new IMSSignAction(mContext);
        if (imsSignAction.isCollaborative()) {//协同签名方式
            Jointer jointer = new Jointer();
            Map<String, String> inputMap = imsSignAction.collaborateSignBegin(userName, originData, false, jointer);
            if (inputMap == null) {
                // A failed begin call returns the latest result stored on this local action, not
                // the shared field.
                return imsSignAction.getLatestResult();
            }

            try {
                JSONObject jsonObject = IMSSdk.networkInterface.httpPost("/" + IMSSdk.APP_NAME + "/user/getSignedValNew", inputMap);
                return imsSignAction.collaborateSignFinal(userName, PIN, originData, signType, jsonObject, jointer);
            } catch (Exception e) {
                return new Result("IE1015", e);
            }
        }
        // Reached only without collaboration, because every path of the collaborative branch
        // returns.
        String dataSigned = imsSignAction.sign(userName, PIN, originData, signType);
        if (TextUtils.isEmpty(dataSigned)) {
            // The failure text joins IMSError's static errCode and errMessage with a colon,
            // instead of using a new IMSError's toString, and it is not logged.
            return new Result("IE1007", IMSError.errCode + ":" + IMSError.errMessage);
        }
        return new Result("000000", dataSigned);
    }
}
