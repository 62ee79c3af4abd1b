/*
 * Repeats a save-tender call once after a 403, when requestTvmKeyFor has fetched a new TVM key.
 * SaveTenderTvmCallback builds it in its 403 branch. On key failure it clears tenderRetried and
 * reports a 500 Authorization error. On key success it sets tenderRetried and runs saveTender
 * again with the saved arguments and callback.
 */
package com.pelveno.internal.internal;

import com.pelveno.core.models.Error;
import com.pelveno.core.models.ErrorType;
import com.pelveno.core.models.PopsSaveTenderRequest;
import com.pelveno.core.models.PopsSaveTenderResponse;
import com.pelveno.core.models.TvmKey;

class SaveTenderRetryCallback implements TvmKeyCallback {

    /**
     * The client to repeat saveTender on. The 403 branch passes the TVM callback's paymentClient.
     */
    final PopsPaymentClient paymentClient;
    final String host;
    final String tenant;
    final String token;
    final String path;
    final String systemId;
    final PopsSaveTenderRequest request;
    final SaveTenderCallback callback;

    final SaveTenderTvmCallback tvmCallback;

    SaveTenderRetryCallback(SaveTenderTvmCallback saveTenderTvmCallback, PopsPaymentClient popsPaymentClient, String endpoint, String paymentApi, String authorization, String tvmApi, String systemID, PopsSaveTenderRequest saveTenderRequest, SaveTenderCallback callback) {
        this.tvmCallback = saveTenderTvmCallback;
        this.paymentClient = popsPaymentClient;
        this.host = endpoint;
        this.tenant = paymentApi;
        this.token = authorization;
        this.path = tvmApi;
        this.systemId = systemID;
        this.request = saveTenderRequest;
        this.callback = callback;
    }

    @Override
    public void onFailure() {
        // Cleared here as well, so a failed key fetch leaves a retry available for the next
        // saveTender call.
        PopsPaymentClient.setTenderRetried(tvmCallback.client, false);

        PopsSaveTenderResponse popsSaveTenderResponse = new PopsSaveTenderResponse();
        popsSaveTenderResponse.setResponseStatus(500);

        Error error = new Error();
        error.setCode("500");
        error.setType(ErrorType.Authorization.name());
        error.setMessage("Error with TVM");

        popsSaveTenderResponse.setResponseError(error);

        this.callback.onResponse(popsSaveTenderResponse);
    }

    @Override
    public void onSuccess(TvmKey tvmKey) {
        // Set before the repeat so that a second 403 ends the call. The repeat's handlers clear
        // it.
        PopsPaymentClient.setTenderRetried(tvmCallback.client, true);

        // The key argument is not used. saveTender sets the fingerprint again and goes through
        // obtainTvmKey again.
        paymentClient.saveTender(host, tenant, path, token,systemId, request,callback);
    }
}
