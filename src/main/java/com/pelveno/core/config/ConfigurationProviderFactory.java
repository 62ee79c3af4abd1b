/*
 * Contract for turning an Android Context into a fully populated root ConfigurationProvider.
 */
package com.pelveno.core.config;

import android.content.Context;

import androidx.annotation.RestrictTo;

/**
 * Interface to retrieve configuration details
 */
@RestrictTo(RestrictTo.Scope.LIBRARY)
public interface ConfigurationProviderFactory {
    public ConfigurationProvider buildConfigurationProvider(Context context);
}
