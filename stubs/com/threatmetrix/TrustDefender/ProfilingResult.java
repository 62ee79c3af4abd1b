// Stand-in for ThreatMetrix's ProfilingResult (device profiling SDK, not served here).
package com.threatmetrix.TrustDefender;

public class ProfilingResult {
    private final THMStatusCode status;

    ProfilingResult(THMStatusCode status) {
        this.status = status;
    }

    public THMStatusCode getStatus() {
        return status;
    }
}
