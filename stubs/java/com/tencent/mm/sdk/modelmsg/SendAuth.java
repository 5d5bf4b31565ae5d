// Stand-in for the legacy WeChat SDK's SendAuth (com.tencent.mm.sdk.modelmsg): only its request.
package com.tencent.mm.sdk.modelmsg;

import com.tencent.mm.sdk.modelbase.BaseReq;

public class SendAuth {
    public static class Req extends BaseReq {
        public String scope;
        public String state;
    }
}
