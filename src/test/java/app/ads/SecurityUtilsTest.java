/*
 * Exercises SecurityUtils: the ad request consent config built from stored statuses, and the
 * analytics events it logs. It also covers signed fixed-point and unsigned readers, the seek table
 * reader, and the slot, predicate and list helpers. Finally it tests the APK signature check
 * against packages made with keytool and JarSigner.
 */
package app.ads;

import static org.junit.Assert.*;

import app.media.ByteReader;
import app.media.Predicate;

import consent.AdConsentConfig;

import extractor.SeekTable;

import java.io.*;
import java.nio.ByteBuffer;
import java.nio.file.Files;
import java.security.*;
import java.security.cert.CertificateFactory;
import java.util.*;
import java.util.concurrent.atomic.AtomicReference;
import java.util.zip.*;

import jdk.security.jarsigner.JarSigner;

import org.junit.*;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.*;

import analytics.AnalyticsProvider;

@RunWith(RobolectricTestRunner.class)
public class SecurityUtilsTest {
    @Rule
    public TemporaryFolder temp = new TemporaryFolder();

    @Before
    public void setUp() {
        ConsentSettings.initialize(RuntimeEnvironment.getApplication());
        // Each test starts with an empty event list and collection turned on, so the events
        // asserted are only those this test causes.
        AnalyticsProvider.getInstance().tracker.events.clear();
        AnalyticsProvider.getInstance().tracker.collectionEnabled = true;
    }

    /**
     * Packs int literals as bytes so values above 127 can be written plainly; flip makes the
     * buffer readable from its start.
     */
    private static ByteBuffer bytes(int... values) {
        ByteBuffer buffer = ByteBuffer.allocate(values.length);
        for (int value : values) {
            buffer.put((byte) value);
        }
        buffer.flip();
        return buffer;
    }

    @Test
    public void theRequestConfigFollowsTheStoredAdStatus() {
        android.content.SharedPreferences prefs = RuntimeEnvironment.getApplication().getSharedPreferences("consent", 0);
        prefs.edit().putString("region_status", "Restricted").commit();
        // A Restricted region with no ad choice yet gives no config, logged as request_none. An
        // Allowed choice gives personalized ads without extras, and Restricted adds only npa=1. An
        // Allowed region overrides the stored Restricted choice.
        assertNull(SecurityUtils.buildConsentConfig());
        prefs.edit().putString("admob_status", "Allowed").commit();
        assertNull(SecurityUtils.buildConsentConfig().getExtras());
        prefs.edit().putString("admob_status", "Restricted").commit();
        AdConsentConfig npa = SecurityUtils.buildConsentConfig();
        assertEquals("1", npa.getExtras().getString("npa"));
        assertEquals(1, npa.getExtras().size());
        prefs.edit().putString("region_status", "Allowed").commit();
        assertNull(SecurityUtils.buildConsentConfig().getExtras());
        assertEquals(Arrays.asList("request_none", "request_pa", "request_npa", "request_pa"), AnalyticsProvider.getInstance().tracker.events);
    }

    @Test
    public void fixedPointReadersAreSigned() {
        // Four 32-bit values. In 2.30 format, 0x40000000 / 2^30 = 1.0 and 0xC0000000 = -2^30 gives
        // -1.0. In 16.16 format, 0x00018000 / 65536 = 1.5 and 0xFFFF8000 = -32768 gives -0.5.
        ByteBuffer buffer = bytes(0x40, 0, 0, 0, 0xC0, 0, 0, 0, 0, 1, 0x80, 0, 0xFF, 0xFF, 0x80, 0);
        assertEquals(1.0, SecurityUtils.readFixed2Dot30(buffer), 0);
        assertEquals(-1.0, SecurityUtils.readFixed2Dot30(buffer), 0);
        assertEquals(1.5, SecurityUtils.readFixed16Dot16(buffer), 0);
        assertEquals(-0.5, SecurityUtils.readFixed16Dot16(buffer), 0);
    }

    @Test
    public void unsignedReadersWidenAndRefuseTooLargeLongs() {
        // 0xFFFFFFFF widens to 4294967295 instead of -1, and 0x00000001FFFFFFFE fits a long.
        // 0x8000000000000000 is above Long.MAX_VALUE and must be refused.
        ByteBuffer buffer = bytes(0xFF, 0xFF, 0xFF, 0xFF, 0, 0, 0, 1, 0xFF, 0xFF, 0xFF, 0xFE, 0x80, 0, 0, 0, 0, 0, 0, 0);
        assertEquals(4294967295L, SecurityUtils.readUnsignedInt(buffer));
        assertEquals(0x1FFFFFFFEL, SecurityUtils.readUnsignedLong(buffer));
        try {
            SecurityUtils.readUnsignedLong(buffer);
            fail();
        } catch (RuntimeException expected) {
        }
    }

    /**
     * A one-byte tag and the declared body length as an int, then entries of position, length and
     * a zero short, 18 bytes each; a position of -1 is written alone, in 8 bytes, as the end
     * marker. One spare byte follows the declared end.
     */
    private static byte[] seekTable(int declared, long... entries) {
        ByteBuffer buffer = ByteBuffer.allocate(5 + declared + 1);
        buffer.put((byte) 9).putInt(declared);
        for (int i = 0; i < entries.length; i += 2) {
            buffer.putLong(entries[i]);
            if (entries[i] != -1) {
                buffer.putLong(entries[i + 1]).putShort((short) 0);
            }
        }
        return buffer.array();
    }

