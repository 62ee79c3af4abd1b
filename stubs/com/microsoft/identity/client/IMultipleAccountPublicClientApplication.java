// Stand-in for MSAL (com.microsoft.identity.client, not served here): the multiple-account
// client; only its account-removal callback is used by the app.
package com.microsoft.identity.client;

import com.microsoft.identity.client.exception.MsalException;

public interface IMultipleAccountPublicClientApplication {
    interface RemoveAccountCallback {
        void onRemoved();

        void onError(MsalException exception);
    }
}
