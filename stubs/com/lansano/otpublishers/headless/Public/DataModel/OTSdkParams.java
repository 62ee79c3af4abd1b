// Stand-in for the consent SDK's public API (not served here): optional start parameters, built
// with SdkParamsBuilder.
package com.lansano.otpublishers.headless.Public.DataModel;

public class OTSdkParams {
    private OTSdkParams() {
    }

    public static class SdkParamsBuilder {
        private SdkParamsBuilder() {
        }

        public static SdkParamsBuilder newInstance() {
            return new SdkParamsBuilder();
        }

        public OTSdkParams build() {
            return new OTSdkParams();
        }
    }
}
