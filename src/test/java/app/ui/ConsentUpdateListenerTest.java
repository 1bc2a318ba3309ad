/*
 * Robolectric tests of the consent flow that the sticker list screen drives. The default locale
 * decides the region status stored in the "consent" preferences. In the EEA the list launches
 * PLsConsentActivity for a result and creates no banner until a result comes back, while outside
 * it the banner loads at once. setUp clears static state (cached packs, the SecurityUtils
 * initialized flag, tracker events) so that each test starts fresh. tearDown restores the locale,
 * because the tests change it for the whole JVM.
 */
package app.ui;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.*;
import android.view.Menu;
import android.widget.PopupMenu;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;

import app.ads.ConsentSettings;
import app.ads.SecurityUtils;

import com.google.ads.consent.ConsentInformation;
import com.ixdator.android.plslibrary.PLsConsentActivity;
import com.ixdator.android.stickers.*;

import java.lang.reflect.Field;
import java.util.Locale;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.ShadowLooper;

import analytics.AnalyticsProvider;

@RunWith(RobolectricTestRunner.class)
public class ConsentUpdateListenerTest {
    /**
     * Captured when the test instance is created, before any test changes the default, so that
     * tearDown can put it back.
     */
    private final Locale locale = Locale.getDefault();
    private SharedPreferences prefs;

    @Before
    public void setUp() {
        // These statics outlive a single test in the same JVM, so leftovers from an earlier test
        // could change what the list loads or initializes.
        StickerContentProvider.cachedStickerPacks = null;
        SecurityUtils.initialized = false;
        ConsentSettings.initialize(RuntimeEnvironment.getApplication());
        AnalyticsProvider.getInstance().tracker.events.clear();
        AnalyticsProvider.getInstance().tracker.collectionEnabled = true;
        prefs = RuntimeEnvironment.getApplication().getSharedPreferences("consent", Context.MODE_PRIVATE);
    }

    @After
    public void tearDown() {
        Locale.setDefault(locale);
    }

    private static StickerPackListActivity openList() {
        StickerPackListActivity list = Robolectric.buildActivity(StickerPackListActivity.class).setup().get();
        // Runs the tasks posted during setup, such as the consent update callback, before the
        // caller asserts on them.
        ShadowLooper.idleMainLooper();
        return list;
    }

    private static NativeAdBanner banner(StickerPackListActivity list) throws Exception {
        // adView is private, so reflection reads it; null means the list has not built a banner
        // yet.
        Field field = StickerPackListActivity.class.getDeclaredField("adView");
        field.setAccessible(true);
        return (NativeAdBanner) field.get(list);
    }

    private static Menu menu(StickerPackListActivity list) {
        // The PopupMenu only supplies a Menu instance. Calling create and then prepare follows the
        // framework order, so visibility set while preparing is what the test sees.
        Menu menu = new PopupMenu(list, null).getMenu();
        list.onCreateOptionsMenu(menu);
        list.onPrepareOptionsMenu(menu);
        return menu;
    }

    private static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        // Idling 300 ms lets a pane change finish before the next click reaches the view.
        ShadowLooper.idleMainLooper(300, java.util.concurrent.TimeUnit.MILLISECONDS);
    }

    @Test
    public void inTheEeaTheListAsksAndTheNonPersonalizedChoiceReachesTheAdRequest() throws Exception {
        Locale.setDefault(Locale.GERMANY);
        StickerPackListActivity list = openList();
        assertEquals("Restricted", prefs.getString("region_status", null));
        // Locale.GERMANY gives the region status "Restricted", so the list starts the consent
        // screen for a result.
        Intent asked = shadowOf(list).getNextStartedActivityForResult().intent;
        assertEquals(PLsConsentActivity.class.getName(), asked.getComponent().getClassName());
        assertNull(banner(list));

        PLsConsentActivity consent = Robolectric.buildActivity(PLsConsentActivity.class, asked).setup().get();
        // The non-personalized path takes three screens: pick the ad type, agree, then deny
        // analytics. The last step stores "Restricted" for both statuses and turns collection off.
        click(consent, R.id.adTypeSelectNonPersonalizedAdButton);
        click(consent, R.id.npaAgreeButton);
        click(consent, R.id.analyticsDenyButton);
        assertTrue(consent.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(consent).getResultCode());
        assertEquals("Restricted", prefs.getString("admob_status", null));
        assertEquals("Restricted", prefs.getString("analytics_status", null));
        assertFalse(AnalyticsProvider.getInstance().tracker.collectionEnabled);

        // Delivering RESULT_OK back to the list is what makes it load the banner, which was still
        // null before this call.
        shadowOf(list).receiveResult(asked, Activity.RESULT_OK, null);
        assertTrue(banner(list).lastLoadTime > 0);
        // After the non-personalized choice, the extras of the ad request carry npa set to "1".
        assertEquals("1", SecurityUtils.buildConsentConfig().getExtras().getString("npa"));

        // in the EEA the menu item opens the screen again
        assertTrue(menu(list).findItem(R.id.menu_consent).isVisible());
        shadowOf(list).clickMenuItem(R.id.menu_consent);
        Intent again = shadowOf(list).getNextStartedActivityForResult().intent;
        assertEquals(PLsConsentActivity.class.getName(), again.getComponent().getClassName());
    }

    @Test
    public void outsideTheEeaNothingIsAskedAndTheAdLoads() throws Exception {
        Locale.setDefault(Locale.US);
        StickerPackListActivity list = openList();
        assertEquals("Allowed", prefs.getString("region_status", null));
        // Null here means the consent screen was never launched.
        assertNull(shadowOf(list).getNextStartedActivityForResult());
        assertTrue(banner(list).lastLoadTime > 0);
        assertFalse(menu(list).findItem(R.id.menu_consent).isVisible());
    }

    @Test
    public void aFailedUpdateDecidesOnTheStoredRegionAndStoresNone() {
        Locale.setDefault(Locale.US);
        StickerPackListActivity list = openList();
        // The empty callback is enough, because the listener only needs something it can launch.
        ActivityResultLauncher<Intent> launcher = list.getActivityResultRegistry()
                .register("test", new ActivityResultContracts.StartActivityForResult(), result -> { });
        // A one-element array lets the lambda count how often the done callback runs.
        int[] done = new int[1];
        ConsentUpdateListener listener = new ConsentUpdateListener(ConsentInformation.getInstance(list), list, launcher,
                () -> { done[0]++; return kotlin.Unit.INSTANCE; });

        // openList stored "Allowed", so the failure decides from that value: done runs once and no
        // consent screen starts.
        listener.onFailedToUpdateConsentInfo("offline");
        assertEquals(1, done[0]);
        assertNull(shadowOf(list).getNextStartedActivityForResult());

        // With no stored region, the failure launches the consent screen instead of calling done,
        // so the count stays at 1 and nothing is written for the region.
        prefs.edit().remove("region_status").commit();
        listener.onFailedToUpdateConsentInfo("offline");
        assertEquals(1, done[0]);
        assertNotNull(shadowOf(list).getNextStartedActivityForResult());
        assertFalse(prefs.contains("region_status"));
    }
}
