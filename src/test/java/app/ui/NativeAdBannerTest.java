/*
 * Tests the NativeAdBanner of StickerPackEditActivity. Load requests are throttled: each request
 * is counted as a "request_pa" tracker event and sets lastLoadTime, and a resume within 20 s sends
 * none. Destroying the screen empties the frame and drops it. The file also tests how back press
 * treats the exit ad. setUp stores the region "Allowed" so the banner loads without asking for
 * consent, and it seeds one cached pack so that index 0 opens a real pack.
 */
package app.ui;

import static org.junit.Assert.*;

import android.content.*;
import android.view.View;
import android.widget.FrameLayout;

import app.ads.ConsentSettings;

import com.ixdator.android.stickers.*;

import java.util.*;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.android.controller.ActivityController;

import analytics.AnalyticsProvider;

@RunWith(RobolectricTestRunner.class)
public class NativeAdBannerTest {
    @Before
    public void setUp() {
        Context app = RuntimeEnvironment.getApplication();
        ConsentSettings.initialize(app);
        app.getSharedPreferences("consent", Context.MODE_PRIVATE).edit().putString("region_status", "Allowed").commit();
        // openEdit passes index 0, which selects this single cached pack.
        StickerContentProvider.cachedStickerPacks = new ArrayList<>(Collections.singletonList(
                new StickerPack("1", "Pack", "Me", "t.png", "a@b.c", "https://w", "https://p", "https://l")));
        AnalyticsProvider.getInstance().tracker.events.clear();
        AnalyticsProvider.getInstance().tracker.collectionEnabled = true;
    }

    private static int requests() {
        // Each "request_pa" event in the tracker list stands for one load request.
        return Collections.frequency(AnalyticsProvider.getInstance().tracker.events, "request_pa");
    }

    private static ActivityController<StickerPackEditActivity> openEdit() {
        return Robolectric.buildActivity(StickerPackEditActivity.class, new Intent(RuntimeEnvironment.getApplication(),
                StickerPackEditActivity.class).putExtra("sticker_pack_list_index", 0)).setup();
    }

    @Test
    public void theEditScreensBannerAsksAtMostOnceIn20SecondsAndReleaseEmptiesTheFrame() {
        ActivityController<StickerPackEditActivity> controller = openEdit();
        NativeAdBanner banner = controller.get().nativeAdBanner;
        long first = banner.lastLoadTime;
        int asked = requests();
        assertTrue(first > 0);

        // A resume soon after the first load sends no new request and leaves lastLoadTime
        // unchanged.
        controller.pause().resume();
        assertEquals(asked, requests());
        assertEquals(first, banner.lastLoadTime);

        // the app reads the wall clock: move the last try 20 s back instead of waiting
        banner.lastLoadTime -= 20000;
        // With the last attempt 20000 ms in the past, the same resume sends exactly one more
        // request.
        controller.pause().resume();
        assertEquals(asked + 1, requests());
        assertTrue(banner.lastLoadTime >= first);

        FrameLayout frame = banner.container;
        // The extra child makes the later count of 0 prove that release emptied the frame, not
        // that it was empty to begin with.
        frame.addView(new View(controller.get()));
        controller.pause().stop().destroy();
        assertEquals(0, frame.getChildCount());
        assertNull(banner.container);
    }

    /** The exit ad (AdHolder, exitWithAd, AdEventCallbacks). */
    @Test
    public void leavingTheEditScreenFinishesAtOnceOrWhenAShownAdIsDismissed() {
        // A new screen each time, so that the second case starts with a fresh ad holder.
        StickerPackEditActivity edit = openEdit().get();
        assertNull(edit.adHolder.ad);
        // With no loaded ad, back finishes the screen at once.
        edit.onBackPressed();
        assertTrue(edit.isFinishing());

        edit = openEdit().get();
        edit.adHolder.ad = new openad.OpenAd(); // a loaded ad, which the stand-in never delivers
        edit.onBackPressed();
        // Back takes the ad out of the holder, and the screen ends up finishing.
        assertNull(edit.adHolder.ad);
        assertTrue(edit.isFinishing());
    }
}
