// Stand-in for the consent SDK's public API (com.lansano.otpublishers.headless.Public, not
// served here). The real SDK downloads the consent setup for the app id from the given CDN; no
// such service is reachable here, so startSDK answers with onFailure, which the app logs, and
// showBannerUI, like the real SDK without downloaded consent data, shows nothing.
package com.lansano.otpublishers.headless.Public;

import android.content.Context;

import androidx.fragment.app.FragmentActivity;

import com.lansano.otpublishers.headless.Public.DataModel.OTConfiguration;
import com.lansano.otpublishers.headless.Public.DataModel.OTSdkParams;
import com.lansano.otpublishers.headless.Public.Response.OTResponse;

public class OTPublishersHeadlessSDK {
    public OTPublishersHeadlessSDK(Context context) {
    }

    public void startSDK(String domainURL, String domainIdentifier, String languageCode,
            OTSdkParams params, boolean loadOffline, OTCallback callback) {
        callback.onFailure(new OTResponse(
                "consent data for " + domainIdentifier + " not reachable at " + domainURL));
    }

    public void showBannerUI(FragmentActivity activity, OTConfiguration otConfiguration) {
    }
}
