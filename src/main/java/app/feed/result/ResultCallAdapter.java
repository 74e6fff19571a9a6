/*
 * Adapts a Retrofit call by executing it synchronously on the calling thread and turning the
 * response into a Result through Result.Companion.fromResponse.
 */
package app.feed.result;

import java.io.IOException;
import java.lang.reflect.Type;

import retrofit2.Call;
import retrofit2.CallAdapter;
import retrofit2.Response;

public final class ResultCallAdapter<R> implements CallAdapter<R, Object> {
    /**
     * Retrofit reads this through responseType() to choose the body converter for the call.
     */
    public final Type responseType;

    @Override
    public Object adapt(Call<R> call) {
        Result result;
        try {
            // Only IOException becomes an ErrorResult; other exceptions from call.execute() or
            // fromResponse reach the caller.
            Response<R> response = call.execute();
            result = Result.Companion.fromResponse(response);
        } catch (IOException e) {
            result = Result.Companion.fromError(e);
        }
        return result;
    }

    public ResultCallAdapter(Type responseType) {
        this.responseType = responseType;
    }

    @Override
    public Type responseType() {
        return responseType;
    }
}
