// Stand-in for Adobe Experience Platform Assurance (com.adobe.marketing.mobile.Assurance, not
// served here). The app hands each deep-link URL to startSession (written `a.b(...)` in the
// obfuscated code); a real session starts only for an Assurance URL and talks to Adobe's servers,
// which this host has none of, so the URL is only logged.
package com.adobe.marketing.mobile;

import android.util.Log;

public final class Assurance {
    private Assurance() {
    }

    public static void startSession(String url) {
        Log.d("Assurance", "no Assurance session for " + url);
    }
}
