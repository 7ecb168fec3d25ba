// Stand-in for XXPermissions' OnPermissionCallback (result of a runtime permission request), in Java so callers may declare the list as List<String> or List<String?>.
package com.hjq.permissions;

import java.util.List;

public interface OnPermissionCallback {

    void onGranted(List<String> permissions, boolean all);

    default void onDenied(List<String> permissions, boolean never) {
    }
}
