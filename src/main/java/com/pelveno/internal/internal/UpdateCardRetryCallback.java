/*
 * Repeats an update-card call once after a 403, when requestTvmKeyFor has fetched a new TVM key.
 * UpdateCardTvmCallback builds it in its 403 branch. A key failure gives the caller a 500
 * Authorization error. A key success sets updateCardRetried and runs updateCard again with the
 * saved arguments and callback.
 */
package com.pelveno.internal.internal;

import com.pelveno.core.models.Error;
import com.pelveno.core.models.ErrorType;
import com.pelveno.core.models.PopsUpdateCardRequest;
import com.pelveno.core.models.PopsUpdateCardResponse;
import com.pelveno.core.models.TvmKey;

class UpdateCardRetryCallback implements TvmKeyCallback {

    /**
     * The client to repeat updateCard on. The 403 branch passes the TVM callback's paymentClient.
     */
    final PopsPaymentClient paymentClient;
    final String host;
    final String tenant;
    final String token;
    final String path;
    final String systemId;
    final PopsUpdateCardRequest request;
    final UpdateCardCallback callback;

    final UpdateCardTvmCallback tvmCallback;


    UpdateCardRetryCallback(UpdateCardTvmCallback updateCardTvmCallback, PopsPaymentClient popsPaymentClient, String endpoint, String paymentApi, String authorization, String tvmApi, String systemID, PopsUpdateCardRequest updateCardRequest, UpdateCardCallback callback) {
        this.tvmCallback = updateCardTvmCallback;
        this.paymentClient = popsPaymentClient;
        this.host = endpoint;
        this.tenant = paymentApi;
        this.token = authorization;
        this.path = tvmApi;
        this.systemId = systemID;
        this.request = updateCardRequest;
        this.callback = callback;
    }

    @Override
    public void onFailure() {
        PopsUpdateCardResponse cardResponse = new PopsUpdateCardResponse();
        cardResponse.setResponseCode(500);

        Error error = new Error();
        error.setCode("500");
        error.setType(ErrorType.Authorization.name());
        error.setMessage("Error with TVM");

        cardResponse.setError(error);

        this.callback.onResponse(cardResponse);
    }

    @Override
    public void onSuccess(TvmKey tvmKey) {
        // Set before the repeat so that its 403 branch ends the call. The repeat's handlers clear
        // it.
        PopsPaymentClient.setUpdateCardRetried(tvmCallback.client, true);

        // The key argument is not used. updateCard sets the fingerprint again and goes through
        // obtainTvmKey again.
        paymentClient.updateCard(host, tenant, path, token,systemId, request,callback);
    }
}
