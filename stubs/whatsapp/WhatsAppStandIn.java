/*
 * Stand-in for WhatsApp, the host app that takes sticker packs (not here): its activity takes an
 * ENABLE_STICKER_PACK request and keeps the pack as added; its whitelist provider
 * (authority com.whatsapp.provider.sticker_whitelist_check) answers is_whitelisted from those packs.
 * A try or test installs the package com.whatsapp and registers the provider.
 */
package whatsapp;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Bundle;

import java.util.HashSet;
import java.util.Set;

public final class WhatsAppStandIn {
    /** "authority/identifier" of each added pack. */
    public static final Set<String> addedPacks = new HashSet<>();

    private WhatsAppStandIn() {
    }

    public static final class AddPackActivity extends Activity {
        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            String authority = getIntent().getStringExtra("sticker_pack_authority");
            String identifier = getIntent().getStringExtra("sticker_pack_id");
            if (authority != null && identifier != null && getIntent().getStringExtra("sticker_pack_name") != null) {
                addedPacks.add(authority + "/" + identifier);
                setResult(RESULT_OK);
            } else {
                setResult(RESULT_CANCELED, getIntent().putExtra("validation_error", "missing extras"));
            }
            finish();
        }
    }

    public static final class WhitelistProvider extends ContentProvider {
        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
            MatrixCursor cursor = new MatrixCursor(new String[]{"result"});
            String pack = uri.getQueryParameter("authority") + "/" + uri.getQueryParameter("identifier");
            cursor.addRow(new Object[]{addedPacks.contains(pack) ? 1 : 0});
            return cursor;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            throw new UnsupportedOperationException();
        }

        @Override
        public int delete(Uri uri, String selection, String[] selectionArgs) {
            throw new UnsupportedOperationException();
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
            throw new UnsupportedOperationException();
        }
    }
}
