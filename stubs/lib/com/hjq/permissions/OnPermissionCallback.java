/*
 * Stand-in for the unserved XXPermissions library (com.hjq.permissions): hears the outcome of a
 * permission request.
 */
package com.hjq.permissions;

import java.util.List;

public interface OnPermissionCallback {
    /** permissions are the granted ones; all is true when every requested permission was granted. */
    void onGranted(List<String> permissions, boolean all);

    /** permissions are the denied ones; never is true when the user chose not to be asked again. */
    void onDenied(List<String> permissions, boolean never);
}
