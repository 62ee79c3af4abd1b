// Stand-in for the consent SDK's public API (not served here): the look of the consent UI, built
// with OTConfigurationBuilder.
package com.lansano.otpublishers.headless.Public.DataModel;

public class OTConfiguration {
    private OTConfiguration() {
    }

    public static class OTConfigurationBuilder {
        private OTConfigurationBuilder() {
        }

        public static OTConfigurationBuilder newInstance() {
            return new OTConfigurationBuilder();
        }

        public OTConfiguration build() {
            return new OTConfiguration();
        }
    }
}
