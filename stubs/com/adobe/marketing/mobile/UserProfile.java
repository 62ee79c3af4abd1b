// Stand-in for the Adobe Experience Platform Mobile SDK (com.adobe.marketing.mobile, not served here):
// the UserProfile extension, registered at start (the obfuscated code writes p0.a; which extension
// that is the code does not say: UserProfile is the remaining one such apps register).
package com.adobe.marketing.mobile;

public final class UserProfile {
    public static final Class<?> EXTENSION = UserProfile.class;

    private UserProfile() {
    }
}
