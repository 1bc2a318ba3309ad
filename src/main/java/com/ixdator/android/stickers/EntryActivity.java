/*
 * Acts as the launcher entry screen. It first makes sure it runs as the root of a new task, then
 * sends the user to PLsGPSCheckActivity when Google Play services report a nonzero status.
 * Otherwise it shows a progress layout, initializes or refreshes consent settings, records the
 * installed version code in the default preferences and forwards straight to
 * StickerPackListActivity. Every path that completes ends with finish(), so this activity does not
 * stay on the back stack.
 */
package com.ixdator.android.stickers;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.core.content.pm.PackageInfoCompat;
import androidx.preference.PreferenceManager;
import androidx.viewbinding.ViewBindings;

import app.ads.SecurityUtils;
import app.ads.ConsentSettings;

import app.media.Checks;
import app.media.ViewPair;

import app.sticker.ui.BaseBackActivity;

import com.google.android.gms.common.GoogleApiAvailability;
import com.ixdator.android.plslibrary.PLsApplication;
import com.ixdator.android.plslibrary.PLsGPSCheckActivity;

import androidx.appcompat.app.ActionBar;

public final class EntryActivity extends BaseBackActivity {

    public ViewPair binding;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        SharedPreferences prefs;
        SharedPreferences.Editor editor;
        super.onCreate(savedInstanceState);

        // Started without FLAG_ACTIVITY_NEW_TASK, the activity restarts itself as a fresh launcher
        // MAIN intent and quits. The rest of onCreate therefore only runs in an instance launched
        // as a new task.
        if ((getIntent().getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) == 0) {
            Intent intent = new Intent();
            intent.setClassName(getPackageName(), EntryActivity.class.getName());
            intent.setAction("android.intent.action.MAIN");
            intent.addCategory("android.intent.category.LAUNCHER");
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
            startActivity(intent);
            finish();
            return;
        }

        EntryActivity.class.toString();
        boolean redirected;
        // A nonzero result hands off to PLsGPSCheckActivity, passing this class under
        // "src_activity_class", and stops here.
        if (GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(this) != 0) {
            Intent intent2 = new Intent(this, PLsGPSCheckActivity.class);
            intent2.putExtra("src_activity_class", EntryActivity.class);
            startActivity(intent2);
            finish();
            redirected = true;
        } else {
            redirected = false;
        }
        if (redirected) {
            return;
        }
        setTheme(R.style.AppTheme_Entry2);
        View root = getLayoutInflater().inflate(R.layout.activity_entry, null, false);
        ProgressBar progressBar = (ProgressBar) ViewBindings.findChildViewById(root, R.id.progressBar);
        if (progressBar == null) {
            // Inflation succeeded but the layout lacks the progress bar, and the exception message
            // carries that view's resource name.
            throw new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(R.id.progressBar)));
        }
        ViewPair viewPair = new ViewPair((FrameLayout) root, progressBar);
        setContentView((FrameLayout) viewPair.first);
        binding = viewPair;
        overridePendingTransition(0, 0);
        // SecurityUtils.initialized is a process-wide static flag. The first activity to get here
        // initializes ConsentSettings with the application context and refreshes it, and the flag
        // is set even when that throws. Later entries only refresh, and fall back to a full
        // initialize-and-refresh if the refresh fails. All errors are swallowed so startup
        // continues.
        if (!SecurityUtils.initialized) {
            try {
                Context appContext = PLsApplication.appContext;
                Checks.checkNotNull(appContext);
                ConsentSettings.initialize(appContext);
                ConsentSettings.refresh();
            } catch (Throwable unused) {
            }
            SecurityUtils.initialized = true;
        } else {
            try {
                ConsentSettings.refresh();
            } catch (Throwable th2) {
                try {
                    Context appContext = PLsApplication.appContext;
                    Checks.checkNotNull(appContext);
                    ConsentSettings.initialize(appContext);
                    ConsentSettings.refresh();
                } catch (Throwable unused2) {
                }
            }
        }
        long longVersionCode;
        try {
            longVersionCode = PackageInfoCompat.getLongVersionCode(getPackageManager().getPackageInfo(getPackageName(), 0));
        } catch (Throwable ex) {
            // If the package lookup fails, the code counts as 0, which never passes the comparison
            // below.
            longVersionCode = 0L;
        }
        // The cast keeps only the low 32 bits of the long version code.
        int versionCode = (int) longVersionCode;
        prefs = PreferenceManager.getDefaultSharedPreferences(this);
        // The stored value only moves upward: with 5 stored, version 6 writes 6, while a downgrade
        // to 4 leaves 5. A first run compares against the default 0. apply() writes the change in
        // the background.
        if (versionCode > prefs.getInt("KEY_OF_PREVIOUS_VERSION_CODE", 0)) {
            editor = prefs.edit();
            editor.putInt("KEY_OF_PREVIOUS_VERSION_CODE", versionCode);
            editor.apply();
        }
        ActionBar supportActionBar = getSupportActionBar();
        if (supportActionBar != null) {
            supportActionBar.hide();
        }
        ViewPair vb = binding;
        if (vb == null) {
            Checks.throwUninitialized("vb");
            throw null;
        }
        ProgressBar progressBar2 = (ProgressBar) vb.second;
        progressBar2.setVisibility(View.GONE);
        // Finishing with a zero-duration transition makes the hand-off look like a direct launch
        // of the list screen.
        startActivity(new Intent(this, StickerPackListActivity.class));
        finish();
        overridePendingTransition(0, 0);
    }
}
