/*
 * A NumericValue that can also expose its ProviderConfig.
 */
package com.pelveno.internal.internal;

public interface ConfigProvider extends NumericValue {
    ProviderConfig getConfig();
}
