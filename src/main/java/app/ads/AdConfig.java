package app.ads;

/**
 * What the stored consent allows for ad requests.
 */
public final class AdConfig {
    public static final AdConfig instance = new AdConfig();

    /**
     * Outside the EEA personalized ads need no choice.
     */
    public boolean isEnabled() {
        return ConsentSettings.regionStatus() == 2;
    }

    /**
     * The stored ad status: 1 Unknown, 2 personalized, 3 non-personalized.
     */
    public int getStatus() {
        return ConsentSettings.consentStatus();
    }
}
