/*
 * Library-scoped factory that builds an EncryptionService from a caller-supplied
 * SdwVPProtectFactory and a LifecycleType value.
 */
package com.pelveno.core.interfaces;

import androidx.annotation.RestrictTo;

import com.pelveno.OnlinePayments.config.LifecycleType;

@RestrictTo(RestrictTo.Scope.LIBRARY)
public interface EncryptionServiceFactory {
	EncryptionService generateEncryptionService(SdwVPProtectFactory vpProtectFactory, LifecycleType app);
}
