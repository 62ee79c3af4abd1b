/*
 * Library-scoped factory that assembles an OpsService from the Volley queue, keystore, network and
 * fingerprinting factories, plus the Application, the lifecycle type and an ExecutorService.
 */
package com.pelveno.core.interfaces;

import android.app.Application;

import androidx.annotation.RestrictTo;

import com.pelveno.OnlinePayments.config.LifecycleType;
import com.pelveno.core.security.TVMNetworkFactory;

import java.util.concurrent.ExecutorService;

@RestrictTo(RestrictTo.Scope.LIBRARY)
public interface OpsServiceFactory {
	/**
	 * The trailing strings tag, sup, pgn, key and softwareVersion all share the String type, so
	 * swapping two of them still compiles; keep the order exact.
	 */
	OpsService generatePopsService(VolleyRequestQueueFactory requestQueueFactory,
								   KeystoreFactory keystoreFactory,
								   TVMNetworkFactory networkFactory,
								   FingerPrintingServiceFactory fingerPrintingServiceFactory,
								   Application activity,
								   LifecycleType lifecycleType,
								   ExecutorService executor, String tag,
								   String sup,
								   String pgn,
								   String key,
								   String softwareVersion);
}
