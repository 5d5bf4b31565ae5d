/*
 * Applies for, renews and uses a user's certificate through IMSCertAction: server round trips for
 * requests, PIN checks and changes, encryption and decryption, and making or opening digital
 * envelopes. Most operations have a callback form taking a ResultListener and a blocking form
 * returning a Result. Each network flow runs a begin step on imsCertAction to build parameters,
 * posts them through IMSSdk.networkInterface to a path under IMSSdk.APP_NAME, and passes the JSON
 * reply to the matching final step. A null map from a begin step ends the flow with
 * getLatestResult. The isUpdate field chooses between the request and update server paths.
 */
package cn.com.brivotia.mobile.android.managers;

import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.text.TextUtils;
import android.util.Base64;

import cn.com.brivotia.mobile.android.IMSCertAction;
import cn.com.brivotia.mobile.android.IMSError;
import cn.com.brivotia.mobile.android.IMSSdk;
import cn.com.brivotia.mobile.android.net.NetworkInterface.NetworkCallback;
import cn.com.brivotia.mobile.android.result.Result;
import cn.com.brivotia.mobile.android.result.Result.ResultListener;

import java.util.Map;
import java.util.logging.Level;

import org.json.JSONObject;

/**
 * @描述 证书相关操作入口
 */
public class CertManager {

    /**
     * Set to false by requestCert and requestCertWithAuth and to true by both updateCert forms,
     * then read whenever a request or update path is built. In the callback flow with a
     * client-made P10, collaborateCert reads it inside a network callback. The value in force at
     * that moment decides the path, so a later request on the same instance can change it first.
     * The server-made P10 modes never read it.
     */
    private boolean isUpdate;
    /**
     * Does the key, certificate and PIN work and builds and checks every server exchange for this
     * class. Nearly every public method delegates to it, and its getLatestResult explains a null
     * returned by any begin step.
     */
    private IMSCertAction imsCertAction;

    /**
     * 证书管理入口
     *
     * @param context
     */
    public CertManager(Context context) {
        // Only the action receives this context. The TokenManager, UserManager and SignManager
        // instances made in this class, and the verifier in makeSignedEnvelop, are built with
        // IMSSdk.mContext instead.
        this.imsCertAction = new IMSCertAction(context);
    }

    /**
     * 申请证书
     *
     * @param userName
     * @param realName
     * @param idType
     * @param idNo
     * @param PIN
     * @param resultListener
     */
    public void requestCert(final String userName, final String realName, final String idType,
                            final String idNo, final String PIN, final ResultListener resultListener) {
        // Clears the update flag so that the later network steps post to /cert/requestCert.
        isUpdate = false;
        // When getSignAndTokenMode is not 0 and TokenManager holds no seed for this user, a seed
        // is requested first. The certificate request starts only if that returns 000000, and any
        // other seed result goes to the caller unchanged. In mode 0, or when a seed already
        // exists, the request starts at once.
        TokenManager tokenManager = new TokenManager(IMSSdk.mContext);
        if (imsCertAction.getSignAndTokenMode() != 0
                && !tokenManager.isSeedExist(userName)) {
            tokenManager.requestSeed(userName, PIN,
                    new ResultListener() {
                        @Override
                        public void handleResult(Result resultTemp) {
                            // 000000 is the result ID this class treats as success throughout;
                            // every other ID is passed on as a failure.
                            if (TextUtils.equals("000000", resultTemp.getResultID())) {
                                // realName, idType and idNo go to the certificate request, and
                                // challengeData is null on this path.
                                doGetCert(userName, realName, idType, idNo, PIN, null, resultListener);
                            } else {
                                resultListener.handleResult(resultTemp);
                            }
                        }
                    });
            return;
        }
        doGetCert(userName, realName, idType, idNo, PIN, null, resultListener);
    }

    /**
     * 使用认证参数申请证书
     *
     * @param userName
     * @param PIN
     * @param authParam
     * @param resultListener
     */
    public void requestCertWithAuth(final String userName, final String PIN, final String authParam,
                                    final ResultListener resultListener) {
        // Follows the same seed-then-request sequence as requestCert, but carries no identity
        // fields.
        isUpdate = false;
        TokenManager tokenManager = new TokenManager(IMSSdk.mContext);
        if (imsCertAction.getSignAndTokenMode() != 0
                && !tokenManager.isSeedExist(userName)) {
            tokenManager.requestSeed(userName, PIN,
                    new ResultListener() {
                        @Override
                        public void handleResult(Result resultTemp) {
                            if (TextUtils.equals("000000", resultTemp.getResultID())) {
                                // authParam fills the challengeData slot of doGetCert, so it
                                // reaches the server only in collaborative mode, through
                                // serverPubKeyBegin. In non-collaborative mode certBegin gets the
                                // user name and PIN with null identity fields.
                                doGetCert(userName, null, null, null, PIN, authParam, resultListener);
                            } else {
                                resultListener.handleResult(resultTemp);
                            }
                        }
                    });
            return;
        }
        doGetCert(userName, null, null, null, PIN, authParam, resultListener);
    }

    /**
     * Renews a certificate: sets the update flag, checks the PIN, and on 000000 runs the same
     * doGetCert flow as requestCert. That flow then posts to /cert/updateCert in the
     * non-collaborative and client-P10 modes. Unlike requestCert, it never requests a token seed.
     * A PIN failure, for example IE1010 with the retries left, goes straight to the listener.
     */
    public void updateCert(final String userName, final String realName, final String idType,
                           final String idNo, final String PIN, final ResultListener resultListener) {
        isUpdate = true;
        verifyPIN(userName, PIN, new ResultListener() {
            @Override
            public void handleResult(Result resultTemp) {
                if (TextUtils.equals("000000", resultTemp.getResultID())) {
                    doGetCert(userName, realName, idType, idNo, PIN, null, resultListener);
                } else {
                    resultListener.handleResult(resultTemp);
                }
            }
        });
    }

    /**
     * 删除证书
     *
     * @param userName
     * @return
     */
    public boolean deleteCert(String userName) {
        // No PIN check is made before deleting; the action's return value is passed back as is.
        return imsCertAction.deleteCert(userName);
    }

    /**
     * 清除证书相关数据
     *
     * @param userName
     * @return
     */
    public boolean clearCertData(String userName) {
        return imsCertAction.clearCertData(userName);
    }

