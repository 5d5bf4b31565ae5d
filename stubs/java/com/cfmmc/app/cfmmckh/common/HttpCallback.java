// Stand-in for the CFMMC account-opening SDK's HttpCallback (com.cfmmc.app.cfmmckh.common).
package com.cfmmc.app.cfmmckh.common;

import java.util.Map;

public interface HttpCallback {
    void success(Map<String, Object> info);

    void fail(String info);
}
