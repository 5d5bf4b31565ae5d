// Stand-in for MobTech's MobSDK (com.mob): no MobTech service here; init and the privacy grant are accepted and do nothing.
package com.mob;

import android.content.Context;

public class MobSDK {
    public interface OperationCallback<T> {
        void onComplete(T data);

        void onFailure(Throwable t);
    }

    public static void init(Context context) {
    }

    public static void submitPolicyGrantResult(boolean granted, OperationCallback<Void> callback) {
    }
}