    /**
     * 修改PIN码
     *
     * @param userName
     * @param oldPIN
     * @param newPIN
     * @param resultListener
     */
    public void changePIN(final String userName, final String oldPIN, final String newPIN,
                          final ResultListener resultListener) {
        // An empty user name or either PIN yields IE1013, and a missing certificate yields IE1005.
        // verifyPIN would report the same codes, but these checks return before it runs.
        if (TextUtils.isEmpty(userName) || TextUtils.isEmpty(oldPIN) || TextUtils.isEmpty(newPIN)) {
            resultListener.handleResult(new Result("IE1013"));
            return;
        }
        if (!isCertExist(userName)) {
            resultListener.handleResult(new Result("IE1005"));
            return;
        }
        // The old PIN goes through verifyPIN's full retry handling, so a count of 0 there leads to
        // locking the user just as any other failed verification does.
        verifyPIN(userName, oldPIN, new ResultListener() {
            @Override
            public void handleResult(Result resultTemp) {
                if (TextUtils.equals("000000", resultTemp.getResultID())) {
                    // When the action refuses the change, the IMSError static fields are logged
                    // with the user name and the caller gets IE1012. On success the 000000 result
                    // from verifyPIN is reused.
                    if (imsCertAction.changePIN(userName, oldPIN, newPIN)) {
                        resultListener.handleResult(resultTemp);
                    } else {
                        IMSSdk.mLogger.log(Level.SEVERE, "修改PIN失败:", new String[]{
                                userName, String.valueOf(IMSError.errCode), IMSError.errMessage, IMSError.errDetail
                        });
                        resultListener.handleResult(new Result("IE1012"));
                    }
                } else {
                    resultListener.handleResult(resultTemp);
                }
            }
        });
    }

    /**
     * 判断证书是否存在
     *
     * @param userName
     * @return
     */
    public boolean isCertExist(String userName) {
        return imsCertAction.certExist(userName);
    }

    /**
     * 获取证书字段值
     *
     * @param userName
     * @param selector
     * @return
     */
    public String getCertField(String userName, int selector) {
        // selector is passed through unchanged to the action, which alone decides which field it
        // returns.
        return imsCertAction.getCertField(userName, selector);
    }

    /**
     * 获取证书原文B64编码
     *
     * @param userName
     * @return
     */
    public String getCert(String userName) {
        return imsCertAction.getCertString(userName);
    }

    /**
     * 获取用户证书公钥
     *
     * @param userName
     * @return
     */
    public String getCertPubKey(String userName) {
        return imsCertAction.getCertPubKey(userName);
    }

    /**
     * 制作签名数字信封
     *
     * @param userName
     * @param PIN
     * @param plain
     * @param resultListener
     */
    public void makeSignedEnvelop(final String userName, final String PIN, final String encCert,
                                  final byte[] plain, final String symmetricAlgorithm, final ResultListener resultListener) {
        // Any empty string, or a null or empty plain array, fails at once with IE1013 before the
        // PIN is checked.
        if (TextUtils.isEmpty(userName) || TextUtils.isEmpty(PIN) ||
                TextUtils.isEmpty(encCert) || plain == null || plain.length <= 0 ||
                TextUtils.isEmpty(symmetricAlgorithm)) {
            resultListener.handleResult(new Result("IE1013"));
            return;
        }
        // The PIN is checked on a fresh CertManager built from IMSSdk.mContext. Because verifyPIN
        // is synchronous, the callback below runs on the calling thread before this method
        // returns.
        new CertManager(IMSSdk.mContext).verifyPIN(userName, PIN, new ResultListener() {
            @Override
            public void handleResult(Result result) {
                if (TextUtils.equals("000000", result.getResultID())) {
                    // After the PIN passes, the envelope is built on a new HandlerThread so the
                    // caller is not blocked while the action works.
                    final HandlerThread handlerThread = new HandlerThread("makeSignedEnvelop");
                    handlerThread.start();
                    // The no-argument Handler constructor binds to the Looper of the calling
                    // thread, so the listener runs back on that thread. The caller must therefore
                    // be on a thread with a prepared Looper.
                    final Handler mainHandler = new Handler() {
                        @Override
                        public void handleMessage(Message msg) {
                            super.handleMessage(msg);
                            String data = (String) msg.obj;
                            // An empty or null envelope from the action becomes IE1021; otherwise
                            // the envelope string becomes the description of a 000000 result.
                            if (TextUtils.isEmpty(data)) {
                                resultListener.handleResult(new Result("IE1021"));
                            } else {
                                resultListener.handleResult(new Result("000000", data));
                            }
                        }
                    };
                    // The single empty message only triggers this callback on the background
                    // looper. The digest name is fixed to sm3 and symmetricAlgorithm is passed
                    // through.
                    new Handler(handlerThread.getLooper(), new Handler.Callback() {
                        @Override
                        public boolean handleMessage(Message msg) {
                            String data = imsCertAction.makeSignedEnvelop(userName, PIN, encCert,
                                    plain, "sm3", symmetricAlgorithm);
                            // The envelope string travels as msg.obj to mainHandler's thread,
                            // and the background thread then quits.
                            Message.obtain(mainHandler, 0, data).sendToTarget();
                            // Quitting after the one job ends the background thread, so each call
                            // creates and disposes of its own thread. Returning false lets the
                            // plain Handler's own handleMessage run too, which does nothing.
                            handlerThread.quit();
                            return false;
                        }
                    }).sendEmptyMessage(0);
                } else {
                    // PIN failures such as IE1010 or IE1045 go to the listener without starting
                    // any thread.
                    resultListener.handleResult(result);
                }
            }
        });
    }

    /**
     * 原文签名后组装数字信封
     *
     * @param userName
     * @param PIN
     * @param encCert
     * @param plain
     * @param symmetricAlgorithm
     * @param resultListener
     */
    public void makeSignedEnvelopForNetSign(String userName, String PIN, final String encCert,
                                            final byte[] plain, final String symmetricAlgorithm, final ResultListener resultListener) {
        // These are the same argument checks as makeSignedEnvelop, but no verifyPIN call is made
        // here; the PIN goes straight to SignManager.sign.
        if (TextUtils.isEmpty(userName) || TextUtils.isEmpty(PIN) ||
                TextUtils.isEmpty(encCert) || plain == null || plain.length <= 0 ||
                TextUtils.isEmpty(symmetricAlgorithm)) {
            resultListener.handleResult(new Result("IE1013"));
            return;
        }
        // Signs plain through SignManager with the argument 1. On 000000 it Base64-decodes the
        // signature from the result description and wraps those raw bytes in an envelope for
        // encCert via makeEnvelop, replacing the description with the envelope string. A failed
        // signing result is passed on unchanged.
        new SignManager(IMSSdk.mContext).sign(
                userName, PIN, plain, 1, new ResultListener() {
                    @Override
                    public void handleResult(Result resultTemp) {
                        if (TextUtils.equals("000000", resultTemp.getResultID())) {
                            byte[] signedData = Base64.decode(resultTemp.getResultDesc(), Base64.NO_WRAP);
                            resultTemp.setResultDesc(makeEnvelop(encCert, symmetricAlgorithm, signedData));
                        }
                        resultListener.handleResult(resultTemp);
                    }
                });
    }

