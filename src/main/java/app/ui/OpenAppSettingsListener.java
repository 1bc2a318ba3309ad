/*
 * Dialog button handler that opens the system app-details settings page for this app's package.
 * The intent uses FLAG_ACTIVITY_NEW_TASK, and any exception from building or starting it is
 * swallowed, so an unavailable settings screen leaves the button doing nothing.
 */
package app.ui;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

public final class OpenAppSettingsListener implements DialogInterface.OnClickListener {
    public final androidx.appcompat.app.AppCompatActivity activity;

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        Context context = this.activity;
        try {
            Intent intent = new Intent();
            intent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            // The data URI takes the form package: followed by the app's own package name.
            intent.setData(Uri.parse("package:" + context.getPackageName()));
            context.startActivity(intent);
        } catch (Throwable ignored) {
        }
    }

    public OpenAppSettingsListener(androidx.appcompat.app.AppCompatActivity activity) {
        this.activity = activity;
    }
}
