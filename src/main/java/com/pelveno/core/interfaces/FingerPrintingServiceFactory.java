/*
 * Produces a FingerprintingService for a given LifecycleType value; OpsServiceFactory takes this
 * factory as input.
 */
package com.pelveno.core.interfaces;

import com.pelveno.OnlinePayments.config.LifecycleType;

public interface FingerPrintingServiceFactory {
	FingerprintingService generateFingerPrintingService(LifecycleType type);
}
