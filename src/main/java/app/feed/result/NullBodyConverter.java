package app.feed.result;

import k.i0;

/**
 * Converts an empty response body to null and hands any other body to the delegate.
 */
public final class NullBodyConverter implements m.h_2 {
    public final m.h_2 delegate;

    @Override
    public final Object a(Object value) {
        i0 body = (i0) value;
        // Only body.d() == 0 returns null; any other value, including negatives, reaches the
        // delegate.
        return body.d() == 0L ? null : delegate.a(body);
    }

    public NullBodyConverter(m.h_2 delegate) {
        this.delegate = delegate;
    }
}
