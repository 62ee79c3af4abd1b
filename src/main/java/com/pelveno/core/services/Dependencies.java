/*
 * Supplies the concrete factory behind each service getter of DependencyFactory. Every getter
 * builds a new instance on each call, so nothing is cached and two calls return distinct objects.
 */
package com.pelveno.core.services;

import com.pelveno.core.config.ConfigurationProviderBuilder;
import com.pelveno.core.config.ConfigurationProviderFactory;
import com.pelveno.core.interfaces.DependencyFactory;
import com.pelveno.core.interfaces.EncryptionServiceFactory;
import com.pelveno.core.interfaces.FingerPrintingServiceFactory;
import com.pelveno.core.interfaces.KeystoreFactory;
import com.pelveno.core.interfaces.OpsServiceFactory;
import com.pelveno.core.interfaces.SdwVPProtectFactory;
import com.pelveno.core.interfaces.VolleyRequestQueueFactory;
import com.pelveno.core.security.TVMKeystoreFactory;
import com.pelveno.core.security.TVMNetworkFactory;

/**
 * Object to provide desired parts to creator.
 */
public class Dependencies implements DependencyFactory {

    @Override
    public SdwVPProtectFactory getVPProtectFactory() {
        return new VPProtectFactory();
    }

    @Override
    public VolleyRequestQueueFactory getVolleyRequestQueueFactory() {
        return new VolleyRequestQueue();
    }

    @Override
    public EncryptionServiceFactory getEncryptionServiceFactory() {
        return new EncryptionWrapperFactory();
    }

    @Override
    public OpsServiceFactory getPopsServiceFactory() {
        return new OpsFactory();
    }

    @Override
    public ConfigurationProviderFactory getConfigurationProviderFactory() {
        // The configuration factory handed out is the builder class itself.
        return new ConfigurationProviderBuilder();
    }

    @Override
    public KeystoreFactory getTVMKeystoreFactory() {
        return new TVMKeystoreFactory();
    }

    @Override
    public TVMNetworkFactory getTVMNetworkFactory() {
        // Unlike the other getters, this one declares the concrete TVMNetworkFactory class as its
        // return type rather than an interface.
        return new TVMNetworkFactory();
    }

    @Override
    public FingerPrintingServiceFactory getFinprintingServiceFactory() {
        return new FingerprintingWrapperFactory();
    }
}
