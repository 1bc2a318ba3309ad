/*
 * Shows a consent screen that moves between four layouts (ad type selection, partners,
 * non-personalized ads and analytics) by sliding them sideways, and records which one counts as
 * current in currentScreen. onCreate binds every view of the layout into a ConsentBinding, picks
 * the starting layout from saved state or a default, and gives each button its own listener class.
 * Those listeners and onBackPressed call the show and slide methods. Each slide turns all buttons
 * off until the end listener of its 200 ms animation hides the view passed as toView and turns
 * them back on. currentScreen is saved with the instance state, and the first time the window
 * gains focus a LoadPartnersRunnable is started on a background thread.
 */
package com.ixdator.android.plslibrary;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.activity.result.ActivityResultLauncher;
import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.core.content.ContextCompat;
import androidx.viewbinding.ViewBindings;

import com.ixdator.android.stickers.R;

import databinding.ConsentBinding;

import kotlin.NoWhenBranchMatchedException;
import kotlin.jvm.internal.Ref;

import status.RegionStatus;

import app.ui.AcceptClickListener;
import app.ui.ActionClickListener;
import app.ui.AnalyticsNonPersonalizedClickListener;
import app.ui.ApplyInsetsListener;
import app.ui.ConsentDismissClickListener;
import app.ui.DeclineClickListener;
import app.ui.LoadPartnersRunnable;
import app.ui.NonPersonalizedSelectListener;
import app.ui.OpenPolicyClickListener;
import app.ui.OpenPrivacyClickListener;
import app.ui.PartnersClickListener;
import app.ui.PersonalizedClickListener;
import app.ui.ShowConsentClickListener;
import app.ui.SlideInAnimationListener;
import app.ui.SlideOutAnimationListener;

import enums.Ordinals;

public final class PLsConsentActivity extends AppCompatActivity {
    /**
     * Launcher holds no state, so this one shared instance can serve every caller.
     */
    public static final Launcher Companion = new Launcher();

    /**
     * Picks the layout shown by onCreate and the action taken by onBackPressed. It is set in
     * onCreate, so it is never null after that.
     */
    public Launcher.ScreenType currentScreen;

    /**
     * Assigned once in onCreate before any listener is attached; every other method reaches its
     * views only through this binding.
     */
    public ConsentBinding binding;

    /**
     * Set on the first focus gain and never cleared, so the background load runs once per activity
     * instance. It is not saved, so a recreated activity loads again.
     */
    public boolean focusHandled;

