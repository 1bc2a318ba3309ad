/*
 * Handles choosing personalized ads. It sets the Google consent status to PERSONALIZED, stores ad
 * status 2 in ConsentSettings, and slides from the ad-type selection page straight to the
 * analytics page. AnalyticsNonPersonalizedClickListener mirrors it, storing 3 and leaving from the
 * non-personalized page instead.
 */
package app.ui;

import android.view.View;

import androidx.appcompat.widget.LinearLayoutCompat;

import app.ads.ConsentSettings;

import com.google.ads.consent.ConsentInformation;
import com.google.ads.consent.ConsentStatus;
import com.ixdator.android.plslibrary.PLsConsentActivity;
import com.ixdator.android.plslibrary.PLsConsentActivity.Launcher.ScreenType;

public final class PersonalizedClickListener implements View.OnClickListener {
    public final PLsConsentActivity activity;

    @Override
    public final void onClick(View view) {
        PLsConsentActivity activity = this.activity;
        ConsentInformation.getInstance(activity).setConsentStatus(ConsentStatus.PERSONALIZED);
        ConsentSettings.INSTANCE.setAdStatus(2);
        activity.currentScreen = ScreenType.Analytics;
        LinearLayoutCompat analyticsLayout = activity.binding.analyticsLayout;
        LinearLayoutCompat adTypeSelectLayout = activity.binding.adTypeSelectLayout;
        activity.slideScreenBack(analyticsLayout, adTypeSelectLayout);
    }

    public PersonalizedClickListener(PLsConsentActivity activity) {
        this.activity = activity;
    }
}
