/*
 * Holds the latest loaded app-open ad. A load starts only when SecurityUtils returns a consent
 * config, and any exception from starting it is swallowed.
 */
package app.ui;

import app.ads.SecurityUtils;

public final class AdHolder {

    /**
     * Stays null until a load succeeds, and becomes null again once the ad is shown.
     */
    public openad.OpenAd ad;

    public AdHolder(androidx.appcompat.app.AppCompatActivity activity) {
        consent.AdConsentConfig consentConfig = SecurityUtils.buildConsentConfig();
        if (consentConfig != null)
            try {

                openad.OpenAd.load(
                        activity.getApplicationContext(),
                        "YOUR_AD_UNIT_ID",
                        consentConfig,
                        new AdLoadCallback(this));
            } catch (Throwable ignored) {

            }
    }
}
