/*
 * Serves sticker pack metadata and sticker lists as cursors, and opens sticker and tray images as
 * read-only files, all from one process-wide pack list that is loaded once. onCreate checks the
 * authority and adds the metadata and sticker routes to the shared uriMatcher. It then loads the
 * packs through packCache and registers every tray and sticker image path under TRAY_FILE or
 * STICKER_FILE. query, getType and openFile all branch on the code uriMatcher returns, so file
 * URIs only resolve after that preload has run. Insert, update and delete are rejected.
 */
package com.ixdator.android.stickers;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.ParcelFileDescriptor;
import android.text.TextUtils;


import app.ads.ErrorReporter;
import ads.UriRegistrar;

import app.media.Checks;

import kotlin.collections.CollectionsKt;


import java.io.File;
import java.util.ArrayList;

public final class StickerContentProvider extends ContentProvider {

    /**
     * Filled lazily by StickerPackCache.getStickerPacks and never reset in this code, so every
     * caller after the first gets the same list instance.
     */
    public static ArrayList<StickerPack> cachedStickerPacks;

    public static final StickerPackCache packCache = new StickerPackCache();

    /**
     * Wraps the static pack list and does the per-pack path registration that getType and openFile
     * depend on.
     */
    public static final class StickerPackCache {

        /**
         * Synchronized so two first callers cannot both run the load. The load happens only while
         * cachedStickerPacks is null, and if the loader returns null the requireNonNull check
         * fails rather than handing null back.
         */
        public final synchronized ArrayList<StickerPack> getStickerPacks(Context context) {
            Checks.checkParameterIsNotNull(context, "context");

            if (StickerContentProvider.cachedStickerPacks == null)
                StickerContentProvider.cachedStickerPacks = StickerPackStorage.loadStickerPacks(context);

            ArrayList<StickerPack> stickerPacks = StickerContentProvider.cachedStickerPacks;
            Checks.requireNonNull(stickerPacks);

            return stickerPacks;
        }

        public final void preloadPackFiles(StickerPack stickerPack) {

            String trayImagePath = new StringBuilder("stickers_asset/").append(stickerPack.identifier).append('/').append(stickerPack.trayImageFile).toString();
            UriRegistrar.register(StickerContentProvider.uriMatcher, trayImagePath, TRAY_FILE);

            // Each sticker image gets its own path under the same pack folder, registered with the
            // STICKER_FILE code instead of TRAY_FILE.
            for( Sticker sticker : stickerPack.stickers) {

                String webpImagePath = new StringBuilder("stickers_asset/").append(stickerPack.identifier).append('/').append(sticker.imageFile).toString();
                UriRegistrar.register(StickerContentProvider.uriMatcher, webpImagePath, STICKER_FILE);

            }

        }

        public final void preloadAllPacks(ArrayList<StickerPack> stickerPacks) {
            for (StickerPack stickerPack : stickerPacks )
                preloadPackFiles( stickerPack );
        }

    }

    /**
     * Match codes returned by uriMatcher: 1 to 3 are cursor routes added in onCreate, and 4 and 5
     * are file routes added per image by preloadPackFiles.
     */
    private static final int METADATA = 1;
    private static final int METADATA_CODE_ONLY = 2;
    private static final int STICKERS = 3;

    private static final int STICKER_FILE = 4;
    private static final int TRAY_FILE = 5;

    private static final String AUTHORITY = "com.ixdator.android.stickers.stickercontentprovider";

    static {
        new Uri.Builder().scheme("content").authority(AUTHORITY).appendPath("metadata").build();
    }

    /**
     * Shared by every provider instance and changed both in onCreate and during preload. It starts
     * empty, so every match returns NO_MATCH until onCreate has run.
     */
    public static final UriMatcher uriMatcher = new UriMatcher( UriMatcher.NO_MATCH );

