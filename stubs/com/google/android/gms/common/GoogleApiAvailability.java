/*
 * Stand-in for Google Play services' availability check (not served by Maven Central).
 * isGooglePlayServicesAvailable(context) is 0 when the Play services package is installed and
 * enabled, 1 when it is missing, 3 when it is disabled; getErrorDialog(activity, code) gives the
 * dialog that says so.
 */
package com.google.android.gms.common;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

public final class GoogleApiAvailability {
    public static final String PACKAGE = "com.google.android.gms";
    private static final GoogleApiAvailability instance = new GoogleApiAvailability();

    public static GoogleApiAvailability getInstance() {
        return instance;
    }

    public int isGooglePlayServicesAvailable(Context context) {
        try {
            ApplicationInfo info = context.getPackageManager().getApplicationInfo(PACKAGE, 0);
            return info.enabled ? 0 : 3;
        } catch (PackageManager.NameNotFoundException e) {
            return 1;
        }
    }

    /**
     * Null for 0 and for codes it has no dialog for.
     */
    public Dialog getErrorDialog(Activity activity, int code) {
        if (code != 1 && code != 3) {
            return null;
        }
        return new AlertDialog.Builder(activity)
                .setTitle("Google Play services")
                .setMessage(code == 1 ? "This app won't run without Google Play services, which are missing from your phone."
                        : "This app won't work unless you enable Google Play services.")
                .create();
    }
}
