// Stand-in for HPE SecureData Mobile's IVPCallback (result listener of VPProtect, not served here).
package com.hpe.securedatamobile.sdw;

public interface IVPCallback {
    void protectCardUsingEmbeddedModeSucceeded(VPProtectedCardEmbeddedResult result, int requestId);

    void protectCardUsingExternalModeSucceeded(VPProtectedCardExternalResult result, int requestId);

    void protectStringSucceeded(VPProtectedStringResult result, int requestId);

    void protectFailed(VPException e, int requestId);
}
