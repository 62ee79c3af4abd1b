/*
 * Builds a new com.google.firebase.sessions.j on every get call from the current values of two
 * providers. Nothing is cached, so each call reads both providers again. create only calls the
 * constructor, and createInstance can be used without any providers.
 */
package com.pelveno.internal.internal;

public final class InstanceFactory implements CardEventListener {
    private final InstanceProvider primaryProvider;
    private final InstanceProvider secondaryProvider;

    public InstanceFactory(InstanceProvider primaryProvider, InstanceProvider secondaryProvider) {
        this.primaryProvider = primaryProvider;
        this.secondaryProvider = secondaryProvider;
    }

    public static InstanceFactory create(InstanceProvider primaryProvider, InstanceProvider secondaryProvider) {
        return new InstanceFactory(primaryProvider, secondaryProvider);
    }

    public static com.google.firebase.sessions.j createInstance(SettingsHolder settingsHolder, ClockSource clockSource) {
        return new com.google.firebase.sessions.j(settingsHolder, clockSource);
    }

    @Override
    public com.google.firebase.sessions.j get() {
        // Provider results are cast, so a provider that returns another type throws
        // ClassCastException here.
        return createInstance((SettingsHolder) this.primaryProvider.get(), (ClockSource) this.secondaryProvider.get());
    }
}
