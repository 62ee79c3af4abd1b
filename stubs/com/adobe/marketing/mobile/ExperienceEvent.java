// Stand-in for the Adobe Experience Platform Mobile SDK (com.adobe.marketing.mobile, not served here):
// an event for the Edge Network, built from an XDM payload.
package com.adobe.marketing.mobile;

import com.adobe.marketing.mobile.xdm.Schema;

import java.util.Map;

public final class ExperienceEvent {
    private final Map<String, Object> xdm;

    private ExperienceEvent(Map<String, Object> xdm) {
        this.xdm = xdm;
    }

    public Map<String, Object> getXdmSchema() {
        return xdm;
    }

    public static final class Builder {
        private Map<String, Object> xdm;

        public Builder setXdmSchema(Schema schema) {
            this.xdm = schema.serializeToXdm();
            return this;
        }

        public ExperienceEvent build() {
            return new ExperienceEvent(xdm);
        }
    }
}
