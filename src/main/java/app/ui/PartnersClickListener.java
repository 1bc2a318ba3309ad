package app.ui;

import android.view.View;

import androidx.appcompat.widget.LinearLayoutCompat;

import com.ixdator.android.plslibrary.PLsConsentActivity;
import com.ixdator.android.plslibrary.PLsConsentActivity.Companion.Page;

/**
 * Opens the Partners page from the ad type selection page.
 */
public final class PartnersClickListener implements View.OnClickListener {
    public final PLsConsentActivity activity;

    @Override
    public final void onClick(View view) {
        PLsConsentActivity activity = this.activity;
        // currentPage is set before the slide, so it names the page being shown.
        activity.currentPage = Page.Partners;
        LinearLayoutCompat partnersLayout = activity.vb.partnersLayout;
        LinearLayoutCompat adTypeSelectLayout = activity.vb.adTypeSelectLayout;
        activity.slideTo(partnersLayout, adTypeSelectLayout);
    }

    public PartnersClickListener(PLsConsentActivity activity) {
        this.activity = activity;
    }
}
