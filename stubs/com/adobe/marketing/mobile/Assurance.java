// Stand-in for Adobe Experience Platform Assurance (com.adobe.marketing.mobile.Assurance, not
// served here). The app registers the extension (written `a.a` in the obfuscated code) and hands
// each deep-link URL to startSession (`a.b(...)`); a real session starts only for an Assurance URL
// and talks to Adobe's servers, which this host has none of, so the URL is only logged.
package com.adobe.marketing.mobile;

import android.util.Log;

public final class Assurance {
    public static final Class<?> EXTENSION = Assurance.class;

    private Assurance() {
    }

    public static void startSession(String url) {
        Log.d("Assurance", "no Assurance session for " + url);
    }
}
