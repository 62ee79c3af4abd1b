// Stand-in for the consent SDK's public API (com.lansano.otpublishers.headless.Public, not
// served here): result callback of startSDK.
package com.lansano.otpublishers.headless.Public;

import com.lansano.otpublishers.headless.Public.Response.OTResponse;

public interface OTCallback {
    void onSuccess(OTResponse response);

    void onFailure(OTResponse response);
}
