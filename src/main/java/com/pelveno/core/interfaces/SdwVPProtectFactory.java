/*
 * Library-scoped factory that creates a VPProtect instance for a given protect app name and server
 * name.
 */
package com.pelveno.core.interfaces;

import androidx.annotation.RestrictTo;

import com.hpe.securedatamobile.sdw.VPProtect;

@RestrictTo(RestrictTo.Scope.LIBRARY)
public interface SdwVPProtectFactory {
	VPProtect generateVPProtect(String protectAppName, String serverName);
}
