/*
 * Repeats a get-cards call once after a 403, once requestTvmKeyFor has fetched a new TVM key.
 * GetCardsTvmCallback creates it in its 403 branch. On key failure the caller gets a 500
 * Authorization error. On key success the getCardsRetried flag is set and getCards runs again with
 * the saved arguments and the caller's callback.
 */
package com.pelveno.internal.internal;

import com.pelveno.core.models.Error;
import com.pelveno.core.models.ErrorType;
import com.pelveno.core.models.PopsGetCardsRequest;
import com.pelveno.core.models.PopsGetCardsResponse;
import com.pelveno.core.models.TvmKey;

class GetCardsRetryCallback implements TvmKeyCallback {

    /**
     * The client to repeat getCards on. The 403 branch passes the TVM callback's paymentClient.
     */
    final PopsPaymentClient paymentClient;
    final String host;
    final String tenant;
    final String token;
    final String path;
    final String systemId;
    final PopsGetCardsRequest request;
    final GetCardsCallback callback;
    final GetCardsTvmCallback tvmCallback;

    GetCardsRetryCallback(GetCardsTvmCallback getCardsTvmCallback, PopsPaymentClient popsPaymentClient, String endpoint, String paymentApi, String authorization, String tvmUrl, String System, PopsGetCardsRequest session, GetCardsCallback callback) {
        this.tvmCallback = getCardsTvmCallback;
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
        PopsGetCardsResponse cardResponse = new PopsGetCardsResponse();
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
        // Set before the repeat so that the repeat's 403 branch reports the error instead of
        // retrying. The repeat's handlers clear it again.
        PopsPaymentClient.setGetCardsRetried(tvmCallback.client, true);

        // The key argument is not used. getCards rebuilds the URL from the request's session id
        // and goes through obtainTvmKey again.
        paymentClient.getCards(host,tenant,path,token,systemId,request,callback);
    }
}
