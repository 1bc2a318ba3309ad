/*
 * Stand-in for com.google.ads.consent.ConsentInfoUpdateListener of the Google Mobile Ads Consent
 * SDK: the answer to ConsentInformation.requestConsentInfoUpdate.
 */
package com.google.ads.consent;

public interface ConsentInfoUpdateListener {
    void onConsentInfoUpdated(ConsentStatus consentStatus);

    void onFailedToUpdateConsentInfo(String reason);
}
