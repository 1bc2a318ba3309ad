/*
 * Shows a screen that loads a sticker pack identified by the launching intent's data URI and its
 * "sticker_pack_list_index" extra. onCreate sets up consent settings, binds the layout's views,
 * wires the cancel and load buttons and places a native ad banner in the ad frame. The banner is
 * loaded on every resume and released on destroy. The first time the window gains focus, the
 * screen enters its loading state and starts a background thread with a main-looper handler.
 * showLoading and hideLoading toggle that state, and cancelling is honored only outside it.
 */
package com.ixdator.android.stickers;

import android.content.Context;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBindings;

import app.ads.SecurityUtils;
import app.ads.ConsentSettings;

import app.media.Checks;

import app.sticker.ui.LoadActivityRetryListener;

import app.tasks.HandlerTask;

import app.ui.ActionClickListener;
import app.ui.ApplyInsetsListener;
import app.ui.NativeAdBanner;

import app.ui.progress.ActivityLoadBinding;

import com.ixdator.android.plslibrary.PLsApplication;

public final class LoadActivity extends androidx.appcompat.app.AppCompatActivity {
    public ActivityLoadBinding binding;
    public NativeAdBanner adView;
    /**
     * Set on the first focus gain so loading starts once per activity instance, not on every later
     * focus change.
     */
    public boolean hasFocused;
    public Uri packUri;
    /**
     * Falls back to DEFAULT_PACK_INDEX (0) when the intent carries no such extra.
     */
    public int packListIndex;
    public static final int DEFAULT_PACK_INDEX = 0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.packUri = getIntent().getData();
        this.packListIndex = getIntent().getIntExtra("sticker_pack_list_index", DEFAULT_PACK_INDEX);
        // Same process-wide guard as the entry screen. The first pass initializes and refreshes
        // with errors ignored. Later passes only refresh, doing a full re-initialize if that
        // throws.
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
            } catch (Throwable th) {
                try {
                    Context appContext = PLsApplication.appContext;
                    Checks.checkNotNull(appContext);
                    ConsentSettings.initialize(appContext);
                    ConsentSettings.refresh();
                } catch (Throwable unused2) {
                }
            }
        }
        View inflate = getLayoutInflater().inflate(R.layout.activity_load, null, false);
        // i always holds the ID currently being looked up. When a lookup returns null, the nested
        // ifs fall through to the final throw with that ID; if, say, textView_loadError is
        // missing, the message names R.id.textView_loadError.
        int i = R.id.adFrame;
        FrameLayout frameLayout = (FrameLayout) ViewBindings.findChildViewById(inflate, R.id.adFrame);
        if (frameLayout != null) {
            i = R.id.cancelButton;
            FrameLayout frameLayout2 = (FrameLayout) ViewBindings.findChildViewById(inflate, R.id.cancelButton);
            if (frameLayout2 != null) {
                i = R.id.imageView;
                LoadImageView loadImageView = (LoadImageView) ViewBindings.findChildViewById(inflate, R.id.imageView);
                if (loadImageView != null) {
                    i = R.id.loadButton;
                    FrameLayout frameLayout3 = (FrameLayout) ViewBindings.findChildViewById(inflate, R.id.loadButton);
                    if (frameLayout3 != null) {
                        i = R.id.marginBottomView;
                        View marginBottomView = ViewBindings.findChildViewById(inflate, R.id.marginBottomView);
                        if (marginBottomView != null) {
                            i = R.id.progressBar;
                            ProgressBar progressBar = (ProgressBar) ViewBindings.findChildViewById(inflate, R.id.progressBar);
                            if (progressBar != null) {
                                i = R.id.textView_addError;
                                TextView textView = (TextView) ViewBindings.findChildViewById(inflate, R.id.textView_addError);
                                if (textView != null) {
                                    i = R.id.textView_loadError;
                                    TextView textView2 = (TextView) ViewBindings.findChildViewById(inflate, R.id.textView_loadError);
                                    if (textView2 != null) {
                                        i = R.id.transparentView;
                                        View transparentView = ViewBindings.findChildViewById(inflate, R.id.transparentView);
                                        if (transparentView != null) {
                                            // The binding is built only once every required child
                                            // was found. The root is the LinearLayoutCompat that
                                            // becomes the content view.
                                            ActivityLoadBinding loadActivityBinding = new ActivityLoadBinding((LinearLayoutCompat) inflate, frameLayout, frameLayout2, loadImageView, frameLayout3, marginBottomView, progressBar, textView, textView2, transparentView);
                                            setContentView((LinearLayoutCompat) inflate);
                                            this.binding = loadActivityBinding;
                                            View decorView = getWindow().getDecorView();
                                            Checks.checkExpressionValueIsNotNull(decorView, "window.decorView");
                                            ActivityLoadBinding vb = this.binding;
                                            if (vb != null) {
                                                View view2 = vb.marginBottomView;
                                                // The insets listener is installed only on Android
                                                // 10 (API 29) and later, and it receives
                                                // marginBottomView along with the activity.
                                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                                                    decorView.setOnApplyWindowInsetsListener(new ApplyInsetsListener(this, view2));
                                                }
                                                ActionBar supportActionBar = getSupportActionBar();
                                                if (supportActionBar != null) {
                                                    // Up navigation is turned off, so leaving goes
                                                    // through the cancel button or back.
                                                    supportActionBar.setDisplayHomeAsUpEnabled(false);
                                                }
                                                ActivityLoadBinding vb2 = this.binding;
                                                if (vb2 == null) {
                                                    Checks.throwUninitialized("vb");
                                                }
                                                // Both button listeners receive this activity. Both
                                                // buttons are disabled by showLoading and re-enabled
                                                // by hideLoading.
                                                vb2.cancelButton.setOnClickListener(new LoadActivityRetryListener(this));
                                                ActivityLoadBinding vb3 = this.binding;
                                                if (vb3 == null) {
                                                    Checks.throwUninitialized("vb");
                                                }
                                                vb3.loadButton.setOnClickListener(new ActionClickListener(this, 1));
                                                ActivityLoadBinding vb4 = this.binding;
                                                if (vb4 == null) {
                                                    Checks.throwUninitialized("vb");
                                                }
                                                FrameLayout frameLayout4 = vb4.adFrame;
                                                Checks.checkExpressionValueIsNotNull(frameLayout4, "vb.adFrame");
                                                // The banner is only created here. Its ad is
                                                // requested from onResume, which runs after
                                                // onCreate.
                                                this.adView = new NativeAdBanner(frameLayout4, "YOUR_AD_UNIT_ID");
                                                return;
                                            }
                                            Checks.throwUninitialized("vb");
                                            throw null;
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when one of the findChildViewById calls above returned null.
        throw new NullPointerException("Missing required view with ID: ".concat(inflate.getResources().getResourceName(i)));
    }

    @Override
    public void onBackPressed() {
        // Back is routed through onCancelPressed, so it is ignored in the same cases as the cancel
        // button.
        onCancelPressed();
    }

    @Override
    public void onDestroy() {
        NativeAdBanner adView = this.adView;
        if (adView != null) {
            // The banner is released before the framework tears the activity down. It is null only
            // if onCreate threw before creating it.
            adView.release();
        }
        super.onDestroy();
    }

    @Override
    public void onResume() {
        NativeAdBanner adView = this.adView;
        if (adView != null) {
            // Requests a fresh ad every time the screen returns to the foreground, including the
            // first resume after onCreate.
            adView.loadAd();
        }
        super.onResume();
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Loading starts on focus rather than in onCreate, and the flag limits it to the first
        // focus gain. The UI switches to the loading state before the thread starts, so both
        // buttons are already disabled when the work begins.
        if (hasFocus && !this.hasFocused) {
            this.hasFocused = true;
            showLoading();
            // The handler is bound to the main looper, so anything the background task posts
            // through it runs on the UI thread.
            new Thread(new HandlerTask(this, new Handler(Looper.getMainLooper()), 1)).start();
        }
    }

    public final void onCancelPressed() {
        ActivityLoadBinding vb = this.binding;
        if (vb == null) {
            Checks.throwUninitialized("vb");
        }
        ProgressBar progressBar = vb.progressBar;
        // Only an INVISIBLE progress bar lets the screen close. VISIBLE, as set by showLoading,
        // and GONE both make this call do nothing. When it does close, the result is
        // RESULT_CANCELED and the exit slides to the right.
        if (progressBar.getVisibility() == View.INVISIBLE) {
            setResult(RESULT_CANCELED);
            finish();
            overridePendingTransition(R.anim.pls_slide_in_left, R.anim.pls_slide_out_right);
        }
    }

    /**
     * Enters the loading state. The progress bar is shown and both buttons are disabled, so
     * neither a second load nor a cancel can start meanwhile.
     */
    public final void showLoading() {
        ActivityLoadBinding vb = this.binding;
        if (vb == null) {
            Checks.throwUninitialized("vb");
        }
        ProgressBar progressBar = vb.progressBar;
        progressBar.setVisibility(View.VISIBLE);
        ActivityLoadBinding vb2 = this.binding;
        if (vb2 == null) {
            Checks.throwUninitialized("vb");
        }
        FrameLayout frameLayout = vb2.loadButton;
        frameLayout.setEnabled(false);
        ActivityLoadBinding vb3 = this.binding;
        if (vb3 == null) {
            Checks.throwUninitialized("vb");
        }
        FrameLayout frameLayout2 = vb3.cancelButton;
        frameLayout2.setEnabled(false);
    }

    /**
     * Leaves the loading state by re-enabling both buttons and hiding the progress bar as
     * INVISIBLE, which is the exact value onCancelPressed checks.
     */
    public final void hideLoading() {
        ActivityLoadBinding vb = this.binding;
        if (vb == null) {
            Checks.throwUninitialized("vb");
        }
        ProgressBar progressBar = vb.progressBar;
        progressBar.setVisibility(View.INVISIBLE);
        ActivityLoadBinding vb2 = this.binding;
        if (vb2 == null) {
            Checks.throwUninitialized("vb");
        }
        FrameLayout frameLayout = vb2.loadButton;
        frameLayout.setEnabled(true);
        ActivityLoadBinding vb3 = this.binding;
        if (vb3 == null) {
            Checks.throwUninitialized("vb");
        }
        FrameLayout frameLayout2 = vb3.cancelButton;
        frameLayout2.setEnabled(true);
    }
}
