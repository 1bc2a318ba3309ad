package errors;

/**
 * Thrown when a value matches none of the branches written for it.
 */
public class UnmatchedBranchException extends RuntimeException {
    public UnmatchedBranchException() {
        super();
    }
}
