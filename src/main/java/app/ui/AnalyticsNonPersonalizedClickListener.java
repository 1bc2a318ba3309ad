package app.ui;

import android.view.View;

import androidx.appcompat.widget.LinearLayoutCompat;

import app.ads.ConsentSettings;

import com.google.ads.consent.ConsentInformation;
import com.google.ads.consent.ConsentStatus;
import com.ixdator.android.plslibrary.PLsConsentActivity;
import com.ixdator.android.plslibrary.PLsConsentActivity.Companion.Page;

/**
 * Non-personalized confirmation: records it, then goes to the Analytics page.
 */
public final class AnalyticsNonPersonalizedClickListener implements View.OnClickListener {
    public final PLsConsentActivity activity;

    @Override
    public final void onClick(View view) {
        PLsConsentActivity activity = this.activity;
        // Passes NON_PERSONALIZED and sets ad status 3, mirroring the personalized path's 2. The
        // slide starts from the non-personalized page, not the ad type selection page.
        ConsentInformation.e(activity).l(ConsentStatus.NON_PERSONALIZED, "programmatic");
        ConsentSettings.INSTANCE.setAdStatus(3);
        activity.currentPage = Page.Analytics;
        LinearLayoutCompat analyticsLayout = activity.vb.analyticsLayout;
        LinearLayoutCompat nonPersonalizedLayout = activity.vb.nonPersonalizedLayout;
        activity.slideTo(analyticsLayout, nonPersonalizedLayout);
    }

    public AnalyticsNonPersonalizedClickListener(PLsConsentActivity activity) {
        this.activity = activity;
    }

}
