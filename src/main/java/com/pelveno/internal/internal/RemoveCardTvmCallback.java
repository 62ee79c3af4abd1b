/*
 * Sends one remove-card DELETE once a TVM key is available and delivers a PopsRemoveCardResponse
 * to the caller's RemoveCardCallback. PopsPaymentClient.removeCard hands this to obtainTvmKey.
 * onSuccess queues a RemoveCardVolleyRequest for the URL ending in the one-time token, and the
 * answer goes to handleRemoveCardResponse or handleRemoveCardError. A first 403 fetches a new key
 * and repeats the call once through RemoveCardRetryCallback, tracked by the client's
 * removeCardRetried flag. The request object is not serialized, and the request class reads only
 * its session id, for a header.
 */
package com.pelveno.internal.internal;

import android.util.Log;

import com.android.volley.Request.Method;
import com.android.volley.Response;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.pelveno.core.models.Error;
import com.pelveno.core.models.ErrorType;
import com.pelveno.core.models.PopsRemoveCardRequest;
import com.pelveno.core.models.PopsRemoveCardResponse;
import com.pelveno.core.models.TvmKey;

class RemoveCardTvmCallback implements TvmKeyCallback {

    /**
     * Built by removeCard as endpoint + paymentApi + "/" + the one-time token.
     */
    final String url;
    final String host;
    final String tenant;
    final String token;
    final String path;
    final String systemId;
    /**
     * Kept for the Pbx-SessionId header and for a repeat.
     */
    final PopsRemoveCardRequest request;
    /**
     * Both client fields receive the same PopsPaymentClient from removeCard.
     */
    final PopsPaymentClient client;
    final PopsPaymentClient paymentClient;
    final Gson gson;
    final RemoveCardCallback callback;

    RemoveCardTvmCallback(PopsPaymentClient popsPaymentClient, String url, Gson gson, RemoveCardCallback callback, String endpoint, String paymentApi, String authorization, PopsPaymentClient popsPaymentClient2, String tvmApi, String systemID, PopsRemoveCardRequest removeCardRequest) {
        this.client = popsPaymentClient;
        this.url = url;
        this.gson = gson;
        this.callback = callback;
        this.host = endpoint;
        this.tenant = paymentApi;
        this.token = authorization;
        this.paymentClient = popsPaymentClient2;
        this.path = tvmApi;
        this.systemId = systemID;
        this.request = removeCardRequest;
    }

    @Override
    public void onFailure() {
        // No key was obtained, so nothing is sent and the caller gets a 500 Communication error.
        PopsRemoveCardResponse removeCardResponse = new PopsRemoveCardResponse();
        removeCardResponse.setResponseCode(500);

        Error error = new Error();
        error.setCode("500");
        error.setType(ErrorType.Communication.name());
        error.setMessage("Error with TVM");

        removeCardResponse.setResponseError(error);

        this.callback.onResponse(removeCardResponse);
    }

    @Override
    public void onSuccess(TvmKey tvmKey) {
        // No body string is built, because the DELETE always sends empty bytes.
        Response.Listener listener = response -> handleRemoveCardResponse(gson, callback, (String)response);


        Response.ErrorListener errorListener = error -> {
            handleRemoveCardError(callback,host,tenant,token,paymentClient,path,systemId,request,error);
        };
        RemoveCardVolleyRequest request = new RemoveCardVolleyRequest(RemoveCardTvmCallback.this, Method.DELETE, this.url, listener, errorListener,tvmKey);
        request.setRetryPolicy(new RequestRetryPolicy(25000, 0, 1.0F));
        // Answers arrive on the listeners after this method returns.
        PopsPaymentClient.getRequestQueue(this.client).add(request);
    }

