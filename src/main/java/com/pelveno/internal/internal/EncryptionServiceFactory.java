/*
 * Produces an EncryptionProvider from an encryption configuration and the lifecycle it should run
 * under.
 */
package com.pelveno.internal.internal;

import com.pelveno.OnlinePayments.config.LifecycleType;

public interface EncryptionServiceFactory {
     EncryptionProvider generateEncryptionService(
             EncryptionConfig encryptionSecretConfig,
             LifecycleType lifecycle);
}
