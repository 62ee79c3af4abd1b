package com.pelveno.interfaces;

import com.pelveno.models.AuthorizationToken;

/**
 * Receives the authorization token the host app supplies for a payments request.
 */
public interface AuthenticationCallback {
    void onTokenRequested(AuthorizationToken authorizationToken);
}
