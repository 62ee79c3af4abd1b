/*
 * Single-method callback interface; callers pass an implementation and get one SessionResponse
 * back.
 */
package com.pelveno.OnlinePayments.interfaces;

import com.pelveno.OnlinePayments.models.SessionResponse;

public interface CreateSessionCallback {

    /**
     * Receives the result of PelvenoPayments.createSession.
     */
    void onSessionResult(SessionResponse sessionResponse);
}
