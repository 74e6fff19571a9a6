package app.feed.result;

import java.io.IOException;
import java.lang.reflect.Type;

import m.a0;

public final class ResultCallAdapter<R> implements m.e_2 {
    public final Type responseType;

    @Override
    public Object b(m.d_2 call) {
        Result result;
        try {
            // Only IOException becomes an ErrorResult; other exceptions from call.d() or
            // fromResponse reach the caller.
            a0 response = call.d();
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
    public Type a() {
        return responseType;
    }
}
