/*
 * Opens the non-personalized page of the consent activity. It sets currentScreen to
 * NonPersonalized and slides that page in over the ad-type selection page. Unlike
 * AnalyticsNonPersonalizedClickListener, it records no consent status itself.
 */
package app.ui;

import android.view.View;

import androidx.appcompat.widget.LinearLayoutCompat;

import com.ixdator.android.plslibrary.PLsConsentActivity;
import com.ixdator.android.plslibrary.PLsConsentActivity.Launcher.ScreenType;

public final class NonPersonalizedSelectListener implements View.OnClickListener {
    public final PLsConsentActivity activity;

    @Override
    public final void onClick(View view) {
        PLsConsentActivity activity = this.activity;
        activity.currentScreen = ScreenType.NonPersonalized;
        LinearLayoutCompat nonPersonalizedLayout = activity.binding.nonPersonalizedLayout;
        LinearLayoutCompat adTypeSelectLayout = activity.binding.adTypeSelectLayout;
        activity.slideScreenBack(nonPersonalizedLayout, adTypeSelectLayout);
    }

    public NonPersonalizedSelectListener(PLsConsentActivity activity) {
        this.activity = activity;
    }
}
