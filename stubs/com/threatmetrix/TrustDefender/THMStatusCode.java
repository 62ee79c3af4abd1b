// Stand-in for ThreatMetrix's THMStatusCode (device profiling SDK, not served here).
package com.threatmetrix.TrustDefender;

public enum THMStatusCode {
    THM_OK,
    THM_NotYet
}
