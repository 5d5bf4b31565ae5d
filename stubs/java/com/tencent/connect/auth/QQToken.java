// Stand-in for the QQ SDK's QQToken (com.tencent.connect.auth): takes the values it is given; nothing reads them.
package com.tencent.connect.auth;

public class QQToken {
    public QQToken(String appId) {
    }

    public void setOpenId(String openId) {
    }

    public void setAccessToken(String accessToken, String expiresIn) {
    }
}
