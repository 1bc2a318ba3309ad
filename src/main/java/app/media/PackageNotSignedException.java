package app.media;

/**
 * The package has no signed entry.
 */
public class PackageNotSignedException extends Exception {
    public PackageNotSignedException(String message) {
        super(message);
    }
}
