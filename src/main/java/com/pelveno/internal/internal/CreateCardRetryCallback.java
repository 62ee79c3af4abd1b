/*
 * Repeats a create-card call once, after its first attempt got a 403 and a new TVM key was
 * fetched. CreateCardTvmCallback builds it in its 403 branch and passes it to
 * PopsPaymentClient.requestTvmKeyFor. If the key fetch fails, the caller gets an error response.
 * If it succeeds, the call is marked as retried and createCard runs again with the saved
 * arguments.
 */
package com.pelveno.internal.internal;

import com.pelveno.core.models.Error;
import com.pelveno.core.models.ErrorType;
import com.pelveno.core.models.PopsCreateCardRequest;
import com.pelveno.core.models.PopsCreateCardResponse;
import com.pelveno.core.models.TvmKey;

class CreateCardRetryCallback implements TvmKeyCallback {

    /**
     * The client to repeat createCard on. The 403 branch passes the TVM callback's paymentClient,
     * which createCard sets to the same client.
     */
    final PopsPaymentClient paymentClient;
    final String host;
    final String tenant;
    final String token;
    final String path;
    final String systemId;
    final PopsCreateCardRequest request;
    final CreateCardCallback callback;
    final CreateCardTvmCallback tvmCallback;

    CreateCardRetryCallback(CreateCardTvmCallback createCardTvmCallback, PopsPaymentClient popsPaymentClient, String endpoint, String paymentApi, String authorization, String tvmUrl, String System, PopsCreateCardRequest session, CreateCardCallback callback) {
        this.tvmCallback = createCardTvmCallback;
        this.paymentClient = popsPaymentClient;
        this.host = endpoint;
        this.tenant = paymentApi;
        this.token = authorization;
        this.path = tvmUrl;
        this.systemId = System;
        this.request = session;
        this.callback = callback;
    }

    @Override
    public void onFailure() {
        // This is the same 500 Communication answer the first attempt gives when its key fetch
        // fails.
        PopsCreateCardResponse cardResponse = new PopsCreateCardResponse();
        cardResponse.setResponseStatus(500);

        Error error = new Error();
        error.setCode("500");
        error.setType(ErrorType.Communication.name());
        error.setMessage("Error with TVM");

        cardResponse.setResponseError(error);

        this.callback.onResponse(cardResponse);
    }

    @Override
    public void onSuccess(TvmKey tvmKey) {
        // The flag lives on the client, and the next CreateCardTvmCallback's 403 branch reads it.
        // It is set before the repeat, so a second 403 is reported instead of retried again.
        PopsPaymentClient.setCreateCardRetried(tvmCallback.client, true);

        // The tvmKey argument is not passed on. createCard gets its key again through
        // obtainTvmKey, which runs after requestTvmKey has stored this key.
        paymentClient.createCard(host, tenant, path, token,systemId, request,callback);
    }
}
