// Stand-in for the Adobe Experience Platform Mobile SDK (com.adobe.marketing.mobile, not served here):
// the core Identity extension, registered at start (the code names it ExtensionInfo.extension, a
// class not in the tree, beside the Identity extension for Edge).
package com.adobe.marketing.mobile;

public final class Identity {
    public static final Class<?> EXTENSION = Identity.class;

    private Identity() {
    }
}
