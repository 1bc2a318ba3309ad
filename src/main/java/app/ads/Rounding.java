package app.ads;

public final class Rounding {
    private Rounding() {
    }

    /**
     * To the nearest whole number, halves up.
     */
    public static int round(float value) {
        return Math.round(value);
    }
}
