package com.pelveno.interfaces;

/**
 * Implemented by the host app: asked for a fresh authorization token before every payments call.
 */
public interface PelvenoAuthenticationDelegate {
    void onAuthorizationTokenRequested(AuthenticationCallback authorizationTokenListener);
}
