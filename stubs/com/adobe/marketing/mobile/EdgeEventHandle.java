// Stand-in for the Adobe Experience Platform Mobile SDK (com.adobe.marketing.mobile, not served here):
// a response handle of the Edge Network.
package com.adobe.marketing.mobile;

public final class EdgeEventHandle {
}