    @Override
    public final void onCreate(final Bundle savedInstanceState) {
        final Launcher.ScreenType defaultScreenType;

        // Used both when there is no saved state and when the saved value can't be read.
        defaultScreenType = Launcher.ScreenType.AdTypeSelect;

        super.onCreate(savedInstanceState);

        final View root;
        root = getLayoutInflater().inflate(R.layout.pls_consent_activity, null, false);
        // Holds the id currently being looked up, so the exception below can name the view that
        // was not found.
        int missingId;
        // Looks up every view of the layout and stops at the first one that is missing.
        bound:
        {
            // Breaking out of missing falls through to the throw, while the success path breaks
            // out of bound. The throw therefore runs only when some lookup returned null.
            missing:
            {
                missingId = R.id.adTypeSelectLayout;
                final LinearLayoutCompat adTypeSelectLayout = ViewBindings.findChildViewById(root, missingId);
                if (adTypeSelectLayout == null) {
                    break missing;
                }
                missingId = R.id.adTypeSelectNonPersonalizedAdButton;
                final TextView adTypeSelectNonPersonalizedAdButton = ViewBindings.findChildViewById(root, missingId);
                if (adTypeSelectNonPersonalizedAdButton == null) {
                    break missing;
                }
                missingId = R.id.adTypeSelectPartnersButton;
                final TextView adTypeSelectPartnersButton = ViewBindings.findChildViewById(root, missingId);
                if (adTypeSelectPartnersButton == null) {
                    break missing;
                }
                missingId = R.id.adTypeSelectPersonalizedAdButton;
                final TextView adTypeSelectPersonalizedAdButton = ViewBindings.findChildViewById(root, missingId);
                if (adTypeSelectPersonalizedAdButton == null) {
                    break missing;
                }
                missingId = R.id.analyticsAllowButton;
                final TextView analyticsAllowButton = ViewBindings.findChildViewById(root, missingId);
                if (analyticsAllowButton == null) {
                    break missing;
                }
                missingId = R.id.analyticsDenyButton;
                final TextView analyticsDenyButton = ViewBindings.findChildViewById(root, missingId);
                if (analyticsDenyButton == null) {
                    break missing;
                }
                missingId = R.id.analyticsLayout;
                final LinearLayoutCompat analyticsLayout = ViewBindings.findChildViewById(root, missingId);
                if (analyticsLayout == null) {
                    break missing;
                }
                missingId = R.id.analyticsPrivacyPolicyButton;
                final TextView analyticsPrivacyPolicyButton = ViewBindings.findChildViewById(root, missingId);
                if (analyticsPrivacyPolicyButton == null) {
                    break missing;
                }
                missingId = R.id.appIconImageView;
                final ImageView appIconImageView = ViewBindings.findChildViewById(root, missingId);
                if (appIconImageView == null) {
                    break missing;
                }
                missingId = R.id.appNameTextView;
                final TextView appNameTextView = ViewBindings.findChildViewById(root, missingId);
                if (appNameTextView == null) {
                    break missing;
                }
                missingId = R.id.marginBottomView;
                final View marginBottomView = ViewBindings.findChildViewById(root, missingId);
                if (marginBottomView == null) {
                    break missing;
                }
                missingId = R.id.nonPersonalizedLayout;
                final LinearLayoutCompat nonPersonalizedLayout = ViewBindings.findChildViewById(root, missingId);
                if (nonPersonalizedLayout == null) {
                    break missing;
                }
                missingId = R.id.npaAgreeButton;
                final TextView npaAgreeButton = ViewBindings.findChildViewById(root, missingId);
                if (npaAgreeButton == null) {
                    break missing;
                }
                missingId = R.id.npaBackButton;
                final TextView npaBackButton = ViewBindings.findChildViewById(root, missingId);
                if (npaBackButton == null) {
                    break missing;
                }
                missingId = R.id.npaPrivacyPolicyButton;
                final TextView npaPrivacyPolicyButton = ViewBindings.findChildViewById(root, missingId);
                if (npaPrivacyPolicyButton == null) {
                    break missing;
                }
                missingId = R.id.partnersBackButton;
                final TextView partnersBackButton = ViewBindings.findChildViewById(root, missingId);
                if (partnersBackButton == null) {
                    break missing;
                }
                missingId = R.id.partnersLayout;
                final LinearLayoutCompat partnersLayout = ViewBindings.findChildViewById(root, missingId);
                if (partnersLayout == null) {
                    break missing;
                }
                missingId = R.id.partnersPrivacyPolicyButton;
                final TextView partnersPrivacyPolicyButton = ViewBindings.findChildViewById(root, missingId);
                if (partnersPrivacyPolicyButton == null) {
                    break missing;
                }
                missingId = R.id.partnersTextView;
                final TextView partnersTextView = ViewBindings.findChildViewById(root, missingId);
                if (partnersTextView == null) {
                    break missing;
                }

                final LinearLayoutCompat rootLayout;
                // The layout's root must be a LinearLayoutCompat, or this cast throws
                // ClassCastException.
                rootLayout = (LinearLayoutCompat) root;
                final ConsentBinding inflated;
                inflated = new ConsentBinding(rootLayout, adTypeSelectLayout, adTypeSelectNonPersonalizedAdButton,
                        adTypeSelectPartnersButton, adTypeSelectPersonalizedAdButton, analyticsAllowButton,
                        analyticsDenyButton, analyticsLayout, analyticsPrivacyPolicyButton, appIconImageView,
                        appNameTextView, marginBottomView, nonPersonalizedLayout, npaAgreeButton, npaBackButton,
                        npaPrivacyPolicyButton, partnersBackButton, partnersLayout, partnersPrivacyPolicyButton,
                        partnersTextView);
                // The content view is set only after every child was found, so a broken layout
                // fails here before any listener exists.
                setContentView(rootLayout);
                binding = inflated;
                break bound;
            }
            // For example, if npaBackButton is absent, every lookup before it succeeds and the
            // message ends with that id's full resource name.
            throw new NullPointerException(
                    "Missing required view with ID: ".concat(root.getResources().getResourceName(missingId)));
        }

        final View decor;
        decor = getWindow().getDecorView();
        final View margin;
        margin = binding.marginBottomView;

        // The insets listener is installed only on API 29 and above. On older versions the margin
        // view keeps whatever size the layout gives it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            decor.setOnApplyWindowInsetsListener(
                    new ApplyInsetsListener( this, margin)
            );
        }

        int id;
        // Android never issues 0 as a resource id, so 0 means the caller passed no name and the
        // layout's own text stays.
        id = getIntent().getIntExtra( "app_name_res", 0);
        if (id != 0) {
            binding.appNameTextView.setText(getString(id));
        }
        id = getIntent().getIntExtra( "app_icon_res", 0);
        if (id != 0) {
            binding.appIconImageView.setImageDrawable(ContextCompat.getDrawable( this, id));
        }

        boolean restored;
        restored = false;

        // A non-null bundle means the activity is being recreated, so the screen saved by
        // onSaveInstanceState takes priority over the default.
        if (savedInstanceState != null) {
            Launcher.ScreenType defaultScreen;
            defaultScreen = null;

            Object
                    any;
            any = savedInstanceState.getSerializable( "current_screen");
            Launcher.ScreenType
                    screen;
            // A missing key gives null, and a value of another type fails the instanceof test.
            // Both cases end at AdTypeSelect on the next line.
            screen = any instanceof Launcher.ScreenType ? (Launcher.ScreenType) any : defaultScreen;
            if (screen == null) {
                screen = defaultScreenType;
            }
            currentScreen = screen;
            restored = true;
        }
        if (!restored) {
            currentScreen = defaultScreenType;
        }

        View currentLayout;

             // The four cases cover every ScreenType constant. The default branch only throws if a
             // constant is added to the enum without a case here.
             currentScreen.name();        switch (currentScreen) {
            case AdTypeSelect:
                currentLayout = binding.adTypeSelectLayout;
                break;
            case Partners:
                currentLayout = binding.partnersLayout;
                break;
            case NonPersonalized:
                currentLayout = binding.nonPersonalizedLayout;
                break;
            case Analytics:
                currentLayout = binding.analyticsLayout;
                break;
            default:
                throw new NoWhenBranchMatchedException();
        }

        // The chosen layout is put at its resting position, fully opaque and visible, whatever
        // alpha or offset a slide had left in the layout file.
        currentLayout.setAlpha( 1.0f);
        currentLayout.setVisibility( View.VISIBLE);
        currentLayout.setTranslationX( 0.0f);

        binding.partnersPrivacyPolicyButton.setOnClickListener( new ActionClickListener( this, 0));

        binding.npaPrivacyPolicyButton.setOnClickListener( new OpenPrivacyClickListener( this));
        binding.analyticsPrivacyPolicyButton.setOnClickListener( new OpenPolicyClickListener( this));
        binding.adTypeSelectPartnersButton.setOnClickListener(        new PartnersClickListener( this));
        binding.adTypeSelectPersonalizedAdButton.setOnClickListener( new PersonalizedClickListener( this));
        binding.adTypeSelectNonPersonalizedAdButton.setOnClickListener(
                new NonPersonalizedSelectListener( this)
        );
        binding.partnersBackButton.setOnClickListener(new ShowConsentClickListener( this));
        binding.npaBackButton.setOnClickListener(     new ConsentDismissClickListener( this));
        binding.npaAgreeButton.setOnClickListener(    new AnalyticsNonPersonalizedClickListener( this));
        binding.analyticsAllowButton.setOnClickListener(     new AcceptClickListener( this));
        binding.analyticsDenyButton.setOnClickListener( new DeclineClickListener( this));
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
    }

    @Override
    public final void onSaveInstanceState(
            @NonNull     final Bundle outState
    ) {
        try {
            outState.putSerializable( "current_screen", currentScreen);
        }
        catch (Throwable ignored) {
        }
        super.onSaveInstanceState(outState);
    }

    @Override
    public final void onWindowFocusChanged( final boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);

        // Reacts only to the first gain of focus. Losing focus, or regaining it later, does
        // nothing.
        if (!hasFocus || focusHandled) {
            return;
        }
        focusHandled = true;

        final Handler
                mainHandler;
        mainHandler = new Handler( Looper.getMainLooper());
        final Ref.ObjectRef<String>
                partnersText;
        // A mutable holder shared with the runnable, starting as an empty string so it is never
        // null when read.
        partnersText = new Ref.ObjectRef<>();
        partnersText.element = "";

        final Thread
                thread;
        // The runnable receives this activity, the holder and a Handler bound to the main looper.
        // The thread is not kept or joined.
        thread = new Thread( new LoadPartnersRunnable( this, partnersText, mainHandler));
        thread.start();
    }

    /**
     * Slides between two layouts and leaves toView hidden when it ends. Both views start visible
     * and opaque. With toView 1080 px wide, fromView starts at -1080 and toView at 0. Each frame
     * of the 0-to-1 animation then goes to SlideInAnimationListener with both views and the 1080
     * width. Buttons stay off for the 200 ms, so a tap can't start a second slide on top of this
     * one.
     */
    public final void slideScreenForward(     final View fromView,     final View toView) {
        setButtonsClickable(false);

        fromView.setAlpha( 1.0f);
        fromView.setVisibility( View.VISIBLE);

        toView.setAlpha( 1.0f);
        toView.setVisibility( View.VISIBLE);

        final float    startDelta, endDelta;
        startDelta = 0.0f;
        // getWidth is 0 before the first layout pass. A slide started that early has no offset to
        // move by.
        endDelta   = toView.getWidth();

        fromView.setTranslationX( -endDelta);
        toView.setTranslationX( startDelta);

        final ValueAnimator
                animator;
        animator = ValueAnimator.ofFloat( 0.0f, 1.0f);
        animator.setInterpolator( new AccelerateInterpolator());
        animator.setDuration( 200);
        animator.addUpdateListener( new SlideInAnimationListener( fromView, endDelta, toView));

        // SlideOutEndListener makes toView transparent and GONE, then turns the buttons back on.
        // Android also calls onAnimationEnd after a cancel, so the buttons never stay off.
        animator.addListener( new SlideOutEndListener( toView, this));
        animator.start();
    }

    @Override
    public final void onBackPressed() {
        // The back key never reaches super.onBackPressed, so it never closes the activity. On
        // AdTypeSelect it does nothing.
        switch (currentScreen) {
            case AdTypeSelect:
                break;

            case Partners:
                // showPartners slides from partnersLayout back to adTypeSelectLayout and sets
                // AdTypeSelect as the current screen.
                showPartners();
                break;

            case NonPersonalized:
                // showNonPersonalized does the same for nonPersonalizedLayout.
                showNonPersonalized();
                break;

            case Analytics:
                SharedPreferences sharedPrefs;
                // The stored status is read through the application context, from the private
                // "consent" preferences file.
                sharedPrefs = PLsApplication.appContext.getSharedPreferences( "consent", Context.MODE_PRIVATE);
                String
                        statusString;
                statusString = sharedPrefs.getString( "admob_status", "Unknown");
                // getString returns the default when the key is absent. This check also turns a
                // null result into "Unknown" before parsing.
                if (statusString == null) {
                    statusString = "Unknown";
                }
                int
                        adStatus;
                // A stored status that can't be parsed falls back to the first status value.
                adStatus = 1;
                try {
                    adStatus = RegionStatus.parse(statusString);
                }
                catch ( Throwable ignored) {
                }
                final int
                        adStatusOrdinal;
                // The parsed status is mapped to an ordinal. Only ordinals 0, 1 and 2 have a
                // branch below, so any other value leaves the screen unchanged.
                adStatusOrdinal = Ordinals.ordinal(adStatus);

                switch (adStatusOrdinal) {
                    case 0:
                    case 1:
                        showAdTypeSelect();
                        break;

                    case 2:
                        // Marks NonPersonalized as current and slides with analyticsLayout as
                        // toView, so the analytics layout ends hidden.
                        currentScreen = Launcher.ScreenType.NonPersonalized;

                        final View
                                fromView;
                        fromView = binding.nonPersonalizedLayout;

                        final View
                                toView;
                        toView = binding.analyticsLayout;
                        slideScreenForward(
                                fromView,toView);
                        break;
                }
                break;
        }
    }

    /**
     * The mirror of slideScreenForward. With toView 1080 px wide, fromView starts at +1080 instead
     * of -1080 and toView starts at 0. Frames go to SlideOutAnimationListener with the 1080 width,
     * and SlideInEndListener hides toView at the end. Buttons are off for the whole 200 ms.
     */
    public final void slideScreenBack( final View fromView, final View toView) {
        setButtonsClickable(false);

        fromView.setAlpha( 1.0f);
        fromView.setVisibility( View.VISIBLE);

        toView.setAlpha( 1.0f);
        toView.setVisibility( View.VISIBLE);

        final float    startDelta, endDelta;
        startDelta = toView.getWidth();
        endDelta = 0.0f;

        fromView.setTranslationX( startDelta);
        toView.setTranslationX( endDelta);

        final ValueAnimator
                animator;
        animator = ValueAnimator.ofFloat( 0.0f, 1.0f);
        animator.setInterpolator( new AccelerateInterpolator());
        animator.setDuration( 200);
        animator.addUpdateListener( new SlideOutAnimationListener( fromView, startDelta, toView));

        animator.addListener( new SlideInEndListener( toView, this));
        animator.start();
    }

    /**
     * Returns to ad type selection. analyticsLayout is passed as toView, so it is the layout
     * hidden when the slide ends.
     */
    public final void showAdTypeSelect() {
        currentScreen = Launcher.ScreenType.AdTypeSelect;
        final View
                fromView;
        fromView = binding.adTypeSelectLayout;

        final View
                toView;
        toView = binding.analyticsLayout;
        slideScreenForward(
                fromView,toView);
    }

    /**
     * Despite its name, this sets AdTypeSelect as current, and partnersLayout, passed as toView,
     * ends the slide hidden.
     */
    public final void showPartners() {
        currentScreen = Launcher.ScreenType.AdTypeSelect;
        final View
                fromView;
        fromView = binding.adTypeSelectLayout;

        final View
                toView;
        toView = binding.partnersLayout;
        slideScreenForward(fromView, toView);
    }

    /**
     * Sets AdTypeSelect as current, with nonPersonalizedLayout passed as toView, so the
     * non-personalized layout is the one hidden when the slide ends.
     */
    public final void showNonPersonalized() {
        currentScreen = Launcher.ScreenType.AdTypeSelect;
        final View
                fromView;
        fromView = binding.adTypeSelectLayout;

        final View
                toView;
        toView = binding.nonPersonalizedLayout;
        slideScreenForward(
                fromView,toView);
    }

    /**
     * Toggles the same eleven buttons that onCreate gives click listeners. A button added there
     * must also be added here, or it stays tappable during slides. The slide methods pass false
     * and the end listeners pass true.
     */
    public final void setButtonsClickable( final boolean clickable) {
        final ConsentBinding
                vb_adTypeSelectPartnersButton;
        vb_adTypeSelectPartnersButton = binding;
        final TextView
                adTypeSelectPartnersButton;
        adTypeSelectPartnersButton = vb_adTypeSelectPartnersButton.adTypeSelectPartnersButton;
        adTypeSelectPartnersButton.setClickable(clickable);

        final ConsentBinding
                vb_adTypeSelectPersonalizedAdButton;
        vb_adTypeSelectPersonalizedAdButton = binding;
        final TextView
                adTypeSelectPersonalizedAdButton;
        adTypeSelectPersonalizedAdButton = vb_adTypeSelectPersonalizedAdButton.adTypeSelectPersonalizedAdButton;
        adTypeSelectPersonalizedAdButton.setClickable(clickable);

        final ConsentBinding
                vb_adTypeSelectNonPersonalizedAdButton;
        vb_adTypeSelectNonPersonalizedAdButton = binding;
        final TextView
                adTypeSelectNonPersonalizedAdButton;
        adTypeSelectNonPersonalizedAdButton = vb_adTypeSelectNonPersonalizedAdButton.adTypeSelectNonPersonalizedAdButton;
        adTypeSelectNonPersonalizedAdButton.setClickable(clickable);

        final ConsentBinding
                vb_partnersPrivacyPolicyButton;
        vb_partnersPrivacyPolicyButton = binding;
        final TextView
                partnersPrivacyPolicyButton;
        partnersPrivacyPolicyButton = vb_partnersPrivacyPolicyButton.partnersPrivacyPolicyButton;
        partnersPrivacyPolicyButton.setClickable(clickable);

        final ConsentBinding
                vb_partnersBackButton;
        vb_partnersBackButton = binding;
        final TextView
                partnersBackButton;
        partnersBackButton = vb_partnersBackButton.partnersBackButton;
        partnersBackButton.setClickable(clickable);

        final ConsentBinding
                vb_npaPrivacyPolicyButton;
        vb_npaPrivacyPolicyButton = binding;
        final TextView
                npaPrivacyPolicyButton;
        npaPrivacyPolicyButton = vb_npaPrivacyPolicyButton.npaPrivacyPolicyButton;
        npaPrivacyPolicyButton.setClickable(clickable);

        final ConsentBinding
                vb_npaBackButton;
        vb_npaBackButton = binding;
        final TextView
                npaBackButton;
        npaBackButton = vb_npaBackButton.npaBackButton;
        npaBackButton.setClickable(clickable);

        final ConsentBinding
                vb_npaAgreeButton;
        vb_npaAgreeButton = binding;
        final TextView
                npaAgreeButton;
        npaAgreeButton = vb_npaAgreeButton.npaAgreeButton;
        npaAgreeButton.setClickable(clickable);

        final ConsentBinding
                vb_analyticsPrivacyPolicyButton;
        vb_analyticsPrivacyPolicyButton = binding;
        final TextView
                analyticsPrivacyPolicyButton;
        analyticsPrivacyPolicyButton = vb_analyticsPrivacyPolicyButton.analyticsPrivacyPolicyButton;
        analyticsPrivacyPolicyButton.setClickable(clickable);

        final ConsentBinding
                vb_analyticsAllowButton;
        vb_analyticsAllowButton = binding;
        final TextView
                analyticsAllowButton;
        analyticsAllowButton = vb_analyticsAllowButton.analyticsAllowButton;
        analyticsAllowButton.setClickable(clickable);

        final ConsentBinding
                vb_analyticsDenyButton;
        vb_analyticsDenyButton = binding;
        final TextView
                analyticsDenyButton;
        analyticsDenyButton = vb_analyticsDenyButton.analyticsDenyButton;
        analyticsDenyButton.setClickable(clickable);
    }

    /**
     * Callers start the consent screen through Companion.launch. The result comes back to the
     * caller's ActivityResultLauncher.
     */
    public static final class Launcher {
        public final void launch(
                @NonNull
                final AppCompatActivity activity,                final int appNameResId, final int appIconResId,
                @NonNull
                final ActivityResultLauncher<Intent> activityResultLauncher
        ) {
            final Intent
                    intent;
            intent = new Intent( activity, PLsConsentActivity.class);
            // These keys must match the ones onCreate reads. Passing 0 for either keeps the
            // layout's own name or icon.
            intent.putExtra("app_name_res", appNameResId);
            intent.putExtra("app_icon_res", appIconResId);

            activityResultLauncher.launch(intent);
        }

        /**
         * Enum constants are Serializable, which lets onSaveInstanceState store currentScreen in
         * the Bundle directly.
         */
        public enum ScreenType {
            AdTypeSelect, Partners, NonPersonalized, Analytics
        }
    }
}
