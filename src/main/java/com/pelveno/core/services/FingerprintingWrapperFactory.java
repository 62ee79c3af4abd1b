/*
 * Picks the fingerprinting service by lifecycle: STUB returns a no-op stub that never reports
 * ready, and any other value returns FingerprintingWrapper.
 */
package com.pelveno.core.services;

import com.pelveno.OnlinePayments.config.LifecycleType;
import com.pelveno.core.interfaces.FingerPrintingServiceFactory;
import com.pelveno.core.interfaces.FingerprintingService;

public class FingerprintingWrapperFactory implements FingerPrintingServiceFactory {
    @Override
    public FingerprintingService generateFingerPrintingService(LifecycleType lifecycleType) {
        if(lifecycleType != LifecycleType.STUB){
            return new FingerprintingWrapper();
        } else {
            return new StubFingerprintingServiceWrapper();
        }
    }
}
