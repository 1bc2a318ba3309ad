package ads;

import android.content.UriMatcher;

/**
 * Adds paths under the sticker content provider's authority.
 */
public final class UriRegistrar {
    public static final String AUTHORITY = "com.ixdator.android.stickers.stickercontentprovider";

    private UriRegistrar() {
    }

    public static void register(UriMatcher matcher, String path, int code) {
        matcher.addURI(AUTHORITY, path, code);
    }
}
