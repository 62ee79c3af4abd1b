package com.pelveno.core.config;

import androidx.annotation.RestrictTo;

/**
 * Enum to maintain the list of registered configuration
 */
@RestrictTo(RestrictTo.Scope.LIBRARY)
public enum ConfigurationGroups {
    /**
     * The builder shown fills only GENERAL and LIFECYCLE under these names.
     */
    GENERAL,
    LIFECYCLE,
    CUSTOMIZATION
}
