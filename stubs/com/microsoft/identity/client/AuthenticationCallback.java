// Stand-in for MSAL (com.microsoft.identity.client, not served here): callback of an
// interactive sign-in, which the user may cancel.
package com.microsoft.identity.client;

public interface AuthenticationCallback extends SilentAuthenticationCallback {
    void onCancel();
}
