/*
 * Chooses the encryption implementation by lifecycle: STUB gets StubEncryptionWrapper, which
 * returns fixed metadata without calling VPProtect, and any other value gets EncryptionWrapper.
 */
package com.pelveno.core.services;

import androidx.annotation.RestrictTo;

import com.pelveno.OnlinePayments.config.LifecycleType;
import com.pelveno.core.interfaces.EncryptionService;
import com.pelveno.core.interfaces.EncryptionServiceFactory;
import com.pelveno.core.interfaces.SdwVPProtectFactory;

@RestrictTo(RestrictTo.Scope.LIBRARY)
public class EncryptionWrapperFactory implements EncryptionServiceFactory {
    @Override
    public EncryptionService generateEncryptionService(SdwVPProtectFactory vpProtectFactory, LifecycleType lifecycleType) {
        // Any value other than STUB, null included, selects the VPProtect-backed wrapper.
        if(lifecycleType != LifecycleType.STUB){
            return new EncryptionWrapper(vpProtectFactory, lifecycleType);
        } else {
            return new StubEncryptionWrapper(vpProtectFactory, lifecycleType);
        }
    }
}