    /**
     * Adds one row per pack, in list order, with ten values in the same order as the header. The
     * icon column holds the tray file name, not a URI, and an empty list yields a cursor with
     * columns but no rows.
     */
    public final Cursor buildPackCursor( Uri uri, ArrayList<StickerPack> stickerPacks ) {

        final MatrixCursor cursor = new MatrixCursor(new String[] {"sticker_pack_identifier", "sticker_pack_name", "sticker_pack_publisher", "sticker_pack_icon", "android_play_store_link", "ios_app_download_link", "sticker_pack_publisher_email", "sticker_pack_publisher_website", "sticker_pack_privacy_policy_website", "sticker_pack_license_agreement_website"});

        for (StickerPack stickerPack : stickerPacks) {
            final MatrixCursor.RowBuilder builder = cursor.newRow();

            builder.add(stickerPack.identifier);
            builder.add(stickerPack.name);
            builder.add(stickerPack.publisher);
            builder.add(stickerPack.trayImageFile);
            builder.add(stickerPack.androidPlayStoreLink);
            builder.add(stickerPack.iosAppStoreLink);
            builder.add(stickerPack.publisherEmail);
            builder.add(stickerPack.publisherWebsite);
            builder.add(stickerPack.privacyPolicyWebsite);
            builder.add(stickerPack.licenseAgreementWebsite);

        }

        final Context context = getContext();
        Checks.requireNonNull(context);

        // Ties the cursor to the request URI so that observers of that URI are told when its
        // content changes.
        cursor.setNotificationUri(context.getContentResolver(), uri);

        return cursor;

    }

    @Override
    public final boolean onCreate() {

        final Context context = getContext();
        Checks.requireNonNull(context);

        final String packageName = context.getPackageName();
        Checks.checkExpressionValueIsNotNull( packageName, "context!!.packageName" );
        // The authority must begin with the app's package name. With package
        // com.ixdator.android.stickers the check passes; any other package throws here, before any
        // route is added.
        if (!AUTHORITY.startsWith(packageName)) {
            Context context2 = getContext();
            Checks.requireNonNull(context2);
            throw new IllegalStateException("your authority (" + AUTHORITY + ") for the content provider should start with your package name: " + context2.getPackageName());
        }

        // metadata lists all packs, metadata/<id> selects one pack and stickers/<id> lists that
        // pack's stickers; each * matches exactly one path segment.
        uriMatcher.addURI(AUTHORITY, "metadata", METADATA);
        uriMatcher.addURI(AUTHORITY, "metadata/*", METADATA_CODE_ONLY);
        uriMatcher.addURI(AUTHORITY, "stickers/*", STICKERS);

        final StickerPackCache cache = StickerContentProvider.packCache;

        final Context context2 = getContext();
        Checks.requireNonNull(context2);

        // Loads the packs and registers their image paths before the provider reports ready, so
        // getType and openFile recognise file URIs from the first request.
        cache.preloadAllPacks( cache.getStickerPacks(context2) );

        return true;

    }

    @Override
    public final Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        Cursor buildPackCursor;

        Checks.checkParameterIsNotNull(uri, "uri");

        // Any code other than the three cursor codes, including the file codes 4 and 5 and
        // NO_MATCH, ends in IllegalArgumentException.
        final int uriCode = uriMatcher.match( uri );
        if (uriCode == METADATA) {

            final StickerPackCache cache = StickerContentProvider.packCache;

            final Context context = getContext();
            Checks.requireNonNull(context);

            buildPackCursor = buildPackCursor(uri, cache.getStickerPacks(context));

        }
        else if (uriCode == METADATA_CODE_ONLY) {

            // For a URI ending in metadata/cats the last segment is "cats", which is compared with
            // each pack identifier. No match gives an empty cursor, not an error.
            String packIdentifier = uri.getLastPathSegment();
            ArrayList<StickerPack> matchingPacks = new ArrayList();

            final StickerPackCache cache = StickerContentProvider.packCache;

            final Context context = getContext();
            Checks.requireNonNull(context);

            // only the first pack with this identifier is returned
            for (StickerPack stickerPack : cache.getStickerPacks(context))
                if (Checks.areEqual(packIdentifier, stickerPack.identifier)) {
                    matchingPacks.addAll(CollectionsKt.arrayListOf(stickerPack));
                    break;
                }

            buildPackCursor = buildPackCursor(uri, matchingPacks);

        }
        else if (uriCode == STICKERS) {

            String packIdentifier = uri.getLastPathSegment();

            MatrixCursor stickersCursor = new MatrixCursor(new String[] {"sticker_file_name", "sticker_emoji"});

            final StickerPackCache cache = StickerContentProvider.packCache;

            final Context context = getContext();
            Checks.requireNonNull(context);

            // There is no break here, so every pack whose identifier matches adds its stickers,
            // and an unknown identifier returns an empty cursor.
            for (StickerPack stickerPack : cache.getStickerPacks(context))
                if (Checks.areEqual(packIdentifier, stickerPack.identifier))
                    for (Sticker sticker : stickerPack.stickers) {
                        Object[] row = new Object[2];
                        row[0] = sticker.imageFile;

                        // The emoji list is flattened into one comma-separated string: emojis x
                        // and y become "x,y", and an empty list gives "".
                        final String joined = TextUtils.join(",", sticker.emojis);
                        Checks.checkExpressionValueIsNotNull(joined, "join(\",\", sticker.emojis)");
                        row[1] = joined;

                        stickersCursor.addRow(row);

                    }

            final Context context2 = getContext();
            Checks.requireNonNull(context2);

            stickersCursor.setNotificationUri(context2.getContentResolver(), uri);

            buildPackCursor = stickersCursor;

        }
        else
            throw new IllegalArgumentException("Unknown URI: " + uri);

