// Stand-in for HPE SecureData Mobile's embedded-mode card result (not served here; never produced by the stand-in).
package com.hpe.securedatamobile.sdw;

public class VPProtectedCardEmbeddedResult {
}
