/*
 * Opens the partners page of the consent activity by sliding it in over the ad-type selection
 * page. It changes no consent data. The partner list shown there is written into partnersTextView
 * by LoadPartnersRunnable through SetPartnersTextRunnable.
 */
package app.ui;

import android.view.View;

import androidx.appcompat.widget.LinearLayoutCompat;

import com.ixdator.android.plslibrary.PLsConsentActivity;
import com.ixdator.android.plslibrary.PLsConsentActivity.Launcher.ScreenType;

public final class PartnersClickListener implements View.OnClickListener {
    public final PLsConsentActivity activity;

    @Override
    public final void onClick(View view) {
        PLsConsentActivity activity = this.activity;
        // currentScreen is set before the slide, so it names the page being shown.
        activity.currentScreen = ScreenType.Partners;
        LinearLayoutCompat partnersLayout = activity.binding.partnersLayout;
        LinearLayoutCompat adTypeSelectLayout = activity.binding.adTypeSelectLayout;
        activity.slideScreenBack(partnersLayout, adTypeSelectLayout);
    }

    public PartnersClickListener(PLsConsentActivity activity) {
        this.activity = activity;
    }
}
