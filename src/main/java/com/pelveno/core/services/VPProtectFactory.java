/*
 * Creates a new VPProtect on each call from the given URL and merchant id; EncryptionWrapper calls
 * it once and caches the client.
 */
package com.pelveno.core.services;

import androidx.annotation.RestrictTo;

import com.hpe.securedatamobile.sdw.VPProtect;
import com.pelveno.core.interfaces.SdwVPProtectFactory;

@RestrictTo(RestrictTo.Scope.LIBRARY)
public class VPProtectFactory implements SdwVPProtectFactory {
    @Override
    public VPProtect generateVPProtect(String securedataUrl, String merchantID) {
        return new VPProtect(securedataUrl, merchantID);
    }
}
