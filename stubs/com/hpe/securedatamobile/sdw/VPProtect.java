// Stand-in for HPE SecureData Mobile's VPProtect (card encryption engine, not served here).
// Plain stand-in: it does no encryption. Protect calls hand the values back as given with a
// fixed key id and phase, on a background thread like the SDK; the Luhn check is a real one.
package com.hpe.securedatamobile.sdw;

public class VPProtect {
    private final String host;
    private final String identity;

    public VPProtect(String host, String identity) {
        this.host = host;
        this.identity = identity;
    }

    public String getVersion() {
        return "stand-in";
    }

    public void discardSettings() {
    }

    public void protectExternalModeWithPANandCVV(String pan, String cvv, IVPCallback callback) {
        new Thread(() -> callback.protectCardUsingExternalModeSucceeded(
                new VPProtectedCardExternalResult(pan, cvv), 0)).start();
    }

    public void protectStringWithTweak(String value, String tweak, IVPCallback callback) {
        new Thread(() -> callback.protectStringSucceeded(new VPProtectedStringResult(value), 0)).start();
    }

    public boolean isValidLuhnChecksumForPAN(String pan) {
        int sum = 0;
        boolean second = false;
        for (int i = pan.length() - 1; i >= 0; i--) {
            int d = pan.charAt(i) - '0';
            if (d < 0 || d > 9) {
                return false;
            }
            if (second) {
                d *= 2;
                if (d > 9) {
                    d -= 9;
                }
            }
            sum += d;
            second = !second;
        }
        return pan.length() > 0 && sum % 10 == 0;
    }
}
