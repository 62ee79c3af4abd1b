/*
 * Exposes the SignalExtension class object and a fixed version string for it.
 */
package com.pelveno.internal.internal;

import com.adobe.marketing.mobile.signal.internal.SignalExtension;

public abstract class SignalExtensionInfo {
    public static final Class extensionClass = SignalExtension.class;

    public static String getVersion() {
        return "3.0.1";
    }
}
