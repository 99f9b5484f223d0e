/*
 * Both factory methods look up the adapter for the requested type, passing TypeToken.get(type) to
 * the held instance's e method. Each then wraps that adapter, together with the instance, in a new
 * converter: a builds a GsonResponseConverter and b an AdViewWrapper. b ignores its annotations
 * and third argument.
 */
package app.network.gson;

import R8.C_2;

import T4.j_2;

import com.google.gson.reflect.TypeToken;

import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

import z9.B_2;
import z9.g_2;

/**
 * Converter factory whose converters use the type adapters of the given
 * Gson instance.
 */
public final class GsonTypeAdapterFactory extends g_2.a_2 {

    public final j_2 gson;

    public GsonTypeAdapterFactory(j_2 gson) {
        this.gson = gson;
    }

    @Override
    public g_2 a(Type type) {
        return new GsonResponseConverter<>(this.gson, this.gson.e(TypeToken.get(type)));
    }

    @Override
    public g_2<C_2, ?> b(
            Type type, Annotation[] annotations, B_2 retrofit) {
        return new AdViewWrapper(this.gson, this.gson.e(TypeToken.get(type)));
    }
}
