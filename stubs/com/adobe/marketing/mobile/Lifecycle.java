// Stand-in for the Adobe Experience Platform Mobile SDK (com.adobe.marketing.mobile, not served here):
// the Lifecycle extension, registered at start (the obfuscated code writes c0.a; which extension that
// is the code does not say: Lifecycle is the one such apps register beside the others).
package com.adobe.marketing.mobile;

public final class Lifecycle {
    public static final Class<?> EXTENSION = Lifecycle.class;

    private Lifecycle() {
    }
}
