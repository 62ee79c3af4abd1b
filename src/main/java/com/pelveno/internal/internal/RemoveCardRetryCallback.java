/*
 * Repeats a remove-card call once after a 403, when requestTvmKeyFor has fetched a new TVM key.
 * RemoveCardTvmCallback builds it in its 403 branch. A key failure gives the caller a 500
 * Authorization error. A key success sets removeCardRetried and runs removeCard again with the
 * saved arguments and callback.
 */
package com.pelveno.internal.internal;

import com.pelveno.core.models.Error;
import com.pelveno.core.models.ErrorType;
import com.pelveno.core.models.PopsRemoveCardRequest;
import com.pelveno.core.models.PopsRemoveCardResponse;
import com.pelveno.core.models.TvmKey;

class RemoveCardRetryCallback implements TvmKeyCallback {

    /**
     * The client to repeat removeCard on. The 403 branch passes the TVM callback's paymentClient.
     */
    final PopsPaymentClient paymentClient;
    final String host;
    final String tenant;
    final String token;
    final String path;
    final String systemId;
    final PopsRemoveCardRequest request;
    final RemoveCardCallback callback;
    final RemoveCardTvmCallback tvmCallback;

    RemoveCardRetryCallback(RemoveCardTvmCallback removeCardTvmCallback, PopsPaymentClient popsPaymentClient, String endpoint, String paymentApi, String authorization, String tvmUrl, String System, PopsRemoveCardRequest session, RemoveCardCallback callback) {
        this.tvmCallback = removeCardTvmCallback;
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
        // The error type here is Authorization, while the first attempt's key failure uses
        // Communication.
        PopsRemoveCardResponse cardResponse = new PopsRemoveCardResponse();

        cardResponse.setResponseCode(500);

        Error error = new Error();

        error.setCode("500");
        error.setType(ErrorType.Authorization.name());
        error.setMessage("Error with TVM");

        cardResponse.setResponseError(error);

        this.callback.onResponse(cardResponse);
    }

    @Override
    public void onSuccess(TvmKey tvmKey) {
        // Set before the repeat so that its 403 branch gives up. The repeat's handlers clear it.
        PopsPaymentClient.setRemoveCardRetried(tvmCallback.client, true);

        // The key argument is not used. removeCard rebuilds the URL from the request's one-time
        // token and goes through obtainTvmKey again.
        paymentClient.removeCard(host,tenant,path,token,systemId,request,callback);
    }

}
