/*
 * Stand-in for the Google Mobile Ads request: holds the network extras, e.g. npa=1 for
 * non-personalized ads.
 */
package consent;

import android.os.Bundle;

public final class AdConsentConfig {
    private final Bundle extras;

    public AdConsentConfig(Builder builder) {
        this.extras = builder.extras;
    }

    /** The extras given to the builder; null when none were set. */
    public Bundle getExtras() {
        return extras;
    }

    public static final class Builder {
        private Bundle extras;

        public Builder setExtras(Bundle extras) {
            this.extras = extras;
            return this;
        }
    }
}
