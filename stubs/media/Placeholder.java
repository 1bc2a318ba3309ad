/*
 * Stand-in for a Google Mobile Ads internal placeholder value.
 */
package media;

public final class Placeholder {
    public final int value;

    public Placeholder(int value) {
        this.value = value;
    }
}
