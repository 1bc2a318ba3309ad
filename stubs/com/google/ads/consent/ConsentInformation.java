/*
 * Stand-in for com.google.ads.consent.ConsentInformation of the Google Mobile Ads Consent SDK
 * (com.google.android.ads.consent:consent-library, not served here). Nothing goes to the network:
 * - whether the request location is in the EEA (or unknown) comes from the device locale's country,
 *   Locale.getDefault().getCountry() (an empty country counts as unknown, so as in the EEA);
 * - the ad providers are the ones given to setAdProviders (none until then);
 * - requestConsentInfoUpdate answers on the caller's looper (the main looper when the caller has
 *   none): onConsentInfoUpdated(getConsentStatus()), or onFailedToUpdateConsentInfo when no
 *   publisher id is given or one does not start with "pub-";
 * - the consent status is kept in the SDK's own "mobileads_consent" preferences.
 * One instance per application context.
 */
package com.google.ads.consent;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

public class ConsentInformation {
    /** The EU member states plus Iceland, Liechtenstein and Norway. */
    private static final List<String> EEA_COUNTRIES = Arrays.asList(
            "AT", "BE", "BG", "HR", "CY", "CZ", "DK", "EE", "FI", "FR", "DE", "GR", "HU", "IE", "IT",
            "LV", "LT", "LU", "MT", "NL", "PL", "PT", "RO", "SK", "SI", "ES", "SE", "IS", "LI", "NO");
    private static final String PREFERENCES_FILE_KEY = "mobileads_consent";
    private static final String CONSENT_STATUS_KEY = "consent_status";
    private static ConsentInformation instance;

    private final Context context;
    private List<AdProvider> adProviders = new ArrayList<>();

    private ConsentInformation(Context context) {
        this.context = context;
    }

    public static synchronized ConsentInformation getInstance(Context context) {
        Context appContext = context.getApplicationContext();
        if (appContext == null) {
            appContext = context;
        }
        if (instance == null || instance.context != appContext) {
            instance = new ConsentInformation(appContext);
        }
        return instance;
    }

    public void requestConsentInfoUpdate(String[] publisherIds, final ConsentInfoUpdateListener listener) {
        String failure = null;
        if (publisherIds == null || publisherIds.length == 0) {
            failure = "No publisher ids.";
        } else {
            for (String publisherId : publisherIds) {
                if (publisherId == null || !publisherId.startsWith("pub-")) {
                    failure = "Response error. Publisher Ids not found: " + publisherId;
                    break;
                }
            }
        }
        final String reason = failure;
        Looper looper = Looper.myLooper();
        new Handler(looper != null ? looper : Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (reason != null) {
                    listener.onFailedToUpdateConsentInfo(reason);
                } else {
                    listener.onConsentInfoUpdated(getConsentStatus());
                }
            }
        });
    }

    public boolean isRequestLocationInEeaOrUnknown() {
        String country = Locale.getDefault().getCountry().toUpperCase(Locale.ROOT);
        return country.isEmpty() || EEA_COUNTRIES.contains(country);
    }

    public synchronized List<AdProvider> getAdProviders() {
        return new ArrayList<>(adProviders);
    }

    /** Not in the real SDK (its server gives the providers): sets what getAdProviders returns. */
    public synchronized void setAdProviders(List<AdProvider> adProviders) {
        this.adProviders = new ArrayList<>(adProviders);
    }

    public synchronized void setConsentStatus(ConsentStatus consentStatus) {
        preferences().edit().putString(CONSENT_STATUS_KEY, consentStatus.name()).apply();
    }

    public synchronized ConsentStatus getConsentStatus() {
        return ConsentStatus.valueOf(preferences().getString(CONSENT_STATUS_KEY, ConsentStatus.UNKNOWN.name()));
    }

    private SharedPreferences preferences() {
        return context.getSharedPreferences(PREFERENCES_FILE_KEY, Context.MODE_PRIVATE);
    }
}
