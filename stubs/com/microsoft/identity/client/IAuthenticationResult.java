// Stand-in for MSAL (com.microsoft.identity.client, not served here; sign-in needs Microsoft's
// B2C service and a browser): the result of a sign-in, with the members the app reads.
package com.microsoft.identity.client;

import java.util.Date;

public interface IAuthenticationResult {
    String getAccessToken();

    Date getExpiresOn();
}
