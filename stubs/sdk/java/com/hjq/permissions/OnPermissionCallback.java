// Stand-in for XXPermissions' OnPermissionCallback (com.hjq.permissions): told which of the asked
// permissions are granted.
package com.hjq.permissions;

import java.util.List;

public interface OnPermissionCallback {
    /**
     * @param permissions the asked permissions that are granted
     * @param all         whether every asked permission is granted
     */
    void onGranted(List<String> permissions, boolean all);
}
