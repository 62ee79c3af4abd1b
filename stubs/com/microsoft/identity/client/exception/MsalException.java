// Stand-in for MSAL (com.microsoft.identity.client, not served here): base of its exceptions.
package com.microsoft.identity.client.exception;

public class MsalException extends Exception {
    public MsalException(String errorCode, String errorMessage) {
        super(errorCode + ": " + errorMessage);
    }
}
