package enums;

/**
 * The 0-based ordinal of a 1-based status code.
 */
public final class Ordinals {
    private Ordinals() {
    }

    public static int ordinal(int status) {
        return status - 1;
    }
}
