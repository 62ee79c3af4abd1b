// Stand-in for ThreatMetrix's TrustDefender (device profiling against ThreatMetrix's servers,
// not served here). Plain stand-in: no profiling is done; a profile request reports THM_NotYet
// when init was never called, else THM_OK.
package com.threatmetrix.TrustDefender;

public class TrustDefender {
    private static final TrustDefender INSTANCE = new TrustDefender();
    private Config config;

    public static TrustDefender getInstance() {
        return INSTANCE;
    }

    public void init(Config config) {
        this.config = config;
    }

    public void doProfileRequest(String sessionId, EndNotifier notifier) {
        notifier.complete(new ProfilingResult(config == null ? THMStatusCode.THM_NotYet : THMStatusCode.THM_OK));
    }
}
