// Stand-in for XXPermissions' result callback (com.hjq.permissions).
package com.hjq.permissions;

import java.util.List;

/** Told which of the requested permissions are granted and which denied. */
public interface OnPermissionCallback {
    void onGranted(List<String> permissions, boolean allGranted);

    default void onDenied(List<String> permissions, boolean doNotAskAgain) {
    }
}
