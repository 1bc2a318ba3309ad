/*
 * Stand-in for com.google.ads.consent.AdProvider of the Google Mobile Ads Consent SDK: one ad
 * technology provider. The real SDK reads them from its server; here a try or test makes them and
 * hands them to ConsentInformation.setAdProviders.
 */
package com.google.ads.consent;

public final class AdProvider {
    private final String name;
    private final String privacyPolicyUrlString;

    public AdProvider(String name, String privacyPolicyUrlString) {
        this.name = name;
        this.privacyPolicyUrlString = privacyPolicyUrlString;
    }

    public String getName() {
        return name;
    }

    public String getPrivacyPolicyUrlString() {
        return privacyPolicyUrlString;
    }
}
