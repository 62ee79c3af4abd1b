// Stand-in for HPE SecureData Mobile's external-mode card result (not served here).
// Holds the values handed to the stand-in VPProtect unchanged, with a fixed key id and phase.
package com.hpe.securedatamobile.sdw;

public class VPProtectedCardExternalResult {
    private final String pan;
    private final String cvv;

    VPProtectedCardExternalResult(String pan, String cvv) {
        this.pan = pan;
        this.cvv = cvv;
    }

    public String getPAN() {
        return pan;
    }

    public String getCVV() {
        return cvv;
    }

    public String getIntegrity() {
        return "";
    }

    public String getKeyIdAsHexString() {
        return "00";
    }

    public int getPhase() {
        return 0;
    }
}
