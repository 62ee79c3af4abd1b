/*
 * Declares the read-only queries callers use to learn about the app, the device and its screen,
 * locale, session and bundled assets. Implementations supply every value, so the interface itself
 * sets no defaults and no rules about null.
 */
package com.pelveno.internal.internal;

import java.io.File;
import java.io.InputStream;
import java.util.Locale;

/**
 * Provides device, locale and application details.
 */
public interface AppEnvironment {

	interface ScreenSize {
		int getWidth();

		int getHeight();
	}

	enum DeviceType {
		PHONE,
		TABLET,
		WATCH,
		UNKNOWN
	}

	String getAppName();

	String getAppVersion();

	String getCountry();

	String getBuildId();

	String getDeviceId();

	String getDeviceModel();

	Locale getLocale();

	DeviceType getDeviceType();

	String getOsVersion();

	String getManufacturer();

	String getUserAgent();

	ScreenSize getScreenSize();

	File getCacheDirectory();

	String getSessionId();

	String getToken();

	String getFlavor();

	InputStream openAsset(String name);

	String readAssetString(String name);

	String getRegion();

	Locale getFallbackLocale();
}
