/*
 * Puts NullBodyConverter in front of Retrofit's body converters. Because it looks only at
 * factories registered after itself, it has to be registered ahead of the converter that does the
 * real parsing.
 */
package app.feed.result;

import kotlin.jvm.internal.DefaultConstructorMarker;

import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

import okhttp3.ResponseBody;

import retrofit2.Converter;
import retrofit2.Retrofit;

/**
 * Wraps the next body converter so that empty response bodies convert to null.
 */
public final class ResultConverterFactory extends Converter.Factory {
    public static final Companion Companion = new Companion(null);

    public ResultConverterFactory(DefaultConstructorMarker marker) {}

    @Override
    public Converter<ResponseBody, ?> responseBodyConverter(Type type, Annotation[] annotations, Retrofit retrofit) {
        // Retrofit throws here if no later factory can handle the type.
        Converter<ResponseBody, ?> delegate = retrofit.nextResponseBodyConverter(this, type, annotations);
        return new NullBodyConverter(delegate);
    }

    public static final class Companion {
        public Companion(DefaultConstructorMarker marker) {}
    }
}
