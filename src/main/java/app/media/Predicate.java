package app.media;

/**
 * A test on one element.
 */
public interface Predicate {
    boolean test(Object value);
}
