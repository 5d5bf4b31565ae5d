// Stand-in for the legacy WeChat SDK's BaseReq (com.tencent.mm.sdk.modelbase): the base of a request.
package com.tencent.mm.sdk.modelbase;

public abstract class BaseReq {
}
