// Stand-in for MSAL (com.microsoft.identity.client, not served here): a silent request needs the
// user to sign in interactively.
package com.microsoft.identity.client.exception;

public class MsalUiRequiredException extends MsalException {
    public MsalUiRequiredException(String errorCode, String errorMessage) {
        super(errorCode, errorMessage);
    }
}
