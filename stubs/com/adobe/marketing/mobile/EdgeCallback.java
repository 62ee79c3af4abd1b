// Stand-in for the Adobe Experience Platform Mobile SDK (com.adobe.marketing.mobile, not served here):
// told the handles the Edge Network answered an event with.
package com.adobe.marketing.mobile;

import java.util.List;

public interface EdgeCallback {
    void onComplete(List<EdgeEventHandle> handles);
}
