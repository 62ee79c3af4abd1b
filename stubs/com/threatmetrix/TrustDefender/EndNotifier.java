// Stand-in for ThreatMetrix's EndNotifier (device profiling SDK, not served here).
package com.threatmetrix.TrustDefender;

public interface EndNotifier {
    void complete(ProfilingResult result);
}
