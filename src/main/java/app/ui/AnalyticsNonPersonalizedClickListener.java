/*
 * Handles choosing non-personalized ads. It marks the Google consent status NON_PERSONALIZED,
 * stores ad status 3 in ConsentSettings, and moves the consent activity from the non-personalized
 * page on to the analytics page.
 */
package app.ui;

import android.view.View;

import androidx.appcompat.widget.LinearLayoutCompat;

import app.ads.ConsentSettings;

import com.google.ads.consent.ConsentInformation;
import com.google.ads.consent.ConsentStatus;
import com.ixdator.android.plslibrary.PLsConsentActivity;
import com.ixdator.android.plslibrary.PLsConsentActivity.Launcher.ScreenType;

public final class AnalyticsNonPersonalizedClickListener implements View.OnClickListener {
    public final PLsConsentActivity activity;

    @Override
    public final void onClick(View view) {
        PLsConsentActivity activity = this.activity;
        ConsentInformation.getInstance(activity).setConsentStatus(ConsentStatus.NON_PERSONALIZED);
        ConsentSettings.INSTANCE.setAdStatus(3);
        // currentScreen is updated before the slide starts, so it already names the analytics
        // page.
        activity.currentScreen = ScreenType.Analytics;
        LinearLayoutCompat analyticsLayout = activity.binding.analyticsLayout;
        LinearLayoutCompat nonPersonalizedLayout = activity.binding.nonPersonalizedLayout;
        // The first argument is the page to show and the second is the page being left, matching
        // the other page listeners.
        activity.slideScreenBack(analyticsLayout, nonPersonalizedLayout);
    }

    public AnalyticsNonPersonalizedClickListener(PLsConsentActivity activity) {
        this.activity = activity;
    }

}