        return buildPackCursor;

    }

    @Override
    public final int delete(Uri uri, String selection, String[] selectionArgs) {

        Checks.checkParameterIsNotNull(uri, "uri");
        throw new UnsupportedOperationException("Not supported");

    }

    /**
     * Maps each match code to a type. The metadata and sticker lists get dir types, a single pack
     * gets an item type, sticker images are WebP and tray icons are PNG, and any unmatched URI
     * throws.
     */
    @Override
    public final String getType(Uri uri) {

        Checks.checkParameterIsNotNull(uri, "uri");

        final int uriCode = uriMatcher.match( uri );
        if (uriCode == METADATA) {
            return "vnd.android.cursor.dir/vnd.com.ixdator.android.stickers.stickercontentprovider.metadata";
        }
        if (uriCode == METADATA_CODE_ONLY) {
            return "vnd.android.cursor.item/vnd.com.ixdator.android.stickers.stickercontentprovider.metadata";
        }
        if (uriCode == STICKERS) {
            return "vnd.android.cursor.dir/vnd.com.ixdator.android.stickers.stickercontentprovider.stickers";
        }
        if (uriCode == STICKER_FILE) {
            return "image/webp";
        }
        if (uriCode == TRAY_FILE) {
            return "image/png";
        }
        throw new IllegalArgumentException("Unknown URI: " + uri);

    }

    @Override
    public final Uri insert(Uri uri, ContentValues contentValues) {

        Checks.checkParameterIsNotNull(uri, "uri");
        throw new UnsupportedOperationException("Not supported");

    }

    /**
     * Opens the file read-only whatever mode is requested. Any failure, including a missing file,
     * is reported under "open_file" and turns into a null result.
     */
    @Override
    public final ParcelFileDescriptor openFile(Uri uri, String mode) {

        Checks.checkParameterIsNotNull(uri, "uri");
        Checks.checkParameterIsNotNull(mode, "mode");

        try {

            final int uriCode = uriMatcher.match( uri );

            // URIs not registered as sticker or tray files return null without any report.
            if (uriCode != STICKER_FILE && uriCode != TRAY_FILE)
                return null;

                String fileName = uri.getLastPathSegment();
                Checks.requireNonNull(fileName);

                final Context context = getContext();
                Checks.requireNonNull( context );

                // The file is looked up by the URI's last segment directly in the app's files
                // directory. A URI ending in tray.png opens <filesDir>/tray.png, and the pack
                // folder segments of the URI are not used.
                File file = new File(context.getFilesDir(), fileName);

                return ParcelFileDescriptor.open( file,  ParcelFileDescriptor.MODE_READ_ONLY );

            }
            catch (Throwable e) {

            ErrorReporter.report( e, "open_file" );

            return null;

        }

    }

    @Override
    public final int update(Uri uri, ContentValues contentValues, String selection, String[] selectionArgs) {

        Checks.checkParameterIsNotNull(uri, "uri");
        throw new UnsupportedOperationException("Not supported");

    }

}