    /**
     * 打开数字信封
     *
     * @param userName
     * @param PIN
     * @param envelopData
     * @param resultListener
     */
    public void openEnvelop(final String userName, final String PIN, final boolean useSignCert,
                            final String envelopData, final ResultListener resultListener) {
        // The listener is called on the caller's thread before this method returns for a PIN
        // failure and for the local branches. Only the collaborative branch returns first and
        // reports later.
        verifyPIN(userName, PIN, new ResultListener() {
            @Override
            public void handleResult(Result resultTemp) {
                if (TextUtils.equals("000000", resultTemp.getResultID())) {
                    // With the sign certificate, a collaborative setup routes the open through the
                    // /user/getDecryptData flow. Otherwise the action opens it locally, and the
                    // plain bytes are returned Base64 encoded without line breaks in the reused
                    // 000000 result.
                    if (useSignCert) {
                        if (imsCertAction.isCollaborative()) {
                            // As in decryptByCert, the collaborative open uses its async variant,
                            // so the listener is called from the network callback.
                            openEnvelopWithCollaborative(userName, PIN, envelopData, resultListener);
                        } else {
                            byte[] data = imsCertAction.openEnvelop(userName, PIN, useSignCert, envelopData);
                            resultTemp.setResultDesc(Base64.encodeToString(data, Base64.NO_WRAP));
                            resultListener.handleResult(resultTemp);
                        }
                    } else {
                        // Opening with the encryption certificate requires isPairedCert. Without a
                        // pair the caller gets IE1056, even though the PIN was correct.
                        if (imsCertAction.isPairedCert()) {
                            byte[] data = imsCertAction.openEnvelop(userName, PIN, useSignCert, envelopData);
                            resultTemp.setResultDesc(Base64.encodeToString(data, Base64.NO_WRAP));
                            resultListener.handleResult(resultTemp);
                        } else {
                            Result result = new Result("IE1056");
                            resultListener.handleResult(result);
                        }
                    }
                } else {
                    resultListener.handleResult(resultTemp);
                }
            }
        });
    }

    /**
     * 数字证书解密
     *
     * @param userName
     * @param PIN
     * @param encryptData
     * @param resultListener
     */
    public void decryptByCert(final String userName, final String PIN, final boolean useSignCert,
                              final String encryptData, final ResultListener resultListener) {
        // encryptData is expected as Base64 with no line breaks. It is decoded before the local
        // decrypt, and the plain bytes are re-encoded the same way into the result description.
        // The final boolean tells the action whether to use the sign certificate.
        verifyPIN(userName, PIN, new ResultListener() {
            @Override
            public void handleResult(Result resultTemp) {
                if (TextUtils.equals("000000", resultTemp.getResultID())) {
                    if (useSignCert) {
                        if (imsCertAction.isCollaborative()) {
                            // As in openEnvelop, the collaborative decrypt uses its async
                            // variant, so the listener is called from the network callback.
                            decryptByCertCollaborative(userName, PIN, encryptData, resultListener);
                        } else {
                            byte[] plainData = imsCertAction
                                    .decryptByCert(userName, PIN, Base64.decode(encryptData, Base64.NO_WRAP), true);
                            resultTemp.setResultDesc(Base64.encodeToString(plainData, Base64.NO_WRAP));
                            resultListener.handleResult(resultTemp);
                        }
                    } else {
                        // Decrypting with the encryption certificate needs isPairedCert, or the
                        // caller gets IE1056 after a successful PIN check.
                        if (imsCertAction.isPairedCert()) {
                            byte[] plainData = imsCertAction
                                    .decryptByCert(userName, PIN, Base64.decode(encryptData, Base64.NO_WRAP), false);
                            resultTemp.setResultDesc(Base64.encodeToString(plainData, Base64.NO_WRAP));
                            resultListener.handleResult(resultTemp);
                        } else {
                            Result result = new Result("IE1056");
                            resultListener.handleResult(result);
                        }
                    }
                } else {
                    resultListener.handleResult(resultTemp);
                }
            }
        });
    }

    /**
     * 数字证书加密
     *
     * @param userName 证书所属用户
     * @param plain    待加密的明文
     * @return 加密后的密文
     */
    public byte[] encryptByCert(String userName, byte[] plain) {
        // Returns null rather than a Result for an empty user name or empty data. No PIN is taken
        // or checked here.
        if (TextUtils.isEmpty(userName) || plain == null || plain.length <= 0) {
            return null;
        }
        return imsCertAction.encryptByCert(userName, plain);
    }

    /**
     * 制作数字信封
     *
     * @param encCert
     * @param symmetricAlgorithm
     * @param plain
     * @return
     */
    public String makeEnvelop(String encCert, String symmetricAlgorithm, byte[] plain) {
        // Returns null for an empty certificate, algorithm or data. Otherwise the action builds
        // the envelope from encCert alone, with no user name or PIN involved.
        if (TextUtils.isEmpty(encCert) || TextUtils.isEmpty(symmetricAlgorithm)
                || plain == null || plain.length <= 0) {
            return null;
        }
        return imsCertAction.makeEnvelopWithCert(encCert, symmetricAlgorithm, plain);
    }

    /**
     * 获取加密证书
     *
     * @param userName
     * @param resultListener
     */
    public void getCertForEnvelop(String userName, final ResultListener resultListener) {
        // certForEnvelopBegin builds the POST parameters, or returns null after recording the
        // reason. In that case getLatestResult goes to the listener and no network call is made.
        Map<String, String> param = imsCertAction.certForEnvelopBegin(userName);
        if (param == null) {
            resultListener.handleResult(imsCertAction.getLatestResult());
            return;
        }
        // For example, with an APP_NAME of app the request goes to /app/envelope/getEncCert.
        final String path = "/".concat(IMSSdk.APP_NAME).concat("/envelope/getEncCert");
        IMSSdk.networkInterface.httpPost(path, param, new NetworkCallback<JSONObject>() {
            @Override
            public void onSucceed(JSONObject response) {
                // The reply passes through decodeFilter before certForEnvelopFinal turns it into
                // the listener's Result; the blocking form skips this filter.
                response = decodeFilter(response);
                resultListener.handleResult(imsCertAction.certForEnvelopFinal(response));
            }

            @Override
            public void onFailed(String errMsg) {
                // A transport failure is reported as IE1029 with the network message as its
                // description, and is logged after the listener has been called.
                Result result = new Result("IE1029", errMsg);
                resultListener.handleResult(result);
                IMSSdk.mLogger.log(Level.SEVERE, "获取服务器加密证书失败:".concat(errMsg));
            }
        });
    }

    /**
     * Follows the same begin, post, filter and final sequence as getCertForEnvelop, posting to
     * /user/getUserState with statusOnLineBegin and statusOnLineFinal.
     */
    public void getStatusOnLine(String userName, final ResultListener resultListener) {
        Map<String, String> param = imsCertAction.statusOnLineBegin(userName);
        if (param == null) {
            resultListener.handleResult(imsCertAction.getLatestResult());
            return;
        }
        final String path = "/".concat(IMSSdk.APP_NAME).concat("/user/getUserState");
        IMSSdk.networkInterface.httpPost(path, param, new NetworkCallback<JSONObject>() {
            @Override
            public void onSucceed(JSONObject response) {
                response = decodeFilter(response);
                resultListener.handleResult(imsCertAction.statusOnLineFinal(response));
            }

            @Override
            public void onFailed(String errMsg) {
                Result result = new Result("IE1029", errMsg);
                resultListener.handleResult(result);
                IMSSdk.mLogger.log(Level.SEVERE, "获取状态失败:".concat(errMsg));
            }
        });
    }

    /**
     * 制作数字信封
     *
     * @param encCert
     * @param symmetricAlgorithm
     * @param isOnlyReturnKey
     * @param plain
     * @return
     */
    public String makeEnvelop(String encCert, String symmetricAlgorithm, boolean isOnlyReturnKey,
                              byte[] plain) {
        // Unlike the three-argument makeEnvelop, this overload checks no arguments, and
        // isOnlyReturnKey is passed straight to the action.
        return imsCertAction.makeEnvelop(encCert, symmetricAlgorithm, isOnlyReturnKey, plain);
    }

