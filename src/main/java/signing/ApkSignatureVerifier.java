/*
 * Collects the signer certificate chains of a JAR-signed APK. It opens the APK with verification
 * on and drains every entry outside META-INF so that its digest is checked. Each entry's signer
 * chains are then compared with those of the first signed entry. It throws
 * PackageNotSignedException when no entry is signed, and SecurityException when signers differ
 * between entries or when an entry has none.
 */
package signing;

import java.io.IOException;
import java.io.InputStream;
import java.security.CodeSigner;
import java.security.cert.Certificate;
import java.security.cert.X509Certificate;
import java.util.Arrays;
import java.util.Enumeration;
import java.util.List;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;

import app.media.PackageNotSignedException;

/**
 * Reads the signer certificates of a v1 (JAR) signed APK.
 */
public final class ApkSignatureVerifier {
    private ApkSignatureVerifier() {
    }

    /**
     * One certificate chain per signer, the signer's own certificate first. Every entry outside
     * META-INF is read fully, which makes JarFile check its digest (a mismatch throws
     * SecurityException); all of them must carry the same signers.
     */
    public static X509Certificate[][] getCertificates(String path) throws IOException, PackageNotSignedException {
        // The true flag turns verification on; without it getCodeSigners would stay null for every
        // entry.
        try (JarFile jar = new JarFile(path, true)) {
            byte[] buffer = new byte[8192];
            X509Certificate[][] certificates = null;
            String unsignedEntry = null;
            for (Enumeration<JarEntry> entries = jar.entries(); entries.hasMoreElements(); ) {
                JarEntry entry = entries.nextElement();
                // Signature files under META-INF carry no signers of their own, so they would
                // otherwise read as unsigned entries.
                if (entry.isDirectory() || entry.getName().startsWith("META-INF/")) {
                    continue;
                }
                // The bytes are thrown away; reading to the end is what lets JarFile verify the
                // entry and fill in its signers.
                try (InputStream in = jar.getInputStream(entry)) {
                    while (in.read(buffer) != -1) {
                    }
                }
                X509Certificate[][] entryCertificates = toCertificates(entry.getCodeSigners());
                if (entryCertificates == null) {
                    // The unsigned entry is only remembered here, so an APK with no signed entry
                    // at all reports not signed rather than a missing certificate.
                    unsignedEntry = entry.getName();
                } else if (certificates == null) {
                    certificates = entryCertificates;
                } else if (!Arrays.deepEquals(certificates, entryCertificates)) {
                    throw new SecurityException("Inconsistent certificates at " + entry.getName());
                }
            }
            if (certificates == null) {
                throw new PackageNotSignedException("No signed entry in " + path);
            }
            if (unsignedEntry != null) {
                throw new SecurityException("No certificates at " + unsignedEntry);
            }
            return certificates;
        }
    }

    private static X509Certificate[][] toCertificates(CodeSigner[] signers) {
        // Null marks an unsigned entry.
        if (signers == null || signers.length == 0) {
            return null;
        }
        X509Certificate[][] certificates = new X509Certificate[signers.length][];
        for (int i = 0; i < signers.length; i++) {
            List<? extends Certificate> chain = signers[i].getSignerCertPath().getCertificates();
            certificates[i] = chain.toArray(new X509Certificate[0]);
        }
        return certificates;
    }
}
