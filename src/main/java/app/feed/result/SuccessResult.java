/*
 * Successful Result holding the parsed response body as value.
 */
package app.feed.result;

public final class SuccessResult<T> extends Result<T> {
    public final T value;

    public SuccessResult(T value) {
        super(null);
        this.value = value;
    }
}
