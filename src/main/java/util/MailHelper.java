/*
 * Starts a mail app with a new message to the support address, with the app name as the subject;
 * any failure is reported rather than thrown.
 */
package util;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.ixdator.android.stickers.R;

import app.ads.ErrorReporter;

/**
 * Opens a mail app addressed to support.
 */
public final class MailHelper {
    private MailHelper() {
    }

    public static void send(Activity activity) {
        try {
            // SENDTO with a mailto URI offers only apps that handle mail.
            Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:" + activity.getString(R.string.support_email)));
            intent.putExtra(Intent.EXTRA_SUBJECT, activity.getString(R.string.app_name));
            activity.startActivity(intent);
        } catch (Throwable t) {
            ErrorReporter.report(t, "mail");
        }
    }
}