    @Test
    public void seekTableReadsEntriesUpToAnEndMarkerAndSkipsToTheDeclaredEnd() {
        ByteReader reader = new ByteReader(seekTable(40, 100, 7, 200, 9));
        SeekTable table = SecurityUtils.readSeekTable(reader);
        assertArrayEquals(new long[]{100, 200}, table.fpos);
        assertArrayEquals(new long[]{7, 9}, table.vlens);
        // Two entries fill 36 of the 40 declared bytes, yet the reader still ends at 1 + 4 + 40 =
        // 45.
        assertEquals(45, reader.position);

        // Here one entry and the 8-byte marker use 26 of 54 bytes; entries stop at the marker and
        // the position is 5 + 54 = 59.
        reader = new ByteReader(seekTable(54, 5, 3, -1, 0));
        table = SecurityUtils.readSeekTable(reader);
        assertArrayEquals(new long[]{5}, table.fpos);
        assertArrayEquals(new long[]{3}, table.vlens);
        assertEquals(59, reader.position);
    }

    @Test
    public void slotAndListHelpers() {
        AtomicReference<Object> slot = new AtomicReference<>();
        // The first value fills the empty slot and is kept; a second attempt fails.
        assertTrue(SecurityUtils.inCallbacks(slot, "a"));
        assertFalse(SecurityUtils.inCallbacks(slot, "b"));
        assertEquals("a", slot.get());

        Predicate even = value -> (Integer) value % 2 == 0;
        Predicate big = value -> (Integer) value > 4;
        Predicate both = SecurityUtils.combine(even, big);
        assertTrue(both.test(6));
        assertFalse(both.test(4));
        assertTrue(SecurityUtils.combine(even, null).test(4));

        List<Object> list = new ArrayList<>(Arrays.asList(0, 1, 2, 3, 4, 5, 6, 7, 8));
        SecurityUtils.removeMatching(list, even, 1, 3);
        // 0 stays, while 1 and every even number from 2 on are removed.
        assertEquals(Arrays.asList(0, 3, 5, 7), list);
    }

    /** A key made by the JDK's keytool. */
    private KeyStore.PrivateKeyEntry key(String alias) throws Exception {
        // Every call uses the same PKCS12 file, so later aliases are added beside earlier ones.
        File store = new File(temp.getRoot(), "keys.p12");
        String keytool = System.getProperty("java.home") + File.separator + "bin" + File.separator + "keytool";
        Process process = new ProcessBuilder(keytool, "-genkeypair", "-alias", alias, "-keyalg", "EC", "-dname", "CN=" + alias,
                "-validity", "2", "-storetype", "PKCS12", "-keystore", store.getPath(), "-storepass", "secret", "-keypass", "secret")
                .redirectErrorStream(true).start();
        // The output is drained so keytool cannot block on a full pipe before waitFor.
        process.getInputStream().readAllBytes();
        assertEquals(0, process.waitFor());
        KeyStore keyStore = KeyStore.getInstance("PKCS12");
        keyStore.load(Files.newInputStream(store.toPath()), "secret".toCharArray());
        return (KeyStore.PrivateKeyEntry) keyStore.getEntry(alias, new KeyStore.PasswordProtection("secret".toCharArray()));
    }

    private File sign(File in, String name, KeyStore.PrivateKeyEntry key) throws Exception {
        File out = new File(temp.getRoot(), name);
        // The signer name, A or B, names the signature files in META-INF, so signing a signed jar
        // again adds a second signer instead of replacing the first.
        JarSigner signer = new JarSigner.Builder((PrivateKey) key.getPrivateKey(),
                CertificateFactory.getInstance("X.509").generateCertPath(Arrays.asList(key.getCertificateChain())))
                .digestAlgorithm("SHA-256").signerName(name.substring(0, 1).toUpperCase()).build();
        try (ZipFile zip = new ZipFile(in); OutputStream stream = new FileOutputStream(out)) {
            signer.sign(zip, stream);
        }
        return out;
    }

    @Test
    public void onlyOneSignerWithTheAppsKeyIsValid() throws Exception {
        File apk = temp.newFile("app.apk");
        try (ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(apk))) {
            zip.putNextEntry(new ZipEntry("classes.dex"));
            zip.write(new byte[]{1, 2, 3});
        }
        try {
            // A plain zip without signature data must be rejected as not signed.
            SecurityUtils.sharedInstance.hasValidSignature(apk);
            fail();
        } catch (GeneralSecurityException expected) {
            assertEquals("Package is not signed", expected.getMessage());
        }
        File signed = sign(apk, "a.apk", key("a"));
        // There is one signer, but with a freshly made key rather than the app's, so the signature
        // is not valid.
        assertFalse(SecurityUtils.sharedInstance.hasValidSignature(signed));
        try {
            SecurityUtils.sharedInstance.hasValidSignature(sign(signed, "b.apk", key("b")));
            fail();
        } catch (GeneralSecurityException expected) {
            assertEquals("APK has more than one signature.", expected.getMessage());
        }
    }
}
