/*
 * Implements EncryptionServiceFactory by building an EncryptionWrapper from the given encryption
 * config and lifecycle type.
 */
package com.pelveno.OnlinePayments.mobilesdk;

import com.pelveno.OnlinePayments.config.LifecycleType;
import com.pelveno.internal.internal.EncryptionConfig;
import com.pelveno.internal.internal.EncryptionProvider;
import com.pelveno.internal.internal.EncryptionServiceFactory;
import com.pelveno.internal.internal.EncryptionWrapper;

/**
 * Factory class for generating Encryption services
 */
public class EncryptionWrapperFactory implements EncryptionServiceFactory {
    /**
     * Nothing is cached, so every call creates a new provider and two calls return two separate
     * instances.
     */
    @Override
    public EncryptionProvider generateEncryptionService(EncryptionConfig config, LifecycleType lifecycleType) {
        return new EncryptionWrapper(config, lifecycleType);
    }
}
