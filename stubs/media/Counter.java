/*
 * Stand-in for a Google Mobile Ads internal counter, started at the given value.
 */
package media;

public final class Counter {
    public int value;

    public Counter(int value) {
        this.value = value;
    }
}
