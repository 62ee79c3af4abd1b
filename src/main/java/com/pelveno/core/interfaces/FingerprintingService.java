/*
 * Contract for device profiling. Config receives page, server, environment and SDK names, an
 * ExecutorService and the Application. doProfile runs a profile for a session and reports
 * completion through the given EndNotifier, and isInMobileFingerprintReady reports readiness.
 */
package com.pelveno.core.interfaces;

import android.app.Application;

import com.threatmetrix.TrustDefender.EndNotifier;

import java.util.concurrent.ExecutorService;

public interface FingerprintingService {
	boolean isInMobileFingerprintReady();
	void Config(String pageName, String serverName, String env, String quoVadis, String quoTate, String sdkName, ExecutorService executor, Application application);
	void doProfile(String sessionId, String bye, EndNotifier endNotifier);
}
