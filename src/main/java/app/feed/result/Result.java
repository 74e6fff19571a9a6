package app.feed.result;

import h.s.b.f_2;

import java.io.IOException;
import java.net.HttpURLConnection;

import k.i0;

import m.a0;

/**
 * Simple wrapper to handle requests that produces a value of type T, or fail.
 */
public abstract class Result<T> {
    public static final Companion Companion = new Companion(null);

    public Result(f_2 marker) {}

    public Result() {}

    public static final class Companion {
        public Companion(f_2 marker) {}

        public final <T> Result<T> fromResponse(a0<T> response) throws IOException {
            Result result;
            if (response.a()) {
                T body = response.b;
                // A 204 status yields EmptyResult even when a body was parsed.
                result = body != null && response.a.o != HttpURLConnection.HTTP_NO_CONTENT
                        ? new SuccessResult<>(body)
                        : EmptyResult.INSTANCE;
            } else {
                i0 errorBody = response.c;
                // The message falls back from the error body text, to response.a.p, to "unknown
                // error".
                String message = errorBody != null ? errorBody.q() : null;
                // An empty error body string counts as missing.
                if (message == null || message.length() == 0) {
                    message = response.a.p;
                }
                result = new ErrorResult(new Throwable(message == null ? "unknown error" : message));
            }
            return result;
        }

        public Companion() {}

        public final ErrorResult fromError(Throwable error) {
            return new ErrorResult(error);
        }
    }
}
