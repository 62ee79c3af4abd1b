// Stand-in for HPE SecureData Mobile's string result (not served here).
// Holds the value handed to the stand-in VPProtect unchanged, with a fixed key id and phase.
package com.hpe.securedatamobile.sdw;

public class VPProtectedStringResult {
    private final String ciphertext;

    VPProtectedStringResult(String ciphertext) {
        this.ciphertext = ciphertext;
    }

    public String getCiphertext() {
        return ciphertext;
    }

    public String getKeyIdAsHexString() {
        return "00";
    }

    public int getPhase() {
        return 0;
    }
}