    /**
     * 使用密钥打开数字信封
     *
     * @param userName
     * @param PIN
     * @param envelopData
     * @param wrappingKey
     * @return
     */
    public byte[] openEnvelopWithKey(String userName, String PIN, String envelopData,
                                     String wrappingKey) {
        // A blocking call with no verifyPIN step: the PIN and wrappingKey go straight to the
        // action, and its byte array is returned as is.
        return imsCertAction.openEnvelopWithPriKey(userName, PIN, envelopData, wrappingKey);
    }

    /**
     * 同步方式，更新证书
     *
     * @param userName
     * @param realName
     * @param idType
     * @param idNo
     * @param PIN
     * @return
     */
    public Result updateCert(String userName, String realName, String idType, String idNo, String PIN) {
        // Blocking form of updateCert. It sets the update flag, verifies the PIN on this thread
        // and, only on 000000, runs the blocking doGetCert. A failed verification Result is
        // returned unchanged.
        isUpdate = true;
        Result result = verifyPIN(userName, PIN);
        return TextUtils.equals("000000", result.getResultID()) ?
                doGetCert(userName, realName, idType, idNo, PIN, null) : result;
    }

    /**
     * 同步方式，申请证书
     *
     * @param userName
     * @param realName
     * @param idType
     * @param idNo
     * @param PIN
     * @return
     */
    public Result requestCert(String userName, String realName, String idType,
                              String idNo, String PIN) {
        // Blocking form of requestCert. When a seed is needed, TokenManager's blocking requestSeed
        // must return 000000 before doGetCert runs; otherwise its Result is returned instead.
        isUpdate = false;
        TokenManager tokenManager = new TokenManager(IMSSdk.mContext);
        if (imsCertAction.getSignAndTokenMode() != 0
                && !tokenManager.isSeedExist(userName)) {
            Result resultTemp = tokenManager.requestSeed(userName, PIN);
            if (TextUtils.equals("000000", resultTemp.getResultID())) {
                return doGetCert(userName, realName, idType, idNo, PIN, null);
            } else {
                return resultTemp;
            }
        }
        return doGetCert(userName, realName, idType, idNo, PIN, null);
    }

    /**
     * 验证PIN
     *
     * @param userName
     * @param PIN
     * @param listener
     */
    public void verifyPIN(String userName, String PIN, ResultListener listener) {
        // Despite taking a listener, this runs synchronously and calls the listener once before
        // returning. Empty arguments give IE1013 and a missing certificate gives IE1005, both
        // before the action's verifyPIN is called.
        if (TextUtils.isEmpty(userName) || TextUtils.isEmpty(PIN)) {
            listener.handleResult(new Result("IE1013"));
            return;
        }
        if (!isCertExist(userName)) {
            listener.handleResult(new Result("IE1005"));
            return;
        }
        // The action returns 10000 for a correct PIN, and any other value is a retry count or an
        // error. For example, 10000 gives 000000, 3 gives IE1010 with description 3, 0 leads to
        // locking, and -1 gives IE1044.
        int retry = imsCertAction.verifyPIN(userName, PIN);
        if (10000 == retry) {
            listener.handleResult(new Result("000000"));
            return;
        }

        // A positive count means the PIN was wrong but tries remain. The count is logged and also
        // returned as the description so callers can show it.
        if (retry > 0) {
            IMSSdk.mLogger.log(Level.SEVERE, "尝试验证PIN,但验证失败",
                    new String[]{userName, String.valueOf(retry)});
            listener.handleResult(new Result("IE1010", String.valueOf(retry)));
        } else if (retry == 0) {
            // At zero tries the user is locked through UserManager, unless isLocked already
            // reports it. Both the already-locked and newly-locked cases answer IE1045, while a
            // failed lock passes UserManager's own Result on.
            if (new UserManager(IMSSdk.mContext).isLocked(userName)) {
                IMSSdk.mLogger.log(Level.SEVERE, "PIN尝试次数达到上限,该用户已经被锁定", userName);
                listener.handleResult(new Result("IE1045"));
                return;
            }
            Result resultTemp = new UserManager(IMSSdk.mContext).lockUser(userName);
            if (TextUtils.equals("000000", resultTemp.getResultID())) {
                IMSSdk.mLogger.log(Level.SEVERE, "PIN尝试次数达到上限,该用户已经被锁定", userName);
                listener.handleResult(new Result("IE1045"));
            } else {
                IMSSdk.mLogger.log(Level.SEVERE, "PIN尝试次数达到上限,但用户锁定失败", userName);
                listener.handleResult(resultTemp);
            }
        } else {
            // Negative values are handled as an error: the IMSError static code, message and
            // detail are logged with the user name, and IE1044 is returned.
            IMSSdk.mLogger.log(Level.SEVERE, "验证PIN码时发生错误", new String[]{
                    userName, String.valueOf(IMSError.errCode), IMSError.errMessage, IMSError.errDetail
            });
            listener.handleResult(new Result("IE1044"));
        }
    }

    /**
     * 同步方式，验证PIN
     *
     * @param userName
     * @param PIN
     * @return
     */
    public Result verifyPIN(String userName, String PIN) {
        // Uses the same decision table as the listener form but returns the Result; for example, a
        // wrong PIN with 2 tries left returns IE1010 with description 2. Here one UserManager
        // serves both the lock check and the lock.
        if (TextUtils.isEmpty(userName) || TextUtils.isEmpty(PIN)) {
            return new Result("IE1013");
        }
        if (!isCertExist(userName)) {
            return new Result("IE1005");
        }
        int retry = imsCertAction.verifyPIN(userName, PIN);
        if (10000 == retry) {
            return new Result("000000");
        }

        if (retry > 0) {
            IMSSdk.mLogger.log(Level.SEVERE, "尝试验证PIN,但验证失败", new String[]{userName, String.valueOf(retry)});
            return new Result("IE1010", String.valueOf(retry));
        } else if (retry == 0) {
            UserManager userManager = new UserManager(IMSSdk.mContext);
            if (userManager.isLocked(userName)) {
                IMSSdk.mLogger.log(Level.SEVERE, "PIN尝试次数达到上限,该用户已经被锁定", userName);
                return new Result("IE1045");
            }
            Result resultTemp = userManager.lockUser(userName);
            if (TextUtils.equals("000000", resultTemp.getResultID())) {
                IMSSdk.mLogger.log(Level.SEVERE, "PIN尝试次数达到上限,该用户已经被锁定", userName);
                return new Result("IE1045");
            } else {
                IMSSdk.mLogger.log(Level.SEVERE, "PIN尝试次数达到上限,但用户锁定失败", userName);
                return resultTemp;
            }
        } else {
            IMSSdk.mLogger.log(Level.SEVERE, "验证PIN码时发生错误", new String[]{
                    userName, String.valueOf(IMSError.errCode), IMSError.errMessage, IMSError.errDetail
            });
            return new Result("IE1044");
        }
    }

