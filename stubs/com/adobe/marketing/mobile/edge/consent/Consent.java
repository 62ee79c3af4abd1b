// Stand-in for the Adobe Experience Platform Mobile SDK (com.adobe.marketing.mobile, not served here):
// the Consent extension for Edge, registered at start.
package com.adobe.marketing.mobile.edge.consent;

public final class Consent {
    public static final Class<?> EXTENSION = Consent.class;

    private Consent() {
    }
}
