/*
 * Provider that builds a fresh NamedContextComponent on every get call from the current values of
 * three providers, cast to Context, String and Integer. create wraps the providers, and
 * newInstance builds a component directly from plain values.
 */
package com.pelveno.internal.internal;

import android.content.Context;

public final class ContextStringIntFactory implements Provider {

    private final InstanceProvider contextProvider;
    private final InstanceProvider stringProvider;
    private final InstanceProvider intProvider;

    public ContextStringIntFactory(InstanceProvider contextProvider, InstanceProvider stringProvider, InstanceProvider intProvider) {
        this.contextProvider = contextProvider;
        this.stringProvider = stringProvider;
        this.intProvider = intProvider;
    }

    @Override
    public NamedContextComponent get() {
        // The Integer from intProvider is unboxed into newInstance's int parameter, so a null
        // there throws NullPointerException, and a value of another type fails the cast.
        return newInstance((Context) this.contextProvider.get(), (String) this.stringProvider.get(), (Integer) this.intProvider.get());
    }

    public static ContextStringIntFactory create(InstanceProvider contextProvider, InstanceProvider stringProvider, InstanceProvider intProvider) {
        return new ContextStringIntFactory(contextProvider, stringProvider, intProvider);
    }

    public static NamedContextComponent newInstance(Context context, String str, int i) {
        return new NamedContextComponent(context, str, i);
    }
}