    /**
     * 同步方式，数字证书解密
     *
     * @param userName
     * @param PIN
     * @param encryptData
     * @return
     */
    public Result decryptByCert(String userName, String PIN, boolean useSignCert, String encryptData) {
        // Blocking decrypt. A PIN failure returns the verifyPIN Result. On success that same
        // 000000 object is reused and its description set to the Base64 plain data.
        Result resultTemp = verifyPIN(userName, PIN);
        if (TextUtils.equals("000000", resultTemp.getResultID())) {
            if (useSignCert) {
                // A collaborative setup is handed to the blocking network flow, whose Result is
                // returned in place of the verify result.
                if (imsCertAction.isCollaborative()) {
                    return decryptByCertCollaborative(userName, PIN, encryptData);
                }
                byte[] plainData = imsCertAction
                        .decryptByCert(userName, PIN, Base64.decode(encryptData, Base64.NO_WRAP), true);
                resultTemp.setResultDesc(Base64.encodeToString(plainData, Base64.NO_WRAP));
            } else {
                if (imsCertAction.isPairedCert()) {
                    byte[] plainData = imsCertAction
                            .decryptByCert(userName, PIN, Base64.decode(encryptData, Base64.NO_WRAP), false);
                    resultTemp.setResultDesc(Base64.encodeToString(plainData, Base64.NO_WRAP));
                } else {
                    return new Result("IE1056");
                }
            }
        }
        return resultTemp;
    }

    /**
     * 同步方式，打开数字信封
     *
     * @param userName
     * @param PIN
     * @param envelopData
     * @return
     */
    public Result openEnvelop(String userName, String PIN, boolean useSignCert, String envelopData) {
        // Mirrors the blocking decryptByCert, but passes envelopData to the action undecoded, as
        // the callback openEnvelop does.
        Result resultTemp = verifyPIN(userName, PIN);
        if (TextUtils.equals("000000", resultTemp.getResultID())) {
            if (useSignCert) {
                if (imsCertAction.isCollaborative()) {
                    return openEnvelopWithCollaborative(userName, PIN, envelopData);
                }
                byte[] data = imsCertAction.openEnvelop(userName, PIN, useSignCert, envelopData);
                resultTemp.setResultDesc(Base64.encodeToString(data, Base64.NO_WRAP));
            } else {
                if (imsCertAction.isPairedCert()) {
                    byte[] data = imsCertAction.openEnvelop(userName, PIN, useSignCert, envelopData);
                    resultTemp.setResultDesc(Base64.encodeToString(data, Base64.NO_WRAP));
                } else {
                    return new Result("IE1056");
                }
            }
        }
        return resultTemp;
    }

    /**
     * 同步方式，获取加密证书
     *
     * @param userName
     * @return
     */
    public Result getCertForEnvelop(String userName) {
        // Any exception from the begin step, the post or the final step becomes IE1015 carrying
        // the exception, after its stack trace is printed.
        try {
            Map<String, String> param = imsCertAction.certForEnvelopBegin(userName);
            if (param == null) {
                return imsCertAction.getLatestResult();
            } else {
                Result result;
                final String path = "/".concat(IMSSdk.APP_NAME).concat("/envelope/getEncCert");
                // The reply goes to certForEnvelopFinal exactly as httpPost returns it. Unlike the
                // callback form, there is no decodeFilter pass.
                final JSONObject response = IMSSdk.networkInterface.httpPost(path, param);
                result = imsCertAction.certForEnvelopFinal(response);
                return result;
            }
        } catch (Exception e) {
            e.printStackTrace();
            return new Result("IE1015", e);
        }
    }

    /**
     * 同步方法，获取状态
     *
     * @param userName
     * @return
     */
    public Result getStatusOnLine(String userName) {
        // Blocking getStatusOnLine, with the same structure and IE1015 handling as the blocking
        // getCertForEnvelop, using the /user/getUserState path.
        try {
            Map<String, String> param = imsCertAction.statusOnLineBegin(userName);
            if (param == null) {
                return imsCertAction.getLatestResult();
            } else {
                Result result;
                final String path = "/".concat(IMSSdk.APP_NAME).concat("/user/getUserState");
                final JSONObject response = IMSSdk.networkInterface.httpPost(path, param);
                result = imsCertAction.statusOnLineFinal(response);
                return result;
            }
        } catch (Exception e) {
            e.printStackTrace();
            return new Result("IE1015", e);
        }
    }

    /**
     * 同步方式，制作签名数字信封
     *
     * @param userName
     * @param PIN
     * @param encCert
     * @param plain
     * @param symmetricAlgorithm
     * @return
     */
    public Result makeSignedEnvelop(String userName, String PIN, String encCert, byte[] plain,
                                    String symmetricAlgorithm) {
        if (TextUtils.isEmpty(userName) || TextUtils.isEmpty(PIN) ||
                TextUtils.isEmpty(encCert) || plain == null || plain.length <= 0 ||
                TextUtils.isEmpty(symmetricAlgorithm)) {
            return new Result("IE1013");
        }
        // Unlike the callback form, the envelope is built on the calling thread and the PIN is
        // verified on this instance rather than a fresh one.
        Result resultTemp = verifyPIN(userName, PIN);
        if (TextUtils.equals("000000", resultTemp.getResultID())) {
            // A null or empty envelope is reported as IE1021, as in the async form.
            resultTemp.setResultDesc(imsCertAction.makeSignedEnvelop(userName, PIN, encCert,
                    plain, "sm3", symmetricAlgorithm));
            if (TextUtils.isEmpty(resultTemp.getResultDesc())) {
                return new Result("IE1021");
            }
        }
        return resultTemp;
    }

    /**
     * 同步方式，原文签名后组装数字信封
     *
     * @param userName
     * @param PIN
     * @param encCert
     * @param plain
     * @param symmetricAlgorithm
     * @return
     */
    public Result makeSignedEnvelopForNetSign(String userName, String PIN, String encCert, byte[] plain,
                                              String symmetricAlgorithm) {
        // Blocking form of makeSignedEnvelopForNetSign. SignManager's blocking sign runs with the
        // same argument 1, and on 000000 the decoded signature is enveloped for encCert; failures
        // are returned unchanged.
        if (TextUtils.isEmpty(userName) || TextUtils.isEmpty(PIN) ||
                TextUtils.isEmpty(encCert) || plain == null || plain.length <= 0 ||
                TextUtils.isEmpty(symmetricAlgorithm)) {
            return new Result("IE1013");
        }
        Result resultTemp = new SignManager(IMSSdk.mContext).sign(userName, PIN, plain, 1);
        if (TextUtils.equals("000000", resultTemp.getResultID())) {
            byte[] signedData = Base64.decode(resultTemp.getResultDesc(), Base64.NO_WRAP);
            resultTemp.setResultDesc(makeEnvelop(encCert, symmetricAlgorithm, signedData));
        }
        return resultTemp;
    }

