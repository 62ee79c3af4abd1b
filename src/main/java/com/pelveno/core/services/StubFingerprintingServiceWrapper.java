/*
 * Implements FingerprintingService with no effect: Config and doProfile do nothing, the
 * EndNotifier is never called, and isInMobileFingerprintReady always returns false.
 */
package com.pelveno.core.services;

import android.app.Application;

import com.pelveno.core.interfaces.FingerprintingService;
import com.threatmetrix.TrustDefender.EndNotifier;

import java.util.concurrent.ExecutorService;

public class StubFingerprintingServiceWrapper implements FingerprintingService {
    @Override
    public void Config(String orgId, String fpServer, String accountGuid, String serverKeysFileName, String appId, String apiEndpoint, ExecutorService executor, Application application) {

    }

    @Override
    public void doProfile(String profileSessionId, String logsSessionId, EndNotifier notifier) {

    }

    @Override
    public boolean isInMobileFingerprintReady() {
        return false;
    }
}
