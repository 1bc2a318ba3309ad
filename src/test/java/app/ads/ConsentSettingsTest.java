/*
 * Checks how ConsentSettings reads the three statuses stored by name in the consent preferences
 * and when consent must still be asked. It also checks that unreadable names fall back to status
 * 1.
 */
package app.ads;

import static org.junit.Assert.*;

import android.content.*;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;

import status.RegionStatus;

@RunWith(RobolectricTestRunner.class)
public class ConsentSettingsTest {
    private SharedPreferences prefs;

    @Before
    public void setUp() {
        ConsentSettings.initialize(RuntimeEnvironment.getApplication());
        prefs = RuntimeEnvironment.getApplication().getSharedPreferences("consent", Context.MODE_PRIVATE);
    }

    /**
     * commit writes at once, so the reads that follow see the new values; a null value removes
     * that key.
     */
    private void store(String region, String ad, String analytics) {
        prefs.edit().putString("region_status", region).putString("admob_status", ad)
                .putString("analytics_status", analytics).commit();
    }

    @Test
    public void consentIsNeededUntilBothChoicesAreMadeExceptOutsideTheEea() {
        assertTrue(ConsentSettings.needsConsent());
        store("Restricted", "Restricted", null);
        assertTrue(ConsentSettings.needsConsent());
        store("Restricted", null, "Allowed");
        assertTrue(ConsentSettings.needsConsent());
        store("Restricted", "Restricted", "Restricted");
        assertFalse(ConsentSettings.needsConsent());
        store("Unknown", "Allowed", "Allowed");
        assertFalse(ConsentSettings.needsConsent());
        // Outside the EEA nothing needs choosing, and the summary reads 2 for the region and 1 for
        // each absent choice.
        store("Allowed", null, null);
        assertFalse(ConsentSettings.needsConsent());
        assertEquals("211", ConsentSettings.summary());
    }

    @Test
    public void unknownStoredNamesReadAsUnknown() {
        // None of these is one of the three stored names, and parsing is case-sensitive, as the
        // lowercase allowed shows.
        store("EEA", "Personalized", "");
        assertEquals(1, ConsentSettings.regionStatus());
        assertEquals(1, ConsentSettings.consentStatus());
        assertEquals(1, ConsentSettings.analyticsStatus());
        assertTrue(ConsentSettings.needsConsent());
        try {
            RegionStatus.parse("allowed");
            fail();
        } catch (IllegalArgumentException expected) {
        }
        // Setting a status stores its name, so 3 is saved as Restricted.
        ConsentSettings.INSTANCE.setAdStatus(3);
        assertEquals("Restricted", prefs.getString("admob_status", null));
        assertEquals(3, ConsentSettings.consentStatus());
    }
}
