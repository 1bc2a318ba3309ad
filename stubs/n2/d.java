/*
 * Stand-in for the Google Mobile Ads native ad loader (a_2 = its builder, whose field b is the
 * loader service the options and listeners go to). Ads never fill here: a(request) ends in the
 * listener's load failure at once, with no network.
 */
package n2;

import android.content.Context;

import consent.AdConsentConfig;
import t2.d0_2;

public final class d {
    private final d0_2 service;

    d(d0_2 service) {
        this.service = service;
    }

    public void a(AdConsentConfig request) {
        if (service.listener != null) {
            service.listener.a.c(new k_2());
        }
    }

    public static final class a_2 {
        public final d0_2 b = new d0_2();

        public a_2(Context context, String adUnitId) {
        }

        public d a() {
            return new d(b);
        }
    }
}
