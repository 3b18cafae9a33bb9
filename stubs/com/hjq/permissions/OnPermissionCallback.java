// Stand-in for the permission library's callback (XXPermissions is not served by any registry
// here).
package com.hjq.permissions;

import java.util.List;

public interface OnPermissionCallback {

    /** These permissions were granted; all is true when every asked permission was granted. */
    void onGranted(List<String> permissions, boolean all);

    /** These permissions were denied; never is true when the user chose "don't ask again". */
    void onDenied(List<String> permissions, boolean never);
}
