// Stand-in for MSAL (com.microsoft.identity.client, not served here): a signed-in account.
package com.microsoft.identity.client;

public interface IAccount {
    String getAuthority();
}
