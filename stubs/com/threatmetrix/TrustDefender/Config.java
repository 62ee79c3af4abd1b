// Stand-in for ThreatMetrix's Config (device profiling SDK, not served here): holds the values set.
package com.threatmetrix.TrustDefender;

import android.content.Context;

public class Config {
    Context context;
    String fpServer;
    String orgId;

    public Config setContext(Context context) {
        this.context = context;
        return this;
    }

    public Config setFPServer(String fpServer) {
        this.fpServer = fpServer;
        return this;
    }

    public Config setOrgId(String orgId) {
        this.orgId = orgId;
        return this;
    }
}
