package app.media;

import java.util.List;

/**
 * Matches when every given predicate matches; a null entry sets no condition.
 */
public final class CombinedPredicate implements Predicate {
    public final List<Predicate> predicates;

    public CombinedPredicate(List<Predicate> predicates) {
        this.predicates = predicates;
    }

    @Override
    public boolean test(Object value) {
        for (Predicate predicate : predicates) {
            if (predicate != null && !predicate.test(value)) {
                return false;
            }
        }
        return true;
    }
}
