// Stand-in for the Adobe Experience Platform Mobile SDK (com.adobe.marketing.mobile, not served here):
// the SDK core. Nothing is sent anywhere: there is no Adobe service on this host.
package com.adobe.marketing.mobile;

import android.app.Application;

import java.util.List;

public final class MobileCore {
    private static Application application;
    private static LoggingMode logLevel = LoggingMode.ERROR;
    private static String appId;
    private static MobilePrivacyStatus privacyStatus = MobilePrivacyStatus.UNKNOWN;

    private MobileCore() {
    }

    public static void setApplication(Application app) {
        application = app;
    }

    public static void setLogLevel(LoggingMode mode) {
        logLevel = mode;
    }

    /** Registers the extensions and then calls back, as the SDK does once they are ready. */
    public static void registerExtensions(List<Class<?>> extensions, AdobeCallback<?> completionCallback) {
        if (completionCallback != null) {
            completionCallback.call(null);
        }
    }

    public static void configureWithAppID(String id) {
        appId = id;
    }

    public static void setPrivacyStatus(MobilePrivacyStatus status) {
        privacyStatus = status;
    }
}
