/*
 * Failed Result carrying the Throwable that caused the failure.
 */
package app.feed.result;

public final class ErrorResult extends Result {
    public final Throwable error;

    public ErrorResult(Throwable error) {
        super(null);
        this.error = error;
    }
}
