// Stand-in for HPE SecureData Mobile's VPException (not served here).
package com.hpe.securedatamobile.sdw;

public class VPException extends Exception {
    public VPException(String message) {
        super(message);
    }
}
