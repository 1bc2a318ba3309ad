/*
 * Stand-in for com.google.ads.consent.ConsentStatus of the Google Mobile Ads Consent SDK
 * (com.google.android.ads.consent:consent-library, not served here): the user's ad consent.
 */
package com.google.ads.consent;

public enum ConsentStatus {
    UNKNOWN, NON_PERSONALIZED, PERSONALIZED
}
