package app.feed.result;

/**
 * Used in place of Result<Unit> or Result<Void> when the response body is empty.
 */
public final class EmptyResult extends Result {
    /**
     * A single shared instance, so it can be matched with == or instanceof.
     */
    public static final EmptyResult INSTANCE = new EmptyResult();

    public EmptyResult() {
        super(null);
    }
}
