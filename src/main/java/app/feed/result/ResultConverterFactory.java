package app.feed.result;

import h.s.b.f_2;

import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

import k.i0;

import m.b0;

/**
 * Wraps the next body converter so that empty response bodies convert to null.
 */
public final class ResultConverterFactory extends m.h_2.a {
    public static final Companion Companion = new Companion(null);

    public ResultConverterFactory(f_2 marker) {}

    @Override
    public m.h_2<i0, ?> b(Type type, Annotation[] annotations, b0 retrofit) {
        // This factory never declines. Every body type gets the delegate wrapped in a
        // NullBodyConverter.
        m.h_2 delegate = retrofit.d(this, type, annotations);
        return new NullBodyConverter(delegate);
    }

    public static final class Companion {
        public Companion(f_2 marker) {}
    }
}
