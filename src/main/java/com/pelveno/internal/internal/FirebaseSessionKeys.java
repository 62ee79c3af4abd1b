/*
 * Builds two key names from the app id once, when the class first loads; the private constructor
 * leaves INSTANCE as the only object, and it just returns the prebuilt keys.
 */
package com.pelveno.internal.internal;

import android.util.Base64;

import kotlin.text.StringsKt;

public final class FirebaseSessionKeys {
    public static final FirebaseSessionKeys INSTANCE;
    private static final String encodedAppId;
    private static final String sessionDataKey;
    private static final String sessionSettingsKey;

    private FirebaseSessionKeys() {
    }

    public final String getSessionDataKey() {
        return sessionDataKey;
    }

    public final String getSessionSettingsKey() {
        return sessionSettingsKey;
    }

    static {
        INSTANCE = new FirebaseSessionKeys();
        // Flags 10 are Base64 NO_WRAP (2) plus URL_SAFE (8), so the encoded id has no line breaks
        // and uses - and _ instead of + and /. It must be set before the next two lines read it.
        encodedAppId = Base64.encodeToString(StringsKt.encodeToByteArray(AppIdProvider.INSTANCE.getAppId()), 10);
        sessionDataKey = "firebase_session_" + encodedAppId + "_data";
        sessionSettingsKey = "firebase_session_" + encodedAppId + "_settings";
    }
}