    /**
     * 同步方式，修改PIN码
     *
     * @param userName
     * @param oldPIN
     * @param newPIN
     * @return
     */
    public Result changePIN(String userName, String oldPIN, String newPIN) {
        // Gives the same outcomes as the callback changePIN: IE1013, IE1005, the verifyPIN
        // failure, IE1012 when the action refuses the change, or the 000000 verify Result when it
        // succeeds.
        if (TextUtils.isEmpty(userName) || TextUtils.isEmpty(oldPIN) || TextUtils.isEmpty(newPIN)) {
            return new Result("IE1013");
        }
        if (!isCertExist(userName)) {
            return new Result("IE1005");
        }
        Result resultTemp = verifyPIN(userName, oldPIN);
        if (TextUtils.equals("000000", resultTemp.getResultID())) {
            if (imsCertAction.changePIN(userName, oldPIN, newPIN)) {
                return resultTemp;
            }
            IMSSdk.mLogger.log(Level.SEVERE, "修改PIN失败:", new String[]{
                    userName, String.valueOf(IMSError.errCode), IMSError.errMessage, IMSError.errDetail
            });
            return new Result("IE1012");
        }
        return resultTemp;
    }

    //----------------------------private function

    //申请证书公共方法
    private void doGetCert(final String userName, final String realName, final String idType,
                           final String idNo, final String PIN, final String challengeData,
                           final ResultListener resultListener) {
        // Collaborative setups first fetch a server public key from /user/genenrateKey, with
        // challengeData passed to serverPubKeyBegin; genP10Model then picks how the P10 is made.
        // Mode 0 builds it on the client, modes 1 and 2 have the server build it, and any other
        // value ends with IE1013. Non-collaborative setups send certBegin's parameters straight to
        // the request or update path and finish with certFinal.
        if (imsCertAction.isCollaborative()) {
            //协同方式
            final Map<String, String> reqParam = imsCertAction.serverPubKeyBegin(userName, challengeData);
            if (reqParam == null) {
                resultListener.handleResult(imsCertAction.getLatestResult());
                return;
            }
            final String pubKeyPath = "/".concat(IMSSdk.APP_NAME).concat("/user/genenrateKey");
            IMSSdk.networkInterface.httpPost(pubKeyPath, reqParam, new NetworkCallback<JSONObject>() {
                @Override
                public void onSucceed(JSONObject response) {
                    response = decodeFilter(response);
                    // The mode is read from the action when the key reply arrives, not when the
                    // request is sent.
                    int mode = imsCertAction.genP10Model();
                    if (mode == 0) {
                        collaborateP10(userName, realName, idType, idNo, PIN, challengeData, response, resultListener);
                    } else if (mode == 1) {
                        collaborateP10ByServer(userName, realName, idType, idNo, PIN, challengeData,
                                response, resultListener);
                    } else if (mode == 2) {
                        collaborateP10ByServerOptimize(userName, PIN, challengeData, response, resultListener);
                    } else {
                        resultListener.handleResult(new Result("IE1013"));
                    }
                }

                @Override
                public void onFailed(String errMsg) {
                    // Certificate-request transport failures use IE1028 throughout, while the
                    // envelope, status and decrypt calls use IE1029.
                    Result result = new Result("IE1028", errMsg);
                    resultListener.handleResult(result);
                    IMSSdk.mLogger.log(Level.SEVERE, "获取服务器公钥失败:".concat(errMsg));
                }
            });
        } else {
            //非协同方式
            final Map<String, String> param = imsCertAction.certBegin(userName, realName, idType, idNo, PIN);
            // certBegin receives the identity fields and PIN; a null map stops here with the
            // action's latest Result.
            if (param == null) {
                resultListener.handleResult(imsCertAction.getLatestResult());
                return;
            }
            // The update flag is read now, when the path is built. With APP_NAME app this gives
            // /app/cert/updateCert or /app/cert/requestCert.
            final String certPath = "/".concat(IMSSdk.APP_NAME).concat(
                    isUpdate ? "/cert/updateCert" : "/cert/requestCert");
            IMSSdk.networkInterface.httpPost(certPath, param, new NetworkCallback<JSONObject>() {
                @Override
                public void onSucceed(JSONObject response) {
                    response = decodeFilter(response);
                    // certFinal receives the user name and PIN along with the filtered reply and
                    // produces the listener's Result.
                    resultListener.handleResult(imsCertAction.certFinal(userName, PIN, response));
                }

                @Override
                public void onFailed(String errMsg) {
                    Result result = new Result("IE1028", errMsg);
                    resultListener.handleResult(result);
                    IMSSdk.mLogger.log(Level.SEVERE, "申请证书失败:".concat(errMsg));
                }
            });
        }
    }

