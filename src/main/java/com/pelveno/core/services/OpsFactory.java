/*
 * Builds the OpsService that serves session, card, tender and configuration calls, choosing
 * between a full implementation and a local one by lifecycle.
 */
package com.pelveno.core.services;

import android.app.Application;

import androidx.annotation.RestrictTo;

import com.pelveno.OnlinePayments.config.LifecycleType;
import com.pelveno.core.interfaces.FingerPrintingServiceFactory;
import com.pelveno.core.interfaces.KeystoreFactory;
import com.pelveno.core.interfaces.OpsService;
import com.pelveno.core.interfaces.OpsServiceFactory;
import com.pelveno.core.interfaces.VolleyRequestQueueFactory;
import com.pelveno.core.security.TVMNetworkFactory;

import java.util.concurrent.ExecutorService;

@RestrictTo(RestrictTo.Scope.LIBRARY)
public class OpsFactory implements OpsServiceFactory {
    /**
     * None of the parameters is checked here; they are consumed only when the non-STUB branch
     * builds OpsServiceWrapper.
     */
    @Override
    public OpsService generatePopsService(VolleyRequestQueueFactory requestQueueFactory,
                                          KeystoreFactory keystoreFactory,
                                          TVMNetworkFactory network,
                                          FingerPrintingServiceFactory fingerPrintingServiceFactory,
                                          Application context,
                                          LifecycleType lifecycleType,
                                          ExecutorService executor,
                                          String l2Uuid,
                                          String destinationId,
                                          String storeViewId,
                                          String language,
                                          String contentLanguage) {

        // A non-STUB lifecycle constructs OpsServiceWrapper and passes every argument through in
        // the order received. STUB returns StubServiceWrapper, which ignores all of them,
        // including the executor and identifiers, and serves calls from CardStorageCardServer with
        // callbacks posted to the main thread.
        if(lifecycleType != LifecycleType.STUB) {
            return new OpsServiceWrapper(requestQueueFactory,
                                            keystoreFactory,
                                            network,
                                            fingerPrintingServiceFactory,
                                            context,
                                            lifecycleType,
                                            executor,
                                            l2Uuid,
                                            destinationId,
                                            storeViewId,
                                            language,
                                            contentLanguage
            );
        } else {
            return new StubServiceWrapper();
        }
    }
}