    private void handleRemoveCardResponse(Gson gson, RemoveCardCallback callback, String response) {
        try {
            // Any parsed answer ends a possible retry and leaves one available for the next
            // removeCard call.
            PopsPaymentClient.setRemoveCardRetried(client,false);

            PopsRemoveCardResponse removeCardResponse = gson.fromJson(response, PopsRemoveCardResponse.class);
            callback.onResponse(removeCardResponse);
        } catch (JsonSyntaxException e) {

            Log.e("Ops-CREATE",e.toString());

            PopsRemoveCardResponse removeCardResponse = new PopsRemoveCardResponse();
            removeCardResponse.setResponseCode(500);

            Error error = new Error();
            error.setCode("500");
            error.setType(ErrorType.Communication.name());

            // Uses the cause's message when Gson wrapped one.
            error.setMessage(e.getCause() != null ? e.getCause().getMessage() : e.getMessage());

            removeCardResponse.setResponseError(error);

            callback.onResponse(removeCardResponse);
        }
    }

    private void handleRemoveCardError(RemoveCardCallback callback, String endpoint, String paymentApi, String authorization, PopsPaymentClient tvmModule, String tvmUrl, String sysId, PopsRemoveCardRequest session, VolleyError error) {


        PopsRemoveCardResponse response2;

        Log.e("Ops-DELETE",error.toString());

        // Timeout is checked first. Each non-403 branch clears the flag itself just before
        // answering.
        if (error instanceof TimeoutError) {
            response2 = new PopsRemoveCardResponse();
            response2.setResponseCode(500);

            Error response3 = new Error();
            response3.setCode("500");
            response3.setType(ErrorType.Timeout.name());

            response3.setMessage("Call to gateway failed.");

            response2.setResponseError(response3);
            PopsPaymentClient.setRemoveCardRetried(client,false);

            callback.onResponse(response2);
        } else if (error.networkResponse != null) {
            switch (error.networkResponse.statusCode) {
                // A 401 becomes a TVM Authorization error, and no new key is requested.
                case 401:
                    response2 = new PopsRemoveCardResponse();
                    response2.setResponseCode(500);

                    Error response4 = new Error();
                    response4.setCode("500");
                    response4.setType(ErrorType.Authorization.name() );
                    response4.setMessage("Error with TVM");
                    response2.setResponseError(response4);
                    PopsPaymentClient.setRemoveCardRetried(client,false);

                    callback.onResponse(response2);
                    break;
                case 403:
                    // This is the first 403. requestTvmKeyFor fetches a new key without reading
                    // the keystore, and RemoveCardRetryCallback repeats removeCard with the
                    // caller's callback.
                    if (!PopsPaymentClient.getRemoveCardRetried(client)) {
                        PopsPaymentClient.requestTvmKeyFor(tvmModule,endpoint + tvmUrl, authorization,new RemoveCardRetryCallback(RemoveCardTvmCallback.this,tvmModule,endpoint,paymentApi,authorization,tvmUrl,sysId,session,callback));
                    } else {

                        // This is a 403 on the repeat. The call ends with code "403" and type
                        // Authentication, and the flag is cleared for the next call.
                        PopsRemoveCardResponse   response = new PopsRemoveCardResponse();
                        response.setResponseCode(500);

                        Error error2 = new Error();
                        error2.setCode("403");
                        error2.setType(ErrorType.Authentication.name());
                        error2.setMessage("Tender call could not be completed");

                        response.setResponseError(error2);

                        Log.e("Ops-TENDER","403-Auth error");


                        PopsPaymentClient.setRemoveCardRetried(client,false);

                        callback.onResponse(response);
                    }

                    break;
                default:
                    // Other statuses get the fixed gateway message, and the body is not read.
                    response2 = new PopsRemoveCardResponse();
                    response2.setResponseCode(500);

                    Error response5 = new Error();
                    response5.setCode("500");
                    response5.setType(ErrorType.Communication.name());
                    response5.setMessage("Call to gateway failed.");
                    response2.setResponseError(response5);
                    PopsPaymentClient.setRemoveCardRetried(client,false);

                    callback.onResponse(response2);
            }
        } else {
            // When there is no HTTP response, for example with no connection, the error is
            // reported like the default case.
            response2 = new PopsRemoveCardResponse();
            response2.setResponseCode(500);

            Error response6 = new Error();
            response6.setCode("500");
            response6.setType(ErrorType.Communication.name());
            response6.setMessage("Call to gateway failed.");

            response2.setResponseError(response6);
            PopsPaymentClient.setRemoveCardRetried(client,false);

            callback.onResponse(response2);
        }
    }

}
