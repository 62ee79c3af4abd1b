// Stand-in for MSAL (com.microsoft.identity.client, not served here): the multiple-account
// client, with the members the app calls.
package com.microsoft.identity.client;

import android.app.Activity;

import com.microsoft.identity.client.exception.MsalException;

import java.util.List;

public interface IMultipleAccountPublicClientApplication {
    void acquireToken(Activity activity, String[] scopes, AuthenticationCallback callback);

    void acquireTokenSilentAsync(String[] scopes, IAccount account, String authority,
            SilentAuthenticationCallback callback);

    List<IAccount> getAccounts() throws InterruptedException, MsalException;

    void removeAccount(IAccount account, RemoveAccountCallback callback);

    interface RemoveAccountCallback {
        void onRemoved();
        void onError(MsalException exception);
    }
}