    //申请证书公共方法
    private Result doGetCert(String userName, String realName, String idType, String idNo,
                             String PIN, String challengeData) {
        // Blocking twin of the callback doGetCert, with the same branches and paths. Each post
        // waits on this thread, replies skip decodeFilter, and any exception along the way becomes
        // IE1015.
        try {
            if (imsCertAction.isCollaborative()) {
                //协同方式
                final Map<String, String> reqParam = imsCertAction.serverPubKeyBegin(userName, challengeData);
                if (reqParam == null) {
                    return imsCertAction.getLatestResult();
                } else {
                    final String pubKeyPath = "/".concat(IMSSdk.APP_NAME).concat("/user/genenrateKey");
                    final JSONObject response = IMSSdk.networkInterface.httpPost(pubKeyPath, reqParam);
                    int mode = imsCertAction.genP10Model();
                    if (mode == 0) {
                        return collaborateP10(userName, realName, idType, idNo, PIN, challengeData, response);
                    } else if (mode == 1) {
                        return collaborateP10ByServer(userName, realName, idType, idNo, PIN, challengeData, response);
                    } else if (mode == 2) {
                        return collaborateP10ByServerOptimize(userName, PIN, challengeData, response);
                    } else {
                        return new Result("IE1013");
                    }
                }
            } else {
                //非协同方式
                final Map<String, String> certParam = imsCertAction.certBegin(userName, realName, idType, idNo, PIN);
                if (certParam == null) {
                    return imsCertAction.getLatestResult();
                } else {
                    String certPath = isUpdate ? "/cert/updateCert" : "/cert/requestCert";
                    certPath = "/".concat(IMSSdk.APP_NAME).concat(certPath);
                    JSONObject response = IMSSdk.networkInterface.httpPost(certPath, certParam);
                    return imsCertAction.certFinal(userName, PIN, response);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            return new Result("IE1015", e);
        }
    }

    //同步协同方式，客户端产生P10
    private Result collaborateP10(String userName, String realName, String idType, String idNo,
                                  String PIN, String challengeData, JSONObject response) {
        // Client-made P10: collaborateP10Begin combines the PIN, challengeData and the server key
        // reply into parameters for /user/getSignedValNew. Its reply feeds collaborateCert for the
        // actual request or update.
        try {
            final Map<String, String> param
                    = imsCertAction.collaborateP10Begin(userName, PIN, challengeData, response);
            if (param == null) {
                return imsCertAction.getLatestResult();
            } else {
                final String p10Path = "/".concat(IMSSdk.APP_NAME).concat("/user/getSignedValNew");
                final JSONObject p10Response = IMSSdk.networkInterface.httpPost(p10Path, param);
                return collaborateCert(userName, realName, idType, idNo, PIN, p10Response);
            }
        } catch (Exception e) {
            e.printStackTrace();
            return new Result("IE1015", e);
        }
    }

    //同步协同方式，服务端产生P10
    private Result collaborateP10ByServer(String userName, String realName, String idType, String idNo,
                                          String PIN, String challengeData, JSONObject response) {
        // Server-made P10: the server key reply becomes parameters for /user/initP10, and that
        // reply feeds collaborateCertByServer.
        try {
            final Map<String, String> param
                    = imsCertAction.collaborateP10ByServerBegin(userName, PIN, challengeData, response);
            if (param == null) {
                return imsCertAction.getLatestResult();
            } else {
                final String p10Path = "/".concat(IMSSdk.APP_NAME).concat("/user/initP10");
                final JSONObject p10Response = IMSSdk.networkInterface.httpPost(p10Path, param);
                return collaborateCertByServer(userName, realName, idType, idNo, PIN, p10Response);
            }
        } catch (Exception e) {
            e.printStackTrace();
            return new Result("IE1015", e);
        }
    }

    //同步协同方式，服务端产生P10（优化）
    private Result collaborateP10ByServerOptimize(String userName, String PIN, String challengeData,
                                                  JSONObject response) {
        // Mode 2 skips the separate P10 round trip: one post to /cert/associateRequestCertOptimize
        // returns the certificate reply for collaborateCertFinal. This path takes no identity
        // fields and never reads isUpdate.
        try {
            final Map<String, String> param
                    = imsCertAction.associateRequestCertOptimizeBegin(userName, PIN, challengeData, response);
            if (param == null) {
                return imsCertAction.getLatestResult();
            } else {
                final String p10Path = "/".concat(IMSSdk.APP_NAME).concat("/cert/associateRequestCertOptimize");
                final JSONObject certResponse = IMSSdk.networkInterface.httpPost(p10Path, param);
                return imsCertAction.collaborateCertFinal(userName, PIN, certResponse);
            }
        } catch (Exception e) {
            e.printStackTrace();
            return new Result("IE1015", e);
        }
    }

    //同步协同方式，服务端产生P10后申请证书
    private Result collaborateCertByServer(String userName, String realName, String idType, String idNo,
                                           String PIN, JSONObject response) {
        // Final round trip of mode 1: the identity fields and the initP10 reply go to
        // /cert/associateRequestCert whatever isUpdate holds.
        try {
            final Map<String, String> param
                    = imsCertAction.collaborateCertByServerBegin(userName, realName, idType, idNo, PIN, response);
            if (param == null) {
                return imsCertAction.getLatestResult();
            } else {
                final String certPath = "/".concat(IMSSdk.APP_NAME).concat("/cert/associateRequestCert");
                final JSONObject certResponse = IMSSdk.networkInterface.httpPost(certPath, param);
                return imsCertAction.collaborateCertFinal(userName, PIN, certResponse);
            }
        } catch (Exception e) {
            e.printStackTrace();
            return new Result("IE1015", e);
        }
    }

    //同步协同方式，申请/更新证书
    private Result collaborateCert(String userName, String realName, String idType, String idNo,
                                   String PIN, JSONObject response) {
        // Final round trip of mode 0, and the only collaborative step that reads isUpdate to
        // choose update over request.
        try {
            final Map<String, String> param
                    = imsCertAction.collaborateCertBegin(userName, realName, idType, idNo, PIN, response);
            if (param == null) {
                return imsCertAction.getLatestResult();
            } else {
                String certPath = isUpdate ? "/cert/updateCert" : "/cert/requestCert";
                final JSONObject certResponse = IMSSdk.networkInterface.httpPost(
                        "/".concat(IMSSdk.APP_NAME).concat(certPath), param);
                return imsCertAction.collaborateCertFinal(userName, PIN, certResponse);
            }
        } catch (Exception e) {
            e.printStackTrace();
            return new Result("IE1015", e);
        }
    }

    //异步协同方式，客户端产生P10
    private void collaborateP10(final String userName, final String realName, final String idType,
                                final String idNo, final String PIN, String challengeData, JSONObject response,
                                final ResultListener resultListener) {
        // Callback form of mode 0's P10 step. A null map ends with the latest Result and a
        // transport failure with IE1028, while success continues in collaborateCert inside the
        // network callback.
        final Map<String, String> param
                = imsCertAction.collaborateP10Begin(userName, PIN, challengeData, response);
        if (param == null) {
            resultListener.handleResult(imsCertAction.getLatestResult());
            return;
        }
        final String p10Path = "/".concat(IMSSdk.APP_NAME).concat("/user/getSignedValNew");
        IMSSdk.networkInterface.httpPost(p10Path, param, new NetworkCallback<JSONObject>() {
            @Override
            public void onSucceed(JSONObject response) {
                // The callback's response parameter shadows the key reply passed in, so from here
                // only the filtered getSignedValNew reply is used.
                response = decodeFilter(response);
                collaborateCert(userName, realName, idType, idNo, PIN, response, resultListener);
            }

            @Override
            public void onFailed(String errMsg) {
                Result result = new Result("IE1028", errMsg);
                resultListener.handleResult(result);
                IMSSdk.mLogger.log(Level.SEVERE, "协同P10失败:".concat(errMsg));
            }
        });
    }

    //异步协同方式，服务端产生P10（优化）
    private void collaborateP10ByServerOptimize(String userName, String PIN, String challengeData,
                                                JSONObject response, final ResultListener resultListener) {
        // Callback form of mode 2: one post, then collaborateCertFinal on the filtered reply.
        // userName and PIN are not declared final but are read inside the callback, which relies
        // on their never being reassigned in this method.
        final Map<String, String> param
                = imsCertAction.associateRequestCertOptimizeBegin(userName, PIN, challengeData, response);
        if (param == null) {
            resultListener.handleResult(imsCertAction.getLatestResult());
            return;
        }
        final String p10Path = "/".concat(IMSSdk.APP_NAME).concat("/cert/associateRequestCertOptimize");
        IMSSdk.networkInterface.httpPost(p10Path, param, new NetworkCallback<JSONObject>() {
            @Override
            public void onFailed(String errMsg) {
                Result result = new Result("IE1028", errMsg);
                resultListener.handleResult(result);
                IMSSdk.mLogger.log(Level.SEVERE, " 服务端产生P10（优化）失败:".concat(errMsg));
            }

            @Override
            public void onSucceed(JSONObject response) {
                response = decodeFilter(response);
                resultListener.handleResult(imsCertAction.collaborateCertFinal(userName, PIN, response));
            }
        });
    }

    //异步协同方式，服务端产生P10
    private void collaborateP10ByServer(final String userName, final String realName, final String idType,
                                        final String idNo, final String PIN, String challengeData, JSONObject response,
                                        final ResultListener resultListener) {
        // Callback form of mode 1's P10 step: posts to /user/initP10 and continues in
        // collaborateCertByServer with the filtered reply.
        final Map<String, String> param
                = imsCertAction.collaborateP10ByServerBegin(userName, PIN, challengeData, response);
        if (param == null) {
            resultListener.handleResult(imsCertAction.getLatestResult());
            return;
        }
        final String p10Path = "/".concat(IMSSdk.APP_NAME).concat("/user/initP10");
        IMSSdk.networkInterface.httpPost(p10Path, param, new NetworkCallback<JSONObject>() {
            @Override
            public void onSucceed(JSONObject response) {
                response = decodeFilter(response);
                collaborateCertByServer(userName, realName, idType, idNo, PIN, response, resultListener);
            }

            @Override
            public void onFailed(String errMsg) {
                Result result = new Result("IE1028", errMsg);
                resultListener.handleResult(result);
                IMSSdk.mLogger.log(Level.SEVERE, "协同P10失败:".concat(errMsg));
            }
        });
    }

    //异步协同方式，服务端产生P10后申请证书
    private void collaborateCertByServer(final String userName, final String realName, final String idType,
                                         final String idNo, final String PIN, JSONObject response,
                                         final ResultListener resultListener) {
        // Last callback step of mode 1: posts to /cert/associateRequestCert and hands the filtered
        // reply to collaborateCertFinal.
        final Map<String, String> param
                = imsCertAction.collaborateCertByServerBegin(userName, realName, idType, idNo, PIN, response);
        if (param == null) {
            resultListener.handleResult(imsCertAction.getLatestResult());
            return;
        }
        final String certPath = "/".concat(IMSSdk.APP_NAME).concat("/cert/associateRequestCert");
        IMSSdk.networkInterface.httpPost(certPath, param, new NetworkCallback<JSONObject>() {
            @Override
            public void onFailed(String errMsg) {
                Result result = new Result("IE1028", errMsg);
                resultListener.handleResult(result);
                IMSSdk.mLogger.log(Level.SEVERE, "协同证书失败:".concat(errMsg));
            }

            @Override
            public void onSucceed(JSONObject response) {
                response = decodeFilter(response);
                resultListener.handleResult(imsCertAction.collaborateCertFinal(userName, PIN, response));
            }
        });
    }

    //异步协同方式，申请/更新证书
    private void collaborateCert(final String userName, final String realName, final String idType,
                                 final String idNo, final String PIN,
                                 JSONObject response, final ResultListener resultListener) {
        // Last callback step of mode 0. It runs from the getSignedValNew callback, so the isUpdate
        // value at that later moment picks the path.
        final Map<String, String> param
                = imsCertAction.collaborateCertBegin(userName, realName, idType, idNo, PIN, response);
        if (param == null) {
            resultListener.handleResult(imsCertAction.getLatestResult());
            return;
        }
        final String certPath = "/".concat(IMSSdk.APP_NAME).concat(
                                    isUpdate ? "/cert/updateCert" : "/cert/requestCert");
        IMSSdk.networkInterface.httpPost(certPath, param, new NetworkCallback<JSONObject>() {
            @Override
            public void onFailed(String errMsg) {
                Result result = new Result("IE1028", errMsg);
                resultListener.handleResult(result);
                IMSSdk.mLogger.log(Level.SEVERE, "协同证书失败:".concat(errMsg));
            }

            @Override
            public void onSucceed(JSONObject response) {
                response = decodeFilter(response);
                resultListener.handleResult(imsCertAction.collaborateCertFinal(userName, PIN, response));
            }
        });
    }

    //异步（协同）
    private void decryptByCertCollaborative(final String userName, final String PIN,
                                            final String encryptData, final ResultListener resultListener) {
        // Collaborative decrypt: the begin step builds the request from the user name and
        // ciphertext without the PIN, and /user/getDecryptData answers. The final step then
        // receives the user name, PIN and original ciphertext together with the filtered reply.
        final Map<String, String> param = imsCertAction
                .decryptByCertCollaborativeBegin(userName, encryptData);
        if (param == null) {
            resultListener.handleResult(imsCertAction.getLatestResult());
            return;
        }
        final String path = "/".concat(IMSSdk.APP_NAME).concat("/user/getDecryptData");
        IMSSdk.networkInterface.httpPost(path, param, new NetworkCallback<JSONObject>() {
            @Override
            public void onFailed(String errMsg) {
                Result result = new Result("IE1029", errMsg);
                resultListener.handleResult(result);
                IMSSdk.mLogger.log(Level.SEVERE, "获取服务器加密证书失败:".concat(errMsg));
            }

            @Override
            public void onSucceed(JSONObject response) {
                response = decodeFilter(response);
                resultListener.handleResult(imsCertAction.decryptByCertCollaborativeFinal(
                        userName, PIN, encryptData, response));
            }
        });
    }

    //解密同步方式
    private Result decryptByCertCollaborative(String userName, String PIN, String encryptData) {
        // Blocking twin of the callback decrypt: there is no decodeFilter pass, begin failures
        // return the latest Result, and exceptions become IE1015.
        try {
            final Map<String, String> param = imsCertAction
                    .decryptByCertCollaborativeBegin(userName, encryptData);
            if (param == null) {
                return imsCertAction.getLatestResult();
            } else {
                final String path = "/".concat(IMSSdk.APP_NAME).concat("/user/getDecryptData");
                JSONObject response = IMSSdk.networkInterface.httpPost(path, param);
                return imsCertAction.decryptByCertCollaborativeFinal(userName, PIN, encryptData, response);
            }
        } catch (Exception e) {
            e.printStackTrace();
            return new Result("IE1015", e);
        }
    }

    //打开数字信封异步方式（协同）
    private void openEnvelopWithCollaborative(final String userName, final String PIN,
                                              final String envelopData, final ResultListener resultListener) {
        // Opens a collaborative envelope through the same /user/getDecryptData path used for
        // decryption. A transport failure goes to the listener as IE1029 without a log entry.
        final Map<String, String> param
                = imsCertAction.openCollaorativeEnvelopBegin(userName, envelopData);
        if (param == null) {
            resultListener.handleResult(imsCertAction.getLatestResult());
            return;
        }
        final String path = "/".concat(IMSSdk.APP_NAME).concat("/user/getDecryptData");
        IMSSdk.networkInterface.httpPost(path, param, new NetworkCallback<JSONObject>() {
            @Override
            public void onFailed(String errMsg) {
                resultListener.handleResult(new Result("IE1029", errMsg));
            }

            @Override
            public void onSucceed(JSONObject response) {
                response = decodeFilter(response);
                resultListener.handleResult(imsCertAction.openCollaorativeEnvelopFinal(
                        userName, PIN, envelopData, response));
            }
        });
    }

    //打开数字信封（协同）
    private Result openEnvelopWithCollaborative(String userName, String PIN, String envelopData) {
        // This is used by the synchronous openEnvelop, so it always runs synchronously.
        try {
            // Begin failures return the latest Result, the reply skips decodeFilter, and any
            // exception becomes IE1015, as in the other blocking network helpers.
            final Map<String, String> param
                    = imsCertAction.openCollaorativeEnvelopBegin(userName, envelopData);
            if (param == null) {
                return imsCertAction.getLatestResult();
            } else {
                final String path = "/".concat(IMSSdk.APP_NAME).concat("/user/getDecryptData");
                final JSONObject response = IMSSdk.networkInterface.httpPost(path, param);
                return imsCertAction.openCollaorativeEnvelopFinal(userName, PIN, envelopData, response);
            }
        } catch (Exception e) {
            e.printStackTrace();
            return new Result("IE1015", e);
        }
    }
}
