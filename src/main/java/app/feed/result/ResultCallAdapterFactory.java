package app.feed.result;

import h.s.b.f_2;

import java.lang.annotation.Annotation;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

import m.b0;
import m.f0;

public final class ResultCallAdapterFactory extends m.e_2.a {
    public static final Companion Companion = new Companion(null);

    public ResultCallAdapterFactory(f_2 marker) {}

    @Override
    public m.e_2<?, ?> a(Type returnType, Annotation[] annotations, b0 retrofit) {
        // Returns null for any return type unless f0.f(returnType) is Result.
        if (f0.f(returnType) != Result.class) {
            return null;
        }
        // This cast throws ClassCastException when Result is used without a type argument.
        Type resourceType = f0.e(0, (ParameterizedType) returnType);
        ParameterizedType parameterizedResourceType =
                resourceType instanceof ParameterizedType ? (ParameterizedType) resourceType : null;
        // The inner type must itself be generic, so Result<List<X>> passes and Result<X> throws.
        if (parameterizedResourceType == null) {
            throw new IllegalArgumentException("resource must be parameterized");
        }
        return new ResultCallAdapter<>(f0.e(0, parameterizedResourceType));
    }

    public static final class Companion {
        public Companion(f_2 marker) {}
    }
}
