package app.feed.result;

import kotlin.jvm.internal.DefaultConstructorMarker;

import java.io.IOException;
import java.net.HttpURLConnection;

import okhttp3.ResponseBody;

import retrofit2.Response;

/**
 * Simple wrapper to handle requests that produces a value of type T, or fail.
 */
public abstract class Result<T> {
    public static final Companion Companion = new Companion(null);

    public Result(DefaultConstructorMarker marker) {}

    public Result() {}

    /** Companion.fromResponse, callable as Result.fromResponse (Kotlin callers). */
    public static <T> Result<T> fromResponse(Response<T> response) throws IOException {
        return Companion.fromResponse(response);
    }

    /** Companion.fromError, callable as Result.fromError (Kotlin callers). */
    @SuppressWarnings("unchecked")
    public static <T> Result<T> fromError(Throwable error) {
        return Companion.fromError(error);
    }

    public static final class Companion {
        public Companion(DefaultConstructorMarker marker) {}

        public final <T> Result<T> fromResponse(Response<T> response) throws IOException {
            Result result;
            if (response.isSuccessful()) {
                T body = response.body();
                // A 204 status yields EmptyResult even when a body was parsed.
                result = body != null && response.code() != HttpURLConnection.HTTP_NO_CONTENT
                        ? new SuccessResult<>(body)
                        : EmptyResult.INSTANCE;
            } else {
                ResponseBody errorBody = response.errorBody();
                // The message falls back from the error body text, to response.message(), to "unknown
                // error".
                String message = errorBody != null ? errorBody.string() : null;
                // An empty error body string counts as missing.
                if (message == null || message.length() == 0) {
                    message = response.message();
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
