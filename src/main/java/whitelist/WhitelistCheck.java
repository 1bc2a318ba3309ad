/*
 * Decides whether a sticker pack has been added to WhatsApp by querying a content provider that
 * each installed WhatsApp package exposes. A package that is not installed is skipped, and any
 * error counts as not added.
 */
package whitelist;

import android.content.Context;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;

import ads.UriRegistrar;

/**
 * Asks WhatsApp and WhatsApp Business, each only when installed, whether they have the pack.
 */
public final class WhitelistCheck {
    private static final String[] PACKAGES = {"com.whatsapp", "com.whatsapp.w4b"};

    private WhitelistCheck() {
    }

    /**
     * True when at least one of the two is installed and every installed one has the pack.
     */
    public static boolean isWhitelisted(Context context, String identifier) {
        boolean anyInstalled = false;
        for (String packageName : PACKAGES) {
            if (isInstalled(context, packageName)) {
                anyInstalled = true;
                if (!isWhitelistedIn(context, packageName, identifier)) {
                    return false;
                }
            }
        }
        // False when neither package is installed. For example, only WhatsApp installed and
        // reporting the pack gives true, while both installed with Business lacking it gives
        // false.
        return anyInstalled;
    }

    private static boolean isInstalled(Context context, String packageName) {
        try {
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    private static boolean isWhitelistedIn(Context context, String packageName, String identifier) {
        // The query carries this app's provider authority and the pack identifier; the answer is a
        // row whose result column is 1 when the pack has been added.
        Uri uri = new Uri.Builder().scheme("content").authority(packageName + ".provider.sticker_whitelist_check")
                .appendPath("is_whitelisted").appendQueryParameter("authority", UriRegistrar.AUTHORITY)
                .appendQueryParameter("identifier", identifier).build();
        try (Cursor cursor = context.getContentResolver().query(uri, null, null, null, null)) {
            return cursor != null && cursor.moveToFirst() && cursor.getInt(cursor.getColumnIndexOrThrow("result")) == 1;
        } catch (Throwable t) {
            return false;
        }
    }
}
