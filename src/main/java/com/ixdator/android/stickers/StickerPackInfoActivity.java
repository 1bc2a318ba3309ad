/*
 * Shows a sticker pack's contact details taken from intent extras. The tray icon appears beside
 * its title, and the website, email and privacy policy buttons open the matching link handler or
 * are hidden when their extra is missing. Before that, the screen makes sure consent settings are
 * initialized and refreshed, swallowing any failure. Back and the toolbar home button both close
 * the screen with a slide animation.
 */
package com.ixdator.android.stickers;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import app.ads.ConsentSettings;
import app.ads.SecurityUtils;

import app.media.Checks;

import app.sticker.ui.BaseBackActivity;
import app.sticker.ui.EmailClickListener;
import app.sticker.ui.PackUrlClickListener;
import app.sticker.ui.UrlClickListener;

import com.ixdator.android.plslibrary.PLsApplication;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;

public final class StickerPackInfoActivity extends BaseBackActivity {
    public static final int NO_FLAGS = 0;

    @Override

    public final void onCreate( Bundle bundle ) {

        super.onCreate( bundle );

        // On the first pass the code initializes and refreshes once, then sets the flag even if
        // that failed, so later screens take the refresh path. There, a failed refresh triggers
        // one more initialize-and-refresh attempt, and a failure of that attempt is ignored too.
        if (!SecurityUtils.initialized) {
            try {

                final Context context = PLsApplication.appContext;
                Checks.requireNonNull(context);

                ConsentSettings.initialize( context );
                ConsentSettings.refresh();

            }
            catch (Throwable t) {
            }
            SecurityUtils.initialized = true;
        } else {
            try {
                ConsentSettings.refresh();
            }
            catch (Throwable excep) {
                try {

                    final Context context = PLsApplication.appContext;
                    Checks.requireNonNull(context);

                    ConsentSettings.initialize( context );
                    ConsentSettings.refresh();

                }
                catch (Throwable t) {
                }
            }
        }

        setContentView(R.layout.activity_sticker_pack_info);


        // Any of these extras may be absent, in which case getStringExtra returns null.
        final String trayIcon = getIntent().getStringExtra("sticker_pack_tray_icon");
        final String stickerPackWebsite = getIntent().getStringExtra("sticker_pack_website");
        final String stickerPackEmail = getIntent().getStringExtra("sticker_pack_email");
        final String stickerPackPrivacyPolicy = getIntent().getStringExtra("sticker_pack_privacy_policy");

        TextView trayIconTextView = findViewById( R.id.tray_icon );


        // If the icon cannot be read, the IOException is ignored and the screen still opens, only
        // without a tray icon.
        try {

            final InputStream inputStream = getContentResolver().openInputStream( Uri.parse(trayIcon));
            // A null stream is turned into FileNotFoundException so it reaches the same
            // IOException handler as a missing file.
            if (inputStream == null) throw new FileNotFoundException( trayIcon );

            final Resources resources = getResources();
            final Drawable trayIconDrawable = new BitmapDrawable( resources, inputStream );
            inputStream.close();

            // The tray icon is sized to the email icon's intrinsic size so the compound icons line
            // up. setCompoundDrawables draws with the bounds set here, so without setBounds the
            // icon would keep empty default bounds.
            final Drawable thirdPartyIcon = getDrawable( R.drawable.sticker_3rdparty_email );
            Checks.requireNonNull( thirdPartyIcon );

            int width = thirdPartyIcon.getIntrinsicWidth();
            int height = thirdPartyIcon.getIntrinsicHeight();

            final Rect bounds = new Rect( 0,0, width, height );
            trayIconDrawable.setBounds( bounds );

            trayIconTextView.setCompoundDrawables( trayIconDrawable, null, null, null );

        }
        catch (IOException f) {

        }

        final TextView buttonWebpage = (TextView) findViewById( R.id.view_webpage );
        // TextUtils.isEmpty treats null and "" alike, so a missing extra hides the button. The
        // same rule applies to the two buttons below.
        if (TextUtils.isEmpty( stickerPackWebsite ))
            buttonWebpage.setVisibility( View.GONE );
        else
            buttonWebpage.setOnClickListener( new UrlClickListener( this, stickerPackWebsite ) );

        final TextView buttonEmail = (TextView) findViewById( R.id.send_email );
        if (TextUtils.isEmpty(stickerPackEmail))
            buttonEmail.setVisibility( View.GONE );
        else
            buttonEmail.setOnClickListener( new EmailClickListener( this, stickerPackEmail ) );

        TextView buttonPrivacyPolicy = (TextView) findViewById( R.id.privacy_policy );
        if (TextUtils.isEmpty( stickerPackPrivacyPolicy ))
            buttonPrivacyPolicy.setVisibility( View.GONE );
        else
            buttonPrivacyPolicy.setOnClickListener( new PackUrlClickListener( this, stickerPackPrivacyPolicy ) );

    }

    /**
     * Closes with the same slide-out animation as the home button below, in place of the default
     * back transition.
     */
    @Override
    public final void onBackPressed() {
        finish();
        overridePendingTransition( R.anim.pls_slide_in_left, R.anim.pls_slide_out_right );
    }

    @Override
    public final boolean onOptionsItemSelected( MenuItem item ) {
        Checks.checkParameterIsNotNull( item, "item" );
        // The toolbar up button behaves like back; every other item goes to the superclass.
        if (item.getItemId() == android.R.id.home) {
            finish();
            overridePendingTransition( R.anim.pls_slide_in_left, R.anim.pls_slide_out_right );
            return true;
        }
        return super.onOptionsItemSelected( item );
    }

}
