package app.feed.result;

import java.io.IOException;

import okhttp3.ResponseBody;
import retrofit2.Converter;

/**
 * Converts an empty response body to null and hands any other body to the delegate.
 */
public final class NullBodyConverter implements Converter<ResponseBody, Object> {
    public final Converter<ResponseBody, ?> delegate;

    @Override
    public final Object convert(ResponseBody body) throws IOException {
        // Only body.contentLength() == 0 returns null; any other value, including negatives, reaches the
        // delegate.
        return body.contentLength() == 0L ? null : delegate.convert(body);
    }

    public NullBodyConverter(Converter<ResponseBody, ?> delegate) {
        this.delegate = delegate;
    }
}
