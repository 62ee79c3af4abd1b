// Stand-in for the Adobe Experience Platform Mobile SDK (com.adobe.marketing.mobile, not served here):
// an XDM payload that serializes itself.
package com.adobe.marketing.mobile.xdm;

import java.util.Map;

public interface Schema {
    Map<String, Object> serializeToXdm();
}
