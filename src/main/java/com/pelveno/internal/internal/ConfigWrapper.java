/*
 * Holds one ClientConfig, supplied at construction and never reassigned.
 */
package com.pelveno.internal.internal;

public class ConfigWrapper {
    private final ClientConfig config;

    public ConfigWrapper(ClientConfig config) {
        this.config = config;
    }
}
