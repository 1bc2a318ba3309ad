/*
 * Checks that WhitelistCheck.isWhitelisted counts a pack as added only when each installed
 * WhatsApp variant has a responding whitelist provider that lists it. The test builds its setup
 * step by step, registering providers and installing packages through
 * AddStickerPackActivityTest.install, and asserts after each step.
 */
package whitelist;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import app.sticker.ui.AddStickerPackActivityTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import whatsapp.WhatsAppStandIn;

@RunWith(RobolectricTestRunner.class)
public class WhitelistCheckTest {
    @Test
    public void packCountsAsAddedOnlyWhenEveryInstalledWhatsAppHasIt() {
        Context context = RuntimeEnvironment.getApplication();
        WhatsAppStandIn.addedPacks.clear();
        // An entry is the authority, "/" and the pack id, so only pack 1 is listed.
        WhatsAppStandIn.addedPacks.add(ads.UriRegistrar.AUTHORITY + "/1");
        Robolectric.setupContentProvider(WhatsAppStandIn.WhitelistProvider.class, "com.whatsapp.provider.sticker_whitelist_check");
        // a provider alone, without the installed app, is not asked
        assertFalse(WhitelistCheck.isWhitelisted(context, "1"));

        AddStickerPackActivityTest.install("com.whatsapp", true);
        // Once the app is installed, its provider is asked: pack 1 is found and pack 2 is not.
        assertTrue(WhitelistCheck.isWhitelisted(context, "1"));
        assertFalse(WhitelistCheck.isWhitelisted(context, "2"));

        // Business installed but its provider does not answer: not added
        AddStickerPackActivityTest.install("com.whatsapp.w4b", true);
        // One installed variant without an answer is enough to make pack 1 count as not added.
        assertFalse(WhitelistCheck.isWhitelisted(context, "1"));

        Robolectric.setupContentProvider(WhatsAppStandIn.WhitelistProvider.class, "com.whatsapp.w4b.provider.sticker_whitelist_check");
        assertTrue(WhitelistCheck.isWhitelisted(context, "1"));
        assertFalse(WhitelistCheck.isWhitelisted(context, "2"));
    }
}
