/*
 * Repeats a create-session call once, after its first attempt got a 403 and a new TVM key was
 * fetched. Unlike the card retries, it wraps the caller's callback so that sessionRetried is
 * cleared as soon as the repeat answers. CreateSessionTvmCallback's error handler clears the flag
 * only on a second 403, so this wrapper is what resets it after timeouts or other statuses on the
 * repeat.
 */
package com.pelveno.internal.internal;

import com.pelveno.core.models.Error;
import com.pelveno.core.models.ErrorType;
import com.pelveno.core.models.PopsCreateSessionRequest;
import com.pelveno.core.models.PopsCreateSessionResponse;
import com.pelveno.core.models.TvmKey;

class CreateSessionRetryCallback implements TvmKeyCallback {

    /**
     * The caller's own callback. The wrapper below forwards the repeat's response to it.
     */
    final CreateSessionCallback2 callback;
    final CreateSessionTvmCallback tvmCallback;
    final PopsPaymentClient paymentClient;
    final String host;
    final String tenant;
    final String token;
    final String path;
    final PopsCreateSessionRequest request;

    CreateSessionRetryCallback(CreateSessionTvmCallback createSessionTvmCallback, PopsPaymentClient popsPaymentClient, String endpoint, String paymentApi, String authorization, String tvmApi, PopsCreateSessionRequest session, CreateSessionCallback2 callback) {
        this.tvmCallback = createSessionTvmCallback;
        this.paymentClient = popsPaymentClient;
        this.host = endpoint;
        this.tenant = paymentApi;
        this.token = authorization;
        this.path = tvmApi;
        this.request = session;
        this.callback = callback;
    }

    @Override
    public void onFailure() {
        // The key fetch for the repeat failed. The flag was never set on this path, so there is
        // nothing to clear.
        PopsCreateSessionResponse session = new PopsCreateSessionResponse();

        session.setResponseStatus(500);

        Error error = new Error();
        error.setCode("500");
        error.setType(ErrorType.Communication.name() );
        error.setMessage("Error with TVM");

        session.setError(error);

        this.callback.onResponse(session);
    }

    @Override
    public void onSuccess(TvmKey tvmKey) {
        // The flag is set before the repeat, so a second 403 is reported rather than retried.
        // It is cleared once the repeat has answered, whatever the outcome.
        PopsPaymentClient.setSessionRetried(tvmCallback.client, true);

        // createSession takes no systemId argument. The repeat sends the same request object,
        // which supplies its own system id when headers are built.
        paymentClient.createSession(host, tenant, path, token, request, new CreateSessionCallback2() {
            @Override
            public void onResponse(PopsCreateSessionResponse response) {
                // Cleared before forwarding, so the flag is already false if the caller starts a
                // new session from inside onResponse.
                PopsPaymentClient.setSessionRetried(tvmCallback.client, false);
                CreateSessionRetryCallback.this.callback.onResponse(response);
            }
        });
    }

}
