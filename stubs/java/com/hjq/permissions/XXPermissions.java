// Stand-in for XXPermissions (com.hjq.permissions): asks the system's permission check and reports the answer.
package com.hjq.permissions;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.pm.PackageManager;

import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Collects permissions and an interceptor, then request(callback): when every permission is
 * already granted the callback hears so at once (finishPermissionRequest with skipRequest true);
 * otherwise the interceptor's launchPermissionRequest runs the request.
 */
public final class XXPermissions {
    private final Context context;
    private final List<String> permissions = new ArrayList<>();
    private IPermissionInterceptor interceptor;

    private XXPermissions(Context context) {
        this.context = context;
    }

    public static XXPermissions with(Context context) {
        return new XXPermissions(context);
    }

    public XXPermissions permission(String permission) {
        if (permission != null && !permissions.contains(permission)) permissions.add(permission);
        return this;
    }

    public XXPermissions permission(String[] permissions) {
        for (String p : permissions) permission(p);
        return this;
    }

    public XXPermissions interceptor(IPermissionInterceptor interceptor) {
        this.interceptor = interceptor;
        return this;
    }

    public void request(OnPermissionCallback callback) {
        IPermissionInterceptor ic = interceptor != null ? interceptor : new IPermissionInterceptor() {
        };
        Activity activity = activityOf(context);
        List<String> all = new ArrayList<>(permissions);
        if (activity == null || activity.isFinishing()) return;
        if (isGranted(context, all.toArray(new String[0]))) {
            if (callback != null) callback.onGranted(all, true);
            ic.finishPermissionRequest(activity, all, true, callback);
            return;
        }
        ic.launchPermissionRequest(activity, all, callback);
    }

    /** Whether every given permission is granted. */
    public static boolean isGranted(Context context, String... permissions) {
        for (String p : Arrays.asList(permissions)) {
            if (ContextCompat.checkSelfPermission(context, p) != PackageManager.PERMISSION_GRANTED) return false;
        }
        return true;
    }

    private static Activity activityOf(Context c) {
        while (c instanceof ContextWrapper) {
            if (c instanceof Activity) return (Activity) c;
            c = ((ContextWrapper) c).getBaseContext();
        }
        return null;
    }
}
