// Stand-in for com.nabinbhandari's permissions library, which no registry here serves: the
// callback of Permissions.check. Only the members the app calls.
package com.nabinbhandari.android.permissions;

import android.content.Context;

import java.util.ArrayList;

public abstract class PermissionHandler {
    /** Called when every permission asked for is granted. */
    public abstract void onGranted();

    /** Called with the permissions that the user refused. */
    public void onDenied(Context context, ArrayList<String> deniedPermissions) {
    }
}
