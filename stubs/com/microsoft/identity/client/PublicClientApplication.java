// Stand-in for MSAL (com.microsoft.identity.client, not served here; sign-in needs Microsoft's
// B2C service and a browser): makes the sign-in client. This client signs in one local account
// on this device without a browser and hands out tokens for it; no config file is read.
package com.microsoft.identity.client;

import android.app.Activity;
import android.content.Context;

import com.microsoft.identity.client.exception.MsalException;
import com.microsoft.identity.client.exception.MsalUiRequiredException;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.UUID;

public final class PublicClientApplication {
    private static final long TOKEN_LIFETIME_MS = 60 * 60 * 1000L;
    private static final List<IAccount> ACCOUNTS = new ArrayList<>();

    private PublicClientApplication() {
    }

    public static IMultipleAccountPublicClientApplication createMultipleAccountPublicClientApplication(
            Context context, int configFileResourceId) throws MsalException, InterruptedException {
        return new LocalClient();
    }

    private static IAuthenticationResult newResult() {
        final String token = "local-" + UUID.randomUUID();
        final Date expiresOn = new Date(System.currentTimeMillis() + TOKEN_LIFETIME_MS);
        return new IAuthenticationResult() {
            @Override
            public String getAccessToken() {
                return token;
            }

            @Override
            public Date getExpiresOn() {
                return expiresOn;
            }
        };
    }

    private static final class LocalClient implements IMultipleAccountPublicClientApplication {
        @Override
        public void acquireToken(Activity activity, String[] scopes, AuthenticationCallback callback) {
            synchronized (ACCOUNTS) {
                if (ACCOUNTS.isEmpty()) {
                    final String authority = "local";
                    ACCOUNTS.add(() -> authority);
                }
            }
            // Answers at once with a fresh one-hour token, ignoring the activity and scopes and
            // never calling onCancel, whereas MSAL shows sign-in UI and calls back after the user
            // acts.
            callback.onSuccess(newResult());
        }

        @Override
        public void acquireTokenSilentAsync(String[] scopes, IAccount account, String authority,
                SilentAuthenticationCallback callback) {
            boolean signedIn;
            synchronized (ACCOUNTS) {
                signedIn = ACCOUNTS.contains(account);
            }
            // Succeeds for any listed account, ignoring scopes and authority, where MSAL consults
            // its token cache.
            if (signedIn) {
                callback.onSuccess(newResult());
            } else {
                callback.onError(new MsalUiRequiredException("no_account_found", "The account is not signed in."));
            }
        }

        @Override
        public List<IAccount> getAccounts() {
            synchronized (ACCOUNTS) {
                return new ArrayList<>(ACCOUNTS);
            }
        }

        @Override
        public void removeAccount(IAccount account, RemoveAccountCallback callback) {
            synchronized (ACCOUNTS) {
                ACCOUNTS.remove(account);
            }
            callback.onRemoved();
        }
    }
}
