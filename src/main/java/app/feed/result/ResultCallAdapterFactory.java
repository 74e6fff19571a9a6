/*
 * Registers ResultCallAdapter for service methods whose return type is Result of a parameterized
 * type. Retrofit asks the other registered factories whenever get returns null.
 */
package app.feed.result;

import kotlin.jvm.internal.DefaultConstructorMarker;

import java.lang.annotation.Annotation;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

import retrofit2.Retrofit;
import retrofit2.CallAdapter;

public final class ResultCallAdapterFactory extends CallAdapter.Factory {
    public static final Companion Companion = new Companion(null);

    public ResultCallAdapterFactory(DefaultConstructorMarker marker) {}

    @Override
    public CallAdapter<?, ?> get(Type returnType, Annotation[] annotations, Retrofit retrofit) {
        // Returns null for any return type unless getRawType(returnType) is Result.
        if (getRawType(returnType) != Result.class) {
            return null;
        }
        // returnType is cast to ParameterizedType, so Result must carry a type argument. Index 0
        // is that argument, for example List<Article> in Result<List<Article>>.
        Type resourceType = getParameterUpperBound(0, (ParameterizedType) returnType);
        ParameterizedType parameterizedResourceType =
                resourceType instanceof ParameterizedType ? (ParameterizedType) resourceType : null;
        // A plain type argument such as Result<String> is rejected here with
        // IllegalArgumentException, while Result<List<String>> passes.
        if (parameterizedResourceType == null) {
            throw new IllegalArgumentException("resource must be parameterized");
        }
        // The adapter reports the full resource type, for example List<String>, as the type the
        // converter must produce.
        return new ResultCallAdapter<>(resourceType);
    }

    public static final class Companion {
        public Companion(DefaultConstructorMarker marker) {}
    }
}
