/*
 * Robolectric tests of PLsConsentActivity's panes: ad type select, partners, non-personalized and
 * analytics. They lie over each other, and currentScreen records which one is shown. currentScreen
 * is saved under "current_screen", so the shown pane survives recreation. The partners text is
 * built from the ad providers in ConsentInformation. Choices are written to ConsentSettings, and
 * the result is RESULT_OK when the flow ends. Back depends on the current pane and, on the
 * analytics pane, on the stored admob_status.
 */
package com.ixdator.android.plslibrary;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.*;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import app.ads.ConsentSettings;

import com.google.ads.consent.AdProvider;
import com.google.ads.consent.ConsentInformation;
import com.ixdator.android.plslibrary.PLsConsentActivity.Launcher.ScreenType;
import com.ixdator.android.stickers.R;

import java.util.*;
import java.util.concurrent.TimeUnit;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import analytics.AnalyticsProvider;

@RunWith(RobolectricTestRunner.class)
public class PLsConsentActivityTest {
    private Context app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        ConsentSettings.initialize(app);
        // Collection is reset to on, so that the allow test checks a value the tracker keeps
        // rather than one it was already set to.
        AnalyticsProvider.getInstance().tracker.collectionEnabled = true;
    }

    private Intent intent() {
        // The screen reads its app name and icon from these resource ids; the first test checks
        // the name text against R.string.app_name.
        return new Intent(app, PLsConsentActivity.class).putExtra("app_name_res", R.string.app_name)
                .putExtra("app_icon_res", R.drawable.ic_launcher);
    }

    private static void settle() {
        ShadowLooper.idleMainLooper(300, TimeUnit.MILLISECONDS);
    }

    private static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        settle();
    }

    /** The top pane (they lie over each other in this order) is the recorded one. */
    private static void assertShown(PLsConsentActivity activity, ScreenType screen, int layout) {
        assertEquals(screen, activity.currentScreen);
        // The loop keeps the last pane that is visible and not faded out. Because the panes are
        // listed in stacking order, the topmost wins: with partners and analytics both showing,
        // top ends up as analytics.
        int top = 0;
        for (int id : new int[]{R.id.adTypeSelectLayout, R.id.partnersLayout, R.id.nonPersonalizedLayout, R.id.analyticsLayout}) {
            View pane = activity.findViewById(id);
            // The alpha check skips a pane that is faded out but still VISIBLE.
            if (pane.getVisibility() == View.VISIBLE && pane.getAlpha() > 0) {
                top = id;
            }
        }
        assertEquals(layout, top);
    }

    private static String partnersText(ActivityController<PLsConsentActivity> controller) throws Exception {
        // Focus is given first, and the loop then waits until the text stops reading as the
        // loading string.
        controller.windowFocusChanged(true);
        TextView text = controller.get().findViewById(R.id.partnersTextView);
        String loading = controller.get().getString(R.string.pls_consent_partners_loading);
        // Polls up to 200 times at 10 ms each, about 2 s, idling the looper so that a posted
        // result can land. If the limit runs out, whatever text is there is returned.
        for (int i = 0; i < 200 && text.getText().toString().equals(loading); i++) {
            Thread.sleep(10);
            ShadowLooper.idleMainLooper();
        }
        return text.getText().toString();
    }

    @Test
    public void partnersThenPersonalizedAndAllowedAnalyticsFinishesOk() throws Exception {
        ConsentInformation.getInstance(app).setAdProviders(Arrays.asList(new AdProvider("Ads Co", "https://ads.example/p")));
        ActivityController<PLsConsentActivity> controller = Robolectric.buildActivity(PLsConsentActivity.class, intent()).setup();
        PLsConsentActivity activity = controller.get();
        assertEquals(app.getString(R.string.app_name), ((TextView) activity.findViewById(R.id.appNameTextView)).getText().toString());
        assertShown(activity, ScreenType.AdTypeSelect, R.id.adTypeSelectLayout);
        // Each provider shows as its name, " :", a newline, its URL and a blank line.
        assertEquals("Ads Co :\nhttps://ads.example/p\n\n", partnersText(controller));

        click(activity, R.id.adTypeSelectPartnersButton);
        assertShown(activity, ScreenType.Partners, R.id.partnersLayout);
        click(activity, R.id.partnersPrivacyPolicyButton);
        Intent policy = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, policy.getAction());
        assertEquals(app.getString(R.string.pls_privacy_policy_url), policy.getDataString());

        // the shown pane survives recreation, and the new instance loads the partners again
        ConsentInformation.getInstance(app).setAdProviders(Collections.emptyList());
        // recreate restores the Partners pane from the saved state and loads the providers again,
        // now from the empty list.
        activity = controller.recreate().get();
        assertShown(activity, ScreenType.Partners, R.id.partnersLayout);
        // An empty provider list gives the failure string instead of any provider lines.
        assertEquals(app.getString(R.string.pls_consent_partners_fail), partnersText(controller));

        click(activity, R.id.partnersBackButton);
        assertShown(activity, ScreenType.AdTypeSelect, R.id.adTypeSelectLayout);
        click(activity, R.id.adTypeSelectPersonalizedAdButton);
        assertShown(activity, ScreenType.Analytics, R.id.analyticsLayout);
        // The personalized choice is stored as status 2 before the analytics pane asks anything;
        // allowing analytics then stores 2 for analytics and keeps collection on.
        assertEquals(2, ConsentSettings.consentStatus());
        click(activity, R.id.analyticsAllowButton);
        assertEquals(2, ConsentSettings.analyticsStatus());
        assertTrue(AnalyticsProvider.getInstance().tracker.collectionEnabled);
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
    }

    @Test
    public void backGoesWhereOnBackPressedSays() {
        PLsConsentActivity activity = Robolectric.buildActivity(PLsConsentActivity.class, intent()).setup().get();
        // On the first pane back does not finish the activity; the pane stays as it is.
        activity.onBackPressed();
        settle();
        assertFalse(activity.isFinishing());
        assertShown(activity, ScreenType.AdTypeSelect, R.id.adTypeSelectLayout);

        click(activity, R.id.adTypeSelectPartnersButton);
        activity.onBackPressed();
        settle();
        assertShown(activity, ScreenType.AdTypeSelect, R.id.adTypeSelectLayout);

        // The non-personalized pane goes back to ad type select both through its own back button
        // and through the system back.
        click(activity, R.id.adTypeSelectNonPersonalizedAdButton);
        assertShown(activity, ScreenType.NonPersonalized, R.id.nonPersonalizedLayout);
        click(activity, R.id.npaBackButton);
        assertShown(activity, ScreenType.AdTypeSelect, R.id.adTypeSelectLayout);
        click(activity, R.id.adTypeSelectNonPersonalizedAdButton);
        activity.onBackPressed();
        settle();
        assertShown(activity, ScreenType.AdTypeSelect, R.id.adTypeSelectLayout);
    }

    @Test
    public void backFromAnalyticsFollowsTheStoredAdStatus() {
        // Only "Restricted" sends back from analytics to the non-personalized pane; null,
        // "Allowed" and an unknown value all return to ad type select.
        String[] stored = {null, "Allowed", "Restricted", "Bogus"};
        ScreenType[] expected = {ScreenType.AdTypeSelect, ScreenType.AdTypeSelect, ScreenType.NonPersonalized, ScreenType.AdTypeSelect};
        int[] layouts = {R.id.adTypeSelectLayout, R.id.adTypeSelectLayout, R.id.nonPersonalizedLayout, R.id.adTypeSelectLayout};
        for (int i = 0; i < stored.length; i++) {
            // putString with null removes the key, so the first case runs with no stored status at
            // all.
            app.getSharedPreferences("consent", Context.MODE_PRIVATE).edit().putString("admob_status", stored[i]).commit();
            Bundle saved = new Bundle();
            // The saved bundle starts the activity on the analytics pane, as after a recreation
            // there.
            saved.putSerializable("current_screen", ScreenType.Analytics);
            PLsConsentActivity activity = Robolectric.buildActivity(PLsConsentActivity.class, intent()).setup(saved).get();
            assertShown(activity, ScreenType.Analytics, R.id.analyticsLayout);
            activity.onBackPressed();
            settle();
            assertShown(activity, expected[i], layouts[i]);
        }
    }
}
