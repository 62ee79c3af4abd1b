/*
 * Bundles the factories that the library's services need, one getter per factory, and RestrictTo
 * limits it to library scope. The factories feed one another: OpsServiceFactory takes the Volley
 * queue, keystore, network and fingerprinting factories, and EncryptionServiceFactory takes the
 * VPProtect factory.
 */
package com.pelveno.core.interfaces;

import androidx.annotation.RestrictTo;

import com.pelveno.core.config.ConfigurationProviderFactory;
import com.pelveno.core.security.TVMNetworkFactory;

/**
 *  Gives access to the factories for the dependencies
 *  used by the library's services.
 */

@RestrictTo(RestrictTo.Scope.LIBRARY)
public interface DependencyFactory {

	KeystoreFactory getTVMKeystoreFactory();
	TVMNetworkFactory getTVMNetworkFactory();
	FingerPrintingServiceFactory getFinprintingServiceFactory();
	SdwVPProtectFactory getVPProtectFactory();
	ConfigurationProviderFactory getConfigurationProviderFactory();
	VolleyRequestQueueFactory getVolleyRequestQueueFactory();
	OpsServiceFactory getPopsServiceFactory();
	EncryptionServiceFactory getEncryptionServiceFactory();
}
